package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for the game's living entity: sleeping, and being hurt by a mob. */
public abstract class LivingEntity extends Entity {
    /** Ticks left of the flinch after a hurt. */
    public int hurtTime;
    public boolean sleeping;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(ServerLevel level, UUID uuid) { super(level, uuid); }

    public boolean isSleeping() { return sleeping; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    /** A mob hurts this entity; nothing happens while it is invulnerable. Returns whether it was hurt. */
    public boolean hurtByMob(Mob mob) {
        if (isPermanentlyInvulnerable()) return false;
        hurtTime = 10;
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = tickCount;
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
    }
}
