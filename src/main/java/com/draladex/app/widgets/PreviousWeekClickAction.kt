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
			val c1 = Calendar.getInstance()
			// New Calendars are used so adding days leaves the stored dates untouched; add() rolls
			// across month and year, e.g. 3 March minus 7 gives 24 February.
			c1.time = prefs.dateStart.time
			c1.add(Calendar.DAY_OF_MONTH, -7)
			val c2 = Calendar.getInstance()
			c2.time = prefs.dateEnd.time
			c2.add(Calendar.DAY_OF_MONTH, -7)
			MealplannerWidgetData(
				prefs.familyId,
				prefs.syncedDishes,
				prefs.settings,
				prefs.allRecipes,
				prefs.mealList,
				c1,
				c2,
			)
		}
		// The redraw runs only after the state write finishes, so it reads the earlier week.
		MealplannerWidget().update(context, glanceId)
	}
}
