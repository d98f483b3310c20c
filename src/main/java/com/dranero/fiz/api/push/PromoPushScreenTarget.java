/*
 * Values for the screen target held by PromoPushExtraPayload.
 */
package com.dranero.fiz.api.push;

public enum PromoPushScreenTarget {

	LAUNCHPAD,
	URL,
	LAUNCHPAD_SECTION,
    SOMETHING_ELSE;
	
}
