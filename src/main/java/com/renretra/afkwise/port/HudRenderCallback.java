package com.renretra.afkwise.port;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

/** Callback for rendering on the HUD. */
public interface HudRenderCallback {
    /**
     * Implicitly static final, so every HUD listener shares this one event.
     */
    Event<HudRenderCallback> EVENT = new Event<>();

    void onHudRender(GuiGraphics graphics, DeltaTracker tickCounter);
}
