package com.draladex.view.extensions

import android.content.Context
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/** The given size in dp, in pixels, with the fragment's resources. */
fun dpToPx(fragment: Fragment, dp: Int): Float = fragment.dpToPx(dp)

/** The given size in sp, in pixels. */
fun spToPx(context: Context, sp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()

/** Same as [ComponentActivity.enableDralaDexEdgeToEdge]. */
fun enableDralaDexEdgeToEdge(activity: ComponentActivity) {
    activity.enableDralaDexEdgeToEdge()
}
