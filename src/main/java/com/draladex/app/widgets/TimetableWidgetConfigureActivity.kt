/*
 * Configures a timetable home-screen widget once a family has been picked. The flow runs from
 * onFamilyPicked through loadTimetablesAsync to a premium popup, a no-timetable dialog or
 * TimetableSelectorActivity, then back through onActivityResult to configureWidgetWithTimetable,
 * which writes Glance state and preferences and finishes with RESULT_OK. mTimetableList and family
 * are set while handling the pick and read after the selector returns, so the load must finish
 * before the result arrives. clearAllWidgets stands apart and resets every TimetableWidget
 * instance.
 */
package com.draladex.app.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.lifecycleScope

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.appwidget.BaseWidgetConfigureActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.core.future.IFutureCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TimetableWidgetConfigureActivity : BaseWidgetConfigureActivity() {
    /**
     * Holds the last loaded list; onActivityResult matches the selector's returned id only against
     * this list.
     */
    private var mTimetableList: List<TimetableBean> = arrayListOf()
    /**
     * Assigned only in the branch where the popup is skipped; configureWidgetWithTimetable reads
     * its name and metaId afterwards.
     */
    var family: IExtendedFamily? = null

    override fun onFamilyPicked(family: IExtendedFamily) {
        // Stored before the coroutine starts, so the load, the saved pref and the selector intent
        // all use the same family id.
        mFamMetaId = family.metaId.toString()

        lifecycleScope.launch {
            // Suspends until the request callback fires; a failed request yields an empty list,
            // which later reads the same as "no timetables".
            mTimetableList = loadTimetablesAsync(CacheControl.CACHE_AND_NETWORK_FORCE, mFamMetaId)
            // When isFWPremiumPopup is false, nothing is saved and the widget stays unconfigured;
            // the user only gets the showcase offer.
            if (!family.state.premium.isFWPremiumPopup) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.widget_mealplanner_error_not_premium_circle_title)
                        .message(R.string.widget_mealplanner_error_not_premium_circle_description)
                        .positiveButton(R.string.common_know_more)
                        .negativeButton(R.string.common_later)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onDismiss() {
                            }

                            override fun onPositiveButtonClick() {
                                val intent = Intent(thiz, PremiumFeatureActivity::class.java)
                                intent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", Features.Feature.TIMETABLE)
                                // Request code 1675 has no branch in onActivityResult, so its
                                // result reaches only super.onActivityResult.
                                startActivityForResult(intent, 1675)
                            }

                            override fun onNegativeButtonClick() {
                            }

                            override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                            }

                            override fun onPositiveButtonClick(input1: String?, input2: String?) {
                            }
                        })
                        .show(thiz)
            } else {
                this@TimetableWidgetConfigureActivity.family = family
                // The widget id is bound to the family here, before any timetable is chosen, so
                // the pref exists even if the user stops at the next dialog.
                AppWidgetUtils.savePref(this@TimetableWidgetConfigureActivity, mAppWidgetId, mFamMetaId, family.name)
                if (mTimetableList.isEmpty()) {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                            .title(R.string.widget_timetable_error_no_timetable)
                            .message(R.string.widget_timetable_alert_no_timetables_message)
                            .neutralButton(R.string.common_select_another_circle)
                            .positiveButton(R.string.common_open_the_app)
                            .setDialogListener(object : NewDialogUtil.DialogListener {
                                override fun onDismiss() {

                                }

                                override fun onNegativeButtonClick() {
                                    // Delegates to the empty onDismiss, so the dialog just closes
                                    // and the configure screen stays open for another choice.
                                    onDismiss()
                                }

                                override fun onNeutralButtonClick() {
                                    onDismiss()
                                }

                                override fun onPositiveButtonClick() {
                                    // getLaunchIntentForPackage returns the app's launcher intent,
                                    // or null when the package has none.
                                    val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
                                    startActivity(launchIntent)
                                }

                                override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                                }

                                override fun onPositiveButtonClick(input1: String?, input2: String?) {
                                }
                            })
                            .show(thiz)
                } else {
                    // choose a timetable
                    var intent = Intent(this@TimetableWidgetConfigureActivity, TimetableSelectorActivity::class.java)
                    // The selector gets the widget id and family id and is expected to return
                    // "selectedTimetableMetaId" with RESULT_OK.
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
                    intent.putExtra("familyMetaId", mFamMetaId)
                    startActivityForResult(intent, PICK_TIMETABLE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 1 with RESULT_OK reopens family selection through chooseFamily.
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    chooseFamily()
                }
            }

            PICK_TIMETABLE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Matching uses the string form of metaId; a missing extra gives null, which
                    // equals no entry, so nothing is configured and the activity stays open.
                    var selectedId = data?.getStringExtra("selectedTimetableMetaId")
                    var selectedTimetable: TimetableBean? = null
                    for (timetable in mTimetableList) {
                        if (timetable.metaId.toString().equals(selectedId)) {
                            selectedTimetable = timetable
                            break
                        }
                    }
                    if (selectedTimetable != null) {
                        // Only a timetable present in the loaded list can configure the widget.
                        configureWidgetWithTimetable(selectedTimetable.metaId!!)
                    }
                }
            }
        }
        // Called for every request code, after the local handling above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun configureWidgetWithTimetable(timetableMetaId: MetaId) {
        // Logged before the async work, so the install event is recorded even if the widget update
        // below fails.
        AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.WIDGET, DralaDexEvent.Action.INSTALL, DralaDexEvent.Label.LIST, 1))
        lifecycleScope.launch {
            try {
                // set state to loading
                val glanceAppWidgetManager = GlanceAppWidgetManager(thiz)
                val glanceId = glanceAppWidgetManager.getGlanceIdBy(mAppWidgetId)
                // A "loading" state with an empty bean is written and rendered first, so the
                // widget shows a placeholder until the reload fills real data.
                updateAppWidgetState(thiz, TimetableWidgetStateDefinition, glanceId) {
                    TimetableWidgetData("loading", TimetableBean(), arrayListOf())
                }
                TimetableWidget().update(thiz, glanceId)

                // update pref
                if (mFamMetaId != null) {
                    // This pref is keyed by glanceId, while the earlier savePref used the raw
                    // widget id.
                    AppWidgetUtils.saveListPref(thiz, glanceId, timetableMetaId.toString(), mFamMetaId, family!!.name)

                    // Runs after the pref is saved so the reload can read the chosen timetable id.
                    TimetableWidgetReceiver.reloadWidgets(applicationContext)
                }
            } catch (e: Exception) {
                // Any failure is only logged; execution continues to the RESULT_OK below.
                Log.d("MPWIDGET configureWidgetWithTimetable exception: " + e.stackTraceToString())
            }

            // return OK
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            // family may still be null here, in which case a null id is passed.
            IntentUtil.setId(resultValue, family?.metaId)
            setResult(Activity.RESULT_OK, resultValue)
            finish()
        }
    }


    /**
     * Wraps the callback-based cache request in a coroutine; it resumes with the cached or fetched
     * list, or with an empty list on exception.
     */
    suspend fun loadTimetablesAsync(cacheControl: CacheControl, mFamilyId: String): List<TimetableBean> {
        return suspendCancellableCoroutine<List<TimetableBean>> { continuation ->
            val requestTimetableList = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val daTimetable = DataAccessFactory.getDataAccess()
            // A blank id, for example "", falls back to the MultiFamilyManager's current
            // familyScope.
            val familyId = if (mFamilyId.isBlank()) MultiFamilyManager.get().familyScope else mFamilyId
            // The returned holder is read later in onResult through its current value, which may
            // be null and then becomes an empty list.
            val timetableList = daTimetable.getTimetableList(requestTimetableList, cacheControl, familyId)
            requestTimetableList.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(n: Boolean?) {
                    // A null result leaves the continuation unresumed, so the caller keeps waiting
                    // until its scope is cancelled.
                    if (n != null) {
                        // Guards against resuming a continuation that was already cancelled, for
                        // example when the activity's lifecycle ended.
                        if (continuation.isActive) {
                            continuation.resume(timetableList.current ?: emptyList())
                        }
                    }

                }

                override fun onException(exc: Exception) {
                    // The same guard for the failure path; a live continuation gets an empty list
                    // instead of an exception.
                    if (!continuation.isActive) { // stop
                        return
                    }
                    continuation.resume(emptyList())
                }
            })
            // Started only after the callback is attached, so a fast result cannot be missed.
            requestTimetableList.doIt()
        }
    }


    companion object {
        /**
         * The fully qualified class name plus ".", so INTENT_FROM_WIDGET ends in
         * "TimetableWidgetConfigureActivity.comesFromWidget".
         */
        val PREFIX: String = TimetableWidgetConfigureActivity::class.java.name + "."
        val INTENT_FROM_WIDGET: String = PREFIX + "comesFromWidget"
        /**
         * Distinct from request codes 1 and 1675 so onActivityResult can tell the selector's
         * result apart.
         */
        const val PICK_TIMETABLE = 1676

        fun clearAllWidgets(context: Context) {
            // A standalone scope not tied to any lifecycle, so the reset runs to completion even
            // after the caller is gone.
            CoroutineScope(Dispatchers.Default).launch {
                val glanceAppWidgetManager = GlanceAppWidgetManager(context)
                val glanceIds = glanceAppWidgetManager.getGlanceIds(TimetableWidget::class.java)
                glanceIds.forEach { glanceId ->
                    updateAppWidgetState(context, TimetableWidgetStateDefinition, glanceId) {
                        // Each instance gets an empty status string and an empty bean; updateAll
                        // then redraws them all with this state.
                        TimetableWidgetData("", TimetableBean(), arrayListOf())
                    }
                }
                TimetableWidget().updateAll(context)
            }
        }

    }

}
