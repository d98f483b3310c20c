/*
 * A no-argument callback that hides the comment options by setting the shared flag to false.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState

internal class CommentOptionsDismiss(
    private val showCommentOptions: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showCommentOptions.value = false
    }
}
