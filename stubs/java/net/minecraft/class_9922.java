// Stand-in for Minecraft's ObjectAllocator (class_9922): nothing is allocated here.
package net.minecraft;

public class class_9922 {
}
