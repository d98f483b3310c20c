package com.draladex.tasks

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Editing a list (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksEditListTest {

    /** a person renames a list from its menu and looks at its sharing; the new name shows on the list and on the lists screen */
    @Test
    fun renameList() {
        val d = newList("Camping")
        d.tapIcon("menu").tap("Action category edit").type("name", "Camp trip")
        // its sharing: the members sheet opens (the circle has no other member) and closes
        d.tap("Assignee all").until { d.texts().contains("Visible for") }.tap("Close").until { !d.texts().contains("Visible for") }
        d.tap("icSave").until { d.texts().contains("Camp trip") }
        d.back().until { d.look().texts().contains("Camp trip") }
        assertTrue(d.texts().toString(), d.texts().contains("Camp trip") && !d.texts().contains("Camping"))
    }
}
