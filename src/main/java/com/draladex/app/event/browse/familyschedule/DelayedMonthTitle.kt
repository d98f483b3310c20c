/*
 * Waits 200 ms, then sets the month title from the selection's value as read after the wait.
 */
package com.draladex.app.event.browse.familyschedule

import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import java.time.LocalDate

internal suspend fun FamilyScheduleFragment.applySelectionAfterDelay(selection: State<LocalDate>) {
    delay(200)
    setMonthTitle(selection.value)
}
