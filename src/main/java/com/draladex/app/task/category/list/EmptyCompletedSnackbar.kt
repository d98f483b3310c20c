/*
 * Shows the activity's localized empty-completed text in a snackbar; the call suspends until that
 * snackbar is dismissed.
 */
package com.draladex.app.task.category.list

import androidx.compose.material3.SnackbarHostState
import com.draladex.R

suspend fun EmptyCompletedSnackbar(
    snackbarHostState: SnackbarHostState,
    activity: CategoryListActivity,
) {
    snackbarHostState.showSnackbar(activity.getString(R.string.task_list_empty_completed))
}
