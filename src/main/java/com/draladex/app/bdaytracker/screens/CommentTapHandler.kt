/*
 * A pointer input handler that opens the comment options when a comment is long-pressed. It only
 * sets the flag to true; closing happens through CommentOptionsDismiss or the sheet content.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CommentTapHandler(
    private val showCommentOptions: MutableState<Boolean>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Only the long press is handled, so plain taps have no effect here.
        detectTapGestures(
            onLongPress = {
                showCommentOptions.value = true
            }
        )
    }
}
