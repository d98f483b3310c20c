package com.draladex.bdaytracker

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.event.IEventApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a new default colour for birthdays, then the offer to recolour the existing one: it takes the colour. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayColorPrefsTest {

    private fun serverColors(): List<String?> {
        val request = ApiClientRequestFactory.newRequest()
        val sync = request.getStub(IEventApiFutured::class.java)
            .listforSync(null, null, EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope))
        request.doRequest()
        return sync.result.updatedCreated.map { it.color?.uppercase() }
    }

    @Test
    fun recolourBirthdays() {
        val email = "prefs${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Later").until { d.texts().contains("Special days empty state") }
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.bottom } }
        PremiumTestSupport.tapBeside(d, "Days create event dispatcher birthday")
        d.type("text", "Uncle Bo").tap("Save").until { d.texts().contains("Event day birthday: Uncle Bo") }

        // the menu button at the top right (an icon, not a row of the list), Settings, the birthday colour, Tomato, then back
        PremiumTestSupport.openMenu(d, "Settings")
        d.tap("Settings").until { d.texts().contains("Special days preferences") }
        PremiumTestSupport.tapBeside(d, "Special days preferences birthday")
        PremiumTestSupport.tapBeside(d, d.app.getString(R.string.color_tomato))
        // the colour list closes on the pick
        d.until { !d.texts().contains(d.app.getString(R.string.color_tomato)) }
        // back with the change unsaved: the dialog shows its title, message and both buttons, and Save keeps the change
        d.back()
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Unsaved changes", "Save your changes before you leave?", "Discard", "Save")))
        d.tap("Save")
        // the offer to recolour the birthday already there
        d.tap("Preferences update confirm with count: 1").until { serverColors() == listOf("#D50000") }
        assertEquals(listOf("#D50000"), serverColors())
    }
}
