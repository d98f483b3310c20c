/*
 * Callback for an event save that records the outcome in a shared Mutable flag and, on success,
 * stores the new event id on the activity and requests a calendar sync. The id comes from
 * resultEvent when that was given, otherwise from the cached creation result, and a null event in
 * either case counts as failure. On an exception the flag is cleared, a calendar cleanup prompt is
 * shown for limit errors, and the error goes to the global handler.
 */
package com.draladex.app.event.edit

import android.content.Intent
import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.event.EventCleanUpActivity
import com.draladex.backend.cache.CacheResult
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.Mutable
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.FizLimitReachedException
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback

class EventEditContinueSavingCallback(
    private val resultEvent: FutureResult<IEvent>?,
    private val successful: Mutable<Boolean>,
    private val activity: EventEditActivity,
    private val eventCreatedResult: CacheResult<IEvent?>?,
) : IFutureCallback<Boolean?> {
    override fun onResult(isNetwork: Boolean?) {
        // A null isNetwork leaves successful untouched and skips the sync, so only a non-null
        // value, true or false, is treated as a finished save.
        if (isNetwork != null) {
            // When resultEvent was supplied it alone decides success, even if eventCreatedResult
            // also holds an event.
            if (resultEvent != null) {
                if (resultEvent.result == null) {
                    successful.set(false)
                } else {
                    activity.mNewEventMetaId = resultEvent.result.eventId
                    successful.set(true)
                }
            } else {
                if (eventCreatedResult != null && eventCreatedResult.current != null) {
                    activity.mNewEventMetaId = eventCreatedResult.current!!.eventId
                    successful.set(true)
                } else {
                    successful.set(false)
                }
            }
            Log.d("newMetaID= %s", activity.mNewEventMetaId)
            // Comparing against Boolean.TRUE makes a null stored in the Mutable count as not
            // successful.
            if (java.lang.Boolean.TRUE == successful.get()) {
                // When the event's family is the current family scope the plain sync is requested;
                // otherwise the family id is passed, so that family's calendar is synced instead.
                if (activity.familyId == MultiFamilyManager.get().familyScope) {
                    SyncAdapter.requestCalendarSync(activity.applicationContext, false)
                } else {
                    SyncAdapter.requestCalendarSync(
                        activity.applicationContext,
                        activity.familyId,
                        false
                    )
                }
            }
        }
    }

    override fun onException(e: Exception?) {
        successful.set(false)
        if (e is FizLimitReachedException) {
            // The dialog is built and shown through HandlerUtil.runOnUiThread, so it works
            // whichever thread delivers the exception.
            HandlerUtil.runOnUiThread(Runnable {
                val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                    activity.getString(R.string.calendar_overloaded_alert_soft_details_title),
                    activity.getString(R.string.calendar_overloaded_alert_soft_details_description),
                    activity.getString(R.string.calendar_settings_cleanup_calendar)
                )
                options.drawableRes = R.drawable.calendar_full
                options.bottomButtonText = activity.getString(R.string.common_later)
                // The top button opens the cleanup screen through the activity's resultCleanup
                // launcher; no action is set here for the bottom "later" button.
                options.onTopButton = {
                    activity.resultCleanup
                        .launch(Intent(activity, EventCleanUpActivity::class.java))
                }
                GenericBottomSheetDialog(options).show(
                    activity.supportFragmentManager,
                    "cleanupAsk"
                )
            })
        }
        // This runs for every exception, including the limit case, so a limit error gets both the
        // prompt and the global handling.
        GlobalExceptionHandler.get().handleException(activity, e, true)
    }
}
