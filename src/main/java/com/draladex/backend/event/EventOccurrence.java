/*
 * Represents one dated occurrence of an event by wrapping the original IEvent. The occurrence
 * holds its own start, end and all-day values, fixed at construction, along with an optional
 * occurrence index and multi-day display state set by callers. Nearly every other getter and
 * setter forwards to the wrapped event. Shared data set through any occurrence therefore changes
 * the original and is seen through every occurrence wrapping it. Identity for equals and hashCode
 * is the original event's meta id plus this start date.
 */
package com.draladex.backend.event;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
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

public class EventOccurrence implements IEvent {

    /**
     * Shared by all occurrences built from the same event; must be non-null, since getMetaId,
     * hashCode, equals, toString and most accessors dereference it without a check.
     */
    private final IEvent mOriginalEvent;
    /**
     * Start and end belong to this occurrence only and cannot be reassigned; setStartDate and
     * setEndDate throw instead of changing them.
     */
    private final Date mStartDate;

    private final Date mEndDate;

    /**
     * Boxed but never null here: it starts at 1 and setCountDays only accepts an int.
     */
    private Integer mCountDays = 1;

    /**
     * Held per occurrence and not read from the original, so getAllDay can differ from the wrapped
     * event's own value.
     */
    private final boolean mAllDay;

    /**
     * The multi-day flags and dates below are only stored and returned; this class never computes
     * or reads them itself, so they hold whatever the code building the occurrence set.
     */
    private boolean mMultiDay;

    /**
     * Null until setStartDateOccurenceWhenMultiDay is called; the end counterpart below behaves
     * the same.
     */
    private Date mStartDateOccurenceWhenMultiDay;

    private Date mEndDateOccurenceWhenMultiDay;

    private boolean mMultiDayStart;

    private boolean mMultiDayEnd;

    /**
     * Nullable; when set, it changes what getMetaId returns but not equals or hashCode.
     */
    private Integer mOccurrenceIndex;

    /**
     * Nothing in this class fills this value; it stays null until setLocalStartDateCache is
     * called.
     */
    private Long localStartDateCache;

    /**
     * No argument is checked. A null originalEvent fails later, on first use, while null dates are
     * tolerated by equals, hashCode and toString.
     */
    public EventOccurrence(final IEvent originalEvent, final Date startDate, final Date endDate, final boolean allDay, Integer occurrenceIndex) {
        this.mOriginalEvent = originalEvent;
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        this.mAllDay = allDay;
        this.mOccurrenceIndex = occurrenceIndex;
    }

    /**
     * Builds a fresh MetaId on each call when an index is present. For example, an original id
     * with object id 42 and index 3 yields a new id with the same type and owner, object id 42 and
     * 3. With no index it returns the original's own MetaId object.
     */
    @Override
    public MetaId getMetaId() {
        // With an occurrence index, the id carries it in place of the original event id's last part
        if (mOccurrenceIndex != null) {
            return new MetaId(this.mOriginalEvent.getMetaId().getType(), this.mOriginalEvent.getMetaId().getOwnerId(), this.mOriginalEvent.getMetaId().getObjectId(), mOccurrenceIndex.longValue());
        } else {
            return getOriginalMetaId();
        }
    }

    /**
     * Ignores the occurrence index, so every occurrence of one event gives the same id.
     */
    public MetaId getOriginalMetaId() {
        return this.mOriginalEvent.getMetaId();
    }

    public boolean isMultiDayStart() {
        return mMultiDayStart;
    }

    public void setMultiDayStart(boolean multiDayStart) {
        this.mMultiDayStart = multiDayStart;
    }

    public boolean isMultiDayEnd() {
        return mMultiDayEnd;
    }

    public void setMultiDayEnd(boolean multiDayEnd) {
        this.mMultiDayEnd = multiDayEnd;
    }

    public void setMultiDay(boolean flag) {
        this.mMultiDay = flag;
    }

    public boolean isMultiDay() {
        return this.mMultiDay;
    }

    public void setCountDays(int count) {
        this.mCountDays = count;
    }

    public Integer getCountDays() {
        return this.mCountDays;
    }

    public Date getEndDateOccurenceWhenMultiDay() {
        return this.mEndDateOccurenceWhenMultiDay;
    }

    public void setEndDateOccurenceWhenMultiDay(Date mEndDateOccurenceWhenMultiDay) {
        this.mEndDateOccurenceWhenMultiDay = mEndDateOccurenceWhenMultiDay;
    }

    public Date getStartDateOccurenceWhenMultiDay() {
        return this.mStartDateOccurenceWhenMultiDay;
    }

