package com.draladex.social

import android.content.Intent
import com.draladex.app.contact.draladex.detail.ContactDetailActivity
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.addressbook.IContactApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A contact's page, reached from the circle's address book. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialContactDetailTest {

    /** tapping a contact of the list opens their page, which shows their note. */
    @Test
    fun contactRowOpensContactPage() {
        val d = signIn()
        api(token()).let { r -> r.getStub(IContactApiFutured::class.java).create2("Robin", "Green", null, null, null, "Plays chess", null, null, null, null); r.doRequest() }
        d.open(Intent(d.app, ContactListActivity::class.java)).until { d.texts().any { it.contains("Robin") } }
        d.tap(d.texts().first { it.contains("Robin") }).until { d.activity is ContactDetailActivity && d.texts().contains("Plays chess") }
        assertTrue(d.activity.javaClass.simpleName + d.texts(), d.activity is ContactDetailActivity && d.texts().contains("Plays chess"))
    }
}
