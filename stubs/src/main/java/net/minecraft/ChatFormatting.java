package net.minecraft;

/** Stand-in for the game's text colours. */
public enum ChatFormatting { RED, GRAY, DARK_GRAY, AQUA }
