/*
 * Names the card types and gives each one a single letter, exposed as a public final field.
 */
package com.dranero.fiz.api.launchpad;

public enum SmartCardTypeEnum {

	ACTIVITY('a'),
	EVENT('e'),
	INVITATION('i'),
	PREMIUM('p'),
	DIDYOUKNOW('d'),
	PROMOTION('b'),
	PROMOPREMIUMDISCOUNT('f');

	public final char letter; // unique id

	private SmartCardTypeEnum(char letter) {
		this.letter = letter;
	}
}
