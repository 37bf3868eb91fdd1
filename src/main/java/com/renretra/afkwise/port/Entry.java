package com.renretra.afkwise.port;

import com.renretra.afkwise.Afkwise;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** The NeoForge mod class; the mod has no client-side part. */
@Mod("afkwise")
public final class Entry {

    public Entry(IEventBus modBus, Dist dist) {
        // Runs Afkwise's initializer as the common entry point. The client action is empty.
        Port.setup(modBus, dist, () -> new Afkwise().onInitialize(), () -> {});
    }
}
