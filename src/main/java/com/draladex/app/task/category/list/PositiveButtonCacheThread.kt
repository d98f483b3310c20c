/*
 * Executes a cache request on a separate thread and waits for it to finish; the result is not
 * kept.
 */
package com.draladex.app.task.category.list

import com.draladex.backend.cache.CacheRequest
import com.draladex.util.log.Log

import java.util.concurrent.ExecutionException

class PositiveButtonCacheThread(
    private val cacheRequest: CacheRequest
) : Thread() {
    override fun run() {
        super.run()
        try {
            cacheRequest.doItAndGet()
        } catch (e: InterruptedException) {
            Log.e(e, "interrupted")
        } catch (e: ExecutionException) {
            Log.e("api execution error", e)
        }
    }
}
