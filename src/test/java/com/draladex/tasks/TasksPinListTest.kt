package com.draladex.tasks

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Pinning a list (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksPinListTest {

    /** pinning is premium: a person without premium who picks "pin" in a list's menu is offered the upgrade, and the list stays unpinned */
    @Test
    fun pinNeedsPremium() {
        val d = newList("Camping")
        d.back().until { d.look().texts().contains("Camping") }
        // the row's "more" button: the clickable beside the list's name
        val name = d.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Camping" } == true }
        generateSequence(name.parent) { it.parent }.flatMap { it.children.asSequence().flatMap { c -> sequenceOf(c) + c.children } }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Role) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        d.settle().tap("Pin").until { d.texts().contains("Lists PIN premium") }
        assertTrue(d.texts().toString(), d.texts().contains("Lists PIN premium"))
    }
}
