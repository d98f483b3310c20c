/*
 * Runs the open-in flow from the file menu. It resets the progress, runs the download and launch
 * on the IO dispatcher, and only after that call returns resets the progress again and closes the
 * menu.
 */
package com.draladex.app.filer

import android.content.Context
import androidx.compose.runtime.MutableState
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openFileFromMenu(
    isMenuOpened: MutableState<Boolean>,
    loadingForOpenIn: MutableState<Float>,
    model: FileManagerFileViewModel,
    context: Context,
) {
    // reset loading progress before the download
    loadingForOpenIn.value = 0f
    withContext(Dispatchers.IO) {
        openFileInExternalApp(model, context, loadingForOpenIn)
    }
    // then reset loading progress and close menu
    loadingForOpenIn.value = 0f
    isMenuOpened.value = false
}
