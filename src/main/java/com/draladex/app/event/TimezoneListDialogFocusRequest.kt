package com.draladex.app.event

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

// Coroutine block that moves focus to the given requester.
internal fun requestFocusOnCreate(requester: FocusRequester): suspend CoroutineScope.() -> Unit = {
    requester.requestFocus()
}
