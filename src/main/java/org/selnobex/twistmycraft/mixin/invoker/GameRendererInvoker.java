/*
 * Mixin invoker that exposes class_757's method_62904, so callers can run it directly with a
 * class_2960 identifier.
 */
package org.selnobex.twistmycraft.mixin.invoker;

import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_757.class)
public interface GameRendererInvoker {
    @Invoker("method_62904")
    void invokeSetPostProcessor(class_2960 id);
}
