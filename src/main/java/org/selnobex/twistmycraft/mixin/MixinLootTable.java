/*
 * While the random_drops challenge is active, replaces a loot table's output with one item chosen
 * from the ids in the item registry. It then cancels the normal roll, so the table adds nothing
 * else to the consumer.
 */
package org.selnobex.twistmycraft.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

import org.selnobex.twistmycraft.challenge.ServerChallengeManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_52.class)
public class MixinLootTable {
    @Inject(method = "method_51880", at = @At("HEAD"), cancellable = true)
    private void randomize(class_8567 context, long seed, Consumer<class_1799> lootConsumer, CallbackInfo ci) {
        if (!ServerChallengeManager.isChallengeActive("random_drops")) {
            return;
        }

        // Seeded from the roll's seed, so the same seed always picks the same item; a seed of 0
        // means an unseeded roll, as mob drops are.
        class_5819 random = seed == 0L ? class_5819.method_43047() : class_5819.method_43049(seed);
        // The registry's id set is copied into a list so an item can be picked by index. A seed
        // maps to the same item only while the set's iteration order stays the same.
        List<class_2960> ids = new ArrayList<>(class_7923.field_41178.method_10235());
        // The index comes from method_43048, with the list size as its argument.
        class_2960 id = ids.get(random.method_43048(ids.size()));
        class_1792 item = class_7923.field_41178.method_63535(id);
        // The count is always 1, whatever the table would have produced.
        class_1799 stack = new class_1799(item, 1);
        lootConsumer.accept(stack);
        ci.cancel();
    }
}
