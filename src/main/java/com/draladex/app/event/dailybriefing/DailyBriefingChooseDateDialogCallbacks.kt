package com.draladex.app.event.dailybriefing

/**
 * Receives the day picked in [DailyBriefingChooseDateDialogFragment].
 */
interface DailyBriefingChooseDateDialogCallbacks {
    fun onOnDateSelected(selected: DailyBriefingChooseDateDialogFragment.SelectedDay)
}
