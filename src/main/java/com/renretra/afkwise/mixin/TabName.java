/*
 * Lets Afkwise.tabName decide the server player's TAB list name before the usual lookup. A
 * non-null component becomes the name, and null lets the usual lookup run.
 */
package com.renretra.afkwise.mixin;

import com.renretra.afkwise.Afkwise;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces the TAB list name of AFK players with the tagged one. */
@Mixin(ServerPlayer.class)
abstract class TabName {

    @Inject(method = "getTabListDisplayName", at = @At("HEAD"), cancellable = true)
    private void afkwise$tag(CallbackInfoReturnable<Component> cir) {
        Component tag = Afkwise.tabName((ServerPlayer)(Object)this);
        // Setting the return value also cancels the rest of the method, because the injection is
        // marked cancellable.
        if (tag != null) cir.setReturnValue(tag);
    }
}
