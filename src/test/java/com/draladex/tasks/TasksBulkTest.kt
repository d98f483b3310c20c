package com.draladex.tasks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The list menu's bulk actions (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksBulkTest {

    /** check all, uncheck all, then delete the checked items after confirming */
    @Test
    fun checkAllUncheckAllDeleteChecked() {
        val d = newList("Picnic").addItem("Bread").addItem("Cheese")
        d.tapIcon("menu").tap("Action check all").until { d.ticks() == listOf(true, true) }
        d.tapIcon("menu").tap("Action uncheck all").until { d.ticks() == listOf(false, false) }
        d.tick(0).until { d.ticks().count { it } == 1 }
        d.tapIcon("menu").tap("Action task delete complete").tap("Yes delete all").until { d.ticks() == listOf(false) }
        assertEquals(listOf(false), d.ticks())
        assertEquals(1, listOf("Bread", "Cheese").count { it in d.texts() })
    }
}
