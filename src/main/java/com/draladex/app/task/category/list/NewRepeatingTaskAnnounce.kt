/*
 * Bottom sheet that announces repeating tasks. Its single button sends non-premium users to the
 * premium suggestion for REPEATING_TASKS, then closes the sheet in every case. Callers set
 * isPremium through show before the view exists, because onCreateView copies it into the binding
 * and the click handler reads it. The sheet opens fully expanded and stretched to full height,
 * with a rounded theme and a transparent parent background.
 */
package com.draladex.app.task.category.list

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.premium.Features
import com.draladex.databinding.NewRepeatingTaskBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NewRepeatingTaskAnnounce : BottomSheetDialogFragment() {

    /**
     * Must be set before onCreateView runs. It is not saved in the instance state, so a recreated
     * fragment starts with false.
     */
    var isPremium = false

    lateinit var mBinding: NewRepeatingTaskBottomsheetBinding
    /**
     * Clears the background of the sheet's parent container. requireView throws if onCreateView
     * produced no view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = NewRepeatingTaskBottomsheetBinding.inflate(inflater, container, false)
        mBinding.isPremium = isPremium

        mBinding.bottomButton.setOnClickListener {
            // Premium users only dismiss. Others get the premium suggestion first, and the cast
            // requires the host activity to be a BaseActivity.
            if (!isPremium) {
                (activity as BaseActivity).suggestPremium(Features.Feature.REPEATING_TASKS)
            }
            dismiss()
        }
        return mBinding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Once the dialog is shown, skipping the collapsed state and forcing STATE_EXPANDED makes
        // the sheet open fully. The design_bottom_sheet container must exist, or the !! throws.
        d.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            BottomSheetBehavior.from(
                bottomSheetDialog.findViewById<FrameLayout>(com.draladex.R.id.design_bottom_sheet)!!
            )
                .setSkipCollapsed(true)
            BottomSheetBehavior.from(
                bottomSheetDialog.findViewById<FrameLayout>(com.draladex.R.id.design_bottom_sheet)!!
            )
                .setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return d
    }

    fun show(activity: FragmentActivity, isPremium: Boolean) {
        this.isPremium = isPremium
        // showNow commits synchronously, so the fragment is added before this returns.
        showNow(activity.supportFragmentManager, tag)
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null until onCreateDialog has run. Setting the sheet container's height to
        // MATCH_PARENT makes it fill the window height.
        dialog?.let { dialog ->
            dialog.findViewById<View>(R.id.design_bottom_sheet).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }
}
