package com.draladex.widget

import android.view.View
import android.widget.RemoteViews

/** Shows the view when [visible], else hides it (GONE). */
fun RemoteViews.setVisibleIf(viewId: Int, visible: Boolean) {
    setViewVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
}

fun RemoteViews.setBackgroundColor(viewId: Int, color: Int) {
    setInt(viewId, "setBackgroundColor", color)
}

fun RemoteViews.setText(viewId: Int, text: CharSequence?) {
    setTextViewText(viewId, text)
}
