/*
 * Waits 400 ms, then switches to Dispatchers.Main to request focus, whatever dispatcher the caller
 * runs on.
 */
package com.draladex.app.task.list

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun requestFocusAfterDelayOnMain(focusRequester : FocusRequester) {
    delay(400)
    withContext(Dispatchers.Main) {
        focusRequester.requestFocus()
    }
}
