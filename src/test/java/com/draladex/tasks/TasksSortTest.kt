package com.draladex.tasks

import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A list's order (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksSortTest {

    /** sorting a list A-Z from its menu puts its items in that order, under their section's header */
    @Test
    fun sortAlphabetically() {
        val d = newList("Chores").addItem("Apple").addItem("Zebra")
        fun order() = d.look().texts().filter { it == "Apple" || it == "Zebra" }
        assertEquals(listOf("Zebra", "Apple"), order())
        d.tapIcon("menu").tap("Categories sort by")
        val row = PremiumTestSupport.boundsOf(d, "Task sorting alpha")
        PremiumTestSupport.tapClickable(d) { all -> all.filter { it.boundsInWindow.contains(row.center) }.minBy { it.boundsInWindow.width } }
        d.until { order() == listOf("Apple", "Zebra") }
        assertTrue(d.texts().toString(), d.texts().contains("Uncategorized"))
    }
}
