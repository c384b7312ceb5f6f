package org.selnobex.twistmycraft.challenge;

import java.util.HashMap;
import java.util.Map;

/**
 * One activation of a challenge, identified by the token the server hands out; the data map keeps
 * whatever the challenge's hooks store between ticks.
 */
public final class ChallengeInstance {
	private final long token;
	private final Challenge challenge;
	private final int totalTicks;
	/**
	 * Only the remaining count changes after construction; the total stays as given, so remaining
	 * / total is the fraction still to run.
	 */
	private int remainingTicks;
	private final Map<String, Object> data = new HashMap<>();

	public ChallengeInstance(long token, Challenge challenge, int totalTicks, int remainingTicks) {
		this.token = token;
		this.challenge = challenge;
		this.totalTicks = totalTicks;
		this.remainingTicks = remainingTicks;
	}

	public long getToken() {
		return token;
	}

	public Challenge getChallenge() {
		return challenge;
	}

	public int getTotalTicks() {
		return totalTicks;
	}

	public int getRemainingTicks() {
		return remainingTicks;
	}

	public void setRemainingTicks(int remainingTicks) {
		this.remainingTicks = remainingTicks;
	}

	/**
	 * Null is a valid value, so a key can be cleared without being removed.
	 */
	public void putData(String key, Object value) {
		data.put(key, value);
	}

	/**
	 * Null when the key is absent or holds a value of another type.
	 */
	public <T> T getData(String key, Class<T> type) {
		Object value = data.get(key);
		// isInstance is false for null, so a key cleared to null also reads back as null. Pass a
		// boxed class such as Integer.class, because int.class never matches.
		return type.isInstance(value) ? type.cast(value) : null;
	}
}
