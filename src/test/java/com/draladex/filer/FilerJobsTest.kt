package com.draladex.filer

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.filer.FilerActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Family documents (Files), as a paid member uses them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerJobsTest {

    /** a paid member opens Files as the home tile starts it, sees the Files onboarding over the family root folder */
    @Test
    fun browseFamilyFiles() {
        val email = "files${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile files title", FilerActivity::class.java).until { d.texts().contains("Files onboarding tutorial view one") }
        val texts = d.texts()
        assertTrue(texts.toString(), texts.contains("Files onboarding tutorial view one"))
    }
}
