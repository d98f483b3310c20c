/*
 * Opens the event's picture full-screen on a single tap by passing its URL string to the photo
 * viewer activity.
 */
package com.draladex.app.timetables

import android.content.Intent
import android.view.View
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.util.PictureUtil
import com.draladex.util.ui.OnDoubleClickListener
import com.dranero.fiz.api.event.IEvent

internal class PictureClickListener(private val finalEvent: IEvent, private val activity: TimetableEventDetailActivity) : OnDoubleClickListener() {
    override fun onSingleClick(v: View) {
        val imageUrlStr = PictureUtil.getPictureUrlStr(finalEvent)
        val intent = Intent(activity, PhotoViewerActivity::class.java)
        intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, imageUrlStr)
        activity.startActivity(intent)
    }

    /**
     * Double taps do nothing.
     */
    override fun onDoubleClick(v: View) {
        // pass
    }
}
