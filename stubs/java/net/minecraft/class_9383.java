// Stand-in for Minecraft's ReloadableRegistries (class_9383) and its Lookup (class_9385).
package net.minecraft;

public final class class_9383 {
    private class_9383() {
    }

    public static final class class_9385 {
        public class_52 method_58295(class_5321<class_52> key) {
            // Every key but class_39.field_22402 gives the empty table here, even ones the game
            // fills.
            return key.equals(class_39.field_22402) ? class_52.PIGLIN_BARTERING : class_52.EMPTY;
        }
    }
}
