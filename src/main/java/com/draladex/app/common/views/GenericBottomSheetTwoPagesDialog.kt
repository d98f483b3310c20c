/*
 * Shows a two-page bottom sheet whose pages are states of a MotionLayout. The top button moves the
 * layout from page1 to its end state; pressed again from any other state, it closes the sheet and
 * runs onTopButtonEnd. The bottom button closes the sheet on either page and runs the optional
 * onBottomButton. A transition listener swaps the emoji and top-button text once page2 is reached.
 * When the dialog is shown, the sheet is forced fully open.
 */
package com.draladex.app.common.views

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout

import com.draladex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GenericBottomSheetTwoPagesDialog(
    private val emoji: String,
    private val emoji2: String,
    private val title: String,
    private val title2: String,
    private val description: String,
    private val description2: String,
    private val topButtonText: String,
    private val topButtonText2: String,
    private val bottomButtonText: String,
    private val onBottomButton: (() -> Unit)? = null,
    private val onTopButtonEnd: () -> Unit = {},
) :
    BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is already in place when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = View.inflate(context, R.layout.generic_bottomsheet_two_pages, null)
        contentView.findViewById<TextView>(R.id.bottomButton).let { button ->
            button.setOnClickListener {
                // The sheet is dismissed before the callback runs; with a null onBottomButton the
                // button only closes the sheet.
                dismiss()
                onBottomButton?.invoke()
            }
        }
        contentView.findViewById<TextView>(R.id.topButton).let { button ->
            button.setOnClickListener {
                contentView.findViewById<MotionLayout>(R.id.motionLayout).let {
                    // Only the page1 state advances the layout; every other state, including
                    // page2, ends the flow through dismiss and onTopButtonEnd.
                    if (it.currentState == R.id.page1) {
                        it.transitionToEnd()
                    } else {
                        dismiss()
                        onTopButtonEnd()
                    }
                }
            }
        }
        contentView.findViewById<MotionLayout>(R.id.motionLayout).also {
            it.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                // Only completing on page2 changes views, replacing the emoji and top-button label
                // with their second-page values; completing on any other state leaves the texts as
                // they are.
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    when (currentId) {
                        R.id.page2 -> {
                            contentView.findViewById<TextView>(R.id.emoji).text = emoji2
                            contentView.findViewById<TextView>(R.id.topButton).text = topButtonText2
                        }
                        else -> Unit
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
        }
        // Both pages' titles and descriptions are filled up front because the layout holds views
        // for each; only the emoji and top button are shared and change later.
        contentView.apply {
            findViewById<TextView>(R.id.emoji).text = emoji
            findViewById<TextView>(R.id.txtTitle).text = title
            findViewById<TextView>(R.id.txtTitle2).text = title2
            findViewById<TextView>(R.id.txtDescription).text = description
            findViewById<TextView>(R.id.txtDescription2).text = description2
            findViewById<TextView>(R.id.topButton).text = topButtonText
            findViewById<TextView>(R.id.bottomButton).text = bottomButtonText
        }
        dialog.setContentView(contentView)
        // The Material container frame is looked up in the show listener, once the dialog is
        // showing, and the non-null assertion throws if that frame is not found.
        dialog.setOnShowListener { dialogListener ->
            val bottomSheetDialog = dialogListener as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<FrameLayout>(com.draladex.R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(parentLayout!!)
            // skipCollapsed makes a downward drag hide the sheet instead of stopping at a
            // collapsed height, and the state change opens it fully on show.
            behaviour.skipCollapsed = true
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

}
