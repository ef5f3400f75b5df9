// Stand-in for Brigadier's dispatcher: runs one command line through the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier's register returns the built node; this one returns nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Throws IllegalArgumentException with a message for an unknown, incomplete or malformed
     * command.
     */
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        int position = 0;
        while (true) {
            ArgumentBuilder<S, ?> next = null;
            int end = -1;
            // Takes the first candidate that parses, and a throwing argument ends the run, where
            // Brigadier tries the other children and throws CommandSyntaxException.
            for (ArgumentBuilder<S, ?> candidate : candidates) {
                end = candidate.parse(input, position, context);
                if (end >= 0) {
                    next = candidate;
                    break;
                }
            }
            if (next == null) {
                throw new IllegalArgumentException((node == null ? "Unknown command" : "Incorrect argument for command")
                        + " at position " + position + ": " + input.substring(position) + "<--[HERE]");
            }
            node = next;
            position = end;
            if (position >= input.length()) break;
            position++;
            candidates = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input + "<--[HERE]");
        }
        return node.getCommand().run(context);
    }
}
