/*
 * Starts the mod, then bridges three NeoForge events to the port's Event objects: the end of each
 * server tick, a server player logging out and command registration. Each bridge asks the port
 * event for all() only when NeoForge fires, so listeners added at any time are reached, in the
 * order all() gives.
 */
package com.renretra.afkwise.port;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Runs the mod's entry points on NeoForge and joins the NeoForge events that it uses to the port's. */
public final class Port {

    /**
     * The client entry point runs only on the client. Each port event's listeners are called
     * through all(), so that phases keep their order.
     */
    public static void setup(IEventBus modBus, Dist dist, Runnable common, Runnable client) {
        common.run();
        if (dist.isClient()) client.run();
        // Post is the end-of-tick phase, so port listeners run after the game has done that tick's
        // work.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class,
                e -> ServerTickEvents.END_SERVER_TICK.all().forEach(l -> l.onEndTick(e.getServer())));
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, e -> {
            // Only ServerPlayer entities are relayed; the port's Disconnect wants the packet
            // listener and the server, and both are reached through the player.
            if (e.getEntity() instanceof ServerPlayer p) ServerPlayConnectionEvents.DISCONNECT.all()
                    .forEach(l -> l.onPlayDisconnect(p.connection, p.level().getServer()));
        });
        // NeoForge's dispatcher, build context and selection are passed on in Fabric's argument
        // order.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, e -> CommandRegistrationCallback.EVENT.all()
                .forEach(l -> l.register(e.getDispatcher(), e.getBuildContext(), e.getCommandSelection())));
    }
}
