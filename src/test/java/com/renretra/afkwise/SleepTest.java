/*
 * Toggles Ann's AFK state and bed while Bob sleeps, then reads the sleep counts Bob is shown,
 * checking that an awake AFK player leaves the count and one in bed stays in it.
 */
package com.renretra.afkwise;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Job 5: AFK players who aren't in bed don't count toward skipping the night. */
class SleepTest extends GameTest {

    @BeforeAll
    static void load(@TempDir Path dir) throws Exception { load(dir, null); }

    @Test
    void afkPlayersAwakeAreLeftOutAndInBedStillCount() {
        // Bob in bed gives 1 of 2; Ann going AFK drops to 1 of 1; Ann in bed counts again, 2 of 2;
        // up again, 1 of 1; back from AFK, 1 of 2.
        play("join Ann", "join Bob", "bed Bob on", "cmd Ann afk", "bed Ann on", "bed Ann off", "cmd Ann afk");
        // The substring cuts the 13-character action-bar prefix and the 17-character
        // players-sleeping suffix, leaving only the count.
        assertEquals(List.of("1 of 2", "1 of 1", "2 of 2", "1 of 1", "1 of 2"), shown("Bob").stream()
                .filter(line -> line.endsWith(" players sleeping")).map(line -> line.substring(13, line.length() - 17)).toList());
    }
}
