package com.dranero.fiz.api.launchpad;

/**
 * Icon shown on the call-to-action of a launchpad activity.
 */
public enum CallToActionIconEnum {
	NONE,
	ARROW,
	PLUS,
	SOMETHING_ELSE
}
