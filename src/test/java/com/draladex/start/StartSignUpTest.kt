package com.draladex.start

import android.app.Application
import android.content.pm.PackageManager
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Welcome, sign up (account form, then the circle), the premium offer, then the welcome sheet on the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSignUpTest {
    @Test
    fun newUserSignsUpCreatesCircleAndSeesHome() {
        val d = AppDriver().start().tap("First use sign up")
        d.until { d.activity.javaClass.simpleName == "AccountCreateActivity" }
        assertEquals("AccountCreateActivity", d.activity.javaClass.simpleName)
        d.fillAccountAndCircle().tap("btnLater")
        // back on the home screen, the welcome sheet invites the person to add members
        val invite = d.app.getString(R.string.circle_management_invite_members_title)
        d.until { d.activity is DashboardActivity && d.texts().contains(invite) }
        assertTrue(d.texts().toString(), d.activity is DashboardActivity && d.texts().containsAll(listOf("The Martins", invite)))
    }
}

/** on the account form: fills it and the circle form that follows, as a person does, up to the premium offer */
fun AppDriver.fillAccountAndCircle(): AppDriver {
    type("edtFirstName", "Alex").type("edtLastName", "Martin").type("edtEmail", "alex${System.nanoTime()}@example.org")
        .type("edtPassword", "secret123").tap("chkTerms").tap("btnSend").until { activity.javaClass.simpleName != "AccountCreateActivity" }
    assertEquals("FamilyCreateActivity", activity.javaClass.simpleName)
    type("edtName", "The Martins").tap("btnSend")
    // a new, unpaid account is first offered the premium plan, over the home screen
    return until { activity is PremiumSuggestAtSubscriptionActivity && texts().contains("Later") }
}

/** The avatar's photo access asked for while the phone turns (a class of its own: one app a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSignUpAvatarRotateTest {

    /** a person taps the avatar, turns the phone while the system asks for photo access, then allows it: the photo choices show */
    @Test
    fun turnThePhoneWhileAskedForPhotosThenAllow() {
        val d = AppDriver().start().tap("First use sign up")
        d.until { d.activity.javaClass.simpleName == "AccountCreateActivity" }.tap("imgAvatar")
        // the system prompt: the phone turns under it, then the person taps "Allow" and the answer reaches the new screen
        val request = shadowOf(d.activity).lastRequestedPermission
        d.rotate()
        shadowOf(d.app as Application).grantPermissions(*request.requestedPermissions)
        d.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val choose = d.app.getString(R.string.imagePicker_choosePicture)
        d.until { choose in d.texts() }
        assertTrue(d.texts().toString(), d.activity.javaClass.simpleName == "AccountCreateActivity" && choose in d.texts())
    }
}
