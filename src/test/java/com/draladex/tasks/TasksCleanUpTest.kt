package com.draladex.tasks

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.app.task.list.TaskListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Cleaning up checked items across lists (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksCleanUpTest {

    /** the family's admin cleans up a list's checked items from the lists screen's menu; the unchecked item stays */
    @Test
    fun cleanUpCheckedItems() {
        val d = newList("Camping").addItem("Tent").addItem("Stove")
        d.tick(0).until { d.ticks().count { it } == 1 }
        d.back().until { d.look().texts().contains("Camping") }
        // the top bar's "more" icon: the right-most of the top row's icons (the back arrow is the left one)
        d.look().nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
            .let { icons -> icons.filter { it.boundsInRoot.top == icons.minOf { i -> i.boundsInRoot.top } }.maxBy { it.boundsInRoot.left } }
            .let { n -> generateSequence(n) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        d.settle().tap("Task list options cleanup").until { d.look().texts().contains("Camping") }
        // the list's clean-up button, once the list's checked items have loaded
        d.tap("Camping").tapNode { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.startsWith("Clean ") } == true }
        d.tap("Yes delete all")
        d.until { d.look().texts().contains("Camping") }.tap("Camping").until { d.activity is TaskListActivity && d.ticks() == listOf(false) }
        assertTrue(d.texts().toString(), d.ticks() == listOf(false))
    }
}
