/*
 * Declares the listener contract and the shared Event for left clicks on entities. Each listener
 * receives the player, level, hand, the entity hit and the hit result, and answers with an
 * InteractionResult.
 */
package com.renretra.afkwise.port;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/** Fabric's {@code AttackEntityCallback}: a left click on an entity. */
public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level level, InteractionHand hand,
                               Entity entity, EntityHitResult hitResult);
}
