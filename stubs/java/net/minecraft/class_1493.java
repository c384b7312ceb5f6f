// Stand-in for Minecraft's WolfEntity (class_1493), written for this project.
package net.minecraft;

public class class_1493 extends class_1308 implements class_5354 {
    public class_1493(class_1299<class_1493> type, class_1937 world) {
        super(type, world);
    }
}
