package com.draladex.view.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import com.draladex.app.common.base.BaseActivity

/** The given size in dp, in pixels. */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

/** The given size in pixels, in dp. */
fun Context.pxToDp(px: Int): Float = px / resources.displayMetrics.density

/** The BaseActivity this context is or wraps, or null. */
fun Context.getBaseActivity(): BaseActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is BaseActivity) return context
        context = context.baseContext
    }
    return null
}

/** Draws the activity behind the system bars (the views add the insets themselves). */
fun ComponentActivity.enableDralaDexEdgeToEdge() {
    enableEdgeToEdge()
}
