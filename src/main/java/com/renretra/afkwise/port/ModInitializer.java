/*
 * Declares the single onInitialize hook of the common entry point, which mod code implements as it
 * would on Fabric.
 */
package com.renretra.afkwise.port;

/** Fabric's {@code ModInitializer}: the common entry point. */
public interface ModInitializer {
    void onInitialize();
}
