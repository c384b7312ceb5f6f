/*
 * After the handler's method_11120 finishes with the received class_2678 packet, this queues a
 * task that opens a new IntroScreen through method_1507.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.selnobex.twistmycraft.client.IntroScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class MixinClientPlayNetworkHandler {
    @Inject(method = "method_11120", at = @At("TAIL"))
    private void onGameJoin(class_2678 packet, CallbackInfo ci) {
        // The screen switch goes through execute rather than calling method_1507 directly inside
        // the injection.
        class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new IntroScreen()));
    }
}
