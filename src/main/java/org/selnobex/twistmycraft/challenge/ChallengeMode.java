/*
 * Names the side a challenge runs on: client or server.
 */
package org.selnobex.twistmycraft.challenge;

public enum ChallengeMode {
	CLIENT,
	SERVER
}
