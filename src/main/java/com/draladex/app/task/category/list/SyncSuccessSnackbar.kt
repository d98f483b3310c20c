/*
 * Shows the localized sync-success message in a snackbar, read from the application context
 * instead of an activity.
 */
package com.draladex.app.task.category.list

import androidx.compose.material3.SnackbarHostState
import com.draladex.DralaDexApplication
import com.draladex.R

suspend fun SyncSuccessSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(
        DralaDexApplication.getApplication().getString(
            R.string.common_successfully_synced,
        ),
    )
}
