package com.draladex.app.widgets

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.fillMaxSize
import androidx.glance.state.GlanceStateDefinition
import com.draladex.DralaDexApplication
import com.draladex.R

/**
 * Glance home-screen widget for the meal planner; its state comes from
 * MealplannerWidgetStateDefinition as MealplannerWidgetData.
 */
class MealplannerWidget : GlanceAppWidget() {
    override val stateDefinition: GlanceStateDefinition<*>?
        get() = MealplannerWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Read on every composition, so the background follows the app's current dark-mode
            // flag.
            val isDarkTheme: Boolean = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode
            // Only holds because stateDefinition supplies MealplannerWidgetData; any other state
            // type throws ClassCastException here.
            val data = (LocalState.current as MealplannerWidgetData)

            val modifierBackground = GlanceModifier
                .fillMaxSize()
                .background(
                    ImageProvider(
                        if (!isDarkTheme) R.drawable.shape_widget_background
                        else R.drawable.shape_widget_background_dark
                    )
                )
                .appWidgetBackground()
                .cornerRadius(24.dp)

            MealplannerWidgetContent(modifierBackground, context, data, id, isDarkTheme)
        }
    }

    /**
     * Intent extra keys flagging a launch from this widget.
     */
    companion object {
        const val EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET"
        const val EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET"
    }
}
