/*
 * Pages through the fixed set of weeks in timetable.weekList: one page per week, or seven pages
 * per week in day view. Each position resolves to the occurrence day of a week, set to midnight,
 * and createFragment builds an agenda or week fragment for it in the same way as the infinite
 * adapter.
 */
package com.draladex.app.timetables

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.truncate

class TimeTablePagerAdapter(
    fa: FragmentManager,
    lifecycle: Lifecycle,
    val callbacks: TimeTableActions,
) :
    ITimeTablePagerAdapter(fa, lifecycle) {

    val formatter = SimpleDateFormat("yyyy-MM-dd")

    override fun getItemCount(): Int {
        // For example, 4 weeks gives 28 pages in day view and 4 pages in the other modes.
        return if (viewMode == TimeTableActivity.Companion.ViewMode.DAY_VIEW) numberOfWeeks * 7 else numberOfWeeks
    }

    override fun getCalendarForPosition(position: Int): Calendar {
        // In day view, position 9 maps to week 1 and day index 2 (9 % 7); other modes always use
        // day index 0 of the week.
        val weekToUse = if (viewMode == TimeTableActivity.Companion.ViewMode.DAY_VIEW) truncate(position/7.0).toInt() else position
        val calendarDay = timetable?.weekList?.get(weekToUse)?.daysByIndexInWeek?.get(if (viewMode == TimeTableActivity.Companion.ViewMode.DAY_VIEW) position % 7 else 0)?.occurrenceDay?.toCalendar()
        calendarDay?.set(Calendar.HOUR_OF_DAY, 0)
        calendarDay?.set(Calendar.MINUTE, 0)
        calendarDay?.set(Calendar.SECOND, 0)
        calendarDay?.set(Calendar.MILLISECOND, 0)
        // If the timetable, the week or the day is missing, the current time is returned, and its
        // time fields are not cleared.
        return calendarDay?: Calendar.getInstance()
    }



    override fun createFragment(position: Int): Fragment {
        return if(viewMode == TimeTableActivity.Companion.ViewMode.AGENDA)
            TimeTableFragment.newInstance(getCalendarForPosition(position), position, callbacks)
        else TimetableWeekFragment.newInstance(getCalendarForPosition(position), position, viewMode)
    }

    /**
     * Reports a bounded range, unlike TimeTableInfinitePagerAdapter.
     */
    override val infinite: Boolean
        get() = false
}
