/*
 * Loads special days for the current family scope. It gets a cache request and a data flow, starts
 * the request on the main thread, then collects the flow into the view model.
 */
package com.draladex.app.bdaytracker

import com.draladex.app.widgets.WidgetFlowCollector
import com.draladex.backend.cache.CacheControl
import com.draladex.multifamily.MultiFamilyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SpecialDaysViewModel.loadSpecialDays(
    cacheControl: CacheControl = CacheControl.CACHE_AND_NETWORK_IF_STALE
) {

    val familyId = MultiFamilyManager.get().familyScope
    val (cacheRequest, flow) = WidgetFlowCollector.getDataFlow(familyId, currentDate, cacheControl, metaId)

    withContext(Dispatchers.Main) {
        CacheRequestAction(cacheRequest).invoke()
    }
    val specialDaysCollector =
        SpecialDayResultCollector<SpecialDaysViewModel.SpecialDayLoadDataResult>(
            this@loadSpecialDays
        )

    // This suspends until the flow completes, and the collector passes each emitted result to the
    // view model.
    flow.collect(specialDaysCollector)
}
