package com.draladex.social

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.family.manage.members.FamilyManageMembersActivity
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

/** Managing the members of my circle: their admin right. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialAdminTest {

    /** the list row showing [name] */
    private fun row(d: AppDriver, name: String): ViewGroup {
        val text = all(d.activity.window.decorView).first { it is TextView && it.text.toString() == name && it.isShown }
        return generateSequence(text.parent as ViewGroup) { it.parent as? ViewGroup }.first { it.parent is android.widget.AbsListView }
    }

    /** S24: grant a member the admin right in the circle's administration; the circle then counts them among its admins. */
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
}
