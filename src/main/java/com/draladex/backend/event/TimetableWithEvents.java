package com.draladex.backend.event;

import com.draladex.util.DateTimeUtil;
import com.draladex.util.Multimap;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.tools.recur.AIntervalRecurrent;
import com.dranero.tools.recur.RecurToolFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import net.fortuna.ical4j.model.TimeZone;

/**
 * Timetable of a timetable and list of events
 */
public class TimetableWithEvents {

	private static final String[] DAYCODES = new String[] { "SUN", "MON", "TUE", "WED", "TUR", "FRI", "SAT" };

	public final TimetableBean timetable;

	public final List<IEvent> events;

	/**
	 * The day of Timetable start date.
	 */
	private final Day referenceStartDay;

	/**
	 * The day of Timetable end date.
	 */
	private final Day referenceEndDay;

	/**
	 * The day on which the current occurrence of the timetable starts, the first occurrence day.<br>
	 * The next day is the 2nd occurrence day, etc.
	 * <p>
	 * This has to be used when looking for TimetableDay by time.
	 */
	private final Day occurrenceStartDay;

	/**
	 * This is the OccurrenceIndex of the first calculated day of this timetableWithEvents.<br>
	 * So this timetableWithEvents actually starts at day index = occurrenceIndex.
	 */
	private final int occurrenceIndex;

	/**
	 * week index to the week of timetable days.
	 */
	public final SortedMap<Integer, TimetableWeek> weekList;

	/**
	 * TimetableDays list by date order.
	 */
	private final SortedSet<TimetableDay> dayList;

	/**
	 * Builds one TimetableDay per day from the reference start day to the reference end day, both
	 * included, and groups them in weeks of 7 counted from the start day.
	 */
	public TimetableWithEvents(TimetableBean aTimetable, List<IEvent> events) {

		timetable = aTimetable;
		this.events = events;

		Date today = new Date();
		EventManager eventManager = EventManager.get();

		// Without a start date the end date is never read, and the instance holds empty day and
		// week collections with occurrenceIndex 0.
		if (aTimetable.getStartDate() == null) {
			referenceStartDay = null;
			referenceEndDay = null;
			occurrenceStartDay = null;
			occurrenceIndex = 0;
			weekList = new TreeMap<>();
			dayList = new TreeSet<>();
		} else {

			Date startDate = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(aTimetable.getStartDate()));
			Date endDate = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(aTimetable.getEndDate()));
			// be aware, this map has eventually no key for no event
			Multimap<Day, EventOccurrence> eventsByDay = eventManager.getEventsByDay(events, null, startDate, endDate);

			// Reference days come from the same translated dates used to fetch events, so they
			// line up with the Day keys of eventsByDay.
			referenceStartDay = new Day(startDate);
			referenceEndDay = new Day(endDate);

			// The end must fall on a later day than the start; a timetable starting and ending on
			// the same day throws.
			if (!referenceEndDay.after(referenceStartDay)) {
				throw new FizRuntimeException("timetable lastDay (" + referenceStartDay + ") not after firstDay " + referenceEndDay);
			}