    public void setStartDateOccurenceWhenMultiDay(Date mStartDateOccurenceWhenMultiDay) {
        this.mStartDateOccurenceWhenMultiDay = mStartDateOccurenceWhenMultiDay;
    }

    public IEvent getOriginalEvent() {
        return this.mOriginalEvent;
    }

    /**
     * Returns the stored Date itself, not a copy; the final field prevents reassignment but not
     * changes made through the returned object.
     */
    @Override
    public Date getStartDate() {
        return this.mStartDate;
    }

    /**
     * Returns the same value as getStartDate: this occurrence's own start.
     */
    public Date getStartDateException() {
        return this.mStartDate;
    }

    @Override
    public Date getEndDate() {
        return this.mEndDate;
    }

    @Override
    public Map<Long, Set<MoodEnum>> getMoodMap() {
        return this.mOriginalEvent.getMoodMap();
    }

    @Override
    public Boolean getBestMoment() {
        return this.mOriginalEvent.getBestMoment();
    }

    @Override
    public MetaId getEventId() {
        return this.mOriginalEvent.getEventId();
    }

    @Override
    public MetaId getEventMasterId() {
        return this.mOriginalEvent.getEventMasterId();
    }

    @Override
    public Boolean isMoodStarShortcut() {
        return this.mOriginalEvent.isMoodStarShortcut();
    }

    @Override
    public Long getAccountId() {
        return this.mOriginalEvent.getAccountId();
    }

    @Override
    public MetaId getPlaceId() {
        return this.mOriginalEvent.getPlaceId();
    }

    @Override
    public String getWhere() {
        return this.mOriginalEvent.getWhere();
    }

    @Override
    public MetaId getRefPersonId() {
        return this.mOriginalEvent.getRefPersonId();
    }

    @Override
    public String getRefPersonName() {
        return this.mOriginalEvent.getRefPersonName();
    }

    /**
     * Read from this occurrence, not from the wrapped event.
     */
    @Override
    public Integer getOccurenceIndex() {
        return mOccurrenceIndex;
    }

    @Override
    public UserActionEnum getLastAction() {
        return this.mOriginalEvent.getLastAction();
    }

    /**
     * Writes through to the original event, so the change shows on every occurrence sharing it.
     */
    @Override
    public void setLastAction(final UserActionEnum lastAction) {
        this.mOriginalEvent.setLastAction(lastAction);
    }

    @Override
    public Date getLastActionDate() {
        return this.mOriginalEvent.getLastActionDate();
    }

    @Override
    public void setLastActionDate(final Date lastActionDate) {
        this.mOriginalEvent.setLastActionDate(lastActionDate);
    }

    @Override
    public Long getLastActionAuthor() {
        return this.mOriginalEvent.getLastActionAuthor();
    }

    @Override
    public void setLastActionAuthor(final Long authorId) {
        this.mOriginalEvent.setLastActionAuthor(authorId);
    }

    @Override
    public String getText() {
        return this.mOriginalEvent.getText();
    }

    @Override
    public String getDescription() {
        return this.mOriginalEvent.getDescription();
    }

    @Override
    public EventTypeEnum getEventType() {
        return this.mOriginalEvent.getEventType();
    }

    @Override
    public SortedSet<? extends IComment> getComments() {
        return this.mOriginalEvent.getComments();
    }

    @Override
    public Date getModifDate() {
        return this.mOriginalEvent.getModifDate();
    }

    @Override
    public URI getPictureURI() {
        return this.mOriginalEvent.getPictureURI();
    }

    /**
     * Boxed from the primitive field, so it is never null.
     */
    @Override
    public Boolean getAllDay() {
        return this.mAllDay;
    }

    @Override
    public Boolean getEditable() {
        return this.mOriginalEvent.getEditable();
    }

    /**
     * Reminder data lives on the original event, so every occurrence reports the same reminder and
     * reminder list.
     */
    @Override
    public IReminder getReminder() {
        return this.mOriginalEvent.getReminder();
    }

    @Override
    public void setReminderList(final List<? extends IReminder> reminderList) {
        this.mOriginalEvent.setReminderList(reminderList);
    }

    @Override
    public List<? extends IReminder> getReminderList() {
        return this.mOriginalEvent.getReminderList();
    }

    @Override
    public Set<? extends IAttendee> getAttendees() {
        return this.mOriginalEvent.getAttendees();
    }

    /**
     * Returns the original's rule, not anything specific to this occurrence.
     */
    @Override
    public RecurrencyDescriptor getRecurrencyDescriptor() {
        return this.mOriginalEvent.getRecurrencyDescriptor();
    }

    @Override
    public boolean isToAll() {
        return this.mOriginalEvent.isToAll();
    }

