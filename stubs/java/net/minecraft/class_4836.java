// Stand-in for Minecraft's PiglinEntity (class_4836), written for this project.
package net.minecraft;

public class class_4836 extends class_1308 {
    public class_4836(class_1299<class_4836> type, class_1937 world) {
        super(type, world);
    }
}
