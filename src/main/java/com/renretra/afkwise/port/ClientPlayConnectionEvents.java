/*
 * Holds two shared Events, one fired when client play is ready and one on disconnect. Listeners on
 * both receive the client's packet listener and the Minecraft client instance.
 */
package com.renretra.afkwise.port;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/** Fabric's client connection events: joining and leaving a world. */
public final class ClientPlayConnectionEvents {

    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        void onPlayReady(ClientPacketListener handler, Object sender, Minecraft client);
    }

    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
    }
}
