/*
 * After the options screen initialises, this adds a Streamer button that opens
 * StreamerOptionsScreen with this screen as its argument. It then walks the screen's children and
 * deactivates widgets covered by active challenge locks. Buttons are matched by translation key
 * when their label is translatable, and by lower-cased label text otherwise. Sliders are matched
 * by text only, for the FOV lock.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_429;

import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.selnobex.twistmycraft.client.StreamerOptionsScreen;
import org.selnobex.twistmycraft.mixin.invoker.ScreenInvoker;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_429.class)
public class MixinOptionsScreen {
    @Inject(method = "method_25426", at = @At("RETURN"))
    private void disableButtons(CallbackInfo ci) {
        class_429 self = (class_429) (Object) this;
        ((ScreenInvoker) self).invokeAddDrawableChild(
                class_4185.method_46430(class_2561.method_43470("Streamer"), button -> class_310.method_1551().method_1507(new StreamerOptionsScreen(self))).method_46434(0, 0, 100, 20).method_46431()
        );

        // The Streamer button was added just above, so this loop visits it too. Its text,
        // "streamer", contains none of the matched words.
        for (class_364 element : self.method_25396()) {
            if (element instanceof class_339 widget) {
                String text = widget.method_25369().getString().toLowerCase();

                if (widget instanceof class_4185 button) {
                    // Translatable labels are matched on their translation key rather than on the
                    // displayed wording.
                    if (button.method_25369().method_10851() instanceof class_2588 translatable) {
                        String key = translatable.method_11022();

                        if (ClientChallengeState.lockControls() && key.contains("controls")) {
                            button.field_22763 = false;
                        }
                        if (ClientChallengeState.lockMouseOptions() && key.contains("mouse")) {
                            button.field_22763 = false;
                        }
                        if (ClientChallengeState.lockLanguageOptions() && key.contains("language")) {
                            button.field_22763 = false;
                        }
                    } else {
                        // Non-translatable labels also match "key". For example, a label reading
                        // "Key Binds" lower-cases to "key binds" and is disabled.
                        if (ClientChallengeState.lockControls() && (text.contains("controls") || text.contains("key"))) {
                            button.field_22763 = false;
                        }
                    }

                    // This text check runs after both branches, so a translatable button can be
                    // disabled for mouse either by its key or by its displayed text.
                    if (ClientChallengeState.lockMouseOptions() && text.contains("mouse")) {
                        button.field_22763 = false;
                    }
                } else if (widget instanceof class_357 slider) {
                    // Matching is by substring on lower-cased text, so any slider whose label
                    // contains "fov" is deactivated.
                    if (ClientChallengeState.lockFov() && text.contains("fov")) {
                        slider.field_22763 = false;
                    }
                }
            }
        }
    }
}
