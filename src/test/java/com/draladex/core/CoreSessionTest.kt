package com.draladex.core

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.wall.WallActivity
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session: kept across starts of the app; when the server rejects it, the person is signed out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreSessionTest {

    @Test
    fun staysSignedInThenIsSignedOutWhenTheServerRejectsTheSession() {
        val d = AppDriver().signIn()
        val home = d.activity.javaClass.simpleName
        // the app is started again: the saved session leads straight home
        d.start().until { d.activity.javaClass.simpleName == home }
        assertEquals(home, d.activity.javaClass.simpleName)

        // the session ends on the server (signed out from elsewhere): the app's token and cookie are no longer valid; the person opens the family wall
        val elsewhere = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
            FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); setOAuthBearerAccessToken(AppPrefsHelper.get(d.app).oauthAccessToken) })
        elsewhere.getStub(IAccountLoginApiNewFutured::class.java).logout()
        elsewhere.doRequest()
        d.open(Intent(d.app, WallActivity::class.java)).until { d.activity.javaClass.simpleName == "FirstUseActivity" }
        assertEquals("FirstUseActivity", d.activity.javaClass.simpleName)
        assertEquals(false, AppPrefsHelper.get(d.app).containsLoggedAccountId())
    }
}
