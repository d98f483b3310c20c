/*
 * Opens the timetable widget's configuration screen from a widget tap. Each supported action
 * parameter is copied into the intent as an extra, and the activity is started in a way that
 * reuses a running instance.
 */
package com.draladex.app.widgets

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import java.io.Serializable

/**
 * Glance click callback. It passes no fixed extras, so any widget id must arrive as an action
 * parameter.
 */
class LaunchTimetableConfigureAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val widgetIntent = Intent(
            context,
            TimetableWidgetConfigureActivity::class.java
        )
        // Each parameter is stored under its key's name. The typed branches come before
        // Serializable, and values of unsupported types are left out.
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
        // SINGLE_TOP combined with CLEAR_TOP reuses an existing configuration activity, which
        // receives the new extras in onNewIntent. NEW_TASK allows the launch from a non-Activity
        // context.
        widgetIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        context.startActivity(widgetIntent)
    }

}
