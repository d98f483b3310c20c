package com.draladex.app.timetables.dialogs

/**
 * Receives the option picked in [ResetTimetableDialogFragment].
 */
interface ResetTimetableDialogCallbacks {
    /** [option] is [ResetTimetableDialogFragment.RESET_WEEK] or [ResetTimetableDialogFragment.DELETE_TIMETABLE]. */
    fun onResetOptionSelected(option: Int)
}
