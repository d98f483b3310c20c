/*
 * Downloads the media behind a file item, writes it to a temporary file in the app cache directory
 * while reporting a 0 to 1 progress fraction into the shared state, then offers the file to other
 * apps through a chooser. A missing media, URL or stream ends quietly, and only a failed download
 * shows an error snackbar.
 */
package com.draladex.app.filer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.util.log.Log

internal suspend fun downloadAndOpenFile(
    fileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context,
    loadingForOpenIn: MutableState<Float>
) {
    val media = fileViewModel.media ?: return
    val inputStreamWithLength = downloadFileToInputStream(
        Uri.parse(media.pictureUrl?.toString()
            ?: return)
    )
    // Only this failure is reported to the user; the earlier and later null checks return without
    // a message.
    if (inputStreamWithLength == null) {
        snackbarHostState.showSnackbar(ContextCompat.getString(context, R.string.common_error))
        return
    }

    val inputStream = inputStreamWithLength.first ?: return
    // Unknown or empty size falls back to 1 so the progress division stays valid
    val dataSize = (fileViewModel.media?.dataSize ?: 1L).let { if (it == 0L) 1L else it }
    val file = inputStreamToTmpFile(
        DralaDexApplication.getApplication().cacheDir,
        inputStream,
        fileViewModel.title,
        {
            // Progress is the reported amount divided by dataSize, e.g. 512 of 2048 gives 0.25;
            // with the fallback of 1 the raw amount itself is stored.
            loadingForOpenIn.value = (it.toFloat() / dataSize.toFloat())
            Log.d("${loadingForOpenIn.value}")
        }
    )

    if (file != null) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        val uriForFile = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".file.provider",
            file
        )
        // Marks completion even if the reported amounts never reached dataSize.
        loadingForOpenIn.value = 1f

        val openURL = Intent(Intent.ACTION_VIEW)
        openURL.type = fileViewModel.mimetype
        openURL.setDataAndType(uriForFile, fileViewModel.mimetype)
        openURL.putExtra(Intent.EXTRA_STREAM, uriForFile);
        // Without this grant the chosen app cannot read the content URI.
        openURL.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ContextCompat.startActivity(
            context,
            Intent.createChooser(openURL, context.getString(R.string.common_open_in)),
            null
        )
    }
}
