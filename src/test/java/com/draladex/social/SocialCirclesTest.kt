package com.draladex.social

import android.widget.ListView
import android.widget.TextView
import com.draladex.R
import com.draladex.app.family.create.FamilyCreateActivity
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity
import com.draladex.app.settings.SettingsActivity
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.premium.PremiumTestSupport
import com.draladex.settings.settingsRow
import com.draladex.social.SocialSupport.circles
import com.draladex.social.SocialSupport.joinCircleOf
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in person's several circles: make another, switch between them, manage one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialCirclesTest {

    /** a paid member makes a second circle from the circle switcher on the home screen; it becomes the current one and the invite screen follows. */
    @Test
    fun createAnotherCircle() {
        val d = signIn()
        PremiumTestSupport.setPaid(owner) // a free account founds one circle only
        d.tap("conHeaderTitle").tap(d.app.getString(R.string.family_list_new))
        d.until { d.activity is FamilyCreateActivity }.type("edtName", "The Others").tap("btnSend")
        d.until { d.activity is PhonebookInviteActivity }
        val others = circles().firstOrNull { it.name == "The Others" }
        assertTrue(circles().map { it.name }.toString(), others != null && d.activity is PhonebookInviteActivity)
        assertEquals(others!!.metaId.toString(), MultiFamilyManager.get().familyScope)
    }

    /** switch to another circle from the home screen's title; home then shows that circle and its members, and that circle again when switched back to it after making another. */
    @Test
    fun switchCircle() {
        signIn()
        joinCircleOf("Kim", "Kim's circle")
        SocialSupport.staleCircles()
        val d = signIn() // the app again, now that I belong to Kim's circle too
        d.tap("conHeaderTitle").tap("Kim's circle")
        val kims = circles().first { it.name == "Kim's circle" }.metaId.toString()
        val members = d.app.resources.getQuantityString(R.plurals.dashboard_item_members, 2, 2)
        // the members tile may sit below the window: a person scrolls the tiles down to it
        d.until { MultiFamilyManager.get().familyScope == kims && "Kim's circle" in d.texts() && d.scrolledTo(members) }
        assertEquals(kims, MultiFamilyManager.get().familyScope)
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Kim's circle", members)))
        // a circle made from the switcher becomes the current one while home stays open beneath
        PremiumTestSupport.setPaid(owner)
        d.tap("conHeaderTitle").tap(d.app.getString(R.string.family_list_new))
        d.until { d.activity is FamilyCreateActivity }.type("edtName", "The Cousins").tap("btnSend")
        d.until { d.activity is PhonebookInviteActivity }.back().until { d.activity.javaClass.simpleName == "DashboardActivity" }
        // back to the circle home showed before: its title reads that circle again
        d.tap("conHeaderTitle").tap("Kim's circle")
        val title = { d.activity.findViewById<TextView>(R.id.txtFamilyName)!!.text.toString() }
        d.until { MultiFamilyManager.get().familyScope == kims && title() == "Kim's circle" }
        assertEquals("Kim's circle", title())
    }

    /** from settings, pick a circle to manage and open its members. */
    @Test
    fun manageCircle() {
        val d = signIn().tap("conMemberSelector")
        d.until { (d.activity as? SettingsActivity)?.findViewById<ListView>(android.R.id.list)?.adapter?.isEmpty == false }
        settingsRow(R.string.settings_manageFamilies, d).tap("The Testers")
        d.tap(d.app.getString(R.string.family_manage_dispatch_btnMembers_title))
        val seen = listOf(d.app.getString(R.string.family_list_members_title, "The Testers"), d.app.getString(R.string.common_you))
        d.until { d.activity.javaClass.simpleName == "FamilyListMembersActivity" && d.texts().containsAll(seen) }
        assertTrue(d.texts().toString(), d.activity.javaClass.simpleName == "FamilyListMembersActivity" && d.texts().containsAll(seen))
    }
}
