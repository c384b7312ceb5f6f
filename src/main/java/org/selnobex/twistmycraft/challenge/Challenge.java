/*
 * Base class for every challenge. Id, name, mode, timing and duration come from the
 * ChallengeDefinition annotation on the concrete subclass. Subclasses override whichever client
 * and server lifecycle hooks, boolean control flags and nullable FOV, shader or viewport-mask
 * overrides they need; by default the hooks do nothing, the flags are false and the overrides are
 * null.
 */
package org.selnobex.twistmycraft.challenge;

import net.minecraft.class_2960;

public abstract class Challenge {
	/**
	 * Read from the runtime class of each instance. It is null for a subclass without the
	 * annotation, and every getter below would then throw NullPointerException; ChallengeRegistry
	 * only instantiates annotated classes.
	 */
	private final ChallengeDefinition definition = getClass().getAnnotation(ChallengeDefinition.class);

	public final String getId() {
		return definition.id();
	}

	public final String getName() {
		return definition.name();
	}

	public final ChallengeMode getMode() {
		return definition.mode();
	}

	public final ChallengeTiming getTiming() {
		return definition.timing();
	}

	public final int getDurationSeconds() {
		return definition.durationSeconds();
	}

	/**
	 * Converts seconds at 20 ticks each, with a floor of 1. Thirty seconds gives 600 ticks, and
	 * the annotation default of 0 gives 1.
	 */
	public final int getDurationTicks() {
		return Math.max(1, getDurationSeconds() * 20);
	}

	public void onServerStart(ChallengeServerContext context, ChallengeInstance instance) {
	}

	public void onServerTick(ChallengeServerContext context, ChallengeInstance instance) {
	}

	public void onServerStop(ChallengeServerContext context, ChallengeInstance instance) {
	}

	public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
	}

	public void onClientTick(ChallengeClientContext context, ChallengeInstance instance) {
	}

	public void onClientStop(ChallengeClientContext context, ChallengeInstance instance) {
	}

	/**
	 * The flag and override methods below are queried per challenge; they return false or null
	 * unless a subclass overrides them.
	 */
	public boolean invertMovement() {
		return false;
	}

	public boolean preventJump() {
		return false;
	}

	public boolean offCenter() {
		return false;
	}

	public boolean stretched() {
		return false;
	}

	public boolean lockControls() {
		return false;
	}

	public boolean lockMouseOptions() {
		return false;
	}

	public boolean lockLanguageOptions() {
		return false;
	}

	public boolean lockFov() {
		return false;
	}

	public boolean forceInvertMouse() {
		return false;
	}

	public Double getFovOverride(double originalFov, ChallengeInstance instance) {
		return null;
	}

	public class_2960 getShader(ChallengeInstance instance) {
		return null;
	}

	public ViewportMask getViewportMask(int screenWidth, int screenHeight, float tickDelta, long tickCounter, ChallengeInstance instance) {
		return null;
	}
}
