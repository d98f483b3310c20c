package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.tools.recur.IHasRecurrency;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Fields a client sends to create or update an event (evtcreate, evtupdate, timetable entries,
 * special days). Every property is optional: on update a null property is left unchanged on the
 * server. The recurrency descriptor is inlined by the API methods, so its properties travel flat
 * beside these. Wire names differ from the Java names for eventType ("type"), toAll ("isToAll")
 * and private ("private").
 */
@EncodableClass(id = 1660334400)
public class EventInputBean implements Serializable, IHasMetaId, IHasClientSideOperationId, IHasRecurrency
{
	private static final long serialVersionUID = 3904581128472536271L;

	private MetaId metaId;
	private MetaId eventId;
	private String clientOpId;
	private String text;
	private String description;
	private String where;
	private Date startDate;
	private Date endDate;
	private Boolean allDay;
	private TimeZone timeZone;
	private MetaId calendarId;
	private MetaId placeId;
	private MetaId taskListId;
	private EventTypeEnum eventType;
	private String color;
	private MetaId colorId;
	private String emoji;
	private Boolean birthDateNoYear;
	private Set<? extends IAttendee> attendee;
	private IReminder reminder;
	private List<? extends IReminder> reminderList;
	private FizFile[] picture;
	private Boolean toAll;
	private Boolean isPrivate;
	private RecurrencyDescriptor recurrencyDescriptor;

	public EventInputBean()
	{
	}

	/**
	 * Shallow copy: collections, the descriptor and the pictures are shared with other.
	 */
	public EventInputBean(EventInputBean other)
	{
		this.metaId = other.metaId;
		this.eventId = other.eventId;
		this.clientOpId = other.clientOpId;
		this.text = other.text;
		this.description = other.description;
		this.where = other.where;
		this.startDate = other.startDate;
		this.endDate = other.endDate;
		this.allDay = other.allDay;
		this.timeZone = other.timeZone;
		this.calendarId = other.calendarId;
		this.placeId = other.placeId;
		this.taskListId = other.taskListId;
		this.eventType = other.eventType;
		this.color = other.color;
		this.colorId = other.colorId;
		this.emoji = other.emoji;
		this.birthDateNoYear = other.birthDateNoYear;
		this.attendee = other.attendee;
		this.reminder = other.reminder;
		this.reminderList = other.reminderList;
		this.picture = other.picture;
		this.toAll = other.toAll;
		this.isPrivate = other.isPrivate;
		this.recurrencyDescriptor = other.recurrencyDescriptor;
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

	public MetaId getEventId()
	{
		return eventId;
	}

	@Encodable(isNullable = true)
	public void setEventId(MetaId eventId)
	{
		this.eventId = eventId;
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

	public String getText()
	{
		return text;
	}

	@Encodable(isNullable = true)
	public void setText(String text)
	{
		this.text = text;
	}

	public String getDescription()
	{
		return description;
	}

	@Encodable(isNullable = true)
	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getWhere()
	{
		return where;
	}

	@Encodable(isNullable = true)
	public void setWhere(String where)
	{
		this.where = where;
	}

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

	@Override
	public Boolean getAllDay()
	{
		return allDay;
	}

	public Boolean isAllDay()
	{
		return allDay;
	}

	@Override
	@Encodable(isNullable = true)
	public void setAllDay(Boolean allDay)
	{
		this.allDay = allDay;
	}

	@Override
	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	@Override
	@Encodable(isNullable = true)
	public void setTimeZone(TimeZone timeZone)
	{
		this.timeZone = timeZone;
	}

	public MetaId getCalendarId()
	{
		return calendarId;
	}

	@Encodable(isNullable = true)
	public void setCalendarId(MetaId calendarId)
	{
		this.calendarId = calendarId;
	}

	public MetaId getPlaceId()
	{
		return placeId;
	}

	@Encodable(isNullable = true)
	public void setPlaceId(MetaId placeId)
	{
		this.placeId = placeId;
	}

	public MetaId getTaskListId()
	{
		return taskListId;
	}

	@Encodable(isNullable = true)
	public void setTaskListId(MetaId taskListId)
	{
		this.taskListId = taskListId;
	}

	public EventTypeEnum getEventType()
	{
		return eventType;
	}

	@Encodable(value = "type", isNullable = true)
	public void setEventType(EventTypeEnum eventType)
	{
		this.eventType = eventType;
	}

	public String getColor()
	{
		return color;
	}

	@Encodable(isNullable = true)
	public void setColor(String color)
	{
		this.color = color;
	}

	public MetaId getColorId()
	{
		return colorId;
	}

	@Encodable(isNullable = true)
	public void setColorId(MetaId colorId)
	{
		this.colorId = colorId;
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

	public Boolean getBirthDateNoYear()
	{
		return birthDateNoYear;
	}

	@Encodable(isNullable = true)
	public void setBirthDateNoYear(Boolean birthDateNoYear)
	{
		this.birthDateNoYear = birthDateNoYear;
	}

	public Set<? extends IAttendee> getAttendee()
	{
		return attendee;
	}

	@Encodable(isNullable = true)
	public void setAttendee(Set<? extends IAttendee> attendee)
	{
		this.attendee = attendee;
	}

	public IReminder getReminder()
	{
		return reminder;
	}

	@Encodable(isNullable = true)
	public void setReminder(IReminder reminder)
	{
		this.reminder = reminder;
	}

	public List<? extends IReminder> getReminderList()
	{
		return reminderList;
	}

	@Encodable(isNullable = true)
	public void setReminderList(List<? extends IReminder> reminderList)
	{
		this.reminderList = reminderList;
	}

	public FizFile[] getPicture()
	{
		return picture;
	}

	@Encodable(isNullable = true)
	public void setPicture(FizFile[] picture)
	{
		this.picture = picture;
	}

	/**
	 * True when the event concerns the whole family, so the attendee set is ignored.
	 */
	public Boolean isToAll()
	{
		return toAll;
	}

	@Encodable(value = "isToAll", isNullable = true)
	public void setToAll(Boolean toAll)
	{
		this.toAll = toAll;
	}

	public Boolean isPrivate()
	{
		return isPrivate;
	}

	public Boolean getPrivate()
	{
		return isPrivate;
	}

	@Encodable(value = "private", isNullable = true)
	public void setPrivate(Boolean isPrivate)
	{
		this.isPrivate = isPrivate;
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

	@Override
	public String toString()
	{
		return "EventInputBean [metaId=" + metaId + ", eventId=" + eventId + ", text=" + text + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", allDay=" + allDay + ", eventType=" + eventType + ", calendarId=" + calendarId
				+ ", recurrencyDescriptor=" + recurrencyDescriptor + "]";
	}
}
