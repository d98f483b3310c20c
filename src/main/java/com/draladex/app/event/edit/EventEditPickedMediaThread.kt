/*
 * Background thread that turns a picked media URI into the activity's pickedMedia and then posts
 * the media display to the UI thread.
 */
package com.draladex.app.event.edit

import android.content.Intent
import android.net.Uri
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaUtil

class EventEditPickedMediaThread(private val uri: Uri, private val activity: EventEditActivity) :
    Thread() {
    override fun run() {
        super.run()
        val mediaType = MediaUtil.getMediaType(uri)
        try {
            // A failure to keep read permission is ignored, so the media is still attached when
            // the provider grants no persistable access.
            activity.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: Exception) {
            //noop
        }
        activity.pickedMedia = Media(
            mediaType,
            uri,
            null,
            activity,
            0,
            false,
            MediaUtil.getFileName(uri, activity.contentResolver)
        )
        Log.d("PICKMEDIA SHOW")
        // pickedMedia is assigned before this post, so showEventMedia on the UI thread sees the
        // new media.
        activity.runOnUiThread(EventEditShowMediaRunnable(activity))
    }
}
