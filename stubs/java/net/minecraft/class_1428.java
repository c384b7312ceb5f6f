// Stand-in for Minecraft's ChickenEntity (class_1428), written for this project.
package net.minecraft;

public class class_1428 extends class_1308 {
    public class_1428(class_1299<class_1428> type, class_1937 world) {
        super(type, world);
    }
}
