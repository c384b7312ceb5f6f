// Stand-in for Minecraft's DefaultedRegistry (class_7922), written for this project.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    public class_7922(String name) {
        super(name);
    }
}
