/*
 * Shows one timetable week, or a single day or three-day slice of it, in a WeekView whose date
 * range starts at the calendar passed in the arguments. onCreateView reads the start date and view
 * mode, limits the view to that range, sets colours, the number of visible columns and the header
 * and time labels, then hands the view a loader built on a MonthLoader that calls back into this
 * fragment. When the view asks for events, onMonthChange fetches the models for this fragment's
 * position from the callbacks and turns each into a WeekView event placed on its timetable day. It
 * also stores the matching timetable week, which onEventClick and onEmptyViewClicked use later.
 * onResume(Calendar) moves the range to a new start date and forces a reload.
 */
package com.draladex.app.timetables

import android.content.ClipData
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.alamkanak.weekview.DateTimeInterpreter
import com.alamkanak.weekview.MonthLoader
import com.alamkanak.weekview.MonthLoader.MonthChangeListener
import com.alamkanak.weekview.PrefetchingWeekViewLoader
import com.alamkanak.weekview.WeekView.AddEventClickListener
import com.alamkanak.weekview.WeekView.DropListener
import com.alamkanak.weekview.WeekView.EmptyViewClickListener
import com.alamkanak.weekview.WeekView.EmptyViewLongPressListener
import com.alamkanak.weekview.WeekView.EventClickListener
import com.alamkanak.weekview.WeekView.EventLongPressListener
import com.alamkanak.weekview.WeekViewEvent
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.browse.week.EventOccurenceWeekview
import com.draladex.app.timetables.TimeTableActivity.Companion.ViewMode
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents.TimetableWeek
import com.draladex.databinding.EventsWeekviewTimetableFragmentBinding
import com.draladex.util.EventUtil
import com.draladex.util.StringUtil
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil

