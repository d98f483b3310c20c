/*
 * Suspending wrapper that asks the given focus requester for focus.
 */
package com.draladex.app.task.list.components

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestCustomUnitFocus(focusRequesterCustomUnit: FocusRequester) {
    focusRequesterCustomUnit.requestFocus()
}
