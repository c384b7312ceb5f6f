// Stand-in for Minecraft's TextFieldWidget (class_342): text typed while focused, backspace, a
// length limit, a changed listener, a placeholder and a render text provider.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private BiFunction<String, Integer, class_5481> renderTextProvider = (string, firstCharacterIndex) -> new class_5481(string);
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text.substring(0, maxLength));
        }
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1854(BiFunction<String, Integer, class_5481> renderTextProvider) {
        this.renderTextProvider = renderTextProvider;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean charTyped(char chr) {
        if (isFocused() && field_22763 && text.length() < maxLength) {
            // Appends at the end with no cursor, selection or character filter, unlike the game's
            // field.
            method_1852(text + chr);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (isFocused() && keyCode == 259 && !text.isEmpty()) {
            // Removes only the last character; the game deletes before the cursor.
            method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_25294(method_46426(), method_46427(), method_46426() + width, method_46427() + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int textY = method_46427() + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_27535(textRenderer, placeholder, method_46426() + 4, textY, 0xFF707070);
        } else {
            // Always passes the whole text and index 0, as this stub never scrolls.
            context.method_35720(textRenderer, renderTextProvider.apply(text, 0), method_46426() + 4, textY, 0xFFE0E0E0);
        }
    }
}
