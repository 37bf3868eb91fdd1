package com.renretra.afkwise.mixin;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Access to the level's sleeping player count. */
@Mixin(ServerLevel.class)
public interface SleepList {

    /** Recounts the sleeping players, so a change in who is AFK takes effect at once. */
    @Invoker("updateSleepingPlayerList")
    void afkwise$recount();
}
