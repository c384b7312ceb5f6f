/*
 * Edits a StreamerClientConfig held in config through three parts: a key field whose text is shown
 * as asterisks, a scrollable list with one row per source, and three buttons. Each row keeps the
 * Source it was built from; its text callback writes source.id and its toggles flip
 * source.showChat and source.allowCommands. Done copies the key and the non-blank rows into
 * config, saves it, reloads ClientChatBridge and in some cases StreamerManager, then switches to
 * parent. method_25419 switches to parent without saving. The column headers in method_25394 reuse
 * the same width constants as the row layout, which keeps them aligned.
 */
package org.selnobex.twistmycraft.client.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;
import org.selnobex.twistmycraft.client.ClientChatBridge;
import org.selnobex.twistmycraft.config.StreamerClientConfig;
import org.selnobex.twistmycraft.stream.StreamerManager;

/**
 * Editor for StreamerClientConfig. The config is loaded from disk the first time method_25426
 * runs (a resize runs it again and keeps the edits), and it is written back only through the Done
 * button.
 */
public class StreamerConfigScreen extends class_437 {
    private static final class_2960 TWITCH_ICON = class_2960.method_60655("twistmycraft", "textures/hud/twitch.png");
    private static final class_2960 YOUTUBE_ICON = class_2960.method_60655("twistmycraft", "textures/hud/youtube.png");

    private static final int ENTRY_PADDING_X = 4;
    private static final int ENTRY_CONTENT_HEIGHT = 18;
    private static final int ENTRY_GAP_Y = 4;
    /**
     * Each list slot is 18 + 4 = 22 pixels tall, so there is a 4-pixel gap below every 18-pixel
     * row.
     */
    private static final int ENTRY_ITEM_HEIGHT = ENTRY_CONTENT_HEIGHT + ENTRY_GAP_Y;

    private static final int ICON_SIZE = 16;
    /**
     * The texture size equals the draw size, so the whole 16x16 texture is drawn at 1:1 from u,v
     * 0,0.
     */
    private static final int ICON_TEXTURE_SIZE = 16;
    private static final int ICON_GAP = 4;

    /**
     * This width covers the icon, the gap and the id field, so the field itself is 150 - 16 - 4 =
     * 130 wide.
     */
    private static final int ID_AREA_WIDTH = 150;
    private static final int TOGGLE_BUTTON_WIDTH = 60;
    private static final int REMOVE_BUTTON_WIDTH = 20;
    private static final int COLUMN_GAP = 6;

    /**
     * Both Done and method_25419 return to this screen.
     */
    private final class_437 parent;

    private class_342 youtubeApiKeyField;
    private SourcesListWidget list;
    /**
     * This stays null until the first method_25426 runs. After that it holds the working copy
     * across rebuilds.
     */
    private StreamerClientConfig config;

    private int contentLeft;
    private int contentWidth;
    private int listTop;
    private int listHeaderY;

