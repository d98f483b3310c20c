/*
 * Wraps a cache request so invoking this runs its doIt.
 */
package com.draladex.app.bdaytracker

import com.draladex.backend.cache.CacheRequest

internal class CacheRequestAction(
    private val cacheRequest: CacheRequest
) {
    fun invoke() {
        cacheRequest.doIt()
    }
}
