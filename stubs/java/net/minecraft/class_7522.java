// Stand-in for Minecraft's ReadableContainer (class_7522), written for this project.
package net.minecraft;

public interface class_7522<T> {
    T get(int x, int y, int z);
}
