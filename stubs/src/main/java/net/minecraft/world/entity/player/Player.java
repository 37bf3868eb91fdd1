package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for the game's player: a living entity with a profile. */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;

    protected Player(ServerLevel level, GameProfile profile) { super(level, profile.id()); this.profile = profile; }

    public GameProfile getGameProfile() { return profile; }
}
