package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.widgets.MealplannerWidgetConfigureActivity
import com.draladex.app.widgets.MealplannerWidgetReceiver
import com.draladex.app.widgets.TimetableSelectorActivity
import com.draladex.app.widgets.TimetableWidgetConfigureActivity
import com.draladex.app.widgets.TimetableWidgetReceiver
import com.draladex.premium.PremiumTestSupport
import com.draladex.timetables.createTimetable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the premium week widgets (meal planner, timetable), set up by a paid member. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsPremiumWeekTest {
    @Test
    fun addTheWeekWidgets() {
        val email = "week${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        startWorkManager(d)
        val manager = AppWidgetManager.getInstance(d.app)
        fun shown(id: Int) = shadowOf(manager).getViewFor(id)?.let { v -> allTexts(v) } ?: emptyList()
        // the meal planner's week widget
        val meals = placeWidget(d.app, MealplannerWidgetReceiver::class.java)
        d.open(Intent(d.app, MealplannerWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, meals))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        d.until(40.0) { "Widget mealplanner empty state" in shown(meals) }
        assertTrue(shown(meals).toString(), "Mealplanner" in shown(meals) && "Widget mealplanner empty state" in shown(meals))
        // the timetable widget: a timetable made in the app, then the widget set up for it
        d.createTimetable("School")
        val week = placeWidget(d.app, TimetableWidgetReceiver::class.java)
        d.open(Intent(d.app, TimetableWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, week))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        d.until { d.activity is TimetableSelectorActivity }
        d.until { d.texts().contains("School") }.tap("School")
        d.until(40.0) { shown(week).any { "School" in it } }
        assertTrue(shown(week).toString(), shown(week).any { "School" in it })
    }
}
