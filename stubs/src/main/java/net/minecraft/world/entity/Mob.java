package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for the game's mob: one that may target a living entity. */
public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(ServerLevel level) { super(level, UUID.randomUUID()); }

    public LivingEntity getTarget() { return target; }
    /**
     * Posts no target-change event, unlike NeoForge's Mob.
     */
    public void setTarget(LivingEntity target) { this.target = target; }
}
