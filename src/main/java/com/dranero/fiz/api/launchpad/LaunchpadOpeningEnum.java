/*
 * Names the ways a launchpad can be opened, each tagged with a one-character letter.
 */
package com.dranero.fiz.api.launchpad;

public enum LaunchpadOpeningEnum {
	FAMILY_CREATED('c'),
	FAMILY_JOINED('j'),
	ONCE_RETURNING('r'),
	FIRST_OF_DAY('f'),
	OTHERS('o'),
	SOMETHING_ELSE('*'),
	;

	public final char letter;

	LaunchpadOpeningEnum(char letter) {
		this.letter = letter;
	}
}
