// Stand-in for Minecraft's Registries (class_7923): the item registry, filled by Items.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>("item");

    static {
        // Items registers into field_41178; touching it here fills the registry for any first reader.
        class_1802.init();
    }

    private class_7923() {
    }
}
