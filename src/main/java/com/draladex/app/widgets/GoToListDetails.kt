/*
 * Opens the task list screen from a widget tap. It builds an explicit intent that carries the
 * platform widget id, copies each supported action parameter into it as an extra, and starts the
 * activity in a new task.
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
import com.draladex.app.task.list.TaskListActivity
import java.io.Serializable
import java.util.Random

/**
 * Glance click callback. Unlike the event and timetable callbacks, it adds no family scope extra.
 */
class GoToListDetails : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // The Glance id is mapped to the platform app widget id so that the list screen can tell
        // which widget launched it.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)

        val widgetIntent = Intent(
            context,
            TaskListActivity::class.java
        )
        widgetIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        widgetIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )

        // Each parameter becomes an extra named after its key. The branch order keeps String,
        // Boolean and Int on their typed overloads, and values that are neither Serializable nor
        // Parcelable are dropped.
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
        // The action is set to "N_action" with N in 0..99.
        widgetIntent.action = "${randomNumber}_action"
        // Runs from the callback's non-Activity context, which is why NEW_TASK was added.
        context.startActivity(widgetIntent)
    }
}
