// Stand-in for Minecraft's IronGolemEntity (class_1439), written for this project.
package net.minecraft;

public class class_1439 extends class_1308 implements class_5354 {
    public class_1439(class_1299<class_1439> type, class_1937 world) {
        super(type, world);
    }
}
