package com.draladex.backend.event;

import android.text.format.DateUtils;

import com.dranero.tools.recur.IHasRecurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

/**
 * Stateless singleton. Every method works only on its arguments.
 */
public class RecurrencyManager {

    private static final RecurrencyManager instance = new RecurrencyManager();

    public static RecurrencyManager get() {
        return instance;
    }

    private RecurrencyManager() {
    }

    /**
     * Returns the occurrences overlapping [from, to], both ends inclusive, with exdates or deleted
     * occurrence indexes removed.
     */
    public List<RecurrencyOccurrence> collectOccurrence(IHasRecurrency hasRecurrency, Date from, Date to, TimeZone userTimeZone) {
        if (hasRecurrency.getRecurrencyDescriptor() == null || hasRecurrency.getRecurrencyDescriptor().getRrule() == null) {
            // Without an rrule, the item is one occurrence. A null end date means any item
            // starting on or before `to` counts, however long before `from` it started.
            if ((hasRecurrency.getEndDate() == null || !from.after(hasRecurrency.getEndDate()))
                    && !to.before(hasRecurrency.getStartDate())) {
                return Collections.singletonList(new RecurrencyOccurrence(hasRecurrency, hasRecurrency.getStartDate(), hasRecurrency.getEndDate(), hasRecurrency.getAllDay(), null));
            } else return Collections.emptyList();
        }

        // use the event's own time zone when it has one

        TimeZone timeZone;
        if (hasRecurrency.getTimeZone() != null)
            timeZone = hasRecurrency.getTimeZone();
        else
            timeZone = userTimeZone;

        // All-day overrides both the item and user time zones.
        if (hasRecurrency.getAllDay())
            timeZone = TimeZone.getTimeZone("UTC"); // all-day events are computed in UTC

        if (hasRecurrency.getStartDate().after(to)) return Collections.emptyList();

        // start of recurrencyOccurrence
        RecurrenceRule rule;
        try {
            rule = new RecurrenceRule(hasRecurrency.getRecurrencyDescriptor().getRrule());
        } catch (InvalidRecurrenceRuleException e) {
            throw new RuntimeException("cannot parse:" + hasRecurrency.getRecurrencyDescriptor().getRrule(), e);
        }

        if (rule.getUntil() != null) {
            // Re-expresses UNTIL in the chosen time zone so it compares against starts computed in
            // that zone.
            rule.setUntil(new DateTime(DateTime.GREGORIAN_CALENDAR_SCALE, timeZone, rule.getUntil()));
        }

        DateTime startDate = new DateTime(timeZone, hasRecurrency.getStartDate().getTime());
        // When only one of start and UNTIL is all-day, both are turned into all-day dates so the
        // two have the same kind.
        if (rule.getUntil() != null && startDate.isAllDay() != rule.getUntil().isAllDay()) {
            startDate = startDate.toAllDay();
            rule.setUntil(rule.getUntil().toAllDay());
        }
        RecurrenceRuleIterator iterator;
        try {
            iterator = rule.iterator(startDate);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("cannot compute rule:" + hasRecurrency + " " + hasRecurrency.getRecurrencyDescriptor().getRrule() + " with startDate=" + startDate + " hasRecurrency=" + hasRecurrency, e);
        }

        List<RecurrencyOccurrence> occurrences = new ArrayList<>();

        // The duration is taken from the item's own start and end and reused for every occurrence.
        // Zero makes isOccurrenceBeforeInterval test the start alone.
        long eventDuration;
        if (hasRecurrency.getEndDate() == null)
            eventDuration = 0; // if no endDate, the event is a single point in time
        else
            eventDuration = hasRecurrency.getEndDate().getTime() - hasRecurrency.getStartDate().getTime(); // in millis

        if (!iterator.hasNext()) return new ArrayList<>();

        long curStart = iterator.nextMillis();
        long curEnd = curStart + eventDuration;
        // Zero-based position in the rule's sequence. Deleted occurrence indexes and getOccurrence
        // refer to this same numbering.
        int occurrenceIndex = 0;

        // skip the occurrences that end before the interval
        while (iterator.hasNext() && isOccurrenceBeforeInterval(curStart, curEnd, eventDuration, from.getTime())) {
            curStart = iterator.nextMillis();
            curEnd = curStart + eventDuration;
            occurrenceIndex++;
        }

        // the previous loop stops on the first candidate, check it here
        if (curEnd >= from.getTime() && curStart <= to.getTime()) {
            Date startDateAdjusted = new Date(curStart);
            Date endDateAdjusted = new Date(startDateAdjusted.getTime() + eventDuration);
            occurrences.add(new RecurrencyOccurrence(hasRecurrency, startDateAdjusted, endDateAdjusted, hasRecurrency.getAllDay(), occurrenceIndex));
        }

        // Each pass pulls the next start. The first start past `to` is created but not added, and
        // then ends the loop. Example: weekly on Tuesday with `to` on Wednesday keeps this Tuesday
        // and drops next Tuesday.
        while (iterator.hasNext() && curStart <= to.getTime()) {
            curStart = iterator.nextMillis();
            Date startAdjusted = new Date(curStart);
            occurrenceIndex++;
            Date endAdjusted = new Date(curStart + eventDuration);
            RecurrencyOccurrence occurrence = new RecurrencyOccurrence(hasRecurrency, startAdjusted, endAdjusted, hasRecurrency.getAllDay(), occurrenceIndex);
            if (curStart <= to.getTime()) {
                occurrences.add(occurrence);
            }
        }
        // end of recurrencyOccurrence

        // filter the exdate, or the deleted occurrence indexes when there are any
        List<RecurrencyOccurrence> occurrencesNoExdate = new ArrayList<>();
        SortedSet<Integer> deletedOccurrence = hasRecurrency.getRecurrencyDescriptor().getRecurrencyDeletedOccurence();
        Set<Date> exdate = hasRecurrency.getRecurrencyDescriptor().getExdate();
        // Exdates apply only when there are no deleted indexes. Otherwise the indexes win and
        // exdates are ignored. An exdate must equal an occurrence start to the millisecond.
        if (exdate != null && !exdate.isEmpty() && (deletedOccurrence == null || deletedOccurrence.isEmpty())) {
            for (RecurrencyOccurrence occ : occurrences) {
                if (!exdate.contains(occ.getStartDate()))
                    occurrencesNoExdate.add(occ);
            }
        } else {
            for (RecurrencyOccurrence occ : occurrences) {
                if (deletedOccurrence != null && deletedOccurrence.contains(occ.getOccurenceIndex()))
                    continue;
                occurrencesNoExdate.add(occ);
            }
        }

        return occurrencesNoExdate;
    }

