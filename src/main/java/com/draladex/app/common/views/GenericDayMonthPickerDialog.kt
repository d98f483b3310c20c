/*
 * Shows an alert dialog with two number pickers, one for the day and one for the month, and
 * returns the choice as a Calendar in the year passed in. Callers open it through the show
 * overload that takes onSelected, which stores the callback that the OK button invokes. Cancel
 * only closes the dialog. Month labels come from DateUtils, so they follow the device locale.
 */
package com.draladex.app.common.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.draladex.R
import com.draladex.databinding.DayMonthPickerBinding
import com.draladex.util.StringUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Calendar

class GenericDayMonthPickerDialog(val title: String = "", val selected: Calendar = Calendar.getInstance(), val year: Int = 0) : DialogFragment() {
	lateinit var binding: DayMonthPickerBinding
	lateinit var onSelected: (Calendar) -> Unit

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
		if (savedInstanceState != null) dismissAllowingStateLoss()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = MaterialAlertDialogBuilder(requireContext())
		builder.setTitle(title)
		binding = DayMonthPickerBinding.inflate(LayoutInflater.from(context))
		// Labels "1" to "31" line up with picker values 1 to 31, so value 5 shows "5".
		val days = Array(31) { "" }
		for (i in 0 until 31) {
			days[i] = (i + 1).toString()
		}
		binding.dayPicker.wrapSelectorWheel = false
		binding.dayPicker.minValue = 1
		binding.dayPicker.maxValue = 31
		binding.dayPicker.value = selected.get(Calendar.DAY_OF_MONTH)
		binding.dayPicker.displayedValues = days
		binding.dayPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
		binding.dayPicker.setFormatter { i -> (i + 1).toString() }
		binding.dayPicker.invalidate()
		val months = Array(12) { "" }
		for (i in 0 until 12) {
			val mCalendar = Calendar.getInstance()
			// The day is set to 1 before the month changes, so that on the 31st, setting February
			// does not roll over into March when the lenient Calendar recomputes its fields.
			mCalendar.set(Calendar.DAY_OF_MONTH, 1)
			mCalendar.set(Calendar.MONTH, i)
			// Keep only the month name by removing the day number from the formatted date
			months[i] = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, mCalendar.timeInMillis, DateUtils.FORMAT_NO_YEAR).replace("1", "").trim())
		}
		binding.monthPicker.wrapSelectorWheel = false
		// The range 0 to 11 matches Calendar.MONTH, which counts from zero, so value 0 shows the
		// first month's name.
		binding.monthPicker.minValue = 0
		binding.monthPicker.maxValue = 11
		binding.monthPicker.value = selected.get(Calendar.MONTH)
		binding.monthPicker.displayedValues = months
		binding.monthPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
		binding.monthPicker.setFormatter { i ->
			val mCalendar = Calendar.getInstance()
			mCalendar.set(Calendar.DAY_OF_MONTH, 1)
			mCalendar.set(Calendar.MONTH, i)
			StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, mCalendar.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH))
		}
		binding.monthPicker.invalidate()
		val root: View = binding.root
		builder.setView(root)
		builder.setNegativeButton(R.string.common_cancel) { _: DialogInterface?, _: Int -> }
		// The new Calendar starts from the current moment, so hours and minutes stay those of now;
		// only year, day and month come from the dialog.
		builder.setPositiveButton(R.string.common_ok) { _: DialogInterface?, _: Int ->
			val newCal = Calendar.getInstance()
			newCal[Calendar.YEAR] = year
			newCal[Calendar.DAY_OF_MONTH] = binding.dayPicker.value
			newCal[Calendar.MONTH] = binding.monthPicker.value
			newCal.time
			onSelected.invoke(newCal)
		}
		return builder.create()
	}

	fun show(
		manager: FragmentManager,
		tag: String?,
		onSelected: (Calendar) -> Unit
	) {
		super.show(manager, tag)
		// onSelected is lateinit and is only assigned here. If the dialog is opened through the
		// plain show(manager, tag), pressing OK throws UninitializedPropertyAccessException.
		this.onSelected = onSelected
	}
}
