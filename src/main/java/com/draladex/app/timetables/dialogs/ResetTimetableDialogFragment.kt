/*
 * Dialog offering two actions for a timetable, resetting the week or deleting the timetable. Each
 * of these buttons reports its option code to the callbacks and then dismisses, while cancel only
 * dismisses. Callbacks live only in the constructor, which is why a dialog restored from saved
 * state closes itself in onCreate. Showing goes through the activity's fragment manager, and a
 * failure to show is swallowed.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogResetTimetableBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The default callbacks ignore the choice, so a dialog built without them only closes.
 */
class ResetTimetableDialogFragment(val callbacks: ResetTimetableDialogCallbacks = object : ResetTimetableDialogCallbacks {
	override fun onResetOptionSelected(option: Int) {}
}) : AppCompatDialogFragment() {
	
	companion object {
		const val RESET_WEEK = 1
		const val DELETE_TIMETABLE = 2
	}
	
	lateinit var mBinding: DialogResetTimetableBinding
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
		if (savedInstanceState != null) dismissAllowingStateLoss()
	}
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = MaterialAlertDialogBuilder(requireActivity())
		// Inflated with no parent because the alert builder attaches the view itself.
		mBinding = DataBindingUtil.inflate(
				LayoutInflater.from(context),
				R.layout.dialog_reset_timetable,
				null,
				false
		)
		builder.setView(mBinding.root)
		
		mBinding.btnDeleteTimerable.setOnClickListener {
			callbacks.onResetOptionSelected(DELETE_TIMETABLE)
			dismiss()
		}
		
		mBinding.btnResetWeek.setOnClickListener {
			callbacks.onResetOptionSelected(RESET_WEEK)
			dismiss()
		}
		mBinding.btnCancel.setOnClickListener { dismiss() }
		
		return builder.create()
	}
	
	private fun show(manager: FragmentManager) {
		try {
			// Uses the shared alert dialog tag; any exception from showing, for example after
			// state has been saved, is dropped.
			show(manager, AlertDialogFragment.FRAGMENT_TAG)
		} catch (throwable: Throwable) {
			// failures to show the dialog are ignored
		}
	}
	
	fun show(activity: FragmentActivity) {
		show(activity.supportFragmentManager)
	}
	
}
