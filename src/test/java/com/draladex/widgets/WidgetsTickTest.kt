package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.app.widgets.TasklistWidgetReceiver
import com.draladex.app.widgets.TasksWidgetConfigureActivity
import com.draladex.tasks.addItem
import com.draladex.tasks.newList
import com.draladex.tasks.ticks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** on a list widget a person ticks an item, then opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsTickTest {
    @Test
    fun tickAndOpenAnItemFromTheWidget() {
        val d = newList("Groceries").addItem("Milk")
        startWorkManager(d)
        val manager = AppWidgetManager.getInstance(d.app)
        val id = placeWidget(d.app, TasklistWidgetReceiver::class.java)
        d.open(Intent(d.app, TasksWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        d.until { d.texts().contains("Groceries") }.tap("Groceries")
        d.until(40.0) { "Milk" in (shadowOf(manager).getViewFor(id)?.let { allTexts(it) } ?: emptyList()) }
        // the checkbox of the item's row, then the row itself
        widgetView(manager, id) { it is CheckBox }.performClick()
        d.until(20.0) { d.activity is TaskListActivity && d.ticks() == listOf(true) }
        assertEquals(listOf(true), d.ticks())
        widgetView(manager, id) { it is TextView && it.text.toString() == "Milk" }.let { name ->
            generateSequence(name) { it.parent as? View }.first { it.isClickable && it.hasOnClickListeners() } }.performClick()
        d.until(30.0) { d.activity is TaskDetailActivity && d.texts().containsAll(listOf("Milk", "Groceries")) }
        assertTrue(d.texts().toString(), d.activity is TaskDetailActivity && d.texts().containsAll(listOf("Milk", "Groceries")))
    }
}

/** a view of the widget as the home screen lays it out (the rows of its lists included) */
private fun widgetView(manager: AppWidgetManager, id: Int, pick: (View) -> Boolean): View {
    val root = shadowOf(manager).getViewFor(id)
    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 720, 1280)
    return generateSequence(listOf(root)) { l -> l.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
        .flatten().first(pick)
}
