package com.draladex.tasks

import com.draladex.AppDriver
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import java.util.TimeZone

/** AppDriver().signIn(), waiting for each screen as long as a loaded machine needs (signIn's fixed settles can be too short) */
internal fun signIn(): AppDriver {
    val email = "user${System.nanoTime()}@example.org"
    fun request(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
        FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })
    val signUp = request(null)
    signUp.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR")
    val token = signUp.getStub(IAccountLoginApiNewFutured::class.java)
        .generateAccessTokenByPassword(null, email, "FR", "secret12", AccessTokenTypeEnum.Bearer, "setup", null, null)
    signUp.doRequest()
    val circle = request(token.result.accessToken)
    circle.getStub(IAccountApiFutured::class.java).setProfile(null, null, "Sam", null, FamilyRoleTypeEnum.Dad,
        null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
    circle.getStub(IAccountApiFutured::class.java).createFamily("The Testers", FamilyRoleTypeEnum.Dad, null, null)
    circle.doRequest()
    val d = AppDriver().start()
    fun until(what: () -> Boolean) { repeat(40) { if (!what()) d.settle(0.5) } }
    until { d.texts().contains("Login") }
    d.tap("Login"); until { d.activity.javaClass.simpleName == "LoginActivity" }
    d.type("edtLogin", email).type("edtPassword", "secret12").tap("id/btnLogin")
    until { d.activity.javaClass.simpleName != "LoginActivity" }
    if (d.activity.javaClass.simpleName == "AcceptTermsActivity") d.tap("btnAcceptTerms")
    return d.settle(3.0)
}
