/*
 * Handles a single tap on an event's media. Premium accounts see the event's first media in a
 * details dialog, and everyone else is offered a premium upgrade.
 */
package com.draladex.app.timetables

import android.view.View
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.premium.Features
import com.draladex.util.ui.OnDoubleClickListener
import com.dranero.fiz.api.event.IEvent

internal class MediaClickListener(private val finalEvent: IEvent, private val activity: TimetableEventDetailActivity) : OnDoubleClickListener() {
    override fun onSingleClick(v: View) {
        // Only the first media is used, and only if it exists and has a name; otherwise the tap
        // does nothing.
        if (finalEvent.medias != null && finalEvent.medias.size > 0 && finalEvent.medias[0].name != null) {
            val premium = activity.mAccountStateBean.premium
            // Any one of the three premium flags is enough to open the dialog.
            if (premium.isFWPremiumPopup || premium.isOrangePremiumPopup || premium.isDTelecomPremium) {
                val dlg = MediaDetailsDialog(finalEvent.medias[0], null)
                dlg.show(activity.supportFragmentManager, "showMedia")
            } else {
                activity.suggestPremium(Features.Feature.FILER)
            }
        }
    }

    /**
     * Double taps are ignored.
     */
    override fun onDoubleClick(v: View) {
        // pass
    }
}
