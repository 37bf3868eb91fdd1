package com.renretra.afkwise.port;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** A minimal stand-in for Fabric's events: listeners in any phase other than the default
 *  one run before those in the default phase. */
public final class Event<T> {

    /**
     * Registering under this phase is the same as plain register().
     */
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");

    public void register(T listener) { normal.add(listener); }

    /**
     * Every phase but the default one goes into the early list, in registration order.
     */
    public void register(Identifier phase, T listener) {
        (phase.equals(DEFAULT_PHASE) ? normal : early).add(listener);
    }

    /**
     * Phase orderings are accepted but ignored. Only early versus default matters.
     */
    public void addPhaseOrdering(Identifier before, Identifier after) { /* phases aren't ordered further */ }

    final List<T> early = new ArrayList<>();
    final List<T> normal = new ArrayList<>();

    /**
     * Returns a fresh list, with early listeners first, so listeners registered during a pass
     * don't change that pass.
     */
    List<T> all() {
        List<T> all = new ArrayList<>(early);
        all.addAll(normal);
        return all;
    }
}
