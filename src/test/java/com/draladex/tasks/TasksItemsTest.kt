package com.draladex.tasks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Items of a list, as a person adds and ticks them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksItemsTest {

    /** a person adds an item with the quick-add field, sees its row, ticks it; the tick is kept after a reload from the server */
    @Test
    fun addAndTickItem() {
        val d = newList("Camping").addItem("Tent")
        assertEquals(listOf(false), d.ticks())
        d.tick(0).until { d.ticks() == listOf(true) }
        // reopened from the server's data, the item is still ticked (and the menu offers to hide checked items)
        d.back().until { d.look().texts().contains("Camping") }.tap("Camping").until { d.texts().contains("Tent") && d.ticks() == listOf(true) }
        d.tapIcon("menu")
        assertTrue(d.texts().toString(), d.ticks() == listOf(true) && d.texts().contains("Hide completed"))
    }
}
