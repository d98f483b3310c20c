/*
 * Choices passed to IEventApi update and delete, and returned by their option queries.
 */
package com.dranero.fiz.api.event;

public enum RecurrencyActionOptionEnum {
	All, 
	OnlyOne, 
	OnlyAfter,
	AndParent,
	SOMETHING_ELSE;
}
