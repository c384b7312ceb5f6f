/*
 * Brackets the options class's method_1640 with two ClientChallengeState hooks. beforeOptionsWrite
 * runs at the start, afterOptionsWrite at the end, and both receive the options instance.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_315;

import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
public class MixinGameOptions {
    @Inject(method = "method_1640", at = @At("HEAD"))
    private void beforeWrite(CallbackInfo ci) {
        ClientChallengeState.beforeOptionsWrite((class_315) (Object) this);
    }

    /**
     * The TAIL hook runs only when execution reaches the method's last return. If the method
     * throws or returns early, afterOptionsWrite is not called for that write.
     */
    @Inject(method = "method_1640", at = @At("TAIL"))
    private void afterWrite(CallbackInfo ci) {
        ClientChallengeState.afterOptionsWrite((class_315) (Object) this);
    }
}
