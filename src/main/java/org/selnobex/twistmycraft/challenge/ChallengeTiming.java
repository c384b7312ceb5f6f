package org.selnobex.twistmycraft.challenge;

/**
 * INSTANT challenges are expected to act once; TIMED ones last for the definition's duration.
 */
public enum ChallengeTiming {
	INSTANT,
	TIMED
}
