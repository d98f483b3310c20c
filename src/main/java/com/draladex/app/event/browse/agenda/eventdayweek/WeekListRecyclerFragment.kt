/*
 * Shows the agenda's weeks as a scrolling list of rows and reports which days are visible; it gets
 * its data from onEventLoaded and never loads it itself. onEventLoaded stores the events, family,
 * calendar map and settings, then labels the seven weekday headers. The onDataLoaded override then
 * builds six weeks starting at the current week, asks EventManager for occurrences by day over
 * that range, and either creates the adapter or swaps new data into it. Selecting a day or
 * scrolling updates the month title and sends the first and last visible days through the
 * callbacks. A filter set with filter() takes effect only at the next onDataLoaded.
 */
package com.draladex.app.event.browse.agenda.eventdayweek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.Week
import com.draladex.util.Multimap
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Week list of the agenda; the visible day bounds are reported through
 * [WeekListCallbacks.onDayBoundsChanged].
 */
class WeekListRecyclerFragment : DataRecyclerViewFragment<WeekListCallbacks, String?>() {

    /**
     * Events from the last onEventLoaded; onDataLoaded does nothing while this is null.
     */
    private var mRawEvents: List<IEvent>? = null
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * Starts as today and is replaced by select(); the selections posted in onDataLoaded fall back
     * to the browse fragment's first visible day only when this is null.
     */
    private var currentSelectedDay: Day? = Day(Calendar.getInstance())
    private var calendarSettings: ISettingsPerFamily? = null

    private var mCurrentAdapter: WeekRecyclerAdapter? = null
    /**
     * mTxtDays holds the seven header labels, and mDayAtIndex holds the Calendar.DAY_OF_WEEK value
     * shown at each header position; initWeekDays fills both.
     */
    private val mTxtDays = arrayOfNulls<TextView>(7)
    private val mDayAtIndex = IntArray(7)
    private var mMonthToast: TextView? = null
    /**
     * Account ids passed to EventManager and the adapter; only filter() changes them.
     */
    private var mFilterAccountId: List<Long>? = null
    private var mCalendarById: Map<String, CalendarBean> = HashMap()
    /**
     * True between onResume and onPause; the selections posted in onDataLoaded do nothing while it
     * is false.
     */
    private var isScreenVisible = false

