/*
 * Bottom sheet that lists timetables by name, marks the current one and offers to create a new
 * one. Callers fill it through showForTimetableList, which sorts the list, loads the adapter and
 * then shows the sheet, so the data is ready before onCreateView reads it. Picking an item or the
 * create button reports to the callbacks and dismisses. A touch that reaches the root closes the
 * sheet without a report. The sheet opens fully expanded at full height on a transparent
 * background.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.timetables.TimeTableListAdapter
import com.draladex.databinding.TimetableListBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.event.TimetableBean

class TimeTableChooserDialog(val callbacks: TimeTableChooseDialogEvents = object : TimeTableChooseDialogEvents {
	override fun onItemSelected(item: TimetableBean?) {}
	override fun onCreateNewClicked() {}
}) : BottomSheetDialogFragment() {
	
	lateinit var mBinding: TimetableListBottomsheetBinding
	
	// Built with an empty list; an item tap passes the chosen timetable to the callbacks and
	// closes the sheet.
	val mAdapter = TimeTableListAdapter(mutableListOf(), {
		callbacks.onItemSelected(it)
		dismiss()
	})
	/**
	 * Set only by showForTimetableList. It stays empty in a sheet rebuilt by the fragment manager,
	 * which closes at once.
	 */
	private var timetableList: MutableList<TimetableBean> = mutableListOf()
	// Kept only so its metaId can mark the selected row.
	private var currentTimeTable: TimetableBean? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
		if (savedInstanceState != null) dismissAllowingStateLoss()
	}
	
	override fun getTheme(): Int {
		return R.style.CustomBottomSheetTransparentDialogTheme
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		//  hacky snippet to get rid of white background
		(requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
	}
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// Expands the sheet as soon as it appears, and skipCollapsed makes dragging it down close
		// it instead of leaving it half shown.
		dialog.setOnShowListener { di ->
			val bottomSheetDialog = di as BottomSheetDialog
			val bottomSheet =
					bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
			val behavior = BottomSheetBehavior.from<View>(bottomSheet)
			behavior.skipCollapsed = true
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}
		return dialog
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		mBinding = TimetableListBottomsheetBinding.inflate(inflater, container, false)
		// Returning true consumes every touch that reaches the root, so a tap outside the list
		// closes the sheet.
		mBinding.conRoot.setOnTouchListener { _, _ ->
			this@TimeTableChooserDialog.dismiss()
			true
		}
		mBinding.btnCreate.setOnClickListener {
			callbacks.onCreateNewClicked()
			dismiss()
		}
		// Lists of fewer than 8 timetables drop the recycler padding; with 5 items the padding
		// becomes zero on all sides, while 8 or more keep the layout padding.
		if (timetableList.size < 8) {
			mBinding.recycler.setPadding(0, 0, 0, 0)
		}
		
		mBinding.recycler.run {
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			adapter = mAdapter
		}
		return mBinding.root
	}
	
	fun showForTimetableList(activity: FragmentActivity,
	                         list: MutableList<TimetableBean>,
	                         current: TimetableBean?) {
		
		// sortedBy returns a new list, so the caller's list keeps its order; the adapter gets the
		// sorted copy.
		timetableList = list.sortedBy { it.name }.toMutableList()
		currentTimeTable = current
		
		mAdapter.items = timetableList
		mAdapter.selected = currentTimeTable?.metaId
		mAdapter.notifyDataSetChanged()
		// Called last so the adapter already holds the data when the view is created.
		this.show(activity.supportFragmentManager, "menu")
	}
	
	override fun onStart() {
		super.onStart()
		dialog?.let {
			// Stretches the sheet container to the full parent height each time the sheet starts.
			it.findViewById<View>(R.id.design_bottom_sheet).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
		}
		
	}
	
}
