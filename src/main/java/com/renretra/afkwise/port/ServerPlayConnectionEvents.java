/*
 * Holds the port's one connection event, DISCONNECT, which Port fires from NeoForge's logout event
 * for each server player that leaves.
 */
package com.renretra.afkwise.port;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** Fabric's server connection events: a player leaving. */
public final class ServerPlayConnectionEvents {

    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public interface Disconnect {
        /**
         * The handler's player field leads back to the player who left.
         */
        void onPlayDisconnect(ServerGamePacketListenerImpl handler, MinecraftServer server);
    }
}
