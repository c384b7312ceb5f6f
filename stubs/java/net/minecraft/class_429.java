// Stand-in for Minecraft's OptionsScreen (class_429): the FOV slider, Controls..., Mouse Settings...,
// Language... and Done; closing it saves the options.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 parent;
    private final class_315 options;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_48322("options.title", "Options"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        int left = field_22789 / 2 - 155;
        method_37063(new class_357(left, 40, 150, 20, class_2561.method_43473(), (options.method_41808().method_41753() - 30) / 80.0) {
            {
                updateMessage();
            }

            @Override
            protected void updateMessage() {
                // The label always shows the number, where the game shows Normal at 70 and Quake
                // Pro at 110.
                method_25355(class_2561.method_43470("FOV: " + options.method_41808().method_41753()));
            }

            @Override
            protected void applyValue() {
                options.method_41808().method_41748((int) Math.round(30 + value * 80));
            }
        });
        method_37063(subScreenButton("options.controls", "Controls...", left, 64));
        method_37063(subScreenButton("options.mouse_settings", "Mouse Settings...", left + 160, 64));
        method_37063(subScreenButton("options.language", "Language...", left, 88));
        method_37063(class_4185.method_46430(class_2561.method_48322("gui.done", "Done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    /** Opens a plain screen of that name; Escape comes back here. */
    private class_4185 subScreenButton(String key, String name, int x, int y) {
        class_2561 title = class_2561.method_48322(key, name);
        // Each opens a blank screen with only its title, not the game's controls, mouse or
        // language screen.
        return class_4185.method_46430(title, button -> field_22787.method_1507(new class_437(title) {
            @Override
            public void method_25419() {
                field_22787.method_1507(class_429.this);
            }
        })).method_46434(x, y, 150, 20).method_46431();
    }

    @Override
    public void method_25419() {
        options.method_1640();
        field_22787.method_1507(parent);
    }
}
