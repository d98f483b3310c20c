/*
 * Shows a successfully-synced message in a snackbar and suspends until it is dismissed.
 */
package com.draladex.app.task.list

import androidx.compose.material3.SnackbarHostState
import com.draladex.DralaDexApplication
import com.draladex.R

suspend fun showSyncedSnackbar(snackbarHostState: SnackbarHostState) {
    // The string is looked up again on each call through the application's getString.
    val message =
        DralaDexApplication.getApplication().getString(R.string.common_successfully_synced)
    snackbarHostState.showSnackbar(message)
}
