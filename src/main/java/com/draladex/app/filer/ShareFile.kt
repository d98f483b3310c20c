/*
 * Gets an input stream for the file's picture URL, copies it into a temp file under the app cache
 * while writing progress into loadingForShare, then opens a share chooser for it through a
 * FileProvider URI. If no stream is returned, an error toast is shown on the main thread.
 */
package com.draladex.app.filer

import android.content.ClipData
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
import com.draladex.util.log.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareFile(model: FileManagerFolderItemViewModel.FileManagerFileViewModel, context: Context, loadingForShare: MutableState<Float>) {

	// Without media or a picture URL there is nothing to share, so it returns quietly.
	val url = model.media?.pictureUrl ?: return
	val file = Uri.parse(url.toString())
	val inputStream = downloadFileToInputStream(file)
	if (inputStream == null) {
		withContext(Dispatchers.Main) {
			showCommonError(context)
		}
		return
	}
	// A null first element also ends the share, but without the error toast.
	inputStream.first ?: return

	// Keeps the progress division below from dividing by zero: a null or 0 size becomes 1.
	val fileSize = (model.media.dataSize ?: 1L).run { if (this == 0L) 1L else this }
	// Adds an extension only when the title has none, e.g. title "report" with mimetype
	// application/pdf gives "pdf", prefixed to ".pdf".
	val postFixType = if (!model.title.contains(".")) {
		MimeTypeMap.getSingleton().getExtensionFromMimeType(model.mimetype)?.prependIndent(".") ?: ""
	} else ""

	val tmpFile = inputStreamToTmpFile(DralaDexApplication.getApplication().cacheDir,
		inputStream.first!!, model.title + postFixType) { bytesWrite ->
			val progress = bytesWrite.toFloat() / fileSize.toFloat()
			loadingForShare.value = progress
			Log.d("${loadingForShare.value}")
		}
	tmpFile?.let { fileShare ->
		val newFileUri: Uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".file.provider", fileShare)
		loadingForShare.value = 1f
		AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FileShared)
		val shareIntent = Intent(Intent.ACTION_SEND).apply {
			type = model.mimetype
			// The ClipData carries the URI so the read grant below reaches the app picked in the
			// chooser.
			clipData = ClipData(model.title, arrayOf(model.mimetype), ClipData.Item(newFileUri))
			putExtra(Intent.EXTRA_STREAM, newFileUri)
			addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		}
		ContextCompat.startActivity(context, Intent.createChooser(shareIntent, context.getString(R.string.common_share)), null)
	}
}
