package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.SleepStatus;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** Stand-in for the game's level: its players and mobs, and who sleeps. */
public class ServerLevel {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final SleepStatus sleepStatus = new SleepStatus();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public void addPlayer(ServerPlayer player) { players.add(player); entities.add(player); updateSleepingPlayerList(); }

    public void removePlayer(ServerPlayer player) { players.remove(player); entities.remove(player); updateSleepingPlayerList(); }

    /** A player goes to bed or gets up. */
    public void setSleeping(ServerPlayer player, boolean inBed) { player.sleeping = inBed; updateSleepingPlayerList(); }

    public void tick() { for (Entity e : entities) e.tick(); }

    /** Recounts the sleepers and tells the players when the count changed. */
    private void updateSleepingPlayerList() {
        // Every change sends the count to all players here; the game checks more first and also
        // announces skipping the night.
        if (!sleepStatus.update(players)) return;
        Component count = Component.literal(sleepStatus.amountSleeping() + " of " + sleepStatus.sleepersNeeded() + " players sleeping");
        for (ServerPlayer p : players) p.sendSystemMessage(count, true);
    }
}
