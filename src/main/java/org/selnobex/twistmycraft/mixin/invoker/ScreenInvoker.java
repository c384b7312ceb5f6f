/*
 * Mixin invoker exposing class_437's method_37063. The child must satisfy all three type bounds,
 * and the call hands back that same typed child.
 */
package org.selnobex.twistmycraft.mixin.invoker;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenInvoker {
    @Invoker("method_37063")
    <T extends class_364 & class_4068 & class_6379> T invokeAddDrawableChild(T child);
}
