package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Objects;

/**
 * Attendee record. Identity rests on accountId alone, so a set holds each member once.
 */
@EncodableClass(id = -2072984363)
public class AttendeeBean implements IAttendee
{
	private static final long serialVersionUID = 2254398114603563178L;

	private Long accountId;
	private AttendeeResponseEnum attendeeResponse;
	private AttendeeStatusEnum attendeeStatus;

	public AttendeeBean()
	{
	}

	@Override
	public Long getAccountId()
	{
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	@Override
	public AttendeeResponseEnum getAttendeeResponse()
	{
		return attendeeResponse;
	}

	@Override
	public void setAttendeeResponse(AttendeeResponseEnum attendeeResponse)
	{
		this.attendeeResponse = attendeeResponse;
	}

	@Override
	public AttendeeStatusEnum getAttendeeStatus()
	{
		return attendeeStatus;
	}

	@Override
	public void setAttendeeStatus(AttendeeStatusEnum attendeeStatus)
	{
		this.attendeeStatus = attendeeStatus;
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(accountId);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof AttendeeBean))
			return false;
		return Objects.equals(accountId, ((AttendeeBean) obj).accountId);
	}

	@Override
	public String toString()
	{
		return "AttendeeBean [accountId=" + accountId + ", attendeeResponse=" + attendeeResponse + ", attendeeStatus="
				+ attendeeStatus + "]";
	}
}
