/*
 * Fetches one filtered member's event occurrences for a single day. It asks EventManager for that
 * member's occurrences in a window covering dayToLoad, then keeps only those whose start date
 * falls on dayToLoad.
 */
package com.draladex.app.event.browse.familyschedule

import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.event.IEvent
import java.util.ArrayList
import java.util.Calendar

/**
 * memberIndex must be a valid index into mFilteredMembers, or the list lookup throws before any
 * query runs.
 */
internal fun loadDayOccurrences(
    events: List<IEvent>,
    mFilteredMembers: List<IExtendedFamilyMember>,
    memberIndex: Int,
    dayToLoad: Day
): List<EventOccurrence> {
    val manager = EventManager.get()
    return manager
        .getEvents(
            events,
            listOf(mFilteredMembers[memberIndex].accountId),
            dayToLoad
                .toCalendar()
                .also {
                    // Window start: the day's calendar with hour, minute and second cleared.
                    it[Calendar.HOUR] = 0
                    it[Calendar.MINUTE] = 0
                    it[Calendar.SECOND] = 0
                }
                .time,
            dayToLoad
                .nextDay()
                .toCalendar()
                .also {
                    // The next day is cleared the same way and then moved back one second, so an
                    // occurrence starting exactly on the next day's start is outside the window.
                    it[Calendar.HOUR] = 0
                    it[Calendar.MINUTE] = 0
                    it[Calendar.SECOND] = 0
                }
                .also { it.add(Calendar.SECOND, -1) }
                .time,
            true,
        )
        .toList()
        .filter {
            // Only occurrences whose start is on dayToLoad survive. An occurrence that began the
            // day before is dropped even if the window returned it.
            DateTimeUtil.isSameDay(
                EventUtil.getStartDateWithLocalTZForAllDayEvents(it).getTime(),
                dayToLoad
                    .toCalendar()
                    .timeInMillis,
                false,
            )
        }
        .also { ArrayList<EventOccurrence>().addAll(it) }
}
