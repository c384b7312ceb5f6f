// Stand-in for Minecraft's SliderWidget (class_357): a click sets the value by where it lands.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double value;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        value = Math.max(0, Math.min(1, (mouseX - (method_46426() + 4)) / (width - 8)));
        // Runs even if the value is unchanged, unlike the game's slider.
        applyValue();
        updateMessage();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawBox(context);
    }
}
