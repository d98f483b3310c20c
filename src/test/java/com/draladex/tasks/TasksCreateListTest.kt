package com.draladex.tasks

import com.draladex.AppDriver
import android.content.Intent
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.list.TaskListActivity
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A new list (a class of its own: a second sign-in in the same process finds the first person still logged in). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksCreateListTest {

    /** a person creates a list from the lists screen and lands in it: its title and the quick-add field */
    @Test
    fun createList() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, CategoryListActivity::class.java))
        // what the "+" button's type sheet does on "other list" (the sheet itself keeps the paused looper from going idle here)
        CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
            TaskListBean().apply { setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) }) {}
        d.settle().type("name", "Camping").tap("icSave").until { d.activity is TaskListActivity && d.texts().containsAll(listOf("Camping", "Task edit title add")) }
        assertTrue(d.texts().toString(), d.activity is TaskListActivity && d.texts().containsAll(listOf("Camping", "Task edit title add")))
    }
}

/** The new-list dialog when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksCreateListRotateTest {

    /** a person types a new list's name and turns the phone: the dialog closes over the lists screen, and the list is then made anew */
    @Test
    fun rotateWhileNaming() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.texts().contains("Lists empty state") }
        // what the "+" button's type sheet does on "other list"
        fun newListDialog() = CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
            TaskListBean().apply { setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) }) {}
        newListDialog()
        d.settle().type("name", "Camping").rotate()
        assertTrue(d.texts().toString(), d.activity is CategoryListActivity && "Camping" !in d.texts() && d.texts().contains("Lists empty state"))
        newListDialog()
        d.settle().type("name", "Camping").tap("icSave").until { d.activity is TaskListActivity && d.texts().contains("Camping") }
        assertTrue(d.texts().toString(), d.activity is TaskListActivity && d.texts().contains("Camping"))
    }
}
