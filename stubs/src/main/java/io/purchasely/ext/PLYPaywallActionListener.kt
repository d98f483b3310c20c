// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext

/** Interceptor of paywall actions (set with Purchasely.setPaywallActionsInterceptor). */
fun interface PLYPaywallActionListener {
    fun onUserAction(
        info: PLYPresentationInfo?,
        action: PLYPresentationAction,
        parameters: PLYPresentationActionParameters,
        processAction: PLYProcessActionListener,
    )
}
