package com.draladex.view.extensions

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/** The given size in dp, in pixels. */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

/** The given size in pixels, in dp. */
fun Context.pxToDp(px: Int): Float = px / resources.displayMetrics.density

/** Draws the activity behind the system bars (the views add the insets themselves). */
fun ComponentActivity.enableDralaDexEdgeToEdge() {
    enableEdgeToEdge()
}
