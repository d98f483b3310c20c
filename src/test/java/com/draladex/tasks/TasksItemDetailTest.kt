package com.draladex.tasks

import android.content.Intent
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskListActivity
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** One item's screen (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksItemDetailTest {

    /** a person opens an item from its list, sees it and renames it; then the item's reminder's "done" action completes it */
    @Test
    fun openItemThenMarkDoneFromReminder() {
        val d = newList("Camping", TaskListTypeEnum.TODOS).addItem("Tent")
        d.tap("Tent").until { d.activity is TaskDetailActivity && d.texts().contains("Tent") }
        assertTrue(d.texts().toString(), d.activity is TaskDetailActivity && d.texts().contains("Tent"))
        // the notification's action opens the item's screen with the same id and family, and the "mark completed" action
        val done = Intent(d.activity.intent).setAction(TaskDetailActivity.ACTION_MARK_COMPLETED)
        // an edited name is saved on leaving, and the list shows it (with no due date: none was set)
        d.type("edtTitle", "Big tent").back().until { d.activity is TaskListActivity && d.texts().contains("Big tent") }
        assertTrue(d.texts().toString(), "null" !in d.texts())
        d.open(done).until { d.activity !is TaskDetailActivity || d.activity.findViewById<android.widget.CompoundButton>(com.draladex.R.id.chkComplete)?.isChecked == true }
        if (d.activity is TaskDetailActivity) d.back()
        d.until { d.activity is TaskListActivity }
        d.back().until { d.look().texts().contains("Camping") }.tap("Camping").until { d.activity is TaskListActivity && d.ticks() == listOf(true) }
        assertTrue(d.texts().toString(), d.ticks() == listOf(true))
    }
}

/** An item renamed and then given its old name back (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksItemDetailRenameBackTest {

    /** a person renames an item, types its old name back, closes the keyboard and puts a finger on the name again: it is the old name */
    @Test
    fun renameThenTypeTheOldNameBack() {
        val d = newList("Camping", TaskListTypeEnum.TODOS).addItem("Tent")
        d.tap("Tent").until { d.activity is TaskDetailActivity && d.texts().contains("Tent") }
        d.type("edtTitle", "Big tent").type("edtTitle", "Tent").submit("edtTitle").settle()
        // the name field, taken again, shows the item's name
        val title = d.activity.findViewById<android.view.View>(com.draladex.R.id.edtTitle)
        val at = IntArray(2).also { title.getLocationOnScreen(it) }
        val dp = d.app.resources.displayMetrics.density
        d.tap("${(at[0] + title.width / 2) / dp},${(at[1] + title.height / 2) / dp}")
        assertTrue(d.texts().toString(), d.texts().contains("Tent") && "Big tent" !in d.texts())
    }
}
