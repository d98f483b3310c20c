package com.draladex.timetables

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.timetables.TimetableEventDetailActivity
import com.draladex.app.timetables.TimetableNotificationsSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Timetables (issue #10): helpers of the TT job tests (one test class a job: each start of the app is a new process). */
internal fun all(v: View, out: MutableList<View> = mutableListOf()): List<View> {
    out += v; if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out); return out
}

/** a view (by id name) of the wizard page on screen (the pager keeps its neighbours laid out too) */
internal fun AppDriver.onPage(id: String): View {
    val resId = app.resources.getIdentifier(id, "id", app.packageName)
    repeat(20) {
        val page = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it.isResumed && it.view != null }
        page?.let { p -> all(p.requireView()).firstOrNull { it.id == resId }?.let { return it } }
        settle(0.5) // the pager is still moving
    }
    error("no $id on the page of ${activity.javaClass.simpleName}")
}

internal fun AppDriver.tapOnPage(id: String): AppDriver {
    onPage(id).performClick()
    return settle()
}

internal fun AppDriver.menu(id: Int): AppDriver {
    shadowOf(activity).clickMenuItem(id)
    return settle(3.0)
}

/** Creates a timetable repeating every [weeks] weeks through the wizard, from the timetable screen's welcome. */
internal fun AppDriver.createTimetable(name: String, weeks: Int = 1, fromWelcome: Boolean = true): AppDriver {
    if (fromWelcome) {
        open(Intent(app, TimeTableActivity::class.java)).settle(3.0)
        tap(app.getString(R.string.common_get_started)).settle(2.0)
    }
    (onPage("text") as android.widget.EditText).setText(name)
    tapOnPage("btn_next")
    tapOnPage("btnReccuring").tapOnPage("btn_next")
    tapOnPage(if (weeks == 1) "btn1week" else "btn${weeks}weeks").tapOnPage("btn_next")
    onPage("btnStartDate")
    tapOnPage("btn_next").settle(3.0) // start and end: saves the timetable
    onPage("animationView")
    return tapOnPage("btn_next").settle(4.0) // all set
}

/** Adds a slot (class) with the "+" of the timetable screen, at the next full hour of the day shown. */
internal fun AppDriver.addSlot(title: String): AppDriver {
    tap("btnAdd").settle(2.0)
    type("edtTitle", title)
    menu(R.id.action_save).settle(3.0)
    // the day view shows the day of the slot (the agenda lays out only its first days here)
    return menu(R.id.action_view_day)
}

/** AppDriver.signIn, waiting longer for the first screen (a loaded machine draws it late) */
internal fun signIn(): AppDriver {
    val d = AppDriver()
    fun request(token: String?) = (com.dranero.fiz.api.server.InitFizApiFactory.getApiRequestCodec() as com.dranero.fiz.core.codec.ICodecEngine<*>).newRequest(
        com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })
    val email = "user${System.nanoTime()}@example.org"
    val signUp = request(null)
    signUp.getStub(com.dranero.fiz.api.account.IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR")
    val token = signUp.getStub(com.dranero.fiz.api.account.IAccountLoginApiNewFutured::class.java)
        .generateAccessTokenByPassword(null, email, "FR", "secret12", com.dranero.fiz.api.account.AccessTokenTypeEnum.Bearer, "setup", null, null)
    signUp.doRequest()
    val circle = request(token.result.accessToken)
    circle.getStub(com.dranero.fiz.api.account.IAccountApiFutured::class.java).setProfile(null, null, "Sam", null, com.dranero.fiz.api.account.FamilyRoleTypeEnum.Dad,
        null, null, null, null, java.util.TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
    circle.getStub(com.dranero.fiz.api.account.IAccountApiFutured::class.java).createFamily("The Testers", com.dranero.fiz.api.account.FamilyRoleTypeEnum.Dad, null, null)
    circle.doRequest()
    d.start().settle(5.0).tap("Login").settle(2.0).type("edtLogin", email).type("edtPassword", "secret12").tap("id/btnLogin").settle(5.0)
    return if (d.activity.javaClass.simpleName == "AcceptTermsActivity") d.tap("btnAcceptTerms").settle(5.0) else d
}
