/*
 * Collects pairs of a tooltip data class and the factory that builds its client renderer, in a
 * static package-visible list kept in registration order.
 */
package com.renretra.afkwise.port;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/** Fabric's {@code ClientTooltipComponentCallback}: maps tooltip data to its client-side renderer. */
public final class ClientTooltipComponentCallback {

    public static <T extends TooltipComponent> void register(
            Class<T> type, Function<T, ? extends ClientTooltipComponent> factory) {
        // Duplicates aren't checked, so registering the same type twice adds a second entry.
        ENTRIES.add(new Entry<>(type, factory));
    }

    record Entry<T extends TooltipComponent>(
            Class<T> type, Function<T, ? extends ClientTooltipComponent> factory) {}

    static final List<Entry<?>> ENTRIES = new ArrayList<>();
}
