/*
 * Opens the timetable event detail screen when a widget element is tapped. It builds an explicit
 * intent that carries the widget id, the timetable and event occurrence parameters, and the
 * current family scope. It then copies every action parameter of a supported type into the intent
 * as an extra and starts the activity.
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
import com.draladex.app.timetables.TimetableEventDetailActivity
import com.draladex.multifamily.MultiFamilyManager
import java.io.Serializable
import java.util.Random

/**
 * Glance action callback, run when the bound widget element is clicked.
 */
class GoToEventDetails : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Converts Glance's id into the platform app widget id that the activity receives.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)

        val widgetIntent = Intent(
            context,
            TimetableEventDetailActivity::class.java
        )
        widgetIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        // NEW_TASK is needed because the activity is started from a non-Activity context.
        widgetIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )

        // Set before the generic loop below, so a parameter whose key name matches an extra set
        // here would overwrite that value.
        widgetIntent.putExtra("timetable", parameters[timetableKey])
        widgetIntent.putExtra(
            EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, parameters[eventKey]
        )
        // The family scope is read at the moment of the click, not when the widget was drawn.
        widgetIntent.putExtra(
            EventDetailActivity.EXTRA_EVENT_FAMILYID, MultiFamilyManager.get().getFamilyScope()
        )

        // String, Boolean and Int are matched before Serializable, which they also implement, so
        // they use their own putExtra overloads. A value of any other type is silently skipped.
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
        // The action becomes "N_action" with N from 0 to 99, so two taps can produce the same
        // action.
        widgetIntent.action = "${randomNumber}_action"
        context.startActivity(widgetIntent)
    }
}
