package com.draladex.app.event.dailybriefing

/**
 * Receives the hour picked in [DailyBriefingChooseTimeDialogFragment] (the tag of the chosen button).
 */
interface DailyBriefingChooseTimeDialogCallbacks {
    fun onOnTimeSelected(selected: Int)
}
