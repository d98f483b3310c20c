package com.draladex.social

import android.content.Intent
import com.draladex.app.family.edit.FamilyEditActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.account.IFamilyApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in person's circle: its members and its name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialCircleTest {

    /** rename the circle. */
    @Test
    fun renameCircle() {
        val d = signIn()
        d.open(Intent(d.app, FamilyEditActivity::class.java))
        SocialSupport.save(d.type("edtName", "The Champions"))
        fun names() = api(token(owner)).let { r -> r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result.map { it.name }
        d.until { names().contains("The Champions") }
        assertTrue(names().toString(), names().contains("The Champions"))
    }

    /** my circle lists its members (one joined after the app started). */
    @Test
    fun seeMyCircle() {
        val d = signIn()
        addMember(owner, "Alex")
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).until { d.texts().containsAll(listOf("Sam", "Alex")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Sam", "Alex")))
    }
}