			AIntervalRecurrent timetableInterval = RecurToolFactory.getEventTool().getFirstInterval(timetable, timetable.getRecurrencyDescriptor(), TimeZone.getDefault());
			// move to the occurrence starting before today
			timetableInterval.firstToStartBefore(today);
			// Occurrence days advance in step with reference days. If the reference period starts
			// on the 1st and the current occurrence on the 29th, reference day 3rd maps to
			// occurrence day 31st.
			occurrenceStartDay = new Day(new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(timetableInterval.getFrom())));
			occurrenceIndex = timetableInterval.getOccurenceIndex();

			// iterate days, grouping them by weeks of 7 days

			SortedSet<TimetableDay> allDays = new TreeSet<>();
			SortedMap<Integer, TimetableWeek> weeksList = new TreeMap<>();

			Collection<TimetableDay> currentWeekDays = new ArrayList<>();
			int dayIndex = 0;
			int weekIndex = 0;
			int indexInWeek = 0;
			for (Day refDay = referenceStartDay, occurDay = occurrenceStartDay; referenceEndDay.after(refDay) || referenceEndDay.equals(refDay); refDay = refDay.nextDay(), occurDay = occurDay.nextDay()) {
				// Events are looked up by reference day and attached to the matching occurrence
				// day.
				Set<EventOccurrence> dayEvents = eventsByDay.get(refDay);
				if (dayEvents == null) {
					dayEvents = Collections.emptySet();
				}
				// The event comparator decides both order and duplicates, so occurrences it
				// reports as equal are kept once.
				SortedSet<EventOccurrence> sortedDayEvents = new TreeSet<>(eventManager.getEventComparator());
				sortedDayEvents.addAll(dayEvents);

				TimetableDay daySet = new TimetableDay(sortedDayEvents, occurDay, refDay, dayIndex++, weekIndex, indexInWeek);
				allDays.add(daySet);
				currentWeekDays.add(daySet);

				// Only full weeks reach weekList. With 10 days, days 0 to 6 form week 0, while
				// days 7 to 9 carry weekIndex 1 but appear only in dayList.
				indexInWeek++;
				if (indexInWeek == 7) {
					// week complete
					TimetableWeek timewableWeek = new TimetableWeek(weekIndex, currentWeekDays);
					weeksList.put(weekIndex, timewableWeek);
					// TimetableWeek copied the days into its own map, so this list can be emptied
					// and reused for the next week.
					currentWeekDays.clear();
					weekIndex++;
					indexInWeek = 0;
				}
			}
			dayList = Collections.unmodifiableSortedSet(allDays);
			weekList = Collections.unmodifiableSortedMap(weeksList);
		}
	}

	/**
	 * Get a map with event split by day, this use the timetable events.
	 */
	public Multimap<Day, EventOccurrence> getEventsByDay(Date fromDate, Date toDate) {
		EventManager eventManager = EventManager.get();
		// be aware, this map has eventually no key for no event (day without event)
		Multimap<Day, EventOccurrence> eventsByDay = eventManager.getEventsByDay(events, null, fromDate, toDate);
		return eventsByDay;
	}

	// included
	public SortedMap<Day, TimetableDay> getTimetableDaysBetween(Date fromDate, Date toDate) {
		EventManager eventManager = EventManager.get();
		Multimap<Day, EventOccurrence> eventsByDay = getEventsByDay(fromDate, toDate);

		// Days built here use the same Day as both reference and occurrence day, and all their
		// indexes are 0.
		SortedMap<Day, TimetableDay> mapToReturn = new TreeMap<>();
		for (Map.Entry<Day, Set<EventOccurrence>> day : eventsByDay.entrySet()) {
			// create a timetable Day
			SortedSet<EventOccurrence> eventOccurs = new TreeSet<>(eventManager.getEventComparator());
			eventOccurs.addAll(day.getValue());
			// indexes are not used here, so 0
			TimetableDay newTimetableDay = new TimetableDay(eventOccurs, day.getKey(), day.getKey(), 0, 0, 0);
			mapToReturn.put(day.getKey(), newTimetableDay);
		}
		// also put the empty day in the return value
		Day firstDay = new Day(fromDate);
		Day lastDay = new Day(toDate);
		if (firstDay.after(lastDay)) {
			throw new FizRuntimeException("wrong input, from is after to");
		}
		Day aDay = firstDay;
		// Every day from first to last, both included, gets an entry even without events; Monday
		// to Wednesday gives three entries.
		while (!aDay.after(lastDay)) {
			if (!mapToReturn.containsKey(aDay)) {
				// no event for this day
				TimetableDay dayWithEmptyEventList = new TimetableDay(new TreeSet<EventOccurrence>(eventManager.getEventComparator()), aDay, aDay, 0, 0, 0);
				mapToReturn.put(aDay, dayWithEmptyEventList);
			}
			aDay = aDay.nextDay();
		}
		return mapToReturn;
	}

	// included
	public SortedMap<Day, TimetableDay> getTimetableDaysBetween(Day from, Day to) {
		return getTimetableDaysBetween(from.toDate(), to.toDate());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("TimetableWithEvents{");
		builder.append(", timetable=").append(timetable);
		builder.append(", referenceStartDay=").append(referenceStartDay);
		builder.append(", referenceEndDay=").append(referenceEndDay);
		builder.append(", occurrenceStartDay=").append(occurrenceStartDay);
		builder.append(", occurrenceIndex=").append(occurrenceIndex);
		builder.append(", weekList=").append("\n\r").append(weekList);
		builder.append("} ").append("\n\r");
		return builder.toString();
	}

	/**
	 * Maps an index in week from 0 to 6 to DAYCODES by position; any other value throws.
	 */
	private String getDayWeekCode(int dayOfWeek) {
		if (dayOfWeek < 0 || dayOfWeek > 6) {
			throw new FizRuntimeException("dayindex in week invalid:" + dayOfWeek);
		}
		return DAYCODES[dayOfWeek];
	}

	/**
	 * Map with simpler format day of a week.
	 */
	public class TimetableWeek {
		public final int weekIndex;
		public final SortedMap<Integer, TimetableDay> daysByIndexInWeek;

		public TimetableWeek(int weekIndex, Collection<TimetableDay> weekDays) {
			this.weekIndex = weekIndex;
			SortedMap<Integer, TimetableDay> daysByIndexInWeek = new TreeMap<>();
			for (TimetableDay awday : weekDays) {
				// Two days with the same index in week make the constructor throw.
				TimetableDay prev = daysByIndexInWeek.put(awday.indexInWeek, awday);
				if (prev != null) {
					throw new FizRuntimeException("duplicate day in week:" + awday);
				}
			}
			this.daysByIndexInWeek = Collections.unmodifiableSortedMap(daysByIndexInWeek);
		}

		@Override
		public String toString() {

			StringBuilder builder = new StringBuilder("===========WEEK=" + weekIndex + "===========\n\r");
			for (TimetableDay awday : daysByIndexInWeek.values()) {
				builder.append(awday.toString());
			}
			builder.append("--------------------------------------\n\r");
			return builder.toString();
		}
	}

	/**
	 * The timetable day events list with situation informations as "increasing day index".
	 */
	public class TimetableDay implements Comparable<TimetableDay> {

		/**
		 * List of timetable occurrences for the referenceDay.
		 */
		public final SortedSet<EventOccurrence> events;

		/**
		 * The day in the timetable reference period.
		 */
		public final Day referenceDay;

		/**
		 * The day in the currently calculated occurrence.
		 */
		public final Day occurrenceDay;

		/**
		 * This is the day index from the start of the timetable.
		 */
		private final int index;

		/**
		 * This is the week index from the start of the timetable.
		 */
		private final int weekIndex;

		/**
		 * This is the day index in the week, from 0 to 6.
		 */
		private final int indexInWeek;

		public TimetableDay(SortedSet<EventOccurrence> dayEvents, Day occurDay, Day refDay, int index, int weekIndex, int indexInWeek) {
			super();
			// The view is read-only, but it is backed by the caller's set.
			this.events = Collections.unmodifiableSortedSet(dayEvents);
			this.referenceDay = refDay;
			this.occurrenceDay = occurDay;
			this.index = index;
			this.weekIndex = weekIndex;
			this.indexInWeek = indexInWeek;
		}

		@Override
		public int compareTo(TimetableDay o) {
			// A null argument compares as greater than this day instead of throwing.
			if (o == null) {
				return -1;
			}
			// Order and TreeSet equality use the occurrence day only, so two days on the same
			// occurrence day count as one in dayList.
			return occurrenceDay.compareTo(o.occurrenceDay);
		}

		@Override
		public String toString() {

			StringBuilder builder = new StringBuilder("TimetableDay{");
			builder.append(", refDay=").append(referenceDay);
			builder.append(", occDay=").append(occurrenceDay);
			builder.append(", idx=").append(index);
			builder.append(", inWeek=").append(indexInWeek).append("=").append(getDayWeekCode(indexInWeek));
			if (occurrenceDay.isToday()) {
				builder.append(" TODAY");
			}
			builder.append(", week=").append(weekIndex);

			builder.append(" ").toString();
			builder.append("\n\r");

			for (EventOccurrence event : events) {
				builder.append("     " + event.getText() + ": " + DateTimeUtil.formatDateNoYear(event.getStartDate()) + ":" + DateTimeUtil.formatTimeDebug(event.getStartDate()) + "->"
						+ DateTimeUtil.formatTimeDebug(event.getEndDate()) + " \n\r");

			}
			return builder.toString();
		}
	}
}
