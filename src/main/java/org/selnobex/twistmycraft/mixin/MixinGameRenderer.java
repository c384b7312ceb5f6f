/*
 * Changes world rendering for two visual challenges. applyWorldTransforms intercepts the arguments
 * of the class_761.method_22710 call inside method_3188. It replaces the fifth argument, a
 * Matrix4f, with a copy that is scaled, translated, or both. disableF4 cancels method_3184 at its
 * start while a shader challenge is active.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_310;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_757.class)
public class MixinGameRenderer {
    @Shadow @Final private class_310 field_4015;

    @ModifyArgs(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_761;method_22710(Lnet/minecraft/class_9922;Lnet/minecraft/class_9779;ZLnet/minecraft/class_4184;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lcom/mojang/blaze3d/buffers/GpuBufferSlice;Lorg/joml/Vector4f;Z)V"))
    private void applyWorldTransforms(Args args) {
        // With neither challenge active, the original arguments pass through untouched.
        if (!ClientChallengeState.stretched() && !ClientChallengeState.offCenter()) {
            return;
        }

        Matrix4f positionMatrix = args.get(4);
        // The copy is what gets transformed, so the matrix object held by the caller is left as it
        // was.
        Matrix4f transformed = new Matrix4f(positionMatrix);

        if (ClientChallengeState.stretched()) {
            // JOML's scale multiplies on the right, so x in the incoming coordinates is doubled
            // before the existing transform applies.
            transformed.scale(2.0F, 1.0F, 1.0F);
        }

        if (ClientChallengeState.offCenter()) {
            // This is applied after the scale, so the one-unit shift happens in the stretched
            // space. With both active, a point at x = 0.5 ends up at 2 × (0.5 − 1) = −1 before the
            // original matrix.
            transformed.translate(-1.0F, 0.0F, 0.0F);
        }

        args.set(4, transformed);
    }

    // Blocks the F4 toggle while a shader challenge is active.
    @Inject(method = "method_3184", at = @At("HEAD"), cancellable = true)
    private void disableF4(CallbackInfo ci) {
        if (ClientChallengeState.hasShaderChallenge()) {
            ci.cancel();
        }
    }
}
