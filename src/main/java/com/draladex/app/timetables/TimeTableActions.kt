/*
 * Declares the operations the timetable views call on their host. These cover event and date
 * clicks, resetting a week, and looking up the current timetable, calendar timetable and family.
 * They also cover per-week data by index, the collapsible bar, the week title and the drag flags.
 */
package com.draladex.app.timetables

import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.TimetableBean
import java.util.ArrayList
import java.util.Calendar

interface TimeTableActions {
    fun onEventClick(event: EventOccurrence?, timetableWeek: TimetableWithEvents.TimetableWeek?)

    /**
     * The Kotlin default lets callers pass only the date, in which case useCalendarTime is false.
     */
    fun onDateClick(date: Calendar?, useCalendarTime: Boolean = false)

    /**
     * reset this week to the default one
     */
    fun resetWeek(weekIndex: Int)

    fun getCurrentTimetable(): TimetableBean?

    fun getCurrentTimetableCalendar(): CalendarTimetableBean?

    fun getWeekindexForDate(firstDate: String?): Int

    fun getTimetableWeekForWeekIndex(pos: Int): TimetableWithEvents.TimetableWeek?

    fun getCurrentFamily(): IExtendedFamily?

    fun expandCollapseBar(expand: Boolean, animate: Boolean)

    fun setWeekTitle(title: String, curWeekIndex: Int)

    fun getDragFlags(): Int

    /**
     * get list of events for the week of this position
     */
    fun getEventsForPosition(pos: Int): ArrayList<Any>?
}
