/*
 * Sets share progress to 0, runs shareFile on the IO dispatcher until it returns, then clears the
 * progress again and closes the menu.
 */
package com.draladex.app.filer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareFileFromMenu(isMenuOpened: MutableState<Boolean>, loadingForShare: MutableState<Float>, fileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel, context: Context) {
	loadingForShare.value = 0f
	withContext(Dispatchers.IO) { shareFile(fileViewModel, context, loadingForShare) }
	loadingForShare.value = 0f
	isMenuOpened.value = false
}
