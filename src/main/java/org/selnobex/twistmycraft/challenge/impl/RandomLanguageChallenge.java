/*
 * Switches the client to a randomly chosen language for 120 seconds and restores the earlier one
 * when it ends. onClientStart remembers the current language in the context before changing it,
 * and onClientStop reads that remembered code back; lockLanguageOptions returns true.
 */
package org.selnobex.twistmycraft.challenge.impl;

import java.util.List;
import java.util.Random;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "random_language",
        name = "Random Language",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class RandomLanguageChallenge extends Challenge {
    @Override
    public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
        context.rememberLanguage();

        // With an empty list the method returns right after remembering, so the language is never
        // changed and stop simply reapplies it.
        List<String> languageCodes = context.getAvailableLanguageCodes();
        if (languageCodes.isEmpty()) {
            return;
        }

        Random random = new Random();
        String current = context.getRememberedLanguageCode();
        String selected = languageCodes.get(random.nextInt(languageCodes.size()));

        // Rerolls until the pick differs from the remembered code; with one entry the loop is
        // skipped, since it could never end if that entry were the current language.
        if (languageCodes.size() > 1) {
            while (selected.equals(current)) {
                selected = languageCodes.get(random.nextInt(languageCodes.size()));
            }
        }

        context.setLanguage(selected);
        // reloadResources follows setLanguage here and in onClientStop, so the new language is
        // applied in both directions.
        context.reloadResources();
    }

    @Override
    public void onClientStop(ChallengeClientContext context, ChallengeInstance instance) {
        // Skips the restore while an instance with this id is still active, so an overlapping run
        // keeps its chosen language.
        if (context.hasActiveChallenge(this.getId())) {
            return;
        }

        String rememberedLanguageCode = context.getRememberedLanguageCode();

        if (rememberedLanguageCode == null) {
            return;
        }

        context.setLanguage(rememberedLanguageCode);
        context.reloadResources();
    }

    @Override
    public boolean lockLanguageOptions() {
        return true;
    }
}
