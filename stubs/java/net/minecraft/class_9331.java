// Stand-in for Minecraft's ComponentType (class_9331), written for this project.
package net.minecraft;

public record class_9331<T>(String id) {
}
