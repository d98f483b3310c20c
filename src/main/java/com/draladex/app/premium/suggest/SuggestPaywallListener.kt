/*
 * Handles user actions from a Purchasely paywall for the suggest activity. A purchase turns the
 * paywall's offer or plan into store ids and starts it through the activity's premium interface,
 * and the paywall callback is stored on the activity instead of being answered. Close and premium
 * deep links clear the tracked paywall activities and finish the activity. Every other action is
 * allowed to proceed.
 */
package com.draladex.app.premium.suggest

import android.app.Activity
import android.content.Intent

import com.draladex.app.premium.PremiumFizInterface
import com.draladex.util.log.Log

import io.purchasely.ext.PLYPaywallActionListener
import io.purchasely.ext.PLYPresentationAction
import io.purchasely.ext.PLYPresentationActionParameters
import io.purchasely.ext.PLYPresentationInfo
import io.purchasely.ext.PLYProcessActionListener

internal class SuggestPaywallListener(private val activity: PremiumSuggestSinglePageActivity) :
  PLYPaywallActionListener {

  override fun onUserAction(
    info: PLYPresentationInfo?,
    action: PLYPresentationAction,
    parameters: PLYPresentationActionParameters,
    listener: PLYProcessActionListener,
  ) {
    when (action) {
      PLYPresentationAction.PURCHASE -> {
        // Records the paywall's activity so the CLOSE and NAVIGATE branches can clear the list.
        info?.getActivity()?.let { activity.purchaselyActivities.add(it) }
        val subscriptionOffer = parameters.subscriptionOffer
        val plan = parameters.getPlan()
        // The subscription offer takes priority; the plan supplies the ids otherwise, and the
        // offer id falls back to the parameters' offer.
        val productId: String? = subscriptionOffer?.subscriptionId ?: plan?.store_product_id
        val basePlanId: String? = subscriptionOffer?.basePlanId ?: plan?.basePlanId
        val offerId: String? = subscriptionOffer?.offerId ?: parameters.offer?.storeOfferId

        // A product id and a base plan id are both required, while an offer id may stay null;
        // without them the paywall is told the action failed.
        if (productId == null || basePlanId == null) {
          // invalid purchase
          listener.processAction(false)
          activity.setLoading(false)
          activity.showFailedDialog()
        } else {
          Log.d(
            "${activity.TAG} plan: productId=$productId storeproduct.basePlanId=$basePlanId offerId=$offerId offerToken=${subscriptionOffer?.offerToken}"
          )
          activity.trackPurchaselyPayWallPurchaseTapped(productId)
          activity.setLoading(true)
          activity.mPremiumFizInterface?.startPurchase(
            activity,
            PremiumFizInterface.SubscriptionId(productId, basePlanId, offerId)
          )
          // The paywall callback is not answered in this branch; it is kept on the activity.
          activity.pLYProcessActionListener = listener
        }
      }
      PLYPresentationAction.OPEN_PRESENTATION -> {
        listener.processAction(true)
        info?.getActivity()?.let { activity.purchaselyActivities.add(it) }
      }
      PLYPresentationAction.CLOSE -> {
        activity.trackPayWallDismissed()
        listener.processAction(true)
        // The caller sees a cancelled result once the paywall is closed.
        activity.setResult(Activity.RESULT_CANCELED)
        // remove all activities
        activity.purchaselyActivities.clear()
        activity.finish()
      }
      PLYPresentationAction.NAVIGATE -> {
        val url = parameters.getUrl()
        // Only draladex links whose host or last path segment is premium reopen this screen with
        // the native paywall forced. Other links are left to the paywall.
        if (
          url != null &&
            url.scheme == "draladex" &&
            (url.host == "premium" || url.lastPathSegment == "premium")
        ) {
          // The paywall is told not to handle the link, and a fresh copy of this screen opens
          // instead.
          listener.processAction(false)
          activity.startActivity(
            Intent(activity.thiz, PremiumSuggestSinglePageActivity::class.java)
              .putExtra("extra_force_native_paywall", true)
          )
          // remove all activities
          activity.purchaselyActivities.clear()
          activity.finish()
        } else {
          listener.processAction(true)
        }
      }
      else -> {
        listener.processAction(true)
      }
    }
  }
}
