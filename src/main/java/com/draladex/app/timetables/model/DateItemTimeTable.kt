/*
 * Holds one day entry of a timetable and formats dateNow as its display label through DateUtils.
 */
package com.draladex.app.timetables.model

import android.content.Context
import android.text.format.DateUtils
import com.draladex.backend.event.Day
import com.dranero.fiz.api.event.TimetableBean
import java.util.Date

class DateItemTimeTable(private val context: Context?, val referenceDay: Day, val dateNow: Date, val timetable: TimetableBean?) {
	override fun toString(): String {
		// With a timetable start date the label is the weekday alone; otherwise it is the
		// abbreviated weekday plus the date.
		val flags = if (timetable?.startDate != null) DateUtils.FORMAT_SHOW_WEEKDAY else DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_WEEKDAY
		return DateUtils.formatDateTime(context, dateNow.time, flags)
	}
}
