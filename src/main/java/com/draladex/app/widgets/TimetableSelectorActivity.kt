/*
 * Lets the user pick a timetable for a home-screen app widget and hands the choice back as an
 * activity result. onInitViews binds the layout and reads the widget id and family id from the
 * launching intent. onLoadData fetches that family's timetables through a cache request, and its
 * callback stores them in mTimetableList before calling notifyDataLoaded. onDataLoaded then shows
 * that list. A tap returns the chosen timetable's id and the widget id with RESULT_OK and closes
 * the screen.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import com.draladex.R
import com.draladex.app.common.list.DataListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.DialogTimetableChooseTimetableBinding
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.core.future.IFutureCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.util.concurrent.ExecutionException

class TimetableSelectorActivity : DataListActivity() {
    private lateinit var mBinding: DialogTimetableChooseTimetableBinding
    private var mAppWidgetId = 0
    private var mFamMetaId: String? = null
    private var mTimetableList: List<TimetableBean> = emptyList()

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView<ViewDataBinding>(
                this,
                R.layout.dialog_timetable_choose_timetable
        ) as DialogTimetableChooseTimetableBinding
        // If the extra is absent, INVALID_APPWIDGET_ID is stored, and that value is passed back
        // unchanged in the result.
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // This stays null when the extra is missing and is passed as is to getTimetableList.
        mFamMetaId = intent.getStringExtra(EXTRA_FAMILY_META_ID)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // The returned holder is only read later in onResult through current, not here.
        val timetableList = DataAccessFactory.getDataAccess().getTimetableList(cacheRequest, cacheControl, mFamMetaId)
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                // A null result is ignored, so the list is left unchanged and no load is
                // signalled.
                if (result == null) return
                // Once data is marked loaded, later results are dropped, so only the first
                // non-null result fills the list.
                if (isDataLoaded) return
                mTimetableList = timetableList.current
                notifyDataLoaded()
            }

            override fun onException(e: Exception) {
                onLoadDataException(e)
            }
        })
        try {
            cacheRequest.doIt()
        } catch (ex: ExecutionException) {
            /* Errors are reported through the callback's onException */
        }
    }

    override fun onDataLoaded() {
        mBinding.conList.adapter = TimetableSelectorAdapter(thiz, mTimetableList)
        // The item is fetched from the adapter by position, so it comes from the same list that is
        // shown.
        mBinding.conList.onItemClickListener = OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            val timetable = parent.adapter.getItem(position) as TimetableBean
            val resultValue = Intent()
            // The metaId is sent as a string, and the caller reads it under this key.
            resultValue.putExtra(EXTRA_SELECTED_TIMETABLE_META_ID, timetable.metaId.toString())
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_OK, resultValue)
            finish()
        }
    }

    companion object {
        /**
         * These are the intent extra keys shared with the caller: the family id goes in, and the
         * selected timetable id comes out.
         */
        const val EXTRA_FAMILY_META_ID = "familyMetaId"
        const val EXTRA_SELECTED_TIMETABLE_META_ID = "selectedTimetableMetaId"
    }
}
