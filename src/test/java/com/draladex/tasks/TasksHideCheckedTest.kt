package com.draladex.tasks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A list's view settings (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksHideCheckedTest {

    /** hiding checked items leaves the unchecked ones; displaying them again brings the checked one back */
    @Test
    fun hideAndShowChecked() {
        val d = newList("Chores").addItem("Dishes").addItem("Laundry")
        d.tick(0).until { d.ticks().count { it } == 1 }
        d.tapIcon("menu").tap("Hide completed").until { d.ticks() == listOf(false) }
        assertEquals(listOf(false), d.ticks())
        d.tapIcon("menu").tap("Display completed").until { d.ticks().size == 2 }
        assertEquals(1, d.ticks().count { it })
    }
}
