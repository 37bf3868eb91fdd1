package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

/** Stand-in for the game's entity: its level, position, look, tags, water, riding and age in ticks. */
public abstract class Entity {
    public int tickCount;
    public double x, y, z;
    public float yRot, xRot;
    public boolean inWater, riding;
    private final UUID uuid;
    private final ServerLevel level;
    private final Set<String> tags = new HashSet<>();
    private boolean invulnerable;

    protected Entity(ServerLevel level, UUID uuid) { this.level = level; this.uuid = uuid; }

    public UUID getUUID() { return uuid; }
    public ServerLevel level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public boolean isInWater() { return inWater; }
    public boolean isPassenger() { return riding; }
    public Set<String> entityTags() { return tags; }
    /**
     * No cap here, unlike the game, which refuses tags past 1024.
     */
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public boolean isPermanentlyInvulnerable() { return invulnerable; }
    public void setPermanentlyInvulnerable(boolean on) { invulnerable = on; }

    /**
     * Fixed 0.6 by 1.8 for every entity, while the game sizes it by type and pose.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public void tick() { tickCount++; }
}
