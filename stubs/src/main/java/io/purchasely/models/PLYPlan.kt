// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.models

/** A plan picked in a paywall. */
class PLYPlan(
    val store_product_id: String?,
    val basePlanId: String?,
)
