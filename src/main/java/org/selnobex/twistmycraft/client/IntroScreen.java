/*
 * Draws a fixed intro card on an opaque black fill: a title scaled four times, a credit line, a
 * warning label and a skip prompt whose colours come from ColorUtil.getSineWaveColor on every call
 * of method_25394, and description lines placed around the vertical middle. method_25393 counts
 * calls in ticks and calls method_25419 once the count reaches MAX_TICKS. method_25404 calls it at
 * once for either Enter key, and method_25422 returns false.
 */
package org.selnobex.twistmycraft.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;
import org.selnobex.twistmycraft.util.ColorUtil;

public class IntroScreen extends class_437 {

    /**
     * 20 * 12 = 240 calls of method_25393 before method_25419 is reached.
     */
    private static final int MAX_TICKS = 20 * 12;
    /**
     * Only method_25393 changes this, and it only ever increases it from zero.
     */
    private int ticks = 0;

    public IntroScreen() {
        super(class_2561.method_43470("Intro"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float tickDelta) {
        // The FF alpha byte makes the fill opaque, so nothing drawn earlier shows through.
        int bgColor = 0xFF000000;
        context.method_25294(0, 0, this.field_22789, this.field_22790, bgColor);

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // The title is drawn at 0,0 after this translate, so it lands centred on half of
        // field_22789 at y 20.
        matrices.translate(this.field_22789 / 2.0F, 20);
        matrices.scale(4.0F, 4.0F);
        context.method_27534(
                this.field_22793,
                class_2561.method_43470("Twist My Craft"),
                0, 0,
                0xFFFFD700);
        matrices.popMatrix();

        context.method_27534(
                this.field_22793,
                class_2561.method_43470("Made by ExampleAuthor"),
                this.field_22789 / 2, 60,
                0xFFB3B3B3);

        int baseColor = 0xFFFF0000;
        int secondaryColor = 0xFFFFBB00;

        int flashingLightsColor = ColorUtil.getSineWaveColor(
                baseColor,
                secondaryColor,
                10
        );

        context.method_27534(
                this.field_22793,
                class_2561.method_43470("FLASHING LIGHTS"),
                this.field_22789 / 2, 80,
                flashingLightsColor);

        // Every description line is placed relative to this anchor. For example, with field_22790
        // = 240, startY is 110 and the lines sit at 100, 110, 124, 136, 158 and 168.
        int startY = this.field_22790 / 2 - 10;
        context.method_27534(
                this.field_22793,
                class_2561.method_43470("Every couple of minutes, a random twist occurs."),
                this.field_22789 / 2, startY - 10,
                0xFFFFFFFF);

        matrices.pushMatrix();
        // Translating before scaling scales about this point, so the half-size note stays centred
        // under the line above it.
        matrices.translate(this.field_22789 / 2.0F, startY);
        matrices.scale(0.5F, 0.5F);
        context.method_27534(
                this.field_22793,
                class_2561.method_43470("(configurable before making the world using gamerules)"),
                0, 0,
                0xFF888888);
        matrices.popMatrix();

        context.method_27534(
                this.field_22793,
                class_2561.method_43470("Each twist changes the game,"),
                this.field_22789 / 2, startY + 14,
                0xFFFFFFFF);

        context.method_27534(
                this.field_22793,
                class_2561.method_43470("making it more fun and harder (or easier)."),
                this.field_22789 / 2, startY + 26,
                0xFFFFFFFF);

        context.method_27534(
                this.field_22793,
                class_2561.method_43470("No run is the same."),
                this.field_22789 / 2, startY + 48,
                0xFFFFFFFF);

        matrices.pushMatrix();
        matrices.translate(this.field_22789 / 2.0F, startY + 48 + 10);
        matrices.scale(0.5F, 0.5F);
        context.method_27534(
                this.field_22793,
                class_2561.method_43470("(Unless you get lucky)"),
                0, 0,
                0xFF888888);
        matrices.popMatrix();

        int skipBaseColor = 0xFFFFFFFF;
        // A secondary colour of 0 has alpha 0, so it is fully transparent black.
        int skipSecondaryColor = 0;

        int animatedColor = ColorUtil.getSineWaveColor(
                skipBaseColor,
                skipSecondaryColor,
                20
        );

        context.method_27534(
                this.field_22793,
                class_2561.method_43470("Press Enter to skip"),
                this.field_22789 / 2, this.field_22790 - 40,
                animatedColor);

        // The superclass draw runs last, so anything it draws lands on top of this text.
        super.method_25394(context, mouseX, mouseY, tickDelta);
    }

    @Override
    public void method_25393() {
        this.ticks++;
        // Using >= means the threshold still holds on the 240th call and on any later one.
        if (this.ticks >= MAX_TICKS) {
            this.method_25419();
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Both the main and keypad Enter keys skip, and returning true reports the key as used.
        // Every other key returns false without being passed to the superclass.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            this.method_25419();
            return true;
        }

        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
