/*
 * Shows the localized "copied" message in the given snackbar host. The call suspends until that
 * snackbar is dismissed or times out.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.draladex.R

suspend fun showCopiedSnackbar(snackbarHostState: SnackbarHostState, context: Context) {
    val message = context.getString(R.string.calendar_email_import_manage_copied)
    snackbarHostState.showSnackbar(message)
}
