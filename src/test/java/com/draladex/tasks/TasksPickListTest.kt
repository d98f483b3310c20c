package com.draladex.tasks

import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskListActivity
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.draladex.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Picking a list (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksPickListTest {

    /** from an item's screen a person picks another of the family's lists for it; the item's screen shows that list */
    @Test
    fun pickAnotherList() {
        val d = newList("Garden")
        d.back().until { d.activity is CategoryListActivity && d.look().texts().contains("Garden") }
        CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
            TaskListBean().apply { setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) }) {}
        d.settle().type("name", "Camping").tap("icSave").until { d.activity is TaskListActivity && d.texts().contains("Camping") }
        d.addItem("Tent").tap("Tent").until { d.activity is TaskDetailActivity && d.texts().contains("Tent") }
        d.tap("conCategory").until { d.activity is CategorySelectorActivity && d.texts().contains("Garden") }
        d.tap("Garden").until { d.activity is TaskDetailActivity && d.texts().contains("Garden") }
        assertTrue(d.texts().toString(), d.activity is TaskDetailActivity && d.texts().contains("Garden"))
    }
}
