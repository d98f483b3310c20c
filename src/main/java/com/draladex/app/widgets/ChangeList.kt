/*
 * When the widget's change-list control is tapped, opens ChangeListDialogWidgetActivity with the
 * widget's integer id, resolved from the GlanceId, in EXTRA_APPWIDGET_ID.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import com.draladex.appwidget.ChangeListDialogWidgetActivity
import java.util.Random

class ChangeList : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {

        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        val intent = Intent(context, ChangeListDialogWidgetActivity::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Needed because the callback's Context need not be an Activity, and starting an activity
        // from such a context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The action is one of 100 strings, 0_action to 99_action, chosen at random per tap.
        intent.action = "${Random().nextInt(100)}_action"
        context.startActivity(intent)

    }
}
