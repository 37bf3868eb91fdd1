package com.renretra.afkwise.port;

/** Fabric's {@code ClientModInitializer}: the client-side entry point. */
public interface ClientModInitializer {
    /**
     * Entry passes an empty action in this slot, so this mod runs nothing on the client.
     */
    void onInitializeClient();
}
