// Stand-in for Minecraft's PalettedContainer (class_2841): a 4x4x4 array of values.
package net.minecraft;

import java.util.Arrays;

public class class_2841<T> implements class_7522<T> {
    /**
     * Plain array; the game packs values through a palette.
     */
    private final Object[] values = new Object[64];

    public class_2841(T initial) {
        Arrays.fill(values, initial);
    }

    public void method_35321(int x, int y, int z, T value) {
        values[(y * 4 + z) * 4 + x] = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(int x, int y, int z) {
        return (T) values[(y * 4 + z) * 4 + x];
    }
}
