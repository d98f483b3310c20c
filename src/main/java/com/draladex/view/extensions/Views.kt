package com.draladex.view.extensions

import android.graphics.Rect
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/** Sets the elevation, given in dp. */
fun View.setElevationInDp(dp: Int) {
    ViewCompat.setElevation(this, context.dpToPx(dp))
}

/** Sets the elevation (in pixels) of every view of the group. */
fun Group.applyElevation(elevation: Float) {
    val root = parent as? View ?: return
    referencedIds.forEach { id -> root.findViewById<View>(id)?.let { ViewCompat.setElevation(it, elevation) } }
}

/** Puts the given space (in dp) under every item but the last. */
fun RecyclerView.setVerticalSpaceinDp(dp: Int) {
    val space = context.dpToPx(dp).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0
            if (position != RecyclerView.NO_POSITION && position < count - 1) {
                outRect.bottom = space
            }
        }
    })
}

/**
 * Shows the text with its first line indented by marginFirstLine and the next lines by
 * marginNextLines (pixels), e.g. to flow after a label placed over the first line.
 */
fun TextView.setIndentedText(text: String, marginFirstLine: Int, marginNextLines: Int) {
    val spannable = SpannableString(text)
    spannable.setSpan(LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length, 0)
    this.text = spannable
}

fun TextView.setIndentedTextResource(@StringRes textRes: Int, marginFirstLine: Int, marginNextLines: Int) {
    setIndentedText(context.getString(textRes), marginFirstLine, marginNextLines)
}

/** "#RRGGBB" of the color (alpha dropped). */
fun Color.toHexCode(): String = String.format("#%06X", 0xFFFFFF and toArgb())
