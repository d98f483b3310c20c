/*
 * Base for ViewPager2 adapters that page through a timetable by day or by week. Subclasses supply
 * the date for each position and say whether paging is infinite. This class keeps firstDate
 * aligned to the start of the current week and builds item ids. Setting timetable or viewMode
 * triggers a refresh. Ids mix in the timetable metaId, lastReload, viewMode and the position, so a
 * change in any of these gives new ids and the pages are rebuilt, not reused. positionsById maps
 * ids back to positions for containsItem. getPositionForCalendar finds the page that covers a
 * given date.
 */
package com.draladex.app.timetables

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draladex.backend.event.TimetableWithEvents
import com.dranero.fiz.api.event.TimetableBean
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ITimeTablePagerAdapter(fa: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fa, lifecycle) {


    /**
     * Only a non-null timetable bean realigns firstDate and refreshes; setting null just stores
     * null.
     */
    var timetable: TimetableWithEvents? = null
        set(value) {
            field = value
            value?.timetable?.let {
                notifyDataSetChanged(it)
            }
        }

    var firstDate = Calendar.getInstance()
    var numberOfWeeks = 0
    /**
     * lastReload is part of every id, but changing it alone does not refresh the pager.
     */
    var lastReload = Calendar.getInstance()
    var viewMode: TimeTableActivity.Companion.ViewMode = TimeTableActivity.Companion.ViewMode.AGENDA
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    abstract fun getCalendarForPosition(position: Int): Calendar

    abstract val infinite: Boolean


    override fun getItemId(position: Int): Long {

        // Each returned id is recorded with its position so that containsItem can check it later.
        return ("${timetable?.timetable?.metaId}${lastReload.timeInMillis}${viewMode.name}$position").hashCode().toLong()
            .also { positionsById[it] = position }
    }

    private val positionsById = HashMap<Long, Int>()

    /** An id given by getItemId is a page while its position still gives it (ids are not positions here). */
    override fun containsItem(itemId: Long): Boolean =
        positionsById[itemId]?.let { it < itemCount && getItemId(it) == itemId } == true


    /**
     * The passed Calendar is truncated to midnight in place, so callers see it changed. Returns
     * the first position whose start day plus its span is after the target, or 0 if none is.
     */
    suspend fun getPositionForCalendar(calendar: Calendar): Int {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val tmpCalendar = Calendar.getInstance()

        var toReturn = 0
        // The scan can call getCalendarForPosition up to itemCount times, so it runs on
        // Dispatchers.IO.
        withContext(Dispatchers.IO) {
            for (i in 0 until itemCount) {
                tmpCalendar.timeInMillis = (getCalendarForPosition(i).timeInMillis)
                tmpCalendar[Calendar.HOUR_OF_DAY] = 0
                tmpCalendar[Calendar.MINUTE] = 0
                tmpCalendar[Calendar.SECOND] = 0
                tmpCalendar[Calendar.MILLISECOND] = 0
                // Span is 1 day in DAY_VIEW and 7 otherwise. Example: a week page starting at
                // midnight on the 10th ends on the 17th, so a target on the 12th, now midnight,
                // gives 17 > 12 and selects that page if no earlier page did.
                tmpCalendar.add(Calendar.DATE, if (viewMode == TimeTableActivity.Companion.ViewMode.DAY_VIEW) 1 else 7)
                if (tmpCalendar.timeInMillis > calendar.timeInMillis) {
                    toReturn = i
                    break
                }
            }
        }
        return toReturn

    }

    /**
     * Sets firstDate to the most recent start of the week at or before today, at midnight, then
     * refreshes all pages.
     */
    fun notifyDataSetChanged(timetable: TimetableBean) {
        firstDate = Calendar.getInstance()
        firstDate[Calendar.HOUR_OF_DAY] = 0
        firstDate[Calendar.MINUTE] = 0
        firstDate[Calendar.SECOND] = 0
        firstDate[Calendar.MILLISECOND] = 0
        // Shifts the bean's first day by one onto Calendar constants: 1 gives 2 (Calendar.MONDAY),
        // and 7 wraps to 1 (Calendar.SUNDAY).
        var i = if (timetable.calendarFirstDayOfWeek < 7) timetable.calendarFirstDayOfWeek + 1 else 1
        // weeks start on Monday when weekends are hidden in week view
        if (viewMode == TimeTableActivity.Companion.ViewMode.WEEK_VIEW && timetable.showWeekends == false) {
            i = 2
        }

        firstDate.firstDayOfWeek = i
        // Steps back at most six days. Example: on Thursday (5) with Monday (2) as the first day,
        // it steps back three days.
        while ((firstDate[Calendar.DAY_OF_WEEK] != firstDate.firstDayOfWeek)) {
            firstDate.add(Calendar.DATE, -1)
        }
        // Called last so that the pages are rebuilt from the new firstDate.
        super.notifyDataSetChanged()

    }

}
