package com.draladex.tasks

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.AppDriver
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The window position (center) of the shown text [text]. */
private fun AppDriver.center(text: String): Pair<Float, Float> {
    val node = look().nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    val at = node.positionInWindow
    return Pair(at.x + node.size.width / 2f, at.y + node.size.height / 2f)
}

/** Long-presses the text [from] and drags it past where the text [to] is, as a finger does. */
private fun AppDriver.drag(from: String, to: String): AppDriver {
    val (x, y0) = center(from)
    val y1 = center(to).second + (center(to).second - y0) / 2
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) = activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    send(MotionEvent.ACTION_DOWN, y0)
    settle(1.0)
    for (i in 1..10) { send(MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10); settle(0.1) }
    send(MotionEvent.ACTION_UP, y1)
    return settle()
}

/** The server's lists (or the items of list [listName]), as they are shown: by descending sorting index. */
private fun serverOrder(listName: String? = null): List<String> {
    fun <T> ask(call: ITaskApiFutured.() -> com.dranero.fiz.core.codec.FutureResult<T>): T =
        ApiClientRequestFactory.newRequest().let { r -> r.getStub(ITaskApiFutured::class.java).call().also { r.doRequest() } }.result
    val lists = ask { getTaskLists() }
    if (listName == null) return lists.sortedByDescending { it.sortingIndex ?: 0 }.map { it.name }
    val listId = lists.first { it.name == listName }.metaId
    return ask { listforSync(null, null) }.updatedCreated.filter { it.taskListId == listId }.sortedByDescending { it.sortingIndex }.map { it.text }
}

/** Reordering by drag (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksReorderTest {
    /** a person drags a list above another, and an item below another; opened again, both keep the new order */
    @Test
    fun reorderListsAndItems() {
        val d = newList("Garden").addItem("Rake").addItem("Seeds")
        d.back().until { d.activity is CategoryListActivity && d.look().texts().contains("Garden") }
        CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
            TaskListBean().apply { setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) }) {}
        d.settle().type("name", "Camping").tap("icSave").until { d.activity is TaskListActivity && d.texts().contains("Camping") }
        d.back().until { d.activity is CategoryListActivity && d.look().texts().containsAll(listOf("Garden", "Camping")) }
        // the grid has placed both rows (the new one slides in)
        d.until { d.center("Garden").second != d.center("Camping").second }
        val first = d.texts().first { it == "Garden" || it == "Camping" }
        val second = if (first == "Garden") "Camping" else "Garden"
        fun before(a: String, b: String) = d.look().texts().let { it.containsAll(listOf(a, b)) && it.indexOf(a) < it.indexOf(b) }
        d.drag(second, first).until { before(second, first) && serverOrder().let { it.indexOf(second) < it.indexOf(first) } }
        // opened again, once the server holds the new order
        d.back().open(android.content.Intent(d.app, CategoryListActivity::class.java)).until { before(second, first) }
        val lists = d.look().texts()
        assertTrue(lists.toString(), lists.indexOf(second) < lists.indexOf(first))
        d.tap("Garden").until { d.activity is TaskListActivity && d.look().texts().containsAll(listOf("Rake", "Seeds")) }
        val top = d.texts().first { it == "Rake" || it == "Seeds" }
        val below = if (top == "Rake") "Seeds" else "Rake"
        d.drag(top, below).until { before(below, top) && serverOrder("Garden").let { it.indexOf(below) < it.indexOf(top) } }
        d.back().until { d.activity is CategoryListActivity }.tap("Garden")
            .until { d.activity is TaskListActivity && before(below, top) }
        val items = d.look().texts()
        assertTrue(items.toString(), items.indexOf(below) < items.indexOf(top))
    }
}

/** Lists moved by dragging, one place down. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TasksReorderSecondPlaceTest {
    /** a person drags the top list of three just below the second; opened again, the lists keep that order */
    @Test
    fun dragTopListToSecondPlace() {
        val names = listOf("Garden", "Camping", "Kitchen")
        val d = newList(names[0])
        for (name in names.drop(1)) {
            d.back().until { d.activity is CategoryListActivity && d.look().texts().contains(names[0]) }
            CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
                TaskListBean().apply { setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) }) {}
            d.settle().type("name", name).tap("icSave").until { d.activity is TaskListActivity && d.texts().contains(name) }
        }
        d.back().until { d.activity is CategoryListActivity && d.look().texts().containsAll(names) }
        // the grid has placed the three rows (the new ones slide in)
        d.until { names.map { d.center(it).second }.distinct().size == 3 }
        fun shown() = d.look().texts().filter { it in names }.distinct()
        val (a, b, c) = shown()
        d.drag(a, b).until { shown() == listOf(b, a, c) && serverOrder() == listOf(b, a, c) }
        assertEquals(listOf(b, a, c), serverOrder())
        // opened again, the screen shows the server's order
        d.back().open(android.content.Intent(d.app, CategoryListActivity::class.java)).until { shown() == listOf(b, a, c) }
        assertEquals(listOf(b, a, c), shown())
    }
}
