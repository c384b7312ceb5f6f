// Stand-in for Minecraft's TranslatableTextContent (class_2588), written for this project.
package net.minecraft;

public record class_2588(String method_11022, String text) implements class_7417 {
}
