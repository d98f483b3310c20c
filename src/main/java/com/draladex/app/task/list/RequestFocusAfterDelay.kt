/*
 * Waits 500 ms, then requests focus only when a requester was given.
 */
package com.draladex.app.task.list

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun requestFocusAfterDelay(focusRequester: FocusRequester?) {
    delay(500)
    if (focusRequester != null) {
        focusRequester.requestFocus()
    }
}
