/*
 * While ClientChallengeState.preventJump() is true, this clears the player class's shadowed
 * boolean field_3927 at the start of each method_6007 call.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_746;

import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class MixinClientPlayerEntity {
    @Shadow
    private boolean field_3927;

    /**
     * Because the hook runs at HEAD, the cleared value is what the rest of method_6007 sees on
     * that call. The check repeats on every call.
     */
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void disableAutoJumpIfNoJump(CallbackInfo ci) {
        if (ClientChallengeState.preventJump()) {
            field_3927 = false;
        }
    }
}
