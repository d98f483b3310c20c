/*
 * Reacts to a bottom-sheet category chooser by storing the chosen category's metaId as the
 * taskCategoryId in the shared task input state. Creating a new category opens a name-and-emoji
 * sheet, whose result goes to the view model; the id it returns is written back the same way.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.MutableState

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.views.GenericBottomSheetChooserDialogEvents
import com.draladex.app.common.views.TextAndEmojiBottomsheet
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskInputBean

class TaskCategoryChooserListener(
    private val taskInputBean: MutableState<TaskInputBean>,
    private val activity: BaseActivity,
    private val viewModel: TasksListViewModel?,
) : GenericBottomSheetChooserDialogEvents<TaskCategoryBean> {
    override fun onItemSelected(category: TaskCategoryBean?) { 
        // Assigns an edited copy rather than changing the current bean, so the MutableState gets a
        // new value; a null category sets the id to null.
        taskInputBean.value = SerializationUtil.copy(taskInputBean.value).apply {
            taskCategoryId = category?.metaId
        } 
    }
    
    override fun onCreateNewClicked() {
        TextAndEmojiBottomsheet(
            DralaDexApplication.getApplication().getString(R.string.new_category),
        ) { name, emoji ->
            viewModel?.createTaskCategory(name, emoji) { id ->
                taskInputBean.value = SerializationUtil.copy(taskInputBean.value).apply {
                    taskCategoryId = id
                }
            }
        }.show(activity.supportFragmentManager, "newcateg")
    }
}
