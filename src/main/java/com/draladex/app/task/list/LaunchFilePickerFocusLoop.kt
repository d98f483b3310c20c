package com.draladex.app.task.list

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus, then repeats the request nine more times, 20 ms apart.
suspend fun FocusRequester.launchFilePickerFocusLoop() {
    requestFocus()
    // Nine retries 20 ms apart keep requesting for about 180 ms after the first.
    repeat(9) {
        delay(20)
        requestFocus()
    }
}
