// Stand-in for Minecraft's EntryListWidget (class_350) and its Entry (class_351): rows are placed
// by the list's render, and a click reaches the children of the row under it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 {
    protected final class_310 field_22740;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E focused;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected boolean method_25330(E entry) {
        if (focused == entry) {
            focused = null;
        }
        return entries.remove(entry);
    }

    @Override
    public List<E> method_25396() {
        return entries;
    }

    public int method_25322() {
        return 220;
    }

    public int method_25342() {
        return method_46426() + width / 2 - method_25322() / 2 + 2;
    }

    public E method_25336() {
        return focused;
    }

    @Override
    public class_364 method_25399() {
        return method_25336();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_25395(class_364 focused) {
        this.focused = (E) class_4069.refocus(this.focused, focused);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Offers the click to each row in turn, where the game picks the row under the point.
        return isMouseOver(mouseX, mouseY) && class_4069.super.mouseClicked(mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            int top = method_46427() + 4 + i * itemHeight;
            // Rows that do not fit are skipped and nothing scrolls; the game scrolls and clips.
            if (top + itemHeight <= method_46427() + height) {
                entries.get(i).method_25343(context, i, top, method_25342(), method_25322(), itemHeight - 4, mouseX, mouseY, false, delta);
            }
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
