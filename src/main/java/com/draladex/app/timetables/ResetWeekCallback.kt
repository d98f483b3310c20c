/*
 * Reloads the timetable from cache once a week reset completes, whatever Boolean arrives, even
 * null. Exceptions are swallowed, so a failed reset leaves the view as it was.
 */
package com.draladex.app.timetables

import com.draladex.backend.cache.CacheControl
import com.dranero.fiz.core.future.IFutureCallback

internal class ResetWeekCallback(private val activity: TimeTableActivity) : IFutureCallback<Boolean?> {
    override fun onResult(res: Boolean?) {
        activity.requestLoadData(CacheControl.CACHE)
    }

    override fun onException(e: Exception) {}
}
