/*
 * Resets the shared progress to 0, runs the download-and-open work on the IO dispatcher, then
 * resets progress to 0 once that work returns.
 */
package com.draladex.app.filer

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openFileIn(
    fileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context,
    loadingForOpenIn: MutableState<Float>
) {
    loadingForOpenIn.value = 0f
    // The call suspends here until the download and chooser launch finish.
    withContext(Dispatchers.IO) {
        downloadAndOpenFile(fileViewModel, snackbarHostState, context, loadingForOpenIn)
    }
    loadingForOpenIn.value = 0f
}
