// Stand-in for Minecraft's Block (class_2248): an id, one state, a translation key and tags.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2248 {
    public static final int AIR = 1, SOLID = 2, REPLACEABLE = 4, NO_COLLISION = 8, FLUID = 16;
    public static final Map<class_2960, class_2248> BY_ID = new LinkedHashMap<>();

    private final class_2960 id;
    private final int flags;
    private final Set<class_6862> tags;
    /**
     * Each block has one state here, unlike Minecraft, where a block's properties give it several.
     */
    private final class_2680 defaultState = new class_2680(this);

    class_2248(String id, int flags, class_6862... tags) {
        this.id = class_2960.method_60655("minecraft", id);
        this.flags = flags;
        this.tags = Set.of(tags);
        BY_ID.put(this.id, this);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public String method_63499() {
        return "block.minecraft." + id.method_12832();
    }

    public class_2960 getId() {
        return id;
    }

    boolean has(int flag) {
        return (flags & flag) != 0;
    }

    boolean inTag(class_6862 tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
