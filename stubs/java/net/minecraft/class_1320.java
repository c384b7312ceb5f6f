// Stand-in for Minecraft's EntityAttribute (class_1320), written for this project.
package net.minecraft;

public record class_1320(double defaultValue) {
}
