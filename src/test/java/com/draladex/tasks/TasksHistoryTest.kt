package com.draladex.tasks

import com.draladex.app.task.list.ListHistoryActivity
import com.draladex.app.task.list.TaskListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A list's history (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksHistoryTest {

    /** a person opens the list's history from the quick-add field, picks a checked item and recovers it: it is unchecked in the list */
    @Test
    fun recoverFromHistory() {
        val d = newList("Camping").addItem("Tent")
        d.tick(0).until { d.ticks() == listOf(true) }
        d.tapIcon("Add from history activity").until { d.activity is ListHistoryActivity && d.texts().contains("Tent") }
        d.tap("Tent").tap("Recover").until { d.activity is TaskListActivity && d.ticks() == listOf(false) }
        assertEquals(listOf(false), d.ticks())
    }
}
