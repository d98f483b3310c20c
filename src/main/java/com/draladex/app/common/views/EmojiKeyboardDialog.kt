/*
 * Hosts an emoji keyboard in a bottom-sheet dialog and hands emoji taps and backspace presses to
 * the lambdas given at construction. Each lambda also receives the dialog, so the caller can
 * dismiss it or otherwise act on it. onCreateDialog inflates the container and, once the dialog is
 * shown, adds the emoji fragment into it and forces the sheet fully open. Every dismissal writes a
 * preference flag.
 */
package com.draladex.app.common.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.draladex.R
import com.draladex.backend.preferences.AppPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon

/**
 * Both callbacks default to doing nothing, so a caller can pass only the ones it needs.
 */
class EmojiKeyboardDialog(val onEmojiBackPress: (dialog: EmojiKeyboardDialog) -> Unit = {},
                          val onEmojiClicked: (emojicon: Emojicon?, dialog: EmojiKeyboardDialog) -> Unit = { _, _ -> })
    : BottomSheetDialogFragment(),
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetTransparentDialogTheme)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including the automatic one after the dialog is rebuilt,
        // and each time marks the dashboard walkthrough as seen.
        AppPrefs.get(context).putHasSeenWalkthroughDashboard(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = View.inflate(context, R.layout.emojikeyboard_dialog, null)
        dialog.setContentView(contentView)
        dialog.setOnShowListener { d ->
            val bottomSheetDialog = d as BottomSheetDialog

            // The fragment is added when the dialog is shown, because the conEmojiKeyboard
            // container only exists inside the content view set above.
            childFragmentManager
                    .beginTransaction()
                    .add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))
                    .commit()

            // Open fully expanded, skipping the collapsed state
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // design_bottom_sheet is the Material library's sheet container, and its behavior
            // controls how far the sheet is expanded.
            val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onEmojiconBackspaceClicked(v: View?) {
        onEmojiBackPress(this)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        onEmojiClicked(emojicon, this)
    }
}
