/*
 * Callback that shows the date picker by setting the shared visibility state to true.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState

internal class ShowDatePickerAction(
    private val showDatePickerState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDatePickerState.value = true
    }
}
