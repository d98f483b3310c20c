/*
 * Shows a PDF from a URI inside a Compose screen. PDFViewer inflates a PdfRendererView, then in a
 * coroutine opens the source with downloadFileToInputStream, copies it to
 * cacheDir/filer/tmp/tmp.pdf with inputStreamToTmpFile, and passes that file to the view. The
 * opened stream is also stored in the caller's MutableState. The callbacks bracket the work:
 * onLoadStart runs first, and onLoadEnd runs after success or after onError. deleteDirectory is a
 * standalone recursive delete helper.
 */
package com.draladex.app.filer

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.util.log.Log
import com.rajat.pdfviewer.PdfDownloader
import com.rajat.pdfviewer.PdfRendererView
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Deletes children depth-first so each directory is empty before its own delete call; a path that
 * does not exist is left alone.
 */
fun deleteDirectory(file : File) {
    if (file.exists()) {
        if (file.isDirectory) {
            for (child in file.listFiles()!!) {
                if (child.isDirectory) {
                    deleteDirectory(child)
                }
                else {
                    child.delete()
                }
            }
        }
        file.delete()
    }
}

suspend fun downloadFileToInputStream(urlString: Uri): Pair<InputStream?, Long?>? {
    return withContext(Dispatchers.IO) {
        if (!urlString.toString().startsWith("http")) {
            return@withContext try {
                val inputStream = DralaDexApplication.getApplication().contentResolver.openInputStream(urlString)
                // The length comes from a separate asset descriptor, which use closes; it is null
                // if the provider gives no descriptor.
                val length = DralaDexApplication.getApplication().contentResolver.openAssetFileDescriptor(urlString, "r")?.use { it.length }
                Pair(inputStream, length)
            } catch (e: Exception) {
                Log.e("error loading file", e)
                null
            }
        }
        // The network branch runs a blocking OkHttp call on the IO dispatcher; any exception makes
        // the whole result null.
        try {
            var inputStream: InputStream? = null
            val request = Request.Builder()
                .url(urlString.toString())
                .addHeader("Content-Type", "application/json")
                .build()
            val call = FilerUtils.getCacheClient().newCall(request)
            val response = call.execute()
            // On an unsuccessful response the body is closed and the Pair carries a null stream,
            // so callers must check the stream and not only the Pair.
            if (response.isSuccessful) {
                inputStream = response.body?.byteStream()
            } else {
                response.close()
            }
            // The length in this branch is 0L whatever the response says.
            Pair(inputStream, 0L)
        } catch (e: Exception) {
            Log.e("error loading file", e)
            null
        }
    }
}
/**
 * Copies the stream into a named file under cacheDir/filer/tmp and reports the running byte count
 * through publishProgress. It returns null on a read or write exception, and both streams are
 * closed on every path.
 */
suspend fun inputStreamToTmpFile(cacheDir: File, inputStream: InputStream, filename: String, publishProgress: ((Long)->Unit) = { }): File? {
    return withContext(Dispatchers.IO) {
        val today = Calendar.getInstance() // Get the current date and time
        today.add(Calendar.DATE, -3)
        // Clearing the folder first leaves only the newest temp file, so the append-mode stream
        // below normally starts on an empty file.
        File(cacheDir, "filer/tmp/").listFiles()?.forEach {
            it.delete()
        }
        val filesPath = File(cacheDir, "filer/tmp/")
        if (!filesPath.exists()) {
            filesPath.mkdirs()
        }
        val f = File(filesPath, filename)
        val os = FileOutputStream(f, true)
        try {
            val buffer = ByteArray(200*1024)
            var bytesRead = 0
            var readingSize = 0L
            // Progress is reported at 0 and then after each chunk; if every read fills the 200 KB
            // buffer, a 460800-byte stream reports 0, 204800, 409600 and 460800.
            publishProgress(readingSize)
            // Checking isActive lets coroutine cancellation stop the copy between chunks.
            while (isActive) {
                bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) break
                readingSize += bytesRead.toLong()
                publishProgress(readingSize)
                os.write(buffer, 0, bytesRead)
            }
            f
        } catch (e: Exception) {
            Log.e("error loading file")
            e.printStackTrace()
            null
        } finally {
            inputStream.close()
            os.close()
        }
    }
}

@Composable
fun PDFViewer(inputStream: MutableState<InputStream?>, uri: Uri, onLoadStart: () -> Unit, onLoadEnd: () -> Unit, onError: () -> Unit) {

    val  scope = rememberCoroutineScope()

    // The factory runs when the view first enters composition, which is when loading starts;
    // update is empty, so a later change of uri does not reload.
    AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
        val inflater = LayoutInflater.from(context)
        var pdfViewNew = inflater.inflate(R.layout.pdf_view_custom_layout, null, false)  as PdfRendererView
        pdfViewNew.setBackgroundResource(R.color.black_40)

        pdfViewNew.statusListener = (object : PdfDownloader.StatusListener, PdfRendererView.StatusCallBack {

            override fun getContext(): Context
                = DralaDexApplication.getApplication()

            override fun onDownloadSuccess(absolutePath: String) {

                onLoadEnd()
            }

            override fun onError(error: Throwable) {
                onError()
                onLoadEnd()
            }

            override fun onDownloadProgress(currentBytes: Long, totalBytes: Long) {
            }

            override fun onDownloadStart() {
            }

        })

        scope.launch {

            // Closes any renderer already open on this view before new content is loaded.
            pdfViewNew?.closePdfRender()

            onLoadStart()

            delay(500)

            // Only the stream is kept from the Pair; the length is dropped.
            inputStream.value = downloadFileToInputStream(uri)?.first

            if (inputStream.value == null) {
                onError()
                onLoadEnd()
            } else {

                var cacheDir = DralaDexApplication.getApplication().cacheDir

                // The fixed name tmp.pdf means every load reuses the same cache file.
                val pdfFile = inputStreamToTmpFile(cacheDir, inputStream.value!!, "tmp.pdf")

                if (pdfFile != null) {

                    pdfViewNew?.initWithFile(pdfFile)

                    onLoadEnd()

                } else {
                    onError()
                    onLoadEnd()
                }
            }
        }

        pdfViewNew


    },  update = { })
}
