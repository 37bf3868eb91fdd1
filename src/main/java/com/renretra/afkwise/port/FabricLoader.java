/*
 * Answers Fabric-style calls for the config folder with the path that NeoForge's FMLPaths gives.
 */
package com.renretra.afkwise.port;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/** Fabric's {@code FabricLoader}: the loader's folders. */
public final class FabricLoader {

    /**
     * The class keeps no state, so getInstance always hands back this one object.
     */
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The loader's config directory. */
    public Path getConfigDir() { return FMLPaths.CONFIGDIR.get(); }
}
