/*
 * Suspends briefly, then requests focus on the given requester.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    // Cancelling the coroutine during this 600 ms wait skips the focus request.
    delay(600)
    focusRequester.requestFocus()
}
