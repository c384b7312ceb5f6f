/*
 * Draws extra HUD layers after the HUD render method finishes. In order, these are an optional
 * interval progress bar along the top, a column of challenge entries with countdown bars, a
 * right-anchored chat feed with fading messages and source icons, and a black frame around the
 * viewport mask's rectangle. Because the frame is drawn last, it covers everything drawn before
 * it. hudTop carries the interval bar's space down so the challenge list starts below it. y
 * advances down the chat feed as each message is laid out.
 */
package org.selnobex.twistmycraft.mixin;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_9779;

import org.selnobex.twistmycraft.challenge.ViewportMask;
import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.selnobex.twistmycraft.client.ClientChatState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class MixinInGameHud {
    /**
     * Identifiers for the icons that iconFor picks from a chat message's source key.
     */
    private static final class_2960 TWITCH_ICON = class_2960.method_60655("twistmycraft", "textures/hud/twitch.png");
    private static final class_2960 YOUTUBE_ICON = class_2960.method_60655("twistmycraft", "textures/hud/youtube.png");

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void render(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();
        // The partial tick is used only for getViewportMask.
        float tickDelta = tickCounter.method_60637(false);

        int hudTop = 0;
        
        if (ClientChallengeState.hasIntervalBar()) {
            // Progress counts up as remaining ticks fall. For example, 200 total ticks with 50
            // left on a 400-pixel-wide screen gives 150 / 200 × 400 = 300 pixels filled. A total
            // of zero or less draws an empty bar instead of dividing by zero.
            int progress = ClientChallengeState.getIntervalTicks() - ClientChallengeState.getIntervalRemainingTicks();
            int filled = ClientChallengeState.getIntervalTicks() <= 0 ? 0 : (int) ((progress / (float) ClientChallengeState.getIntervalTicks()) * width);
            context.method_25294(0, 0, width, 4, 0x33000000);
            context.method_25294(0, 0, filled, 4, 0xFF7B2FFF);
            // The bar is 4 pixels high, and 8 leaves a 4-pixel gap before the challenge list.
            hudTop = 8;
        }

        int challengeY = hudTop + 8;
        for (ClientChallengeState.DisplayEntry entry : ClientChallengeState.getDisplayEntries()) {
            int textX = 8;
            int textY = challengeY;
            // The bar width is a quarter of the screen, clamped to 140..220. For example, width
            // 480 gives 140 and width 1000 gives 220.
            int barWidth = Math.min(220, Math.max(140, width / 4));
            List<class_5481> lines = mc.field_1772.method_1728(class_2561.method_43470(entry.name()), barWidth);
            // Each wrapped line takes 10 pixels, with one line as the minimum even when wrapping
            // yields no lines.
            int textHeight = Math.max(10, lines.size() * 10);
            int barY = textY + textHeight + 2;
            // Unlike the interval bar, this one shrinks because it shows remaining over total. For
            // example, 30 of 120 ticks left at 200 pixels wide fills 50 pixels.
            int filled = entry.totalTicks() <= 0 ? 0 : (int) ((entry.remainingTicks() / (float) entry.totalTicks()) * barWidth);
            // The translucent box is padded 4 pixels around the text and bar.
            context.method_25294(textX - 4, textY - 4, textX + barWidth + 4, barY + 6, 0x66000000);

            for (int i = 0; i < lines.size(); i++) {
                context.method_35720(mc.field_1772, lines.get(i), textX, textY + i * 10, 0xFFFFFFFF);
            }

            context.method_25294(textX, barY, textX + barWidth, barY + 2, 0x33FFFFFF);
            context.method_25294(textX, barY, textX + filled, barY + 2, 0xFFFFFFFF);
            // The next entry starts 10 below the bar, so the boxes just touch: this box ends at
            // barY + 6, and the next begins 4 above barY + 10.
            challengeY = barY + 10;
        }

        ClientChatState.tickCull();
        int y = mc.method_22683().method_4502() / 4;
        int rightMargin = 5;
        int messageWidth = 120;
        // Message text starts 125 pixels left of the right edge. The name prefix is then laid out
        // leftward from this anchor.
        int anchorX = width - rightMargin - messageWidth;

        for (ClientChatState.ChatMessage chatMessage : ClientChatState.messages) {
            float alpha = ClientChatState.alpha(chatMessage);
            // Messages this faint are skipped entirely and take no vertical space.
            if (alpha <= 0.001f) {
                continue;
            }

            // The scaled alpha is clamped to 0..255 in case the alpha value falls outside 0..1.
            int textA = (int) (alpha * 255f);
            if (textA < 0) {
                textA = 0;
            }
            if (textA > 255) {
                textA = 255;
            }

            // Background alpha peaks at 64, about a quarter of full opacity, over black RGB.
            int bgA = (int) (alpha * 64f); // 25% max
            if (bgA < 0) {
                bgA = 0;
            }
            if (bgA > 255) {
                bgA = 255;
            }

            int backgroundColor = (bgA << 24);
            List<class_5481> lines = mc.field_1772.method_1728(class_2561.method_43470(chatMessage.message()), messageWidth);

            String separator = ": ";
            int sepWidth = mc.field_1772.method_1727(separator);
            int nameWidth = mc.field_1772.method_1727(chatMessage.name());
            // The prefix width grows with each optional piece drawn left of the name, so the
            // background box reaches past all of them.
            int prefixWidth = sepWidth + nameWidth;
            class_2960 icon = iconFor(chatMessage.sourceKey());
            int iconRenderSize = 10;
            int iconTextureSize = 16;
            int iconGap = 3;

            if (icon != null) {
                prefixWidth += iconRenderSize + iconGap;
            }

            if (chatMessage.isMod()) {
                prefixWidth += mc.field_1772.method_1727("[M] ");
            }

            int totalHeight = lines.size() * 10;
            // The box extends to the screen's right edge and covers one 10-pixel row per wrapped
            // line.
            context.method_25294(anchorX - prefixWidth - 2, y - 3, width, y + totalHeight + 1, backgroundColor);

            int textWhite = (textA << 24) | 0x00FFFFFF;
            // Only the message colour's RGB is kept; its own alpha is replaced by the fade alpha.
            int nameColor = (textA << 24) | (chatMessage.color() & 0x00FFFFFF);
            int modColor = (textA << 24) | 0x0000FF00;

            for (int i = 0; i < lines.size(); i++) {
                if (i == 0) {
                    // Only the first line gets the prefix. It is placed right to left from
                    // anchorX: first the separator, then the name, then "[M] ", then the icon,
                    // with each piece moving currentLeftX further left.
                    int currentLeftX = anchorX - sepWidth - nameWidth;
                    context.method_25303(mc.field_1772, separator, anchorX - sepWidth, y, textWhite);
                    context.method_25303(mc.field_1772, chatMessage.name(), currentLeftX, y, nameColor);

                    if (chatMessage.isMod()) {
                        int modWidth = mc.field_1772.method_1727("[M] ");
                        currentLeftX -= modWidth;
                        context.method_25303(mc.field_1772, "[M] ", currentLeftX, y, modColor);
                    }

                    if (icon != null) {
                        currentLeftX -= iconRenderSize + iconGap;
                        int lineHeight = 10;
                        // With both the line height and the icon size at 10, this works out to y −
                        // 1.
                        int iconY = y + ((lineHeight - iconRenderSize) / 2) - 1;
                        // The icon is drawn 10 pixels square from a texture given as 16 pixels
                        // square.
                        context.method_25302(
                                class_10799.field_56883,
                                icon,
                                currentLeftX,
                                iconY,
                                0.0F,
                                0.0F,
                                iconRenderSize,
                                iconRenderSize,
                                iconTextureSize,
                                iconTextureSize,
                                iconTextureSize,
                                iconTextureSize
                        );
                    }
                }

                context.method_35720(mc.field_1772, lines.get(i), anchorX, y, textWhite);
                y += 10;
            }
            // This adds 4 pixels of spacing after each message.
            y += 4;
        }

        ViewportMask mask = ClientChallengeState.getViewportMask(width, height, tickDelta);
        if (mask != null) {
            // The mask rectangle is clipped to the screen, and black bars then cover everything
            // outside it.
            int left = Math.max(0, mask.x());
            int top = Math.max(0, mask.y());
            int right = Math.min(width, mask.x() + mask.width());
            int bottom = Math.min(height, mask.y() + mask.height());
            // The top and bottom bars span the full width. The side bars fill only the band
            // between them, so no area is drawn twice.
            context.method_25294(0, 0, width, top, 0xFF000000);
            context.method_25294(0, bottom, width, height, 0xFF000000);
            context.method_25294(0, top, left, bottom, 0xFF000000);
            context.method_25294(right, top, width, bottom, 0xFF000000);
        }
    }

    /**
     * Chooses an icon from the source key's prefix. A null key or an unknown prefix gives no icon,
     * and then no prefix space is reserved.
     */
    private static class_2960 iconFor(String sourceKey) {
        if (sourceKey == null) {
            return null;
        }

        if (sourceKey.startsWith("ttv-")) {
            return TWITCH_ICON;
        }
        if (sourceKey.startsWith("yt-")) {
            return YOUTUBE_ICON;
        }

        return null;
    }
}
