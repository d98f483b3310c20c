package com.dranero.fiz.api.event;

/**
 * Role of an attendee in an event. Values the client does not know decode as SOMETHING_ELSE.
 */
public enum AttendeeStatusEnum
{
	REQUIRED,
	OPTIONAL,
	ORGANIZER,
	SOMETHING_ELSE,
}
