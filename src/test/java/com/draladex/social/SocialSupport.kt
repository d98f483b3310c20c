package com.draladex.social

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.family.edit.FamilyEditActivity
import com.draladex.app.invitation.edit.InvitationEditActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.app.wall.WallActivity
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.dranero.fiz.api.im.IIMApiFutured
import com.dranero.fiz.api.im.IMMessageTypeEnum
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Signs in and reaches the stand-in server for the social and location tests (the person, their circle, a member). */
object SocialSupport {
        /** the person signed in for this run: the app keeps the session in static fields, so tests of one JVM share it */
        val owner = "owner${System.nanoTime()}@example.org"
        private var signedIn = false
        /** a member of the circle, there before the app starts */
        var alex = 0L

        /**
         * Logs [owner] in as AppDriver.signIn does, waiting for the welcome screen to be drawn (the first start in a JVM is slow);
         * a later test of the same JVM starts the app already logged in, as a returning user.
         */
        fun signIn(email: String = owner): AppDriver {
            val d = AppDriver()
            if (!signedIn) {
                signedIn = true
                api(null).let { r -> r.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR"); r.doRequest() }
                api(token(email)).let { r ->
                    r.getStub(IAccountApiFutured::class.java).setProfile(null, null, "Sam", null, FamilyRoleTypeEnum.Dad,
                        null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
                    r.getStub(IAccountApiFutured::class.java).createFamily("The Testers", FamilyRoleTypeEnum.Dad, null, null)
                    r.doRequest()
                }
                alex = addMember(email, "Alex")
                d.start()
                repeat(30) { if (d.activity.javaClass.simpleName == "FirstUseActivity" && !d.texts().contains("Login")) d.settle(1.0) }
                d.tap("Login").type("edtLogin", email).type("edtPassword", "secret12").tap("id/btnLogin").settle(3.0)
                if (d.activity.javaClass.simpleName == "AcceptTermsActivity") d.tap("btnAcceptTerms").settle(3.0)
            } else d.start()
            repeat(10) { if (d.activity.javaClass.simpleName != "DashboardActivity") d.settle(1.0) }
            return d
        }

        fun api(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
            FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })

        fun token(email: String, password: String = "secret12"): String {
            val r = api(null)
            val t = r.getStub(IAccountLoginApiNewFutured::class.java)
                .generateAccessTokenByPassword(null, email, "FR", password, AccessTokenTypeEnum.Bearer, "setup", null, null)
            r.doRequest()
            return t.result.accessToken
        }

        /** taps the toolbar's save action (a menu item) */
        fun save(d: AppDriver): AppDriver {
            org.robolectric.Shadows.shadowOf(d.activity).clickMenuItem(com.draladex.R.id.action_save)
            return d.settle()
        }

        /** taps the small button of a speed-dial action (its label is not a click target under the driver) */
        fun speedDial(d: AppDriver, id: String) {
            d.activity.findViewById<com.leinardi.android.speeddial.FabWithLabelView>(d.app.resources.getIdentifier(id, "id", d.app.packageName))!!.fab.performClick()
            d.settle()
        }

        /** A second person joins the circle of [ownerEmail] (invited by email, accepts); returns their account id. */
        fun addMember(ownerEmail: String, firstName: String): Long {
            val email = "member${System.nanoTime()}@example.org"
            val invite = api(token(ownerEmail))
            val sent = invite.getStub(IFamilyApiFutured::class.java).sendNewInvitation(email, null, null, FamilyRoleTypeEnum.Son, null, null, firstName, null, null, null)
            invite.doRequest()
            val signUp = api(null)
            val created = signUp.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR")
            signUp.doRequest()
            val join = api(token(email))
            join.getStub(IAccountApiFutured::class.java).setProfile(null, null, firstName, null, FamilyRoleTypeEnum.Son,
                null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
            join.getStub(IFamilyApiFutured::class.java).acceptInvitation(sent.result.invitation.metaId, null, null)
            join.doRequest()
            return created.result.accountId
        }
    }
