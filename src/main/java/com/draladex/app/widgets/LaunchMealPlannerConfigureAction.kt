/*
 * Opens the meal planner widget's configuration screen from a tap on the widget. Each supported
 * action parameter is copied into the intent as an extra, and the activity is started so that it
 * reuses a running instance where possible.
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
 * Glance click callback. The widget id reaches the configuration screen only if it was supplied as
 * an action parameter.
 */
class LaunchMealPlannerConfigureAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val widgetIntent = Intent(
            context,
            MealplannerWidgetConfigureActivity::class.java
        )
        // Extras are named after the parameter keys. Values that are not a String, Boolean, Int,
        // Serializable or Parcelable are skipped.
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
        // With SINGLE_TOP and CLEAR_TOP together, a configuration screen already in the task is
        // brought forward and gets the intent through onNewIntent instead of being recreated.
        widgetIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        context.startActivity(widgetIntent)
    }

}
