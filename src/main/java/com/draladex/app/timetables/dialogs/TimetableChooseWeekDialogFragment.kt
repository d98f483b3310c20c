/*
 * Shows a week picker for a timetable whose recurrence repeats every N weeks, and reports the
 * chosen week through the callbacks. The public show overload reads N from the timetable's
 * recurrence interval and stores the selection settings. onCreateDialog then builds one radio
 * button per week, each labelled with the timetable's letter for that week. The buttons are sorted
 * by label, and each carries a WeekRadioButton holding two numbers: the raw week index and an
 * index shifted by the first-occurrence offset. A flag chooses which of the two is used for
 * preselection and which is reported to onWeekSelected; the dialog then dismisses itself.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.draladex.R
import com.draladex.databinding.DialogTimetableChooseWeekBinding
import com.draladex.dataextensions.getLetterForWeekIndex
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.event.TimetableInputBean

/**
 * Dialog to choose a week of the timetable's recurrence.
 */

class TimetableChooseWeekDialogFragment(val callbacks: TimetableChooseWeekDialogCallbacks = object : TimetableChooseWeekDialogCallbacks {
    override fun onWeekSelected(week: Int) {}
}) : AppCompatDialogFragment() {

    // Compared with displayedWeekIndex when useDisplayedWeekIndex is true, and with weekIndex
    // otherwise.
    var selected: Int = 0
    // When this is zero the range is empty, so the dialog has no week buttons and the modulo never
    // runs.
    var numberOfWeeks: Int = 0
    var timetable = TimetableInputBean()
    var useDisplayedWeekIndex = false
    var selectedHidden = false

    lateinit var mBinding : DialogTimetableChooseWeekBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_timetable_choose_week, null, false)

        // For example, with 3 weeks and firstOccurrenceOffset 1, weekIndex 0, 1 and 2 map to
        // displayed indexes 1, 2 and 0. A null offset counts as 0.
        var buttons = (0 until numberOfWeeks).map { weekIndex ->
            val displayedWeekIndex = (weekIndex + (timetable.firstOccurrenceOffset ?: 0)) % numberOfWeeks
            val countLetter =  timetable.getLetterForWeekIndex(weekIndex)

            RadioButton(context).apply {
                text = getString(R.string.timetable_week_nb, countLetter)
                textSize = 16f
                setPadding(paddingLeft, dpToPx(10).toInt(), paddingRight, dpToPx(10).toInt())
            }.let {
                WeekRadioButton(
                    radioButton = it,
                    weekIndex = weekIndex,
                    displayedWeekIndex = displayedWeekIndex
                )
            }
        }


        // The sort compares the label strings, so the order on screen follows the text and not the
        // week index.
        buttons = buttons.sortedBy { weekRadioButton ->
            weekRadioButton.radioButton.text.toString()
        }

        buttons.forEach { weekRadioButton ->
            weekRadioButton.radioButton.tag = weekRadioButton
            mBinding.radioGroup.addView(weekRadioButton.radioButton)
        }

        builder.setView(mBinding.root)


        // Stays null when no week matches selected, and then no button starts checked.
        val currentButton = buttons.firstOrNull {
            if (useDisplayedWeekIndex) {
                it.displayedWeekIndex == selected
            } else {
                it.weekIndex == selected
            }
        }
        currentButton?.radioButton?.isChecked = true
        mBinding.executePendingBindings()
        // A hidden selection stays checked, so picking another week still changes the check and
        // fires the listener.
        if (selectedHidden && currentButton != null) {
            currentButton.radioButton.visibility = View.GONE
        }

        // Attached after the initial check, so the preselection does not trigger onWeekSelected.
        mBinding.radioGroup.setOnCheckedChangeListener{ _,id ->

            val selected = mBinding.root.findViewById<View>(id).tag as WeekRadioButton
            callbacks.onWeekSelected(if (useDisplayedWeekIndex) selected.displayedWeekIndex else selected.weekIndex)
            dismiss()


        }

        mBinding.btnCancel.setOnClickListener{
            dismiss()
        }

        return builder.create()
    }


    private fun show(manager: FragmentManager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ignored: Throwable) {
        }
    }


    fun show(activity: FragmentActivity, timetableToUse: TimetableInputBean, selected: Int, hideSelected : Boolean = false, useDisplayedWeekIndex : Boolean = false) {
        this.timetable = timetableToUse
        // The recurrence interval gives the number of weeks; toInt keeps only the integer part of
        // the value.
        this.numberOfWeeks = timetableToUse.recurrencyDescriptor.interval.toInt()
        this.selected = selected
        selectedHidden = hideSelected
        this.useDisplayedWeekIndex = useDisplayedWeekIndex
        show(activity.supportFragmentManager)
    }

    // Pairs a button with its raw week index and its offset-shifted index, and is stored in the
    // button's tag.
    private data class WeekRadioButton(val radioButton: RadioButton, val weekIndex: Int, val displayedWeekIndex: Int)
}
