/*
 * Shows one month as a grid of days with event bars, inside a fragment. The day code and account
 * filter come from the fragment arguments, while events, calendars, settings, families and
 * contacts arrive later through onEventLoaded and are only stored there. onDataLoaded and onResume
 * then filter the stored events to a window around the target day, build and mark the grid's days,
 * and hand them to updateCalendar. updateCalendar decides from a hash whether to redraw, and a
 * redraw groups occurrences into sorted, colored bars for MonthViewWrapper, with taps that either
 * start a new event or open a day dialog.
 */
package com.draladex.app.event.browse.month

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.mealplanner.MealplannerEventsDialog
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar
import java.util.Date

/**
 * - creates empty days
 * - populates events
 * - attach listener
 */
class MonthFragment : DataFragment<EventBrowseActivity>() {

    /**
     * Account ids from the "filter_id" argument, passed unchanged to EventManager.getEvents; stays
     * null when the argument is absent.
     */
    private var mFilterAccountId: List<Long>? = null
    private var mDayCode = ""
    /**
     * Hash of the last grid drawn; 0 means nothing has been drawn yet, which lets the first
     * non-forced update through.
     */
    private var mLastHash: Long = 0
    /**
     * Bars built by groupAllEvents, replaced on every redraw.
     */
    private var allEvents: ArrayList<MonthViewEvent> = ArrayList()
    private lateinit var mHolder: RelativeLayout
    private lateinit var mRes: Resources

    /** cache, populated by onEventLoaded  */
    private var mRawEvents: List<IEvent>? = null

    /** cache, populated by onEventLoaded  */
    private var familyList: List<IExtendedFamily>? = null

    /**
     * Contacts from the last onEventLoaded, empty until then.
     */
    private var mContacts: List<IContact> = java.util.ArrayList()

    private var mCalendarById: Map<String, CalendarBean> = HashMap()

    private var calendarSettings: ISettingsPerFamily? = null

    /**
     * Set in onCreateView, so onDataLoaded and onResume must not run before the view is created.
     */
    private lateinit var targetDate: Day
    private lateinit var startTS: Day
    private lateinit var endTS: Day

