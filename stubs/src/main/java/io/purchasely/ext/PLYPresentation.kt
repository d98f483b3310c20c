// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext

import io.purchasely.models.PLYPresentationPlan

/** A paywall fetched for a placement. */
class PLYPresentation(
    val id: String?,
    val placementId: String?,
    val type: PLYPresentationType,
    val plans: List<PLYPresentationPlan>,
    val metadata: PLYPresentationMetadata?,
)

/** String values attached to a presentation (tracking data). */
class PLYPresentationMetadata(private val values: Map<String, String>) {

    /** The value under [key] with its markup tags (<...>) removed; null when absent. */
    fun getStringWithoutTags(key: String): String? =
        values[key]?.replace(Regex("<[^>]*>"), "")
}
