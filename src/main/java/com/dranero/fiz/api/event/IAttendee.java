package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * A family member invited to an event, with the answer given and the role held.
 */
@EncodableClass(id = 1130721369)
public interface IAttendee extends Serializable
{
	Long getAccountId();

	@Encodable
	void setAccountId(Long accountId);

	AttendeeResponseEnum getAttendeeResponse();

	@Encodable(isNullable = true)
	void setAttendeeResponse(AttendeeResponseEnum attendeeResponse);

	AttendeeStatusEnum getAttendeeStatus();

	@Encodable(isNullable = true)
	void setAttendeeStatus(AttendeeStatusEnum attendeeStatus);
}
