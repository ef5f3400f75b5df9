// Stand-in for Brigadier's string argument: a quoted phrase or an unquoted word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, int start, int[] end) {
        int i = start;
        if (i < input.length() && (input.charAt(i) == '"' || input.charAt(i) == '\'')) {
            char quote = input.charAt(i++);
            StringBuilder result = new StringBuilder();
            for (; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c == quote) {
                    end[0] = i + 1;
                    return result.toString();
                }
                if (c == '\\') {
                    if (++i == input.length() || (input.charAt(i) != quote && input.charAt(i) != '\\')) {
                        // Brigadier reports this and the unclosed-quote case as
                        // CommandSyntaxException; this stub throws IllegalArgumentException
                        // instead.
                        throw new IllegalArgumentException("Invalid escape sequence in quoted string at position " + i);
                    }
                    c = input.charAt(i);
                }
                result.append(c);
            }
            throw new IllegalArgumentException("Unclosed quoted string at position " + start);
        }
        while (i < input.length() && (Character.isLetterOrDigit(input.charAt(i)) && input.charAt(i) < 128 || "_-.+".indexOf(input.charAt(i)) >= 0)) {
            i++;
        }
        end[0] = i;
        return input.substring(start, i);
    }
}
