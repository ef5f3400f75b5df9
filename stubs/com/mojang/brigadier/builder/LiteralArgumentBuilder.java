// Stand-in for Brigadier's literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Brigadier hides this constructor behind the static literal(); here it is public.
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public int parse(String input, int start, CommandContext<S> context) {
        int end = start + literal.length();
        boolean whole = input.startsWith(literal, start) && (end == input.length() || input.charAt(end) == ' ');
        return whole ? end : -1;
    }
}
