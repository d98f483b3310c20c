// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.models

/** The store subscription offer picked in a paywall. */
class PLYSubscriptionOffer(
    val subscriptionId: String,
    val basePlanId: String?,
    val offerId: String?,
    val offerToken: String?,
)
