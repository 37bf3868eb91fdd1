package com.renretra.afkwise.port;

import net.minecraft.world.entity.LivingEntity;

/** Event hook for custom elytra flight. */
public final class EntityElytraEvents {

    public static final Event<Custom> CUSTOM = new Event<>();

    /** Returns true as soon as any listener returns true. */
    public static boolean custom(LivingEntity entity, boolean tickElytra) {
        // Stops at the first listener returning true, so later listeners are never called; with no
        // listeners this returns false.
        for (Custom l : CUSTOM.all()) {
            if (l.useCustomElytra(entity, tickElytra)) {
                return true;
            }
        }
        return false;
    }

    public interface Custom {
        boolean useCustomElytra(LivingEntity entity, boolean tickElytra);
    }
}
