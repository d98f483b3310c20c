package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.app.widgets.TasklistWidgetReceiver
import com.draladex.app.widgets.TasksWidgetConfigureActivity
import com.draladex.appwidget.ChangeListDialogWidgetActivity
import com.draladex.tasks.addItem
import com.draladex.tasks.look
import com.draladex.tasks.newList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the list shown by a list widget is switched to another list of the circle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsSwitchListTest {
    @Test
    fun switchTheWidgetsList() {
        val d = newList("Groceries").addItem("Milk")
        d.back().until { d.activity is CategoryListActivity && d.look().texts().contains("Groceries") }
        CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
            TaskListBean().apply { setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) }) {}
        d.settle().type("name", "Hardware").tap("icSave").until { d.activity is TaskListActivity && d.texts().contains("Hardware") }
        d.addItem("Nails")
        startWorkManager(d)
        val manager = AppWidgetManager.getInstance(d.app)
        val id = placeWidget(d.app, TasklistWidgetReceiver::class.java)
        d.open(Intent(d.app, TasksWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        d.until { d.texts().contains("Hardware") }.tap("Hardware")
        fun shown() = shadowOf(manager).getViewFor(id)?.let { v -> allTexts(v) } ?: emptyList()
        d.until(40.0) { "Nails" in shown() }
        // the list's name on the widget runs ChangeList, which opens the picker for this widget
        d.open(Intent(d.app, ChangeListDialogWidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("1_action"))
        // the picker offers every list of the circle, the first one made too
        d.until { d.texts().containsAll(listOf("Groceries", "Hardware")) }
        d.tap("Groceries").until(40.0) { "Milk" in shown() }
        assertTrue(shown().toString(), "Groceries" in shown() && "Milk" in shown() && "Nails" !in shown())
    }
}
