package com.renretra.afkwise.port;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;

/** Fabric's client command registration: commands that exist only on the client. */
public interface ClientCommandRegistrationCallback {
    /**
     * These commands are registered on the client's own dispatcher.
     */
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    void register(CommandDispatcher<CommandSourceStack> dispatcher,
                  CommandBuildContext buildContext);
}
