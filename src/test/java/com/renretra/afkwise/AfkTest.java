/*
 * Drives the mod through scripted input and checks what players and the console are shown. Every
 * wait counts seconds, as the tests read: with the 300-second default a player is away only after
 * wait 301. Going away and coming back, the shield with its ten-second delay, the afk command, the
 * away list and leaving are covered in turn.
 */
package com.renretra.afkwise;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static java.util.Collections.frequency;
import static org.junit.jupiter.api.Assertions.*;

/** Jobs 2 to 4, 6 and 8 to 10, with the default config. */
class AfkTest extends GameTest {
    /**
     * The entity tag that marks the mod's shield: a player with it and permanent invulnerability
     * is shielded, and invulnerability without it is left alone when they come back.
     */
    static final String SHIELD = "afkwise.shield";

    /**
     * No config file is written, so the mod's defaults hold for the whole class.
     */
    @BeforeAll
    static void load(@TempDir Path dir) throws Exception { load(dir, null); }

    /**
     * Tests change Afkwise.config fields in place, so each one starts from a new Config rather
     * than what the last test set.
     */
    @BeforeEach
    void defaults() { Afkwise.config = new Afkwise.Config(); }

    /**
     * Both halves are needed: invulnerability alone may be a player's own, as Bob's is in the
     * second shield test.
     */
    static boolean shielded(ServerPlayer p) { return p.isPermanentlyInvulnerable() && p.entityTags().contains(SHIELD); }

    @Test
    void idlePlayerGoesAfkAnnouncedAndTaggedForEveryoneUnlessTabTagIsOff() {
        // With afkSeconds at 300, Ann is not yet away after 300 seconds and is after 301; Bob sees
        // the announcement and Ann's tagged TAB name.
        play("join Ann", "join Bob", "wait 300");
        assertFalse(shown("Bob").contains("Ann is now AFK"));
        play("wait 1");
        assertTrue(shown("Bob").containsAll(List.of("Ann is now AFK", "[tab] Ann: [AFK] Ann")));
        // The broadcast reaches the console as well.
        assertTrue(server.shown.contains("Ann is now AFK"));
        Afkwise.config.tabTag = false;
        // Ann is already away, so the first toggle brings her back and the second sends her away
        // again; with tabTag off, the line before Bob's last is a TAB update showing her plain
        // name.
        play("cmd Ann afk", "cmd Ann afk");
        assertEquals("[tab] Ann: Ann", shown("Bob").get(shown("Bob").size() - 2));
    }

    @Test
    void movingOrLookingEndsItButDriftAndCarriedMovesDoNot() {
        // A drift of 0.04 leaves Ann away, yet a further 0.02 brings her back, so the size of one
        // move alone does not decide it.
        play("join Ann", "wait 301", "move Ann 0.04 0 0", "wait 1");
        assertFalse(shown("Ann").contains("Ann is back"));
        play("move Ann 0.02 0 0", "wait 1");
        assertTrue(shown("Ann").contains("Ann is back"));
        // Idle time is counted again from the move: 300 seconds pass without a second
        // announcement, and the 301st brings it.
        play("wait 299");
        assertEquals(1, frequency(shown("Ann"), "Ann is now AFK"));
        // In water, a 5-block move carries her without bringing her back: the counts stay at 2
        // away and 1 back.
        play("wait 1", "water Ann on", "move Ann 5 0 0", "wait 1");
        assertEquals(List.of(2, 1), List.of(frequency(shown("Ann"), "Ann is now AFK"), frequency(shown("Ann"), "Ann is back")));
        // Turning the head, with no move, brings her back.
        play("turn Ann 2 0", "wait 1");
        assertEquals(2, frequency(shown("Ann"), "Ann is back"));
    }

    @Test
    void shieldComesTenSecondsAfterGoingAfkAndGoesOnReturn() {
        // Ann goes away at 301 seconds; 9 seconds later she has no shield, and at 10 she has it
        // along with an action-bar notice.
        play("join Ann", "wait 301", "target Ann", "wait 9");
        ServerPlayer ann = player("Ann");
        assertFalse(ann.isPermanentlyInvulnerable());
        play("wait 1");
        assertTrue(shielded(ann) && shown("Ann").contains("[action bar] You are away: nothing can hurt you until you move"));
        // Once the shield is up, no mob within 32 blocks of her still has her as its target.
        assertEquals(List.of(), server.overworld().getEntitiesOfClass(Mob.class, ann.getBoundingBox().inflate(32), m -> m.getTarget() == ann));
        // Turning brings her back, and both the invulnerability and the tag go.
        play("turn Ann 5 0", "wait 1");
        assertFalse(ann.isPermanentlyInvulnerable() || ann.entityTags().contains(SHIELD));
    }

