package com.draladex.app.task.list

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * If the keyboard has already appeared, and is dismissed, this will remove focus to the focused component.
 *
 * @param imeIsVisible current state of the keyboard (currently visible or not)
 */
private fun handleKeyboardDismissAndSendEvents(
    imeIsVisible: Boolean,
    focusManager: FocusManager,
    keyboardAppearedSinceLastFocused: MutableState<Boolean>,
) {
    // Focus is cleared only once the keyboard has been seen visible, so a field focused before the
    // keyboard opens keeps its focus.
    if (imeIsVisible) {
        keyboardAppearedSinceLastFocused.value = true
    } else {
        // The flag is not reset here, so every later hidden-keyboard call clears focus again.
        if (keyboardAppearedSinceLastFocused.value) {
            // Exceptions from clearFocus are printed and swallowed.
            try {
                focusManager.clearFocus()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
