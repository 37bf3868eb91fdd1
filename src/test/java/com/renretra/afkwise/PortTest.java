/*
 * Starts the mod, registers four end-of-tick listeners in two phases and ticks twice to check the
 * order in which the port's Event calls them. A phase other than the default runs first, each
 * phase in registration order, and a listener added while a tick is being handled runs from the
 * next tick on.
 */
package com.renretra.afkwise;

import com.renretra.afkwise.port.Entry;
import com.renretra.afkwise.port.Event;
import com.renretra.afkwise.port.ServerTickEvents;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

import static org.junit.jupiter.api.Assertions.*;

/** Job 11: the port's events, joined to NeoForge's. */
class PortTest {

    @Test
    void otherPhasesRunFirstInRegistrationOrderAndAPassKeepsItsListeners(@TempDir Path dir) throws Exception {
        MinecraftServer server = Main.start(Entry.class.getName(), dir);
        List<String> order = new ArrayList<>();
        Identifier early = Identifier.fromNamespaceAndPath("test", "early");
        ServerTickEvents.END_SERVER_TICK.register(s -> order.add("default 1"));
        ServerTickEvents.END_SERVER_TICK.register(early, s -> {
            order.add("early 1");
            // Runs on the first tick only, adding a listener while that pass is under way.
            if (s.getTickCount() == 1) ServerTickEvents.END_SERVER_TICK.register(s2 -> order.add("added"));
        });
        // Registering with DEFAULT_PHASE puts a listener among those registered without a phase.
        ServerTickEvents.END_SERVER_TICK.register(Event.DEFAULT_PHASE, s -> order.add("default 2"));
        ServerTickEvents.END_SERVER_TICK.register(early, s -> order.add("early 2"));
        server.tickServer();
        // The listener added during this tick has not run yet.
        assertEquals(List.of("early 1", "early 2", "default 1", "default 2"), order);
        order.clear();
        server.tickServer();
        // It runs from the next tick, last, since it was registered last in the default phase.
        assertEquals(List.of("early 1", "early 2", "default 1", "default 2", "added"), order);
    }
}
