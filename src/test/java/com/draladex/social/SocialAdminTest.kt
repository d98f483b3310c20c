package com.draladex.social

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.family.manage.members.FamilyManageMembersActivity
import com.draladex.app.family.manage.dispatch.FamilyManageDispatchActivity
import com.draladex.premium.PremiumTestSupport
import com.draladex.social.SocialSupport.circles
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.admin.IAdminApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.draladex.all

/** Managing my circle: the admin right of its members, deleting it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialAdminTest {

    /** the list row showing [name] */
    private fun row(d: AppDriver, name: String): ViewGroup {
        val text = all(d.activity.window.decorView).first { it is TextView && it.text.toString() == name && it.isShown }
        return generateSequence(text.parent as ViewGroup) { it.parent as? ViewGroup }.first { it.parent is android.widget.AbsListView }
    }

    /** grant a member the admin right in the circle's administration; the circle then counts them among its admins. */
    @Test
    fun grantAdminRight() {
        val d = signIn()
        val alexId = addMember(owner, "Alex")
        // as a person comes to it: through my circle, which reloads the members
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).until { d.texts().contains("Alex") }
        d.open(Intent(d.app, FamilyManageMembersActivity::class.java)).until { d.texts().contains("Alex") }
        val alex = row(d, "Alex")
        alex.findViewById<CompoundButton>(com.draladex.R.id.swiAdmin)!!.performClick()
        fun admins() = api(token()).let { r -> r.getStub(IAdminApiFutured::class.java).listAccountPerRight().also { r.doRequest() } }.result.administrators
        d.until { admins().contains(alexId) }
        assertTrue(admins().toString(), admins().contains(alexId))
    }

    /** the owner deletes a circle from its management page (the delete row, then confirm); the server no longer has it and home opens on the circle left. */
    @Test
    fun deleteCircle() {
        signIn()
        PremiumTestSupport.setPaid(owner) // a free account founds one circle only
        api(token()).let { r -> r.getStub(IAccountApiFutured::class.java).createFamily("The Spares", FamilyRoleTypeEnum.Dad, null, null); r.doRequest() }
        SocialSupport.staleCircles()
        val d = signIn() // the app again, now that I have two circles
        d.open(IntentUtil.setId(Intent(d.app, FamilyManageDispatchActivity::class.java), circles().first { it.name == "The Spares" }.metaId))
        d.tap(d.app.getString(com.draladex.R.string.family_manage_dispatch_btnDelete_title)).tap(d.app.getString(com.draladex.R.string.settings_dialog_confirm))
        d.until { circles().none { it.name == "The Spares" } && d.activity.javaClass.simpleName == "DashboardActivity" }
        assertTrue(circles().map { it.name }.toString(), circles().none { it.name == "The Spares" } && d.activity.javaClass.simpleName == "DashboardActivity")
    }
}
