/*
 * Callback that hides the date picker by setting the shared visibility state to false.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState

internal class HideDatePickerAction(
    private val showDatePickerState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDatePickerState.value = false
    }
}
