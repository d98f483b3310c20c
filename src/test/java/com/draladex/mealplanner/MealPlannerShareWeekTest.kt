package com.draladex.mealplanner

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.draladex.AppDriver
import com.draladex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Meal planner: share the week as a link: the share sheet gets a text with the link the server made. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerShareWeekTest {
    @Test
    fun shareTheWeek() {
        val d = AppDriver().signIn()
        d.week()
        d.menuEntry(d.app.getString(R.string.common_share), settle = false)
        val chooser = shareSheet()
        assertNotNull("no share sheet", chooser)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, Regex("http://[^/]+/DP/mealplanner\\?Tv=\\w+").containsMatchIn(text))
    }

    companion object {
        /** the share sheet is another app's screen: it is caught as it is asked for, before settle() would pass it over */
        fun shareSheet(): Intent? {
            val app = org.robolectric.RuntimeEnvironment.getApplication() as Application
            val end = System.currentTimeMillis() + 45_000
            while (shadowOf(app).peekNextStartedActivity()?.action != Intent.ACTION_CHOOSER && System.currentTimeMillis() < end) {
                shadowOf(app).peekNextStartedActivity()?.let { shadowOf(app).nextStartedActivity }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
            }
            return shadowOf(app).peekNextStartedActivity()
        }
    }
}
