package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the game's sleep count: players who aren't spectators are active, and some sleep. */
public class SleepStatus {
    private int activePlayers, sleepingPlayers;

    /** Recounts; true when the count changed while anybody sleeps or slept. */
    public boolean update(List<ServerPlayer> players) {
        int active = 0, sleeping = 0;
        for (ServerPlayer p : players) {
            if (p.isSpectator()) continue;
            active++;
            if (p.isSleeping()) sleeping++;
        }
        boolean changed = (sleeping > 0 || sleepingPlayers > 0) && (active != activePlayers || sleeping != sleepingPlayers);
        activePlayers = active;
        sleepingPlayers = sleeping;
        return changed;
    }

    public int amountSleeping() { return sleepingPlayers; }

    /** Every active player must sleep for the night to pass. */
    public int sleepersNeeded() { return activePlayers; }
}
