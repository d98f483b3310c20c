package com.dranero.fiz.api.wall;

/**
 * What happened to the object a wall message refers to.
 */
public enum RefObjectActionEnum {
	CREATED,
	UPDATED,
	COMMENTED,
	MOOD_STAR,
	SOMETHING_ELSE
}
