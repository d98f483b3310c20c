package com.dranero.fiz.api.event;

/**
 * Answer of an attendee to an event invitation. Values the client does not know decode as
 * SOMETHING_ELSE.
 */
public enum AttendeeResponseEnum
{
	NEEDS_ACTION,
	ACCEPTED,
	DECLINED,
	TENTATIVE,
	SOMETHING_ELSE,
}
