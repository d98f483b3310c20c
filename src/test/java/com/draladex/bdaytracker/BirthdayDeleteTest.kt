package com.draladex.bdaytracker

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.event.IEventApiFutured
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a paid member deletes a special day from its details; it leaves the home screen and the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayDeleteTest {

    private fun serverNames(): List<String> {
        val request = ApiClientRequestFactory.newRequest()
        val sync = request.getStub(IEventApiFutured::class.java)
            .listforSync(null, null, EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope))
        request.doRequest()
        return sync.result.updatedCreated.map { it.text }
    }

    @Test
    fun deleteFromDetails() {
        val email = "del${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Later").until { d.texts().contains("Special days empty state") }
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.bottom } }
        PremiumTestSupport.tapBeside(d, "Days create event dispatcher birthday")
        d.type("text", "Uncle Bo").tap("Save").until { d.texts().contains("Event day birthday: Uncle Bo") }

        // its details, the menu at the top right, Delete, then Delete in the confirm dialog
        PremiumTestSupport.tapBeside(d, "Event day birthday: Uncle Bo")
        PremiumTestSupport.openMenu(d, "Delete")
        d.tap("Delete").until { d.texts().count { it == "Delete" } == 1 && d.texts().contains("Uncle Bo") }
        d.tap("Delete").until { !d.texts().contains("Event day birthday: Uncle Bo") && serverNames().isEmpty() }
        assertFalse(d.texts().toString(), d.texts().contains("Event day birthday: Uncle Bo"))
        assertTrue(serverNames().isEmpty())
    }
}
