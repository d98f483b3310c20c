/*
 * Shows a weekday picker as a Material alert dialog and reports the chosen day through the
 * callbacks. The public show overload stores the preselected day, the first day of the week and
 * the days to hide, then shows the fragment. onCreateDialog then builds one radio button per
 * visible weekday in week order, starting from that first day. Each button is tagged with its
 * Calendar.DAY_OF_WEEK value. The first check change sends that value to onDaySelected and
 * dismisses the dialog; Cancel only dismisses it.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.draladex.R
import com.draladex.databinding.DialogTimetableChooseDayBinding
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Calendar

/**
 * Dialog to choose a day in the week.
 */

class TimetableChooseDayDialogFragment(val callbacks: TimetableChooseDayDialogCallbacks = object : TimetableChooseDayDialogCallbacks {
    override fun onDaySelected(day: Int) {}
}) : AppCompatDialogFragment() {

    // Holds a Calendar.DAY_OF_WEEK value, from SUNDAY (1) to SATURDAY (7). The button tagged with
    // the same value starts checked, and no button does if nothing matches.
    var selectedDay: Int = 0

    // Stored one below the Calendar scale: onCreateDialog adds one to it, except that values of
    // SATURDAY or more wrap to SUNDAY.
    private var firstDayOfWeek = 0

    // Holds Calendar.DAY_OF_WEEK values. Matching weekdays get no button, but they still take
    // their place in the seven-day walk.
    var mDaysToHide = ArrayList<Int>()

    lateinit var mBinding: DialogTimetableChooseDayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_timetable_choose_day, null, false)
        val calendar: Calendar = Calendar.getInstance()
        // For example, firstDayOfWeek 1 sets the calendar to day 2 (MONDAY), so the list runs
        // Monday to Sunday; 7 sets SUNDAY.
        calendar.set(Calendar.DAY_OF_WEEK,if (firstDayOfWeek >= Calendar.SATURDAY) Calendar.SUNDAY else firstDayOfWeek + 1

        )

        // Seven steps of one day each cover every weekday exactly once, whatever the starting day.
        for (i in 0..6) {

            if (!mDaysToHide.contains(calendar[Calendar.DAY_OF_WEEK])) {

                val button = RadioButton(context)
                // The tag carries the Calendar day value that the check listener passes back.
                button.tag = calendar[Calendar.DAY_OF_WEEK]

                // The weekday name comes from the device locale and gets a capital first letter.
                button.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, calendar.timeInMillis,
                        DateUtils.FORMAT_SHOW_WEEKDAY))
                button.textSize = 16f
                button.buttonTintList = ContextCompat.getColorStateList(requireContext(), R.color.radio_button_tint)
                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.fwTextPrimary))
                button.setPadding(button.paddingLeft, dpToPx(4).toInt(), button.paddingRight, dpToPx(4).toInt())


                if (selectedDay == calendar[Calendar.DAY_OF_WEEK]) {
                    button.isChecked = true
                }
                // Move the radio indicator into a compound drawable so it can be padded from the text
                val drawable: Drawable? = button.buttonDrawable
                button.buttonDrawable = null
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                button.compoundDrawablePadding = dpToPx(8).toInt()

                mBinding.radioGroup.addView((button))

            }
            // The calendar advances even for hidden days, so the days that follow keep their
            // correct weekday.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }


        builder.setView(mBinding.root)
        val dialog = builder.create()

        // This listener is attached after the preselected button was checked, so the preselection
        // does not fire a callback. The buttons have no ids of their own; RadioGroup assigns
        // generated ids to children added without one, and findViewById uses that id to reach the
        // button's tag.
        mBinding.radioGroup.setOnCheckedChangeListener{_,id ->

            val day = mBinding.root.findViewById<View>(id)
            callbacks.onDaySelected(day.tag as Int)
            dismiss()


        }

        mBinding.btnCancel.setOnClickListener{

            dismiss()

        }

        return dialog
    }


    // Shows the fragment under AlertDialogFragment.FRAGMENT_TAG; anything thrown while showing is
    // swallowed, and no dialog appears.
    private fun show(manager: FragmentManager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ignored: Throwable) {
        }
    }


    // The fields are set here, before onCreateDialog reads them, so this overload is the entry
    // point that shows the dialog with the given settings.
    fun show(activity: FragmentActivity,selectedDay : Int,firstDayOfWeek:Int, daysToHide : ArrayList<Int> = ArrayList()) {
        this.selectedDay = selectedDay
        this.firstDayOfWeek = firstDayOfWeek
        this.mDaysToHide = daysToHide
        show(activity.supportFragmentManager)
    }

}
