package com.draladex.bdaytracker

import android.Manifest
import android.app.Application
import android.content.Intent
import android.provider.ContactsContract
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.profile.IProfileApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the tracker's set-up asks for the members' missing birthdates: one is ticked, a date picked, Import saves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayMemberDatesTest {

    private fun serverBirthDates(): List<java.util.Date?> {
        val request = ApiClientRequestFactory.newRequest()
        val profiles = request.getStub(IProfileApiFutured::class.java).getProfileMap()
        request.doRequest()
        return profiles.result.values.map { it.birthDate }
    }

    @Test
    fun addMissingBirthdate() {
        val email = "dates${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        // the set-up: contacts allowed (none taken), then the members without a birthdate
        Robolectric.setupContentProvider(BirthdayImportContactsTest.PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(d.app as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Allow").until { d.texts().contains("Ada Lovelace") }
        d.tap("Later").until { d.texts().contains("Days onboarding missing member birthdates") }
        assertTrue(serverBirthDates().all { it == null })
        // the member's row (its checkbox), then OK in the date picker that opens, then Import
        d.until { d.texts(); d.nodes().any { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        PremiumTestSupport.tapClickable(d) { all -> all.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        d.tap("OK").tap("Import").until { serverBirthDates().any { it != null } }
        assertTrue(serverBirthDates().toString(), serverBirthDates().any { it != null })
    }
}
