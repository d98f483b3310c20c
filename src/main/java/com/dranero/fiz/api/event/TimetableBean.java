package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;

import java.util.Date;

/**
 * A timetable as the server returns it: the input fields plus owner, family, creation date and
 * the rights of the current user. It is shown through a CalendarTimetableBean of the calendar list.
 */
@EncodableClass(id = 39)
public class TimetableBean extends TimetableInputBean
{
	private static final long serialVersionUID = 4417205236190518637L;

	private Long accountId;
	private Long familyId;
	private Date creationDate;
	private FizRightBean rights;

	public TimetableBean()
	{
	}

	public Long getAccountId()
	{
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	public Long getFamilyId()
	{
		return familyId;
	}

	@Encodable(isNullable = true)
	public void setFamilyId(Long familyId)
	{
		this.familyId = familyId;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	@Encodable(isNullable = true)
	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public FizRightBean getRights()
	{
		return rights;
	}

	@Encodable(isNullable = true)
	public void setRights(FizRightBean rights)
	{
		this.rights = rights;
	}

	@Override
	public String toString()
	{
		return "TimetableBean [accountId=" + accountId + ", familyId=" + familyId + ", creationDate=" + creationDate + ", rights=" + rights + "]";
	}
}
