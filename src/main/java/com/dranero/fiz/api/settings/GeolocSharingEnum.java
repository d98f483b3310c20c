package com.dranero.fiz.api.settings;

/**
 * When a member shares the position: always, never, or only in/out of places.
 */
public enum GeolocSharingEnum {
	ALWAYS,
	NEVER,
	PLACES,
	SOMETHING_ELSE
}
