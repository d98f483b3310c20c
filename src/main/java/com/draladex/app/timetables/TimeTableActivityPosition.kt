/*
 * Writes the adapter's position for the calendar into the IntRef, so the caller reads it after the
 * suspend call.
 */
package com.draladex.app.timetables

import java.util.Calendar
import kotlin.jvm.internal.Ref

suspend fun TimeTableActivity.setPositionForCalendar(position: Ref.IntRef, calendar: Calendar) {
    position.element = mAdapter.getPositionForCalendar(calendar)
}
