// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext

import android.content.Context
import android.view.View
import io.purchasely.models.PLYPlan
import io.purchasely.views.presentation.PLYThemeMode

/**
 * Entry point of the paywall SDK. The service is unreachable, so the user is never seen as paid:
 * [start] calls back with success = false, [fetchPresentation] answers an error and
 * [presentationView] gives no view.
 */
object Purchasely {

    private var configuration: Builder? = null
    private var themeMode: PLYThemeMode? = null
    private var paywallActionsInterceptor: PLYPaywallActionListener? = null

    /** Collects the settings; [build] makes them the SDK's configuration. */
    class Builder(internal val context: Context) {
        internal var apiKey: String? = null
        internal var logLevel: LogLevel = LogLevel.ERROR
        internal var userId: String? = null
        internal var readyToOpenDeeplink: Boolean = true
        internal var runningMode: PLYRunningMode = PLYRunningMode.PaywallObserver
        internal var stores: List<Store> = emptyList()

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }
        fun logLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }
        fun userId(userId: String?) = apply { this.userId = userId }
        fun readyToOpenDeeplink(ready: Boolean) = apply { this.readyToOpenDeeplink = ready }
        fun runningMode(runningMode: PLYRunningMode) = apply { this.runningMode = runningMode }
        fun stores(stores: List<Store>) = apply { this.stores = stores }

        fun build(): Purchasely {
            configuration = this
            return Purchasely
        }
    }

    /** Always fails: there is no paywall service to reach. */
    @JvmStatic
    fun start(onStarted: (Boolean, PLYError?) -> Unit) {
        val error = if (configuration == null) PLYError("Purchasely.Builder.build() was not called")
        else PLYError("The Purchasely service is not available")
        onStarted(false, error)
    }

    @JvmStatic
    fun setThemeMode(mode: PLYThemeMode) {
        themeMode = mode
    }

    @JvmStatic
    fun setPaywallActionsInterceptor(interceptor: PLYPaywallActionListener?) {
        paywallActionsInterceptor = interceptor
    }

    /** Answers at once with no presentation and an error. */
    @JvmStatic
    fun fetchPresentation(placementId: String, onFetched: (PLYPresentation?, PLYError?) -> Unit) {
        onFetched(null, PLYError("No presentation for placement \"$placementId\": the Purchasely service is not available"))
    }

    /** No presentation can be shown: returns null and never calls [onResult]. */
    @JvmStatic
    fun presentationView(context: Context, placementId: String, onResult: (PLYProductViewResult, PLYPlan?) -> Unit): View? = null

    @JvmStatic
    fun clientPresentationDisplayed(presentation: PLYPresentation) {
    }

    @JvmStatic
    fun clientPresentationClosed(presentation: PLYPresentation) {
    }

    /** Nothing to synchronize: no purchase is ever made through this stand-in. */
    @JvmStatic
    fun synchronize() {
    }
}
