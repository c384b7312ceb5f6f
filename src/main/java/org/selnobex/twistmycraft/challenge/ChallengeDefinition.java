/*
 * Runtime-retained type annotation from which Challenge reads its id, name, mode, timing and
 * duration. The duration defaults to 0 seconds.
 */
package org.selnobex.twistmycraft.challenge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChallengeDefinition {
	String id();

	String name();

	ChallengeMode mode();

	ChallengeTiming timing();

	int durationSeconds() default 0;
}
