/*
 * Reacts to a finished week copy, but only when the Boolean result is true, by reading the copied
 * events from the FutureResult it shares with the caller. A non-empty list reloads the timetable
 * from cache and shows a confirmation snackbar whose undo action hands those events to the
 * activity's undoCopy. A null or empty list only shows a nothing-to-copy snackbar.
 */
package com.draladex.app.timetables

import android.view.View
import com.draladex.R
import com.draladex.backend.cache.CacheControl
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback

internal class CopyWeekByIndexCallback(private val copiedEvents: FutureResult<List<IEvent>>, private val activity: TimeTableActivity) : IFutureCallback<Boolean?> {
    override fun onResult(isNetwork: Boolean?) {
        if (isNetwork == true) {
            val res = copiedEvents.result
            if (res != null && !res.isEmpty()) {
                activity.requestLoadData(CacheControl.CACHE)

                // Show a confirmation snackbar
                val snackbar = Snackbar.make(activity.mBinding.conSnack, R.string.mealplanner_copy_another_week_copied_confirmation, Snackbar.LENGTH_LONG)
                val undoLambda = View.OnClickListener { l ->
                    val createdEvents = copiedEvents.result
                    // The result is read again when undo is tapped instead of reusing res, so undo
                    // acts on whatever the FutureResult holds at that moment.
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
