/*
 * Maps each upsell experiment to its feature flag, Purchasely placement id and analytics name, and
 * finds an experiment from a placement id.
 */
package com.draladex.app.premium

import com.draladex.featureflag.ExperimentFlag

enum class PurchaselyExperiment(
    val flag: ExperimentFlag,
    val placementId: String,
    val analyticsExperimentName: String
) {
    CALENDAR_UPSELL(
        flag = ExperimentFlag.INTENT_BASED_CALENDAR,
        placementId = "calendar_upsell_test",
        analyticsExperimentName = "FWG-40 Intent Based Calendar"
    ),
    LIST_UPSELL(
        flag = ExperimentFlag.INTENT_BASED_LISTS,
        placementId = "list_upsell_test",
        analyticsExperimentName = "FWG-41 Intent Based Lists"
    );

    companion object {
        /**
         * Returns null for a null or unknown id; the first entry whose id matches exactly wins.
         */
        fun fromPlacementId(placementId: String?): PurchaselyExperiment? =
            entries.firstOrNull { it.placementId == placementId }
    }
}
