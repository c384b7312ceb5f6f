// Stand-in for Minecraft's WorldChunk (class_2818): 24 sections of biome cells from y -64 to 319.
package net.minecraft;

public class class_2818 {
    private final class_1923 pos;
    /**
     * Fixed at 24 sections; the game sizes this from the world's height.
     */
    private final class_2826[] sections = new class_2826[24];
    public boolean needsSaving;

    public class_2818(class_1923 pos) {
        this.pos = pos;
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new class_2826();
        }
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2826 method_38259(int index) {
        return sections[index];
    }

    public void method_65063() {
        needsSaving = true;
    }
}
