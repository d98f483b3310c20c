/*
 * Opens the timetable screen from a widget tap. The intent carries the widget id, the timetable
 * parameter and the current family scope. Every supported action parameter is then copied in as an
 * extra before the activity starts in a new task.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.multifamily.MultiFamilyManager
import java.io.Serializable
import java.util.Random

/**
 * Glance click callback. It passes the family scope under the extra key that the event detail
 * screen defines.
 */
class GoToTimetableDetails : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // This lookup needs the widget to still be bound to this GlanceId.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)

        val widgetIntent = Intent(
            context,
            TimeTableActivity::class.java
        )
        widgetIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        // If the parameters hold no value for timetableKey, the extra is still put, with a null
        // value.
        widgetIntent.putExtra("timetable", parameters[timetableKey])
        widgetIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        // The scope is read from the multi-family manager when the click happens.
        widgetIntent.putExtra(
            EventDetailActivity.EXTRA_EVENT_FAMILYID, MultiFamilyManager.get().getFamilyScope()
        )

        // This runs after the fixed extras, so a parameter with the same key name replaces them.
        // String, Boolean and Int reach their own overloads before the Serializable branch. Other
        // types are ignored.
        for ((key, value) in parameters.asMap()) {
            when (value) {
                is String -> {
                    widgetIntent.putExtra(key.name, value)
                }

                is Boolean -> {
                    widgetIntent.putExtra(key.name, value)
                }

                is Int -> {
                    widgetIntent.putExtra(key.name, value)
                }

                is Serializable -> {
                    widgetIntent.putExtra(key.name, value)
                }

                is Parcelable -> {
                    widgetIntent.putExtra(key.name, value)
                }
            }
        }
        val random = Random()
        val randomNumber = random.nextInt(100)
        // The action becomes "N_action", with N chosen from 0..99 at each click.
        widgetIntent.action = "${randomNumber}_action"
        context.startActivity(widgetIntent)
    }
}
