package com.draladex.social

import com.draladex.AppDriver
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import java.util.TimeZone

/** Reaches the stand-in server for the social and location tests (the person signed in, a member of their circle). */
object SocialSupport {
    /** the person signed in for this run: the app keeps the session in static fields, so tests of one JVM share it */
    val owner = "owner${System.nanoTime()}@example.org"
    private var driver: AppDriver? = null

    /** Signs [owner] in once per JVM (AppDriver.signIn); later tests of the class start the app again, still logged in. */
    fun signIn(): AppDriver = driver?.let { AppDriver().start().run { until { activity.javaClass.simpleName == "DashboardActivity" } } }
        ?: AppDriver().signIn(owner).also { driver = it }

    fun api(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
        FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })

    fun token(email: String = owner, password: String = "secret12"): String {
        val r = api(null)
        val t = r.getStub(IAccountLoginApiNewFutured::class.java)
            .generateAccessTokenByPassword(null, email, "FR", password, AccessTokenTypeEnum.Bearer, "setup", null, null)
        r.doRequest()
        return t.result.accessToken
    }

    /** taps the toolbar's save action (a menu item); the caller waits on what the save brings */
    fun save(d: AppDriver): AppDriver {
        org.robolectric.Shadows.shadowOf(d.activity).clickMenuItem(com.draladex.R.id.action_save)
        return d
    }

    /** taps the small button of a speed-dial action (its label is not a click target under the driver); the next step waits for its screen */
    fun speedDial(d: AppDriver, id: String) {
        d.activity.findViewById<com.leinardi.android.speeddial.FabWithLabelView>(d.app.resources.getIdentifier(id, "id", d.app.packageName))!!.fab.performClick()
    }

    /** A second person joins the circle of [ownerEmail] (invited by email, accepts); returns their account id. */
    fun addMember(ownerEmail: String, firstName: String, email: String = "member${System.nanoTime()}@example.org"): Long {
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

    /** [member] joins a circle named [circle] that [firstName] (a new account) made: invited and accepted by API; returns that person's account id. */
    fun joinCircleOf(firstName: String, circle: String, member: String = owner): Long {
        val email = "${firstName.lowercase()}${System.nanoTime()}@example.org"
        val created = api(null).let { r -> r.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR").also { r.doRequest() } }
        val sent = api(token(email)).let { r ->
            r.getStub(IAccountApiFutured::class.java).setProfile(null, null, firstName, null, FamilyRoleTypeEnum.Mom,
                null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
            r.getStub(IAccountApiFutured::class.java).createFamily(circle, FamilyRoleTypeEnum.Mom, null, null)
            r.getStub(IFamilyApiFutured::class.java).sendNewInvitation(member, null, null, FamilyRoleTypeEnum.Son, null, null, "Sam", null, null, null).also { r.doRequest() }
        }
        api(token(member)).let { r -> r.getStub(IFamilyApiFutured::class.java).acceptInvitation(sent.result.invitation.metaId, null, null); r.doRequest() }
        return created.result.accountId
    }

    /** the circles of [email], read back from the server */
    fun circles(email: String = owner) = api(token(email)).let { r -> r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result

    /** marks the app's cached list of circles stale, as time or a push does, so the next screen reads it from the server */
    fun staleCircles() {
        val t = Thread {
            val request = com.draladex.backend.cache.DataAccessFactory.newCacheRequest(com.draladex.backend.cache.ApiClientRequestFactory.newRequest())
            com.draladex.backend.cache.DataAccessFactory.getDataAccess().getExtendedFamilyList(request, com.draladex.backend.cache.CacheControl.INVALIDATE)
            runCatching { request.doItAndGet() }
        }.apply { start() }
        while (t.isAlive) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); t.join(50) }
    }
}
