/*
 * Holds one calendar event's data behind the IEvent accessors, and nearly every accessor reads or
 * writes a single private field directly. References such as dates, collections and maps are
 * stored and returned without copying. A few accessors behave differently: getMetaId and setMetaId
 * go through eventId, the primitive flags allDay, bestMoment and moodStarShortcut are boxed on the
 * way out, and the picture-URI array pair keeps nothing. Equality and hashing rest on eventId
 * alone, so beans with the same id count as equal whatever their other fields hold. No field is
 * derived from another, and no call order is required.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.color.ColorBean;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

@EncodableClass
public class EventBean implements IEvent
{
	private static final long serialVersionUID = -3335346650228953483L;
	private Long accountId;
	private Date startDate;
	private Date endDate;
	private TimeZone timezone;
	private Date creationDate;
	private Date modifDate;
	/**
	 * Identifiants
	 */
	private MetaId eventId;
	private MetaId eventMasterId;
	private MetaId recurrencyExceptionOfId;
	private EventTypeEnum eventType;
	private boolean isToAll;
	private boolean isPrivate;
	private MetaId familyId;
	private MetaId placeId;
	private MetaId refPersonId;
	// Moods
	private Map<Long, Set<MoodEnum>> moodMap;
	/**
	 * Primitive, so it is false until set, and its setter ignores null rather than clearing it.
	 */
	private boolean bestMoment;
	/**
	 * Primitive like bestMoment, so it stays false until a non-null value is set.
	 */
	private boolean moodStarShortcut;
	private List<? extends IMedia> medias;
	private URI pictureURI;
	private MetaId calendarId; // CalendarId -> What calendar this event is part of.
	private RecurrencyDescriptor recurrency;
	private String description;
	private String where;
	private String refPersonName;
	private String text;
	private SortedSet<? extends IComment> eventComments;
	private String clientOpId;

	/**
	 * Primitive, so getAllDay never returns null and setAllDay cannot store null.
	 */
	private boolean allDay;
	private String emoji;
	private Integer occurenceIndex;
	private Boolean editable; // Tells if this user can edit the event
	private IReminder reminder;
	/**
	 * Held separately from reminder, so setting one leaves the other unchanged.
	 */
	private List<? extends IReminder> reminderList;
	/**
	 * color, colorBean and colorIdLong are three independent fields. Setting one leaves the others
	 * untouched, so keeping them consistent is up to callers.
	 */
	private String color;
	private ColorBean colorBean;
	private Long colorIdLong;

	/**
	 * Held separately from attendeeIds, and this class does not keep the two sets in step.
	 */
	private Set<? extends IAttendee> attendees;
	private Set<Long> attendeeIds;
	/**
	 * Boxed, so unlike allDay it can be null as well as true or false.
	 */
	private Boolean birthDateNoYear;
	//--- Last change digest
	private UserActionEnum lastAction;
	private Date lastActionDate;
	private Long lastActionAuthor;
	private MetaId taskListId;
	private MetaId externalImportId;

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
	public String getDescription()
	{
		return description;
	}

	@Override
	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public Date getStartDate()
	{
		return startDate;
	}

	@Override
	public void setStartDate(Date startDate)
	{
		// Stores the Date reference itself, so mutating that Date later also changes this event's
		// start.
		this.startDate = startDate;
	}

	@Override
	public Date getEndDate()
	{
		return endDate;
	}

	@Override
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	@Override
	public TimeZone getTimeZone()
	{
		return timezone;
	}

	@Override
	public void setTimeZone(TimeZone timezone)
	{
		this.timezone = timezone;
	}

	@Override
	public MetaId getEventId()
	{
		return eventId;
	}

	@Override
	public void setEventId(MetaId eventId)
	{
		this.eventId = eventId;
	}

	@Override
	public MetaId getMetaId()
	{
		// Goes through getEventId rather than the field, so a subclass override of getEventId also
		// changes the meta id.
		return getEventId();
	}

	@Override
	public void setMetaId(MetaId metaId)
	{
		// Delegates to setEventId, so setMetaId and setEventId write the same field.
		setEventId(metaId);
	}

	@Override
	public MetaId getEventMasterId()
	{
		return eventMasterId;
	}

	@Override
	public void setEventMasterId(MetaId eventMasterId)
	{
		this.eventMasterId = eventMasterId;
	}

	@Override
	public MetaId getRecurrencyExceptionOfId()
	{
		return recurrencyExceptionOfId;
	}

	@Override
	public void setRecurrencyExceptionOfId(MetaId recurrencyExceptionOfId)
	{
		this.recurrencyExceptionOfId = recurrencyExceptionOfId;
	}

	@Override
	public EventTypeEnum getEventType()
	{
		return eventType;
	}

	@Override
	public void setEventType(EventTypeEnum type)
	{
		eventType = type;
	}

	@Override
	public Date getModifDate()
	{
		return modifDate;
	}

	@Override
	public void setModifDate(Date modifDate)
	{
		this.modifDate = modifDate;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	@Override
	public URI getPictureURI()
	{
		return pictureURI;
	}

	@Override
	public void setPictureURI(URI pictureURI)
	{
		this.pictureURI = pictureURI;
	}

	@Override
	public MetaId getPlaceId()
	{
		return placeId;
	}

	@Override
	public void setPlaceId(MetaId placeId)
	{
		this.placeId = placeId;
	}

	@Override
	public String getWhere()
	{
		return where;
	}

	@Override
	public void setWhere(String location)
	{
		this.where = location;
	}

	@Override
	public MetaId getRefPersonId()
	{
		return refPersonId;
	}

	@Override
	public void setRefPersonId(MetaId refPersonId)
	{
		this.refPersonId = refPersonId;
	}

	@Override
	public String getText()
	{
		return text;
	}

	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public SortedSet<? extends IComment> getComments()
	{
		return eventComments;
	}

	@Override
	public void setComments(SortedSet<? extends IComment> eventComments)
	{
		this.eventComments = eventComments;
	}

	@Override
	public Boolean getAllDay()
	{
		// The primitive field is autoboxed, so the result is never null.
		return allDay;
	}

	@Override
	public void setAllDay(Boolean allDay)
	{
		// Unboxing happens here, so a null argument throws NullPointerException instead of being
		// ignored as it is in setBestMoment.
		this.allDay = allDay;
	}

	@Override
	public String getRefPersonName()
	{
		return refPersonName;
	}

	@Override
	public void setRefPersonName(String refPersonName)
	{
		this.refPersonName = refPersonName;
	}

	@Override
	public Integer getOccurenceIndex()
	{
		return occurenceIndex;
	}

	@Override
	public void setOccurenceIndex(Integer occurenceIndex)
	{
		this.occurenceIndex = occurenceIndex;
	}

	@Override
	public Boolean getEditable()
	{
		return editable;
	}

	@Override
	public void setEditable(Boolean editable)
	{
		this.editable = editable;
	}

	@Override
	public IReminder getReminder()
	{
		return reminder;
	}

	@Override
	public void setReminder(IReminder reminder)
	{
		this.reminder = reminder;
	}

	@Override
	public List<? extends IReminder> getReminderList()
	{
		return reminderList;
	}

	@Override
	public void setReminderList(List<? extends IReminder> reminderList)
	{
		this.reminderList = reminderList;
	}

	@Override
	public String getColor()
	{
		return color;
	}

	@Override
	public void setColor(String color)
	{
		this.color = color;
	}

	@Override
	public ColorBean getColorInfo()
	{
		return colorBean;
	}

	@Override
	public void setColorInfo(ColorBean colorBean)
	{
		this.colorBean = colorBean;
	}

	public Long getColorIdLong()
	{
		return colorIdLong;
	}

	public void setColorIdLong(Long colorIdLong)
	{
		this.colorIdLong = colorIdLong;
	}

	@Deprecated(forRemoval = true, since = "2022/09/28")
	@Override
	public Set<? extends IAttendee> getAttendees()
	{
		return attendees;
	}

	@Deprecated(forRemoval = true, since = "2022/09/28")
	@Override
	public void setAttendees(Set<? extends IAttendee> attendees)
	{
		this.attendees = attendees;
	}

	@Override
	public Set<Long> getAttendeeIds()
	{
		return attendeeIds;
	}

	@Override
	public void setAttendeeIds(Set<Long> attendeeIds)
	{
		this.attendeeIds = attendeeIds;
	}

	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap()
	{
		return moodMap;
	}

	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap)
	{
		// Keeps the caller's map itself, so later changes to that map show up through getMoodMap.
		this.moodMap = moodMap;
	}

	@Override
	public Boolean getBestMoment()
	{
		// Autoboxes the primitive field, so false rather than null is returned before any value is
		// set.
		return bestMoment;
	}

	/**
	 * A null argument is ignored and keeps the previous value.
	 */
	@Override
	public void setBestMoment(Boolean bestMoment)
	{
		if (bestMoment != null) {
			this.bestMoment = bestMoment;
		}
	}

	@Override
	public Boolean isMoodStarShortcut()
	{
		return moodStarShortcut;
	}

	/**
	 * A null argument is ignored, and isMoodStarShortcut returns false until set.
	 */
	@Override
	@Generator("com.dranero.fiz.apiimpl.wall.WallMessageMoodStarShortcutGenerator")
	public void setMoodStarShortcut(Boolean moodStarShortcut)
	{
		if (moodStarShortcut != null) {
			this.moodStarShortcut = moodStarShortcut;
		}
	}

	@Override
	public MetaId getCalendarId()
	{
		return calendarId;
	}

	@Override
	public void setCalendarId(MetaId calendarId)
	{
		this.calendarId = calendarId;
	}

	@Override
	public RecurrencyDescriptor getRecurrencyDescriptor()
	{
		return recurrency;
	}

	@Override
	public void setRecurrencyDescriptor(RecurrencyDescriptor descriptor)
	{
		// Stored as given; nothing here checks it against startDate, endDate or occurenceIndex.
		recurrency = descriptor;
	}

	@Override
	public boolean isToAll()
	{
		// Primitive field, so it is false until setToAll is called.
		return isToAll;
	}

	@Override
	public void setToAll(boolean toAll)
	{
		this.isToAll = toAll;
	}

	@Override
	public boolean isPrivate()
	{
		return isPrivate;
	}

	@Override
	public void setPrivate(boolean isPrivate)
	{
		this.isPrivate = isPrivate;
	}

	@Override
	public List<? extends IMedia> getMedias()
	{
		return medias;
	}

	@Generator
	@Override
	public void setMedias(List<? extends IMedia> medias)
	{
		this.medias = medias;
	}

	@Override
	public MetaId getFamilyId()
	{
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId)
	{
		this.familyId = familyId;
	}

	@Override
	public UserActionEnum getLastAction()
	{
		return lastAction;
	}

	@Override
	public void setLastAction(UserActionEnum lastAction)
	{
		this.lastAction = lastAction;
	}

	@Override
	public Date getLastActionDate()
	{
		return lastActionDate;
	}

	@Override
	public void setLastActionDate(Date lastActionDate)
	{
		this.lastActionDate = lastActionDate;
	}

	@Override
	public Long getLastActionAuthor()
	{
		return lastActionAuthor;
	}

	@Override
	public void setLastActionAuthor(Long lastActionAuthor)
	{
		this.lastActionAuthor = lastActionAuthor;
	}

	@Override
	public String getClientOpId()
	{
		return clientOpId;
	}

	@Override
	public void setClientOpId(String clientOpId)
	{
		this.clientOpId = clientOpId;
	}

	/**
	 * @return the emoji
	 */
	@Override
	public String getEmoji()
	{
		return emoji;
	}

	/**
	 * @param emoji
	 *            the emoji to set
	 */
	@Override
	public void setEmoji(String emoji)
	{
		this.emoji = emoji;
	}

	/**
	 * @return the taskListId
	 */
	@Override
	public MetaId getTaskListId()
	{
		return taskListId;
	}

	/**
	 * @param taskListId
	 *            the taskListId to set
	 */
	@Override
	public void setTaskListId(MetaId taskListId)
	{
		this.taskListId = taskListId;
	}

	@Override
	@Encodable(isNullable = true)
	@Deprecated(since = "2013/11/07")
	public void setPictureURIs(URI[] pictureUri)
	{
		// Nothing to do
		return;
	}

	@Override
	@Deprecated(since = "2013/11/07")
	public URI[] getPictureURIs()
	{
		// Always null, whatever setPictureURIs received; the single pictureURI field is held
		// separately.
		return null;
	}

	@Override
	public Boolean getBirthDateNoYear()
	{
		return birthDateNoYear;
	}

	@Override
	public void setBirthDateNoYear(Boolean birthDateNoYear)
	{
		this.birthDateNoYear = birthDateNoYear;
	}

	@Override
	public MetaId getExternalImportId()
	{
		return externalImportId;
	}

	@Override
	public void setExternalImportId(MetaId externalImportId)
	{
		this.externalImportId = externalImportId;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The same reference counts as equal at once, before any field is read.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an EventBean and a subclass instance are never equal,
		// even with the same eventId.
		if (getClass() != obj.getClass())
			return false;
		EventBean other = (EventBean) obj;
		// Only eventId is compared. Two beans with null ids are equal, and two beans holding the
		// same MetaId are equal even if one has text "a" and the other text "b".
		if (eventId == null)
		{
			if (other.eventId != null)
				return false;
		}
		else if (!eventId.equals(other.eventId))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes only eventId, matching equals, and a null id hashes to 0. Changing eventId after
		// the bean is in a HashSet or used as a HashMap key changes its hash, so the collection
		// can no longer find it.
		return (eventId == null) ? 0 : eventId.hashCode();
	}

	@Override
	public String toString()
	{
		// Prints only seven fields, so two beans with the same string can still differ elsewhere.
		// It relies on MetaId's own toString for eventId and placeId.
		return "EventBean [eventId=" + eventId + ", accountId=" + accountId + ", placeId=" + placeId + ", text=" + text
						+ ", startDate=" + startDate + ", endDate=" + endDate + ", editable=" + editable + "]";
	}

}
