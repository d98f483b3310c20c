package com.draladex.util.media

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Virtual documents (e.g. a cloud provider's native documents) have no byte stream of their own:
 * they can only be opened converted to one of the types their provider offers.
 */
class VirtualMediaHelper {

    /** The content of a virtual document converted to [mimeType]. */
    class VirtualFileStream(val inputStream: InputStream?, val mimeType: String)

    companion object {

        /** True for a document uri whose provider flags it as virtual. */
        fun isVirtualFile(uri: Uri, context: Context): Boolean {
            if (!DocumentsContract.isDocumentUri(context, uri)) {
                return false
            }
            context.contentResolver.query(
                uri, arrayOf(DocumentsContract.Document.COLUMN_FLAGS), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val flags = cursor.getInt(0)
                    return flags and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT != 0
                }
            }
            return false
        }

        /**
         * Opens the document as the first type the provider offers that matches [mimeTypeFilter].
         * @throws FileNotFoundException when the provider offers no such type
         */
        fun getInputStreamForVirtualFile(uri: Uri, mimeTypeFilter: String, context: Context): VirtualFileStream {
            val resolver = context.contentResolver
            val openableMimeTypes = resolver.getStreamTypes(uri, mimeTypeFilter)
            if (openableMimeTypes.isNullOrEmpty()) {
                throw FileNotFoundException("No stream of type $mimeTypeFilter for $uri")
            }
            val mimeType = openableMimeTypes[0]
            val stream = resolver.openTypedAssetFileDescriptor(uri, mimeType, null)?.createInputStream()
            return VirtualFileStream(stream, mimeType)
        }
    }
}
