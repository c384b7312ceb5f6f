// Stand-in for Minecraft's TextContent (class_7417), written for this project.
package net.minecraft;

public interface class_7417 {
    String text();

    record Literal(String text) implements class_7417 {
    }
}
