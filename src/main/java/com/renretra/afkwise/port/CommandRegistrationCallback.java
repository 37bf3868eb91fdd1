/*
 * Declares the listener shape for server command registration. Each listener gets the Brigadier
 * dispatcher, the command build context and which command selection is being built.
 */
package com.renretra.afkwise.port;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/** Fabric's {@code CommandRegistrationCallback}: registers server commands. */
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    void register(CommandDispatcher<CommandSourceStack> dispatcher,
                  CommandBuildContext buildContext, Commands.CommandSelection environment);
}
