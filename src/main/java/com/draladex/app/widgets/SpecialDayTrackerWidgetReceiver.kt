package com.draladex.app.widgets

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Home-screen receiver of the special-days widget; its content is drawn by SpecialDayTrackerWidget
 * from the rows SpecialDayWidgetCollector stores.
 */
class SpecialDayTrackerWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = SpecialDayTrackerWidget()
}
