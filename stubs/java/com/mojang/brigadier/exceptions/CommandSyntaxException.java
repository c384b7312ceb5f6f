// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.exceptions;

// A line that does not parse, or a command that refuses it. getMessage() says where.
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    // input and cursor point at the trouble, shown as "... at position N: text<--[HERE]"
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (input == null || cursor < 0) {
            return message;
        }
        int at = Math.min(cursor, input.length());
        // Brigadier shows at most the ten characters before the cursor, led by "..." when more
        // came before; this stub shows the whole input up to it.
        return message + " at position " + at + ": " + input.substring(0, at) + "<--[HERE]";
    }
}
