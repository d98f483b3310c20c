/*
 * The states of a thumbnail load: loading, a loaded bitmap, or failure.
 */
package com.draladex.app.filer

import android.graphics.Bitmap

/** Result of loading a thumbnail. */
internal sealed class ThumbnailResult {
    object Loading : ThumbnailResult()
    class Success(val bitmap: Bitmap) : ThumbnailResult()
    object Error : ThumbnailResult()
}
