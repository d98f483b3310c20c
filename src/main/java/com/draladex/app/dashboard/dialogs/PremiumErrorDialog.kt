/*
 * Shows a rounded bottom sheet that warns about premium status, with its text chosen from
 * premiumRemainingDays and a main button that runs the caller's callbacks before closing.
 * onCreateView inflates the binding, sets the on-hold flag and the description, and wires three
 * ways to close the sheet. onCreateDialog and onStart make the sheet open fully expanded at full
 * height. The callbacks exist only in the constructor, so an instance rebuilt from saved state
 * closes itself in onCreate.
 */
package com.draladex.app.dashboard.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.draladex.R
import com.draladex.databinding.PremiumErrorBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Bottom sheet warning that premium is on hold or about to be lost
 */
class PremiumErrorDialog(private val premiumRemainingDays: Int = 0, val callbacks: () -> Unit = {}) : BottomSheetDialogFragment() {

	// Assigned in onCreateView, so reading it before the view exists throws.
	lateinit var mBinding: PremiumErrorBottomsheetBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
		if (savedInstanceState != null) dismissAllowingStateLoss()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		(requireView().parent as View).setBackgroundColor(Color.TRANSPARENT) // make the surrounding frame transparent so that we see the rounds
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		mBinding = PremiumErrorBottomsheetBinding.inflate(inflater, container, false)
		// Only a negative day count means on hold; zero or more means premium is still in its
		// grace period.
		mBinding.isOnHold = premiumRemainingDays < 0
		// For example, 3 gives the lose-in-days text formatted with 3 followed by the grace text,
		// 0 gives the lose-today text followed by the grace text, and -1 gives only the on-hold
		// text.
		mBinding.txtDescription.text = when {
			premiumRemainingDays < 0 -> getString(R.string.premium_onhold_dialog_description)
			premiumRemainingDays == 0 -> getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_ingrace_dialog_description)
			else -> getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_ingrace_dialog_description)
		}
		mBinding.bottomButton.setOnClickListener {
			// The callback runs before dismiss, so it runs while the fragment is still attached.
			callbacks()
			dismiss()
		}
		mBinding.txtLater.setOnClickListener {
			dismiss()
		}
		// Returning true consumes every touch on the root, so any tap outside the buttons closes
		// the sheet.
		mBinding.conRoot.setOnTouchListener { _, _ ->
			dismiss()
			true
		}

		return mBinding.root
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// The sheet container exists only once the dialog is shown, so expanding is deferred to
		// this listener; skipCollapsed stops the sheet from resting half-open.
		dialog.setOnShowListener { di ->
			val bottomSheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
			BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
			BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
		}
		return dialog
	}

	fun show(activity: FragmentActivity) {
		show(activity.supportFragmentManager, "menu")
	}

	override fun onStart() {
		super.onStart()
		dialog?.let {
			val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
			// The full-height layout is applied here because onStart runs after the dialog has
			// been created.
			bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
		}
	}

	override fun getTheme(): Int = R.style.RoundedBottomSheetDialog
}
