/*
 * Shows a snackbar with the localized renaming message and suspends until it is dismissed.
 */
package com.draladex.app.filer

import androidx.compose.material3.SnackbarHostState

import com.draladex.DralaDexApplication
import com.draladex.R

suspend fun showRenamingSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(DralaDexApplication.getApplication().getString(R.string.common_renaming))
}
