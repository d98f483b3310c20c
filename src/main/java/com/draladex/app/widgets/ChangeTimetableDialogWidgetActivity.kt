/*
 * Shows a family's timetables for one home-screen widget and switches the widget to the one the
 * user picks. onInitViews maps the widget id from the launching intent to a GlanceId and loads the
 * stored timetable and family ids. onLoadData fetches the family's timetables through a cache
 * request, and its callback stores the list and calls notifyDataLoaded, which leads to
 * onDataLoaded binding the list view. Picking a different timetable marks the widget as loading,
 * saves the new id and fetches the timetable in a background coroutine, and the activity finishes
 * after any pick.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.lifecycleScope
import com.draladex.R
import com.draladex.app.common.list.DataListActivity
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.DialogTimetableChooseTimetableBinding
import com.draladex.util.log.Log
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.core.future.IFutureCallback
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeTimetableDialogWidgetActivity : DataListActivity() {

    /**
     * Set only when the launching intent carries extras; onTimetableSelected reads it, so the
     * activity must be started with EXTRA_APPWIDGET_ID.
     */
    lateinit var glanceId: GlanceId
    lateinit var mBinding: DialogTimetableChooseTimetableBinding
    var mAppWidgetId = 0
    var mFamMetaId: String? = null
    private var mTimetableMetaId: MetaId? = null
    /**
     * Starts empty; onException and the catch below treat an empty list as nothing loaded yet.
     */
    private var mTimetableList: List<TimetableBean> = ArrayList()


    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.dialog_timetable_choose_timetable
        )
        val intent = this.intent
        val extras = intent.extras
        if (extras != null) {
            // Falls back to INVALID_APPWIDGET_ID when the extra is missing.
            mAppWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            glanceId = GlanceAppWidgetManager(thiz).getGlanceIdBy(mAppWidgetId)
            // The stored pref is a pair: first holds the selected timetable id, second the family
            // id.
            mFamMetaId = AppWidgetUtils.loadListPref(thiz, glanceId).second.toString()
            mTimetableMetaId = AppWidgetUtils.loadListPref(thiz, glanceId).first
            Log.d("extra for $mAppWidgetId fam $mFamMetaId and list $mTimetableMetaId")
        }
    }

    override fun onLoadData(cacheControl: CacheControl?) {

        val request =
            DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

        // Load the list of timetables of the family
        val timetableList =
            DataAccessFactory.getDataAccess().getTimetableList(request, cacheControl, mFamMetaId)
        // Registered before doIt runs so the request's result reaches it.
        request.addCallback(object :
            IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                if (isNetwork == null) {
                    return
                }
                // Only the first non-null result fills the list and triggers notifyDataLoaded;
                // later results are dropped.
                if (!isDataLoaded()) {
                    mTimetableList = timetableList.getCurrent()
                    notifyDataLoaded()
                }
            }

            override fun onException(ex: Exception) {
                // Errors are ignored once a list exists; a missing timetable clears the stored
                // selection, a missing family deletes the widget's prefs, and anything else goes
                // to onLoadDataException.
                if (!mTimetableList.isEmpty()) {
                    return
                } else if (ex is FizApiModelDoesNotExistException) {
                    AppWidgetUtils.saveListPref(thiz, mAppWidgetId, null)
                } else if (ex is FizFamilyDoesNotExistException) {
                    AppWidgetUtils.deletePref(thiz, mAppWidgetId)
                } else {
                    onLoadDataException(ex)
                }
            }
        })

        // An ExecutionException from doIt is caught here and not rethrown.
        try {
            request.doIt()
        } catch (e: ExecutionException) {
            if (mTimetableList.isEmpty()) {
                return
            }
        }

    }

    override fun onDataLoaded() {
        // Setup adapter
        val adapter = TimetableSelectorAdapter(thiz, mTimetableList)
        mBinding.conList.adapter = adapter

        // Listen to item click
        mBinding.conList.setOnItemClickListener { parent, view, position, id ->
            val item = parent.adapter.getItem(position) as TimetableBean
            onTimetableSelected(item)
        }
    }


    private fun onTimetableSelected(timetableSelected: TimetableBean?) {
        val timetableMetaId = timetableSelected?.metaId

        // Picking the already stored timetable changes nothing and only closes the dialog.
        if (mTimetableMetaId != timetableMetaId){

            mTimetableMetaId = timetableMetaId

            TimetableWidgetReceiver.reloadWidgets(applicationContext)

            // This scope is not tied to the activity, so the work below keeps running after
            // finish() closes it.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.IO) {
                    // Writes a loading state with an empty bean and list, then update redraws the
                    // widget so it shows loading before the new timetable arrives.
                    updateAppWidgetState(thiz, TimetableWidgetStateDefinition, glanceId) {
                        TimetableWidgetData(
                            "loading",
                            TimetableBean(),
                            ArrayList()
                        )
                    }
                    TimetableWidget().update(thiz, glanceId)
                    AppWidgetUtils.saveListPref(
                        this@ChangeTimetableDialogWidgetActivity,
                        glanceId,
                        timetableMetaId.toString()
                    )
                    // Both ids must be non-null here, since !! throws otherwise.
                    TimetableWidgetReceiver.getTimetable(
                        mFamMetaId!!,
                        timetableMetaId!!,
                        glanceId,
                        thiz
                    )
                }
            }
        }
        finish()
    }

}
