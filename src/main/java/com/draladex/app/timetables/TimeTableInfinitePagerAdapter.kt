/*
 * Lets the user page through dates with no fixed end by reporting 100000 pages and placing
 * firstDate on the middle page. Each position maps to a Calendar set to midnight that moves one
 * day per page in day view and seven days per page otherwise. Agenda mode builds a
 * TimeTableFragment with the callbacks, and every other mode builds a TimetableWeekFragment with
 * the view mode.
 */
package com.draladex.app.timetables

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import java.util.Calendar

class TimeTableInfinitePagerAdapter(
    fa: FragmentManager,
    lifecycle: Lifecycle,
    val callbacks: TimeTableActions,
) :
    ITimeTablePagerAdapter(fa, lifecycle) {

    companion object {
        val maxPage = 100000
    }

    override fun getItemCount(): Int {
        return maxPage
    }

    override fun getCalendarForPosition(position: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = this.firstDate.time
        val value = if(viewMode == TimeTableActivity.Companion.ViewMode.DAY_VIEW) 1 else 7
        // Moves back half the page range so that position 50000 lands on firstDate; in week mode,
        // position 50001 is then firstDate plus 7 days.
        calendar.add(Calendar.DAY_OF_MONTH, -((maxPage / 2) * value))
        calendar.add(Calendar.DAY_OF_MONTH, (position) * value)
        // Clears the time fields so every page starts at midnight, whatever time firstDate
        // carries.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }


    override fun createFragment(position: Int): Fragment {
        return if(viewMode == TimeTableActivity.Companion.ViewMode.AGENDA)
            TimeTableFragment.newInstance(getCalendarForPosition(position), position, callbacks)
        else TimetableWeekFragment.newInstance(getCalendarForPosition(position), position, viewMode)
    }

    override val infinite: Boolean
        get() = true
}
