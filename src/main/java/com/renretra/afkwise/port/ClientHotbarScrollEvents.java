package com.renretra.afkwise.port;

import net.minecraft.world.entity.player.Inventory;

/** Lets listeners allow or block scrolling through the hotbar. */
public final class ClientHotbarScrollEvents {

    /**
     * Each listener gets the inventory, the selected slot and the scroll deltas.
     */
    public static final Event<Allow> ALLOW = new Event<>();

    public interface Allow {
        /** Whether this scroll may change the selected slot. */
        boolean allowScroll(Inventory inventory, int selectedSlot, int windowSize, double dx, double dy);
    }
}
