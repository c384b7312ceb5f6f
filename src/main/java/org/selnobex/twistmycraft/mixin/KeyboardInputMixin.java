/*
 * When the client challenge state asks for inverted movement, this rewrites the input object's
 * state after the injected method has filled it in. The record in field_54155 is rebuilt with its
 * paired components exchanged, and the movement vector read through InputAccessor is negated.
 * While the flag is off, nothing changes.
 */
package org.selnobex.twistmycraft.mixin;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.selnobex.twistmycraft.mixin.accessor.InputAccessor;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public class KeyboardInputMixin {
    /**
     * The hook runs at TAIL, so it acts on the values the method has just set for this call.
     */
    @Inject(method = "method_3129", at = @At("TAIL"))
    private void invertMovement(CallbackInfo ci) {
        if (!ClientChallengeState.invertMovement()) {
            return;
        }
        class_744 input = (class_744) (Object) this;
        class_10185 original = input.field_54155;
        // Values go back in swapped order: comp_3160 comes before comp_3159, and comp_3162 before
        // comp_3161. The last three are passed through unchanged.
        input.field_54155 = new class_10185(
                original.comp_3160(),
                original.comp_3159(),
                original.comp_3162(),
                original.comp_3161(),
                original.comp_3163(),
                original.comp_3164(),
                original.comp_3165()
        );
        // Both components are negated. The constructor receives the negated field_1343 first and
        // the negated field_1342 second.
        class_241 movement = ((InputAccessor) input).getMovementVector();
        ((InputAccessor) input).setMovementVector(new class_241(-movement.field_1343, -movement.field_1342));
    }
}
