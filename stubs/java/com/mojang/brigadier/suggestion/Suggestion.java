// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.suggestion;

// One proposed replacement for the word being typed.
public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Brigadier's toString also shows the range and tooltip; this one gives only the text.
        return text;
    }
}
