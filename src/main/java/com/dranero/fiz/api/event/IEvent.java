/*
 * Describes an event as a set of property getters and setters, combining the contracts of its
 * super-interfaces (dates, recurrence, reminders, media, comments, mood) with event-specific
 * fields such as calendar, place, attendees and colour. It holds no behaviour of its own. Encoding
 * marks sit on the setters and never on the getters. Each setter's @Encodable carries attributes
 * such as isNullable, isInlined and maxUTF8length that vary from property to property.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasLastAction;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.color.ColorBean;
import com.dranero.tools.recur.IHasDate;
import com.dranero.tools.recur.IHasRecurrencyException;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@EncodableClass(id=-2137700399)
public interface IEvent extends IMoodable, IHasMetaId, IHasMedia, IHasDate, Serializable, ICommentable, IHasLastAction, IHasRecurrencyException, IHasReminder
{
	MetaId getTaskListId();

	@Encodable(isNullable = true)
	void setTaskListId(MetaId taskListId);
	
	@Encodable
	void setEventId(MetaId eventId);
	
	@Encodable
	void setFamilyId(MetaId familyId);	
	
	/**
	 * The getter overrides a super-interface method, but setAccountId below is declared only here,
	 * so the write side belongs to this interface alone.
	 */
	@Override
	Long getAccountId();

	@Encodable
	void setAccountId(Long accountId);

	
	
	String getText();
	
	
	String getColor();
	
	
	/**
	 * A primitive boolean, unlike the Boolean-typed getAllDay, getEditable and getBirthDateNoYear,
	 * so this flag always has a value and its setter carries no isNullable mark.
	 */
	boolean isPrivate();
	
	

	Date getModifDate();

	@Encodable
	void setModifDate(Date modifDate);

	@Override
	Date getEndDate();

	@Override
	@Encodable(isNullable = true)
	void setEndDate(final Date endDate);

	/**
	 * Both halves of the picture URI property are deprecated, and the setter still carries its
	 * encoding mark.
	 */
	@Deprecated(since = "2013/11/07")
	URI getPictureURI();

	@Encodable(isNullable = true)
	@Deprecated(since = "2013/11/07")
	void setPictureURI(URI pictureURI);

	MetaId getEventId();

	MetaId getFamilyId();


	
	MetaId getCalendarId();

	@Encodable
	void setCalendarId(MetaId calendarId);

	@Encodable(isNullable = true)
	void setText(String text);

	@Encodable(isNullable = true)
	void setColor(String color);

	@Encodable
	 void setPrivate(boolean isPrivate);


	
	MetaId getPlaceId();

	@Encodable(isNullable = true)
	void setPlaceId(MetaId placeId);


	MetaId getEventMasterId();
	
	@Encodable
	void setEventMasterId(MetaId id);



	@Encodable(isNullable = true)
	void setRefPersonName(String refPersonName);

	@Encodable(isNullable = true)
	void setRefPersonId(MetaId refPersonId);

	MetaId getRefPersonId();

	String getRefPersonName();


	/**
	 * The only setter in this interface marked isInlined.
	 */
	@Override
	@Encodable(isInlined=true)
	void setRecurrencyDescriptor(RecurrencyDescriptor descriptor);

	@Override
	RecurrencyDescriptor getRecurrencyDescriptor();
	
	
	/**
	 * This is the only setter here with serverinput=false. It sets the recurrency-exception link,
	 * which is separate from setEventMasterId.
	 */
	@Override
	@Encodable(isNullable = true, serverinput=false)
	void setRecurrencyExceptionOfId(MetaId recurrencyExceptionOfId);
	
	@Override
	MetaId getRecurrencyExceptionOfId();


	String getWhere();


	@Encodable(isNullable = true)
	void setWhere(String loc);

	EventTypeEnum getEventType();
	
	@Encodable(isNullable = true)
	void setEventType(EventTypeEnum eventType);
	
	String getDescription();
	
	@Encodable(isNullable = true)
	void setDescription(String description);

	/**
	 * A nullable Integer, so an absent index is null rather than zero.
	 */
	Integer getOccurenceIndex();

	@Encodable(isNullable = true)
	void setOccurenceIndex(Integer occurenceIndex);

	
	@Override
	List<? extends IReminder> getReminderList();
	
	@Override
	@Encodable
	void setReminderList(List<? extends IReminder> reminderList);

	
	
	MetaId getExternalImportId();

	@Encodable(isNullable = true)
	void setExternalImportId(MetaId externalImportId);

	
	
	@Encodable
	public void setAttendeeIds(Set<Long> attendeeIds);
	
	/**
	 * Attendees are exposed both as an id set and as IAttendee objects; only the object form is
	 * marked for removal.
	 */
	@Deprecated(forRemoval = true, since = "2022/09/28")
	public Set<? extends IAttendee> getAttendees();
	
	
	
	@Deprecated(forRemoval = true, since = "2022/09/28")
	@Encodable(isNullable = true)
	public void setAttendees(Set<? extends IAttendee> participants);
	
	public Set<Long> getAttendeeIds();

	
	
	@Override
	Boolean getAllDay();
	
	@Override
	@Encodable
	void setAllDay(Boolean isAllDay);


	/**
	 * A single reminder held beside the reminder list inherited through IHasReminder; nothing in
	 * this interface links the two.
	 */
	@Encodable(isNullable = true)
	void setReminder(IReminder reminderInfo);
	
	IReminder getReminder();


	@Override
	Date getStartDate();

	@Override
	@Encodable
	void setStartDate(Date date);


	/**
	 * Colour appears twice, as the plain string from getColor and as this ColorBean, and each has
	 * its own nullable setter.
	 */
	ColorBean getColorInfo();


	@Encodable(isNullable = true)
	void setColorInfo(ColorBean colorInfo);
	
	

	public String getEmoji();
	
	/**
	 * The only setter here with a UTF-8 length cap, taken from MaxLength.Emoji.
	 */
	@Encodable(isNullable = true, maxUTF8length = MaxLength.Emoji)
	public void setEmoji(String emoji);
	
	
	
	@Encodable(isNullable = true)
	void setBirthDateNoYear(Boolean b);
	
	Boolean getBirthDateNoYear();
	
	
	
	boolean isToAll();
	
	@Encodable
	void setToAll(boolean toAll);

	
	@Override
	TimeZone getTimeZone();
	
	@Override
	@Encodable(isNullable = true)
	void setTimeZone(TimeZone timeZone);
	
	
	
	/**
	 * Boolean rather than boolean, so an unset editable flag can be null.
	 */
	Boolean getEditable();
	
	@Encodable(isNullable = true)
	void setEditable(Boolean isEditable);

}
