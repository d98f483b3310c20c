/*
 * Sends non-premium users to the premium suggestion and closes this activity. A null status does
 * nothing.
 */
package com.draladex.app.bdaytracker

import androidx.compose.runtime.State
import com.draladex.app.premium.Features

fun suggestPremiumIfNotPremium(activity: BirthdayTrackerActivity, isPremium: State<Boolean?>) {
    if (isPremium.value == false) {
        activity.suggestPremium(Features.Feature.SPECIAL_DAYS)
        activity.finish()
    }
}
