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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerCreateFolderTest {

    /** a paid member creates a folder from the add button (name, then confirm) and sees it in the family's files */
    @Test
    fun createFolder() {
        val email = "folder${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile files title", FilerActivity::class.java)
        listOf("Next", "Next", "Got it", "Got it").forEach { d.tap(it) }
        d.tap("Add")
        PremiumTestSupport.tapBeside(d, "Files settings create folder")
        d.type("text", "Holidays").tap("Done").until { d.texts().contains("Holidays") }
        assertTrue(d.texts().toString(), d.texts().contains("Holidays"))
    }
}
