/*
 * Builds the set of dates that have events for all filtered members, looking from one month before
 * to one month after firstVisibleDay, and stores it in the given ref. Each occurrence adds only
 * its start date and its end date, not the days between them. An occurrence with no end date is
 * treated as lasting one hour.
 */
package com.draladex.app.event.browse.familyschedule

import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import java.time.LocalDate
import java.time.ZoneId
import kotlin.jvm.internal.Ref

internal fun FamilyScheduleFragment.computeEventDates(
    firstVisibleDay: LocalDate,
    eventDates: Ref.ObjectRef<Set<LocalDate>>,
) {
    val manager = EventManager.get()
    eventDates.element =
        manager
            .getEvents(
                mEvents,
                mFilteredMembers.value.map { it.first.accountId },
                firstVisibleDay.plusMonths(-1)
                    .let {
                        // Day takes a zero-based month, hence monthValue - 1. For example, 15
                        // March gives Day(year, 2, 15).
                        Day(
                            it.year,
                            it.monthValue - 1,
                            it.dayOfMonth,
                        ).toCalendar()
                    }
                    .time,
                firstVisibleDay.plusMonths(1)
                    .let {
                        Day(
                            it.year,
                            it.monthValue - 1,
                            it.dayOfMonth,
                        ).toCalendar()
                    }
                    .time,
                true,
            )
            .flatMap { eventOccurrence ->
                (
                    if (eventOccurrence.endDate == null) {
                        // With no end date, the end is one hour after the start. A start at 23:30
                        // therefore ends at 00:30, and both dates are marked.
                        eventOccurrence.startDate.toInstant().plusSeconds(3600)
                    } else {
                        eventOccurrence.endDate.toInstant()
                    }
                )
                    .let { actualEndDate ->
                        if (!eventOccurrence.allDay) {
                            // Timed occurrences are converted to dates in the device's default
                            // time zone.
                            listOf(
                                eventOccurrence.startDate.toInstant().atZone(ZoneId.systemDefault())
                                    .toLocalDate(),
                                actualEndDate.atZone(ZoneId.systemDefault()).toLocalDate(),
                            )
                        } else {
                            // All-day occurrences are read in GMT, so the local offset cannot move
                            // them to a neighbouring date.
                            listOf(
                                eventOccurrence.startDate.toInstant().atZone(ZoneId.of("GMT"))
                                    .toLocalDate(),
                                actualEndDate.atZone(ZoneId.of("GMT")).toLocalDate(),
                            )
                        }
                    }
            }
            .toSet()
}
