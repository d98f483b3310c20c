/*
 * Moves the widget's stored date range one week earlier, keeping all other stored fields, then
 * redraws the widget.
 */
package com.draladex.app.widgets

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.updateAppWidgetState
import java.util.Calendar

class PreviousWeekClickAction : ActionCallback {
	override suspend fun onAction(
		context: Context,
		glanceId: GlanceId,
		parameters: ActionParameters,
	) {
		updateAppWidgetState(context, MealplannerWidgetStateDefinition, glanceId) { prefs ->
			val newStart = Calendar.getInstance()
			newStart.time = prefs.dateStart.time
			// Subtracting days crosses month and year boundaries, so a start of Jan 3 becomes Dec
			// 27 of the prior year.
			newStart.add(Calendar.DAY_OF_MONTH, -7)
			val newEnd = Calendar.getInstance()
			newEnd.time = prefs.dateEnd.time
			newEnd.add(Calendar.DAY_OF_MONTH, -7)
			MealplannerWidgetData(
				prefs.familyId,
				prefs.syncedDishes,
				prefs.settings,
				prefs.allRecipes,
				prefs.mealList,
				newStart,
				newEnd,
			)
		}
		// The redraw is requested only after the earlier range has been written to state.
		MealplannerWidget().update(context, glanceId)
	}
}
