/*
 * Groups a timetable's events into lists keyed by day as yyyy-MM-dd strings for a seven-day span
 * tied to a given date. A timetable whose recurrence name is NONE filters the raw events by start
 * date into the week containing that date, beginning on the timetable's first weekday. Any other
 * timetable, including one with no recurrence descriptor, picks one week of its repeating cycle
 * through getWeekIndexForDate and lays out that week's prepared days from the starting date. Both
 * paths use TimetableWithEvents built from the same timetable and events held by the instance.
 */
package com.draladex.app.widgets

import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Class to consolidate timetable, event and occurrence formatting & manipulation
 *
 * @param timetable timetable
 * @param events list of events to display in timetable.
 */
class TimetableEventsManager(
    private val timetable: TimetableBean,
    private val events: List<IEvent>
) {
    /**
     * @return EventOccurrence for a week beginning with startingDate
     */
    fun getEventsForWeekStartingWithDate(startingDate: Date): Map<String, List<EventOccurrence>> {
        // Default-locale format used for every map key, so both branches produce the same key for
        // the same day.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val weeklyKeyedEvents = mutableMapOf<String, MutableList<EventOccurrence>>()

        val formattedTimetable = TimetableWithEvents(timetable, events)
        var week: TimetableWithEvents.TimetableWeek? = null

        // A null descriptor or recurrency gives a null name, which falls to the else branch.
        when (timetable.recurrencyDescriptor?.recurrency?.name) {
            "NONE" -> {
                val startDateCal = Calendar.getInstance().apply {
                    time = startingDate
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // Maps the timetable's first-day value to a Calendar constant: 1 becomes 2
                // (MONDAY), 6 becomes 7 (SATURDAY), 7 or more becomes 1 (SUNDAY); null is treated
                // as 1.
                var firstDayOfWeek = timetable.calendarFirstDayOfWeek ?: 1
                firstDayOfWeek = if (firstDayOfWeek < 7) firstDayOfWeek + 1 else 1
                // set cal to beginning of the week
                while (startDateCal[Calendar.DAY_OF_WEEK] != firstDayOfWeek) {
                    startDateCal.add(Calendar.DAY_OF_MONTH, -1)
                }
                val weekEndDate = Calendar.getInstance().apply {
                    time = startDateCal.time
                    // Calendar.DAY_OF_WEEK is the field constant 7, so the end lies seven days
                    // after the week start and is excluded.
                    add(Calendar.DAY_OF_MONTH, Calendar.DAY_OF_WEEK)
                }

                for (event in events) {
                    val eventStarDate = event.startDate
                    // Keeps events starting at or after the week start and strictly before the
                    // end; events without a start date are skipped.
                    if (eventStarDate != null && !eventStarDate.before(startDateCal.time) && eventStarDate.before(weekEndDate.time)) {
                        val sdfEvent = sdf.format(eventStarDate)
                        // Add event to weekly Keyed Event
                        if (!weeklyKeyedEvents.containsKey(sdfEvent)) {
                            weeklyKeyedEvents[sdfEvent] = ArrayList()
                        }
                        // Each occurrence copies the event's own start, end and all-day flag, with
                        // 0 as the last argument.
                        weeklyKeyedEvents[sdfEvent]?.add(
                            EventOccurrence(
                                event,
                                eventStarDate,
                                event.endDate,
                                event.allDay,
                                0
                            )
                        )
                    }
                }
            }

            else -> {
                val sdfStartingDate = sdf.format(startingDate)
                val weekIndex = getWeekIndexForDate(sdfStartingDate, timetable, events)
                // A missing entry for the computed index ends the call with an empty map.
                week = formattedTimetable.weekList[weekIndex] ?: return emptyMap()
            }
        }

        // Only set by the recurring branch; each key is a day offset added to startingDate itself,
        // not to a week start, and its list replaces anything already under that date key.
        week?.let {
            for ((key, dayItem) in it.daysByIndexInWeek) {
                val dayCal = Calendar.getInstance()
                dayCal.time = startingDate
                dayCal.add(Calendar.DAY_OF_MONTH, key)
                val sdfEvent = sdf.format(dayCal.time)
                weeklyKeyedEvents[sdfEvent] = dayItem.events.toMutableList()
            }
        }
        return weeklyKeyedEvents
    }

    @Suppress("DEPRECATION")
    private fun getWeekIndexForDate(
        firstDate: String,
        timetable: TimetableBean,
        events: List<IEvent>
    ): Int {
        // A missing start date, a missing recurrence descriptor, or any event without an id all
        // fall back to week 0.
        if (timetable.startDate == null) {
            return 0
        } else if (timetable.recurrencyDescriptor == null) {
            return 0
        }
        for (event in events) {
            if (event.eventId == null) {
                return 0
            }
        }
        val timetableWithEvents = TimetableWithEvents(timetable, events)
        // The anchor is the first-week day that falls on the timetable's first weekday; with no
        // such day or no first week it stays at the current time.
        val firstWeek = timetableWithEvents.weekList[0]
        var firstDay: Calendar = Calendar.getInstance();
        if (firstWeek != null) {
            val dayItemList: List<TimetableWithEvents.TimetableDay> =
                ArrayList<TimetableWithEvents.TimetableDay>(firstWeek.daysByIndexInWeek.values)
            var firstDayItem: TimetableWithEvents.TimetableDay? = null
            var firstDayOfWeek = timetable.calendarFirstDayOfWeek ?: 1
            firstDayOfWeek = if (firstDayOfWeek < 7) firstDayOfWeek + 1 else 1
            for (dayItem in dayItemList) {
                val dayCal = dayItem.occurrenceDay.toCalendar()
                if (dayCal[Calendar.DAY_OF_WEEK] == firstDayOfWeek) {
                    firstDayItem = dayItem
                    break
                }
            }
            if (firstDayItem != null) {
                firstDay = firstDayItem.occurrenceDay.toCalendar()
            }
        }
        // An empty week list counts as a cycle of one so the modulo below never divides by zero.
        var weekModulus = timetableWithEvents.weekList.size
        if (weekModulus == 0) {
            weekModulus = 1
        }
        // Parsing the string built by the caller drops the time of day, leaving midnight of that
        // date.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date: Date? = sdf.parse(firstDate)
        if (date == null) {
            return 0
        }
        // Counts complete weeks between the two local dates, truncated toward zero, so 13 days
        // give 1 and minus 13 days give -1.
        val weeks = ChronoUnit.WEEKS.between(
            firstDay.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
            date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        )
        var timetableOffset = 0
        if (timetableWithEvents.timetable != null && timetableWithEvents.timetable.firstOccurrenceOffset != null) {
            timetableOffset = timetableWithEvents.timetable.firstOccurrenceOffset
        }
        // E.g. a two-week cycle, 5 weeks and offset 1 gives 6 % 2 = 0; -3 weeks with offset 0
        // gives -1, which the branch below turns into 2 + -1 = 1.
        val weekIndex = ((weeks + timetableOffset) % weekModulus).toInt()
        if (weekIndex < 0) {
            return weekModulus + weekIndex
        }
        return weekIndex
    }
}