    /**
     * Changes the original's id, which getMetaId then reflects, with this occurrence's index
     * applied when one is set. It also changes the hashCode of every occurrence of that event,
     * which matters for any held in a hash-based collection.
     */
    @Override
    public void setMetaId(final MetaId id) {
        this.mOriginalEvent.setMetaId(id);
    }

    @Override
    public void setMoodMap(final Map<Long, Set<MoodEnum>> moodMap) {
        this.mOriginalEvent.setMoodMap(moodMap);
    }

    @Override
    public void setBestMoment(final Boolean bestMoment) {
        this.mOriginalEvent.setBestMoment(bestMoment);
    }

    @Override
    public void setEventId(final MetaId eventId) {
        this.mOriginalEvent.setEventId(eventId);
    }

    @Override
    public void setEventMasterId(final MetaId eventId) {
        this.mOriginalEvent.setEventMasterId(eventId);
    }

    @Override
    public void setMoodStarShortcut(final Boolean moodStarShortcut) {
        this.mOriginalEvent.setMoodStarShortcut(moodStarShortcut);
    }

    @Override
    public void setAccountId(final Long accountId) {
        this.mOriginalEvent.setAccountId(accountId);
    }

    @Override
    public void setPlaceId(final MetaId placeId) {
        this.mOriginalEvent.setPlaceId(placeId);
    }

    @Override
    public void setWhere(final String where) {
        this.mOriginalEvent.setWhere(where);
    }

    @Override
    public void setRefPersonId(final MetaId refPersonId) {
        this.mOriginalEvent.setRefPersonId(refPersonId);
    }

    @Override
    public void setRefPersonName(final String refPersonName) {
        this.mOriginalEvent.setRefPersonName(refPersonName);
    }

    /**
     * Changes only this occurrence, and thus getMetaId, but not equals or hashCode, which ignore
     * the index.
     */
    @Override
    public void setOccurenceIndex(final Integer occurenceIndex) {
        mOccurrenceIndex = occurenceIndex;

    }

    /**
     * Rejected because the start is fixed per occurrence; a different start needs a new
     * occurrence.
     */
    @Override
    public void setStartDate(final Date startDate) {
        throw new UnsupportedOperationException("startDate is final");
    }

    @Override
    public void setEndDate(final Date endDate) {
        throw new UnsupportedOperationException("endDate is final");
    }

    @Override
    public void setText(final String text) {
        this.mOriginalEvent.setText(text);
    }

    @Override
    public void setDescription(final String description) {
        this.mOriginalEvent.setDescription(description);

    }

    @Override
    public void setEventType(final EventTypeEnum eventType) {
        this.mOriginalEvent.setEventType(eventType);
    }

    @Override
    public void setComments(final SortedSet<? extends IComment> eventComments) {
        this.mOriginalEvent.setComments(eventComments);
    }

    @Override
    public void setModifDate(final Date modifDate) {
        this.mOriginalEvent.setModifDate(modifDate);
    }

    @Override
    public void setPictureURI(final URI pictureURI) {
        this.mOriginalEvent.setPictureURI(pictureURI);
    }

    /**
     * Rejected like the dates, since all-day is fixed per occurrence.
     */
    @Override
    public void setAllDay(final Boolean allDay) {
        throw new UnsupportedOperationException("allDay is final");
    }

    /**
     * The time zone comes from the original, while the dates are this occurrence's own.
     */
    @Override
    public TimeZone getTimeZone() {
        return this.mOriginalEvent.getTimeZone();
    }

    @Override
    public void setTimeZone(final TimeZone timezone) {
        this.mOriginalEvent.setTimeZone(timezone);
    }

    @Override
    public void setEditable(final Boolean editable) {
        this.mOriginalEvent.setEditable(editable);
    }

    @Override
    public void setReminder(final IReminder reminder) {
        this.mOriginalEvent.setReminder(reminder);
    }

    @Override
    public void setAttendees(final Set<? extends IAttendee> reminder) {
        this.mOriginalEvent.setAttendees(reminder);
    }

    @Override
    public void setRecurrencyDescriptor(final RecurrencyDescriptor recurrency) {
        this.mOriginalEvent.setRecurrencyDescriptor(recurrency);
    }

    @Override
    public void setToAll(final boolean toAll) {
        this.mOriginalEvent.setToAll(toAll);
    }

    @Override
    public boolean isPrivate() {
        return this.mOriginalEvent.isPrivate();
    }

    @Override
    public void setPrivate(final boolean isPrivate) {
        this.mOriginalEvent.setPrivate(isPrivate);
    }

    @Override
    public List<? extends IMedia> getMedias() {
        return mOriginalEvent.getMedias();
    }

    @Override
    public void setMedias(List<? extends IMedia> medias) {
        mOriginalEvent.setMedias(medias);
    }

