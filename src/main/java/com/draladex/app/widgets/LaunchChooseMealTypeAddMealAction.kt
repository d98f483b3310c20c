/*
 * Opens the meal type selection dialog activity from the meal planner widget. It first reads the
 * widget's stored state and continues only if that state has settings. In that case it forwards
 * the action parameters, the settings and a clearstack flag to the activity.
 */
package com.draladex.app.widgets

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.getAppWidgetState
import com.draladex.app.mealplanner.dialogs.ActivitySelectMealTypeFromWidget
import java.io.Serializable

/**
 * Glance click callback for the widget's add-meal control.
 */
class LaunchChooseMealTypeAddMealAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Reads the persisted state for this glance instance. The cast throws if the stored state
        // is not a MealplannerWidgetData.
        val data = getAppWidgetState(
            context, MealplannerWidgetStateDefinition,
            glanceId
        ) as MealplannerWidgetData
        val settings = data.settings
        // With no saved settings, for example on an unconfigured widget, the click does nothing.
        if(settings != null) {
            val mySpecificActivityIntent = Intent(context, ActivitySelectMealTypeFromWidget::class.java)
            // Parameters are copied by key name. Because String, Boolean and Int come first, they
            // keep their typed overloads, and values of any other type are skipped.
            for ((key, value) in parameters.asMap()) {
                when (value) {
                    is String -> {
                        mySpecificActivityIntent.putExtra(key.name, value)
                    }

                    is Boolean -> {
                        mySpecificActivityIntent.putExtra(key.name, value)
                    }

                    is Int -> {
                        mySpecificActivityIntent.putExtra(key.name, value)
                    }

                    is Serializable -> {
                        mySpecificActivityIntent.putExtra(key.name, value)
                    }

                    is Parcelable -> {
                        mySpecificActivityIntent.putExtra(key.name, value)
                    }
                }
            }
            // This is put after the loop, so it overrides any parameter that is also named
            // "settings".
            mySpecificActivityIntent.putExtra("settings", settings)
            mySpecificActivityIntent.putExtra("clearstack", true)
            // CLEAR_TOP removes any activities above an existing instance of the dialog activity
            // in its task.
            mySpecificActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(mySpecificActivityIntent)
        }
    }

}
