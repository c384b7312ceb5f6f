// Stand-in for Minecraft's DamageSource (class_1282), written for this project.
package net.minecraft;

public record class_1282(String name) {
}
