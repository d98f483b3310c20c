package com.draladex.tasks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Duplicating a list (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksDuplicateTest {

    /** a person duplicates a list from its menu; back on the lists screen there are two of it */
    @Test
    fun duplicateList() {
        val d = newList("Groceries").addItem("Milk")
        d.tapIcon("menu").tap("Action duplicate list").until { d.texts().contains("Generic OK") }
        d.back().until { d.look().texts().count { it == "Groceries" } == 2 }
        assertEquals(2, d.texts().count { it == "Groceries" })
    }
}
