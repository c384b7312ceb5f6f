// Stand-in for Minecraft's BeeEntity (class_4466), written for this project.
package net.minecraft;

public class class_4466 extends class_1308 implements class_5354 {
    public class_4466(class_1299<class_4466> type, class_1937 world) {
        super(type, world);
    }
}
