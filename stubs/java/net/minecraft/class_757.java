// Stand-in for Minecraft's GameRenderer (class_757): renders the world with an identity position
// matrix and keeps the post effect; loading one checks its JSON and the shaders it names.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Set;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_757 {
    /** The game's own post effects, which need no resources here. */
    private static final Set<String> GAME_EFFECTS = Set.of("invert", "blur", "creeper", "spider");

    private final class_310 field_4015;
    public final class_761 worldRenderer = new class_761();
    private class_2960 postProcessorId;
    private boolean postProcessorEnabled = true;

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    public void method_3188(class_9779 tickCounter) {
        worldRenderer.method_22710(new class_9922(), tickCounter, false, new class_4184(), new Matrix4f(), new Matrix4f(),
                new GpuBufferSlice(), new Vector4f(), true);
    }

    /**
     * The game only stores the id here; this checks the JSON and shaders at once and keeps no
     * effect if any is missing.
     */
    private void method_62904(class_2960 id) {
        postProcessorId = null;
        String missing = missingResource(id);
        if (missing != null) {
            System.err.println("Failed to load post effect " + id + ": missing " + missing);
            return;
        }
        postProcessorId = id;
        postProcessorEnabled = true;
    }

    private static String missingResource(class_2960 id) {
        if (id.getNamespace().equals("minecraft") && GAME_EFFECTS.contains(id.method_12832())) {
            return null;
        }
        String path = "assets/" + id.getNamespace() + "/post_effect/" + id.method_12832() + ".json";
        try (InputStream in = class_757.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return path;
            }
            for (JsonElement pass : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("passes")) {
                JsonObject object = pass.getAsJsonObject();
                String vertex = shader(object.get("vertex_shader").getAsString(), ".vsh");
                String fragment = shader(object.get("fragment_shader").getAsString(), ".fsh");
                if (vertex != null || fragment != null) {
                    return vertex != null ? vertex : fragment;
                }
            }
            return null;
        } catch (Exception e) {
            return path + " (" + e + ")";
        }
    }

    /** The path of a shader that is not there; the game's own (minecraft:) shaders always are. */
    private static String shader(String name, String extension) {
        class_2960 id = class_2960.parse(name);
        String path = "assets/" + id.getNamespace() + "/shaders/" + id.method_12832() + extension;
        // Every minecraft: shader counts as present, unchecked.
        return id.getNamespace().equals("minecraft") || class_757.class.getClassLoader().getResource(path) != null ? null : path;
    }

    public class_2960 method_62906() {
        return postProcessorId;
    }

    public void method_62905() {
        postProcessorId = null;
    }

    public void method_3184() {
        postProcessorEnabled = !postProcessorEnabled;
    }

    public String describePostEffect() {
        return postProcessorId == null ? "none" : postProcessorId + (postProcessorEnabled ? "" : " (turned off)");
    }
}
