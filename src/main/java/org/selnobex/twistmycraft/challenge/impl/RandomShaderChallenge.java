/*
 * Shows a randomly picked shader for 120 seconds and swaps it every 100 client ticks. The pick
 * lives in the instance data under "shaderId", which getShaderId reads for ShaderChallenge, and
 * the tick of the next swap lives under "nextRoll". onClientStart rolls once, and onClientTick
 * rolls again whenever a swap is due.
 */
package org.selnobex.twistmycraft.challenge.impl;

import java.util.List;
import java.util.Random;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "random_shader",
        name = "Shader Roulette",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class RandomShaderChallenge extends ShaderChallenge {
    @Override
    public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
        this.roll(context, instance);
    }

    @Override
    public void onClientTick(ChallengeClientContext context, ChallengeInstance instance) {
        Integer nextRoll = instance.getData("nextRoll", Integer.class);
        // A missing nextRoll also triggers a roll; after an empty shader list, roll clears
        // shaderId without scheduling, so rolling is retried every tick.
        if (nextRoll == null || context.getTickCounter() >= nextRoll) {
            this.roll(context, instance);
        }
    }

    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        return instance.getData("shaderId", class_2960.class);
    }

    private void roll(ChallengeClientContext context, ChallengeInstance instance) {
        List<class_2960> shaders = context.getAvailableShaders();
        if (shaders.isEmpty()) {
            instance.putData("shaderId", null);
            return;
        }
        Random random = new Random();
        class_2960 current = instance.getData("shaderId", class_2960.class);
        class_2960 selected = shaders.get(random.nextInt(shaders.size()));
        // Rerolls until the new shader differs from the current one; a single-entry list skips the
        // loop so it cannot spin forever.
        if (shaders.size() > 1) {
            while (selected.equals(current)) {
                selected = shaders.get(random.nextInt(shaders.size()));
            }
        }
        instance.putData("shaderId", selected);
        // Example: a roll at tick 250 schedules the next one for tick 350.
        instance.putData("nextRoll", (int) context.getTickCounter() + 100);
    }
}
