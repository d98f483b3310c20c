/*
 * Bottom sheet callback for a dialog holding a RecyclerView. When the sheet is expanded and the
 * list can still scroll down, it fades in the app bar over 300 ms and sets a white container
 * background. In any other case where the bar is visible, it fades the bar out over 100 ms and
 * restores the rounded top corners. Hiding the sheet also dismisses the dialog, and slide offsets
 * are ignored.
 */
package com.draladex.app.filer

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOutToInvisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SharingMemberListSheetCallback(
    private val recycler: RecyclerView,
    private val dialogViewAddlist: View,
    private val dialogAddlist: BottomSheetDialog,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Show the app bar only when the sheet is expanded and the list can still scroll
        if (newState == 3 && recycler.canScrollVertically(1)) {
            val appbar = dialogViewAddlist.findViewById<View>(R.id.appbar)
            appbar.fadeIn(300)
            dialogViewAddlist.findViewById<View>(R.id.container)
                .setBackgroundResource(R.color.common_white)
        } else if (dialogViewAddlist.findViewById<View>(R.id.appbar).visibility == View.VISIBLE) {
            val appbar = dialogViewAddlist.findViewById<View>(R.id.appbar)
            appbar.fadeOutToInvisible(100)
            dialogViewAddlist.findViewById<View>(R.id.container)
                .setBackgroundResource(R.drawable.rounded_top_corners)
        }
        // This check is separate from the app bar branch above, so a hidden sheet updates the bar
        // before the dialog is dismissed.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialogAddlist.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

}
