/*
 * Opens the main meal planner screen from the widget. Every action parameter of a supported type
 * is copied into the intent as an extra, and the activity is started with flags that reuse the
 * existing stack.
 */
package com.draladex.app.widgets

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.draladex.app.mealplanner.MealPlannerActivity
import java.io.Serializable

/**
 * Glance click callback. It adds no widget id or other fixed extras.
 */
class LaunchMealPlannerAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val widgetIntent = Intent(
            context,
            MealPlannerActivity::class.java
        )
        // Key names become extra names. String, Boolean and Int are checked before Serializable so
        // they are stored with their own types, and values of any other type are dropped.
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
        // NEW_TASK is required when starting from a non-Activity context. CLEAR_TOP closes any
        // activities stacked above a running MealPlannerActivity.
        widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(widgetIntent)
    }

}
