/*
 * Runs on a worker thread after a media is picked. It builds the Media for the picked uri and
 * stores it on the edit activity. It then asks the UI thread to redraw the media area.
 */
package com.draladex.app.timetables

import android.content.Intent
import android.net.Uri
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaUtil

class PickedMediaThread internal constructor(private val uri: Uri, private val activity: TimetableEventEditActivity) : Thread() {
    override fun run() {
        super.run()
        val type = MediaUtil.getMediaType(uri)
        // If the persistable read permission cannot be taken, the error is ignored and the media
        // is still attached.
        try {
            // try persistable permission
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            // pass
        }
        activity.pickedMedia = Media(type, uri, null, activity, 0, false, MediaUtil.getFileName(uri, activity.contentResolver))
        // A newly picked media replaces any media chosen from the filer and cancels a pending
        // clear of the image.
        activity.mediaFromFiler = null
        activity.mClearImage = false
        Log.d("PICKMEDIA SHOW")
        // The fields above are written on this thread, and the view is refreshed only on the UI
        // thread.
        activity.runOnUiThread {
            activity.showEventMedia()
        }
    }
}
