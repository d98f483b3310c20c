/*
 * Shows the task-categories tutorial as a translucent bottom sheet that opens fully expanded. When
 * its validate button is tapped, the sheet closes and then runs the caller's callback.
 */
package com.draladex.app.task.category.list

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TaskCategoriesTutorialDialog {
    val TAG = "example_dialog"
    companion object {
        fun showTaskCategoriesTutorialDialog(activity: FragmentActivity?, layoutInflater:LayoutInflater, onvalidate:()->Unit){
            // The view is inflated before the null check, so it is built even when activity is
            // null and nothing is shown.
            val dialogView = layoutInflater.inflate(R.layout.task_categories_tutorial_dialog, null)
            if (activity!=null) {
                val dialog = BottomSheetDialog(
                    activity,
                    R.style.CustomBottomSheetDialogThemeTranslucent
                )
                dialog.setContentView(dialogView)
                // Expansion is applied on show, once the design_bottom_sheet container exists.
                // Skipping the collapsed state and expanding makes the sheet open at full height,
                // and the !! throws if the container is missing.
                dialog.setOnShowListener {
                    dialog.findViewById<FrameLayout>(com.draladex.R.id.design_bottom_sheet)!!
                        .let {
                            BottomSheetBehavior.from(it).setSkipCollapsed(true)
                            BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                }
                dialogView.findViewById<View>(R.id.btnValidate).setOnClickListener {
                    // Dismisses before calling onvalidate, so the callback runs while the sheet is
                    // already closing.
                    dialog.dismiss()
                    onvalidate()
                }
                dialog.show()
            }
        }
    }
}
