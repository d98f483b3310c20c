package com.draladex.tasks

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.app.task.list.TaskCategoriesManagementActivity
import com.draladex.app.task.list.TaskListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A list's sections (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksSectionsTest {

    /** a person adds three sections from the list's menu; reopened from the server, all are there, in view together */
    @Test
    fun addSection() {
        val d = newList("Camping").addItem("Tent")
        d.tapIcon("menu").tap("Task categories manage categories").until { d.activity is TaskCategoriesManagementActivity }
        d.tap("Tasks add category").type("edtInput1", "Kitchen").tap("icCheck").until { d.texts().contains("Kitchen") }
        d.tap("Tasks add category").type("edtInput1", "Garden").tap("icCheck").until { d.texts().contains("Garden") }
        d.tap("Tasks add category").type("edtInput1", "Garage").tap("icCheck").until { d.texts().contains("Garage") }
        d.back().until { d.activity is TaskListActivity }
        // the sections in view at once (a row is as high as its content)
        d.tapIcon("menu").tap("Task categories manage categories").until { d.activity is TaskCategoriesManagementActivity && d.texts().containsAll(listOf("Kitchen", "Garden", "Garage")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Kitchen", "Garden", "Garage")))
    }
}

/** A section's header card tapped at its edge (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksSectionHeaderEdgeTest {

    /** a person taps a section's header card near its start edge, beside its emoji: the section closes, its item no longer shown */
    @Test
    fun closeSectionFromCardEdge() {
        val d = newList("Camping").addItem("Tent")
        d.until { d.look().texts().contains("Uncategorized") }
        // the card's content stands 10dp inside its edges: a finger 4dp in from its start, level with the emoji
        val emoji = d.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "📁" } == true }.boundsInWindow
        val dp = d.app.resources.displayMetrics.density
        d.tap("${emoji.left / dp - 6},${emoji.center.y / dp}").until(10.0) { "Tent" !in d.look().texts() }
        assertTrue(d.texts().toString(), "Tent" !in d.texts() && d.texts().contains("Uncategorized"))
    }
}
