package com.draladex.social

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.draladex.R
import com.draladex.AppDriver
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.draladex.app.family.manage.members.FamilyListMembersActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A member's page and the circle's member list, reached from my circle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialMemberTest {

    /** tapping a member in my circle opens their page, which shows their name. */
    @Test
    fun openAMemberFromMyCircle() {
        val d = signIn()
        addMember(owner, "Alex")
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).tap("Alex")
        d.until { d.activity.javaClass.simpleName == "MemberDetailActivity" && d.texts().contains("Alex") }
        assertTrue(d.activity.javaClass.simpleName + " " + d.texts(), d.activity.javaClass.simpleName == "MemberDetailActivity" && d.texts().contains("Alex"))
    }

    /** remove a member from the circle's member list (confirming); they are gone from the list. */
    @Test
    fun removeMember() {
        val d = signIn()
        addMember(owner, "Bo")
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).until { d.texts().contains("Bo") }
        d.open(Intent(d.app, FamilyListMembersActivity::class.java)).until { members(d).contains("Bo") }
        // scroll to Bo's row as a person does, and tap the remove button of that row (other rows have one too)
        val list = d.activity.findViewById<ListView>(android.R.id.list)!!
        list.setSelection(members(d).indexOf("Bo"))
        d.until { d.texts().contains("Bo") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtName)?.text?.toString() == "Bo" }
        row.findViewById<View>(R.id.btnLeaveOrRemove).also { assertTrue(it.isShown) }.performClick()
        d.tap("Settings dialog confirm")
        d.until { !members(d).contains("Bo") }
        assertFalse(members(d).toString(), members(d).contains("Bo"))
    }

    /** the first names in the member list, in its order (rows include the invite row and pending invitations) */
    private fun members(d: AppDriver): List<String?> = d.activity.findViewById<ListView>(android.R.id.list)?.adapter?.let { a ->
        (0 until a.count).map { (a.getItem(it) as? IExtendedFamilyMember)?.firstName } } ?: emptyList()
}
