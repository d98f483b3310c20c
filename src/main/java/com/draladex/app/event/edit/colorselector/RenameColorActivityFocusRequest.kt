/*
 * Suspend lambda over a CoroutineScope that asks the held FocusRequester for focus once and does
 * not use the scope it is given.
 */
package com.draladex.app.event.edit.colorselector

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

internal class RenameColorActivityFocusRequest(
    private val focusRequester: FocusRequester,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