    /**
     * Returns the occurrence at zero-based index occurrenceId. If the rule yields fewer instances,
     * the last one comes back still labelled occurrenceId. If it yields none, the start is the
     * epoch.
     */
    public RecurrencyOccurrence getOccurrence(IHasRecurrency hasRecurrency, int occurrenceId, TimeZone userTimeZone) {
        // use the event's own time zone when it has one

        TimeZone timeZone = userTimeZone;

        if (hasRecurrency.getTimeZone() != null) {
            timeZone = hasRecurrency.getTimeZone();
        }
        if (hasRecurrency.getAllDay()) {
            timeZone = TimeZone.getTimeZone("UTC"); // all-day events are computed in UTC
        }
        RecurrenceRule rule;
        try {
            rule = new RecurrenceRule(hasRecurrency.getRecurrencyDescriptor().getRrule());
        } catch (InvalidRecurrenceRuleException e) {
            throw new RuntimeException("cannot parse:" + hasRecurrency.getRecurrencyDescriptor().getRrule(), e);
        }

        if (rule.getUntil() != null) {
            rule.setUntil(new DateTime(DateTime.GREGORIAN_CALENDAR_SCALE, timeZone, rule.getUntil()));
        }

        Date startDateOfEvent = hasRecurrency.getStartDate();
        DateTime startDate = new DateTime(timeZone, startDateOfEvent.getTime());

        if (rule.getUntil() != null && startDate.isAllDay() != rule.getUntil().isAllDay()) {
            startDate = startDate.toAllDay();
            rule.setUntil(rule.getUntil().toAllDay());
        }
        RecurrenceRuleIterator iterator = rule.iterator(startDate);
        long curStart = 0;

        int occurrenceIndex = 0;
        // Runs occurrenceId + 1 times. Example: occurrenceId 2 pulls three starts and keeps the
        // one at index 2.
        while (iterator.hasNext() && occurrenceIndex <= occurrenceId) {
            curStart = iterator.nextMillis();
            occurrenceIndex++;
        }

        Date startDateAdjusted = new Date(curStart);
        long eventDuration = DateUtils.HOUR_IN_MILLIS;
        // A missing end date gives 60 minutes here, while collectOccurrence uses zero for the same
        // case.
        if (hasRecurrency.getEndDate() == null)
            eventDuration = DateUtils.HOUR_IN_MILLIS; // if no endDate, so it's an event of 60 min
        else
            eventDuration = hasRecurrency.getEndDate().getTime() - hasRecurrency.getStartDate().getTime(); // in millis
        Date endDateAdjusted = new Date(startDateAdjusted.getTime() + eventDuration);

        return new RecurrencyOccurrence(hasRecurrency, startDateAdjusted, endDateAdjusted, hasRecurrency.getAllDay(), occurrenceId);
    }

