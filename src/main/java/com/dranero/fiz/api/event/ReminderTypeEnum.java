package com.dranero.fiz.api.event;

/**
 * Kind of reminder. NONE means no reminder, SNOOZE a notification before the occurrence. Values
 * the client does not know decode as SOMETHING_ELSE.
 */
public enum ReminderTypeEnum
{
	NONE,
	SNOOZE,
	SOMETHING_ELSE,
}
