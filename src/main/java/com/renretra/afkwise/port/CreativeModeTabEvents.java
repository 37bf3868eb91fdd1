package com.renretra.afkwise.port;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/** Fabric's {@code CreativeModeTabEvents} on top of NeoForge's tab contents event. */
public final class CreativeModeTabEvents {

    /**
     * One Event per tab key, created on first request.
     */
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, k -> new Event<>());
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    /** Adds items to the tab being built. */
    public record Output(BuildCreativeModeTabContentsEvent event) {

        /** Items show up both in their tab and in the search. */
        private static final CreativeModeTab.TabVisibility BOTH =
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;

        /** Inserts the items right after the anchor, in the given order. */
        public void insertAfter(ItemLike anchor, ItemLike... items) {
            // Each item becomes the anchor for the next, so insertAfter(A, b, c) gives A, b, c.
            ItemStack after = new ItemStack(anchor);
            for (ItemLike item : items) {
                ItemStack stack = new ItemStack(item);
                event.insertAfter(after, stack, BOTH);
                after = stack;
            }
        }

        public void accept(ItemLike item) {
            event.accept(new ItemStack(item), BOTH);
        }

        public void accept(ItemStack stack) {
            event.accept(stack, BOTH);
        }

        public CreativeModeTab.ItemDisplayParameters getContext() {
            return event.getParameters();
        }
    }

    /* Called from NeoForge's tab contents event. */

    static void build(BuildCreativeModeTabContentsEvent e) {
        // Tabs without listeners are left untouched. Each listener gets its own Output around the
        // same event.
        Event<ModifyOutput> event = EVENTS.get(e.getTabKey());
        if (event != null) event.all().forEach(l -> l.modifyOutput(new Output(e)));
    }

}
