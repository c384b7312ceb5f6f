// Stand-in for Minecraft's TagKey (class_6862), written for this project.
package net.minecraft;

public record class_6862(String id) {
}