    @Test
    void shieldWaitsForAFightLeavesOtherInvulnerabilityAndTakesALeftoverBack() {
        play("join Ann", "join Bob");
        ServerPlayer ann = player("Ann"), bob = player("Bob");
        // Bob's invulnerability is his own, set without the tag.
        bob.setPermanentlyInvulnerable(true);
        // Both go away at 301; Ann is hurt 5 seconds in, so at 311, when the shield would come,
        // she has none, and Bob, already invulnerable, gets no tag.
        play("wait 306", "hurt Ann", "wait 5");
        assertFalse(ann.isPermanentlyInvulnerable() || bob.entityTags().contains(SHIELD));
        // Five seconds later Ann is shielded, and Bob, back again, keeps the invulnerability that
        // was never the mod's.
        play("wait 5", "turn Bob 5 0", "wait 1");
        assertTrue(shielded(ann) && bob.isPermanentlyInvulnerable());
        // Cy starts with the tag and invulnerability but was never shielded; a second later both
        // are gone.
        play("join Cy");
        player("Cy").addTag(SHIELD);
        player("Cy").setPermanentlyInvulnerable(true);
        play("wait 1");
        assertFalse(player("Cy").isPermanentlyInvulnerable() || player("Cy").entityTags().contains(SHIELD));
    }

    @Test
    void afkCommandTogglesAndNeedsAPlayer() {
        // The command works before the idle time is reached: at 299 seconds Ann goes away at once.
        play("join Ann", "join Bob", "wait 299", "cmd Ann afk");
        assertTrue(shown("Bob").containsAll(List.of("Ann is now AFK", "[tab] Ann: [AFK] Ann")));
        // The shield follows as it does after idling, by 11 seconds after the command.
        play("wait 11");
        assertTrue(shielded(player("Ann")));
        // The second toggle brings her back; her idle time had passed 300 seconds meanwhile, yet
        // only the command's announcement was made.
        play("cmd Ann afk", "wait 1");
        assertTrue(shown("Bob").containsAll(List.of("Ann is back", "[tab] Ann: Ann")));
        assertEquals(1, frequency(shown("Bob"), "Ann is now AFK"));
        assertFalse(player("Ann").isPermanentlyInvulnerable());
        // The console has no player, so the command fails with the source's message.
        play("cmd console afk");
        assertEquals("A player is required to run this command here", server.shown.get(server.shown.size() - 1));
    }

    @Test
    void afkListNamesTheAwayLongestFirst() {
        // With afkSeconds 0 nobody goes away by idling: Cy sits for over an hour and is not
        // listed.
        Afkwise.config.afkSeconds = 0;
        play("cmd console afk list", "join Ann", "join Bob", "join Cy", "wait 1", "cmd Bob afk", "wait 60",
                "move Ann 1 0 0", "wait 1", "cmd Ann afk", "wait 3544", "cmd Cy afk list");
        // Before anyone joins, the list asked from the console says nobody.
        assertEquals("Nobody is away", server.shown.get(0));
        // Bob went away at 1 second and Ann at 62, so at 3606 they have been away 3605 and 3544
        // seconds, shown as 1:00:05 and 59:04, longest first.
        assertEquals("Away (2 of 3): Bob 1:00:05, Ann 59:04", shown("Cy").get(shown("Cy").size() - 1));
    }

    @Test
    void leavingForgetsThePlayerAndTakesTheShieldBack() {
        // At 311 seconds Ann is away with the shield.
        play("join Ann", "wait 311");
        ServerPlayer ann = player("Ann");
        assertTrue(shielded(ann));
        // Leaving clears her away state and takes back both the shield's invulnerability and its
        // tag.
        play("leave Ann");
        assertFalse(Afkwise.isAfk(ann) || ann.isPermanentlyInvulnerable() || ann.entityTags().contains(SHIELD));
    }
}
