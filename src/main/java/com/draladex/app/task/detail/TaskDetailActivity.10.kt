package com.draladex.app.task.detail

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity<TaskBean>() {

    companion object

    //region views

    private lateinit var mBinding: TaskDetailBinding

    //endregion

    //region task properties

    private var mListOfTaskList: List<ITaskList>? = null
    private var mTaskListMetaId: MetaId? = null
    private var newTaskCategory: MetaId? = null
    private var mTaskOccurrenceIndex = -1

    //endregion

    //region editability

    override fun isEditable(): Boolean {
        // Any occurrence index other than -1 makes the screen read-only, whatever the task's own
        // editable flag says.
        if (mTaskOccurrenceIndex != -1) return false
        return getObject()?.editable ?: false
    }

    override fun getShowDeleteButton(): Boolean {
        return mTaskOccurrenceIndex == -1
    }

    // Shows an information dialog when the task can't be edited
    private fun editionIsAllowed(): Boolean {
        // For an occurrence this returns false silently; the dialog is shown only for a missing or
        // non-editable task.
        if (mTaskOccurrenceIndex != -1) return false
        val taskBean = mTaskObject.originalTask
        // A null editable flag counts as not editable.
        if (taskBean == null || taskBean.editable != true) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.task_admin_information_dialog_title)
                .message(R.string.task_admin_information_dialog_message)
                .positiveButton(R.string.common_got_it)
                .setDialogListener(object : NewDialogUtil.DialogListener {})
                .show(this)
            return false
        }
        return true
    }

    //endregion

    //region click listeners

    fun onTaskCategClick(view: View) {
        if (!editionIsAllowed()) return

        val intent = Intent(this, TaskCategorySelectorActivity::class.java)
        intent.putExtra(TaskCategorySelectorActivity.EXTRA_TASK_META_ID, mTaskListMetaId)
        // type of the task list currently selected, if known
        val taskListType = mListOfTaskList?.find { it.metaId == mTaskListMetaId }?.taskListType
        // The type extra is left out when the lists are not loaded or none matches the selected
        // list.
        if (taskListType != null) intent.putExtra(TaskCategorySelectorActivity.EXTRA_TASK_TYPE, taskListType)
        intent.putExtra(
            TaskCategorySelectorActivity.EXTRA_SELECTED_CATEGORY_ID,
            newTaskCategory ?: mTaskObject.originalTask?.taskCategoryId
        )
        startActivityForResult(intent, 65)
    }

    //endregion

    //region utils

    private fun internalSetComplete(taskBean: TaskBean?, complete: Boolean) {

        // analytics
        if (complete) {
            // The list type stays null when the task lists are not loaded yet.
            var taskListType: TaskListTypeEnum? = null
            val taskLists = mListOfTaskList
            if (taskLists != null) {
                val taskList = taskLists.find { it.metaId == mTaskListMetaId }
                taskListType = taskList?.taskListType
            }
            AnalyticsHelperFactory.get().trackEvent(
                AnalyticEvents.TaskCompleted(AnalyticEvents.TaskCompleted.listTypeOf(taskListType))
            )
        }

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest()).apply {
            DataAccessFactory.getDataAccess().taskMarkComplete(this, taskBean?.metaId, complete,
                MultiFamilyManager.get().familyScope)
            addCallback(object : IFutureCallback<Boolean?> {
                override fun onResult(network: Boolean?) {
                    // The result is applied on the UI thread because it updates the binding.
                    runOnUiThread {
                        // A null result returns before any change, so the checkbox, the cached
                        // task and the title keep their previous state.
                        if (network == null) return@runOnUiThread
                        mBinding.chkComplete.isChecked = complete
                        TaskManager.get().markAs(mTaskObject.originalTask, complete)
                        if (complete) {
                            // Author and date change only on completion; un-completing keeps the
                            // previous values.
                            mTaskObject.originalTask?.lastActionAuthor = AppPrefsHelper.get(this@TaskDetailActivity).loggedAccountId
                            mTaskObject.originalTask?.lastActionDate = Date()
                        }
                        calculateAndSetOverdue()
                        populateTitle(displayCompletedBy = false)
                    }
                }

                override fun onException(e: Exception) {
                }
            })
            // The callback is registered before the request runs, so the result cannot arrive with
            // no listener attached.
            doIt()
        }
    }

    //endregion

    //region overrides

    override fun getShowEditButton(): Boolean {
        return false
    }

    override fun resetMainBlockBackground(): Boolean {
        return false
    }

    override fun mustReloadAfterComment(): Boolean {
        return true
    }

    //endregion

    //region view model

    class TaskViewModel : ViewModel() {
        var originalTask: TaskBean? = null
        var taskAsFlow = MutableStateFlow<TaskBean?>(null)

        //region quantity edition

        val showQuantityBottomSheet = MutableStateFlow(false)
        var newQuantity: Float? = null
        var newUnit: String? = null

        fun showHideQuantityBottomSheet(show: Boolean) {
            viewModelScope.launch {
                // A StateFlow does not re-emit a value equal to its current one.
                showQuantityBottomSheet.emit(show)
            }
        }

        fun setTask(task: TaskBean?) {
            viewModelScope.launch {
                taskAsFlow.emit(task)
            }
        }

        //endregion

        var quantityEdited = false
    }

    //endregion
}
