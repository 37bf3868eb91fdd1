package net.minecraft.commands;

/** Stand-in for the game's command build context; no command of this host needs its registries. */
public interface CommandBuildContext {}
