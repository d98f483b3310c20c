/*
 * Watches the currently selected card and, when a real event has a place id but no loaded place,
 * fetches that place. It then republishes the card with the place into the view model's
 * current-event details. The lookup goes on a request whose callback hops to the UI thread and
 * emits from the view model's scope. doItAndGet() then runs the request.
 */
package com.draladex.app.bdaytracker

import androidx.lifecycle.viewModelScope

import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.handler.HandlerUtil
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.core.future.IFutureCallback

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CurrentEventDetailsCollector(private val viewModel: SpecialDaysViewModel) : FlowCollector<ColorCardViewModel?> {
    override suspend fun emit(currentEvent: ColorCardViewModel?) {
        // Cards without a real event are ignored entirely.
        if (currentEvent?.realEvent != null) {
            var rq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            var cacheResultPlace: CacheResult<IPlace>? = null
            val da = DataAccessFactory.getDataAccess()
            if (currentEvent.place == null && currentEvent.realEvent?.placeId != null) {
                cacheResultPlace = da.getPlace(
                    rq,
                    CacheControl.CACHE_AND_NETWORK_IF_STALE,
                    currentEvent.realEvent?.placeId ?: null,
                    MultiFamilyManager.get().familyScope
                )
            }
            rq.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(data: Boolean?) {
                    HandlerUtil.runOnUiThread {
                        viewModel.viewModelScope.launch {
                            // Nothing is emitted when no place lookup was added or it gave no
                            // current value, so a card that already has a place is never
                            // re-emitted here.
                            cacheResultPlace?.current?.let { place ->
                                viewModel._currentEventDetails.emit(
                                    currentEvent.copy(
                                        place = place,
                                    )
                                )
                            }
                        }
                    }
                }

                // Failures are dropped, which leaves the current details unchanged.
                override fun onException(ex: Exception?) {}
            })
            rq.doItAndGet()
        }
    }
}
