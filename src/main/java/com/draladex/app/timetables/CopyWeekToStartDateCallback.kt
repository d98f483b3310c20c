/*
 * Handles the end of copying a week to a start date, following the same flow as the index-based
 * copy. A true result leads to the copied events held in the shared FutureResult. If there are
 * any, the timetable reloads from cache and a snackbar offers undo through undoCopy; otherwise a
 * nothing-to-copy snackbar appears. False or null results and exceptions give the user no
 * feedback.
 */
package com.draladex.app.timetables

import android.view.View
import com.draladex.R
import com.draladex.backend.cache.CacheControl
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback

internal class CopyWeekToStartDateCallback(private val copiedEvents: FutureResult<List<IEvent>>, private val activity: TimeTableActivity) : IFutureCallback<Boolean?> {
    override fun onResult(isNetwork: Boolean?) {
        if (isNetwork == true) {
            val res = copiedEvents.result
            if (res != null && !res.isEmpty()) {
                activity.requestLoadData(CacheControl.CACHE)

                // Show a confirmation snackbar
                val snackbar = Snackbar.make(activity.mBinding.conSnack, R.string.mealplanner_copy_another_week_copied_confirmation, Snackbar.LENGTH_LONG)
                val undoLambda = View.OnClickListener { l ->
                    val createdEvents = copiedEvents.result
                    // The list is fetched at tap time, not taken from res, so undo reflects the
                    // FutureResult's current content.
                    if (createdEvents != null) {
                        activity.undoCopy(createdEvents)
                    }
                }
                snackbar.setAction(R.string.common_undo, undoLambda).show()
            } else {
                val snackbar = Snackbar.make(activity.mBinding.conSnack, R.string.mealplanner_copy_another_week_error_nothing_to_copy, Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        }
    }

    override fun onException(e: Exception) {}
}
