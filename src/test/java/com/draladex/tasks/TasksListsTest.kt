package com.draladex.tasks

import com.draladex.AppDriver
import android.content.Intent
import com.draladex.app.task.category.list.CategoryListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Lists and their items, as a person uses them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksListsTest {

    /** a person without lists opens the lists screen (as the home tile starts it) and sees its empty state; lists, items and settings come from the server */
    @Test
    fun seeLists() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.texts().contains("Lists empty state") }
        assertTrue(d.texts().toString(), d.activity is CategoryListActivity && d.texts().contains("Lists empty state"))
    }
}
