// Stand-in for Brigadier's argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    /**
     * Brigadier keeps this constructor private behind the static argument(name, type); here it is
     * public.
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public int parse(String input, int start, CommandContext<S> context) {
        int[] end = {start};
        context.putArgument(name, type.parse(input, start, end));
        if (end[0] < input.length() && input.charAt(end[0]) != ' ') {
            throw new IllegalArgumentException("Expected whitespace to end one argument, but found trailing data at position " + end[0]);
        }
        return end[0];
    }
}
