/*
 * Watches vertical drags and sets opened on every drag event. A downward movement sets it true; an
 * upward or zero movement sets it false, so the last movement decides.
 */
package com.draladex.app.event.browse.familyschedule

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectWeekListOpenDrag(opened: MutableState<Boolean>) {
    detectVerticalDragGestures { _, dragAmount ->
        if (dragAmount > 0) {
            opened.value = true
        } else {
            opened.value = false
        }
    }
}
