/*
 * Draws a month-grid home-screen widget and steps it between months. Broadcasts arrive in
 * onReceive: update and options-changed broadcasts reset every matching widget to the current
 * month, while previous, next and today clicks store the month day code carried in the click
 * intent for that widget id and then redraw it. updateAppWidget picks the stored month,
 * fillInHeader sets the title and attaches the click PendingIntents, and buildUpdate paints an
 * empty grid before starting a chained cached load of calendars, settings, families, contacts and
 * events. When the load finishes, the days are repainted with event rows on the main thread. The
 * ExtendedFamily object holds the last loaded family list, which the per-event colour lookup in
 * updateDays reads.
 */
package com.draladex.appwidget

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.month.DayMonthly
import com.draladex.app.event.browse.month.MonthlyCalendarDayComputer
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.getActivatedCalendarsAndSubCalendars
import com.draladex.util.log.Log
import com.draladex.widget.setBackgroundColor
import com.draladex.widget.setText
import com.draladex.widget.setVisibleIf
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Implementation of App Widget functionality.
 */
open class CalendarMonthWidgetProvider : AppWidgetProvider() {
    /**
     * Bound to the main looper, so load callbacks post their view changes here instead of touching
     * RemoteViews on the callback's thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the private action strings and extra keys that tie the click intents built in
     * fillInHeader to the branches of onReceive.
     */
    companion object Refresh {
        private const val MEDIUM_ALPHA = 0.6f
        private const val MONTH_DAYCODE = "MONTH_DAYCODE"
        const val FAMILY_ID = "FAMILY_ID"
        private const val NEXT_CLICKED_ACTION = "com.draladex.appwidget.NEXT_CLICKED_ACTION"
        private const val PREV_CLICKED_ACTION = "com.draladex.appwidget.PREV_CLICKED_ACTION"
        private const val TODAY_CLICKED_ACTION = "com.draladex.appwidget.TODAY_CLICKED_ACTION"

        // Sends ACTION_APPWIDGET_UPDATE to this provider, which lands in onReceive and then
        // refreshWidgets. A non-null famId limits the redraw to widgets stored for that family. A
        // null famId redraws every widget.
        fun refreshWidget(context: Context, appWidgetId: Int, famId: String?) {
            val intent = Intent(
                AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, CalendarMonthWidgetProvider::class.java
            )
            // -1 means no particular widget, so the id extra is left out.
            if (appWidgetId != -1) {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            if (famId != null) {
                intent.putExtra(FAMILY_ID, famId)
            }
            context.sendBroadcast(intent)
        }

    }

    /**
     * Process-wide holder for the family list from the latest load, which updateDays reads when it
     * colours events.
     */
    object ExtendedFamily {
        private var extendedFamilyList: List<IExtendedFamily>? = null
        var data: List<IExtendedFamily>?
            get() = extendedFamilyList
            set(value) {
                // A null assignment is ignored, so the last non-null list stays in place.
                if (value == null) return
                extendedFamilyList = value
            }
    }

    /**
     * Redraws each id from its stored month pref, so a system update keeps the month the user
     * navigated to.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    /**
     * Drops the stored prefs of each removed widget so a reused id starts unconfigured.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            AppWidgetUtils.deletePref(context, appWidgetId)
        }
    }

    /**
     * Routes the three navigation actions and the two system update actions; any other action only
     * reaches super.onReceive.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == null) return
        val extras = intent.extras
        val calendar = Calendar.getInstance()
        // Default month code is the first of the current month, e.g. on 17 March it codes 1 March,
        // used when the intent carries no MONTH_DAYCODE.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        var day_code = DateTimeUtil.formatDayCode(calendar.time)
        // Falls back to INVALID_APPWIDGET_ID when the extra is missing or cannot be read as an
        // int.
        val widgetId: Int = try {
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        } catch (e: ClassCastException) {
            AppWidgetManager.INVALID_APPWIDGET_ID
        }
        var mFamilyId: String? = null
        if (extras != null) {
            // Navigation intents built in fillInHeader carry MONTH_DAYCODE, which overrides the
            // default month.
            day_code = extras.getString(MONTH_DAYCODE, day_code)
            mFamilyId = extras.getString(FAMILY_ID, mFamilyId)
        }
        val action = intent.action
        if (action != null) {
            when (action) {
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
                    -> {
                    // The month extra is not used here, because refreshWidgets clears each month
                    // pref and returns matching widgets to the current month.
                    refreshWidgets(context, mFamilyId)
                }

                PREV_CLICKED_ACTION,
                NEXT_CLICKED_ACTION,
                TODAY_CLICKED_ACTION,
                    -> {
                    // The month must be saved before the redraw, because updateAppWidget reads the
                    // month only from prefs.
                    AppWidgetUtils.saveMonthPrefs(context, widgetId, day_code)
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    updateAppWidget(context, appWidgetManager, widgetId)
                    appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.list_events)
                }
            }
        }
        // Still passed to the base class, which dispatches the standard widget callbacks for the
        // system actions it knows.
        super.onReceive(context, intent)
    }

    /**
     * Sets the theme colours, picks the month, then fills the header and grid into one RemoteViews
     * and pushes it. buildUpdate may push the same RemoteViews again later from its load callback.
     */
    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.calendar_month_widget)
        val isDark = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode
        val widgetBackground = if (isDark) R.drawable.widget_month_background_dark else R.drawable.widget_month_background
        views.setInt(R.id.conWidget, "setBackgroundResource", widgetBackground)
        val backgroundColor = if (isDark) R.color.black_75 else R.color.black_5
        setBackgroundColor(views, R.id.list_events, ContextCompat.getColor(context, backgroundColor))
        val layoutWeeksBackgroundColor = if (!isDark) R.color.black_5 else R.color.black_75
        setBackgroundColor(views, R.id.layoutWeeks, ContextCompat.getColor(context, layoutWeeksBackgroundColor))
        val separatorBackgroundColor = if (isDark) R.color.widget_separator_dark else R.color.widget_separator
        setBackgroundColor(views, R.id.separator, ContextCompat.getColor(context, separatorBackgroundColor))

