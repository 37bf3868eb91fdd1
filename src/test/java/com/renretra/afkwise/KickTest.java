/*
 * Loads the mod once with afkSeconds 20 and kickMinutes 1 and checks the warning that comes
 * kickWarnSeconds before the kick, the kick itself, and that the player is taken off only on the
 * next server tick. The 30 in WARNING matches the kickWarnSeconds that warning sets before each
 * test.
 */
package com.renretra.afkwise;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Job 7: the kick warning and the kick, with {@code "kickMinutes": 1}. */
class KickTest extends GameTest {
    static final String WARNING = "You will be kicked in 30 seconds for being away. Move to stay.";

    @BeforeAll
    static void load(@TempDir Path dir) throws Exception { load(dir, "{\"afkSeconds\": 20, \"kickMinutes\": 1}"); }

    /**
     * The second test sets it to 0, so each test starts back at 30.
     */
    @BeforeEach
    void warning() { Afkwise.config.kickWarnSeconds = 30; }

    @Test
    void warnsOnceThenKicksAtTheMinute() {
        // After 30 idle seconds there is no warning yet.
        play("join Ann", "wait 30");
        ServerPlayer ann = player("Ann");
        assertFalse(ann.connection.shown.contains(WARNING));
        // By 60 seconds it has come exactly once: a kick at 60 seconds less a 30-second warning
        // puts it just past 30.
        play("wait 30");
        assertEquals(1, Collections.frequency(ann.connection.shown, WARNING));
        assertNull(ann.connection.disconnectReason());
        // One second past the minute the kick comes, counted from Ann's last activity and not from
        // when she went away after 20 seconds.
        play("wait 1");
        assertEquals("Kicked for being away more than 1 minute.", ann.connection.disconnectReason().getString());
        // Though kicked, Ann is still listed until the next tick removes her.
        assertEquals(List.of(ann), server.getPlayerList().getPlayers());
        server.tickServer();
        assertEquals(List.of(), server.getPlayerList().getPlayers());
    }

    @Test
    void movingStartsTheWarningAgainAndZeroGivesNone() {
        // Wait 31 gives the warning; the move resets the clock, so another 31 gives it a second
        // time, and no kick follows.
        play("join Ann", "wait 31", "move Ann 1 0 0", "wait 31");
        assertEquals(2, Collections.frequency(shown("Ann"), WARNING));
        assertNull(player("Ann").connection.disconnectReason());

        // With no warning time, Bob is kicked after 61 seconds without any warning line.
        Afkwise.config.kickWarnSeconds = 0;
        play("join Bob", "wait 61");
        assertNotNull(player("Bob").connection.disconnectReason());
        assertTrue(shown("Bob").stream().noneMatch(line -> line.startsWith("You will be kicked")));
    }
}
