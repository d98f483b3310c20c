package com.draladex.premium

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.AppDriver
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum
import com.dranero.fiz.api.billing.CreditTypeEnum
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.api.billing.ICreditApiFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp

/** Test-side helpers of the premium, files and special-days tests. */
object PremiumTestSupport {

    /** AppDriver().signIn(email), after a first start of the app: the first start of a run can outlast AppDriver's wait for the login screen. */
    fun signIn(email: String): AppDriver {
        AppDriver().start().settle(3.0)
        return AppDriver().signIn(email)
    }

    /** Makes the account paid as a store purchase would: the purchase token is handed to the server by test code (the app's billing answers unpaid). Call after signIn. */
    fun setPaid(email: String, password: String = "secret12") {
        fun request(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
            FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })
        val login = request(null)
        val token = login.getStub(IAccountLoginApiNewFutured::class.java)
            .generateAccessTokenByPassword(null, email, "FR", password, AccessTokenTypeEnum.Bearer, "setup", null, null)
        login.doRequest()
        val skuRequest = request(token.result.accessToken)
        val sku = skuRequest.getStub(ICreditApiFutured::class.java)
            .getFreeSku(CreditTypeEnum.DRALADEX_PREMIUM, CreditPaymentTypeEnum.GPLAYSTORE, CreditTypeOfPeriodEnum.MONTHLY)
        skuRequest.doRequest()
        val buy = request(token.result.accessToken)
        val ticket = buy.getStub(ICreditApiFutured::class.java)
            .validateGooglePlayToken("test-device", "test-purchase-${System.nanoTime()}", CreditTypeEnum.DRALADEX_PREMIUM, sku.result)
        buy.doRequest()
        check(ticket.result.receiptValid == true) { "purchase not accepted" }
        // then, as the store glue does once the server accepted a purchase, the app's cached account state is invalidated
        val invalidate = Thread {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            DataAccessFactory.getDataAccess().getAccountState(request, CacheControl.INVALIDATE)
            DataAccessFactory.getDataAccess().getCalendarList(request, CacheControl.INVALIDATE, MultiFamilyManager.get().familyScope)
            runCatching { request.doItAndGet() }
        }.apply { start() }
        while (invalidate.isAlive) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); invalidate.join(50) }
    }

    /** Draws the current screen once, as a frame would: a Compose screen measures and lays out its latest content (and so its semantics) when drawn. */
    fun drawn(d: AppDriver): AppDriver {
        val root = d.activity.window.decorView
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), android.graphics.Bitmap.Config.ARGB_8888)))
        return d
    }

    /** Compose nodes of every window, dialogs and bottom sheets included. */
    fun allNodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val roots = (field.get(global) as List<View>).toList()
        val out = mutableListOf<SemanticsNode>()
        fun collect(v: View) {
            if (v is ViewRootForTest && v.isShown) {
                generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }
                    .flatten().forEach { out += it }
            }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        roots.forEach { collect(it) }
        return out
    }

    fun allTexts(): List<String> = allNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Taps the Compose text (or content description) in any window, the last one shown first. */
    fun tapAny(d: AppDriver, target: String): AppDriver {
        drawn(d)
        val node = allNodes().lastOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == target } == true
        } ?: error("nothing to tap: $target in ${allTexts()}")
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        return d.settle()
    }
}
