/*
 * Declares one shared event, LAST, whose listeners each receive a single Context holding the pose
 * stack, camera and buffer source.
 */
package com.renretra.afkwise.port;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

/** World render event hooks. */
public final class WorldRenderEvents {

    public static final Event<Last> LAST = new Event<>();

    public interface Last {
        void onLast(Context context);
    }

    /**
     * Record components are final references, so listeners share the caller's pose stack rather
     * than a copy.
     */
    public record Context(PoseStack matrixStack, Camera camera, MultiBufferSource consumers) {
    }
}
