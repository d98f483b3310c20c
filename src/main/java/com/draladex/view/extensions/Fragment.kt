package com.draladex.view.extensions

import androidx.fragment.app.Fragment

/** The given size in dp, in pixels. */
fun Fragment.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density