    override fun setCallbacks(callbacks: WeekListCallbacks?) {
        // A null argument is ignored, so callbacks registered earlier stay in place.
        if (callbacks == null) return
        super.setCallbacks(callbacks)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The labels are looked up only when the base class returned a view; otherwise they stay
        // null and the safe calls in initWeekDays skip them.
        if (view != null) {
            mTxtDays[0] = view.findViewById(R.id.txtDay0)
            mTxtDays[1] = view.findViewById(R.id.txtDay1)
            mTxtDays[2] = view.findViewById(R.id.txtDay2)
            mTxtDays[3] = view.findViewById(R.id.txtDay3)
            mTxtDays[4] = view.findViewById(R.id.txtDay4)
            mTxtDays[5] = view.findViewById(R.id.txtDay5)
            mTxtDays[6] = view.findViewById(R.id.txtDay6)
            mMonthToast = view.findViewById(R.id.txtMonthName)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView.addOnScrollListener(mOnScrollListener)

        // Expand the week list when the user touches it
        recyclerView.setOnTouchListener(mListOnTouchListener)
    }

    /**
     * Labels the headers starting from the configured first weekday. For example, with setting 1
     * (Calendar.MONDAY) on a Thursday, the loop adds four days to reach Monday, and the headers
     * then run Monday to Sunday. Only weekday names are used, so moving forward rather than back
     * does not matter here.
     */
    private fun initWeekDays() {
        val dfs = DateFormatSymbols()
        val c = Calendar.getInstance()
        val calendarFirstDayOfWeek = calendarSettings?.calendarFirstDayOfWeek
        // The setting counts days from Monday (1) to Sunday (7)
        val firstDayOfWeek = when (calendarFirstDayOfWeek) {
            1 -> Calendar.MONDAY
            2 -> Calendar.TUESDAY
            3 -> Calendar.WEDNESDAY
            4 -> Calendar.THURSDAY
            5 -> Calendar.FRIDAY
            6 -> Calendar.SATURDAY
            7 -> Calendar.SUNDAY
            else -> c.firstDayOfWeek
        }

        // Stops within six steps, because DAY_OF_WEEK passes through all seven values.
        while (c[Calendar.DAY_OF_WEEK] != firstDayOfWeek) {
            c.add(Calendar.DATE, 1)
        }

        for (i in 0..6) {
            mDayAtIndex[i] = c[Calendar.DAY_OF_WEEK]
            // Phones show only the capitalised first letter; tablets append the rest of the short
            // name in lowercase. The content description keeps the unmodified short name.
            var text = dfs.shortWeekdays[mDayAtIndex[i]].substring(0, 1).uppercase(
                Locale.getDefault()
            )
            if (resources.getBoolean(R.bool.isTablet) && dfs.shortWeekdays[mDayAtIndex[i]].length > 1) {
                text += dfs.shortWeekdays[mDayAtIndex[i]].substring(1).lowercase(
                    Locale.getDefault()
                )
            }
            mTxtDays[i]?.text = text
            mTxtDays[i]?.contentDescription = dfs.shortWeekdays[mDayAtIndex[i]]
            c.add(Calendar.DATE, 1)
        }
    }

    override fun getViewResId(): Int {
        return R.layout.week_list_recycler
    }

    /**
     * Nothing to do here; the base class load path is bypassed.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        // Data is provided through onEventLoaded()
    }

    override fun onResume() {
        super.onResume()
        isScreenVisible = true
    }

    override fun onPause() {
        isScreenVisible = false
        super.onPause()
    }

    fun onEventLoaded(
        calendarById: Map<String, CalendarBean>, calendarSettings: ISettingsPerFamily?,
        events: List<IEvent>?, family: ExtendedFamilyBean?, contactMap: Map<MetaId, IContact?>?, placeNames: Map<String, String?>?
    ) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        if (activity != null) {
            // Shows the refreshing state; onDataLoaded clears it once the rows are built.
            callbacks?.setWeekListRefreshing(true)
        }
        mRawEvents = events
        mFamily = family
        mCalendarById = calendarById
        this.calendarSettings = calendarSettings
        // Only the headers are refreshed here; the rows are rebuilt in onDataLoaded.
        initWeekDays()
    }

    /**
     * Builds the week range only before an adapter exists; after that it returns the adapter's
     * objects, so the range stays fixed after the first load. The loop steps back to the start of
     * the current week (on a Wednesday with Monday first, back two days). Five more weeks follow,
     * each starting the day after the previous week's last day, six weeks in all.
     */
    private fun getWeeks(): List<Week> {
        if (mCurrentAdapter == null) {
            val firstDay: Calendar
            val c = Calendar.getInstance()

            val calendarFirstDayOfWeek = calendarSettings?.calendarFirstDayOfWeek
            // The setting counts days from Monday (1) to Sunday (7)
            val firstDayOfWeek = when (calendarFirstDayOfWeek) {
                1 -> Calendar.MONDAY
                2 -> Calendar.TUESDAY
                3 -> Calendar.WEDNESDAY
                4 -> Calendar.THURSDAY
                5 -> Calendar.FRIDAY
                6 -> Calendar.SATURDAY
                7 -> Calendar.SUNDAY
                else -> c.firstDayOfWeek
            }

            while (c[Calendar.DAY_OF_WEEK] != firstDayOfWeek) {
                c.add(Calendar.DATE, -1)
            }

            firstDay = c
            var lastDay: Calendar
            val weeks = ArrayList<Week>(5)
            var week = Week(firstDay)
            weeks.add(week)
            for (i in 0..4) {
                lastDay = week.lastDay.toCalendar()
                lastDay.add(Calendar.DATE, 1)
                week = Week(lastDay)
                weeks.add(week)
            }
            return weeks
        } else {
            return mCurrentAdapter!!.objects
        }
    }

    /**
     * Asks for occurrences from day 0 of the first week to day 6 of the last week, so weeks must
     * not be empty; with no activity it returns an empty multimap.
     */
    private fun getEvents(events: List<IEvent?>, weeks: List<Week>): Multimap<Day, EventOccurrence> {
        return if (activity == null) {
            Multimap()
        } else EventManager.get().getEventsByDay(
            events, mFilterAccountId, weeks[0].getDay(0).toCalendar().time,
            weeks[weeks.size - 1].getDay(6).toCalendar().time
        )
    }

    override fun onDataLoaded() {
        if (activity == null || requireActivity().isFinishing || mRawEvents == null) {
            return
        }
        callbacks!!.setWeekListRefreshing(false)
        val weeks = getWeeks()
        val events = getEvents(mRawEvents!!, weeks)
        // The first load creates and attaches the adapter. Later loads keep the same weeks and
        // only pass in the new filter, events, family and calendars.
        if (mCurrentAdapter == null) {
            mCurrentAdapter = WeekRecyclerAdapter(
                activity!!, this, weeks, mRawEvents,
                events, mFamily, mFilterAccountId, mCalendarById, recyclerView,
                true
            )
            recyclerView.adapter = mCurrentAdapter
        } else {
            mCurrentAdapter!!.setFilterAccountId(mFilterAccountId)
            mCurrentAdapter!!
                .swapObjects(mRawEvents, events, mFamily, mCalendarById)
        }
        // Selection runs after pending layout, then again after 1000 ms with the same logic; both
        // attempts do nothing while the screen is not visible.
        recyclerView.post(Runnable {
            if (!isScreenVisible) return@Runnable
            var dayToSelect = currentSelectedDay
            if (dayToSelect == null) {
                val activity = activity as EventBrowseActivity
                dayToSelect = activity.eventBrowseFragment?.firstVisibleDay
            }
            dayToSelect?.let { select(it) }
        })
        recyclerView.postDelayed({
            if (!isScreenVisible) return@postDelayed
            var dayToSelect = currentSelectedDay
            if (dayToSelect == null) {
                val activity = activity as EventBrowseActivity
                dayToSelect = activity.eventBrowseFragment?.firstVisibleDay
            }

            dayToSelect?.let { select(it) }
        }, 1000)
    }

    /**
     * Passes the visible month to the adapter.
     */
    fun setVisibleMonth(selectedMonth: Int) {
        // Does nothing without a recycler view or a WeekRecyclerAdapter.
        if (recyclerView == null) return
        val adapter = recyclerView.adapter as WeekRecyclerAdapter?
        adapter?.setVisibleMonth(selectedMonth)
    }

    fun setShouldAnimateDay(shouldAnimate: Boolean) {
        if (recyclerView == null) return

        val adapter = recyclerView.adapter as WeekRecyclerAdapter?
        adapter?.setShouldAnimateDay(shouldAnimate)
    }

    /**
     * Only stores the ids; the rows change at the next onDataLoaded.
     */
    fun filter(filterAccountId: List<Long>?) {
        mFilterAccountId = filterAccountId
    }

    /**
     * Marks the day in the adapter, then sets the month title and reports the visible day bounds.
     * The year is appended only when the day falls outside the current year, giving "month year"
     * instead of "month".
     */
    fun select(day: Day) {
        if (activity == null || requireActivity().isFinishing ||
            recyclerView == null
        ) return
        val adapter =
            recyclerView.adapter as WeekRecyclerAdapter? ?: return

        currentSelectedDay = day
        adapter.setSelectedDay(day)
        // Indexes MONTHS directly with day.month.
        val date = MONTHS[day.month]
        val title: String
        if (Calendar.getInstance()[Calendar.YEAR] !=
            day.year
        ) {
            title = String.format(Locale.FRANCE, "%s %d", date, day.year)
        } else {
            title = String.format(Locale.FRANCE, "%s", date)
        }

        mMonthToast!!.text = title

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition =
            layoutManager.findFirstVisibleItemPosition()

        // findFirstVisibleItemPosition returns -1 when no row is visible; bound reporting is
        // skipped then, but the title is still set.
        if (firstVisibleItemPosition >= 0) {
            val adapterLoc =
                recyclerView.adapter as WeekRecyclerAdapter
            val firstVisibleDay =
                adapterLoc.getItem(firstVisibleItemPosition).firstDay
            val layoutManagerLoc =
                recyclerView.layoutManager as LinearLayoutManager?
            val week: Week? = layoutManagerLoc?.let {
                adapterLoc.getItem(it.findLastVisibleItemPosition())
            }
            val lastVisibleDay = week?.lastDay

            callbacks?.onDayBoundsChanged(firstVisibleDay, lastVisibleDay)
        }

        activity?.setTitle(title)
    }

    /**
     * Tracks the middle row, taken as the first visible position plus 2. It reports bound changes
     * and sets the month title from the fourth day of that middle row.
     */
    private val mOnScrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        private var mPreviousEventTime: Long = 0
        private var mPreviousFirstDay: Day? = null
        private var mPreviousLastDay: Day? = null
        private var mPreviousMiddleItemIdx = 0
        private var mSpeed = 0.0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (activity == null || activity != null && requireActivity().isFinishing) {
                return
            }
            super.onScrolled(recyclerView, dx, dy)


            val firstVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val visibleItemCount =
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - firstVisibleItemPosition
            // Returns when the first and last visible positions are equal or the fragment is
            // detached.
            if (visibleItemCount == 0 || !isAdded) {
                return
            }
            val currentMiddleItemIdx = firstVisibleItemPosition + 2
            if (mPreviousMiddleItemIdx != currentMiddleItemIdx) {
                val currentTime = System.currentTimeMillis()
                val time = currentTime - mPreviousEventTime
                // Rows per second between changes of the middle row; for example, changes 250 ms
                // apart give 1/250*1000 = 4.0.
                mSpeed = 1 / time.toDouble() * 1000
                mPreviousMiddleItemIdx = currentMiddleItemIdx
                mPreviousEventTime = currentTime
            }
            val adapterLoc = this@WeekListRecyclerFragment.recyclerView.adapter as WeekRecyclerAdapter
            // The middle row must exist; with six weeks and first visible position 4, the middle
            // index 6 is not below itemCount 6, so nothing updates.
            if (currentMiddleItemIdx < adapterLoc.itemCount) {
                val firstVisibleDay = adapterLoc.getItem(firstVisibleItemPosition).firstDay
                val layoutManagerLoc =
                    recyclerView.layoutManager as LinearLayoutManager?
                val week: Week? = layoutManagerLoc?.let {
                    adapterLoc.getItem(it.findLastVisibleItemPosition())
                }
            val lastVisibleDay = week?.lastDay

                // Reports only when either bound differs from the last report, so repeated scroll
                // events with the same bounds do not call back again.
                if (firstVisibleDay != mPreviousFirstDay ||
                    lastVisibleDay != mPreviousLastDay
                ) {
                    callbacks?.onDayBoundsChanged(firstVisibleDay, lastVisibleDay)
                    mPreviousFirstDay = firstVisibleDay
                    mPreviousLastDay = lastVisibleDay
                }
                // Day 3 (the fourth day) of the middle row decides which month is shown.
                val month = adapterLoc.getItem(currentMiddleItemIdx).getDay(3).month
                val date = MONTHS[month]
                val title: String
                title = if (Calendar.getInstance()[Calendar.YEAR] !=
                    adapterLoc.getItem(currentMiddleItemIdx).getDay(3).year
                ) {
                    String.format(
                        Locale.FRANCE, "%s %d", date,
                        adapterLoc.getItem(currentMiddleItemIdx).getDay(3).year
                    )
                } else {
                    String.format(Locale.FRANCE, "%s", date)
                }
                mMonthToast?.text = title
                activity?.setTitle(title)
                // Runs on a later main-thread pass, outside this scroll callback.
                recyclerView.post {
                    setVisibleMonth(month)
                    setShouldAnimateDay(false)
                }
            }
        }
    }

    /**
     * Every touch action except ACTION_UP, including down and move, asks to expand the week list.
     * Returning false leaves the touch for the RecyclerView to handle.
     */
    private val mListOnTouchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            return@OnTouchListener false
        }
        callbacks?.expandWeekList(true, true, false)
        false
    }

    companion object {
        /**
         * Month names come from DateFormatSymbols for the default locale when the class loads;
         * JvmField exposes MONTHS to Java as a static field.
         */
        @JvmField
        val MONTHS = DateFormatSymbols().months
    }
}
