/*
 * Shows a full-screen dialog that pages through a timetable's weeks and hands the week on screen
 * back to the caller when the bottom button is pressed. onCreateDialog inflates the layout, wires
 * the close, confirm and arrow buttons, moves calendarFirstDay back to the start of its week and
 * then calls onDataLoaded. onDataLoaded picks a finite or endless pager adapter, gives it the
 * timetable data and jumps to a starting page. Each page change runs setHeader, which writes the
 * title and hides the arrows at the ends. The dialog passes itself to the adapter as its
 * TimeTableActions, and its lookups forward to the activity given in the constructor.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.timetables.ITimeTablePagerAdapter
import com.draladex.app.timetables.TimeTableActions
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.timetables.TimeTableActivity.Companion.ViewMode
import com.draladex.app.timetables.TimeTableInfinitePagerAdapter
import com.draladex.app.timetables.TimeTablePagerAdapter
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.databinding.ActivityTimetableDialogBinding
import com.draladex.dataextensions.currentWeekIndex
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.TimetableBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Read-only picker dialog over a timetable's weeks; data lookups go to the activity (none in a
 * dialog rebuilt by the fragment manager, which closes at once) and it reports the chosen week
 * through whichever show method was used.
 */
class TimeTableDialog(val callbacks: TimeTableActivity? = null,
                      val currentTimeTable: TimetableBean = TimetableBean(),
                      val syncedTableWithEvents: TimetableWithEvents = TimetableWithEvents(TimetableBean(), emptyList()),
                      var calendarFirstDay: Calendar = Calendar.getInstance()
) : DialogFragment(), TimeTableActions {

    lateinit var mBinding: ActivityTimetableDialogBinding
    /**
     * Last position passed to setWeekTitle.
     */
    private var weekIndex: Int = 0
    private var viewMode: ViewMode = ViewMode.AGENDA
    /**
     * Assigned only in onDataLoaded, which onCreateDialog calls before the dialog is shown, so the
     * button and page listeners can use it.
     */
    private lateinit var mAdapter: ITimeTablePagerAdapter
    /**
     * Both callbacks default to no-ops, so the one not set by the chosen show method does nothing
     * if called.
     */
    private var onWeekIndexSelected: (weekIndex: Int) -> Unit = {}
    private var onWeekStartDateSelected: (date: Calendar) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getDragFlags(): Int = 0

    /**
     * Lookups forward to the activity and yield null when there is none.
     */
    override fun getEventsForPosition(pos: Int): ArrayList<Any>? = callbacks?.getEventsForPosition(pos)

    override fun getTimetableWeekForWeekIndex(pos: Int): TimetableWithEvents.TimetableWeek? = callbacks?.getTimetableWeekForWeekIndex(pos)

    /**
     * Clicks on dates and events are ignored in this dialog.
     */
    override fun onDateClick(date: Calendar?, useCalendarTime: Boolean) {}

    override fun onEventClick(event: EventOccurrence?, timetableWeek: TimetableWithEvents.TimetableWeek?) {}

    /**
     * Falls back to week 0 when there is no activity.
     */
    override fun getWeekindexForDate(firstDate: String?): Int = callbacks?.getWeekindexForDate(firstDate) ?: 0

    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {}

    /**
     * Also keeps the given position in weekIndex, besides setting the title text.
     */
    override fun setWeekTitle(title: String, curWeekIndex: Int) {
        mBinding.currentDate.text = title
        weekIndex = curWeekIndex
    }

    override fun getCurrentTimetableCalendar(): CalendarTimetableBean? = callbacks?.getCurrentTimetableCalendar()

    override fun getCurrentTimetable(): TimetableBean? = callbacks?.getCurrentTimetable()


    override fun getCurrentFamily(): IExtendedFamily? = callbacks?.getCurrentFamily()


    override fun resetWeek(weekIndex: Int) {}

    fun showForWeekIndex(manager: FragmentManager, tag: String?, onWeekIndexSelect: (Int) -> Unit) {
        // show() only adds the fragment when its transaction runs, after this method returns, so
        // the callback is stored before the confirm button can be pressed.
        super.show(manager, tag)
        onWeekIndexSelected = onWeekIndexSelect
    }

    fun showForWeekStartDate(manager: FragmentManager, tag: String?, onWeekStartDateSelect: (Calendar) -> Unit) {
        super.show(manager, tag)
        onWeekStartDateSelected = onWeekStartDateSelect
    }

    override fun getTheme(): Int = R.style.dialogFullScreen

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_timetable_dialog, null, false)

        mBinding.icClose.setOnClickListener {
            dismiss()
        }

        mBinding.bottomButton.visibility = View.VISIBLE
        mBinding.bottomButton.text = getString(R.string.mealplanner_copy_this_week_button_label)
        mBinding.bottomButton.setOnClickListener {
            // A dated timetable reports the pager page as a week index; an undated one reports the
            // Calendar of the page shown.
            if (currentTimeTable.startDate != null) {
                onWeekIndexSelected(mBinding.viewPager.currentItem)
            } else {
                onWeekStartDateSelected(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem))
            }
            dismiss()
        }

        mBinding.goNext.setOnClickListener {
            val pager = mBinding.viewPager
            // In day view one tap moves a whole week: it jumps 6 pages without animation, then
            // animates the 7th after the jump is laid out. With 21 pages, from page 13 it reaches
            // page 20; from page 14 it stays put, since 14 + 7 is not below 21.
            if (viewMode==ViewMode.DAY_VIEW) {
                if (pager.currentItem + 7 < mAdapter.getItemCount()) {
                    pager.setCurrentItem(pager.currentItem + 6, false)
                    pager.post {
                        pager.setCurrentItem(pager.currentItem + 1, true)
                    }
                }
            } else {
                pager.setCurrentItem(pager.currentItem + 1)
            }
        }
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setHeader(position)

                // Keeps calendarFirstDay on the first day of the page now shown.
                calendarFirstDay=mAdapter.getCalendarForPosition(position)

                val lastDay = Calendar.getInstance()
                lastDay.time = calendarFirstDay.time
                lastDay.add(Calendar.DAY_OF_MONTH, 6)
                lastDay.add(Calendar.DAY_OF_MONTH, 1)
            }
        })

        if (currentTimeTable.calendarFirstDayOfWeek != null) {
            // Calendar's first day is between 1 and 7 (ours is between 0 and 6)
            val calendarFirstDayOfWeek = currentTimeTable.calendarFirstDayOfWeek!!
            // A stored 0..6 becomes Calendar's 1..7 (for example 1 becomes 2, Calendar.MONDAY);
            // any value of 7 or more becomes 1.
            var value = 1
            if (calendarFirstDayOfWeek < 7) {
                value = calendarFirstDayOfWeek + 1
            }
            calendarFirstDay.firstDayOfWeek = value
        }

        // Steps back one day at a time until the weekday is the week's first day, e.g. a Thursday
        // with Monday first moves back 3 days.
        while (calendarFirstDay.get(Calendar.DAY_OF_WEEK) !=
                calendarFirstDay.firstDayOfWeek) {
            calendarFirstDay.add(Calendar.DAY_OF_MONTH, -1)
        }

        mBinding.goPrevious.setOnClickListener {
            val pager = mBinding.viewPager
            if (viewMode==ViewMode.DAY_VIEW) {
                // Mirror of goNext: a week back is allowed only when at least 7 pages lie before
                // the current one.
                if (pager.currentItem - 7 >= 0) {
                    pager.setCurrentItem(pager.currentItem - 6, false)
                    pager.post {
                        pager.setCurrentItem(pager.currentItem - 1, true)
                    }
                }
            } else {
                pager.setCurrentItem(pager.currentItem - 1)
            }
        }

        // Must run before setContentView so the pager already has its adapter and start page.
        onDataLoaded()

        dialog.setContentView(mBinding.root)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Formats the date as yyyy-MM-dd in the default time zone, the string form getWeekindexForDate
     * takes.
     */
    private fun getWeekIndexForCalendar(calendar: Calendar): Int {
        val date: String
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        date = dateFormat.format(calendar.time)

        return getWeekindexForDate(date)
    }

    fun onDataLoaded() {
        // A timetable without a start date pages endlessly by date; one with a start date pages
        // over its fixed weeks.
        if (currentTimeTable.startDate == null) {
            mAdapter = TimeTableInfinitePagerAdapter(childFragmentManager, lifecycle, this)
        } else {
            mAdapter = TimeTablePagerAdapter(childFragmentManager, lifecycle, this)
        }

        mBinding.viewPager.adapter = mAdapter as RecyclerView.Adapter<*>?
        if (currentTimeTable.startDate == null && mBinding.viewPager.currentItem <= 100) {
            // This posted jump to the middle page runs after the synchronous setCurrentItem below.
            mBinding.viewPager.post { mBinding.viewPager.setCurrentItem(TimeTableInfinitePagerAdapter.maxPage / 2, false) }
        }

        mAdapter.timetable = syncedTableWithEvents
        mAdapter.viewMode = viewMode
        // A missing week list counts as zero weeks.
        mAdapter.numberOfWeeks = syncedTableWithEvents.weekList?.size?:0

        mBinding.root.post {
        }

        val start = currentTimeTable
        val now = Calendar.getInstance().timeInMillis
        // Whole days from the adapter's first date to now plus one; convert truncates, so 9.5
        // elapsed days give 9 + 1 = 10.
        val days = TimeUnit.DAYS.convert(now - mAdapter.firstDate.timeInMillis, TimeUnit.MILLISECONDS) + 1

        val currentWeekIndex = start.currentWeekIndex
        // For example, week index 2 and 10 days give day-view page 2 * 7 + 10 = 24.
        val startWeek: Int = if (viewMode == ViewMode.DAY_VIEW) {
            // Day View using index of days instead of pages.
            currentWeekIndex * 7 + days.toInt()
        } else {
            currentWeekIndex
        }
        mBinding.viewPager.setCurrentItem(startWeek, false)

        mBinding.viewPager.isUserInputEnabled = true
    }

    fun setHeader(position: Int) {
        var position = position
        var displayed: String
        // Undated timetables show the page's date, and outside day view a range to six days later.
        if (currentTimeTable.startDate == null) {
            val calendar = mAdapter.getCalendarForPosition(position)
            displayed = DateUtils.formatDateTime(mBinding.root.context, calendar.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
            if (viewMode != ViewMode.DAY_VIEW) {
                calendar.add(Calendar.DAY_OF_MONTH, 6)
                displayed = displayed + " - " + DateUtils.formatDateTime(mBinding.root.context, calendar.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
            }
        } else {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            if (viewMode == ViewMode.DAY_VIEW) {
                // Rounds a day-view page down to the first day of its week, e.g. 17 becomes 14.
                position -= position % 7 // 7 visible pages per week
            }
            val date = dateFormat.format(mAdapter.getCalendarForPosition(position).time)
            val firstLetter = getWeekindexForDate(date)
            // Turns the week index into a letter: 0 gives A, 1 gives B.
            displayed = getString(R.string.timetable_week_nb, Char(firstLetter + 'A'.code).toString())
            val today = Calendar.getInstance()
            if (currentTimeTable.calendarFirstDayOfWeek != null) {
                // Calendar's first day is between 1 and 7 (ours is between 0 and 6)
                val calendarFirstDayOfWeek = currentTimeTable.calendarFirstDayOfWeek!!
                var value = 1
                if (calendarFirstDayOfWeek < 7) {
                    value = calendarFirstDayOfWeek + 1
                }
                today.firstDayOfWeek = value
            }

            // Moves today back to the first day of its week so it maps to the same week index as
            // the page's start.
            while (today.get(Calendar.DAY_OF_WEEK) != today.firstDayOfWeek) {
                today.add(Calendar.DAY_OF_MONTH, -1)
            }
            val currentWeekIndex = getWeekIndexForCalendar(today)
            // Marks the title as current when the page's week is the week containing today.
            if (currentWeekIndex == firstLetter) {
                displayed = getString(R.string.timetable_current, displayed)
            }
        }
        setWeekTitle(displayed, position)

        // Hides previous on the first page, or in day view when fewer than 7 pages lie before the
        // current one.
        if (mBinding.viewPager.currentItem == 0 || (viewMode == ViewMode.DAY_VIEW && mBinding.viewPager.currentItem - 7 < 0)) {
            mBinding.goPrevious.visibility = View.GONE
        } else {
            mBinding.goPrevious.visibility = View.VISIBLE
        }
        // Hides next on the last page, or in day view when the current page plus 7 reaches the
        // last index.
        if (mBinding.viewPager.currentItem == mAdapter.getItemCount() - 1
                || (viewMode == ViewMode.DAY_VIEW && mBinding.viewPager.currentItem + 7 >= mAdapter.getItemCount() - 1)) {

            mBinding.goNext.visibility = View.GONE
        } else {
            mBinding.goNext.visibility = View.VISIBLE
        }
    }

}
