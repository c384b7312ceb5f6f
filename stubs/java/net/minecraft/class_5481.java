// Stand-in for Minecraft's OrderedText (class_5481): here just the text of one line.
package net.minecraft;

public record class_5481(String text) {
}
