/*
 * Disposable-effect result whose disposal clears focus through the given FocusManager.
 */
package com.draladex.app.filer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnDispose(
    private val focusManager: FocusManager,
) : DisposableEffectResult {
    override fun dispose() {
        // Passing false leaves captured focus in place.
        focusManager.clearFocus(false)
    }
}
