package com.draladex.filer

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.filer.FilerActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerFolderOptionsTest {

    /** a paid member sorts the family's folders from Z to A, then deletes one of them from its menu */
    @Test
    fun sortThenDeleteAFolder() {
        val email = "sort${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile files title", FilerActivity::class.java)
        listOf("Next", "Next", "Got it", "Got it").forEach { d.tap(it) }
        for (name in listOf("Alpha", "Beta")) {
            d.tap("Add")
            PremiumTestSupport.tapBeside(d, "Files settings create folder")
            d.type("text", name).tap("Done").until { d.texts().contains(name) }
        }
        // the folder's menu (the top bar's last icon), sorting, Z to A
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.right - it.boundsInWindow.top } }
        PremiumTestSupport.tapBeside(d, "Files settings sort")
        PremiumTestSupport.tapBeside(d, "Option name z to a")
        d.until { d.texts().indexOf("Beta") in 0 until d.texts().indexOf("Alpha") }
        assertTrue(d.texts().toString(), d.texts().indexOf("Beta") in 0 until d.texts().indexOf("Alpha"))
        // Alpha's own menu (the icon under its name), delete, confirm
        val alpha = PremiumTestSupport.boundsOf(d, "Alpha")
        PremiumTestSupport.tapClickable(d) { all ->
            all.filter { it.boundsInWindow.top >= alpha.bottom - 1 && it.boundsInWindow.left <= alpha.center.x && it.boundsInWindow.right >= alpha.center.x }
                .minBy { it.boundsInWindow.top }
        }
        PremiumTestSupport.tapBeside(d, "Delete")
        d.tap("Delete").until { !d.texts().contains("Alpha") }
        assertFalse(d.texts().toString(), d.texts().contains("Alpha"))
        assertTrue(d.texts().toString(), d.texts().contains("Beta"))
    }
}
