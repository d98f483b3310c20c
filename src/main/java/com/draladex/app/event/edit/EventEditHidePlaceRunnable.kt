/*
 * Hides the activity's place container if it exists; EventEditPlaceCallback posts this when a
 * place cannot be loaded.
 */
package com.draladex.app.event.edit

import android.view.View

class EventEditHidePlaceRunnable(private val activity: EventEditActivity) : Runnable {
    override fun run() {
        if (activity!!.conPlace != null) {
            activity.conPlace!!.visibility = View.GONE
        }
    }
}
