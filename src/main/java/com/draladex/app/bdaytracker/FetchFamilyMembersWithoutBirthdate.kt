/*
 * Runs the given network cache request and returns its Boolean result, which may be null.
 */
package com.draladex.app.bdaytracker

import com.draladex.backend.cache.impl2.ICacheRequestNet
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl

internal suspend fun fetchFamilyMembersWithoutBirthdate(cacheRequest: ICacheRequestNet<NetworkCacheRunnableImpl>): Boolean? {
    return cacheRequest.doItAndGet()
}
