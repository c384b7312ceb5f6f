// Stand-in for Fabric Loader's FabricLoader (written for this project, not Fabric's code).
// Loaded by ModClassLoader like the game: it reads the entrypoints of every fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.impl.launch.ModClassLoader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    // One instance per entrypoint class, so a class named under "main" and "client" is made once.
    private final Map<String, Object> instances = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("").toAbsolutePath().resolve("config");
    }

    // "entrypoints"."<key>" of every fabric.mod.json: class names, or {"value": name}.
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        List<T> result = new ArrayList<>();
        for (JsonObject mod : ModClassLoader.readModJsons(loader)) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                // Only "value" is read from an object entry and its "adapter" is ignored, and the
                // name must be a class; Fabric Loader also accepts Class::field and Class::method.
                String name = entry.isJsonObject()
                        ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                result.add(type.cast(instances.computeIfAbsent(name, n -> create(n, loader))));
            }
        }
        return result;
    }

    private static Object create(String name, ClassLoader loader) {
        try {
            return Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + name, e);
        }
    }
}
