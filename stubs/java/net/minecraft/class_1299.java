// Stand-in for Minecraft's EntityType (class_1299): an id, a size and a factory.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final Map<class_2960, class_1299<?>> BY_ID = new LinkedHashMap<>();

    public static final class_1299<class_4466> field_20346 = register("bee", 0.7f, 0.6f, class_4466::new);
    public static final class_1299<class_1493> field_6055 = register("wolf", 0.6f, 0.85f, class_1493::new);
    public static final class_1299<class_1439> field_6147 = register("iron_golem", 1.4f, 2.7f, class_1439::new);
    public static final class_1299<class_1428> field_6132 = register("chicken", 0.4f, 0.7f, class_1428::new);
    public static final class_1299<class_1642> field_6051 = register("zombie", 0.6f, 1.95f, class_1642::new);
    public static final class_1299<class_1613> field_6137 = register("skeleton", 0.6f, 1.99f, class_1613::new);
    public static final class_1299<class_1628> field_6079 = register("spider", 1.4f, 0.9f, class_1628::new);
    public static final class_1299<class_1548> field_6046 = register("creeper", 0.6f, 1.7f, class_1548::new);
    public static final class_1299<class_4836> field_22281 = register("piglin", 0.6f, 1.95f, class_4836::new);
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", 0f, 0f, class_1538::new);
    public static final class_1299<class_1542> ITEM = register("item", 0.25f, 0.25f, class_1542::new);
    public static final class_1299<class_1510> ENDER_DRAGON = register("ender_dragon", 16f, 8f, class_1510::new);
    public static final class_1299<class_3222> PLAYER = register("player", 0.6f, 1.8f, null);

    private final class_2960 id;
    final float width;
    final float height;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(class_2960 id, float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    private static <T extends class_1297> class_1299<T> register(String id, float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
        class_1299<T> type = new class_1299<>(class_2960.method_60655("minecraft", id), width, height, factory);
        BY_ID.put(type.id, type);
        return type;
    }

    /** Null for types that cannot be created this way, as the game's create does. */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.apply(this, world);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
