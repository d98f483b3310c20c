package com.dranero.fiz.api.im;

/**
 * Kind of an instant message.
 */
public enum IMMessageTypeEnum {
	Text,
	SOMETHING_ELSE
}