    /**
     * Holds the last day dialog created by showDayDialog.
     */
    private var eventInDayDialog: MealplannerEventsDialog? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_month, container, false)

        mRes = resources
        mHolder = view.findViewById(R.id.month_calendar_holder)

        //arg recovery
        mDayCode = requireArguments().getString("day_code") ?: ""
        requireArguments().getLongArray("filter_id")?.let {
            mFilterAccountId = requireArguments().getLongArray("filter_id")?.toList()

        }

        Log.d("Arguments mDayCode $mDayCode mFilterAccountId $mFilterAccountId")

        //load from 7 days before the target day up to 43 days after it
        targetDate = Day(DateTimeUtil.getDateFromDayCode(this.mDayCode))
        startTS = targetDate.removeDays(7)
        endTS = targetDate.addDays(43)
        return view
    }

    /**
     * Only stores the data. Nothing is drawn until onDataLoaded or onResume runs, and both do
     * nothing while events is null.
     */
    fun onEventLoaded(
        calendarById: Map<String, CalendarBean>,
        calendarSettings: ISettingsPerFamily?,
        events: List<IEvent>?,
        familyList: List<IExtendedFamily>?,
        contactMap: Map<MetaId, IContact>?
    ) {
        this.mCalendarById = calendarById
        this.mRawEvents = events
        this.familyList = familyList
        // A null map becomes an empty list, so the markup step always gets a list.
        this.mContacts = if (contactMap == null) java.util.ArrayList() else ArrayList(contactMap.values)
        this.calendarSettings = calendarSettings
    }

    /**
     * Passes forceRefresh = true, so new data is drawn whenever its hash differs from the last one
     * drawn.
     */
    override fun onDataLoaded() {

        this.mRawEvents?.also { mRawEvents ->
            val eventsInRange = EventManager.get().getEvents(
                mRawEvents, mFilterAccountId,
                startTS.toDate(),
                endTS.toDate(), /*includePrivate*/ false
            )
            val days = MonthlyCalendarDayComputer.getEmptyDays(targetDate, calendarSettings)

            //events markup
            MonthlyCalendarDayComputer.markDaysWithEvents(
                days, eventsInRange,
                requireContext(), familyList, mContacts
            )

            //send to calendar
            updateCalendar(MonthlyCalendarDayComputer.getMonthName(targetDate), days, true)

        }


    }

    /**
     * Rebuilds the same grid as onDataLoaded but without forcing, so after the first draw it
     * normally does not repaint. It then opens the dialog for the activity's first-launch day if
     * that day is on the grid, has events, and the activity allows it.
     */
    override fun onResume() {
        super.onResume()
        mRawEvents?.also { raw ->

            val eventsInRange = EventManager.get().getEvents(
                raw, mFilterAccountId,
                startTS.toDate(),
                endTS.toDate(), /*includePrivate*/ false
            )
            val days = MonthlyCalendarDayComputer.getEmptyDays(targetDate, calendarSettings)

            //events markup
            MonthlyCalendarDayComputer.markDaysWithEvents(
                days, eventsInRange,
                requireContext(), familyList, mContacts
            )

            //send to calendar
            updateCalendar(MonthlyCalendarDayComputer.getMonthName(targetDate), days, false)
            (activity as EventBrowseActivity).let { activity ->

                val dayToShowAtFirstLaunch = activity.dayToShowAtFirstLaunch
                getDayMonthlyForDate(days, dayToShowAtFirstLaunch)?.let {

                    if (it.dayEvents.size > 0) {
                        if (activity.shouldShowDialogDay()) {
                            showDayDialog(it)
                        }
                    }
                }
            }

        }
    }

    override fun onLoadData(cacheControl: CacheControl?) {
    }

    /**
     * Matches on day, month and year separately and returns the first cell that matches, or null
     * when the date is not on the grid.
     */
    private fun getDayMonthlyForDate(days: ArrayList<DayMonthly>, date: Day): DayMonthly? {

        for (day in days) {
            if (day.day.day == date.day && day.day.month == date.month && day.day.year == date.year)
                return day
        }
        return null

    }

    /**
     * title.hashCode() is 0 for a null title, so the hash then depends only on the days. For
     * example, after a draw with hash H, any call whose hash is H is skipped, and a non-forced
     * call with a different hash is skipped too, because mLastHash is no longer 0.
     */
    private fun updateCalendar(title: String?, days: ArrayList<DayMonthly>, forceRefresh: Boolean) {

        val newHashMonth = title.hashCode().toLong() + days.hashCode()
        if ((mLastHash == 0L || forceRefresh) && mLastHash != newHashMonth) {

            mLastHash = newHashMonth

            // The hash is recorded before the redraw is posted to the UI thread.
            activity?.runOnUiThread { updateDays(days) }
        }
    }

    /**
     * A tap on an empty day starts event creation, and a tap on a day with events opens its
     * dialog.
     */
    private fun updateDays(days: ArrayList<DayMonthly>) {


        this.allEvents = groupAllEvents(days)

        mHolder.findViewById<MonthViewWrapper>(R.id.month_view_wrapper).updateDays(days, allEvents, calendarSettings) {
            if (it.dayEvents.isEmpty()) {
                val activity = getActivity()
                if (activity is EventBrowseActivity) {
                    activity.onAddEventClicked(
                        null,
                        it.day.toCalendar(),
                        false
                    )
                } else {
                    // Used when the host is not an EventBrowseActivity: the year, month and day
                    // fields go to EventEditActivity as separate extras, with request code 1.
                    val new_event = Intent(getActivity(), EventEditActivity::class.java)
                    new_event.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, it.day.year)
                    new_event.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, it.day.month)
                    new_event.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, it.day.day)
                    startActivityForResult(new_event, 1)
                }

            } else {
                showDayDialog(it)
            }
        }


    }

    /**
     * Walks the cells in grid order and makes one bar per occurrence. A later cell with the same
     * metaId is skipped while it still falls inside the previous bar. For example, a 3-day event
     * whose bar starts at index 5 is skipped at indexes 6 and 7 (5+3 > index) and gets a new bar
     * at index 8.
     */
    private fun groupAllEvents(days: ArrayList<DayMonthly>): ArrayList<MonthViewEvent> {

        // The first cell's date is the screen start used to clip multi-day events; days must not
        // be empty here.
        val firstDay = DateTimeUtil.getDateFromDayCode(days.first().code)
        allEvents = ArrayList()
        days.forEach { day ->

            day.dayEvents.forEach { dayEvent ->
                val existing: MonthViewEvent? = allEvents.lastOrNull { it.id == dayEvent.metaId }
                val eventLastingDays =
                    if (dayEvent.isMultiDay) getEventLastingDaysCount(dayEvent, firstDay!!)
                    else 1

                // The check adds the current occurrence's length to the start index of the
                // previous bar with the same id.
                if (existing == null || (existing.startDayIndex + eventLastingDays) <= day.indexOnMonthView) {

                    val extendedFamily = FamilyUtil.getExtendedFamily(
                        familyList,
                        MetaId(MetaIdTypeEnum.family, dayEvent.metaId.ownerId).toString()
                    )
                    val startTS = EventUtil.getStartDateWithLocalTZForAllDayEvents(dayEvent).time
                    // attendees only count when the event is not addressed to everyone
                    val attendeeIds =
                        if (dayEvent.attendeeIds != null && !dayEvent.isToAll) dayEvent.attendeeIds
                        else HashSet<Long>()
                    // The color string comes from the event, its non-broadcast attendees, the
                    // owner family and the event's calendar; Color.parseColor throws on a string
                    // it cannot parse.
                    val color = Color.parseColor(
                        EventUtil.getInstance().calculateEventColor(
                            context, dayEvent, ArrayList<Long>(attendeeIds), extendedFamily,
                            mCalendarById.get(dayEvent.calendarId.toString())
                        )
                    )

                    allEvents.add(
                        MonthViewEvent(
                            dayEvent.metaId!!,
                            dayEvent.text,
                            startTS,
                            color,
                            day.indexOnMonthView,
                            eventLastingDays,
                            day.indexOnMonthView,
                            dayEvent.allDay
                        )
                    )

                }
            }
        }

        //sort
        allEvents = ArrayList(allEvents.sortedWith(
            compareBy(
                { -it.daysCnt }, // days count, descending
                { !it.isAllDay }, //allDay
                { it.startTS }, //TS
                { it.startDayIndex }, //indexDayStart
                { it.title } //title

            )))

        return allEvents
    }

    /**
     * Gives the length of the bar in cells. An event starting on or after the screen start keeps
     * its own countDays. An event starting earlier is counted from the screen start to its end, so
     * only the visible part is drawn.
     */
    private fun getEventLastingDaysCount(event: EventOccurrence, screenStartDateTime: Date): Int {
        val result: Int

        //is the start date later or equal to screen start datetime ?
        val nbDaysFromStart = DateTimeUtil.getNbDaysBetween(
            screenStartDateTime,
            EventUtil.getStartDateWithLocalTZForAllDayEvents(event)
        )

        if (nbDaysFromStart >= 0) {
            result = event.countDays

        } else {
            //retrieve the end date
            val endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(event)

            //correct the end date if the multiday event starts before the displayed view
            var eventEndDate = endDate
            // An end before the screen start is replaced by the screen start, adjusted through the
            // GMT translation helper.
            if (endDate.before(screenStartDateTime)) {
                eventEndDate = Date(
                    DateTimeUtil
                        .getCalendarTranslatingTimeZoneToGmt(screenStartDateTime, false)
                )
            }

            //correct the end date if they end at midnight
            if (event.allDay.not()) {
                val endDateCal = Calendar.getInstance()
                endDateCal.time = eventEndDate
                if (endDateCal.get(Calendar.HOUR_OF_DAY) == 0 &&
                    endDateCal.get(Calendar.MINUTE) == 0 &&
                    endDateCal.get(Calendar.SECOND) == 0
                ) {
                    endDateCal.add(Calendar.SECOND, -1)
                    eventEndDate = endDateCal.time
                }
            }

            //count days between event's end and screen start
            result = (DateTimeUtil.getNbDaysBetween(screenStartDateTime, eventEndDate) + 1).coerceAtLeast(1) //number of days cannot be zero
        }


        return result
    }


    /**
     * Removes any "fragmentEvent" fragment at once with commitNow, then builds the dialog 100 ms
     * later on the calling thread's looper. The dialog is shown under "mpdialog" only when the
     * host is an EventBrowseActivity.
     */
    private fun showDayDialog(it: DayMonthly) {
        activity?.apply {
            supportFragmentManager.findFragmentByTag("fragmentEvent")?.also {
                supportFragmentManager.beginTransaction().remove(it).commitNow()
            }


            Handler().postDelayed(
                {
                    // Inside the delayed runnable, it is the tapped DayMonthly passed to
                    // showDayDialog.
                    eventInDayDialog= MealplannerEventsDialog.newInstance(it.day, true)
                    (this as? EventBrowseActivity)?.apply {

                                    eventInDayDialog?.show(
                                        this@apply.supportFragmentManager,
                                        "mpdialog"
                                    )

                    }
                },
                100
            )
        }
    }


}
