/*
 * Shows a bottom sheet whose illustration, title, description, button text and button color are
 * chosen by the call-to-action type. getActionProperties maps EXPLORE_WELCOME and EXPLORE_PINUNPIN
 * to resource sets and returns null for any other type; in that case onCreateView leaves the
 * layout's own defaults. The button and any touch on the root close the sheet. onCreateDialog
 * expands the sheet fully, and onStart makes it full height. The action comes only from the
 * constructor, so an instance rebuilt from saved state closes itself.
 */
package com.draladex.app.dashboard.explore

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.databinding.ExploreWelcomeBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum

/**
 * shows a bottom sheet with an illustration, a title, a description and a primary button,
 * depending on the call to action
 */
class ExploreCoverBottomsheet(val action: CallToActionTypeEnum = CallToActionTypeEnum.EXPLORE_WELCOME) : BottomSheetDialogFragment() {

	lateinit var mBinding: ExploreWelcomeBottomsheetBinding

	/**
	 * Each field except okButtonColor is a resource id; okButtonColor is an already resolved color
	 * int.
	 */
	data class BottomSheetProperties(val icon: Int, val title: Int, val description: Int, val okButton: Int, val okButtonColor: Int)

	/**
	 * A context is needed only to resolve the welcome button color from resources.
	 */
	fun getActionProperties(context: Context): BottomSheetProperties? = when (action) {
		CallToActionTypeEnum.EXPLORE_WELCOME -> BottomSheetProperties(
			R.drawable.explore_introduction_illustration,
			R.string.explore_welcome_title,
			R.string.explore_welcome_desc,
			R.string.explore_welcome_getstarted,
			ContextCompat.getColor(context, R.color.common_primary)
		)
		CallToActionTypeEnum.EXPLORE_PINUNPIN -> BottomSheetProperties(
			R.drawable.explore_pinunpin_illustration,
			R.string.explore_pinunpin_title,
			R.string.explore_pinunpin_desc,
			R.string.explore_okgotit,
			Color.parseColor("#85AFF2")
		)
		else -> null
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A dialog rebuilt by the fragment manager has lost the caller's action, so it closes.
		if (savedInstanceState != null) dismissAllowingStateLoss()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		mBinding = ExploreWelcomeBottomsheetBinding.inflate(inflater, container, false)

		mBinding.bottomButton.setOnClickListener {
			dismiss()
		}
		mBinding.conRoot.setOnTouchListener { _, _ ->
			dismiss()
			true
		}

		// The view's context is used because this runs during view creation, before the dialog is
		// shown.
		getActionProperties(mBinding.conRoot.context)?.apply {
			mBinding.txtTitle.setText(title)
			mBinding.animationView.setImageResource(icon)
			mBinding.txtDescription.setText(description)
			mBinding.bottomButton.setText(okButton)
			// A background tint list is set instead of a plain color so the button keeps its shape
			// and only its color changes.
			ViewCompat.setBackgroundTintList(mBinding.bottomButton, ColorStateList.valueOf(okButtonColor))
		}

		return mBinding.root
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(requireView().parent as View).setBackgroundColor(Color.TRANSPARENT) // make the surrounding frame transparent so that we see the rounds
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// The sheet view exists only after the dialog is shown, so skipCollapsed and the expanded
		// state are set in this listener.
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
			// The height is set in onStart because the dialog already exists by then, so the sheet
			// fills the screen.
			bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
		}
	}

	/**
	 * This sheet uses CustomBottomSheetDialogTheme, not the RoundedBottomSheetDialog style of the
	 * premium sheets.
	 */
	override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme
}
