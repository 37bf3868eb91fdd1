package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for the loader's paths: the config folder in the game directory. */
public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("");

    /** Sets the game directory, as the loader does at start. */
    public static void loadAbsolutePaths(Path dir) { gameDir = dir; }

    /** The folder, made when missing. */
    public Path get() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
