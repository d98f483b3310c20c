package com.dranero.fiz.api.wall;

/**
 * Mood attached to a comment; STAR marks a best moment.
 */
public enum MoodEnum {
	STAR,
	SOMETHING_ELSE
}