    public StreamerConfigScreen(class_437 parent) {
        super(class_2561.method_43470("TwistMyCraft Streamer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        if (this.config == null) {
            this.config = StreamerClientConfig.load();
        } else {
            // A resize rebuilds the widgets, so the key and rows typed so far are carried over.
            config.youtubeApiKey = this.youtubeApiKeyField.method_1882();
            // Unlike toSources, this keeps rows with blank ids. It reuses each entry's own Source
            // object rather than a toSource copy.
            config.sources = new ArrayList<>();
            this.list.method_25396().forEach(entry -> config.sources.add(entry.source));
        }

        int maxWidth = 420;
        int paddingX = 20;
        // For example, field_22789 = 300 gives min(420, 260) = 260 wide with contentLeft 20. A
        // width of 1000 gives 420 wide starting at 290.
        this.contentWidth = Math.min(maxWidth, this.field_22789 - paddingX * 2);
        this.contentLeft = (this.field_22789 - this.contentWidth) / 2;
        int left = this.contentLeft;
        int right = left + this.contentWidth;

        this.youtubeApiKeyField = new class_342(
                this.field_22793,
                left,
                24,
                this.contentWidth,
            20,
                class_2561.method_43470("YouTube API Key")
        );
        this.youtubeApiKeyField.method_1880(256);
        this.youtubeApiKeyField.method_1852(config.youtubeApiKey == null ? "" : config.youtubeApiKey);
        // Each character is replaced with '*', so the key's length is visible but its text never
        // is.
        this.youtubeApiKeyField.method_1854((text, firstCharacterIndex) -> {
            String masked = "*".repeat(Math.max(0, text.length()));
            return class_2561.method_43470(masked).method_30937();
        });
        this.method_25429(this.youtubeApiKeyField);

        // Streamer sources list
        this.listHeaderY = this.youtubeApiKeyField.method_46427() + this.youtubeApiKeyField.method_25364() + 6;
        this.listTop = this.listHeaderY + 9 + 4;
        // The list ends 64 above the bottom edge and the buttons start 56 above it, which leaves
        // an 8-pixel gap.
        int listBottom = this.field_22790 - 64;
        this.list = new SourcesListWidget(this.field_22787, this.contentWidth, listBottom - this.listTop, this.listTop, left, this.contentWidth);
        for (StreamerClientConfig.Source source : config.sources) {
            this.list.addSource(source);
        }
        this.method_25429(this.list);

        int buttonY = this.field_22790 - 56;
        int buttonGap = 10;
        int preferredButtonW = 130;
        // With contentWidth 420 this gives 133, capped to 130, for a total of 410 and buttonsLeft
        // = left + 5. With 260 it gives 80, a total of 260 and no offset.
        int computedButtonW = (this.contentWidth - buttonGap * 2) / 3;
        int buttonW = Math.min(preferredButtonW, computedButtonW);
        int buttonsTotalW = buttonW * 3 + buttonGap * 2;
        int buttonsLeft = left + Math.max(0, (this.contentWidth - buttonsTotalW) / 2);
        int buttonH = 20;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add Twitch"), b -> {
            // A new row starts with an empty id, showChat on and commands off. Blank rows like
            // this are dropped on save unless an id is typed.
            StreamerClientConfig.Source source = new StreamerClientConfig.Source(StreamerClientConfig.Platform.TWITCH, "", true, false);
            this.list.addSource(source);
        }).method_46434(buttonsLeft, buttonY, buttonW, buttonH).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add YouTube"), b -> {
            StreamerClientConfig.Source source = new StreamerClientConfig.Source(StreamerClientConfig.Platform.YOUTUBE, "", true, false);
            this.list.addSource(source);
        }).method_46434(buttonsLeft + buttonW + buttonGap, buttonY, buttonW, buttonH).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
            // Saving runs before the screen switch, so the reloads see the new config.
            applyAndSave();
            class_310.method_1551().method_1507(parent);
        }).method_46434(buttonsLeft + (buttonW + buttonGap) * 2, buttonY, buttonW, buttonH).method_46431());
    }

    /**
     * config.sources is replaced by toSource copies that leave out blank ids. config.save writes
     * it, then the chat bridge is rebuilt from the saved config.
     */
    private void applyAndSave() {
        // Apply text fields
        config.youtubeApiKey = this.youtubeApiKeyField.method_1882();

        // Apply list
        config.sources = this.list.toSources();

        config.save();

        // Re-init providers etc.
        ClientChatBridge.reloadFromConfig();

        // Re-init server stream clients so changes apply immediately.
        class_310 mc = class_310.method_1551();
        // StreamerManager.reload runs only when method_1576 returns non-null and its method_3816
        // is false.
        if (mc != null && mc.method_1576() != null && !mc.method_1576().method_3816()) {
            StreamerManager.reload(mc.method_1576());
        }
    }

    /**
     * Edits in the key field and the list are left unsaved, so the file on disk keeps its previous
     * contents.
     */
    @Override
    public void method_25419() {
        // Cancel (no save)
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);

        context.method_27535(this.field_22793, class_2561.method_43470("YouTube API Key"), this.youtubeApiKeyField.method_46426(), 14, 0xFFAAAAAA);
        this.youtubeApiKeyField.method_25394(context, mouseX, mouseY, delta);

        // Column header labels aligned with right-side controls inside rows
        int showChatX = contentLeft + ENTRY_PADDING_X + ID_AREA_WIDTH + COLUMN_GAP;
        int commandsX = showChatX + TOGGLE_BUTTON_WIDTH + COLUMN_GAP;
        context.method_27534(this.field_22793, class_2561.method_43470("Show Chat"),
                showChatX + TOGGLE_BUTTON_WIDTH / 2, listHeaderY, 0xFFAAAAAA);
        context.method_27534(this.field_22793, class_2561.method_43470("Commands"),
                commandsX + TOGGLE_BUTTON_WIDTH / 2, listHeaderY, 0xFFAAAAAA);

        this.list.method_25394(context, mouseX, mouseY, delta);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Scrollable list of streamer sources. */
    private static final class SourcesListWidget extends class_4265<SourcesListWidget.SourceEntry> {
        private final int contentLeft;
        private final int contentWidth;

        private SourcesListWidget(class_310 client, int width, int height, int top, int contentLeft, int contentWidth) {
            super(client, width, height, top, ENTRY_ITEM_HEIGHT);
            this.contentLeft = contentLeft;
            this.contentWidth = contentWidth;
            // Rows begin at contentLeft because method_25342 returns this x.
            this.method_46421(contentLeft);
        }

        void addSource(StreamerClientConfig.Source source) {
            this.method_25321(new SourceEntry(source));
        }

        /**
         * Rows whose id is null, empty or whitespace only are skipped. For example, ids "abc", "
         * " and "" give a list holding only "abc".
         */
        List<StreamerClientConfig.Source> toSources() {
            List<StreamerClientConfig.Source> out = new ArrayList<>();
            for (SourceEntry entry : this.method_25396()) {
                StreamerClientConfig.Source src = entry.toSource();
                if (src.id != null && !src.id.isBlank()) {
                    out.add(src);
                }
            }
            return out;
        }

        @Override
        public int method_25322() {
            return this.contentWidth;
        }

        @Override
        public int method_25342() {
            return this.method_46426();
        }

        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }

        private final class SourceEntry extends class_4265.class_4266<SourceEntry> {
            /**
             * This is the same Source object passed to addSource. The row's callbacks change it in
             * place.
             */
            private final StreamerClientConfig.Source source;

            private final class_342 idField;
            private final class_4185 showChatButton;
            private final class_4185 commandsButton;
            private final class_4185 removeButton;
            /**
             * This is a fixed, unmodifiable list in the order id, show chat, commands, remove.
             * method_37025 returns the same four widgets in the same order.
             */
            private final List<class_364> children;

            private SourceEntry(StreamerClientConfig.Source source) {
                this.source = source;

                // The position 0,0 is only a placeholder. method_25343 sets the real x and y on
                // every draw.
                this.idField = new class_342(
                        SourcesListWidget.this.field_22740.field_1772,
                        0,
                        0,
                        ID_AREA_WIDTH - ICON_SIZE - ICON_GAP,
                        ENTRY_CONTENT_HEIGHT,
                        class_2561.method_43473()
                );
                this.idField.method_1852(source.id == null ? "" : source.id);
                // Every value this callback receives is written straight into the shared Source,
                // which keeps source.id matching the field.
                this.idField.method_1863(v -> this.source.id = v);

                this.showChatButton = class_4185.method_46430(class_2561.method_43473(), b -> {
                    this.source.showChat = !this.source.showChat;
                    updateButtonTexts();
                }).method_46434(0, 0, TOGGLE_BUTTON_WIDTH, ENTRY_CONTENT_HEIGHT).method_46431();

                this.commandsButton = class_4185.method_46430(class_2561.method_43473(), b -> {
                    this.source.allowCommands = !this.source.allowCommands;
                    updateButtonTexts();
                }).method_46434(0, 0, TOGGLE_BUTTON_WIDTH, ENTRY_CONTENT_HEIGHT).method_46431();

                // The remove button takes this entry out of the enclosing list. Because toSources
                // reads the list's entries, a removed row is not saved.
                this.removeButton = class_4185.method_46430(class_2561.method_43470("X"), b -> SourcesListWidget.this.method_25330(this))
                        .method_46434(0, 0, REMOVE_BUTTON_WIDTH, ENTRY_CONTENT_HEIGHT)
                        .method_46431();

                this.children = List.of(this.idField, this.showChatButton, this.commandsButton, this.removeButton);

                // This sets the initial placeholder and the Yes/No labels before the first draw.
                updateButtonTexts();
            }

            private void updateButtonTexts() {
                // Only TWITCH gets the "username" hint. Every other platform gets "channelId".
                class_2561 placeholder = source.platform == StreamerClientConfig.Platform.TWITCH
                    ? class_2561.method_43470("username").method_27692(class_124.field_1063)
                    : class_2561.method_43470("channelId").method_27692(class_124.field_1063);
                this.idField.method_47404(placeholder);

                this.showChatButton.method_25355(yesNo(source.showChat));
                this.commandsButton.method_25355(yesNo(source.allowCommands));
            }

            private static class_2561 yesNo(boolean value) {
                return value
                        ? class_2561.method_43470("Yes").method_27692(class_124.field_1060)
                        : class_2561.method_43470("No").method_27692(class_124.field_1061);
            }

            /**
             * The id is read from the field's current text, and the result is a new Source, so
             * config does not share objects with the rows after saving.
             */
            private StreamerClientConfig.Source toSource() {
                return new StreamerClientConfig.Source(
                        source.platform,
                        this.idField.method_1882(),
                        source.showChat,
                        source.allowCommands
                );
            }

            @Override
            public List<? extends class_364> method_25396() {
                return this.children;
            }

            @Override
            public List<? extends class_6379> method_37025() {
                return List.of(this.idField, this.showChatButton, this.commandsButton, this.removeButton);
            }

            @Override
            public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                int baseX = x + ENTRY_PADDING_X;

                // [icon][platform/id]
                this.idField.method_46421(baseX + ICON_SIZE + ICON_GAP);
                this.idField.method_46419(y);

                // [show chat][commands]
                this.showChatButton.method_46421(baseX + ID_AREA_WIDTH + COLUMN_GAP);
                this.showChatButton.method_46419(y);
                this.commandsButton.method_46421(baseX + ID_AREA_WIDTH + COLUMN_GAP + TOGGLE_BUTTON_WIDTH + COLUMN_GAP);
                this.commandsButton.method_46419(y);

                // [remove]
                this.removeButton.method_46421(baseX + ID_AREA_WIDTH + COLUMN_GAP + TOGGLE_BUTTON_WIDTH + COLUMN_GAP + TOGGLE_BUTTON_WIDTH + COLUMN_GAP);
                this.removeButton.method_46419(y);

                class_2960 icon = source.platform == StreamerClientConfig.Platform.TWITCH ? TWITCH_ICON : YOUTUBE_ICON;
                // Dropping the 16-pixel icon by 1 centres it in the 18-pixel row.
                int iconY = y + 1;
                context.method_25290(class_10799.field_56883, icon, baseX, iconY, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_TEXTURE_SIZE, ICON_TEXTURE_SIZE);

                this.idField.method_25394(context, mouseX, mouseY, tickDelta);
                // Keep button texts in sync with the source's flags.
                this.showChatButton.method_25355(yesNo(source.showChat));
                this.commandsButton.method_25355(yesNo(source.allowCommands));

                this.showChatButton.method_25394(context, mouseX, mouseY, tickDelta);
                this.commandsButton.method_25394(context, mouseX, mouseY, tickDelta);
                this.removeButton.method_25394(context, mouseX, mouseY, tickDelta);
            }
        }
    }

}
