/*
 * Suspending step that sets the given units-sheet flag to true.
 */
package com.draladex.app.task.list.components

import androidx.compose.runtime.MutableState

private suspend fun showUnitsBottomsheetEffect(showUnitsBottomsheet: MutableState<Boolean>) {
    showUnitsBottomsheet.value = true
}
