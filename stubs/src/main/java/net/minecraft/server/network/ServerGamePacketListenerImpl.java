package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the game's connection to a player: prints and keeps each line the player sees. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** What the player has seen, oldest first. */
    public final List<String> shown = new ArrayList<>();
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(ClientboundPlayerInfoUpdatePacket packet) {
        show("[tab] " + packet.name + ": " + (packet.displayName == null ? packet.name : packet.displayName.getString()));
    }

    /** Keeps the reason; the server takes the player off on its next tick. */
    public void disconnect(Component reason) {
        // Only records the line and reason here; the game's method sends the reason and closes the
        // connection.
        show("[disconnected] " + reason.getString());
        disconnectReason = reason;
    }

    public Component disconnectReason() { return disconnectReason; }

    public void show(String line) {
        shown.add(line);
        System.out.println(player.getGameProfile().name() + " < " + line);
    }
}
