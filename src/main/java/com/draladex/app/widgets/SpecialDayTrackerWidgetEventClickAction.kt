/*
 * Handles a tap on an event in the special-day widget by reading the event, occurrence and family
 * ids from the action parameters and switching the family scope. It then opens
 * BirthdayTrackerActivity on that event inside the family's special-days calendar, and finally
 * redraws every instance of the widget on the main thread.
 */
package com.draladex.app.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.updateAll
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.common.MetaId
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpecialDayTrackerWidgetEventClickAction : ActionCallback {

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val eventMetaId = parameters[SpecialDayTrackerWidget.keyEventMaster]
        val occurenceMetaId = parameters[SpecialDayTrackerWidget.keyEventOcurrence]
        val familyId = parameters[SpecialDayTrackerWidget.keyFamilyId]
        MultiFamilyManager.get().setFamilyScope(familyId)
        if (eventMetaId != null) {
            val intent = Intent(context, BirthdayTrackerActivity::class.java)
            // familyId!! throws if an event id arrives without a family id.
            intent.putExtra(
                EventDetailActivity.EXTRA_EVENT_CALENDAR_ID,
                EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(familyId!!) as Serializable,
            )
            val oMetaId = MetaId.parse(eventMetaId, false)
            // The id passed to the activity keeps the master event's type, owner and object id,
            // but its fourth argument is the occurrence id, which is null when the tap carried
            // none.
            IntentUtil.setId(
                intent,
                MetaId(
                    oMetaId.type,
                    oMetaId.ownerId,
                    oMetaId.objectId,
                    occurenceMetaId?.toLong(),
                ),
            )
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, occurenceMetaId as Serializable?)
            // NEW_TASK is needed because the activity is started from a widget callback context.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        // The redraw runs even when no event id was passed and no activity was started.
        withContext(Dispatchers.Main) {
            val manager = GlanceAppWidgetManager(context)
            SpecialDayTrackerWidget().updateAll(context)
        }
    }
}
