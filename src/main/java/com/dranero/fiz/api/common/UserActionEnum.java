/*
 * Enumerates six constants: five named user actions and a SOMETHING_ELSE value.
 */
package com.dranero.fiz.api.common;

public enum UserActionEnum {
	CREATED, UPDATED, MARK_COMPLETED, DELETED, IMPORTED,
	
	SOMETHING_ELSE;
	
}
