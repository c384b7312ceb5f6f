// Stand-in for Minecraft's DrawContext (class_332): records each draw call, with the matrix
// stack applied, as one line of text.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final List<String> calls = new ArrayList<>();

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private String point(int x, int y, String separator) {
        Vector2f p = matrices.transformPosition(new Vector2f(x, y));
        return Math.round(p.x) + separator + Math.round(p.y);
    }

    private int text(String text, int x, int y, int color) {
        float scale = matrices.m00();
        calls.add("text \"" + text + "\" " + point(x, y, ",") + " x" + (scale == Math.round(scale) ? String.valueOf(Math.round(scale)) : String.valueOf(scale))
                + String.format(" #%08X", color));
        return x + text.length() * 6;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add("fill " + point(x1, y1, " ") + " " + point(x2, y2, " ") + String.format(" #%08X", color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // Draws with its left edge at centerX; the game subtracts half the text's width to centre
        // it.
        text(text.getString(), centerX, y, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return text(text.getString(), x, y, color);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return text(text, x, y, color);
    }

    public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        return text(text.text(), x, y, color);
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        boolean found = class_332.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.method_12832()) != null;
        calls.add("texture " + texture + " " + point(x, y, ",") + " " + width + "x" + height + (found ? " found" : " missing"));
    }

    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // Ignores regionWidth and regionHeight, which the game uses to pick the sampled texture
        // area.
        method_25290(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }
}
