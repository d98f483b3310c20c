package com.draladex.app.timetables.dialogs

/**
 * Receives the day picked in [TimetableChooseDayDialogFragment].
 */
interface TimetableChooseDayDialogCallbacks {
    /** [day] is a [java.util.Calendar] day of week (Calendar.SUNDAY = 1 ... Calendar.SATURDAY = 7). */
    fun onDaySelected(day: Int)
}
