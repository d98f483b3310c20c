/*
 * Renders a Jetpack Glance home-screen widget for a timetable. Depending on the stored
 * TimetableWidgetData, it shows either a logged-out prompt or a header with week arrows and a
 * title, a list of weekday names and an add button. Week navigation is kept in two remembered int
 * states keyed on the timetable's metaId. selectedWeekOffset moves the shown dates in whole weeks
 * from today, and currentCalendarWeekIndex tracks which week of a repeating cycle is shown.
 * getDaysOfWeek records the displayed week's start in lastSelectedWeekTime, which getWeekTitle
 * reads later in the same composition.
 */
package com.draladex.app.widgets

import com.draladex.backend.event.EventOccurrence
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.Visibility
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.visibility
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.backend.event.TimetableWithEvents
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Navigation bookkeeping is held in plain fields on the widget object, not in Glance state, so it
 * lasts as long as this instance.
 */
class TimetableWidget : GlanceAppWidget() {

    /**
     * Timetable whose content was last composed; a change clears lastSelectedWeekTime so a title
     * is never built from another timetable's week.
     */
    private var lastTimetableMetaId: MetaId? = null
    /**
     * Midnight on the first weekday of the week last built by getDaysOfWeek; getWeekTitle reads it
     * for timetables without a start date and uses now while it is null.
     */
    private var lastSelectedWeekTime: Date? = null
    /**
     * currentState<TimetableWidgetData>() in provideGlance reads through this definition.
     */
    override val stateDefinition = TimetableWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            // Dark mode is read from the application object each time the content lambda runs and
            // is passed down explicitly to every colour choice.
            val darkMode = ( DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
            // Each run of the content lambda restarts weekDaysIndex at zero; the arrow handlers
            // then step it together with the two remembered states.
            weekDaysIndex = 0
            val data = currentState<TimetableWidgetData>()
            // The rounded background is only applied where TimetableWidgetContent uses modifier,
            // which is the main Box; the logged-out and unnamed-timetable paths never draw it.
            TimetableWidgetContent(modifier = GlanceModifier
                .appWidgetBackground()
                .background(ImageProvider(if(!darkMode) R.drawable.shape_widget_background else R.drawable.shape_widget_background_dark
                    )
                )
                .appWidgetBackgroundCornerRadius()
                .cornerRadius(24.dp),
                context,
                data, id, darkMode)

        }

    }

    /**
     * Timetable header with week navigation, followed by the days of the displayed week
     */
    @SuppressLint("SimpleDateFormat")
    @Composable
    fun TimetableWidgetContent(
        modifier: GlanceModifier,
        context: Context,
        timetableInfo: TimetableWidgetData,
        glanceId: GlanceId,
        isDarkMode: Boolean,
    ) {

        // Detects a switch to another timetable, including to or from none, by comparing metaIds;
        // the remembered week states below reset on their own because they are keyed on the same
        // id.
        if (timetableInfo.timetable?.metaId != lastTimetableMetaId) {
            lastTimetableMetaId = timetableInfo.timetable?.metaId
            lastSelectedWeekTime = null
        }

        // The integer id travels in the configure action's parameters under EXTRA_APPWIDGET_ID.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)

        // A null familyId and a blank one both count as logged out.
        val loggedOut = timetableInfo.familyId?.isBlank() ?: true
        // Tapping the logged-out body runs LaunchTimetableConfigureAction with the from-widget
        // flag set to true and this widget's id.
        val loggedOutAction = actionRunCallback<LaunchTimetableConfigureAction>(actionParametersOf(
            ActionParameters.Key<Boolean>(TimetableWidgetConfigureActivity.INTENT_FROM_WIDGET) to true,
            ActionParameters.Key<Int>(AppWidgetManager.EXTRA_APPWIDGET_ID) to widgetId

        ))

        // The logged-out body replaces the whole layout and nothing below is composed, including
        // the add button.
        if(loggedOut) {
            TimetableWidgetNoCircleBody(loggedOutAction, context, isDarkMode)
            return
        }

        // Divider colour: black_5 or black_80, resolved from resources and picked by
        // FWColorProvider against isDarkMode.
        val backgroundColor = FWColorProvider(darkMode = isDarkMode, ColorProvider(R.color.black_5).getColor(context), ColorProvider(R.color.black_80).getColor(context))

        // Nothing to show without a named timetable
        if (timetableInfo.timetable?.name == null) {
            // Returning here emits no UI at all.
            return
        }

        // Both formatters use the default locale; sdfDayOfWeek gives the full weekday name, and
        // sdfDate produces the string format getWeekIndexForDate parses.
        val sdfDayOfWeek = SimpleDateFormat("EEEE", Locale.getDefault())
        val sdfDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


        // The initial cycle position is computed for today. Because remember is keyed on metaId,
        // it is only recomputed when the timetable changes, so arrow steps survive recomposition.
        // For example, a two-week cycle where today falls in the second week starts at 1.
        val currentCalendarWeekIndex = remember(timetableInfo.timetable.metaId) { mutableIntStateOf(sdfDate.format(Calendar.getInstance().time).let {
            date -> getWeekIndexForDate(date, timetableInfo.timetable, timetableInfo.events ?: emptyList())
        }) }
        // Running total of arrow steps from the current calendar week: 0 shows this week, -1 the
        // previous one.
        val selectedWeekOffset = remember(timetableInfo.timetable.metaId) { mutableIntStateOf(0) }
        // Must run before getWeekTitle, which is composed inside the column below, because it sets
        // the lastSelectedWeekTime that the title reads.
        var daysOfWeek = getDaysOfWeek(timetableInfo.timetable, currentCalendarWeekIndex.intValue, selectedWeekOffset.intValue)

        // True when the recurrence name is "NONE" or the descriptor's interval is above 1; only
        // then is the week title shown.
        val isWeekDefinedByTimetable = timetableInfo.timetable.recurrencyDescriptor?.recurrency?.name == "NONE" || (timetableInfo.timetable.recurrencyDescriptor != null && timetableInfo.timetable.recurrencyDescriptor.interval != null && timetableInfo.timetable.recurrencyDescriptor.interval > 1)

        // Content
        val manager = TimetableEventsManager(timetableInfo.timetable!!, timetableInfo.events ?: emptyList())
        // Events are fetched for the week that starts on the same first weekday and offset as
        // daysOfWeek.
        val eventsAndConstraints =
            manager.getEventsForWeekStartingWithDate(getStartDateForWeekIndex(timetableInfo.timetable, currentCalendarWeekIndex.intValue, selectedWeekOffset.intValue))
        // BottomEnd alignment places the add-button overlay in the bottom-right corner, above the
        // column.
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd,
        ) {
            Column(modifier = GlanceModifier
                .fillMaxWidth()
                .fillMaxHeight()) {
                TimetableWidgetContentColumn(timetableInfo, backgroundColor, loggedOutAction, context, isDarkMode, daysOfWeek, sdfDayOfWeek, sdfDate, eventsAndConstraints, currentCalendarWeekIndex, selectedWeekOffset, isWeekDefinedByTimetable, timetableInfo.events ?: emptyList())
            }

            // FAB
            if (!loggedOut) {
                // The 16dp padding keeps the 48dp add button off the widget edges.
                Box(
                    modifier = GlanceModifier.fillMaxSize().padding(16.dp),
                    contentAlignment = Alignment.BottomEnd,
                ) {
                    if (timetableInfo.timetable != null) {

                        // Add button: runs NewTimetableEvent with the timetable's metaId under
                        // timetableKey.
                        Image(
                            provider = ImageProvider(R.drawable.common_add_24dp_white),
                            contentDescription = context.getString(R.string.common_add),
                            modifier = GlanceModifier.width(48.dp).height(48.dp).background(ImageProvider(R.drawable.gl_widget_fab_button_background)).padding(12.dp).clickable(
                                actionRunCallback<NewTimetableEvent>(actionParametersOf(
                                    timetableKey to timetableInfo.timetable.metaId))),
                            contentScale = ContentScale.Fit,
                                )
                    }
                }
            }
        }
    }

    /**
     * Draws the header (timetable picker, back and forward arrows, week title), a 1dp divider and
     * the weekday list. Arrow taps change the passed MutableIntState objects, so
     * TimetableWidgetContent recomputes daysOfWeek and the events on the next composition.
     */
    @Composable
    private fun TimetableWidgetContentColumn(
        data: TimetableWidgetData,
        backgroundColor: ColorProvider,
        loggedOutAction: Action,
        context: Context,
        isDarkMode: Boolean,
        daysOfWeek: List<Date>,
        sdfDayOfWeek: SimpleDateFormat,
        sdfDate: SimpleDateFormat,
        eventsAndConstraints: Map<String, List<EventOccurrence>>,
        currentCalendarWeekIndex: MutableIntState,
        selectedWeekOffset: MutableIntState,
        isWeekDefinedByTimetable: Boolean,
        eventsList: List<IEvent>
    ) {

        // Same logged-out test as the caller: a null or blank familyId shows a one-line error in
        // place of the header.
        if (data.familyId?.isBlank() ?: true) {

            // Error message
            Row(
                modifier = GlanceModifier.fillMaxWidth().height(50.dp).padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.Horizontal.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = context.getString(R.string.widget_timetable_error_no_timetable),
                )
            }
        } else {


            // 56dp header row, with a weighted picker on the left and week navigation on the
            // right.
            Row(
                modifier = GlanceModifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.Horizontal.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Tapping the emoji, name or chevron runs ChangeTimetable with no parameters;
                // defaultWeight gives this part all the width the arrows leave.
                Row(
                    modifier = GlanceModifier.defaultWeight().clickable(actionRunCallback<ChangeTimetable>(
                        actionParametersOf())),
                    horizontalAlignment = Alignment.Horizontal.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The timetable's emoji replaces the calendar icon whenever it is not blank.
                    if (!data.timetable?.emoji.isNullOrBlank()) {
                        Text(
                            text = data.timetable?.emoji!!,
                            modifier = GlanceModifier.size(24.dp),
                            style = TextStyle(
                                color = FWColorProvider(
                                    darkMode = isDarkMode, R.color.widget_secondary,
                                    R.color.widget_secondary_dark, context = context
                                ), fontSize = 16.sp, fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            ),
                        )
                    } else {
                        Image(
                            provider = ImageProvider(R.drawable.ic_widget_main_icon_calendar_agenda),
                            contentDescription = null,
                            modifier = GlanceModifier.size(24.dp))
                    }
                    Spacer(modifier = GlanceModifier.width(8.dp))
                    Box(

                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Shown on a single line; the name was checked non-null before this column
                        // is composed.
                        Text(
                            text = data.timetable!!.name,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,

                                color = FWColorProvider(
                                    isDarkMode,
                                    Color.Black,
                                    Color.White,
                                ),
                            ),
                            maxLines = 1,
                        )
                    }
                    Image(
                        provider = ImageProvider(R.drawable.ic_chevron_down_16dp),
                        contentDescription = "",
                        modifier =
                        GlanceModifier.padding(start = 4.dp).size(24.dp),
                        colorFilter =
                        ColorFilter.tint(
                            FWColorProvider(
                                isDarkMode,
                                Color.Black,
                                Color.White,
                            ),
                        ))
                }
                Spacer(modifier = GlanceModifier.width(8.dp))
                Row(
                    horizontalAlignment = Alignment.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The back arrow is visible for a "NONE" recurrence, or for WEEKLY with an
                    // interval above 1 while the index is above 0. A null descriptor hides it,
                    // since its null name matches neither string. For example, with WEEKLY and
                    // interval 3 it is hidden at index 0 and shown at 1 and 2.
                    Box(
                        modifier = GlanceModifier
                            .size(32.dp)
                            .clickable(remember<() -> Unit>(data, this@TimetableWidget) {
                                {
                                    // Stepping back stops at index 0, unless the timetable has no
                                    // start date, in which case it is unbounded.
                                    // selectedWeekOffset holds the running total of steps from
                                    // the current week.
                                    if (currentCalendarWeekIndex.intValue > 0 || data.timetable!!.startDate == null) {
                                        // The three counters move together: the offset moves the
                                        // dates one week earlier and the index moves to the
                                        // previous cycle week. The lambda is remembered per data
                                        // and widget object, so a new state snapshot rebuilds it.
                                        selectedWeekOffset.intValue--
                                        currentCalendarWeekIndex.intValue--
                                        weekDaysIndex--
                                    }
                                }
                            }).visibility(if (data.timetable!!.recurrencyDescriptor?.recurrency?.name != "NONE" && (!(data.timetable.recurrencyDescriptor?.recurrency?.name == "WEEKLY") || !((data.timetable.recurrencyDescriptor.interval ?: 0) > 1) || !(currentCalendarWeekIndex.intValue > 0))) Visibility.Gone else Visibility.Visible),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(provider = ImageProvider(R.drawable.ic_chevron_left_28dp), contentDescription = "", modifier = GlanceModifier.size(20.dp))

                    }
                    // Fills the space between the arrows so the title stays centred.
                    Box(
                        modifier = GlanceModifier.defaultWeight(),
                        contentAlignment = Alignment.Center,
                        ){

                        // The title comes from getWeekTitle for the current cycle index; tapping
                        // it runs GoToTimetableDetails with the timetable's metaId.
                        Text(
                            text = getWeekTitle(LocalContext.current, data.timetable!!, eventsList, currentCalendarWeekIndex.intValue),
                            modifier = GlanceModifier.visibility(if(isWeekDefinedByTimetable) Visibility.Visible else Visibility.Gone).clickable(actionRunCallback<GoToTimetableDetails>(actionParametersOf(timetableKey to data.timetable.metaId))),
                            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium,
                                color = FWColorProvider(
                                    isDarkMode,
                                    Color.Black,
                                    Color.White,
                                ),
                                textAlign = TextAlign.Center),
                            maxLines = 1)


                    }
                    // The forward arrow is visible for a "NONE" recurrence, or for WEEKLY with an
                    // interval above 1 while the interval exceeds index + 1. For example, with
                    // WEEKLY and interval 3 it is shown at index 0 and 1 and hidden at 2, the last
                    // cycle week.
                    Box(
                        modifier = GlanceModifier
                            .size(24.dp)
                            .clickable(remember<() -> Unit>(data, this@TimetableWidget) {
                                {
                                    // With an interval, forward steps stop at interval - 1. The
                                    // referential !== null acts like != null here.
                                    if (data.timetable!!.recurrencyDescriptor != null && data.timetable!!.recurrencyDescriptor.interval !== null) {
                                        // For example, with interval 2 a tap moves the index from
                                        // 0 to 1, and a second tap changes nothing.
                                        if (currentCalendarWeekIndex.intValue < data.timetable.recurrencyDescriptor.interval - 1) {
                                            selectedWeekOffset.intValue++
                                            currentCalendarWeekIndex.intValue++
                                            weekDaysIndex++
                                        }
                                    } else if (data.timetable!!.startDate == null) {
                                        // Without an interval, forward steps are unbounded only
                                        // when the timetable has no start date; otherwise the tap
                                        // does nothing.
                                        selectedWeekOffset.intValue++
                                        currentCalendarWeekIndex.intValue++
                                        weekDaysIndex++
                                    }
                                }
                            }).visibility(if (data.timetable!!.recurrencyDescriptor?.recurrency?.name != "NONE" && (!(data.timetable.recurrencyDescriptor?.recurrency?.name == "WEEKLY") || !((data.timetable.recurrencyDescriptor.interval ?: 0) > 1) || !(data.timetable.recurrencyDescriptor.interval > currentCalendarWeekIndex.intValue + 1))) Visibility.Gone else Visibility.Visible),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(provider = ImageProvider(R.drawable.ic_chevron_right_28dp), contentDescription = "", modifier = GlanceModifier.size(20.dp))
                    }

                }
            }
        }

        // HR
        Spacer(modifier = GlanceModifier.height(1.dp).fillMaxWidth().background(backgroundColor))

        // Logged-out users get the configure prompt instead of the day list.
        if (data.familyId?.isBlank() ?: true) {
            TimetableWidgetNoCircleBody(loggedOutAction, context, isDarkMode)
        } else {


            // One row for each of the seven dates in daysOfWeek, showing its full weekday name in
            // the default locale, starting from the timetable's first weekday.
            LazyColumn(
                modifier = GlanceModifier.fillMaxWidth(),
            ) {
                itemsIndexed(daysOfWeek) { _, day ->
                    Text(text = sdfDayOfWeek.format(day))
                }

                item {
                }
            }
        }
    }



    /**
     * Full-size prompt shown when no family is set: an illustration, a title and a description,
     * with the whole column running loggedOutAction when tapped.
     */
    @Composable
    private fun TimetableWidgetNoCircleBody(
        loggedOutAction: Action,
        context: Context,
        isDarkMode: Boolean,
    ) {
        // Day and night colours are set to the same value, so the background follows isDarkMode
        // rather than the system night setting.
        Column(
            modifier =
                GlanceModifier.fillMaxHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        ColorProvider(
                            day = if (isDarkMode) Color.Black else Color.White,
                            night = if (isDarkMode) Color.Black else Color.White,
                        ),
                    )
                    .clickable(onClick = loggedOutAction),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                provider = ImageProvider(R.drawable.widget_logged_out_state_illustration),
                contentDescription = context.getString(R.string.empty_string),
                modifier = GlanceModifier.width(100.dp).height(100.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = context.getString(R.string.widget_mealplanner_logged_out_title),
                modifier = GlanceModifier.padding(horizontal = 24.dp, vertical = 4.dp).fillMaxWidth(),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    color = FWColorProvider(
                        isDarkMode,
                        Color.Black,
                        Color.White,
                    ),
                    textAlign = TextAlign.Center,
                ),
            )
            // The description uses the secondary colour resources, resolved through context.
            Text(
                text = context.getString(R.string.widget_mealplanner_logged_out_description),
                modifier = GlanceModifier.padding(horizontal = 24.dp, vertical = 0.dp).fillMaxWidth(),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = FWColorProvider(
                        isDarkMode, R.color.widget_secondary,
                        R.color.widget_secondary_dark, context = context
                    ),
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }

    private fun estimateLineCount(text: String, availableWidthDp: Float, fontSize: Float = 16f, isBold: Boolean = true, averageCharWidthFactor: Float = if (isBold) 0.65f else 0.6f): Int {
        // Taille moyenne d'un caractère proportionnel en dp
        val averageCharWidthDp = fontSize * averageCharWidthFactor

        // Nombre de caractères moyen par ligne
        val charsPerLine = (availableWidthDp / averageCharWidthDp).toInt()

        // Mot par mot pour simuler le word wrap
        val words = text.split(" ")
        // Length of the current line so far, counting one space after each word already placed.
        var currentLineLength = 0
        var lineCount = 1

        for (word in words) {
            // +1 pour l'espace entre les mots
            if (currentLineLength + word.length + 1 > charsPerLine) {
                // A new line starts with just the word; its space is only counted once the next
                // word joins.
                lineCount++
                currentLineLength = word.length
            } else {
                currentLineLength += word.length + 1
            }
        }

        // Always at least 1, even for an empty string.
        return lineCount
    }

    /**
     * Reset to 0 in provideGlance and stepped by the arrows alongside the two remembered states.
     */
    private var weekDaysIndex = 0
    /**
     * Returns midnight on the timetable's first weekday of the week lying incrementWeek weeks from
     * now. For example, on a Wednesday with Monday as first day and incrementWeek -1, it moves to
     * last week's Wednesday and then walks back two days to that Monday.
     */
    fun getStartDateForWeekIndex(timetable: TimetableBean, weekIndex: Int, incrementWeek: Int ): Date {
        val calendar: Calendar = Calendar.getInstance()
        // Truncating to midnight makes the returned date the start of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        calendar.add(Calendar.WEEK_OF_YEAR, incrementWeek)
        // Converts the timetable's 1-7 numbering to Calendar constants: 1 becomes MONDAY (2), 6
        // becomes SATURDAY (7), and 7 or more becomes SUNDAY (1); a null value counts as 1.
        val firstDayOfWeek = (timetable.calendarFirstDayOfWeek ?: 1).let { day -> if (day >= 7) 1 else day + 1 }
        // goes to the beginning of the  week according to timetable property 'calendarFirstDayOfWeek'
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            // Walks back one day at a time; for a target between 1 and 7 this takes at most six
            // steps.
            calendar.add(Calendar.DAY_OF_WEEK, -1)
        }

        return calendar.time
    }

    /**
     * Builds the seven midnight dates of the displayed week with the same start rule as
     * getStartDateForWeekIndex.
     */
    fun getDaysOfWeek(timetable: TimetableBean, currentSelectedWeekIndex: Int, incrementWeek: Int ): MutableList<Date> {
        val firstDayOfWeek = (timetable.calendarFirstDayOfWeek ?: 1).let { day -> if (day >=7) 1 else day + 1 }
        val c: Calendar = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)


        // Shifts by incrementWeek, the running total of arrow steps from the current week. The
        // seven days listed therefore follow every arrow press on this widget.
        c.add(Calendar.WEEK_OF_YEAR, incrementWeek)
        // goes to the beginning of the  week according to timetable property 'calendarFirstDayOfWeek'
        while (c.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            c.add(Calendar.DAY_OF_WEEK, -1)
        }

        // getWeekTitle reads this start date, so this call has to happen before the title is
        // composed.
        lastSelectedWeekTime = c.time

        // Each element takes the current time and then advances one day, giving start, start+1 …
        // start+6.
        return MutableList(7) { _ ->
            val tmp = c.time
            c.add(Calendar.DATE, 1)
            tmp
        }
    }


    // Helper function to extract week index

    fun getWeekIndexForDate(firstDate: String, timetable: TimetableBean, events: List<IEvent>): Int {

        // Parses with the same pattern that sdfDate and getWeekIndexForCalendar format with, so
        // only the day counts.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        val dateStart = sdf.parse(firstDate)
        if (dateStart != null) {
            calendar.time = dateStart
        }
        // Without a start date, every date is week 0, and the arrows then move the index freely.
        if (timetable.startDate == null) {
            return 0
        }
        if (timetable.recurrencyDescriptor != null) {
            // If any event lacks an id, the index falls back to 0.
            if (events.any { it.eventId == null}) return 0

            val manager = TimetableWithEvents(timetable, events)
            // The anchor is the first day in the first built week that falls on the timetable's
            // first weekday; with no week list, today is used.
            val calendarFirstWeekEvent = manager.weekList?.get(0)?.daysByIndexInWeek?.values?.first { it -> it.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] == ((timetable.calendarFirstDayOfWeek ?: 1)
                .let { day -> if (day >=7) 1 else day + 1 })}?.occurrenceDay?.toCalendar() ?: Calendar.getInstance()

            // Cycle length in weeks; a missing or empty list counts as one week, so the modulo
            // below never divides by zero.
            val domainWeeksCount = (manager.weekList?.size ?: 1).let {
                size -> if (size == 0) {
                    1
            } else {
                size
            }
            }

            // Whole weeks from the anchor to the date, taken in the system zone and truncated
            // toward zero, plus the timetable's firstOccurrenceOffset.
            val tasksWeeks = ChronoUnit.WEEKS.between(calendarFirstWeekEvent.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), dateStart?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()) + (manager.timetable?.firstOccurrenceOffset ?: 0)
            // Kotlin's % keeps the dividend's sign, so a date before the anchor can give a
            // negative remainder.
            val result = (tasksWeeks % domainWeeksCount).toInt()
            // For example, with a 2-week cycle and a date 10 days before the anchor with offset 0:
            // -1 % 2 = -1, shifted to 1. A date 15 days after with offset 1 gives 2 + 1 = 3, and 3
            // % 2 = 1.
            return if (result >= 0) result else result + domainWeeksCount
        } else {
            return 0
        }
    }



    /**
     * Drops the time of day by formatting to yyyy-MM-dd before delegating.
     */
    fun getWeekIndexForCalendar(calendar: Calendar, timetable: TimetableBean, events: List<IEvent>): Int {
        return getWeekIndexForDate( SimpleDateFormat("yyyy-MM-dd").format(calendar.time), timetable, events)
    }

    /**
     * Builds the label for cycle position pos. Timetables without a start date get a date range;
     * others get a lettered week, wrapped as current when today falls in that cycle week.
     */
    fun getWeekTitle(context: Context, timetable: TimetableBean, events: List<IEvent>, pos: Int): String {
        if (timetable.recurrencyDescriptor != null) {
            // If any event lacks an id, the title is empty.
            if (events.any { it.eventId == null}) return ""

            val manager = TimetableWithEvents(timetable, events)
            // The range runs from lastSelectedWeekTime, or now if unset, to six days later, with
            // abbreviated month names.
            if(timetable.startDate == null) {
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = Date()
                if (lastSelectedWeekTime != null) {
                    calendar.time = lastSelectedWeekTime as Date
                }
                val today = DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
                // Adds six, not seven, so the range ends on the last displayed day.
                calendar.add(Calendar.DAY_OF_MONTH, 6)
                val dueDate = DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
                return "$today - $dueDate"
            }
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Takes day 0 of the built week at pos and truncates it to midnight; a missing week or
            // day gives an empty title.
            val calendarFirstWeekEvent = manager.weekList?.get(pos)?.daysByIndexInWeek?.get(0)?.occurrenceDay?.toCalendar()
            calendarFirstWeekEvent?.set(Calendar.HOUR_OF_DAY, 0)
            calendarFirstWeekEvent?.set(Calendar.MINUTE, 0)
            calendarFirstWeekEvent?.set(Calendar.SECOND, 0)
            calendarFirstWeekEvent?.set(Calendar.MILLISECOND, 0)
            if (calendarFirstWeekEvent == null) return ""
            val firstDate = sdf.format(calendarFirstWeekEvent.time)
            // The letter comes from the index recomputed for that day, not from pos directly.
            val index = getWeekIndexForDate(firstDate, timetable, events)
            // Index 0 becomes 'A', 1 becomes 'B' and so on, by adding the character code of 'A'
            // (65).
            val displayedWeekIncrementOffset = context.getString(R.string.timetable_week_nb, "${(index + 65).toChar()}")

            // Finds the start of today's week. A set calendarFirstDayOfWeek, mapped as elsewhere,
            // overrides the Calendar's own first day; otherwise the Calendar's default is used.
            val calendarTest = Calendar.getInstance()
            timetable.calendarFirstDayOfWeek?.let { day -> calendarTest.firstDayOfWeek = if (day >=7) 1 else day + 1 }
            while (calendarTest.get(Calendar.DAY_OF_WEEK) != calendarTest.firstDayOfWeek) {
                calendarTest.add(Calendar.DATE, -1)
            }
            // The shown week is marked current when its cycle index equals that of today's week.
            val indexForCurrentWeek = getWeekIndexForCalendar(calendarTest, timetable, events)
            if(indexForCurrentWeek == index) {
                return context.getString(R.string.timetable_current, displayedWeekIncrementOffset)
            } else {
                return displayedWeekIncrementOffset
            }
        } else {
            // Timetables without a recurrence descriptor get no title.
            return ""
        }
    }
}
