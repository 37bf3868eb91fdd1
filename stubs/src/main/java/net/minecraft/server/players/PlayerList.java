package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Stand-in for the game's player list: who is on, and what goes out to all of them. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Takes only the player and posts no login event; on NeoForge the game's version takes the
     * connection too and fires one.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addPlayer(player);
    }

    /** Takes a player off, telling NeoForge's listeners first as NeoForge does. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.level().removePlayer(player);
    }

    public void broadcastSystemMessage(Component message, boolean actionBar) {
        for (ServerPlayer p : players) p.sendSystemMessage(message, actionBar);
        server.sendSystemMessage(message);
    }

    public void broadcastAll(ClientboundPlayerInfoUpdatePacket packet) {
        for (ServerPlayer p : players) p.connection.send(packet);
    }
}
