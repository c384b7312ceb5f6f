// Stand-in for Minecraft's MutableText (class_5250), written for this project.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private Integer color;

    class_5250(class_7417 content) {
        this.content = content;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Keeps only the colour; the game also applies bold, italic and such.
        this.color = formatting.color;
        return this;
    }

    public Integer getColor() {
        return color;
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_5481 method_30937() {
        return new class_5481(getString());
    }

    @Override
    public String getString() {
        return content.text();
    }

    @Override
    public String toString() {
        return getString();
    }
}
