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
class FilerFeedbackTest {

    /** a paid member leaves feedback on the files from the top bar's menu: a score, a comment, send; the thanks sheet shows */
    @Test
    fun leaveFeedback() {
        val email = "feedback${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile files title", FilerActivity::class.java)
        listOf("Next", "Next", "Got it", "Got it").forEach { d.tap(it) }
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.right - it.boundsInWindow.top } }
        PremiumTestSupport.tapBeside(d, "Leave feedback")
        d.until { d.texts().contains("Files settings feedback.") }
        d.tap("emoji3").type("feedbackText", "Folders are handy").tap("bottomButton")
        d.until { d.texts().contains("Budget settings feedbacks thanks") }
        assertTrue(d.texts().toString(), d.texts().contains("Budget settings feedbacks thanks"))
    }
}
