package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.tools.recur.IHasRecurrency;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

/**
 * Fields a client sends to create or update a timetable (evttimetableput). The recurrency
 * descriptor (usually WEEKLY with an interval of the number of alternating weeks) is inlined, so its
 * properties travel flat beside these.
 */
@EncodableClass(id = 41)
public class TimetableInputBean implements Serializable, IHasMetaId, IHasClientSideOperationId, IHasRecurrency
{
	private static final long serialVersionUID = -7719046613921840211L;

	private MetaId metaId;
	private String clientOpId;
	private String name;
	private String emoji;
	private Date startDate;
	private Date endDate;
	private Date finishDate;
	private Boolean allDay;
	private Integer firstOccurrenceOffset;
	private Integer calendarFirstDayOfWeek;
	private Boolean showWeekends;
	private String icalSubscriptionUrl;
	private Boolean reminderActivated;
	private ReminderTypeEnum defaultReminderType;
	private ReminderUnitEnum defaultReminderUnit;
	private Integer defaultReminderValue;
	private Boolean dailyBriefPushActivated;
	private Boolean dailyBriefNothingPlannedActivated;
	private Boolean sharedToAll;
	private Set<Long> sharedMemberIds;
	private RecurrencyDescriptor recurrencyDescriptor;
	private transient TimeZone timeZone;

	public TimetableInputBean()
	{
	}

	@Override
	public MetaId getMetaId()
	{
		return metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId)
	{
		this.metaId = metaId;
	}

	@Override
	public String getClientOpId()
	{
		return clientOpId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setClientOpId(String clientOpId)
	{
		this.clientOpId = clientOpId;
	}

	public String getName()
	{
		return name;
	}

	@Encodable(isNullable = true, maxUTF8length = 500)
	public void setName(String name)
	{
		this.name = name;
	}

	public String getEmoji()
	{
		return emoji;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.Emoji)
	public void setEmoji(String emoji)
	{
		this.emoji = emoji;
	}

	/**
	 * First day of the timetable period.
	 */
	@Override
	public Date getStartDate()
	{
		return startDate;
	}

	@Override
	@Encodable(isNullable = true)
	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * End of the first occurrence of the timetable period (for example the end of the first week).
	 */
	@Override
	public Date getEndDate()
	{
		return endDate;
	}

	@Override
	@Encodable(isNullable = true)
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	/**
	 * Last day of the whole timetable (for example the end of the school year).
	 */
	public Date getFinishDate()
	{
		return finishDate;
	}

	@Encodable(isNullable = true)
	public void setFinishDate(Date finishDate)
	{
		this.finishDate = finishDate;
	}

	@Override
	public Boolean getAllDay()
	{
		return allDay;
	}

	@Override
	@Encodable(isNullable = true)
	public void setAllDay(Boolean allDay)
	{
		this.allDay = allDay;
	}

	/**
	 * Index of the period (week) the timetable starts with when it alternates over several.
	 */
	public Integer getFirstOccurrenceOffset()
	{
		return firstOccurrenceOffset;
	}

	@Encodable(isNullable = true)
	public void setFirstOccurrenceOffset(Integer firstOccurrenceOffset)
	{
		this.firstOccurrenceOffset = firstOccurrenceOffset;
	}

	public Integer getCalendarFirstDayOfWeek()
	{
		return calendarFirstDayOfWeek;
	}

	@Encodable(isNullable = true)
	public void setCalendarFirstDayOfWeek(Integer calendarFirstDayOfWeek)
	{
		this.calendarFirstDayOfWeek = calendarFirstDayOfWeek;
	}

	public Boolean getShowWeekends()
	{
		return showWeekends;
	}

	@Encodable(isNullable = true)
	public void setShowWeekends(Boolean showWeekends)
	{
		this.showWeekends = showWeekends;
	}

	/**
	 * Set when the timetable is fed from an iCal subscription.
	 */
	public String getIcalSubscriptionUrl()
	{
		return icalSubscriptionUrl;
	}

	@Encodable(isNullable = true)
	public void setIcalSubscriptionUrl(String icalSubscriptionUrl)
	{
		this.icalSubscriptionUrl = icalSubscriptionUrl;
	}

	public Boolean getReminderActivated()
	{
		return reminderActivated;
	}

	@Encodable(isNullable = true)
	public void setReminderActivated(Boolean reminderActivated)
	{
		this.reminderActivated = reminderActivated;
	}

	public ReminderTypeEnum getDefaultReminderType()
	{
		return defaultReminderType;
	}

	@Encodable(isNullable = true)
	public void setDefaultReminderType(ReminderTypeEnum defaultReminderType)
	{
		this.defaultReminderType = defaultReminderType;
	}

	public ReminderUnitEnum getDefaultReminderUnit()
	{
		return defaultReminderUnit;
	}

	@Encodable(isNullable = true)
	public void setDefaultReminderUnit(ReminderUnitEnum defaultReminderUnit)
	{
		this.defaultReminderUnit = defaultReminderUnit;
	}

	public Integer getDefaultReminderValue()
	{
		return defaultReminderValue;
	}

	@Encodable(isNullable = true)
	public void setDefaultReminderValue(Integer defaultReminderValue)
	{
		this.defaultReminderValue = defaultReminderValue;
	}

	public Boolean getDailyBriefPushActivated()
	{
		return dailyBriefPushActivated;
	}

	@Encodable(isNullable = true)
	public void setDailyBriefPushActivated(Boolean dailyBriefPushActivated)
	{
		this.dailyBriefPushActivated = dailyBriefPushActivated;
	}

	public Boolean getDailyBriefNothingPlannedActivated()
	{
		return dailyBriefNothingPlannedActivated;
	}

	@Encodable(isNullable = true)
	public void setDailyBriefNothingPlannedActivated(Boolean dailyBriefNothingPlannedActivated)
	{
		this.dailyBriefNothingPlannedActivated = dailyBriefNothingPlannedActivated;
	}

	public Boolean isSharedToAll()
	{
		return sharedToAll;
	}

	@Encodable(isNullable = true)
	public void setSharedToAll(Boolean sharedToAll)
	{
		this.sharedToAll = sharedToAll;
	}

	public Set<Long> getSharedMemberIds()
	{
		return sharedMemberIds;
	}

	@Encodable(isNullable = true)
	public void setSharedMemberIds(Set<Long> sharedMemberIds)
	{
		this.sharedMemberIds = sharedMemberIds;
	}

	@Override
	public RecurrencyDescriptor getRecurrencyDescriptor()
	{
		return recurrencyDescriptor;
	}

	@Override
	@Encodable(isNullable = true, isInlined = true)
	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor)
	{
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	/**
	 * Not sent: timetables are wall-clock based, so this is null unless the client sets it for its
	 * own recurrence computations.
	 */
	@Override
	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	@Override
	public void setTimeZone(TimeZone timeZone)
	{
		this.timeZone = timeZone;
	}

	@Override
	public String toString()
	{
		return "TimetableInputBean [metaId=" + metaId + ", clientOpId=" + clientOpId + ", name=" + name + ", emoji=" + emoji + ", startDate=" + startDate + ", endDate=" + endDate + ", finishDate=" + finishDate + ", allDay=" + allDay + "]";
	}
}
