package com.draladex.mealplanner

import android.content.Intent
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: on next week's page, share the week: the shared text names the week on screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerShareShownWeekTest {
    @Test
    fun shareTheShownWeek() {
        val d = AppDriver().signIn()
        d.week()
        fun header() = d.activity.findViewById<TextView>(R.id.currentDate).text.toString()
        val thisWeek = header()
        d.tap("goNext").until { header() != thisWeek && header() in d.texts() }
        val (start, end) = header().split(" - ")
        d.menuEntry(d.app.getString(R.string.common_share), settle = false)
        val send = MealPlannerShareWeekTest.shareSheet()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue("$start - $end: $text", text.contains("$start, $end,"))
    }
}
