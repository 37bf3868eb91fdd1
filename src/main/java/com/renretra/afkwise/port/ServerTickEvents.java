/*
 * Holds the port's end-of-tick event, which Port fires from NeoForge's ServerTickEvent.Post,
 * passing the server.
 */
package com.renretra.afkwise.port;

import net.minecraft.server.MinecraftServer;

/** Fabric's {@code ServerTickEvents}: the end of each server tick. */
public final class ServerTickEvents {

    public static final Event<EndTick> END_SERVER_TICK = new Event<>();

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