        // Get current month
        val calendarNow = Calendar.getInstance()
        // Moves the calendar to the first of the month, so the fallback code always names a month
        // start.
        calendarNow.set(Calendar.DAY_OF_MONTH, calendarNow.getActualMinimum(Calendar.DAY_OF_MONTH))

        // get date from saved pref or now
        val day_code = AppWidgetUtils.loadMonthPref(context, appWidgetId) ?: DateTimeUtil.formatDayCode(calendarNow.time)
        // currentDay is the first day of the shown month, and both the header and the grid are
        // computed from it.
        val currentDay = Day(DateTimeUtil.getDateFromDayCode(day_code))
        fillInHeader(views, context, appWidgetId, currentDay, isDark)
        buildUpdate(views, context, appWidgetId, currentDay, appWidgetManager, isDark)
        // This first push shows the header and an empty or previous grid. Event rows appear only
        // after buildUpdate's asynchronous load calls updateAppWidget again.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Redraws every placed instance of this provider whose stored family id equals mFamilyId,
     * ignoring case. When mFamilyId is null, every instance is redrawn.
     */
    private fun refreshWidgets(context: Context, mFamilyId: String?) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val cn = ComponentName(context, CalendarMonthWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(cn)
        // No placed widgets means nothing to update.
        if (appWidgetIds == null || appWidgetIds.isEmpty()) return
        for (appWidgetId in appWidgetIds) {
            // loadPref with false is compared against a family id here, while fillInHeader uses
            // the true variant as display text.
            val data = AppWidgetUtils.loadPref(context, appWidgetId, false)
            // refresh -> reinit day code from current month
            if (mFamilyId == null || mFamilyId.equals(data, ignoreCase = true)) {
                // Clearing the month pref makes updateAppWidget fall back to the current month.
                AppWidgetUtils.saveMonthPrefs(context, appWidgetId, null)
                updateAppWidget(context, appWidgetManager, appWidgetId)
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_events)
            }
        }
    }

    /**
     * Writes the title, family name and button tints, then wires the buttons. An unconfigured
     * widget has every button open the configure screen instead.
     */
    private fun fillInHeader(
        remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, currentDay: Day, isDark: Boolean,
    ) {
        // The family name line is shown only when more than one circle exists.
        val circlesCount = AppWidgetUtils.getCirclesCounter(context)
        // Head title is by FamilyId
        if (circlesCount > 1) {
            val mFamilyName = AppWidgetUtils.loadPref(context, appWidgetId, true)
            remoteViewsLayout.setTextViewText(R.id.appwidget_family, mFamilyName)
        }
        setVisibleIf(remoteViewsLayout, R.id.appwidget_family, circlesCount > 1)
        remoteViewsLayout.setTextViewText(R.id.appwidget_title, AppWidgetUtils.getMonthName(currentDay))
        remoteViewsLayout.setTextColor(
            R.id.appwidget_title, ContextCompat.getColor(context, if (isDark) R.color.common_white else R.color.black_85)
        )
        // Month navigation buttons
        val colorChevrons = ContextCompat.getColor(context, if (isDark) R.color.black_35 else R.color.black_45)
        remoteViewsLayout.setImageViewResource(R.id.btn_previous, R.drawable.ic_chevron_left_24dp)
        remoteViewsLayout.setInt(R.id.btn_previous, "setColorFilter", colorChevrons)
        remoteViewsLayout.setImageViewResource(R.id.btn_next, R.drawable.ic_chevron_right_24dp)
        remoteViewsLayout.setInt(R.id.btn_next, "setColorFilter", colorChevrons)
        // Create '+' button
        remoteViewsLayout.setImageViewResource(R.id.btn_add_event, R.drawable.common_add_24dp)
        remoteViewsLayout.setInt(R.id.btn_add_event, "setColorFilter", ContextCompat.getColor(context, R.color.common_primary))

        // Open Circle Config
        if (AppWidgetUtils.loadPref(context, appWidgetId, false) == null) {
            val selectIntent = getNewCircleIntent(context, appWidgetId)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_next, selectIntent)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_previous, selectIntent)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_today, selectIntent)
            remoteViewsLayout.setOnClickPendingIntent(R.id.btn_add_event, selectIntent)
            return
        }

        // next month
        var intent = Intent(context, CalendarMonthWidgetProvider::class.java)
        intent.action = NEXT_CLICKED_ACTION
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The intent's data is set to its own URI, which includes the action and widget id but not
        // the month extra added next. PendingIntents for different widgets and actions therefore
        // stay distinct, and FLAG_UPDATE_CURRENT replaces the old month extra on each redraw.
        intent.data = intent.toUri(Intent.URI_INTENT_SCHEME).toUri()
        // day code current month + 1
        intent.putExtra(MONTH_DAYCODE, DateTimeUtil.formatDayCode(currentDay.nextMonth().toDate()))

        // The request code is the widget id, so each widget keeps its own pending broadcast.
        var pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViewsLayout.setOnClickPendingIntent(R.id.btn_next, pendingIntent)

        // previous month
        intent = Intent(context, CalendarMonthWidgetProvider::class.java)
        intent.action = PREV_CLICKED_ACTION
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.data = intent.toUri(Intent.URI_INTENT_SCHEME).toUri()
        // day code current month - 1
        intent.putExtra(MONTH_DAYCODE, DateTimeUtil.formatDayCode(currentDay.previousMonth().toDate()))
        // e.g. with currentDay on 1 March the previous button carries the code for 1 February.
        pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViewsLayout.setOnClickPendingIntent(R.id.btn_previous, pendingIntent)

        // today month
        intent = Intent(context, CalendarMonthWidgetProvider::class.java)
        intent.action = TODAY_CLICKED_ACTION
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.data = intent.toUri(Intent.URI_INTENT_SCHEME).toUri()
        // day code current month
        val calendarNow = Calendar.getInstance()
        // The today target is always the first of the real current month, whatever month is on
        // screen.
        calendarNow.set(Calendar.DAY_OF_MONTH, calendarNow.getActualMinimum(Calendar.DAY_OF_MONTH))
        intent.putExtra(MONTH_DAYCODE, DateTimeUtil.formatDayCode(calendarNow.time))
        pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViewsLayout.setOnClickPendingIntent(R.id.btn_today, pendingIntent)

        // Add event button
        val createIntent = Intent(context, EventEditActivity::class.java)
        // set date with today if today into month or first day
        val today = Day(Calendar.getInstance())
        // Preselects today when the shown month is the current month. Otherwise it uses the first
        // of the shown month, e.g. viewing April on 17 March gives 1 April.
        val currentMonthFirstDay = if (today.month == currentDay.month && today.year == currentDay.year) today else currentDay
        createIntent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, currentMonthFirstDay.year)
        createIntent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, currentMonthFirstDay.month)
        createIntent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, currentMonthFirstDay.day)
        createIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // keep the parent activities in the back stack
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(createIntent)
        // Uses the widget id as request code, so each widget's add button keeps its own date
        // extras.
        pendingIntent = stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViewsLayout.setOnClickPendingIntent(R.id.btn_add_event, pendingIntent)
        remoteViewsLayout.setViewVisibility(R.id.btn_add_event, View.VISIBLE)
    }

    /**
     * Paints an empty grid synchronously, then starts a two-stage cached load. The first stage
     * fetches the calendar list and family settings. The nested stage fetches families, contacts
     * and events, and its result callback repaints the grid with events and attaches the open-app
     * click target.
     */
    private fun buildUpdate(
        remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, currentDay: Day, appWidgetManager: AppWidgetManager, isDark: Boolean,
    ) {
        val resources = context.resources
        // Load the Draladex family Id
        val mFamilyId = AppWidgetUtils.loadFamilyIdPref(context, appWidgetId)
        Log.d("mFamilyId $mFamilyId for $appWidgetId")

        var mFamily: ExtendedFamilyBean? = null
        // Null settings give the default week start until the family settings arrive.
        var days = MonthlyCalendarDayComputer.getEmptyDays(currentDay, null)

        val calendarsMap = HashMap<String, CalendarBean>()
        val darkColor = ContextCompat.getColor(context, if (isDark) R.color.black_5 else R.color.black_85)
        // The blank labels and days are painted first, so the first push in updateAppWidget always
        // shows a complete grid.
        updateDayLabels(context, remoteViewsLayout, resources, darkColor, null)
        updateDays(context, remoteViewsLayout, days, null, calendarsMap, mFamily, isDark)

        // Without a family id the grid cannot be loaded, so tapping it opens configuration.
        if (mFamilyId == null) {
            // Open new Circle Config
            remoteViewsLayout.setOnClickPendingIntent(R.id.list_events, getNewCircleIntent(context, appWidgetId))
            return
        }

        // The calendar list and settings share one request, and their values are read through
        // .current only inside the nested stage that runs after it.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val mDataAccess = DataAccessFactory.getDataAccess()
        val calendarList = mDataAccess.getCalendarList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
        val settingsPerFamily = mDataAccess.getSettingsPerFamily(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)

        // The nested stage returns null when no calendar group loaded, which stops the chain
        // before any event work.
        val nestedRequest = request.setNestedRequest {
            val calendarGroupBean = calendarList.current ?: return@setNestedRequest null
            val request2 = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            val mExtendedFamilyList = mDataAccess.getExtendedFamilyList(request2, CacheControl.CACHE_AND_NETWORK_IF_STALE)
            val mContactList = mDataAccess.getContactList(request2, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
            val mEvents = EventManager.get().getAllEventsForCalendars(request2, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId, calendarGroupBean)

            // The map is keyed by the calendar metaId as a string, matching how updateDays looks
            // up event.calendarId.
            val calendarBeans = calendarList.current.getActivatedCalendarsAndSubCalendars()
            val mCalendars = ArrayList(calendarBeans)
            val settingsPerFamilyCurrent = settingsPerFamily.current
            for (mCalendar in mCalendars) {
                calendarsMap[mCalendar.metaId.toString()] = mCalendar
            }

            // A null result ends the callback without touching the views.
            request2.onResult {
                if (it == null) return@onResult
                // Posted to the main handler so all RemoteViews edits and pushes happen on the
                // main thread.
                handler.post {
                    val mCalendarEvents = mEvents.current
                    mFamily = FamilyUtil.getCurrentExtendedFamily(mExtendedFamilyList.current)

                    val mContacts = mContactList.current
                    ExtendedFamily.data = mExtendedFamilyList.current
                    // Refresh views
                    if (mCalendarEvents != null) {
                        // The event window covers the whole grid, which may start in the previous
                        // month and spans 42 cells. e.g. 1 March minus 7 is 22 February, and plus
                        // 43 is 13 April.
                        val firstDay = currentDay.removeDays(7)
                        val lastDay = currentDay.addDays(43)
                        val events = EventManager.get().getEvents(mCalendarEvents, null, firstDay.toDate(), lastDay.toDate(), true)

                        // The days are recomputed with the loaded settings so the grid's week
                        // start matches the labels redrawn just after.
                        days = MonthlyCalendarDayComputer.getEmptyDays(currentDay, settingsPerFamilyCurrent)
                        val dayList = ArrayList(days)
                        MonthlyCalendarDayComputer.markDaysWithEvents(dayList, events, context, mExtendedFamilyList.current, mContacts)
                        updateDayLabels(context, remoteViewsLayout, resources, darkColor, settingsPerFamilyCurrent)
                        updateDays(context, remoteViewsLayout, dayList, settingsPerFamilyCurrent, calendarsMap, mFamily, isDark)

                        // Instruct the widget manager to update the widget
                        val tmp = AppWidgetManager.getInstance(context)
                        // Any RuntimeException from this push is dropped, and the click intents
                        // below are still attached and pushed.
                        try {
                            tmp.updateAppWidget(appWidgetId, remoteViewsLayout)
                        } catch (ignored: RuntimeException) {
                        }
                    }

                    // Create an Intent to launch the month view of the calendar
                    val intent = Intent(context, EventBrowseActivity::class.java)
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    intent.putExtra("EXTRA_VIEW_TYPE", EventBrowseActivity.EventViewType.VIEW_MONTH)
                    intent.action = "$mFamily _action_calendar"
                    // The request code is the widget id, giving one activity PendingIntent per
                    // widget.
                    val activityPendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE)

                    remoteViewsLayout.setOnClickPendingIntent(R.id.list_events, activityPendingIntent)
                    remoteViewsLayout.setOnClickPendingIntent(R.id.conWidget, activityPendingIntent)
                    // This push runs even when events were null, so the click targets are always
                    // attached once the load returns.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViewsLayout)
                }
            }
            request2
        }

        // The outer chain's result is only logged, since the nested stage's callback does the
        // rendering.
        nestedRequest.onResult {
            if (it != null) {
                Log.d("Some data $it for $remoteViewsLayout")
            }
        }

        nestedRequest.onException {
            if (it is FizFamilyDoesNotExistException) {
                // The family no longer exists, drop this widget's preferences.
                AppWidgetUtils.deletePref(context, appWidgetId)
            }
            Log.e("Exception $it")
        }

        // Starts the chain; nothing above runs the requests until this call.
        nestedRequest.doIt()
    }

    /**
     * Builds the seven one-letter weekday labels starting at the configured first day of week and
     * writes them into label_0 to label_6.
     */
    private fun updateDayLabels(context: Context, views: RemoteViews, resources: Resources, textColor: Int, calendarSettings: ISettingsPerFamily?) {
        // weekday labels initial setup
        val dateFormatSymbols = DateFormatSymbols()
        // shortWeekdays is indexed by the Calendar constants SUNDAY=1 to SATURDAY=7, and index 0
        // is unused.
        val weekdays = dateFormatSymbols.shortWeekdays
        val cal = Calendar.getInstance()
        if (calendarSettings != null) {
            cal.setFirstDayOfWeekFromCalendarSettings(calendarSettings)
        }
        val labels: MutableList<String> = ArrayList()
        // step forward to the first day of the week
        while (cal[Calendar.DAY_OF_WEEK] != cal.firstDayOfWeek) cal.add(Calendar.DATE, 1)
        // Runs seven times starting from the week's first day. e.g. with a Monday start it yields
        // M T W T F S S in the default locale.
        for (iDay in Calendar.SUNDAY..Calendar.SATURDAY) {
            val weekdayIndex = cal[Calendar.DAY_OF_WEEK]
            val dayOfWeek = weekdays[weekdayIndex].substring(0, 1)
            labels.add(dayOfWeek.uppercase(Locale.getDefault()))
            cal.add(Calendar.DATE, 1)
        }
        // set the day of week labels
        val packageName = context.packageName
        // labels are named label_0 to label_6
        for (iLabel in 0..6) {
            // Label views are looked up by name at runtime, so the layout must define label_0
            // through label_6.
            val dayNum = resources.getIdentifier("label_$iLabel", "id", packageName)
            views.setTextColor(dayNum, textColor)
            setText(views, dayNum, labels[iLabel])
        }
    }

    /**
     * Fills each grid cell with its day number and one coloured row per event, and shows week
     * numbers when the family setting asks for them. It runs on the same RemoteViews more than
     * once, so each cell is cleared before it is filled.
     */
    private fun updateDays(
        context: Context, views: RemoteViews, days: List<DayMonthly>, calendarSettings: ISettingsPerFamily?,
        familyCalendars: Map<String, CalendarBean>, mFamily: ExtendedFamilyBean?, isDark: Boolean,
    ) {
        val resources = context.resources
        val packageName = context.packageName
        val numDays = days.size
        val primary = ContextCompat.getColor(context, if (isDark) R.color.common_white else R.color.black_85)
        val primaryInvert = ContextCompat.getColor(context, if (!isDark) R.color.common_white else R.color.black_85)
        // MEDIUM_ALPHA fades days outside the month, e.g. an opaque colour's alpha 255 becomes
        // 153.
        val primaryMedium = primary.adjustAlpha(MEDIUM_ALPHA)
        val colorToday = ContextCompat.getColor(context, R.color.common_primary)
        val mediumToday = colorToday.adjustAlpha(MEDIUM_ALPHA)
        // True only when settings exist and the flag is set, which makes the !! below non-null.
        val showWeekNum = calendarSettings?.calendarWeekNb == true
        setVisibleIf(views, R.id.layoutWeeks, showWeekNum)
        setVisibleIf(views, R.id.week_num, showWeekNum)
        if (showWeekNum) {
            // show week number if setting checked
            val calWeek = days[0].day.toCalendar()
            val backgroundWeekNumberRounded = if (isDark) R.drawable.rounded_background_dark else R.drawable.rounded_background_light
            for (iWeek in 1..6) {

                val weekNum = resources.getIdentifier("bkg_week_num$iWeek", "id", packageName)
                setBackgroundColor(views, weekNum, primaryInvert)
                val weekNumIdentifier = resources.getIdentifier("week_num$iWeek", "id", packageName)

                // The week number depends on the first day of week applied from the settings, so
                // the same date can get a different number under a Sunday or a Monday start.
                setText(views, weekNumIdentifier, calWeek.setFirstDayOfWeekFromCalendarSettings(calendarSettings!!)[Calendar.WEEK_OF_YEAR].toString())
                views.setTextColor(weekNumIdentifier, primary)
                views.setInt(weekNumIdentifier, "setBackgroundResource", backgroundWeekNumberRounded)
                calWeek.add(Calendar.WEEK_OF_YEAR, 1)
            }
        }
        // day numbers names are day(x) 0 to 41
        for (iDay in 0 until numDays) {
            val day = days[iDay]
            // day number
            val dateTextColor = if (day.isThisMonth) {
                if (day.isToday) colorToday else primary
            } else {
                if (day.isToday) mediumToday else primaryMedium
            }
            val dayNum = resources.getIdentifier("day_$iDay", "id", packageName)

            // Clearing first stops event rows from piling up when the blank pass and the loaded
            // pass both fill the same cell.
            views.removeAllViews(dayNum)
            addDayNumber(context, views, day, dateTextColor, primaryInvert, dayNum)
            // day events
            val events = day.dayEvents
            for (event in events) {
                var color: Int
                var textColor: Int
                try {
                    // Reads the shared family list, which may still be from an earlier load or
                    // null.
                    val mFamily = FamilyUtil.getExtendedFamily(ExtendedFamily.data, event.familyId.toString())
                    // Events sent to everyone, or with no attendee ids, are coloured with an empty
                    // attendee list.
                    val mAttendeeIds = ArrayList<Long>(
                        if (event.attendeeIds != null && !event.isToAll) event.attendeeIds else HashSet()
                    )

                    val mCalendarId = event.calendarId.toString()
                    val calendarBean = familyCalendars[mCalendarId]
                    val eventColor = EventUtil.getInstance().calculateEventColor(context, event as IEvent, mAttendeeIds, mFamily, calendarBean)
                    // An unparseable colour string throws IllegalArgumentException, which the
                    // catch turns into the default event colour.
                    color = Color.parseColor(eventColor)
                    textColor = ContextCompat.getColor(context, R.color.common_white)
                } catch (e: IllegalArgumentException) {
                    color = ContextCompat.getColor(context, R.color.event_default)
                    textColor = ContextCompat.getColor(context, R.color.common_white)
                }

                var mTextColor: Int
                var mColor: Int
                if (day.isThisMonth) {
                    mTextColor = textColor
                    mColor = color
                } else {
                    // faded medium color for other month days
                    mTextColor = textColor.adjustAlpha(MEDIUM_ALPHA)
                    mColor = color.adjustAlpha(MEDIUM_ALPHA)
                }
                val eventRow = RemoteViews(packageName, R.layout.calendar_widget_event_view)
                // Spaces become non-breaking so the title does not wrap onto several lines inside
                // the narrow cell.
                setText(eventRow, R.id.day_monthly_event_id, event.text.replace(" ", Typography.nbsp.toString()))
                // Set the text background to the color associated with the event.
                eventRow.setTextColor(R.id.day_monthly_event_id, mTextColor)
                // On API 31 and later the row background is tinted. Older versions set the
                // background colour directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    eventRow.setColorStateList(R.id.day_monthly_event_id, "setBackgroundTintList", ColorStateList.valueOf(mColor))
                } else {
                    setBackgroundColor(eventRow, R.id.day_monthly_event_id, mColor)
                }
                // Add a view for a day event.
                views.addView(dayNum, eventRow)
            }
        }
    }

    /**
     * Scales only the alpha channel and keeps RGB, e.g. alpha 128 times 0.6 gives 76.8, which
     * rounds to 77.
     */
    private fun Int.adjustAlpha(factor: Float): Int {
        val alpha = (android.graphics.Color.alpha(this) * factor).roundToInt()
        val red: Int = android.graphics.Color.red(this)
        val green: Int = android.graphics.Color.green(this)
        val blue: Int = android.graphics.Color.blue(this)
        return android.graphics.Color.argb(alpha, red, green, blue)
    }

    /**
     * Today's cell uses its own number layout and a border drawable, and its number keeps that
     * layout's colour. Other cells get a background colour and the given text colour.
     */
    private fun addDayNumber(
        context: Context, views: RemoteViews, day: DayMonthly, textColor: Int, backgroundColor: Int, dayNum: Int,
    ) {
        val dayNumberView: RemoteViews
        if (day.isToday) {
            // Today
            dayNumberView = RemoteViews(context.packageName, R.layout.calendar_widget_number_view_today)
            views.setInt(dayNum, "setBackgroundResource", R.drawable.widget_today_border)
            setText(dayNumberView, R.id.day_monthly_number_id, Integer.toString(day.day.day))
        } else {
            dayNumberView = RemoteViews(context.packageName, R.layout.calendar_widget_number_view)
            // Set the background color of the day cell.
            setBackgroundColor(views, dayNum, backgroundColor)
            setText(dayNumberView, R.id.day_monthly_number_id, Integer.toString(day.day.day))
            dayNumberView.setTextColor(R.id.day_monthly_number_id, textColor)
        }
        // Add a view for a day number.
        views.addView(dayNum, dayNumberView)
    }

    /**
     * Opens the configure activity for this widget. The intent's own URI is its data, and the
     * widget id is the request code, so each widget gets a separate PendingIntent.
     */
    private fun getNewCircleIntent(context: Context, appWidgetId: Int): PendingIntent {
        val intent = Intent(context, CalendarMonthWidgetConfigureActivity::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.data = intent.toUri(Intent.URI_INTENT_SCHEME).toUri()
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
