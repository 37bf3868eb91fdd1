package net.minecraft.resources;

/** Stand-in for the game's namespaced id. */
public record Identifier(String namespace, String path) {
    /**
     * Nothing is checked here, while the game's method throws on invalid characters.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
}
