/*
 * Seals getShader so subclasses provide the shader id only through getShaderId, with the same
 * instance.
 */
package org.selnobex.twistmycraft.challenge;

import net.minecraft.class_2960;

public abstract class ShaderChallenge extends Challenge {
    protected abstract class_2960 getShaderId(ChallengeInstance instance);

    @Override
    public final class_2960 getShader(ChallengeInstance instance) {
        return getShaderId(instance);
    }
}
