package com.draladex.app.bdaytracker

import com.draladex.backend.cache.CacheControl

fun loadFamilyMembersWithoutBirthdate(activity: BirthdayTrackerActivity) {
    // Serves cached data and goes to the network only when the cache is stale.
    activity.viewModel.loadFamilyMembersWithoutBirthdate(CacheControl.CACHE_AND_NETWORK_IF_STALE)
}
