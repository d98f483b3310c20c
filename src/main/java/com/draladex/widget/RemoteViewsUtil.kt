package com.draladex.widget

import android.widget.RemoteViews

/** Same as [RemoteViews.setVisibleIf], called with the views as first argument. */
fun setVisibleIf(views: RemoteViews, viewId: Int, visible: Boolean) = views.setVisibleIf(viewId, visible)

/** Same as [RemoteViews.setBackgroundColor], called with the views as first argument. */
fun setBackgroundColor(views: RemoteViews, viewId: Int, color: Int) = views.setBackgroundColor(viewId, color)

/** Same as [RemoteViews.setText], called with the views as first argument. */
fun setText(views: RemoteViews, viewId: Int, text: CharSequence?) = views.setText(viewId, text)
