/*
 * Mixin accessor interface that lets other code read and replace the field_55868 value of
 * class_744 as a class_241, through a paired getter and setter.
 */
package org.selnobex.twistmycraft.mixin.accessor;

import net.minecraft.class_241;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_744.class)
public interface InputAccessor {
    @Accessor("field_55868")
    class_241 getMovementVector();

    @Accessor("field_55868")
    void setMovementVector(class_241 movementVector);
}
