// Stand-in for Minecraft's BlockState (class_2680): one state per block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26164(class_6862 tag) {
        return block.inTag(tag);
    }

    /**
     * World and pos are ignored here; the game passes them to its solidity test.
     */
    public boolean method_26212(class_1937 world, class_2338 pos) {
        return block.has(class_2248.SOLID);
    }

    public boolean method_26215() {
        return block.has(class_2248.AIR);
    }

    public boolean method_45474() {
        return block.has(class_2248.REPLACEABLE);
    }

    /** What the MOTION_BLOCKING heightmap counts: anything with collision, and fluids. */
    boolean blocksMotion() {
        return block.has(class_2248.FLUID) || !block.has(class_2248.AIR | class_2248.NO_COLLISION);
    }
}
