package com.dranero.fiz.api.launchpad;

/**
 * Weather condition shown on the launchpad.
 */
public enum WeatherEnum {
	SUNNY,
	PARTLY_CLOUDY,
	CLOUDY,
	RAIN,
	STORM,
	SNOW,
	FOG,
	SOMETHING_ELSE
}
