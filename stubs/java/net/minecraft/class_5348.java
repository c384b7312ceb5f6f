// Stand-in for Minecraft's StringVisitable (class_5348), written for this project.
package net.minecraft;

public interface class_5348 {
    String getString();
}
