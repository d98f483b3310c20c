package com.draladex.tasks

import com.draladex.app.task.category.list.CategoryListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Deleting a list (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksDeleteListTest {

    /** a person deletes a list from its menu after confirming; the list closes and the lists screen is empty again */
    @Test
    fun deleteList() {
        val d = newList("Camping").addItem("Tent")
        d.tapIcon("menu").tap("Action category list delete").tap("Yes")
            .until { d.activity is CategoryListActivity && d.look().texts().contains("Lists empty state") }
        assertTrue(d.texts().toString(), d.activity is CategoryListActivity && !d.texts().contains("Camping"))
    }
}
