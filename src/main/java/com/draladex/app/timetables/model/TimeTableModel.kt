/*
 * Holds the display data for one timetable row and derives its text on demand from the mutable
 * fields. time turns the event occurrence's start and end into an all-day label, a single time, an
 * end-time note or a start-to-end range. whereDesc joins location and description. isRecurrent is
 * true only when isOneTimeTimetable is set and the event has an occurrence index.
 */
package com.draladex.app.timetables.model

import android.content.Context
import android.text.format.DateUtils
import com.draladex.R
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.util.log.Log
import java.util.Calendar

data class TimeTableModel(
	var date: DateItemTimeTable,
	var color: String?,
	var event: EventOccurrence?,
	var name: String?,
	var description: String?,
	var where: String?,
	var context: Context?,
	var day: TimetableWithEvents.TimetableDay,
	var isOneTimeTimetable: Boolean
) {
	val time: String
		get() {
			// Returns an empty string when either is missing, since both are needed for the string
			// resources and the time formatting.
			if (context == null || event == null) {
				return ""
			}
			Log.d("EVENTDATE " + event!!.originalEvent.endDate.time.toDouble() + "-" + event!!.originalEvent.startDate.time.toDouble())
			// The occurrence length in days as a fraction; for example, 09:00 to 17:00 gives 8/24,
			// about 0.333.
			val diff = (event!!.endDate.time.toDouble() - event!!.startDate.time) / DateUtils.DAY_IN_MILLIS.toDouble() // 1 day = 86400000 milliseconds
			val numberOfDay = Math.ceil(diff)
			val eDay = event!!.endDate.time
			val oES = event!!.originalEvent.startDate.time
			val c = Calendar.getInstance()
			c.timeInMillis = event!!.startDate.time
			// Spans of at least 0.999 day, such as 00:00 to 23:59 (about 0.9993), count as all
			// day, as do events flagged allDay.
			return if (diff >= 0.999 || event!!.originalEvent.allDay) {
				context!!.getString(R.string.Event_allDay)
			} else if (event!!.endDate.before(event!!.originalEvent.endDate)) {
				//Event not started in the previous day
				DateUtils.formatDateTime(context, event!!.startDate.time, DateUtils.FORMAT_SHOW_TIME)
			} else if (c[Calendar.HOUR_OF_DAY] == 0 && c[Calendar.MINUTE] == 0 && event!!.originalEvent.startDate.before(event!!.startDate)) {
				//Event started the previous day at 00:00
				context!!.getString(R.string.timetable_event_multi_days_info_end_time, DateUtils.formatDateTime(context, event!!.endDate.time, DateUtils.FORMAT_SHOW_TIME))
			} else if (DateUtils.formatDateTime(context, event!!.startDate.time, DateUtils.FORMAT_SHOW_TIME) == DateUtils.formatDateTime(context, event!!.endDate.time, DateUtils.FORMAT_SHOW_TIME)) {
				// Start and end format to the same text, so one time is shown rather than a range
				// of two equal times.
				DateUtils.formatDateTime(context, event!!.startDate.time, DateUtils.FORMAT_SHOW_TIME)
			} else {
				// Any other case shows both formatted times, such as a start time, a dash and an
				// end time.
				DateUtils.formatDateTime(context, event!!.startDate.time, DateUtils.FORMAT_SHOW_TIME) + " - " + DateUtils.formatDateTime(context, event!!.endDate.time, DateUtils.FORMAT_SHOW_TIME)
			}
		}

	val whereDesc: String
		get() {
			val textArray = ArrayList<String>()
			// Null or empty values are skipped, so no empty segment or stray separator appears.
			// With neither value present, the result is an empty string.
			if (where != null && where!!.isNotEmpty()) {
				textArray.add(where!!)
			}
			if (description != null && description!!.isNotEmpty()) {
				textArray.add(description!!)
			}
			return textArray.joinToString(separator = " | ")
		}

	val isRecurrent: Boolean
		get() = isOneTimeTimetable && event != null && event!!.occurenceIndex != null
}
