/*
 * Wraps the activity's email import banner tap handler as a no-argument function that can be
 * passed as a callback.
 */
package com.draladex.app.event.edit

class EventEditEmailImportBannerTap(private val activity: EventEditActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.onEmailImportBannerTapped()
    }
}
