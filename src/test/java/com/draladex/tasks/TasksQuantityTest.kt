package com.draladex.tasks

import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Quantities on shopping items (behind the LaunchDarkly flag FWALL-33-list-item-quantity, with mobile-debug). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksQuantityTest {
    @After
    fun clearFlags() { System.clearProperty("launchdarkly.flags") }

    /** a person opens a shopping item, sets 3 bags with the quantity sheet; the list shows "3 bag", and the server keeps it */
    @Test
    fun setQuantityAndUnit() {
        System.setProperty("launchdarkly.flags", "mobile-debug=true,FWALL-33-list-item-quantity=true")
        val d = newList("Groceries", TaskListTypeEnum.SHOPPING_LIST).addItem("Apples")
        d.tap("Apples").until { d.activity is TaskDetailActivity && "List item quantity picker" in d.texts() }
        d.tap("List item quantity picker").tap("3").until { "3" in d.texts() }
        d.tap("List item quantity unit pcs").tap("List item quantity unit bag").until { "List item quantity unit bag" in d.texts() }
        d.tap("Save").until { "3 bag" in d.texts() }
        d.back().until { d.activity is TaskListActivity && "3 bag" in d.look().texts() }
        assertTrue(d.texts().toString(), "3 bag" in d.texts())
        val request = ApiClientRequestFactory.newRequest()
        val sync = request.getStub(ITaskApiFutured::class.java).listforSync(null, null)
        request.doRequest()
        val apples = sync.result.updatedCreated.single { it.text == "Apples" }
        assertEquals(3f to "bag", apples.quantity to apples.unit)
        // "2 kg pears" typed in the quick add is the item "pears" of 2 kg
        d.type("text", "2 kg pears").submit("text").until { d.look().texts().containsAll(listOf("pears", "2 kg")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("pears", "2 kg")))
    }
}
