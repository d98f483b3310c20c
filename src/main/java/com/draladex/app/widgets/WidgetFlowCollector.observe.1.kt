package com.draladex.app.widgets

import com.draladex.app.bdaytracker.SpecialDaysViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal suspend fun observeSpecialDays(flow: Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>, familyScope: String?) {
    // Collection runs on the IO dispatcher, and the caller stays suspended until the flow
    // completes.
    withContext(Dispatchers.IO) {
        collectSpecialDays(flow, familyScope)
    }
}
