// Stand-in for Minecraft's Registry (class_2378): ids, values and their entries, in order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> {
    private final String name;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(String name) {
        this.name = name;
    }

    public class_6880.class_6883<T> register(String path, T value) {
        class_6880.class_6883<T> entry = class_6880.class_6883.of(name, path, value);
        byId.put(entry.key().method_29177(), entry);
        ids.put(value, entry.key().method_29177());
        return entry;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Set<class_2960> method_10235() {
        return byId.keySet();
    }

    /**
     * Unknown ids give null for every registry here, whereas Minecraft's defaulted registries,
     * such as items, give their default entry.
     */
    public T method_63535(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.value();
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return method_10223(key.method_29177()).orElseThrow(() -> new IllegalStateException("Missing key in " + name + ": " + key.method_29177()));
    }
}
