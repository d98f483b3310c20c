package com.draladex.appwidget

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Serves the rows of the RemoteViews tasks widget (TasksWidgetProvider) through a TasksViewsFactory
 * built from the request intent (widget id in EXTRA_APPWIDGET_ID).
 */
class TasksWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = TasksViewsFactory(applicationContext, intent)
}
