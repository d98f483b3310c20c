package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.appwidget.BaseWidgetConfigureActivity
import com.draladex.appwidget.CalendarWidgetProvider
import com.draladex.appwidget.CalendarWidgetService
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.event.EventInputBean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.util.Date
import com.draladex.all

/** the agenda widget, set up for the circle, lists the circle's coming events. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [LauncherAppWidgetManager::class])
class WidgetsAgendaTest {
    @Test
    fun agendaWidgetListsTheCirclesEvents() {
        val d = AppDriver().signIn()
        // an event in an hour, saved as the event editor saves it
        val save = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(save, null, EventInputBean().apply {
            text = "Swimming"; startDate = Date(System.currentTimeMillis() + 3_600_000); endDate = Date(System.currentTimeMillis() + 7_200_000); isAllDay = false
            recurrencyDescriptor = com.dranero.fiz.api.event.RecurrencyDescriptor().apply { recurrency = com.dranero.fiz.api.task.RecurrencyEnum.NONE }
        }, AppPrefsHelper.get(d.app).loggedAccountId, null, null)
        save.doItAndGet()
        val manager = AppWidgetManager.getInstance(d.app)
        val id = shadowOf(manager).createWidget(CalendarWidgetProvider::class.java, R.layout.calendar_widget)
        // the widget's first update (no circle yet: its list hidden, last) is sent from a thread of its own; it lands before
        // the circle is picked, as on a phone
        d.until { shadowOf(manager).getViewFor(id)?.findViewById<android.view.View>(R.id.list_events)?.visibility == android.view.View.GONE }
        d.open(Intent(d.app, BaseWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        fun widgetTexts() = widgetViewTexts(manager, id)
        d.until { "The Testers" in widgetTexts() }
        assertTrue(widgetTexts().toString(), "The Testers" in widgetTexts())
        // the list rows come from the widget's RemoteViewsService, as the launcher asks for them
        val factory = Robolectric.buildService(CalendarWidgetService::class.java).create().get()
            .onGetViewFactory(Intent(d.app, CalendarWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        factory.onCreate()
        // (the events list is filled by a callback that may run after the request returns: refresh as the launcher does)
        d.until { factory.onDataSetChanged(); factory.count > 0 }
        val rows = (0 until factory.count).flatMap { texts(factory.getViewAt(it).apply(d.app, FrameLayout(d.app))) }
        assertTrue(rows.toString(), "Swimming" in rows)
    }
}

internal fun texts(v: android.view.View): List<String> = all(v).filterIsInstance<TextView>().map { it.text.toString() }
internal fun widgetViewTexts(manager: AppWidgetManager, id: Int): List<String> =
    shadowOf(manager).getViewFor(id)?.let { texts(it) } ?: emptyList()


/**
 * The launcher applies a widget's updates one after another on its main thread, whatever thread sent them; the test
 * host applied each in the sending thread, so two updates sent at once (the pick's and a refresh's) could both fail.
 */
@Implements(AppWidgetManager::class)
class LauncherAppWidgetManager : ShadowAppWidgetManager() {
    @Implementation
    override fun updateAppWidget(appWidgetId: Int, views: android.widget.RemoteViews) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { super.updateAppWidget(appWidgetId, views) }
    }
}
