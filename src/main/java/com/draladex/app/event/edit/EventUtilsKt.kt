/*
 * Builds the autocomplete suggestions offered while editing an event, from events already known to
 * the app, and picks the best matches for typed text. getSuggestions and getTimetableSuggestions
 * each drop repeated events, then turn every remaining event into an EventSuggestionModel holding
 * the event, its title, a " | "-joined detail line and a colour from EventUtil. For events
 * spanning several days, the detail line shows the event's span moved onto the day of the given
 * date. getMatchinSuggestions then filters and ranks such a list against the search text and keeps
 * at most three entries.
 */
package com.draladex.app.event.edit

import android.content.Context
import android.text.format.DateUtils
import com.draladex.R
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.draladex.util.normalize
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlin.comparisons.nullsLast

fun getSuggestions(
    allevents: List<IEvent>?,
    context: Context,
    family: IExtendedFamily?,
    calendarList: List<CalendarBean>,
    date: Date?
): ArrayList<EventSuggestionModel> {
    val eventsForSuggestions = ArrayList<EventSuggestionModel>()

    // Maps each calendar's metaId to its bean so the colour lookup below can find an event's
    // calendar by calendarId; if two calendars share a metaId, the later one wins, and an event
    // whose calendar is absent gets null.
    val tmpMap = HashMap<Any?, CalendarBean>()
    val tmpList = ArrayList<CalendarBean?>(calendarList.size)
    calendarList.forEach { c -> tmpList.add(tmpMap.put(c.metaId, c)) }

    if (allevents != null) {
        // Only events whose calendar id type is a plain, Google or Outlook calendar become
        // suggestions.
        val es = allevents.filter { event ->
            return@filter event.calendarId.type == MetaIdTypeEnum.calendar ||
                    event.calendarId.type == MetaIdTypeEnum.extCalendarGoogle ||
                    event.calendarId.type == MetaIdTypeEnum.extCalendarOutlook
        }
            .distinctBy {
                // Two events count as the same suggestion when their lowercased, normalized title,
                // description and location match and their colours are equal; distinctBy keeps
                // only the first one met.
                listOf(it.text?.lowercase(Locale.getDefault())?.normalize(), it.description?.lowercase(Locale.getDefault())?.normalize(),
                    it.where?.lowercase(Locale.getDefault())?.normalize(), it.color)
            }

        es.forEach { e ->
            val details = arrayListOf<String>()

            val sameDay = DateTimeUtil.isSameDay(e.startDate.time, e.endDate.time, false)
            if (e.allDay) {
                if (sameDay) {
                    //only one day
                    // set "all day" in details
                    details.add(context.getString(R.string.event_edit_all_day))
                }
                else {
                    // several days -> show the span starting at midnight of the given date
                    val duration = e.endDate.time - e.startDate.time

                    // The range is rebuilt from midnight of the given day (or of now when date is
                    // null) and keeps the original length, e.g. an all-day event lasting 48 hours
                    // becomes midnight of that day to midnight two days later.
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = date ?: Date()
                    startCalendar[Calendar.HOUR_OF_DAY] = 0
                    startCalendar[Calendar.MINUTE] = 0
                    startCalendar[Calendar.SECOND] = 0
                    startCalendar[Calendar.MILLISECOND] = 0

                    val sdate: Date = startCalendar.time
                    startCalendar.timeInMillis = startCalendar.timeInMillis + duration
                    val edate: Date = startCalendar.time
                    // The "today" prefix is decided by the event's own start, not by the shifted
                    // range built above.
                    if (DateUtils.isToday(e.startDate.time)) {
                        var txt = context.getString(R.string.today) + " - "
                        txt += DateUtils.formatDateTime(context, edate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)

                        details.add(txt)
                    }
                    else {
                        var txt = DateUtils.formatDateTime(context, sdate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
                        txt += " - "
                        txt += DateUtils.formatDateTime(context, edate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)

                        details.add(txt)
                    }
                }
            }
            else if (sameDay) {
                //same day now -> set hours in details
                details.add(DateTimeUtil.formatTimeForEventOnWall(context, e))
            }
            else {
                // Timed event across several days: the shown range keeps the original start hour
                // and minute on the given day, seconds dropped, plus the original duration, e.g. a
                // 26-hour event starting 18:30 shows 18:30 that day to 20:30 the next day.
                val duration = e.endDate.time - e.startDate.time

                val startCalendar = Calendar.getInstance()
                val originCal = Calendar.getInstance()
                originCal.time = e.startDate ?: Date()
                startCalendar.time = date ?: Date()
                startCalendar[Calendar.HOUR_OF_DAY] = originCal[Calendar.HOUR_OF_DAY]
                startCalendar[Calendar.MINUTE] = originCal[Calendar.MINUTE]
                startCalendar[Calendar.SECOND] = 0
                startCalendar[Calendar.MILLISECOND] = 0

                val sdate: Date = startCalendar.time
                startCalendar.timeInMillis = startCalendar.timeInMillis + duration
                val edate: Date = startCalendar.time
                if (DateUtils.isToday(e.startDate.time)) {
                    var txt = context.getString(R.string.today) + ", "
                    txt += DateUtils.formatDateTime(context, sdate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME)
                    txt += " - "
                    txt += DateUtils.formatDateTime(context, edate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)

                    details.add(txt)
                }
                else {
                    var txt =
                        DateUtils.formatDateTime(context, sdate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
                    txt += " - "
                    txt += DateUtils.formatDateTime(context, edate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)

                    details.add(txt)
                }
            }

            //add location
            val location: String? = e.where
            // Location and description are appended only when non-null and non-empty, so the
            // joined detail line never contains an empty " | " part.
            if (location != null && location.length > 0) {
                details.add(location)
            }

            //add description
            val evDescription = e.description
            if (evDescription != null && evDescription.length > 0) {
                details.add(evDescription)
            }

            // attendeeIds are copied into a fresh list, which is what the colour calculation
            // receives as participants.
            val participants = arrayListOf<Long>();
            participants.addAll(e.attendeeIds)

            eventsForSuggestions.add(
                EventSuggestionModel(
                    e,
                    e.text,
                    details.joinToString(separator = " | "),
                    EventUtil.getInstance().calculateEventColor(context, e, participants, family, tmpMap[e.calendarId])
                )
            )


        }



    }

    return eventsForSuggestions
}

/**
 * Ranks suggestions whose titleLower contains the search text and returns at most three; a null
 * list gives an empty list.
 */
fun getMatchinSuggestions(eventsForSuggestions: ArrayList<EventSuggestionModel>?, toSearch: String): List<EventSuggestionModel> {

    // Quoting makes regex metacharacters in the search text match literally in the word-boundary
    // test below.
    val escapedSearch = Pattern.quote(toSearch)

    if (eventsForSuggestions != null) {
        // Sort order: titles starting with the text come first, then titles where the text begins
        // at a word boundary, then the rest, with null results last; e.g. for "ball", "ball game"
        // precedes "kids ball", which precedes "football".
        return eventsForSuggestions.filter { it.titleLower?.contains(toSearch) ?: false }
            .sortedWith(compareByDescending<EventSuggestionModel, Boolean?>(nullsLast<Boolean>()) { it.titleLower?.startsWith(toSearch) }
                .thenByDescending(nullsLast<Boolean>()) { it?.titleLower?.matches(Regex(".*\\b${escapedSearch}.*")) }
                .thenBy(nullsLast<Boolean>()) { it.titleLower?.contains(toSearch) })
            .take(3)
    }
    return mutableListOf<EventSuggestionModel>()
}

/**
 * Same building steps as getSuggestions, except that no calendar type filter is applied, all-day
 * events get no special text, and every event is coloured with the same assignee list and
 * timetable calendar.
 */
fun getTimetableSuggestions(context: Context, events: List<IEvent>?,
    family: IExtendedFamily?,
    calendar: CalendarTimetableBean?,
    mAssigneeAccountIdList: ArrayList<Long>,
    date: Date?
): ArrayList<EventSuggestionModel> {
    val eventsForSuggestions = ArrayList<EventSuggestionModel>()


        if (events != null) {
            val es = events.distinctBy {
                listOf(it.text?.lowercase(Locale.getDefault())?.normalize(), it.description?.lowercase(Locale.getDefault())?.normalize(),
                    it.where?.lowercase(Locale.getDefault())?.normalize(), it.color)
            }

            es.forEach { e ->
                val details = arrayListOf<String>()

                // An event on a single day gets only its wall time text, even when it is all-day.
                if (DateTimeUtil.isSameDay(e.startDate.time, e.endDate.time, false)) {
                    //only one day
                        //same day now -> set hours in details
                        details.add(DateTimeUtil.formatTimeForEventOnWall(context, e))
                }
                else {
                    // The several-day range is moved onto the given day (or today when date is
                    // null), keeping the original start hour and minute, and both ends always show
                    // date and time with no "today" prefix.
                    val duration = e.endDate.time - e.startDate.time

                    val startCalendar = Calendar.getInstance();
                    val originCal = Calendar.getInstance()
                    originCal.time = e?.startDate ?: Date()
                    startCalendar.time = date ?: Date()
                    startCalendar.set(Calendar.HOUR_OF_DAY, originCal[Calendar.HOUR_OF_DAY]);
                    startCalendar.set(Calendar.MINUTE, originCal[Calendar.MINUTE]);
                    startCalendar.set(Calendar.SECOND, 0);
                    startCalendar.set(Calendar.MILLISECOND, 0);

                    val sdate: Date = startCalendar.time
                    startCalendar.timeInMillis = startCalendar.timeInMillis + duration;
                    val edate: Date = startCalendar.time

                    var txt = DateUtils.formatDateTime(context, sdate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
                    txt += " - "
                    txt += DateUtils.formatDateTime(context, edate.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)

                    details.add(txt)
                }

                //add location
                val location: String? = e.where
                if (location != null && location.length > 0) {
                    details.add(location)
                }

                //add description
                val evDescription = e.description
                if (evDescription != null && evDescription.length > 0) {
                    details.add(evDescription)
                }


                eventsForSuggestions.add(
                    EventSuggestionModel(
                        e,
                        e.text,
                        details.joinToString(separator = " | "),
                        EventUtil.getInstance().calculateEventColor(context, e, mAssigneeAccountIdList, family, calendar)
                    )
                )


            }



        }

    // Empty when events is null; otherwise one suggestion per event left after duplicates are
    // removed.
    return eventsForSuggestions
}
