package com.draladex.bdaytracker

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The circle's special days on the server, read with the app's own request. */
fun serverEvents(): List<IEvent> {
    val request = ApiClientRequestFactory.newRequest()
    val sync = request.getStub(IEventApiFutured::class.java)
        .listforSync(null, null, EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope))
    request.doRequest()
    return sync.result.updatedCreated
}

/** Special days: a paid member finds a birthday by searching, then renames it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdaySearchEditTest {

    /** Types into the first Compose field that takes text, in any window (the search field sits in a top bar). */
    private fun typeInField(d: AppDriver, text: String) {
        fun nodes(v: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> =
            (if (v is androidx.compose.ui.platform.ViewRootForTest && v.isShown)
                generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() else emptyList()) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList())
        fun field() = nodes(d.activity.window.decorView).firstOrNull { androidx.compose.ui.semantics.SemanticsActions.SetText in it.config }
        d.until { d.texts(); field() != null }
        field()!!.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    }

    @Test
    fun searchThenEdit() {
        val email = "edit${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Later").until { d.texts().contains("Special days empty state") }
        PremiumTestSupport.tapClickable(d) { all -> all.maxBy { it.boundsInWindow.bottom } }
        PremiumTestSupport.tapBeside(d, "Days create event dispatcher birthday")
        d.type("text", "Grandma Lou").tap("Save").until { d.texts().contains("Event day birthday: Grandma Lou") }

        // the search button, a part of the name in other case: the birthday is found; back to the home screen
        d.tap("Search")
        typeInField(d, "grandma")
        d.until { d.texts().any { it.contains("Grandma Lou") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("Grandma Lou") })
        d.back().until { d.texts().contains("Event day birthday: Grandma Lou") }

        // details, menu, Edit, a new name, Save: the same birthday now bears the new name
        PremiumTestSupport.tapBeside(d, "Event day birthday: Grandma Lou")
        PremiumTestSupport.openMenu(d, "Edit")
        d.tap("Edit").type("text", "Grandma Louise").tap("Save")
        d.until { serverEvents().map { it.text } == listOf("Grandma Louise") }
        assertEquals(listOf("Grandma Louise"), serverEvents().map { it.text })
    }
}
