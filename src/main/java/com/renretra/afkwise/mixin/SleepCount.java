/*
 * Redirects the spectator test that SleepStatus.update makes for each player, so any player
 * Afkwise.ignoredForSleep accepts is skipped exactly as a spectator is, with no other change to
 * how the count is made.
 */
package com.renretra.afkwise.mixin;

import com.renretra.afkwise.Afkwise;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.SleepStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Leaves AFK players who aren't in bed out of the sleep count. */
@Mixin(SleepStatus.class)
abstract class SleepCount {

    /** The game leaves spectators out of the count; an ignored AFK player is left out the same way. */
    @Redirect(method = "update", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerPlayer;isSpectator()Z"))
    private boolean afkwise$skip(ServerPlayer player) {
        // The game's own test runs first, so a spectator is left out without asking the mod at
        // all.
        return player.isSpectator() || Afkwise.ignoredForSleep(player);
    }
}
