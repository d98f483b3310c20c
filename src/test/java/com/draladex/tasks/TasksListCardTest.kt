package com.draladex.tasks

import android.content.Intent
import com.draladex.app.task.category.TaskListDetailActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.util.IntentUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A list's activity card (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksListCardTest {

    /** a person opens a list's card (as the wall opens it) and comments on it; opened again, the comment is there */
    @Test
    fun commentOnList() {
        val d = newList("Camping").addItem("Tent")
        // the card is opened with the list's server id (as the wall and the push do), once the new list is sent
        d.back().until { d.activity is CategoryListActivity && d.look().texts().contains("Camping") }
        fun id() = (d.activity as CategoryListActivity).viewModel.taskListsLiveData.value?.firstOrNull { it.categ.name == "Camping" }?.categ?.metaId
        d.until { id()?.toString()?.contains("_-") == false }
        val id = id()
        val card = IntentUtil.setId(Intent(d.app, TaskListDetailActivity::class.java), id)
        d.open(card).until { d.activity is TaskListDetailActivity && d.texts().contains("Camping") }
        d.until { d.texts().contains("Wall tasklist remaining: 1") } // its item counted (the list was read before Tent was added)
        d.type("edtAddComment", "Bring the big one").tap("btnAddComment").until { d.texts().any { it.contains("Bring the big one") } }
        d.back().open(card).until { d.activity is TaskListDetailActivity && d.texts().any { it.contains("Bring the big one") } }
        val seen = d.texts()
        assertTrue(seen.toString(), seen.contains("Camping") && seen.any { it.contains("Bring the big one") })
    }
}
