// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    // one word, up to the next space
    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    // the rest of the line, spaces included
    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text;
        // Brigadier's word() ends at any character outside letters, digits and _-.+ and accepts
        // empty text; in this stub it ends at a space, and empty text throws.
        if (greedy) {
            text = reader.getRemaining();
            reader.setCursor(reader.getString().length());
        } else {
            text = reader.readUnquotedString();
        }
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected string", reader.getString(), start);
        }
        return text;
    }
}
