// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.models

/** A plan offered by a CLIENT presentation, as the store knows it. */
class PLYPresentationPlan(
    val storeProductId: String?,
    val basePlanId: String?,
    val storeOfferId: String?,
)