/** Timetable week fragment: WeekView to show the events for one week  */
class TimetableWeekFragment : BaseFragment<TimeTableActions>(), EventClickListener, MonthChangeListener, EventLongPressListener, EmptyViewLongPressListener, EmptyViewClickListener,
    DropListener, AddEventClickListener {
        lateinit var firstDay: Calendar
    /**
     * Dates as year-month-day strings; firstDate is what onMonthChange uses to look up the week
     * index.
     */
    private val formater = SimpleDateFormat("yyyy-MM-dd")
    private lateinit var firstDate: String
    private var secondDate: String? = null
    var mBinding: EventsWeekviewTimetableFragmentBinding? = null
    /**
     * Index read from the arguments in onMonthChange and used to ask the callbacks for this page's
     * events; stays -1 until the first load.
     */
    private var position = -1
    /**
     * Days from the first to the last allowed date (0, 4 or 6), kept so onResume(Calendar) can
     * rebuild the max date without checking the view mode again.
     */
    private var daysOffset = 0
    private lateinit var itemList: ArrayList<TimeTableModel>

    enum class ButtonsState {
        GONE, VISIBLE
    }

    /**
     * Set on each onMonthChange from the week index of firstDate; stays null until the first load.
     */
    private var timetableWeek: TimetableWeek? = null
    private var viewMode: ViewMode = ViewMode.WEEK_VIEW
    /**
     * Wraps this fragment as its MonthChangeListener, so every event request from the view ends in
     * onMonthChange.
     */
    val monthLoader = MonthLoader(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.events_weekview_timetable_fragment, container, false)
        // Both arguments are cast without a null check, so the fragment has to be created through
        // newInstance.
        val c = arguments?.getSerializable(ARG_CALENDAR) as Calendar
        viewMode = arguments?.getSerializable(ARG_VIEWMODE) as ViewMode
        firstDate = formater.format(c.time)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = c.timeInMillis
        val first = calendar.time
        // This is an offset, not a count: day view 0, week view 4 without weekends and 6 with
        // them, anything else 6. For example, a week view without weekends starting on Monday gets
        // Friday as its max date.
        var daysCount = when {
            viewMode == ViewMode.DAY_VIEW -> {
                0
            }
            viewMode == ViewMode.WEEK_VIEW -> {
                if (callbacks?.getCurrentTimetable()?.showWeekends == false) {
                    4
                } else {
                    6
                }
            }
            else -> {
                6
            }
            }
            // From here calendar holds the last allowed day and c the first.
            calendar.add(Calendar.DATE, daysCount)
            daysOffset = daysCount
            secondDate = formater.format(calendar.time)
            mBinding?.weekView?.setOnEventClickListener(this)
            mBinding?.weekView?.setEmptyViewClickListener(this)
            mBinding?.weekView?.setMaxDate(calendar)
            mBinding?.weekView?.setMinDate(c)
            mBinding?.weekView?.goToHour(8.0)

            val isDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
            mBinding?.weekView?.setDayBackgroundColor(if (isDarkMode) resources.getColor(R.color.black_90) else resources.getColor(R.color.common_white))
            mBinding?.weekView?.setHeaderColumnBackgroundColor(if (isDarkMode) resources.getColor(R.color.black_90) else resources.getColor(R.color.common_white))
            mBinding?.weekView?.setHeaderRowBackgroundColor(if (isDarkMode) resources.getColor(R.color.black_90) else resources.getColor(R.color.common_white))
            mBinding?.weekView?.setTodayBackgroundColor(resources.getColor(if (isDarkMode) R.color.calendar_weekview_today_color_dark else R.color.calendar_weekview_today_color))
            mBinding?.weekView?.setHeaderColumnTextColor(if (isDarkMode) resources.getColor(R.color.common_white) else resources.getColor(R.color.black_60))


            // Events reach the view only through this loader, which delegates to monthLoader and
            // so to onMonthChange.
            mBinding?.weekView?.setWeekViewLoader(PrefetchingWeekViewLoader(monthLoader))

        mBinding?.weekView?.let {
            // Here the value is the number of visible columns: 1, 3, 5 or 7. The view-mode checks
            // come first, so the showWeekends setting only affects the week view.
            daysCount = when {
                viewMode == ViewMode.DAY_VIEW -> {
                    1
                }
                viewMode == ViewMode.THREE_DAYS_VIEW -> {
                    3
                }
                callbacks?.getCurrentTimetable()?.showWeekends == false -> {
                    5
                }
                else -> {
                    7
                }
            }
            it.numberOfVisibleDays = daysCount
        }


            mBinding?.weekView?.allDayEventHeight = 120
            // Header padding in dp: 20 only when the timetable has no start date and the mode is
            // not day view, the same case in which interpretDate returns the two-part
            // "day|weekday" label; otherwise 10.
            val textDay = if (callbacks!!.getCurrentTimetable()?.startDate == null && viewMode != ViewMode.DAY_VIEW) 20 else 10

            mBinding?.weekView?.headerRowPadding = dpToPx(textDay).toInt()
            mBinding?.weekView?.dateTimeInterpreter = object : DateTimeInterpreter {

                // Builds a calendar for today at the given hour and minute. It uses "HH:mm" when
                // the device uses 24-hour time. Otherwise it shows minutes only if the time column
                // resolution is not a multiple of 60, so 30 gives "02:30 PM" and 60 gives "02 PM".
                // Any formatting exception yields an empty label.
                override fun interpretTime(hour: Int, minutes: Int): String {
                    val cal: Calendar = Calendar.getInstance()
                    cal.set(Calendar.HOUR_OF_DAY, hour)
                    cal.set(Calendar.MINUTE, minutes)
                    try {
                        val sdf: SimpleDateFormat =
                            if (DateFormat.is24HourFormat(context)) {
                                SimpleDateFormat("HH:mm", Locale.getDefault())
                            } else {
                                val timeColumnResolution =
                                    if (mBinding?.weekView?.timeColumnResolution != null) mBinding?.weekView?.timeColumnResolution else 60
                                if (timeColumnResolution?.rem(60) != 0) {
                                    SimpleDateFormat("hh:mm a", Locale.getDefault())
                                } else {
                                    SimpleDateFormat("hh a", Locale.getDefault())
                                }

                            }
                        return sdf.format(cal.time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return ""
                }

                // If the timetable has a start date, headers show only the abbreviated weekday
                // with its first letter capitalised, or an empty string for a null date. Otherwise
                // day view shows the date with its weekday, and other modes show the day number
                // and weekday joined by "|", for example "14|Mon".
                override fun interpretDate(date: Calendar?): String {
                    if (callbacks!!.getCurrentTimetable()?.startDate != null) {
                        return date?.let {
                            StringUtil.capitalizeFirstLetter(
                                DateUtils.formatDateTime(
                                    context,
                                    it.timeInMillis,
                                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY
                                )
                            )
                        } ?: ""
                    } else {
                        if (viewMode == ViewMode.DAY_VIEW) {
                            return DateUtils.formatDateTime(context, date!!.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY)
                        } else {
                            val date1 = SimpleDateFormat("EEE", Locale.getDefault())
                            val date2 = SimpleDateFormat("d", Locale.getDefault())
                            return date2.format(date!!.time) + "|" + date1.format(date.time)
                        }
                    }
                }
            }
            mBinding?.weekView?.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY != oldScrollY) {
                    Toast.makeText(context, "SCROLL", Toast.LENGTH_SHORT).show()

                }

            }

            // Scrolls so that the start date from the arguments is the first visible day.
            val c2 = arguments?.getSerializable(ARG_CALENDAR) as Calendar
            mBinding?.weekView?.goToDate(c2, false)




            return mBinding?.root
        }

        /**
         * Points the fragment at a new start date. The date is written back into the arguments and
         * into firstDate so the reload triggered at the end reads the new week. The end date is
         * derived from the daysOffset stored in onCreateView. The min date is cleared before the
         * max date is set, so the old min date is not compared against a new, earlier max date.
         */
        fun onResume(calendar: Calendar) {
            arguments?.putSerializable(ARG_CALENDAR, calendar)
            firstDate = formater.format(calendar.time)
            val end = Calendar.getInstance()
            end.timeInMillis = calendar.timeInMillis
            end.add(Calendar.DATE, daysOffset)
            secondDate = formater.format(end.time)
            mBinding?.weekView?.setMinDate(null)
            mBinding?.weekView?.setMaxDate(end)
            mBinding?.weekView?.setMinDate(calendar)
            mBinding?.weekView?.goToDate(calendar, false)
            onResume()
        }

        /**
         * notifyDatasetChanged makes the view request its events again, so every resume asks the
         * callbacks for fresh data.
         */
        override fun onResume() {
            mBinding?.weekView?.notifyDatasetChanged()
            super.onResume()
        }

        /**
         * The cast holds because makeTimetableViewEvent is the only source of events given to the
         * view; the occurrence is passed along with the week from the last load.
         */
        override fun onEventClick(event: WeekViewEvent?, eventRect: RectF?) {
            callbacks!!.onEventClick((event as EventOccurenceWeekview).occurrence, timetableWeek)
        }

        /**
         * Ignores the requested year and month and always returns every event for this fragment's
         * position. It also hides the loading pane and refreshes itemList and timetableWeek as
         * side effects.
         */
        override fun onMonthChange(newYear: Int, newMonth: Int): List<WeekViewEvent> {
            val events: MutableList<WeekViewEvent> = ArrayList()
            mBinding?.loadingPane?.visibility = View.GONE
            val firstDay = arguments?.getSerializable(ARG_CALENDAR) as Calendar
            position = arguments?.getInt(ARG_POSITION) ?: -1
            val itemList = callbacks!!.getEventsForPosition(position)
            // Keeps only non-null TimeTableModel entries from whatever the callbacks return; a
            // null result becomes an empty list.
            this.itemList = ArrayList(itemList.orEmpty().filterIsInstance<TimeTableModel>().filterNotNull())

            timetableWeek = callbacks!!.getTimetableWeekForWeekIndex(callbacks!!.getWeekindexForDate(firstDate))

            for (timetableEvent in this.itemList) {
                val event = timetableEvent.event

                if (event != null) {
                    val timetableViewEvent = makeTimetableViewEvent(event, timetableEvent)
                    events.add(timetableViewEvent)


                    // An all-day event is added a second time as a timed copy so it also shows in
                    // the hour grid. "AD" is appended so that the two copies have different
                    // identifiers.
                    if (timetableViewEvent.isAllDay) {
                        val timetableViewEvent = makeTimetableViewEvent(event, timetableEvent)
                        timetableViewEvent.identifier += "AD"
                        timetableViewEvent.setAllDay(false)
                        events.add(timetableViewEvent)
                    }
                }

            }

            return events
        }


        /**
         * Turns one occurrence into a WeekView event pinned to the date of its timetable day
         * rather than its own calendar date, and keeps the local time of day from the occurrence.
         */
        @Suppress("DEPRECATION")
        private fun makeTimetableViewEvent(e: EventOccurrence, timetableEvent: TimeTableModel): EventOccurenceWeekview {
            val isInvitation = e.eventType == EventTypeEnum.BIRTHDAY || e.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT
            // Example for a 3-day original event: an occurrence ending 2.5 days after the original
            // start gives ceil(3) - ceil(0.5) = 2; one ending after 1.5 days gives 3 - 2 = 1. The
            // result is appended to metaId to form the identifier.
            val origDuration = e.originalEvent.endDate.time.toDouble() - e.originalEvent.startDate.time
            // days of the original event up to the end of this occurrence
            val spanningDays = ceil(origDuration / DateUtils.DAY_IN_MILLIS).toInt() -
                ceil((origDuration - (e.endDate.time.toDouble() - e.originalEvent.startDate.time)) / DateUtils.DAY_IN_MILLIS).toInt()

            val ev = EventOccurenceWeekview()
            // Also counts as all-day if it lasts at least one day minus 10 seconds, that is
            // 86,390,000 ms.
            ev.isAllDay = e.allDay || (e.endDate.time - e.startDate.time >= DateUtils.DAY_IN_MILLIS - DateUtils.SECOND_IN_MILLIS * 10)
            ev.occurrence = e
            ev.name = e.text ?: getString(R.string.event_no_title)
            ev.identifier = "" + e.metaId + spanningDays
            val startCal = Calendar.getInstance()
            startCal.time = EventUtil.getStartDateWithLocalTZForAllDayEvents(e as IEvent)
            // Only year, month and day are replaced, so the hour and minute of the adjusted start
            // stay as they are.
            startCal.set(timetableEvent.day.occurrenceDay.year, timetableEvent.day.occurrenceDay.month, timetableEvent.day.occurrenceDay.day)
            ev.startTime = startCal
            val endCal = Calendar.getInstance()
            endCal.time = EventUtil.getEndDateWithLocalTZForAllDayEvents(e as IEvent)
            endCal.set(timetableEvent.day.occurrenceDay.year, timetableEvent.day.occurrenceDay.month, timetableEvent.day.occurrenceDay.day)
            endCal.add(Calendar.SECOND, -1) // end day just before for display
            // Covers an end at midnight: 00:00 on the timetable day minus one second falls on the
            // previous day, before the start, so one day is added to give 23:59:59 on the same
            // day.
            if (startCal.after(endCal)) {
                endCal.add(Calendar.DATE, 1)
            }
            // Events of 30 minutes or less are drawn exactly 30 minutes long, so 10:00–10:10 is
            // shown as 10:00–10:30.
            if (e.endDate.time - e.startDate.time <= DateUtils.MINUTE_IN_MILLIS.times(30L)) {
                endCal.timeInMillis = startCal.time.time + DateUtils.MINUTE_IN_MILLIS.times(30)
            }
            ev.endTime = endCal
            ev.occurrence = e

            // Where and description are shown only in day view, joined after a line break, for
            // example "\nRoom 4 | Bring book".
            val location = ArrayList<String>()

            if (e.where != null) {
                location.add(e.where!!)
            }

            if (e.description != null) {
                location.add(e.description!!)
            }
            if (location.size > 0 && viewMode == ViewMode.DAY_VIEW) ev.location = location.joinToString(separator = " | ", prefix = "\n")

            // The colour comes back from EventUtil as a string; Color.parseColor throws
            // IllegalArgumentException if the string cannot be parsed.
            ev.color = Color.parseColor(EventUtil.getInstance().calculateEventColor(context, e, ArrayList(e.attendeeIds), callbacks!!.getCurrentFamily(), callbacks!!.getCurrentTimetableCalendar() as CalendarBean?))

            return ev
        }


        override fun onEmptyViewLongPress(time: Calendar?) {

        }

        /**
         * Finds the day in the loaded timetable week that has the same weekday as the tapped slot
         * and copies its date into the tapped calendar. The hour is kept and the minutes are set
         * to zero, so a tap at 14:37 on a Wednesday column becomes that week's Wednesday at 14:00.
         * Nothing happens if the week has not been loaded yet or does not contain that weekday.
         */
        override fun onEmptyViewClicked(date: Calendar?) {
            if (date != null) {
                timetableWeek?.daysByIndexInWeek?.let {
                    val day = it.entries.firstOrNull { entry -> entry.value.occurrenceDay.toCalendar().get(Calendar.DAY_OF_WEEK) == date.get(Calendar.DAY_OF_WEEK) } ?: return
                    date.set(Calendar.YEAR, day.value.occurrenceDay.toCalendar().get(Calendar.YEAR))
                    date.set(Calendar.MONTH, day.value.occurrenceDay.toCalendar().get(Calendar.MONTH))
                    date.set(Calendar.DAY_OF_MONTH, day.value.occurrenceDay.toCalendar().get(Calendar.DAY_OF_MONTH))
                    date.set(Calendar.MINUTE, 0)
                    date.time // recompute the calendar fields
                    callbacks!!.onDateClick(date, true)
                }
            }
        }

        override fun onEventLongPress(event: WeekViewEvent?, eventRect: RectF?) {

        }

        override fun onDrop(view: View?, date: Calendar?, data: ClipData?) {

        }

        override fun onAddEventClicked(startTime: Calendar?, endTime: Calendar?) {

        }

        /**
         * newInstance is the only place the three argument keys are written; onCreateView,
         * onMonthChange and onResume(Calendar) read them back.
         */
        companion object {
            private const val ARG_CALENDAR = "CALENDAR"
            private const val ARG_POSITION = "POSITION"
            private const val ARG_VIEWMODE = "VIEWMODE"
            fun newInstance(day: Calendar, position: Int, viewMode: ViewMode): TimetableWeekFragment {
                val f = TimetableWeekFragment()
                val args = Bundle()
                args.putSerializable(ARG_CALENDAR, day)
                args.putInt(ARG_POSITION, position)
                args.putSerializable(ARG_VIEWMODE, viewMode)
                f.arguments = args
                return f
            }
        }
    }
