/*
 * Callback for loading an event's place: on a result it posts rendering of the cached place to the
 * UI thread, and on an exception it logs the error and posts hiding of the place container.
 */
package com.draladex.app.event.edit

import com.draladex.backend.cache.CacheResult
import com.draladex.util.log.Log
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.core.future.IFutureCallback

class EventEditPlaceCallback(
    private val activity: EventEditActivity,
    private val cachedPlace: CacheResult<IPlace?>,
    private val isChange: Boolean
) : IFutureCallback<Boolean?> {
    override fun onResult(isNetwork: Boolean?) {
        // The runnable receives this callback so that a missing place can be routed back into
        // onException.
        activity.runOnUiThread(EventEditPlaceResultRunnable(cachedPlace, this, activity, isChange))
    }

    override fun onException(exception: Exception?) {
        Log.w(exception, "onException Could not retrieve place for this event")
        activity.runOnUiThread(EventEditHidePlaceRunnable(activity))
    }
}
