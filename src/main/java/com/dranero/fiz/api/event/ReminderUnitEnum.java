package com.dranero.fiz.api.event;

/**
 * Unit of a reminder value. The declaration order (MINUTE, HOUR, DAY) is relied on: the reminder
 * picker maps its unit strings onto values() by index and the custom reminder ordering sorts by
 * it.
 */
public enum ReminderUnitEnum
{
	MINUTE,
	HOUR,
	DAY,
	SOMETHING_ELSE,
}