    /**
     * will provide the RecurrencyOccurrence of the first event to start strictly after startDate, skipping the exdates.
     * If startDate is after all the rrule dates then it cannot find anything and it will return null.
     * If there is no rrule, then the start date of this IHasRecurrency is returned when it is after startDate, otherwise null.
     *
     * @param hasRecurrency the recurring item
     * @param startDate the date the occurrence must start after
     * @param userTimeZone the time zone used when the item has none
     * @return the first matching occurrence, or null
     */
    public RecurrencyOccurrence getFirstOccurenceToStartAfter(IHasRecurrency hasRecurrency, Date startDate, TimeZone userTimeZone) {
        // use the event's own time zone when it has one

        TimeZone timeZone = userTimeZone;

        if (hasRecurrency.getTimeZone() != null)
            timeZone = hasRecurrency.getTimeZone();

        if (hasRecurrency.getAllDay())
            timeZone = TimeZone.getTimeZone("UTC"); // all-day events are computed in UTC

        if (hasRecurrency.getRecurrencyDescriptor() == null || hasRecurrency.getRecurrencyDescriptor().getRrule() == null) {
            if (hasRecurrency.getStartDate() == null) return null;
            if (hasRecurrency.getStartDate().after(startDate))
                return new RecurrencyOccurrence(hasRecurrency, hasRecurrency.getStartDate(), hasRecurrency.getEndDate(), hasRecurrency.getAllDay(), null);
            else
                return null;
        }

        // start of recurrencyOccurrence
        RecurrenceRule rule;
        try {
            rule = new RecurrenceRule(hasRecurrency.getRecurrencyDescriptor().getRrule());
        } catch (InvalidRecurrenceRuleException e) {
            throw new RuntimeException("cannot parse:" + hasRecurrency.getRecurrencyDescriptor().getRrule(), e);
        }

        if (rule.getUntil() != null) {
            rule.setUntil(new DateTime(DateTime.GREGORIAN_CALENDAR_SCALE, timeZone, rule.getUntil()));
        }

        // All-day items iterate from an all-day date so their instances fall on whole days.
        DateTime dateStart = new DateTime(timeZone, hasRecurrency.getStartDate().getTime());
        if (hasRecurrency.getAllDay())
            dateStart = dateStart.toAllDay();

        if (rule.getUntil() != null && dateStart.isAllDay() != rule.getUntil().isAllDay()) {
            dateStart = dateStart.toAllDay();
            rule.setUntil(rule.getUntil().toAllDay());
        }
        // A missing end date makes each occurrence a single point in time.
        DateTime dateEnd = hasRecurrency.getEndDate() == null ? dateStart : new DateTime(timeZone, hasRecurrency.getEndDate().getTime());
        // filter the exdate
        Set<Date> exdate = hasRecurrency.getRecurrencyDescriptor().getExdate();
        RecurrenceRuleIterator iterator = rule.iterator(dateStart);
        // The first iterated value is dropped and curStart begins at the item's own start, counted
        // as index 0.
        if (iterator.hasNext()) iterator.nextMillis(); // throw away the dateStart
        int occurrence = 0;
        long eventDuration = dateEnd.getTimestamp() - dateStart.getTimestamp();
        long curStart = dateStart.getTimestamp();
        // advance until an occurrence starts after startDate, skipping the exdates
        while (iterator.hasNext() && (curStart <= startDate.getTime() || (exdate != null && exdate.contains(new Date(curStart))))) {
            do {
                curStart = iterator.nextMillis();
                occurrence++;
            } while (exdate != null && exdate.contains(new Date(curStart)) && iterator.hasNext());
        }
        // Fails when the iterator ran out before passing startDate, or ran out while on an exdate.
        if (curStart > startDate.getTime() && (exdate == null || !exdate.contains(new Date(curStart)))) {
            Date dateStartAdjusted = new Date(curStart);
            Date dateEndAdjusted = hasRecurrency.getEndDate() == null ? dateStartAdjusted : new Date(dateStartAdjusted.getTime() + hasRecurrency.getEndDate().getTime() - hasRecurrency.getStartDate().getTime());
            return new RecurrencyOccurrence(hasRecurrency, dateStartAdjusted, dateEndAdjusted, hasRecurrency.getAllDay(), occurrence);
        }
        else return null;
    }

    /**
     * A point event is before the window only if it starts before `from`, so one starting exactly
     * at `from` is kept. An event with a duration is before the window when it ends at or before
     * `from`.
     */
    private boolean isOccurrenceBeforeInterval(long curStart, long curEnd, long eventDuration, long from) {
        if (eventDuration == 0) { // no endDate: the occurrence is a single point in time
            return curStart < from;
        }
        else {
            return curEnd <= from;
        }
    }
}
