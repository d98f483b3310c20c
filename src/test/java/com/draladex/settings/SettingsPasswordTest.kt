package com.draladex.settings

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** change the password from settings; the screen closes and the new password logs in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsPasswordTest {
    @Test
    fun changePassword() {
        val d = AppDriver().signIn().tap("conMemberSelector")
        d.until { d.texts().any { it.endsWith("@example.org") } }
        val email = d.texts().first { it.endsWith("@example.org") }
        settingsRow(R.string.settings_changePassword, d)
        // a person tells the three fields apart by their hints
        d.type("Current password", "secret12").type("New password", "better123").type("Confirm new password", "better123")
        // "Save" sits in the toolbar's overflow menu
        d.activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_save, 0)
        d.until { d.activity is SettingsActivity }
        assertEquals(SettingsActivity::class.java, d.activity.javaClass)
        // the new password is the one the server now takes
        val request = com.draladex.backend.cache.ApiClientRequestFactory.newRequest(null)
        val token = request.getStub(com.dranero.fiz.api.account.IAccountLoginApiNewFutured::class.java)
            .generateAccessTokenByPassword(null, email, "FR", "better123", com.dranero.fiz.api.account.AccessTokenTypeEnum.Bearer, "check", null, null)
        request.doRequest()
        assertEquals(null, token.exception)
    }
}
