/*
 * Runs the file share on the IO dispatcher and resets the share progress to zero both before it
 * starts and after it returns, so a finished or abandoned share leaves no leftover progress.
 */
package com.draladex.app.filer

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prepareShare(
    currentFile: State<FileManagerFolderItemViewModel.FileManagerFileViewModel>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    loadingForShare: MutableState<Float>,
) {
    loadingForShare.value = 0f
    withContext(Dispatchers.IO) {
        shareCurrentFile(currentFile, snackbarHostState, context, loadingForShare)
    }
    // This also runs when the share returns early without opening the chooser.
    loadingForShare.value = 0f
}
