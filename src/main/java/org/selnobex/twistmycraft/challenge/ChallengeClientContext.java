/*
 * Client-side services passed to challenge hooks: an active-challenge check,
 * remember-and-read-back pairs for FOV, mouse inversion and language, language switching and
 * resource reloading, shader loading and disabling, and a tick counter.
 */
package org.selnobex.twistmycraft.challenge;

import java.util.List;

import net.minecraft.class_2960;

public interface ChallengeClientContext {
	boolean hasActiveChallenge(String challengeId);

	void rememberFov();

	Double getRememberedFov();

	void rememberInvertMouse();

	Boolean getRememberedInvertMouse();

	void rememberLanguage();

	String getRememberedLanguageCode();

	void setLanguage(String languageCode);

	List<String> getAvailableLanguageCodes();

	void reloadResources();

	void loadShader(class_2960 shaderId);

	void disableShader();

	class_2960 getLoadedShader();

	List<class_2960> getAvailableShaders();

	long getTickCounter();
}
