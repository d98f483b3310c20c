package com.dranero.fiz.api.event;

/**
 * Kind of event. The birthday kinds and ANNIVERSARY belong to the special days calendar. Values the
 * client does not know decode as SOMETHING_ELSE.
 */
public enum EventTypeEnum
{
	UNKNOWN,
	BIRTHDAY,
	BIRTHDAY_ACCOUNT,
	BIRTHDAY_CUSTOM,
	ANNIVERSARY,
	SPECIAL_DAYS,
	TASK,
	EXTERNAL,
	SOMETHING_ELSE,
}
