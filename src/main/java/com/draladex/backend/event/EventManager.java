/*
 * Builds calendar views and reminder candidates from cached event, task, calendar and timetable
 * data, using one shared instance. For display, getAllEventsForCalendars merges the activated
 * calendars' event lists with synthetic events made from dated tasks. The other display methods
 * expand recurring events into occurrences, filter them by attendee, split multi-day occurrences
 * into one piece per day, and sort or group them by day. For reminders, getReminders reads the
 * push settings and runs two batched cache requests: the first fetches timetables and calendar
 * groups, the second fetches the event lists of the ones chosen. The remaining reminder methods
 * turn each selected event into occurrences through RecurrencyManager and dispatch notifications
 * by calendar type.
 */
package com.draladex.backend.event;

import android.content.Context;

import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.CalendarUtilsKt;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.Multimap;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.TaskBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * Helper class for events.
 */
public class EventManager implements IHasReminderProvider {

    /**
     * Created eagerly when the class loads; get() is the only way to reach it because the
     * constructor is private.
     */
    private static final EventManager INSTANCE = new EventManager();

    public static EventManager get() {
        return INSTANCE;
    }

    private EventManager() {
    }

    /**
     * Merge a calendar for tasks that have due date with other calendars.
     *
     * @param familyScope  null if current
     */
    public CacheResult<List<IEvent>> getAllEventsForCalendars(CacheRequest cacheRequest, CacheControl cacheControl, @Nullable String familyScope, CalendarGroupBean calendarGroupBean) {
        // May contain calendars that are not activated, so the loop below still checks each
        // calendar's flag.
        final Collection<CalendarBean> calendarsAndSubcalendars = CalendarUtilsKt.getActivatedCalendarsAndSubCalendars(calendarGroupBean);

        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        ICache<?> cache = DataAccessFactory.getCache();
        // A null scope falls back to the family scope currently selected in MultiFamilyManager.
        if (familyScope == null) {
            familyScope = MultiFamilyManager.get().getFamilyScope();
        }
        List<CacheResultList<IEvent, List<IEvent>>> listEventResults = new ArrayList<>();
        // Stays null when no task calendar is present, so no task events are built. If several
        // task calendars appear, the last one's MetaId and task list replace the earlier ones.
        CacheResultList<TaskBean, List<TaskBean>> tasksCacheResultList = null;
        MetaId calendarTaskMetaId = null;
        for (CalendarBean calendar : calendarsAndSubcalendars) {
            if (!calendar.isActivated()) {
                continue;
            }
            // A task calendar has no event list of its own; its entries are built from the task
            // list once the request has run.
            if (calendar.getMetaId().getType() == MetaIdTypeEnum.calendarTask) {
                tasksCacheResultList = dataAccess.getTaskList(cacheRequest, cacheControl, familyScope);
                calendarTaskMetaId = calendar.getMetaId();
            } else {
                CacheResultList<IEvent, List<IEvent>> cacheResultList = dataAccess.getEventList(cacheRequest, cacheControl, familyScope, calendar.getMetaId());
                listEventResults.add(cacheResultList);
            }
        }

        // All merged results go into a cache result under this fixed key, whatever calendars or
        // family scope were asked for.
        ICacheKey key = cache.getKeyFactory().newKey("EVENT", "b", "c", "d");
        //set the result now, the content will be set when request done
        CacheResult2MutableWrapper cacheResult = cache.newCacheResult(key);

        final CacheResultList<TaskBean, List<TaskBean>> finalTasksCacheResultList = tasksCacheResultList;
        final MetaId finalCalendarTaskMetaId = calendarTaskMetaId;
        // Runs once the request completes. Nothing is stored when the callback receives null, so
        // the wrapper stays empty in that case.
        cacheRequest.onResult(b -> {
            if (b != null) {
                // A HashSet, so an event that turns up in more than one list is kept once, as far
                // as IEvent equality allows.
                Collection<IEvent> col = new HashSet<>();
                if (finalTasksCacheResultList != null) {
                    for (TaskBean t : finalTasksCacheResultList.getCurrent()) {
                        // Tasks with no due date have no time slot, so they never become calendar
                        // entries.
                        if (t.getDueDate() == null) {
                            continue;
                        }
                        EventWithTask ev = new EventWithTask();
                        ev.setTaskBean(t);
                        ev.setTaskBeanCalculated(new TaskBeanCalculated(t));
                        ev.setAccountId(t.getAccountId());
                        ev.setMetaId(t.getMetaId());
                        ev.setEventId(t.getMetaId());
                        ev.setText(t.getText());
                        ev.setStartDate(t.getDueDate());
                        // A task event lasts 30 minutes from its due date by default.
                        Date endDate = new Date(t.getDueDate().getTime() + TimeUnit.MINUTES.toMillis(30));
                        // Keeps the event inside the due day. Example: due at 23:45, so the end
                        // would be 00:15 the next day; the day count is above zero, so the end is
                        // clamped to 23:59:59 on the due day.
                        if (DateTimeUtil.getNbDaysBetween(t.getDueDate(), endDate) > 0) {
                            Calendar endDueCal = Calendar.getInstance();
                            endDueCal.setTime(t.getDueDate());
                            endDueCal.set(Calendar.HOUR_OF_DAY, 23);
                            endDueCal.set(Calendar.MINUTE, 59);
                            endDueCal.set(Calendar.SECOND, 59);
                            endDate = endDueCal.getTime();
                        }
                        ev.setEndDate(endDate);
                        ev.setAllDay(false);
                        ev.setCalendarId(finalCalendarTaskMetaId);
                        // Attendee objects stay empty; only the assignees' account ids are copied,
                        // which is all filterAttendees needs.
                        ev.setAttendees(new HashSet<>());
                        ev.setAttendeeIds(new HashSet<>());
                        if (t.getAssignee() != null) {
                            for (AssigneeBean assignee : t.getAssignee()) {
                                ev.getAttendeeIds().add(assignee.getAccountId());
                            }
                        }
                        ev.setComments(t.getComments());
                        ev.setEventMasterId(t.getMetaId());
                        // Task events are typed EXTERNAL and marked not editable below, so they
                        // cannot be edited as ordinary events.
                        ev.setEventType(EventTypeEnum.EXTERNAL);
                        ev.setRecurrencyDescriptor(t.getRecurrencyDescriptor());
                        ev.setPictureURI(null);
                        ev.setPictureURIs(null);
                        ev.setModifDate(t.getModifDate());
                        ev.setEditable(false);
                        ev.setMoodMap(t.getMoodMap());
                        ev.setBestMoment(t.getBestMoment());
                        ev.setMoodStarShortcut(false);
                        ev.setFamilyId(t.getFamilyId());
                        ev.setLastAction(t.getLastAction());
                        ev.setLastActionAuthor(t.getLastActionAuthor());
                        ev.setLastActionDate(t.getLastActionDate());
                        col.add(ev);
                    }
                }
                // Every non-task calendar's current list is merged in after the task events.
                for (CacheResultList<IEvent, List<IEvent>> l : listEventResults) {
                    col.addAll(l.getCurrent());
                }
                // Wraps the merged list in a no-op write-back entry stamped with the current time,
                // so it is never written back to the server.
                CacheEntry cacheEntry = new CacheEntry<>(new ArrayList<>(col), key, System.currentTimeMillis(), 1000, "", WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                cacheResult.setWrapped(cacheEntry);
            }
        });
        return cacheResult;
    }

    /**
     * @param filterAttendees list of attendees to filter, null to get all attendees.
     * @return events which are related to the filter.
     */
    public Set<IEvent> filterAttendees(List<IEvent> listEvent, @Nullable List<Long> filterAttendees) {
        // Always a fresh set, so callers can change the result without touching listEvent.
        HashSet<IEvent> eventsFiltered = new HashSet<>();
        if (filterAttendees == null) {
            eventsFiltered.addAll(listEvent);
            return eventsFiltered;
        }
        for (IEvent e : listEvent) {
            // An event sent to everyone passes only if it belongs to the family scope currently
            // selected, whatever attendees the filter names.
            if (e.isToAll() && MultiFamilyManager.get().getFamilyScopeAsMetaId().equals(e.getFamilyId())) {
                // check if family id corresponds
                eventsFiltered.add(e);
            } else {
                // The reference-person check sits inside this loop, so an event with no attendee
                // ids is never matched through its reference person.
                for (Long id : e.getAttendeeIds()) {
                    if (filterAttendees.contains(id) || (e.getRefPersonId() != null && filterAttendees.contains(e.getRefPersonId().getOwnerId()))) {
                        eventsFiltered.add(e);
                        break;
                    }
                }
            }
        }
        return eventsFiltered;
    }

    /**
     * @param filterAttendees list of attendees to filter, null to get all attendees.
     * @return only events which matters
     */
    private Collection<EventOccurrence> getEvents(List<IEvent> eventList, List<Long> filterAttendees, Date from, Date to, String familyScope) {
        // Always splits multi-day occurrences; the family scope argument is not passed on.
        return getEvents(eventList, filterAttendees, from, to, true);
    }

    public Comparator<EventOccurrence> getEventComparator() {
        return EVENT_COMPARATOR;
    }

    /**
     * Orders occurrences by local start time, then by event id. Because TreeSet relies on it, two
     * occurrences with the same start and the same event id count as one, and the second is
     * dropped.
     */
    private static final Comparator<EventOccurrence> EVENT_COMPARATOR = new Comparator<EventOccurrence>() {
        @Override
        public int compare(EventOccurrence lhs, EventOccurrence rhs) {
            // The computed start is stored on the occurrence itself, so each occurrence is
            // translated once, however many comparisons it takes part in.
            Long lhsLong = lhs.getLocalStartDateCache();
            if (lhsLong == null) {
                if (Boolean.TRUE.equals(lhs.getAllDay())) {
                    //All day event should be considered as the same day as they are at the same instant unless the daylight saving time
                    lhsLong = DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(lhs.getStartDate());
                } else {
                    // Timed events compare on their absolute instant.
                    lhsLong = lhs.getStartDate().getTime();
                }
                lhs.setLocalStartDateCache(lhsLong);
            }
            Long rhsLong = rhs.getLocalStartDateCache();
            if (rhsLong == null) {
                if (Boolean.TRUE.equals(rhs.getAllDay())) {
                    rhsLong = DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(rhs.getStartDate());
                } else {
                    rhsLong = rhs.getStartDate().getTime();
                }
                rhs.setLocalStartDateCache(rhsLong);
            }

            // Ties are broken by event id so that distinct events starting together are both kept
            // in the TreeSet.
            int compareLongs = lhsLong.compareTo(rhsLong);
            if (compareLongs == 0) {// if same start time/day, order on id
                return lhs.getEventId().compareTo(rhs.getEventId());
            }
            return compareLongs;
        }
    };

    /**
     * Get list of events occurrence between from and to
     *
     * @param filterAttendees list of attendees to filter, null to get all attendees.
     * @param split           true if we want the list of EventOccurrence splitted on multiple day events that covers multiple days.
     */
    public List<EventOccurrence> getEvents(List<IEvent> eventList, List<Long> filterAttendees, Date from, Date to, Boolean split) {
        // Sorted and deduplicated by EVENT_COMPARATOR as it is filled, so the returned list comes
        // out in chronological order.
        TreeSet<EventOccurrence> eventsFound = new TreeSet<>(EVENT_COMPARATOR);
        // With a null filter every event passes.
        Set<IEvent> events = filterAttendees(eventList, filterAttendees);
        long startTime = System.currentTimeMillis();
        for (final IEvent eventBean : events) {
            // Occurrences are expanded in the device's default time zone, read again for each
            // event.
            TimeZone userTimeZone = TimeZone.getDefault();
            for (EventOccurrence eventOccurence : collectOccurrence(eventBean, from, to, userTimeZone)) {
                // All-day occurrences are moved to local time here, so the day checks below use
                // the user's calendar days.
                Date startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(eventOccurence);
                Date endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(eventOccurence);

                {
                    //if end date is end of day then consider only until the day before to have a back and forth calculation
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTime(endDate);
                    //end cal starts at midnight so the ends date must occur in a day before so dont add it
                    if (startDate.compareTo(endDate) != 0 &&
                            endCal.get(Calendar.HOUR_OF_DAY) == 0 &&
                            endCal.get(Calendar.MINUTE) == 0 &&
                            endCal.get(Calendar.SECOND) == 0) {
                        // Example: 10:00 Monday to 00:00 Tuesday becomes 10:00 Monday to 23:59:59
                        // Monday, so it counts as one day and is not split. A zero-length event at
                        // midnight is left alone.
                        endCal.add(Calendar.SECOND, -1);
                        endDate = endCal.getTime();
                    }
                }

                // Inclusive day count: an event from Monday to Wednesday gives 2 + 1 = 3.
                int nbDays = DateTimeUtil.getNbDaysBetween(startDate, endDate) + 1;
                eventOccurence.setCountDays(nbDays);
                // Single-day occurrences are added as they are and never split.
                if (DateTimeUtil.isSameDay(startDate.getTime(), endDate.getTime(), false)) // don't separate event for same day
                {
                    eventOccurence.setMultiDay(false);
                    eventsFound.add(eventOccurence);
                    continue;
                }
                // With split set, each day of the occurrence becomes its own entry; otherwise the
                // occurrence is kept whole and marked multi-day.
                if (split) {
                    List<EventOccurrence> eventOneDays = splitEvent(eventOccurence, from, to, nbDays);
                    eventsFound.addAll(eventOneDays);
                } else {
                    eventOccurence.setMultiDay(true);
                    eventsFound.add(eventOccurence);
                }
            }
        }
        return new ArrayList<>(eventsFound);
    }

    /**
     * Wraps each recurrence in the window as an EventOccurrence that points back to the source
     * event and keeps its occurrence index.
     */
    private List<EventOccurrence> collectOccurrence(IEvent eventBean, Date from, Date to, TimeZone userTimeZone) {
        Stream<RecurrencyOccurrence> recurrencyOccurrenceStream = RecurrencyManager.get().collectOccurrence(eventBean, from, to, userTimeZone).stream();
        List<EventOccurrence> ret = recurrencyOccurrenceStream.map(new Function<RecurrencyOccurrence, EventOccurrence>() {
            @Override
            public EventOccurrence apply(RecurrencyOccurrence recurrencyOccurrence) {
                EventOccurrence eventOccurence = new EventOccurrence(eventBean, recurrencyOccurrence.getStartDate(), recurrencyOccurrence.getEndDate(), recurrencyOccurrence.getAllDay(), recurrencyOccurrence.getOccurenceIndex());
                return eventOccurence;
            }
        }).collect(Collectors.toList());
        return ret;
    }

    /**
     * Looks up one occurrence by its index instead of by date window; used by getOccurrenceEvent.
     */
    private EventOccurrence getEventOccurence(IEvent master, int occurrenceId, TimeZone userTimeZone) {
        RecurrencyOccurrence recurrencyOccurrence = RecurrencyManager.get().getOccurrence(master, occurrenceId, userTimeZone);
        EventOccurrence eventOccurence = new EventOccurrence(master, recurrencyOccurrence.getStartDate(), recurrencyOccurrence.getEndDate(), recurrencyOccurrence.getAllDay(), recurrencyOccurrence.getOccurenceIndex());
        return eventOccurence;
    }

    /**
     * Splits one multi-day occurrence into per-day pieces. Example, timed event from Monday 22:00
     * to Wednesday 02:00 with nbDays 3: Monday 22:00 to 23:59:59 (multi-day start), Tuesday
     * 00:00:00 to 23:59:59 (all-day), Wednesday 00:00:00 to 02:00 (multi-day end).
     */
    private List<EventOccurrence> splitEvent(final EventOccurrence eventOccurence, final Date from, final Date to, int nbDays) {
        List<EventOccurrence> ret = new ArrayList<>(1);

        // Each pass starts again from the occurrence's local start and adds i days, so the pieces
        // never drift apart over the loop.
        for (int i = 0; i < nbDays; i++) {
            //from
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(EventUtil.getStartDateWithLocalTZForAllDayEvents(eventOccurence));

            fromCalendar.add(Calendar.DAY_OF_MONTH, i);
            Calendar toCal = (Calendar) fromCalendar.clone();
            // Only the first piece keeps the real start time; later pieces start at midnight.
            if (i != 0) {
                fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
                fromCalendar.set(Calendar.MINUTE, 0);
                fromCalendar.set(Calendar.SECOND, 0);
            }
            //to
            if (i != nbDays - 1) {
                // Every piece except the last ends at 23:59:59 on its own day.
                toCal.set(Calendar.HOUR_OF_DAY, 23);
                toCal.set(Calendar.MINUTE, 59);
                toCal.set(Calendar.SECOND, 59);
            } else {
                // The last piece ends at the real local end, which getEvents may have moved to
                // 23:59:59 when it fell on midnight.
                toCal = Calendar.getInstance();
                toCal.setTime(EventUtil.getEndDateWithLocalTZForAllDayEvents(eventOccurence));
            }
            // First and last pieces keep the source's all-day flag.
            boolean allDay = eventOccurence.getAllDay();
            if (i != 0 && i != nbDays - 1) {
                //Item intermediaires allDay toujours true
                allDay = true;
            }

            Date startDate = fromCalendar.getTime();
            Date endDate = toCal.getTime();

            // A piece is dropped when it starts before from or ends after to, so pieces at the
            // edges of the window can be missing.
            if (startDate.before(from) || endDate.after(to)) {
                continue;
            }

            // All-day pieces are moved back from local time to the GMT form that all-day dates are
            // stored in, the inverse of the translation done above.
            if (allDay) {
                startDate = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(startDate, true));
                endDate = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(endDate, false));
            }
            // Each piece is a new occurrence of the same source event with the same occurrence
            // index; the source occurrence is not changed.
            EventOccurrence cloned = new EventOccurrence(eventOccurence.getOriginalEvent(), startDate, endDate, allDay, eventOccurence.getOccurenceIndex());

            // A piece that is both first and last is marked only as the start.
            if (i == 0) {
                cloned.setMultiDayStart(true);
            } else if (i == nbDays - 1) {
                cloned.setMultiDayEnd(true);
            }

            // Every piece records the span of the whole occurrence, translated to GMT for all-day
            // events like the piece dates.
            if (eventOccurence.getAllDay()) {
                Date endDateOccurenceWhenMultiDay = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(eventOccurence.getEndDate(), false));
                cloned.setEndDateOccurenceWhenMultiDay(endDateOccurenceWhenMultiDay);
                Date startDateOccurenceWhenMultiDay = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(eventOccurence.getStartDate(), true));
                cloned.setStartDateOccurenceWhenMultiDay(startDateOccurenceWhenMultiDay);
            } else {
                cloned.setEndDateOccurenceWhenMultiDay(eventOccurence.getEndDate());
                cloned.setStartDateOccurenceWhenMultiDay(eventOccurence.getStartDate());
            }
            // Every piece is marked multi-day, including the intermediate ones.
            cloned.setMultiDay(true);

            ret.add(cloned);
        }
        return ret;
    }

    /**
     * Get a multimap of events by day
     *
     * @param filterAttendees list of attendees to filter, null to get all attendees.
     */
    public Multimap<Day, EventOccurrence> getEventsByDay(List<IEvent> eventList, List<Long> filterAttendees, Date from, Date to, String familyScope) {
        // Occurrences come back already split, so each day-piece is filed under its own day.
        Collection<EventOccurrence> occurrences = getEvents(eventList, filterAttendees, from, to, familyScope);
        Multimap<Day, EventOccurrence> eventsByDayMm = new Multimap<>();

        for (EventOccurrence eventOccurrence : occurrences) {
            // The key is the local start day, which keeps all-day events on the day the user sees.
            eventsByDayMm.put(new Day(EventUtil.getStartDateWithLocalTZForAllDayEvents(eventOccurrence)), eventOccurrence);
        }
        return eventsByDayMm;
    }

    /**
     * Uses the family scope currently selected.
     */
    public Multimap<Day, EventOccurrence> getEventsByDay(List<IEvent> eventList, List<Long> filterAttendees, Date from, Date to) {
        return getEventsByDay(eventList, filterAttendees, from, to, MultiFamilyManager.get().getFamilyScope());
    }

    /**
     * Turns sorted occurrences into a day-by-day list. A day with no occurrence before the next
     * occurrence's day gets an empty DayEvent; each occurrence gets its own DayEvent, so a day
     * with several events appears several times.
     */
    public List<DayEvent> getDayEventsBetween(List<IEvent> eventList, List<Long> filterAttendees, Day from, Day to, Integer maxEvents, String familyScope) {
        Log.d("attendeeFilter=%s from=%s to=%s ", filterAttendees, from, to);
        Collection<EventOccurrence> daysOccurrence = getEvents(eventList, filterAttendees, from.toDate(), to.toDate(), familyScope);
        // Presized on the guess that there are about as many empty days as events.
        List<DayEvent> dayEvents = new ArrayList<>(daysOccurrence.size() * 2);
        Calendar currentDayCal = from.toCalendar();
        Iterator<EventOccurrence> dayEventIter = daysOccurrence.iterator();
        int countEvent = 0;
        MutableDay eventDay = new MutableDay();
        MutableDay currentDay = new MutableDay();
        // The loop ends only through one of the two breaks at its end.
        for (boolean continueExecution = true; continueExecution; ) {
            EventOccurrence eventOccurence = null;
            // The occurrences are sorted by start, so eventDay never moves backwards.
            if (dayEventIter.hasNext()) {
                eventOccurence = dayEventIter.next();
                eventDay.setFromTime(EventUtil.getStartDateWithLocalTZForAllDayEvents(eventOccurence));
            } else {
                // Once the occurrences run out, the target moves to the last day so the empty days
                // up to it are still emitted.
                eventDay.setFromDay(to);
            }
            currentDay.setFromCal(currentDayCal);

            // Adds an empty DayEvent for each day before the target day and moves forward one day
            // at a time.
            while (currentDay.before(eventDay)) {
                // add day event in result.
                dayEvents.add(new DayEvent(currentDay.toDay()));
                currentDayCal.add(Calendar.DATE, 1);
                currentDay.setFromCal(currentDayCal);
            }
            // A null occurrence means only the empty days were added in this pass.
            if (eventOccurence != null) {
                dayEvents.add(new DayEvent(eventDay.toDay(), eventOccurence));
                ++countEvent;
                // Jumps to the day after this occurrence. A further occurrence on the same day is
                // then not after currentDay, so it is added without an empty entry between them.
                currentDayCal = eventDay.toCalendar();
                // set currentDayCal at next day of EventDay.
                currentDayCal.add(Calendar.DAY_OF_YEAR, 1);
            }

            // if we are on the last day of the loop and there is no more event,
            // so we reached the end of the loop
            if (!dayEventIter.hasNext() && eventDay.equals(to)) {
                // Done once no occurrence remains and the target has reached the last day.
                break;
            }
            // A null maxEvents means no cap. Otherwise the list stops as soon as that many
            // occurrences have been added, even if days remain.
            if (maxEvents != null && maxEvents <= countEvent) {
                break;
            }


        }
        return dayEvents;
    }

    /**
     * return the chronological list of DayEvent with its associated list of EventBean.
     * <p>
     * The returned list is sorted by Date and contains DayEvent only for days
     * between and includes from and to and above.
     * Each DayEvent is a "one day" object (events that spans multiple days are split)
     * containing source EventBean.
     * Usually there are two or more DayEvents for an EventBean (for example 10-1, 10-2, 10-3)
     * The maxEvent param may break the EventBean list
     * <p>
     * If, for a day, requested number of EventBean are not reached (count down to zero),
     * the date appears more than once because its corresponding events may be distributed on two or more subsequent pages.
     * <p>
     * The algorithm is wild but simple: compute the whole list, might be big.
     *
     * @param filterAttendees list of attendees to filter, null to get all attendees.
     */
    public List<DayEvent> getDayEventsBetween(List<IEvent> eventList, List<Long> filterAttendees, Day from, Day to, Integer maxEvents) {
        // Uses the family scope currently selected.
        return getDayEventsBetween(eventList, filterAttendees, from, to, maxEvents, MultiFamilyManager.get().getFamilyScope());
    }

    /**
     * Resolves one occurrence of a recurring master from an occurrence MetaId whose meta content
     * holds the occurrence index.
     */
    public EventOccurrence getOccurrenceEvent(IEvent master, MetaId occurrenceMetaId) {
        // Only event MetaId types are accepted; any other type fails with an AssertionError.
        if (occurrenceMetaId.getType() != MetaIdTypeEnum.event && occurrenceMetaId.getType() != MetaIdTypeEnum.icalEvent && occurrenceMetaId.getType() != MetaIdTypeEnum.extCalendarByUrlEvent && occurrenceMetaId.getType() != MetaIdTypeEnum.googleEvent && occurrenceMetaId.getType() != MetaIdTypeEnum.oulookEvent) {
            throw new AssertionError("wrong " + occurrenceMetaId);
        }
        // Rebuilds the id without its meta content, which has to be equal to the master's own id.
        MetaId tmpMaster = new MetaId(occurrenceMetaId.getType(), occurrenceMetaId.getOwnerId(), occurrenceMetaId.getObjectId());
        if (!master.getMetaId().equals(tmpMaster)) {
            throw new AssertionError("master id different master=" + master.getMetaId() + " and " + tmpMaster);
        }
        // Without meta content there is no occurrence index to look up.
        if (occurrenceMetaId.getMetaContent() == null) {
            throw new AssertionError("null occurrence id in " + occurrenceMetaId);
        }
        // The index is resolved in the device's default time zone.
        return getEventOccurence(master, occurrenceMetaId.getMetaContent().intValue(), TimeZone.getDefault());
    }

    /////////////////////////////////////////////////// get reminders

    @Override
    public List<MetaIdTypeEnum> getReminderType() {
        // Event-calendar MetaId types for which this class supplies reminders.
        return List.of(MetaIdTypeEnum.event, MetaIdTypeEnum.extCalendarByUrlEvent, MetaIdTypeEnum.oulookEvent,
                MetaIdTypeEnum.googleEvent);
    }

    /**
     * Returns the events that may need a reminder, each tagged with its family scope. Returns an
     * empty list when pushes are off, and null when either batched request fails, so callers have
     * to handle both.
     */
    @Override
    public Collection<HasReminderAndMetaId> getReminders(Collection<String> familyScopeList, boolean coldBoot, Long loggedAccountId, SettingsBean settingsBean) {
        // get all timetable and search for Snooze ones
        boolean pushGlobalDesactivated = Boolean.FALSE.equals(settingsBean.getPushGlobal());
        // A setting counts as off only when it is explicitly FALSE; null leaves it on.
        if (pushGlobalDesactivated) {
            Log.i("All push deactivated");
            return Collections.emptyList();
        }
        // Event, special-day and timetable pushes can each be turned off separately.
        boolean eventReminderDesactivated = Boolean.FALSE.equals(settingsBean.getPushForEvent());
        boolean specialDaysReminderDesactivated = Boolean.FALSE.equals(settingsBean.getPushForSpecialDays());
        boolean timetableReminderDesactivated = Boolean.FALSE.equals(settingsBean.getPushForTimetable());
        // With all three kinds off there is nothing to fetch.
        if (eventReminderDesactivated && timetableReminderDesactivated && specialDaysReminderDesactivated) {
            Log.i("eventReminderDesactivated and timetableReminderDesactivated and specialDaysReminderDesactivated push deactivated");
            return Collections.emptyList();
        }
        Log.i("eventReminderDesactivated =" + eventReminderDesactivated + " timetableReminderDesactivated" + timetableReminderDesactivated + " specialDaysReminderDesactivated=" + specialDaysReminderDesactivated);


        // Multimaps keyed by family scope; one key can hold several timetables or calendars.
        Multimap<String, TimetableBean> timetables = new Multimap<>();
        Multimap<String, CalendarBean> calendars = new Multimap<>();
        // At most one special-days calendar is kept for each family scope.
        Map<String, CalendarBean> calSpecialDays = new HashMap<>();

        // First batch: timetables and calendar groups for every family scope, all queued on this
        // one request.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        Map<String, CacheResultList<TimetableBean, List<TimetableBean>>> timetableResponsesByFamilyScope = new HashMap<>();
        Map<String, CacheResult<CalendarGroupBean>> calendarsGroupResponsesByFamilyScope = new HashMap<>();
        // Calls only queue work on cacheRequest; results are read after doItAndGet below.
        for (String familyScopeId : familyScopeList) {
            if (!timetableReminderDesactivated) {
                // On a cold boot the cache may refresh from the network when stale; otherwise only
                // cached data is read.
                CacheResultList<TimetableBean, List<TimetableBean>> response = dataAccess.getTimetableList(cacheRequest, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScopeId);
                timetableResponsesByFamilyScope.put(familyScopeId, response);
            }
            // Calendar groups are only needed for event or special-day reminders.
            if (eventReminderDesactivated && specialDaysReminderDesactivated) {
                continue;
            }
            CacheResult<CalendarGroupBean> response = dataAccess.getCalendarList(cacheRequest, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScopeId);
            calendarsGroupResponsesByFamilyScope.put(familyScopeId, response);
        }

        // compute response
        try {
            // Runs every queued fetch and blocks until they finish.
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "cannot retrieve calendars");
            return null;
        }
        Log.i("Timetables " + timetableResponsesByFamilyScope.size() + " retrieved and Calendars " + calendarsGroupResponsesByFamilyScope.size() + " retrieved");

        // timetable
        if (!timetableReminderDesactivated) {
            Log.i("Timetables " + timetableResponsesByFamilyScope.size() + " retrieved");

            // Empty or missing responses are skipped, so a family scope without data adds nothing.
            for (Map.Entry<String, CacheResultList<TimetableBean, List<TimetableBean>>> timetablesResponse : timetableResponsesByFamilyScope.entrySet()) {
                CacheResultList<TimetableBean, List<TimetableBean>> value = timetablesResponse.getValue();
                if (value != null && value.getCurrent() != null) {
                    List<TimetableBean> listTimeBean = value.getCurrent();
                    timetables.putAll(timetablesResponse.getKey(), listTimeBean);
                }
            }
        }
        // calendars
        if (!eventReminderDesactivated) {
            Log.i("CalendarBean " + calendarsGroupResponsesByFamilyScope.size() + " retrieved");

            for (Map.Entry<String, CacheResult<CalendarGroupBean>> calendarGroupResponse : calendarsGroupResponsesByFamilyScope.entrySet()) {
                CacheResult<CalendarGroupBean> value = calendarGroupResponse.getValue();
                if (value == null || value.getCurrent() == null) {
                    continue;
                }
                CalendarGroupBean calendarGroup = value.getCurrent();
                // Gathers the external calendars: the external list, the calendars linked under
                // each Google and Outlook account, and family calendars of one of the three
                // external types.
                Stream<Collection<CalendarBean>> streamCalendars = Stream.of(
                        calendarGroup.getExternal(),
                        calendarGroup.getGoogles().stream().flatMap(x -> x.getLinked().stream()).collect(Collectors.toList()),
                        calendarGroup.getOutlooks().stream().flatMap(x -> x.getLinked().stream()).collect(Collectors.toList()),
                        calendarGroup.getFamilies()
                                .stream()
                                .filter(x -> x.getMetaId().getType() == MetaIdTypeEnum.extCalendarByUrl || x.getMetaId().getType() == MetaIdTypeEnum.extCalendarOutlook || x.getMetaId().getType() == MetaIdTypeEnum.extCalendarGoogle)
                                .collect(Collectors.toList())
                );
                // Flattens the four groups into one list for this family scope.
                List<CalendarBean> collectAllCalendar = streamCalendars.flatMap(x -> x.stream()).collect(Collectors.toList());
                calendars.putAll(calendarGroupResponse.getKey(), collectAllCalendar);
            }

        }
        // Special days are collected apart from event calendars, so they still work when event
        // pushes are off.
        if (!specialDaysReminderDesactivated) {
            Log.i("CalendarBean for special days" + calendarsGroupResponsesByFamilyScope.size() + " retrieved");
            for (Map.Entry<String, CacheResult<CalendarGroupBean>> calendarGroupResponse : calendarsGroupResponsesByFamilyScope.entrySet()) {
                CacheResult<CalendarGroupBean> value = calendarGroupResponse.getValue();
                if (value == null || value.getCurrent() == null) {
                    continue;
                }
                CalendarGroupBean calendarGroup = value.getCurrent();
                // Takes any calendar of the special-days type from this group's own calendars.
                Optional<CalendarBean> specialDays = calendarGroup.getMine().stream().filter(x -> x.getMetaId().getType() == MetaIdTypeEnum.calendarSpecialDays).findAny();
                if (specialDays.isPresent()) {
                    calSpecialDays.put(calendarGroupResponse.getKey(), specialDays.get());
                }
            }

        }
        List<HasReminderAndMetaId> metaIds = new ArrayList<>();


        // Second batch: the event lists of the calendars and timetables chosen above, again on one
        // request.
        cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess da = DataAccessFactory.getDataAccess();
        // now get all event for each timetables + calendar
        Multimap<String, CacheResultList<IEvent, List<IEvent>>> eventsByFamilyScope = new Multimap<>();
        for (String familyScopeId : familyScopeList) {
            // The family scope string parses to a MetaId whose owner id names the main calendar.
            Long userIdFromFamilyScope = MetaId.parse(familyScopeId, false).getOwnerId();
            if (!eventReminderDesactivated) {
                // The main calendar is always fetched while event reminders are on, whatever its
                // own reminder flag says.
                MetaId calendar_mainUserId = new MetaId(MetaIdTypeEnum.calendar, userIdFromFamilyScope);
                CacheResultList<IEvent, List<IEvent>> cacheResultList = da.getEventList(cacheRequest, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScopeId, calendar_mainUserId);
                eventsByFamilyScope.put(familyScopeId, cacheResultList);
                // Other calendars are fetched only when their reminder flag is explicitly TRUE.
                if (calendars.containsKey(familyScopeId)) {
                    Collection<CalendarBean> calendarBeanList = calendars.get(familyScopeId);
                    for (CalendarBean calendarBean : calendarBeanList) {
                        if (Boolean.TRUE.equals(calendarBean.getReminderActivated())) {
                            MetaId calendarId = calendarBean.getMetaId();
                            cacheResultList = da.getEventList(cacheRequest, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScopeId, calendarId);
                            eventsByFamilyScope.put(familyScopeId, cacheResultList);
                        }
                    }
                }
            }

            if (!timetableReminderDesactivated) {
                // Empty when the first batch returned no timetables for this family scope.
                Set<TimetableBean> timetablesForOwner = timetables.get(familyScopeId);

                if (timetablesForOwner != null && timetablesForOwner.size() > 0) {
                    for (TimetableBean timetable : timetablesForOwner) {
                        // Only timetables whose default reminder is SNOOZE are fetched; a null
                        // reminder flag counts as on.
                        if (timetable.getDefaultReminderType() == ReminderTypeEnum.SNOOZE && !Boolean.FALSE.equals(timetable.getReminderActivated())) {
                            MetaId timetableId = timetable.getMetaId();
                            Log.i("Timetable " + timetableId + " is active ");
                            CacheResultList<IEvent, List<IEvent>> cacheResultList = da.getEventList(cacheRequest, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScopeId, timetableId);
                            eventsByFamilyScope.put(familyScopeId, cacheResultList);
                        }
                    }
                }
            }

            // Fetched only when the special-days calendar's reminder flag is explicitly TRUE.
            if (!specialDaysReminderDesactivated && calSpecialDays.containsKey(familyScopeId)) {
                CalendarBean calendarSpecialDay = calSpecialDays.get(familyScopeId);
                if (Boolean.TRUE.equals(calendarSpecialDay.getReminderActivated())) {
                    CacheResultList<IEvent, List<IEvent>> cacheResultList = da.getEventList(cacheRequest, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScopeId, calendarSpecialDay.getMetaId());
                    eventsByFamilyScope.put(familyScopeId, cacheResultList);
                }
            }
        }
        // compute response
        try {
            // Runs the second batch; any failure makes the whole method return null.
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "cannot retrieve calendars");
            return null;
        }
        // Responses are walked per family scope, and each event keeps that scope in its
        // HasReminderAndMetaId.
        for (Map.Entry<String, Set<CacheResultList<IEvent, List<IEvent>>>> calendarOrTimetableResponseByFamilyScope : eventsByFamilyScope.entrySet()) {
            for (CacheResultList<IEvent, List<IEvent>> response : calendarOrTimetableResponseByFamilyScope.getValue()) {
                if (response == null || response.getCurrent() == null) {
                    continue;
                }
                List<IEvent> listEventBean = response.getCurrent();
                for (IEvent event : listEventBean) {
                    // The event's calendar type decides whether it has to concern the logged
                    // account.
                    MetaIdTypeEnum type = event.getCalendarId().getType();
                    if (type == MetaIdTypeEnum.calendar) {
                        // Main-calendar events count only if they are sent to everyone, list the
                        // logged account as an attendee, or were created by it.
                        if (event.isToAll() ||
                                event.getAttendeeIds().contains(loggedAccountId) || event.getAccountId().equals(loggedAccountId)) {
                            metaIds.add(new HasReminderAndMetaId(event, event.getMetaId(), calendarOrTimetableResponseByFamilyScope.getKey()));
                        }
                    } else if (type == MetaIdTypeEnum.calendarSpecialDays && !specialDaysReminderDesactivated) {
                        if (event.isToAll() ||
                                event.getAttendeeIds().contains(loggedAccountId) || event.getAccountId().equals(loggedAccountId)) {
                            metaIds.add(new HasReminderAndMetaId(event, event.getMetaId(), calendarOrTimetableResponseByFamilyScope.getKey()));
                        }
                    } else if (type == MetaIdTypeEnum.calendarTimetable) {
                        // Timetable events are kept without an attendee check.
                        metaIds.add(new HasReminderAndMetaId(event, event.getMetaId(), calendarOrTimetableResponseByFamilyScope.getKey()));
                    } else if (type == MetaIdTypeEnum.extCalendarByUrl || type == MetaIdTypeEnum.extCalendarOutlook || type == MetaIdTypeEnum.extCalendarGoogle) {
                        // external calendar events are not filtered on attendees
                        metaIds.add(new HasReminderAndMetaId(event, event.getMetaId(), calendarOrTimetableResponseByFamilyScope.getKey()));
                    }
                }
            }
        }

        // Events whose calendar type matches no branch above are left out.
        return metaIds;
    }

    @Override
    public void displayNotification(Context context, Collection<RecurrencyOccurrenceAndMetaId> reminderOccurenceList) {
        // One notification manager serves the whole batch.
        NotificationManager notificationManager = new NotificationManager(context);
        for (RecurrencyOccurrenceAndMetaId occurrenceMetaId : reminderOccurenceList) {
            // Each occurrence is handled in its own try, so one failure is logged and the rest are
            // still shown.
            try {
                // Timetable occurrences get the timetable notification; every other type gets the
                // event notification.
                if (((IEvent) occurrenceMetaId.occ.getHasRecurrency()).getCalendarId().getType() == MetaIdTypeEnum.calendarTimetable) {
                    notificationManager.displayTimetableReminderNotification(occurrenceMetaId);
                } else {
                    notificationManager.displayEventReminderNotification(occurrenceMetaId);
                }
            } catch (Exception e) {
                Log.e(e, "Could not compute notification");
            }
        }
    }

    /**
     * Expands one reminder source into its occurrences in the window, each tagged with the
     * source's MetaId and family scope.
     */
    @Override
    public List<RecurrencyOccurrenceAndMetaId> collectReminderOccurrence(HasReminderAndMetaId hasReminderAndMetaId, Date from, Date to, TimeZone userTimeZone) {
        RecurrencyManager recurrencyManager = RecurrencyManager.get();
        if (Boolean.TRUE.equals(hasReminderAndMetaId.hasReminder.getAllDay())) {
            // for all day event, recurrenceManager consider that all day event occurrence is within the day of the occurrence.
            // for all day event we accept occurrence date before the day.
            from = new Date(from.getTime() - TimeUnit.DAYS.toMillis(3));
            // Example: a window from Tuesday 10:00 to 11:00 becomes Saturday 10:00 to Friday
            // 11:00, so all-day occurrences stored on a nearby day are still found.
            to = new Date(to.getTime() + TimeUnit.DAYS.toMillis(3));
        }
        // from and to are the widened values for all-day sources.
        Stream<RecurrencyOccurrence> streamOfRecurrency = recurrencyManager.collectOccurrence(hasReminderAndMetaId.hasReminder, from, to, userTimeZone).stream();
        Stream<RecurrencyOccurrenceAndMetaId> streamOfRecurrencyOccurrenceAndMetaId = streamOfRecurrency.map(new Function<RecurrencyOccurrence, RecurrencyOccurrenceAndMetaId>() {
            @Override
            public RecurrencyOccurrenceAndMetaId apply(RecurrencyOccurrence occ) {
                return new RecurrencyOccurrenceAndMetaId(occ, hasReminderAndMetaId.metaId, hasReminderAndMetaId.familyScope);
            }
        });
        return streamOfRecurrencyOccurrenceAndMetaId.collect(Collectors.toList());
    }


    @Override
    public RecurrencyOccurrenceAndMetaId getFirstOccurenceToStartAfter(HasReminderAndMetaId hasReminderAndMetaId, Date startDate, TimeZone userTimeZone) {
        RecurrencyManager recurrencyManager = RecurrencyManager.get();

        // The search is done by RecurrencyManager; this method only attaches the MetaId and family
        // scope.
        RecurrencyOccurrence recurrencyOccurrence = recurrencyManager.getFirstOccurenceToStartAfter(hasReminderAndMetaId.hasReminder, startDate, userTimeZone);
        // No later occurrence gives null, which is passed on to the caller.
        if (recurrencyOccurrence == null) {
            return null;
        }
        RecurrencyOccurrenceAndMetaId recurrencyOccurrenceAndMetaId = new RecurrencyOccurrenceAndMetaId(recurrencyOccurrence, hasReminderAndMetaId.metaId, hasReminderAndMetaId.familyScope);
        return recurrencyOccurrenceAndMetaId;
    }

    @Override
    public RecurrencyOccurrenceAndMetaId getOccurrenceAfterOccurenceId(HasReminderAndMetaId hasReminderAndMetaId, int occurenceId, TimeZone userTimeZone) {
        RecurrencyManager recurrencyManager = RecurrencyManager.get();
        // The next occurrence is the one whose index is one above the given index; null when there
        // is none.
        RecurrencyOccurrence recurrencyOccurrence = recurrencyManager.getOccurrence(hasReminderAndMetaId.hasReminder, occurenceId + 1, userTimeZone);
        if (recurrencyOccurrence == null) {
            return null;
        }
        RecurrencyOccurrenceAndMetaId recurrencyOccurrenceAndMetaId = new RecurrencyOccurrenceAndMetaId(recurrencyOccurrence, hasReminderAndMetaId.metaId, hasReminderAndMetaId.familyScope);
        return recurrencyOccurrenceAndMetaId;
    }
}
