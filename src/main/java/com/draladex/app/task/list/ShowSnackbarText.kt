/*
 * Shows a plain string as a snackbar and suspends until it is dismissed.
 */
package com.draladex.app.task.list

import androidx.compose.material3.SnackbarHostState

private suspend fun showSnackbarText(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
