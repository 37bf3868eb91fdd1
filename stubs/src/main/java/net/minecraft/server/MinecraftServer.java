package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Stand-in for the game's dedicated server: one level, its players, ticks, commands and the console. */
public class MinecraftServer {
    /** What the console has printed, oldest first. */
    public final List<String> shown = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private int tickCount;

    /** Builds the commands, the mods' included, as NeoForge does. */
    public MinecraftServer() {
        // Each new server posts this event at once; the game builds its commands during startup.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, Commands.CommandSelection.DEDICATED, new CommandBuildContext() {}));
    }

    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    /** One tick: the entities, then players whose connection was closed, then NeoForge's end of tick. */
    public void tickServer() {
        tickCount++;
        overworld.tick();
        // The game removes a kicked player through its network code; here this loop does it,
        // before the end-of-tick event.
        for (ServerPlayer p : List.copyOf(playerList.getPlayers()))
            if (p.connection.disconnectReason() != null) playerList.remove(p);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Runs what a player, or the console when {@code player} is null, typed; an error goes back to them. */
    public void runCommand(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(this, player);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    public void sendSystemMessage(Component message) {
        shown.add(message.getString());
        System.out.println("console < " + message.getString());
    }
}
