package com.draladex.app.widgets

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.currentState
import com.draladex.DralaDexApplication

class TasklistWidget : GlanceAppWidget() {
	/**
	 * Binds this widget to the per-widget DataStore files defined in
	 * TasklistWidgetStateDefinition.
	 */
	override val stateDefinition: TasklistWidgetStateDefinition
		get() = TasklistWidgetStateDefinition

	companion object {
		const val EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET"
		const val EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET"
	}
	/**
	 * Content is rebuilt from the stored widget state; currentState reads the value kept by
	 * stateDefinition.
	 */
	override suspend fun provideGlance(context: Context, id: GlanceId) {
		provideContent {
			val darkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
			val data = currentState<TasklistWidgetData>()

			// Day and night colors both follow the app's own dark-mode setting, so the system
			// night theme never changes this background.
			TasklistWidgetContent(
				GlanceModifier.appWidgetBackground()
					.background(
						ColorProvider(
							day = if (darkMode) Color.Black else Color.White,
							night = if (darkMode) Color.Black else Color.White
						)
					)
					.appWidgetBackgroundCornerRadius()
					.cornerRadius(24.dp),
				context,
				data,
				id,
				darkMode
			)

		}
	}
}
