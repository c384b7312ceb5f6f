// Stand-in for Minecraft's StatusEffect (class_1291): only its registry entry matters here.
package net.minecraft;

public class class_1291 {
}
