package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's literal builder, which here is also the node of the command tree. */
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    /**
     * A second child with the same literal replaces the first here; Brigadier merges them.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.put(child.literal, child); return this; }

    /** The node for the next word, or null. */
    public LiteralArgumentBuilder<S> child(String word) { return children.get(word); }

    public Command<S> getCommand() { return command; }
}
