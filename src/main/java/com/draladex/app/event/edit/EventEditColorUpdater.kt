/*
 * Copies the activity's current event color into one Compose state and a freshly computed default
 * color into the other, so UI reading those states redraws whenever update is called.
 */
package com.draladex.app.event.edit

import androidx.compose.runtime.MutableState
import com.draladex.util.EventUtil

class EventEditColorUpdater(
    private val activity: EventEditActivity,
    private val eventColor: MutableState<String?>,
    private val eventDefaultColor: MutableState<String>
) {
    fun update() {
        eventColor.value = activity.mEventColor
        eventDefaultColor.value = EventUtil.getInstance().calculateEventDefaultColor(
            activity, activity.mAssigneeAccountIdList, activity.mExtendedFamily,
            activity.calendarBean
        )
    }
}
