// Stand-in for Minecraft's SpawnReason (class_3730), written for this project.
package net.minecraft;

public enum class_3730 {
    field_16471,
    field_16461,
    COMMAND
}
