package com.draladex.view.extensions

import android.content.Context
import android.content.ContextWrapper
import com.draladex.app.common.base.BaseActivity

/** The BaseActivity this context is or wraps, or null. */
fun Context.getBaseActivity(): BaseActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is BaseActivity) return context
        context = context.baseContext
    }
    return null
}
