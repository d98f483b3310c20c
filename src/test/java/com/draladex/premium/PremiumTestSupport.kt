package com.draladex.premium

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.draladex.AppDriver
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum
import com.dranero.fiz.api.billing.CreditTypeEnum
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.api.billing.ICreditApiFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import org.robolectric.Shadows.shadowOf

/** Test-side helpers of the premium, files and special-days tests. */
object PremiumTestSupport {

    /** Makes the account paid as a store purchase would: the purchase token is handed to the server by test code (the app's billing answers unpaid). Call after signIn. */
    fun setPaid(email: String, password: String = "secret12") {
        fun request(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
            FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })
        val login = request(null)
        val token = login.getStub(IAccountLoginApiNewFutured::class.java)
            .generateAccessTokenByPassword(null, email, "FR", password, AccessTokenTypeEnum.Bearer, "setup", null, null)
        login.doRequest()
        setPaid { request(token.result.accessToken) }
    }

    /** Makes the account that [newRequest]'s session is signed in to paid (by default the app's own session: the start command's `paid` step). */
    fun setPaid(newRequest: () -> IApiClientRequest = { ApiClientRequestFactory.newRequest() }) {
        val skuRequest = newRequest()
        val sku = skuRequest.getStub(ICreditApiFutured::class.java)
            .getFreeSku(CreditTypeEnum.DRALADEX_PREMIUM, CreditPaymentTypeEnum.GPLAYSTORE, CreditTypeOfPeriodEnum.MONTHLY)
        skuRequest.doRequest()
        val buy = newRequest()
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
            // and the credits and family (premium state) are read again from the server
            val reload = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            DataAccessFactory.getDataAccess().getAccountState(reload, CacheControl.NETWORK)
            DataAccessFactory.getDataAccess().getCreditList(reload, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            DataAccessFactory.getDataAccess().getExtendedFamilyList(reload, CacheControl.NETWORK)
            runCatching { reload.doItAndGet() }
        }.apply { start() }
        while (invalidate.isAlive) { shadowOf(Looper.getMainLooper()).idle(); invalidate.join(50) }
        // the home screen on show takes its tiles' rights from its account state: a tap on a tile opens the feature once that shows them
        val end = System.currentTimeMillis() + 45_000
        while (!rightsShown() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun rightsShown() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<DashboardActivity>().all {
        val state = it.getDashboardViewModel(null).getmAccountStateAndCredits()?.value
        val rights = state?.first?.premium
        rights != null && state.second != null && listOf(rights.budget, rights.timetable, rights.mealPlannerFlag, rights.recipeBoxFlag, rights.filer, rights.specialDays)
            .none { flag -> flag == PremiumRightFlagEnum.KO_PREMIUM }
    }

    /**
     * From the home screen, a paid member taps the tile [tile] and waits for [screen]: the home screen knows of the
     * purchase once its premium tile has gone; a tap before its rights are read again still shows the offer, and the
     * member comes back to the tile.
     */
    fun openFromTile(d: AppDriver, tile: String, screen: Class<*>): AppDriver {
        d.until { !d.texts().contains("Dashboard not premium") }
        d.tap(tile).until { screen.isInstance(d.activity) || d.activity.javaClass.simpleName.startsWith("PremiumSuggest") }
        if (!screen.isInstance(d.activity)) d.back().until { d.activity.javaClass.simpleName == "DashboardActivity" }.tap(tile)
        return d.until { screen.isInstance(d.activity) }
    }

    /**
     * Taps a Compose text as a finger would, in any window: the clickable holding the text, else (a click layer drawn
     * beside the text, as in the app's bottom-sheet items) the topmost clickable under the text's centre.
     */
    fun tapBeside(d: AppDriver, target: String): AppDriver {
        d.until { d.texts().contains(target) }
        val nodes = allNodes()
        val node = nodes.lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true }
            ?: error("nothing to tap: $target in ${d.texts()}")
        val clickable = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: nodes.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.contains(node.boundsInWindow.center) }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        return d.settle()
    }

    /**
     * Opens a screen's top-bar menu (the icon button at the top right, not a full-width row) until [item] shows;
     * tapped again while its menu has not opened: under load a first tap at times opens nothing, cause not found.
     */
    fun openMenu(d: AppDriver, item: String): AppDriver = d.until(AppDriver.TAP_WAIT) { item in d.texts() || false.also {
        tapClickable(d) { all -> all.filter { it.boundsInWindow.top < 300 && it.boundsInWindow.width < 200 }.maxBy { it.boundsInWindow.right } } } }

    /** Taps, in any window, the clickable that [pick] chooses among all clickables (for unlabelled icon buttons). */
    fun tapClickable(d: AppDriver, settle: Boolean = true, pick: (List<SemanticsNode>) -> SemanticsNode): AppDriver {
        d.texts()
        pick(allNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }).config[SemanticsActions.OnClick].action!!.invoke()
        return if (settle) d.settle() else d
    }

    /** The texts of a node and of its children (a menu item's label). */
    fun textsOf(node: SemanticsNode): List<String> =
        (listOf(node) + node.children).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Where a Compose text is drawn, in window pixels. */
    fun boundsOf(d: AppDriver, text: String): androidx.compose.ui.geometry.Rect {
        d.until { d.texts().contains(text) }
        return allNodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.boundsInWindow
    }

    /** Compose nodes of every window, dialogs and bottom sheets included. */
    private fun allNodes(): List<SemanticsNode> {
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
}
