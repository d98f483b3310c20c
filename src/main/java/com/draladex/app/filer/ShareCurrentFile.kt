/*
 * Downloads the current file's picture URL into a temporary file in the app cache, reporting
 * progress as a fraction of the expected size, then exposes that file through a FileProvider URI
 * and opens a share chooser for it.
 */
package com.draladex.app.filer

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.draladex.DralaDexApplication
import com.draladex.R

suspend fun shareCurrentFile(
    currentFile: State<FileManagerFolderItemViewModel.FileManagerFileViewModel>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    loadingForShare: MutableState<Float>,
) {
    // With no media or picture URL, nothing is shared and no message is shown.
    val url = currentFile.value.media?.pictureUrl?.toString() ?: return
    // Only a failed download shows the generic error snackbar; every later failure returns
    // silently.
    val nullableIs = downloadFileToInputStream(Uri.parse(url)) ?: run {
        snackbarHostState.showSnackbar(ContextCompat.getString(context, R.string.common_error))
        return
    }
    // A null stream in the returned pair also ends the share quietly.
    val input = nullableIs.first ?: return
    // A missing or zero size falls back to 1 to avoid dividing by zero in the progress
    val totalsize = currentFile.value.media?.dataSize?.takeIf { it!=0L } ?: 1L
    val file = inputStreamToTmpFile(DralaDexApplication.getApplication().cacheDir, input, currentFile.value.title) {
        // For example, a value of 512 with a size of 1024 gives 0.5.
        val newProgress = it / totalsize.toFloat()
        loadingForShare.value = newProgress
    } ?: return
    // The authority must match the provider declared as the package name plus ".file.provider".
    val path = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".file.provider",
        file
    )
    // Progress is set to complete once the URI exists, whatever the last streamed value was.
    loadingForShare.value = 1f
    val mimeTypes = arrayOf(currentFile.value.mimetype)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = mimeTypes[0]
        clipData = ClipData(
            currentFile.value.title,
            mimeTypes,
            ClipData.Item(path)
        )
        putExtra(Intent.EXTRA_STREAM, path)
        // This lets the receiving app read the content URI without holding storage permissions.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    ContextCompat.startActivity(
        context,
        Intent.createChooser(intent, context.getString(R.string.share_this_event)),
        null
    )
}
