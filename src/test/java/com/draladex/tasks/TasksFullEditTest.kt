package com.draladex.tasks

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draladex.app.task.detail.TaskDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Adding an item with its details (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksFullEditTest {

    /** T10: a person types an item, opens the full editor, writes a note and saves; the item is in the list, with its note */
    @Test
    fun addItemWithNote() {
        val d = newList("Camping")
        d.type("text", "Tent").tap("Task list add task").until { d.look().texts().contains("Task list add task") }
        // the note is the editor's last field (the first is the name, kept from the quick add)
        d.look().nodes().last { it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The big one"))
        d.settle().tap("OK").until { d.look().texts().contains("Tent") && !d.texts().contains("Task list add task") }
        d.tap("Tent").until { d.activity is TaskDetailActivity && d.texts().contains("The big one") }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Tent", "The big one")))
    }
}
