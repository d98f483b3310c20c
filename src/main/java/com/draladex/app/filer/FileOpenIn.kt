/*
 * Downloads the media behind a file entry, copies it into the app cache and offers it to other
 * apps through a chooser. Copy progress goes into the shared loadingForOpenIn state as a fraction
 * of the reported data size. Once the file is exposed as a FileProvider content URI, the progress
 * is set to 1. A failed download shows a common error on the main thread, while a missing URL or
 * stream ends the call without one.
 */
package com.draladex.app.filer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.util.log.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Keeps a file name as a single entry of its folder: path separators become underscores
 * and the "." / ".." names are replaced.
 */
private fun singleEntryFileName(name: String): String =
    name.replace(File.separatorChar, '_').takeIf { it != "." && it != ".." } ?: "_"

suspend fun openFileInExternalApp(
    model: FileManagerFileViewModel,
    context: Context,
    loadingForOpenIn: MutableState<Float>,
) {
    val url = model.media?.pictureUrl ?: return
    val downloaded = downloadFileToInputStream(
        Uri.parse(url.toString())
    )
    if (downloaded == null) {
        // the download failed: handled on the main thread
        withContext(Dispatchers.Main) {
            showCommonError(context)
        }
        return
    }
    // A null or zero dataSize becomes 1, so the progress division never divides by zero; with
    // dataSize 0, a callback value of 500 gives progress 500.
    val file = downloaded.first?.let { inFile ->
        val fileSize = (model.media.dataSize ?: 1L).takeIf { fSize ->
            fSize != 0L
        } ?: 1L
        val extension = when {
            // A title such as "report.pdf" is used as it is, while "notes" with mimetype
            // text/plain becomes "notes.txt".
            model.title.contains(".") -> {
                ""
            }
            // the title has no extension: take it from the mimetype
            else -> {
                MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(model.mimetype)
                    ?.prependIndent(".")
                    .orEmpty()
            }
        }
        // Sanitizing the name keeps a title like "a/b" as the single entry "a_b" inside cacheDir.
        inputStreamToTmpFile(
            DralaDexApplication.getApplication().cacheDir,
            inFile,
            singleEntryFileName(model.title + extension)
        ) { value ->
            loadingForOpenIn.value = value.toFloat() / fileSize.toFloat()
            Log.d("${loadingForOpenIn.value}")
        }
    } ?: return
    // export the cacheFile as content uri shared with any app
    val outUri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".file.provider",
        file
    )
    loadingForOpenIn.value = 1f
    AnalyticsHelperFactory.get().trackEvent(
        AnalyticEvents.FileViewed(model.mimetype)
    )
    Intent(Intent.ACTION_VIEW).also { intent ->
        // Explicitly state the sharedFile mimeType
        intent.setType(model.mimetype)
        // setType clears any data, so the URI must be set together with the type here.
        intent.setDataAndType(
            outUri,
            model.mimetype
        )
        intent.putExtra(
            Intent.EXTRA_STREAM,
            outUri
        )
        // The read grant lets the chosen app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                intent,
                context.getString(R.string.common_open_in)
            ),
            null
        )
    }
}
