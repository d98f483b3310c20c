/*
 * Holds one family's timetable, its events and whether the widget shows weekend days.
 */
package com.draladex.app.widgets

import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean

data class TimetableWidgetData(
    val familyId: String,
    val timetable: TimetableBean?,
    val events: List<IEvent>?,
    val showWeekends: Boolean = true,
)
