/*
 * Builds small thumbnails for remote PDFs and videos on the IO dispatcher and keeps them in one
 * shared in-memory LRU cache. A PDF is first saved to the app cache directory, then its first page
 * is rendered. A video frame is read from the URL. Keys carry a kind prefix, and a failure returns
 * null without caching it, so later calls try again.
 */
package com.draladex.app.filer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import androidx.collection.LruCache
import com.draladex.DralaDexApplication
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Generates and caches PDF thumbnails (first page) and video thumbnails (first frame).
 */
object ThumbnailCache {

    private const val MAX_ENTRIES = 50

    /**
     * Without an overridden sizeOf, capacity counts bitmaps, not bytes.
     */
    private val memoryCache = object : LruCache<String, Bitmap>(MAX_ENTRIES) {}
    /**
     * A getter, so mkdirs runs on each access and recreates the folder if it was removed.
     */
    private val tempDir: File get() = File(DralaDexApplication.getApplication().cacheDir, "thumbnails").apply { mkdirs() }

    suspend fun getPdfThumbnail(url: String): Bitmap? = withContext(Dispatchers.IO) {
        val cacheKey = "pdf:$url"
        memoryCache.get(cacheKey)?.let { return@withContext it }
        var pfd: ParcelFileDescriptor? = null
        var renderer: PdfRenderer? = null
        var page: PdfRenderer.Page? = null
        try {
            val response = FilerUtils.getCacheClient().newCall(Request.Builder().url(url).build()).execute()
            if (!response.isSuccessful) {
                response.close(); return@withContext null
            }
            // Repeat downloads of a URL overwrite the same file.
            val tempFile = File(tempDir, "pdf_${url.hashCode()}.pdf")
            response.body?.byteStream()?.use { input ->
                FileOutputStream(tempFile).use { output -> input.copyTo(output) }
            }
                ?: return@withContext null
            pfd = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = PdfRenderer(pfd)
            page = renderer.openPage(0)
            val maxDim = 200
            // Longer side becomes 200 pixels: a 600x800 page gives scale 0.25 and a 150x200
            // bitmap.
            val scale = maxDim.toFloat() / maxOf(page.width, page.height).coerceAtLeast(1)
            val bmp = Bitmap.createBitmap(
                (page.width * scale).toInt().coerceAtLeast(1),
                (page.height * scale).toInt().coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            // White fill first, so blank page areas are not left transparent.
            bmp.eraseColor(Color.WHITE)
            page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            memoryCache.put(cacheKey, bmp)
            bmp
        } catch (_: Exception) {
            null
        } finally {
            // Closed in reverse order of opening, each close wrapped so one failure cannot skip
            // the rest.
            runCatching { page?.close() }
            runCatching { renderer?.close() }
            runCatching { pfd?.close() }
        }
    }

    suspend fun getVideoThumbnail(url: String): Bitmap? = withContext(Dispatchers.IO) {
        val cacheKey = "video:$url"
        memoryCache.get(cacheKey)?.let { return@withContext it }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(url, mapOf())
            // Asks for the sync frame closest to time zero.
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            if (frame != null) memoryCache.put(cacheKey, frame)
            frame
        } catch (_: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}