    @Override
    public URI[] getPictureURIs() {
        return mOriginalEvent.getPictureURIs();
    }

    @Override
    public void setPictureURIs(final URI[] pictureURI) {
        this.mOriginalEvent.setPictureURIs(pictureURI);
    }

    @Override
    public MetaId getFamilyId() {
        return this.mOriginalEvent.getFamilyId();
    }

    @Override
    public void setFamilyId(final MetaId familyId) {
        this.mOriginalEvent.setFamilyId(familyId);
    }

    @Override
    public String getColor() {
        return mOriginalEvent.getColor();
    }

    @Override
    public void setColor(final String colorId) {
        mOriginalEvent.setColor(colorId);
    }

    @Override
    public String getClientOpId() {
        return mOriginalEvent.getClientOpId();
    }

    @Override
    public void setClientOpId(String id) {
        mOriginalEvent.setClientOpId(id);
    }

    @Override
    public MetaId getCalendarId() {
        return mOriginalEvent.getCalendarId();
    }

    @Override
    public void setCalendarId(MetaId calendarId) {
        mOriginalEvent.setCalendarId(calendarId);
    }

    @Override
    public Set<Long> getAttendeeIds() {
        return mOriginalEvent.getAttendeeIds();
    }

    @Override
    public void setAttendeeIds(Set<Long> attendeeIds) {
        mOriginalEvent.setAttendeeIds(attendeeIds);
    }

    @Override
    public MetaId getRecurrencyExceptionOfId() {
        return mOriginalEvent.getRecurrencyExceptionOfId();
    }

    @Override
    public void setRecurrencyExceptionOfId(MetaId metaId) {
        mOriginalEvent.setRecurrencyExceptionOfId(metaId);
    }

    @Override
    public ColorBean getColorInfo() {
        return mOriginalEvent.getColorInfo();
    }

    @Override
    public void setColorInfo(ColorBean color) {
        mOriginalEvent.setColorInfo(color);
    }

    @Override
    public String getEmoji() {
        return mOriginalEvent.getEmoji();
    }

    @Override
    public void setEmoji(String emoji) {
        mOriginalEvent.setEmoji(emoji);
    }

    @Override
    public MetaId getTaskListId() {
        return mOriginalEvent.getTaskListId();
    }

    @Override
    public void setTaskListId(MetaId taskListId) {
        mOriginalEvent.setTaskListId(taskListId);
    }

    @Override
    public Boolean getBirthDateNoYear() {
        return mOriginalEvent.getBirthDateNoYear();
    }

    @Override
    public void setBirthDateNoYear(final Boolean birthDateNoYear) {
        mOriginalEvent.setBirthDateNoYear(birthDateNoYear);
    }

    @Override
    public MetaId getExternalImportId() {
        return mOriginalEvent.getExternalImportId();
    }

    @Override
    public void setExternalImportId(MetaId externalImportId) {
        mOriginalEvent.setExternalImportId(externalImportId);
    }

    public Long getLocalStartDateCache() {
        return localStartDateCache;
    }

    public void setLocalStartDateCache(Long localStartDateCache) {
        this.localStartDateCache = localStartDateCache;
    }

    /**
     * Hashes the original's meta id, not getMetaId, together with the start date. The index, end
     * date and all-day flag are left out, so occurrences of one event that share a start hash
     * alike even with different indices.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.mOriginalEvent.getMetaId() == null) ? 0 : this.mOriginalEvent.getMetaId().hashCode());
        result = prime * result + ((this.mStartDate == null) ? 0 : this.mStartDate.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass occurrence never equals an EventOccurrence.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EventOccurrence other = (EventOccurrence) obj;
        // Compares the original events' meta ids, not the wrapped objects, so two separate IEvent
        // instances with the same id give equal occurrences.
        if (this.mOriginalEvent.getMetaId() == null) {
            if (other.mOriginalEvent.getMetaId() != null) {
                return false;
            }
        } else if (!this.mOriginalEvent.getMetaId().equals(other.mOriginalEvent.getMetaId())) {
            return false;
        }
        // Start dates compare by Date.equals, that is by millisecond value, so a separate Date for
        // the same instant matches.
        if (this.mStartDate == null) {
            if (other.mStartDate != null) {
                return false;
            }
        } else if (!this.mStartDate.equals(other.mStartDate)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Calls getMetaId, so the printed id includes the index and a new MetaId is built each
        // time.
        return "EventOccurrence [start=" + this.mStartDate + " endDate=" + this.mEndDate + " mCountDays=" + this.mCountDays + " metaid=" + getMetaId() + " mOriginalEvent=" + this.mOriginalEvent + "]";
    }
}
