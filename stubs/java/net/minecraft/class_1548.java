// Stand-in for Minecraft's CreeperEntity (class_1548), written for this project.
package net.minecraft;

public class class_1548 extends class_1588 {
    private boolean ignited;
    private int fuseSpeed = -1;

    public class_1548(class_1299<class_1548> type, class_1937 world) {
        super(type, world);
    }

    public void method_7004() {
        ignited = true;
    }

    public void method_7005(int fuseSpeed) {
        this.fuseSpeed = fuseSpeed;
    }

    @Override
    public String describe() {
        return ignited ? " ignited fuse speed " + fuseSpeed : "";
    }
}
