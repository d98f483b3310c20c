// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.models

/** A promotional offer picked in a paywall. */
class PLYPromoOffer(
    val storeOfferId: String?,
)
