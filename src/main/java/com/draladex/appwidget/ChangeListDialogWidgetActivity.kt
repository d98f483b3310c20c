/*
 * Lets the user choose which task list a home-screen widget shows. onInitViews reads the widget id
 * from the launching intent, turns it into a Glance id and loads the stored family and list ids.
 * onLoadData then fetches that family's task lists through the cached data access, and
 * onDataLoaded orders them with the system to-do list at the front and shows them with the current
 * list marked. Picking a different list stores it, puts a loading state in the widget, redraws it
 * and starts fetching that list's tasks. Any pick closes the screen.
 */
package com.draladex.appwidget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.draladex.R
import com.draladex.app.common.list.DataListActivity
import com.draladex.app.task.category.selector.CategorySelectorAdapter
import com.draladex.app.widgets.TasklistWidget
import com.draladex.app.widgets.TasklistWidgetData
import com.draladex.app.widgets.TasklistWidgetReceiver
import com.draladex.app.widgets.TasklistWidgetStateDefinition
import com.draladex.appwidget.AppWidgetUtils.deletePref
import com.draladex.appwidget.AppWidgetUtils.loadListPref
import com.draladex.appwidget.AppWidgetUtils.saveListPref
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.DialogTasklistChooseCategBinding
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.draladex.util.log.Log
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.core.future.IFutureCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.ExecutionException

class ChangeListDialogWidgetActivity : DataListActivity() {
    lateinit var mBinding: DialogTasklistChooseCategBinding
    /**
     * Stays empty until a load succeeds; onException uses this to tell whether lists are already
     * held.
     */
    private var mCategoryList: MutableList<out ITaskList> = ArrayList()
    private var mFamMetaId: String? = null
    var mAppWidgetId: Int = 0
    private var mCategoryMetaId: MetaId? = null
    lateinit var glanceId: GlanceId

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.dialog_tasklist_choose_categ)
        val extras = intent.extras
        extras?.let {
            // Falls back to INVALID_APPWIDGET_ID when the extra is missing. The Glance id and both
            // stored ids are set only when the intent carries extras.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val glanceAppWidgetManager = GlanceAppWidgetManager(thiz)
            glanceId = glanceAppWidgetManager.getGlanceIdBy(mAppWidgetId)
            // The stored pair holds the list id first and the family id second.
            mFamMetaId = loadListPref(thiz, glanceId).second.toString()
            mCategoryMetaId = loadListPref(thiz, glanceId).first
            Log.d("extra for $mAppWidgetId fam $mFamMetaId and list $mCategoryMetaId")
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val categoryList = DataAccessFactory.getDataAccess().getListOfTaskList(request, cacheControl, mFamMetaId)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                if (result == null) return
                // category return either from db then from network
                if (!isDataLoaded) {
                    mCategoryList = categoryList.current as MutableList<out ITaskList>
                    notifyDataLoaded()
                }
            }

            override fun onException(t: Exception) {
                // Errors are ignored once lists are held, so a failure after a good load changes
                // nothing on screen.
                if (!mCategoryList.isEmpty()) return

                // A missing list clears the widget's stored list, a missing family removes its
                // prefs, and any other error goes to the shared handler.
                if (t is FizApiModelDoesNotExistException) {
                    // model does not exist in DB
                    // remove now
                    saveListPref(thiz, mAppWidgetId, null)
                } else if (t is FizFamilyDoesNotExistException) {
                    deletePref(thiz, mAppWidgetId)
                } else {
                    onLoadDataException(t)
                }
            }
        })
        try {
            request.doIt()
        } catch (ee: ExecutionException) {
            if (mCategoryList.isEmpty()) {
            }
        }
    }

    override fun onDataLoaded() {
        val listToDisplay = mutableListOf<ITaskList>()
        for (categ in mCategoryList) {
            Log.d("categ debug=" + categ.name)
            if (categ.isSystemTodo) {
                listToDisplay.add(0, categ)
            } else if (categ.isSystemShopping) {
                if (listToDisplay.isEmpty()) {
                    listToDisplay.add(categ)
                } else {
                    listToDisplay.add(1, categ)
                }
            } else {
                listToDisplay.add(categ)
            }
        }

        // The current list id is passed in so the adapter can mark the list the widget already
        // shows.
        val adapter = CategorySelectorAdapter(thiz, listToDisplay, mCategoryMetaId)
        mBinding.conList.adapter = adapter
        mBinding.conList.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
                val categorySelected = parent.getAdapter().getItem(position) as ITaskList
                onCategorySelected(categorySelected)
            }
    }

    private fun onCategorySelected(categorySelected: ITaskList?) {
        val selectedCategoryMetaId = categorySelected?.metaId
        // Choosing the list that is already shown skips the save and the reload and only closes
        // the screen.
        if (mCategoryMetaId != selectedCategoryMetaId) {
            mCategoryMetaId = selectedCategoryMetaId
            saveListPref(this, glanceId, selectedCategoryMetaId.toString())
            // not tied to this screen, which finishes at once: the widget's reload outlives it
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // Update state that your GlanceAppWidget reads state values from.
                    updateAppWidgetState(thiz, TasklistWidgetStateDefinition, glanceId) {
                        TasklistWidgetData("loading", TaskListBean(), ArrayList())
                    }
                    val glanceAppWidget = TasklistWidget()
                    glanceAppWidget.update(thiz, glanceId)

                    // Both ids are asserted non-null here, so a null family or list id throws
                    // inside this coroutine.
                    TasklistWidgetReceiver.getTasks(mFamMetaId!!, selectedCategoryMetaId!!, glanceId, thiz)
                }
            }
        }
        // Runs for every pick, changed or not.
        finish()
    }
}
