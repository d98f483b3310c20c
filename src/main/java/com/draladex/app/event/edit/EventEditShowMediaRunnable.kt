/*
 * Runnable that shows the activity's event media, so the display can be posted to the UI thread.
 */
package com.draladex.app.event.edit

class EventEditShowMediaRunnable(private val activity: EventEditActivity) : Runnable {
    override fun run() {
        activity.showEventMedia()
    }
}
