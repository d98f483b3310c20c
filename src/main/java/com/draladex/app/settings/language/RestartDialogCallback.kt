package com.draladex.app.settings.language

/**
 * Told by [RestartDialogFragment] when the user confirms the restart that applies a new language.
 */
interface RestartDialogCallback {
    fun onRestartSelected()
}
