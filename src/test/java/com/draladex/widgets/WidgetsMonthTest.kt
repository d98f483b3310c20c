package com.draladex.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.appwidget.CalendarMonthWidgetConfigureActivity
import com.draladex.appwidget.CalendarMonthWidgetProvider
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Date

/** the month widget, set up for the circle, shows the circle's events in its month grid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsMonthTest {
    @Test
    fun monthWidgetShowsTheCirclesEvents() {
        val d = AppDriver().signIn()
        val save = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(save, null, EventInputBean().apply {
            text = "Dentist"; startDate = Date(System.currentTimeMillis() + 60_000); endDate = Date(System.currentTimeMillis() + 120_000); isAllDay = false
            recurrencyDescriptor = RecurrencyDescriptor().apply { recurrency = RecurrencyEnum.NONE }
        }, AppPrefsHelper.get(d.app).loggedAccountId, null, null)
        save.doItAndGet()
        val manager = AppWidgetManager.getInstance(d.app)
        val id = shadowOf(manager).createWidget(CalendarMonthWidgetProvider::class.java, R.layout.calendar_month_widget)
        d.open(Intent(d.app, CalendarMonthWidgetConfigureActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        d.until { d.texts().contains("The Testers") }.tap("The Testers")
        fun shown() = widgetViewTexts(manager, id).map { it.replace('\u00a0', ' ') }
        d.until { "Dentist" in shown() }
        assertTrue(shown().toString(), "Dentist" in shown()) // the title of the event, in its day cell
    }
}
