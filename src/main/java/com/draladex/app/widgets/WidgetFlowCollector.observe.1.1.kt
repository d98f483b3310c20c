package com.draladex.app.widgets

import com.draladex.app.bdaytracker.SpecialDaysViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes; every emitted result, null included, goes to the same
 * SpecialDaysCollector.
 */
internal suspend fun collectSpecialDays(flow: Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>, familyScope: String?) {
    flow.collect(SpecialDaysCollector(familyScope))
}
