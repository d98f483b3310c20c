/*
 * When the widget's change-timetable control is tapped, opens ChangeTimetableDialogWidgetActivity,
 * which reads the widget id from EXTRA_APPWIDGET_ID to find the widget's GlanceId and stored
 * timetable.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import java.util.Random

class ChangeTimetable : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {

        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        val intent = Intent(context, ChangeTimetableDialogWidgetActivity::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Needed because the callback's Context need not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // One of 100 action strings, chosen at random per tap.
        intent.action = "${Random().nextInt(100)}_action"
        context.startActivity(intent)

    }


}
