/*
 * Declares the listener contract and the shared Event for left clicks on blocks. Each listener
 * gets the player, level, hand, block position and clicked face, and answers with an
 * InteractionResult.
 */
package com.renretra.afkwise.port;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Fabric's {@code AttackBlockCallback}: a left click on a block. */
public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level level, InteractionHand hand,
                               BlockPos pos, Direction direction);
}
