/*
 * Runs a cache request on its own thread, blocking until it completes and discarding the result.
 */
package com.draladex.app.task.category.list

import com.draladex.backend.cache.CacheRequest
import com.draladex.util.log.Log

import java.util.concurrent.ExecutionException

internal class NegativeButtonCacheThread constructor(private val cacheRequest: CacheRequest) : Thread() {

  override fun run() {
    super.run()

    try {
      this.cacheRequest.doItAndGet()
    } catch (e: InterruptedException) {
      Log.e(e, "interrupt error")
    } catch (e: ExecutionException) {
      Log.e("api execution error", e)
    }

  }
}
