// Stand-in for Minecraft's LanguageDefinition (class_1077), written for this project.
package net.minecraft;

public record class_1077(String name, String region) {
}
