package org.selnobex.twistmycraft.client;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.selnobex.twistmycraft.client.config.StreamerConfigScreen;

/**
 * Redirect screen: when opened, it immediately switches to {@link StreamerConfigScreen}.
 */
public class StreamerOptionsScreen extends class_437 {
    private final class_437 parent;

    public StreamerOptionsScreen(class_437 parent) {
        super(class_2561.method_43470("Streamer Mode"));
        this.parent = parent;
    }

    /**
     * This screen draws nothing and only hands off. Passing parent through means leaving the
     * config screen returns past this screen, not back to it.
     */
    @Override
    protected void method_25426() {
        // Immediately redirect to the streamer config screen.
        class_310.method_1551().method_1507(new StreamerConfigScreen(this.parent));
    }
}
