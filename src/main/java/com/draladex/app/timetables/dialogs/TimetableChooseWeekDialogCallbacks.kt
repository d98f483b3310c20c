package com.draladex.app.timetables.dialogs

/**
 * Receives the week picked in [TimetableChooseWeekDialogFragment].
 */
interface TimetableChooseWeekDialogCallbacks {
    /** [week] is the stored or the displayed week index, as the dialog was asked to report. */
    fun onWeekSelected(week: Int)
}
