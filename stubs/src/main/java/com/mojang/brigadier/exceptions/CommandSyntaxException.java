package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's error: a command that can't run, told to whoever typed it. */
public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message, where Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
