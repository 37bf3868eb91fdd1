/*
 * Only DEDICATED exists here; the game's CommandSelection also has ALL and INTEGRATED.
 */
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for the game's command helpers. */
public class Commands {
    /** Which server the commands are built for. */
    public enum CommandSelection { DEDICATED }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
}
