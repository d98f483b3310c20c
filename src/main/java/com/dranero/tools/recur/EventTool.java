/*
 * Validates, normalizes and navigates recurring-event data: reminder lists, start/end dates and
 * recurrence descriptors (end date or occurrence count, byDay, byMonthDay, deleted occurrence
 * indexes). The class holds no fields, and many methods rewrite the objects passed in rather than
 * returning new ones. Positions inside a recurrence come from AIntervalRecurrent instances built
 * through RecurToolFactory; methods move them to an occurrence index and read that occurrence's
 * start. validateAndNormalizeRecurrency reads the start date and allDay flag, so it expects a
 * filled start date, as validateAndNormalizeDate ensures when the start date is mandatory.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.common.Limits;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarUtil;
import com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.impl.types.DateParser;
import com.dranero.fiz.core.codec.impl.types.FizDate;


import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

public class EventTool {

  /**
   * Package-private, so instances can only be created from com.dranero.tools.recur code; one
   * instance can serve any number of calls.
   */
  EventTool() {
  }
  
  /**
   * A null list counts as valid. A list longer than Limits.TECHNICAL_EVENT_REMINDER, or one
   * holding a null element, is invalid. Otherwise each element must pass validateReminder, and the
   * loop stops at the first failure.
   */
  public boolean validateReminders(List<? extends IReminder> reminders) {
    if (reminders == null) {
      return true;
    }
    if (reminders.size() > Limits.TECHNICAL_EVENT_REMINDER) {
      return false;
    }
    for (IReminder iReminder : reminders) {
      if (iReminder == null) {
        return false;
      }
      if (!validateReminder(iReminder)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Only checks that type, unit and value are all set; their values are not range-checked. The
   * reminder must not be null, and validateReminders screens nulls before calling.
   */
  public boolean validateReminder(IReminder reminder) {
    if (reminder.getReminderType() == null) {
      return false;
    }
    if (reminder.getReminderUnit() == null) {
      return false;
    }
    if (reminder.getReminderValue() == null) {
      return false;
    }
    return true;
  }
  
  /**
   * Return a List of reminders where the invalid ones (null or wrong data) are removed
   * 
   * @param  reminders a reminder list, or null
   * @return           the same list if there is no invalid reminder,
   *                   otherwise a filtered ArrayList copy
   */
  public <T extends IReminder> List<T> sanitizeReminders(List<T> reminders) {
    // Null is passed through unchanged rather than replaced by an empty list.
    if (reminders == null) {
      return reminders;
    }
    // result aliases the caller's list until an invalid entry appears, so when nothing is removed
    // the caller gets its own list object back.
    List<T> result = reminders;
    for (T reminder : reminders) {
      if (reminder != null && reminder.getReminderType() != null && reminder.getReminderUnit() != null && reminder.getReminderValue() != null) {
        continue;
      }
      // Copy on first invalid reminder, the original list is left untouched
      if (result == reminders) {
        result = new ArrayList<>(reminders);
      }
      // Iteration runs over the original list while removals hit the copy, so the iterated
      // collection is never modified. remove(Object) drops the first equal element; two nulls are
      // removed by the two iterations that meet them.
      result.remove(reminder);
    }
    return result;
  }
  
  /**
   * Return true if the recurrency of descriptor1 is null or equals the recurrency of descriptor2.
   */
  public boolean recurrencyChangeWorthUpdatingDate(RecurrencyDescriptor descriptor1, RecurrencyDescriptor descriptor2) {
    // A null recurrency on descriptor1 yields true whatever descriptor2 holds. When descriptor1
    // has a recurrency, descriptor2 must not be null.
    if (descriptor1.getRecurrency() != null && !descriptor1.getRecurrency().equals(descriptor2.getRecurrency())) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Return the minimum and maximum occurence for this event.
   *     
   * @param hasRecurrency
   * @param timeZone 
   * @return min, max
   */
  public int[] getOccurencesRange(IHasRecurrency hasRecurrency, TimeZone timeZone) {
    RecurrencyDescriptor recurrencyDescriptor = hasRecurrency.getRecurrencyDescriptor();
    // The result is a half-open range [min, max) of occurrence indexes; max stays
    // Integer.MAX_VALUE, meaning unbounded, when there is no end date.
    int[] minMax = new int[] { 0, Integer.MAX_VALUE };
    int min = 0;
    // Only leading deleted indexes are skipped: with deleted {0, 1, 3}, min is 2.
    while (recurrencyDescriptor.getRecurrencyDeletedOccurence().contains(min)) {
      min++; // index[n] normally the first not deleted occurence beginning with 0 (++ if deleted)
    }
    minMax[0] = min;
    if (recurrencyDescriptor.getEndDate() != null) {
      AIntervalRecurrent interval = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(hasRecurrency, timeZone);
      // Walks back from the last occurrence starting before or at the end date, past deleted indexes.
      // Max is one past the last kept index: last index 5 with deleted {5} gives max 5.
      interval.firstToStartBeforeOrEquals(recurrencyDescriptor.getEndDate());
      // Start max at min so that if every index down to 0 is deleted, the range comes out empty.
      minMax[1] = minMax[0];
      int i = interval.getOccurenceIndex();
      while (i >= 0) {
        if (!recurrencyDescriptor.getRecurrencyDeletedOccurence().contains(i)) {
          minMax[1] = i + 1;
          break;
        }
        i--;
      }
      // Keeps max from falling below min, so the range is empty rather than inverted.
      if (minMax[1] < minMax[0]) {
        minMax[1] = minMax[0];
      }
    }
    return minMax;
  }


  public void validateAndNormalizeDate(IHasDate hasDate, boolean startDateMandatory) throws FizApiInvalidParameterException {
    if (hasDate.getStartDate() == null) {
      if (startDateMandatory) {
        throw new FizApiInvalidParameterException("startDate must be filled");
      } else {
        // No start date => clear the other date fields
        hasDate.setEndDate(null);
        hasDate.setAllDay(null);
      }
    } else {
      if(hasDate.getAllDay() == null) {
        // A missing allDay is inferred as true when there is no end date and false when one is
        // given. Example: start set, end null, allDay null gives allDay true and an end at the
        // close of the start's UTC day.
        hasDate.setAllDay(hasDate.getEndDate() == null);
      }
      if (hasDate.getAllDay().equals(Boolean.TRUE)) {
        // clean up startDate & endDate
        hasDate.setStartDate(CalendarUtil.getStartOfDay(hasDate.getStartDate(), CalendarUtil.UTC));
        if (hasDate.getEndDate() != null) {    
          hasDate.setEndDate(CalendarUtil.getEndOfDay(hasDate.getEndDate(), CalendarUtil.UTC));
        } else {
          hasDate.setEndDate(CalendarUtil.getEndOfDay(hasDate.getStartDate(), CalendarUtil.UTC));
        }
      } else if (hasDate.getEndDate() == null) {
        // not allDay and no endDate => error
        throw new FizApiInvalidParameterException("endDate must be filled is allDay is false");
      }
      // Applies to both all-day and timed events. An end equal to the start is accepted, since
      // only a strictly earlier end fails.
      if (hasDate.getEndDate().before(hasDate.getStartDate())) {
        throw new FizApiInvalidParameterException("startDate must be before endDate"); 
      }
    }
  }

  /**
   * Carefully check the recurrency parameters!
   * 
   * @param profileTimeZone used when the event has no time zone
   * 
   * @throws FizApiInvalidParameterException if a recurrency parameter is invalid
   *
   * @throws FizApiDistinctOccurenceIntersectException if distinct occurences would intersect
   */
  public void validateAndNormalizeRecurrency(IHasRecurrency parentEvent, TimeZone profileTimeZone)
      throws FizApiInvalidParameterException, FizApiDistinctOccurenceIntersectException {
    // The event's own zone wins; the profile zone only fills in when the event has none.
    TimeZone tz = parentEvent.getTimeZone();
    if (tz == null) {
      tz = profileTimeZone;
    }
    validateAndNormalizeRecurrency(parentEvent, parentEvent.getRecurrencyDescriptor(), tz);
  }
 
  /**
   * Carefully check the recurrency parameters
   * 
   * @throws FizApiInvalidParameterException if a recurrency parameter is invalid
   *
   * @throws FizApiDistinctOccurenceIntersectException if distinct occurences would intersect
   */
  public void validateAndNormalizeRecurrency(IHasDate event, RecurrencyDescriptor descriptor, TimeZone profileTimeZone)
      throws FizApiInvalidParameterException, FizApiDistinctOccurenceIntersectException {

    // Repair runs first, so every later check reads the repaired descriptor.
    descriptor.repairRecurrency();
    final TimeZone timeZone;
    // All-day events use UTC, matching the UTC day bounds set by validateAndNormalizeDate.
    if (Boolean.TRUE.equals(event.getAllDay())) {
      timeZone = CalendarUtil.UTC;
    } else {
      timeZone = profileTimeZone;
    }

    // An occurrence count is turned into an end date only when no real end date exists. Example:
    // endOccurence 3 moves to index 2, the third occurrence, whose start becomes the end date.
    if (descriptor.getEndDate() == null || FizDate.isDateEmpty(descriptor.getEndDate())) {
      if (descriptor.getEndOccurence() != null) {
        AIntervalRecurrent interval = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(event, descriptor, timeZone);
        interval.moveToOccurence(descriptor.getEndOccurence() - 1);
        descriptor.setEndDate(interval.getFrom());
      }
    }

    if (descriptor.getEndDate() != null && (!FizDate.isDateEmpty(descriptor.getEndDate()))) {

      // Rounds up to the end of that day in the chosen zone, so an occurrence starting later on
      // the final day stays inside the range.
      descriptor.setEndDate(CalendarUtil.getEndOfDay(descriptor.getEndDate(), timeZone));

      if (event.getStartDate().after(descriptor.getEndDate())) {
        throw new FizApiInvalidParameterException("startDate must be before recurrency endDate");
      }
    }

    // Clean up byDay
    if (descriptor.getByDay() != null) {
      if (descriptor.getRecurrency() == RecurrencyEnum.WEEKLY) {
        WeekDayList days;
        try {
          days = new WeekDayList(descriptor.getByDay());
        } catch (Exception e) {
          throw new FizApiInvalidParameterException("invalid byDay : " + descriptor.getByDay());
        }
        Calendar calendar = Calendar.getInstance(timeZone);

        calendar.setTime(event.getStartDate());
        // The weekday is taken in the chosen zone, which is the UTC weekday for an all-day event.
        WeekDay dayOfWeek = WeekDay.getWeekDay(calendar);
        if (!days.isEmpty() && !days.contains(dayOfWeek)) {
          throw new FizApiInvalidParameterException("byDay must contains startDay : " + descriptor.getByDay() + " does not contains " + dayOfWeek);
        }

        // A single listed day must be the start day, as checked just above, so it adds nothing and
        // is cleared to the empty string.
        if (days.size() == 1) {
          descriptor.setByDay("");
        }

      } else if (descriptor.getRecurrency() == RecurrencyEnum.MONTHLY || descriptor.getRecurrency() == RecurrencyEnum.SEMI_MONTHLY) {
        WeekDayList days;
        try {
          days = new WeekDayList(descriptor.getByDay());          
        } catch (Exception e) {
          throw new FizApiInvalidParameterException("invalid byDay : " + descriptor.getByDay());
        }
        Calendar calendar = Calendar.getInstance(timeZone);

        calendar.setTime(event.getStartDate());
        
        // Monthly rules accept the start's weekday counted either from the month start or from the
        // month end, for example the last Friday as offset -1.
        WeekDay dayOfWeek = WeekDay.getMonthlyOffset(calendar);
        WeekDay lastOffset = getNegativeMonthlyOffset(calendar);

        if (!days.isEmpty() && !days.contains(dayOfWeek) && !days.contains(lastOffset)) {
          throw new FizApiInvalidParameterException("byDay must contains startDay : " + descriptor.getByDay() + " does not contains " + dayOfWeek + " or " + lastOffset);
        }
      } else {
        // Other recurrencies ignore byDay, so it is cleared rather than rejected.
        descriptor.setByDay("");
      }
    }

    // Clean up byMonthDay
    if (descriptor.getByMonthDay() != null) {
      if (descriptor.getRecurrency() == RecurrencyEnum.MONTHLY || descriptor.getRecurrency() == RecurrencyEnum.SEMI_MONTHLY) {
        MonthDayList monthDays; 
        try {
          monthDays = new MonthDayList(descriptor);
        } catch (NumberFormatException e) {
          throw new FizApiInvalidParameterException("invalid ByMonthDay : " + descriptor.getByMonthDay());
        }
        // An empty day list means no restriction, so the start-day check is skipped.
        if (!monthDays.getDayList().isEmpty()) {
          Calendar calendar = Calendar.getInstance(timeZone);
          calendar.setTime(event.getStartDate());
          int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
          int month = calendar.get(Calendar.MONTH);
          // Count the days up to the end of the month to get the negative day index
          int negative = 0;
          // Steps one day at a time until the month changes; the calendar is moved, but dayOfMonth
          // and month were read first. Example: a start on the 30th of a 31-day month gives
          // negative -2, and the 31st gives -1.
          while (calendar.get(Calendar.MONTH) == month) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            negative--;
          }
          if (!monthDays.contains(dayOfMonth) && !monthDays.contains(negative)) {
            throw new FizApiInvalidParameterException("multiple byMonthDay must contains the day of the startdate");
          } else if (monthDays.getDayList().size() == 1 && monthDays.contains(dayOfMonth)){
            descriptor.setByMonthDay("");
          }          
        }
      } else {
        descriptor.setByMonthDay("");
      }
    }

    // Check event duration vs. recurrency period
    if (event.getEndDate() != null) {
      Calendar start;
      Calendar end;
      // Same zone choice as the timeZone variable above: UTC for all-day events, the profile zone
      // otherwise.
      if (Boolean.TRUE.equals(event.getAllDay())) {
        start = Calendar.getInstance(CalendarUtil.UTC);
        end = Calendar.getInstance(CalendarUtil.UTC);
      } else {
        start = Calendar.getInstance(profileTimeZone);
        end = Calendar.getInstance(profileTimeZone);
      }
      start.setTime(event.getStartDate());
      end.setTime(event.getEndDate());

      // Only DAILY, WEEKLY, MONTHLY and YEARLY are checked; other recurrencies skip the duration
      // check.
      if (descriptor.getRecurrency() == RecurrencyEnum.DAILY) {
        start.add(Calendar.DAY_OF_YEAR, descriptor.getInterval());
        if (!start.after(end)) {
          throw new FizApiDistinctOccurenceIntersectException("Distinct occurences of an event cannot intersect for DAILY event starting at " + event.getStartDate());
        }
      } else if (descriptor.getRecurrency() == RecurrencyEnum.WEEKLY) {
        start.add(Calendar.DAY_OF_YEAR, descriptor.getInterval() * 7);
        if (!start.after(end)) {
          throw new FizApiDistinctOccurenceIntersectException("Distinct occurences of an event cannot intersect for WEEKLY event starting at " + event.getStartDate());
        }
      } else if (descriptor.getRecurrency() == RecurrencyEnum.MONTHLY) {
        start.add(Calendar.MONTH, descriptor.getInterval());
        if (!start.after(end)) {
          throw new FizApiDistinctOccurenceIntersectException("Distinct occurences of an event cannot intersect for MONTHLY event starting at " + event.getStartDate());
        }
      } else if (descriptor.getRecurrency() == RecurrencyEnum.YEARLY) {
        start.add(Calendar.YEAR, descriptor.getInterval());
        if (!start.after(end)) {
          throw new FizApiDistinctOccurenceIntersectException("Distinct occurences of an event cannot intersect for YEARLY event starting at " + event.getStartDate());
        }
      }
    }
  }

  public Set<String> extractByDaySet(RecurrencyDescriptor descriptor) {
    // Entries are split on commas without trimming and kept in a sorted set, so duplicates
    // collapse: "MO,TU,MO" gives {MO, TU}. A null or blank byDay gives an empty set.
    if (descriptor.getByDay() != null && !descriptor.getByDay().trim().equals("")) {
      return new TreeSet<>(Arrays.asList(descriptor.getByDay().split(",")));
    } else {
      return new TreeSet<>();
    }
  }

  /**
   * Rewrite endDate and "cleanup" recurrencyDeletedOccurence to match endOccurence.
   *
   * @return true if a modification has been done to the descriptor
   */
  public boolean checkBuildRecurrencyEndDate(IHasRecurrency hasRecurrency, TimeZone tzParam) {
    boolean descriptorModified = false;
    final RecurrencyDescriptor recurrencyDescriptor = hasRecurrency.getRecurrencyDescriptor();

    Integer endOccurence = recurrencyDescriptor.getEndOccurence();
    // With neither an end date nor a count, the rule is open-ended and nothing is rebuilt. With
    // only an end date, the count is taken as the exclusive max from getOccurencesRange and
    // stored.
    if (endOccurence == null) {
      if (recurrencyDescriptor.getEndDate() == null) {
        return false;
      } else {
        endOccurence = getOccurencesRange(hasRecurrency, tzParam)[1];
        recurrencyDescriptor.setEndOccurence(endOccurence);
      }
    }
    
    TimeZone timeZone;
    // tzParam is used directly here; the event's own time zone is not consulted.
    if (Boolean.TRUE.equals(hasRecurrency.getAllDay())) {
      timeZone = CalendarUtil.UTC;
    } else {
      timeZone = tzParam;
    }

    AIntervalRecurrent interval = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(hasRecurrency, timeZone);
    // Index endOccurence - 1 is the last counted occurrence, and its start rounded to the end of
    // the day becomes the end date.
    interval.moveToOccurence(recurrencyDescriptor.getEndOccurence() - 1);
    Date endDate = CalendarUtil.getEndOfDay(interval.getFrom(), timeZone);
    // Date.equals compares instants, so a rebuilt but identical end date leaves descriptorModified
    // false.
    if (!endDate.equals(recurrencyDescriptor.getEndDate())) {
      recurrencyDescriptor.setEndDate(endDate);
      descriptorModified = true;
    }
    
    // if delete occurences > last occurence => delete occurence to remove
    SortedSet<Integer> occurences = recurrencyDescriptor.getRecurrencyDeletedOccurence();
    if (!occurences.isEmpty()) {
      // The set is sorted, so testing only the largest deleted index tells whether any index
      // reaches the count.
      Integer lastOccurence = occurences.last();
      if (lastOccurence >= recurrencyDescriptor.getEndOccurence()) {
        // => occurences COPY + remove > maxoccurences
        SortedSet<Integer> newOccurences = new TreeSet<>(occurences);
        for (Iterator<Integer> iterator = newOccurences.iterator(); iterator.hasNext();) {
          Integer idx = iterator.next();
          if (idx >= recurrencyDescriptor.getEndOccurence()) {
            iterator.remove();
          }
        }
        if (!recurrencyDescriptor.getRecurrencyDeletedOccurence().equals(newOccurences)) {
          recurrencyDescriptor.setRecurrencyDeletedOccurence(newOccurences);
          descriptorModified = true;
        }
      }
    }
    return descriptorModified;
  }


  @Nonnull
  public AIntervalRecurrent getFirstInterval(IHasRecurrency hasRecurrency, TimeZone tzParam) {
    // Same zone fallback as validateAndNormalizeRecurrency.
    TimeZone tz = hasRecurrency.getTimeZone();
    if (tz == null) {
      tz = tzParam;
    }
    return getFirstInterval(hasRecurrency, hasRecurrency.getRecurrencyDescriptor(), tz);
  }

  @Nonnull
  public AIntervalRecurrent getFirstInterval(IHasDate hasDate, RecurrencyDescriptor descriptor, TimeZone timeZone) {
    AIntervalRecurrent interval = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(hasDate, descriptor, timeZone);

    // With no descriptor or no real recurrency, the interval is returned as built. Otherwise it
    // steps forward past deleted indexes, so the result is the first kept occurrence.
    if (descriptor != null && descriptor.getRecurrency() != null && descriptor.getRecurrency() != RecurrencyEnum.NONE) {
      while (descriptor.getRecurrencyDeletedOccurence().contains(interval.getOccurenceIndex())) {
        if (!interval.next()) {
          throw new FizRuntimeException("This event shall be deleted, all of its occurence are deleted, this is a BUG. event=" + hasDate);
        }        
      }
    }
    return interval;
  }

  @Nonnull
  public AIntervalRecurrent getOccurrenceInterval(IHasRecurrency hasOccurence, Integer occurenceId, TimeZone tzParam) {

    final RecurrencyDescriptor descriptor = hasOccurence.getRecurrencyDescriptor();
    AIntervalRecurrent interval = getFirstInterval(hasOccurence, tzParam);
    // A null, zero or negative id returns the first kept occurrence, so a deleted index 0 resolves
    // to a later occurrence instead of failing.
    if (occurenceId != null && occurenceId > 0) {
      // The move fails when the index lies beyond the recurrence. Deletion is checked afterwards,
      // so a deleted id gets its own message.
      if (!interval.moveToOccurence(occurenceId)) {
        throw new FizApiModelDoesNotExistException("No occurence of event with id : " + occurenceId);
      }
      if (descriptor.getRecurrencyDeletedOccurence().contains(occurenceId)) {
        throw new FizApiModelDoesNotExistException("occurence deleted of event with id : " + occurenceId);
      }
    }
    return interval;
  }

  @Nonnull
  public AIntervalRecurrent getOccurrenceInterval(IHasRecurrency hasOccurence, MetaId occurenceMetaId, TimeZone tzParam) {
    // The meta id is mapped to an occurrence index by the helper and then handled like a numeric
    // id.
    Integer occurrenceId = RecurToolFactory.getHasRecurrencyExceptionHelper().getOccurenceIdx(occurenceMetaId);
    return getOccurrenceInterval(hasOccurence, occurrenceId, tzParam);
  }

  /**
   * Take an original date that belongs to the TimeZone of calendarFrom and
   * shift it to the TimeZone of calendarTo, keeping the same wall-clock
   * year, month, day, hour, minute and second.
   */
  public Date shiftDateByTimeZone(Date originalDate, Calendar calendarFrom, Calendar calendarTo) {
    // Both calendars are mutated, and their zones must already be set by the caller. Example:
    // 10:00:30 read in one zone is rebuilt as 10:00:30 wall time in the other, a different instant
    // when the offsets differ.
    calendarFrom.setTime(originalDate);
    calendarTo.set(calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH)
                 , calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), calendarFrom.get(Calendar.SECOND));
    // set(...) leaves the calendar's earlier milliseconds in place; clearing them makes the result
    // whole seconds.
    calendarTo.set(Calendar.MILLISECOND, 0); // Reset millisecond
    return calendarTo.getTime();
  }

  /**
   * Return the day of week of cal with its offset counted from the end of the month
   * (-1 for the last one in the month, -2 for the one before...).
   */
  static WeekDay getNegativeMonthlyOffset(Calendar cal) {
    // Works on a clone so the caller's calendar is not moved.
    Calendar startDate = (Calendar) cal.clone();
    int idx = -1;
    
    int month = cal.get(Calendar.MONTH);
    // Each 7-day step that stays in the month means another same weekday follows, which lowers the
    // offset by one. Example: a day followed by two more of the same weekday in its month yields
    // -3.
    while (idx >= -5) {
      startDate.add(Calendar.DATE, 7);
      if (startDate.get(Calendar.MONTH) != month) {
        break;
      }
      idx--;
    }
    return new WeekDay(WeekDay.getDay(cal.get(Calendar.DAY_OF_WEEK)), idx);
  }

  /**
   * Return the difference in occurence index between the original event start
   * and the occurrence start (+1, +2, -2 ...), according to the recurrency.
   */
  public int findRecurrencyIndexDifference(IHasRecurrencyException occurrence, IHasDate originalEvent, Supplier<TimeZone> timeZoneSupplier) {
    // The local class reads occurrence, originalEvent and timeZoneSupplier; the supplier is called
    // on each non-all-day computation.
    class DateDiff {
      public int forDays(final boolean weekStart) {
        Calendar cal = Calendar.getInstance(Boolean.TRUE.equals(originalEvent.getAllDay()) ? CalendarUtil.UTC : timeZoneSupplier.get());
        return (int) (dayIndex(cal, occurrence.getStartDate(), weekStart) - dayIndex(cal, originalEvent.getStartDate(), weekStart));
      }

      private long dayIndex(Calendar cal, Date date, boolean weekStart) {
        cal.setTime(date);
        // Converts the wall-clock date in cal's zone to an epoch day, so differences count
        // calendar days whatever the time of day.
        long day = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)).toEpochDay();
        // With weekStart, the day moves back to the first day of the week of the calendar's
        // locale, so dates in the same week share an index. Example: with weeks starting Sunday, a
        // Wednesday moves back 3 days.
        return weekStart ? day - (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7 : day;
      }

      /**
       * Returns a raw difference of one field with no borrowing; combined as YEAR*12 + MONTH, it
       * yields a month count.
       */
      public int forCalendarField(final int field) {
        Calendar cal = Calendar.getInstance(Boolean.TRUE.equals(originalEvent.getAllDay()) ? CalendarUtil.UTC : timeZoneSupplier.get());
        cal.setTime(originalEvent.getStartDate());
        int start = cal.get(field);
        cal.setTime(occurrence.getStartDate());
        int end = cal.get(field);
        return end - start;
      }    
    }
    DateDiff dateDiff = new DateDiff();
    RecurrencyEnum recurrency = occurrence.getRecurrencyDescriptor().getRecurrency();
    // A null interval defaults to 2 for BIWEEKLY and 1 otherwise.
    Integer interval = occurrence.getRecurrencyDescriptor().getInterval() != null ? occurrence.getRecurrencyDescriptor().getInterval() : recurrency == RecurrencyEnum.BIWEEKLY ? 2 : 1;
    switch (recurrency) {
      case DAILY:
        // Days and weeks are counted between calendar dates. Integer division truncates, so 10 days
        // with interval 3 gives 3.
        return dateDiff.forDays(false) / interval;
      case WEEKLY:
      case BIWEEKLY:
        // Week starts are compared, so the day difference is a multiple of 7. Example: BIWEEKLY
        // with default interval 2, occurrence two weeks later: 14 / 7 = 2, then 2 / 2 = 1.
        return (dateDiff.forDays(true) / 7) / interval;
      case SEMI_MONTHLY:
      case MONTHLY:
        // Example: original in November, occurrence in February of the next year: 1 * 12 + (1 -
        // 10) = 3 months.
        int monthDifference = (dateDiff.forCalendarField(Calendar.YEAR) * 12 + dateDiff.forCalendarField(Calendar.MONTH));
        if (recurrency == RecurrencyEnum.SEMI_MONTHLY) {
          // SEMI_MONTHLY doubles the month count and is not divided by the interval.
          monthDifference *= 2;
        } else {
          monthDifference /= interval;
        }
        return monthDifference;
      case YEARLY:
        return dateDiff.forCalendarField(Calendar.YEAR) / interval;
      case DAYWEEK:
        // Five weekdays per week plus the DAY_OF_WEEK difference. Example: Monday to Wednesday of
        // the following week, weeks starting Sunday: 1 * 5 + 2 = 7, then divided by the interval.
        return ((dateDiff.forDays(true) / 7) * 5 + dateDiff.forCalendarField(Calendar.DAY_OF_WEEK)) / interval;
      default:
        // NONE and any other value give 0.
        return 0;
    }
  } 

  
  /**
   * Diagnostic: prints the negative monthly offset for 31 consecutive days.
   */
  public static void main(String[] args) throws Exception {
    // Uses the JVM default time zone, so the weekday and month seen for each printed instant
    // depend on that zone.
    Calendar cal = Calendar.getInstance();
    cal.setTime(DateParser.parseFromIso("2024-06-01T15:00:00.000Z"));
    for (int i = 0; i < 31; i++) {
      WeekDay offset = getNegativeMonthlyOffset(cal);
      System.out.println(cal.toInstant() + " " + offset);
      cal.add(Calendar.DATE, 1);
    }
  }
}
