/*
 * Shows the text of a SnackBarMessages value and suspends until the snackbar is dismissed.
 */
package com.draladex.app.task.list

import androidx.compose.material3.SnackbarHostState

private suspend fun showSnackbarMessages(
    snackbarHostState: SnackbarHostState,
    message: TasksListViewModel.SnackBarMessages
) {
    snackbarHostState.showSnackbar(message.text)
}
