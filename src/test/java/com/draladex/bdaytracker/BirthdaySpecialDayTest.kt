package com.draladex.bdaytracker

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.wall.MoodEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Special days: create one and comment on it, as a paid member does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdaySpecialDayTest {

    /** a birthday created from the add button, then liked and commented on in its details, then edited */
    @Test
    fun createThenComment() {
        val email = "days${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Later").until { d.texts().contains("Special days empty state") }
        // the add button (the icon lowest on screen), the birthday type, a name (the date is today), then save
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.bottom } }
        PremiumTestSupport.tapBeside(d, "Days create event dispatcher birthday")
        d.type("text", "Grandma Lou").tap("Save").until { d.texts().contains("Event day birthday: Grandma Lou") }
        assertTrue(d.texts().toString(), d.texts().contains("Event day birthday: Grandma Lou"))
        // its details; a like with the heart left of its count, kept on the server (on this year's one-day copy)
        PremiumTestSupport.tapBeside(d, "Event day birthday: Grandma Lou")
        val count = PremiumTestSupport.boundsOf(d, "0")
        PremiumTestSupport.tapClickable(d) { all -> all.filter { it.boundsInWindow.right <= count.left && it.boundsInWindow.contains(androidx.compose.ui.geometry.Offset(it.boundsInWindow.center.x, count.center.y)) }.maxBy { it.boundsInWindow.right } }
        d.until { d.texts().contains("1") && serverEvents().any { e -> e.moodMap?.values?.any { MoodEnum.STAR in it } == true } }
        assertTrue(d.texts().toString(), d.texts().contains("1"))
        // a comment sent with the arrow right of the field
        d.type("text", "Cake at four")
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.bottom + it.boundsInWindow.right } }
        d.until { d.texts().contains("Cake at four") }
        assertTrue(d.texts().toString(), d.texts().contains("Cake at four"))
        // the comment goes on a copy of this year's occurrence, which keeps the reminder and can be edited at once
        assertTrue(d.texts().toString(), d.texts().contains("On the day"))
        PremiumTestSupport.openMenu(d, "Edit")
        // the details show the new name at once, then the home list
        d.tap("Edit").type("text", "Grandma Louise").tap("Save").until { d.texts().containsAll(listOf("Details", "Event day birthday: Grandma Louise")) }
        d.back().until { d.texts().contains("Event day birthday: Grandma Louise") }
        assertTrue(d.texts().toString(), d.texts().contains("Event day birthday: Grandma Louise"))
    }
}
