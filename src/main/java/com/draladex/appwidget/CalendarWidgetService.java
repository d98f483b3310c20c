package com.draladex.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Serves the rows of the agenda widget's list (CalendarWidgetProvider.fillInList) through a
 * CalendarViewsFactory built from the request intent (widget id in EXTRA_APPWIDGET_ID).
 */
public class CalendarWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarViewsFactory(getApplicationContext(), intent);
    }
}
