/*
 * Handles a tap on the widget outside any event by switching the family scope to the tapped
 * widget's family, opening BirthdayTrackerActivity and then redrawing all instances of the widget.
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
import com.draladex.multifamily.MultiFamilyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpecialDayTrackerWidgetLaunchHomeActivityAction : ActionCallback {

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val familyId = parameters[SpecialDayTrackerWidget.keyFamilyId]
        // The scope is switched before startActivity, so it is already set when the activity is
        // launched.
        MultiFamilyManager.get().setFamilyScope(familyId)

        val intent = Intent(context, BirthdayTrackerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

        withContext(Dispatchers.Main) {
            val manager = GlanceAppWidgetManager(context)
            SpecialDayTrackerWidget().updateAll(context)
        }
    }
}
