package com.draladex.social

import android.content.Intent
import android.widget.EditText
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.member.edit.MemberEditActivity
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.save
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.profile.IProfileApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** my profile's edit screen, opened as the settings' header opens it, once it shows my profile */
private fun editMe(d: AppDriver): Long {
    val me = AppPrefsHelper.get(d.app).loggedAccountId
    d.open(IntentUtil.setId(Intent(d.app, MemberEditActivity::class.java), me))
    d.until { d.activity is MemberEditActivity && d.activity.findViewById<EditText>(R.id.edtFirstName)!!.text.isNotEmpty() }
    return me
}

/** A member edits their profile, opened from the settings' header. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialMemberEditTest {

    /** the member's profile as the server keeps it */
    private fun profile(id: Long) = api(token()).let { r -> r.getStub(IProfileApiFutured::class.java).getProfile(id).also { r.doRequest() } }.result


    /** rename myself from my profile's edit screen; the server keeps the new name, and the screen shows it when opened again. */
    @Test
    fun renameMyself() {
        val d = signIn()
        val id = editMe(d)
        save(d.type("edtFirstName", "Samuel")).until { d.activity !is MemberEditActivity && profile(id).firstName == "Samuel" }
        assertEquals("Samuel", profile(id).firstName)
        editMe(d)
        assertEquals("Samuel", d.activity.findViewById<EditText>(R.id.edtFirstName)!!.text.toString())
    }

    /** a member joins while the app runs (its profiles already cached); their edit screen, opened as their detail opens it, shows their name. */
    @Test
    fun editMemberWhoJustJoined() {
        val d = signIn()
        editMe(d)
        val id = addMember(owner, "Lina")
        d.open(IntentUtil.setId(Intent(d.app, MemberEditActivity::class.java), id))
        d.until { d.activity.findViewById<EditText>(R.id.edtFirstName)?.text?.toString() == "Lina" }
        assertEquals("Lina", d.activity.findViewById<EditText>(R.id.edtFirstName)!!.text.toString())
    }

    /** I delete my saved birthday, then pick a date again and save; the server keeps a birth date, not the deletion. */
    @Test
    fun deleteBirthdayThenPickItAgain() {
        val d = signIn()
        val id = editMe(d)
        save(d.tap("txtBirthday").tap(d.app.getString(R.string.action_OK))).until { d.activity !is MemberEditActivity && profile(id).birthDate != null }
        assertNotNull(profile(id).birthDate)
        editMe(d)
        save(d.tap("btnDeleteBirthday").tap("txtBirthday").tap(d.app.getString(R.string.action_OK))).until { d.activity !is MemberEditActivity }
        assertNotNull(profile(id).birthDate)
    }
}

/** A member's birthday picker open as the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialMemberEditBirthdayRotateTest {

    /** I open my birthday's picker on my profile's edit screen and turn the phone: the screen stays without the picker, and my birthday still opens it */
    @Test
    fun turnThePhoneWithTheBirthdayPickerOpen() {
        val d = signIn()
        val ok = d.app.getString(R.string.action_OK)
        editMe(d)
        val name = d.activity.findViewById<EditText>(R.id.edtFirstName)!!.text.toString()
        d.tap("txtBirthday").until { ok in d.texts() }
        d.rotate().until { name in d.texts() }
        assertTrue(d.texts().toString(), d.activity is MemberEditActivity && ok !in d.texts())
        d.tap("txtBirthday").until { ok in d.texts() }
    }
}
