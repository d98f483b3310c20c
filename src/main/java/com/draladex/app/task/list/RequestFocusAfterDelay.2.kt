package com.draladex.app.task.list

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    // The 200 ms wait happens first; the focus request comes only after it.
    delay(200)
    // The request runs on Main whatever dispatcher the caller is on.
    withContext(Dispatchers.Main) {
        focusRequester.requestFocus()
    }
}
