package com.draladex.tasks

import android.text.format.DateUtils
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draladex.AppDriver
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.staleCircles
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

    /** a person types an item, opens the full editor, writes a note and saves; the item is in the list, with its note */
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

/** The full item editor's due date. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksFullEditDueDateTest {
    /** a person types an item, opens the full editor, picks a due date (today, as the picker offers), clears it with its cross and
     *  picks it again, and saves; the item's screen shows that date */
    @Test
    fun addItemWithDueDate() {
        val d = newList("Camping")
        d.type("text", "Tent").tap("Task list add task").until { d.look().texts().contains("Task edit due date empty") }
        val today = DateUtils.formatDateTime(d.app, System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_ABBREV_WEEKDAY or
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY)
        d.tap("Task edit due date empty").tap("Action OK").until { d.look().texts().contains(today) }
        // the cross beside the picked date clears it (the one clickable picture with no words)
        d.tapNode { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .until { d.look().texts().contains("Task edit due date empty") }
        d.tap("Task edit due date empty").tap("Action OK").until { d.look().texts().contains(today) }
        d.tap("OK").until { d.look().texts().contains("Tent") && !d.texts().contains("Task list add task") }
        d.tap("Tent").until { d.activity is TaskDetailActivity && d.texts().contains(today) }
        assertTrue(d.texts().toString(), d.activity is TaskDetailActivity && d.texts().containsAll(listOf("Tent", today)))
    }
}

/** The full item editor's assignees (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksFullEditAssigneesTest {
    /** in a circle of two, a person types an item, opens the full editor, ticks both members in its assignee picker, confirms and
     *  saves; the item's screen names both as its assignees */
    @Test
    fun assignItemToBothMembers() {
        val email = "owner${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        addMember(email, "Alex")
        // the app reads its circle anew, as after a push, and so knows Alex
        staleCircles()
        newList("Camping", d = d)
        d.type("text", "Tent").tap("Task list add task").until { d.look().texts().contains("Task detail assignees") }
        d.tap("Task detail assignees").until { d.look().texts().containsAll(listOf("Task edit assigned to", "Alex", "Sam")) }
        d.tap("Alex").tap("Sam").tap("OK").until { !d.look().texts().contains("Task edit assigned to") }
        d.tap("OK").until { d.look().texts().contains("Tent") && !d.texts().contains("Task list add task") }
        d.tap("Tent").until { d.activity is TaskDetailActivity && d.texts().any { it.startsWith("Task detail assignees") } }
        val assignees = d.texts().first { it.startsWith("Task detail assignees") }
        assertTrue(assignees, assignees.contains("Alex") && assignees.contains("Sam"))
    }
}
