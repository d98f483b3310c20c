package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import com.draladex.R
import com.draladex.app.widgets.TasklistWidgetReceiver
import com.draladex.app.widgets.TasksWidgetConfigureActivity
import com.draladex.tasks.addItem
import com.draladex.tasks.newList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a list widget placed on the home screen and set up for a list shows the list and its items. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsTasklistTest {
    @Test
    fun addAListWidget() {
        val d = newList("Groceries").addItem("Milk")
        startWorkManager(d)
        val manager = AppWidgetManager.getInstance(d.app)
        val id = placeWidget(d.app, TasklistWidgetReceiver::class.java)
        d.open(Intent(d.app, TasksWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        d.until { d.texts().contains("Groceries") }.tap("Groceries")
        fun shown() = shadowOf(manager).getViewFor(id)?.let { v -> allTexts(v) } ?: emptyList()
        d.until(40.0) { "Milk" in shown() }
        assertTrue(shown().toString(), "Groceries" in shown() && "Milk" in shown())
    }
}

/** the texts of a widget's views, with the rows of its lists as their adapter makes them */
internal fun allTexts(v: View): List<String> = texts(v) + adapters(v).flatMap { a -> (0 until a.adapter.count).flatMap { texts(a.adapter.getView(it, null, FrameLayout(a.context))) } }
private fun adapters(v: View): List<AdapterView<*>> = (if (v is AdapterView<*> && v.adapter != null) listOf(v) else emptyList()) +
    (if (v is ViewGroup) (0 until v.childCount).flatMap { adapters(v.getChildAt(it)) } else emptyList())

/** what the app's androidx.startup provider does on a device (Robolectric starts no providers): Glance sessions run on WorkManager */
internal fun startWorkManager(d: com.draladex.AppDriver) {
    // (Robolectric's process has no name of its own: WorkManager then takes it for a secondary process and runs nothing)
    org.robolectric.shadows.ShadowApplication.setProcessName(d.app.packageName)
    androidx.work.WorkManager.initialize(d.app, androidx.work.Configuration.Builder().setDefaultProcessName(d.app.packageName).build())
}

/** places a widget of [receiver] on the home screen, as the launcher does: the system then knows its provider */
internal fun placeWidget(app: android.content.Context, receiver: Class<out android.appwidget.AppWidgetProvider>): Int {
    val manager = AppWidgetManager.getInstance(app)
    val id = shadowOf(manager).createWidget(receiver, R.layout.calendar_widget)
    shadowOf(manager).putWidgetInfo(id, android.appwidget.AppWidgetProviderInfo().apply { provider = android.content.ComponentName(app, receiver) })
    return id
}
