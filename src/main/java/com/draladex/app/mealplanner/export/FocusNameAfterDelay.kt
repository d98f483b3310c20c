package com.draladex.app.mealplanner.export

import androidx.compose.ui.focus.FocusRequester
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Must run in a coroutine; cancelling during the delay skips the focus request.
 */
private suspend fun focusNameAfterDelay(focusRequesterName: FocusRequester) {
    // wait half a second before requesting focus on the name field
    delay(500.milliseconds)
    focusRequesterName.requestFocus()
}
