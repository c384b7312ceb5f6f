/*
 * Intercepts key events for the client's own window. While preventJump holds and the client's
 * field_1755 is null, press and repeat events for the jump key binding are cancelled before the
 * normal handler runs.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_304;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class MixinKeyboard {
    @Shadow
    @Final
    private class_310 field_1678;

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void handleChallenges(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // Events whose window handle differs from the client's window return early and are left
        // unchanged.
        if (window != this.field_1678.method_22683().method_4490()) {
            return;
        }

        // The check applies only while field_1755 is null; otherwise the event continues normally.
        if (ClientChallengeState.preventJump() && this.field_1678.field_1755 == null) {
            class_304 jumpKey = this.field_1678.field_1690.field_1903;
            // Release events pass through so the key's state can still clear.
            if (jumpKey.method_1417(key, scancode) && (action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT)) {
                // If method_1434 reports true, method_23481(false) is called before cancelling, so
                // the binding's state is reset as well as the event being dropped.
                if (jumpKey.method_1434()) {
                    jumpKey.method_23481(false);
                }
                ci.cancel();
            }
        }
    }
}
