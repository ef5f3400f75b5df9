// Stand-in for Brigadier's argument type.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Parses the argument at input[start]; gives the value, and sets end[0] past it.
     * Throws IllegalArgumentException with Brigadier's message when it can't.
     */
    T parse(String input, int start, int[] end);
}
