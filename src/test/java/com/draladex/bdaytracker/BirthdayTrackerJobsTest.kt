package com.draladex.bdaytracker

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Birthday tracker (special days), as a paid member uses it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayTrackerJobsTest {

    /** a paid member opens the birthday tracker as the home tile starts it, puts off the contacts import and sees its home, empty at first */
    @Test
    fun browseSpecialDays() {
        val email = "bday${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Later").until { d.texts().contains("Special days empty state") }
        assertTrue(d.texts().toString(), d.texts().contains("Special days empty state"))
    }
}
