package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.app.widgets.SpecialDayTrackerWidgetConfigureActivity
import com.draladex.app.widgets.SpecialDayTrackerWidgetReceiver
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a special-days widget set up for the circle shows its special days. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsSpecialDaysTest {
    @Test
    fun addASpecialDaysWidget() {
        val email = "days${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        d.open(Intent(d.app, BirthdayTrackerActivity::class.java))
        d.tap("Later").until { d.texts().contains("Special days empty state") }
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.bottom } }
        PremiumTestSupport.tapBeside(d, "Days create event dispatcher birthday")
        d.type("text", "Grandma Lou").tap("Save").until { d.texts().contains("Event day birthday: Grandma Lou") }
        startWorkManager(d)
        val manager = AppWidgetManager.getInstance(d.app)
        val id = placeWidget(d.app, SpecialDayTrackerWidgetReceiver::class.java)
        d.open(Intent(d.app, SpecialDayTrackerWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        fun shown() = shadowOf(manager).getViewFor(id)?.let { v -> allTexts(v) } ?: emptyList()
        d.until(40.0) { shown().any { "Grandma Lou" in it } }
        assertTrue(shown().toString(), shown().any { "Grandma Lou" in it })
    }
}
