/*
 * Asks the view model to reload members without a birth date, using the stale-cache policy.
 */
package com.draladex.app.bdaytracker

import com.draladex.backend.cache.CacheControl

fun reloadFamilyMembersWithoutBirthdate(activity: BirthdayTrackerActivity) {
    activity.viewModel.loadFamilyMembersWithoutBirthdate(CacheControl.CACHE_AND_NETWORK_IF_STALE)
}
