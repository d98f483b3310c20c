package com.draladex.app.bdaytracker

import com.draladex.app.widgets.WidgetFlowCollector
import com.draladex.backend.cache.CacheControl
import com.draladex.multifamily.MultiFamilyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SpecialDaysViewModel.loadSpecialDays(
    cacheControl: CacheControl
) {

    val familyId = MultiFamilyManager.get().familyScope
    val (cacheRequest, flow) = WidgetFlowCollector.getDataFlow(familyId, currentDate, cacheControl, metaId)

    // The cache request is started on the main thread before the flow is collected.
    withContext(Dispatchers.Main) {
        cacheRequest.runCacheRequest()
    }
    val specialDaysCollector =
        SpecialDayResultCollector<SpecialDaysViewModel.SpecialDayLoadDataResult>(
            this@loadSpecialDays
        )

    // Suspends until the flow completes, and passes each emitted result to the collector.
    flow.collect(specialDaysCollector)
}
