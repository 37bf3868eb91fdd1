/*
 * Shares one loaded mod among a test class's tests and turns script lines into play on the current
 * server. Subclasses call load from a @BeforeAll with their config text, then use play, player and
 * shown; removing players after each test keeps the mod's per-player state from reaching the next
 * one.
 */
package com.renretra.afkwise;

import com.renretra.afkwise.port.Entry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Main;

/** Loads the mod into the stand-in server as the loader does, once a test class (a JVM), and plays input
 *  lines on a fresh server for each test. */
abstract class GameTest {
    /**
     * Replaced before every test; the static helpers below read it.
     */
    static MinecraftServer server;

    /** Loads the mod with {@code config} as its config file, or none. */
    static void load(Path dir, String config) throws Exception {
        // The config folder is made first; with null no file is written, and the mod finds none.
        if (config != null) Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("afkwise.json"), config);
        Main.start(Entry.class.getName(), dir);
    }

    /**
     * Each new server posts the command registration event, so the mod's commands are registered
     * on that server's dispatcher as well.
     */
    @BeforeEach
    void freshServer() { server = new MinecraftServer(); }

    /** The mod keeps what it knows of a player until they leave. */
    @AfterEach
    void everyoneLeaves() { for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) server.getPlayerList().remove(p); }

    static void play(String... lines) { for (String line : lines) Main.run(server, line); }

    static ServerPlayer player(String name) { return Main.player(server, name); }

    /**
     * The connection's own list, not a copy, so it grows as play goes on.
     */
    static List<String> shown(String name) { return player(name).connection.shown; }
}
