/*
 * Loads the mod again and again into one temporary folder and checks its config file: a missing
 * file is created holding every default, a broken one is reported once on standard error and
 * ignored, an empty one is ignored, and a partial one keeps the defaults for keys it leaves out.
 * Afkwise.config is read after each load, since every start replaces it.
 */
package com.renretra.afkwise;

import com.google.gson.JsonParser;
import com.renretra.afkwise.port.Entry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

import static org.junit.jupiter.api.Assertions.*;

/** Job 1: config/afkwise.json, read each time the mod loads. */
class ConfigTest {

    @Test
    void missingIsWrittenWithDefaultsBrokenAndEmptyFallBackPartialKeepsTheRest(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/afkwise.json");
        Main.start(Entry.class.getName(), dir);
        // Both sides are parsed, so key order and spacing in the written file don't matter; Gson's
        // lenient parsing accepts the unquoted keys of the expected text.
        assertEquals(JsonParser.parseString("{afkSeconds: 300, kickMinutes: 0, announce: true, kickWarnSeconds: 30,"
                + " sleepIgnoresAfk: true, tabTag: true, shield: true, noAfkMachines: true}"), JsonParser.parseString(Files.readString(file)));

        // A cut-off object, so its afkSeconds of 60 must not be taken.
        Files.writeString(file, "{\"afkSeconds\": 60,");
        PrintStream stderr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Standard error is captured with auto-flush so the warning can be counted, and put back
        // in finally so a failing start can't leave it swapped.
        System.setErr(new PrintStream(err, true));
        try {
            Main.start(Entry.class.getName(), dir);
        } finally {
            System.setErr(stderr);
        }
        assertEquals(300, Afkwise.config.afkSeconds);
        // One line only, so no stack trace reaches standard error.
        assertEquals(1, err.toString().lines().count());
        assertTrue(err.toString().startsWith("[Afkwise] Could not read config/afkwise.json, using the defaults"));

        // An empty file also leaves the defaults.
        Files.writeString(file, "");
        Main.start(Entry.class.getName(), dir);
        assertEquals(300, Afkwise.config.afkSeconds);

        // Only afkSeconds is set; kickWarnSeconds and tabTag keep their defaults.
        Files.writeString(file, "{\"afkSeconds\": 60}");
        Main.start(Entry.class.getName(), dir);
        assertEquals(60, Afkwise.config.afkSeconds);
        assertEquals(30, Afkwise.config.kickWarnSeconds);
        assertTrue(Afkwise.config.tabTag);
    }
}
