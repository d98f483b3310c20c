package com.draladex.app.dashboard.explore

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.databinding.ExplorePinSuccessBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Closes after four seconds, on a tap on the root, or on the button; only the button calls
 * onValidate.
 */
class TilePinnedBottomsheet(val tileName: String = "", val onValidate: () -> Unit = {}) : BottomSheetDialogFragment() {

    lateinit var mBinding: ExplorePinSuccessBottomsheetBinding
    /**
     * Main-looper handler for the auto-dismiss, cleared in onDismiss so a pending timer cannot
     * call dismiss again.
     */
    val handlerDismiss = Handler(Looper.getMainLooper())

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = ExplorePinSuccessBottomsheetBinding.inflate(inflater, container, false)
        mBinding.bottomButton.setOnClickListener {
            onValidate()
            dismiss()
        }
        mBinding.txtDescription.text = getString(R.string.explore_success_pin_desc, tileName)
        // Consuming every touch on the root closes the sheet without calling onValidate.
        mBinding.conRoot.setOnTouchListener { _, _ ->
            dismiss()
            true
        }
        return mBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        handlerDismiss.removeCallbacksAndMessages(null)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener { d ->
            val sheetDialog = d as BottomSheetDialog
            val bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            BottomSheetBehavior.from(bottomSheet!!).setSkipCollapsed(true)
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            // cleared again once shown: the behavior gave the sheet its theme's white frame on its first layout
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            // The timer starts only once the dialog is shown; 4000 ms is four seconds. It may fire
            // after the host's state is saved (app sent to background), hence allowing state loss.
            handlerDismiss.postDelayed({ dismissAllowingStateLoss() }, 4000)
        }
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "menu")
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = dialog

        // Stretch the sheet to the full screen height
        if (bottomSheet != null) {
            bottomSheet.findViewById<View>(R.id.design_bottom_sheet).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog
}
