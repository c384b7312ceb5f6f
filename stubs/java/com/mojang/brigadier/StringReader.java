// stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// A cursor over one input line. A "word" here is everything up to the next space,
// so ids like minecraft:stone stay one word.
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    // Reads up to the next space or the end; may be empty.
    public String readUnquotedString() {
        // Brigadier's stops at any character other than letters, digits and _-.+, so it would
        // split minecraft:stone.
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected integer", string, start);
        }
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + word + "'", string, start);
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected double", string, start);
        }
        // plain decimals only: Double.parseDouble would also take NaN, Infinity, 1e9, 2d ...
        if (!word.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            cursor = start;
            throw new CommandSyntaxException("Invalid double '" + word + "'", string, start);
        }
        return Double.parseDouble(word);
    }
}
