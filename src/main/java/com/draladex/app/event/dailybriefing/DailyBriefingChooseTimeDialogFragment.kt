/*
 * Shows a dialog of five hourly radio choices for the daily briefing time and reports the picked
 * hour offset to the callbacks. show stores the offset to preselect and whether the day-before
 * range applies, before the fragment manager creates the dialog. onCreateDialog reads both values
 * to build the buttons. Each button's tag is its hour offset from today's midnight; that tag is
 * both the value reported and the value matched for preselection. Picking a choice or cancelling
 * closes the dialog.
 */
package com.draladex.app.event.dailybriefing

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogDailybriefingChooseTimeBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar

class DailyBriefingChooseTimeDialogFragment(val callbacks : DailyBriefingChooseTimeDialogCallbacks = object : DailyBriefingChooseTimeDialogCallbacks {
    override fun onOnTimeSelected(selected: Int) {}
}) : androidx.appcompat.app.AppCompatDialogFragment() {

    lateinit var mBinding : DialogDailybriefingChooseTimeBinding

    // Hour offset to preselect, matched against button tags from 6 to 10 or from -7 to -3. The
    // default 0 matches no button, so nothing is checked.
    var selected = 0
    // Selects the evening range. It is read only in onCreateDialog, so it must be set before the
    // dialog is created.
    private var mIsDayBefore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.dialog_dailybriefing_choose_time, null, false)



        // add time options
        // morning
        var startHourPlage = 6
        // Morning range: offsets 6 to 10 give 06:00 through 10:00.
        var endHourPlage = 10
        if(mIsDayBefore) {
            // Evening
            startHourPlage = -7
            // Negative offsets count back from midnight: -7 gives 17:00 and -3 gives 21:00 of the
            // previous day.
            endHourPlage = -3

        }
        // The range is inclusive, so each case yields five buttons, one per hour.
        for (timeI in startHourPlage..endHourPlage) {
            // Starts from today's midnight in the default time zone and adds the offset; for an
            // offset of 6 this is 06:00 today.
            val time = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.HOUR_OF_DAY, timeI)
            }
            mBinding.radioGroup.addView(
                RadioButton(context).apply {
                    // Formatted with only the time shown, following the device's 12- or 24-hour
                    // setting.
                    text = DateUtils.formatDateTime(context, time.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
                    // The raw offset is stored here, not the clock hour, and it is the value later
                    // reported.
                    tag = timeI
                    textSize = 16f
                    setPadding(paddingLeft, dpToPx(10).toInt(),paddingRight,dpToPx( 10).toInt())
                }
            )
        }



        builder.setView(mBinding.root)

        // Checked before the listener is attached, so the preselection neither reports a time nor
        // dismisses the dialog.
        mBinding.radioGroup.findViewWithTag<RadioButton>(selected)?.isChecked = true

        mBinding.executePendingBindings()

        // events
        mBinding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val index = this.mBinding.root.findViewById<View>(i).tag as Int
            // Reports the offset itself, for example -4 for 20:00 the evening before, then closes
            // the dialog.
            callbacks.onOnTimeSelected(index)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener { dismiss() }

        return builder.create()
    }

    // Any Throwable raised while showing is caught and dropped, so the call returns without a
    // dialog instead of crashing.
    private fun show(manager: FragmentManager) {
        try {
            this.show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (e: Throwable) {
        }
    }

    // Sets both fields before showing, because the dialog is built from them later.
    fun show(activity: FragmentActivity, selectedIndex: Int, isDayBefore: Boolean) {
        this.selected = selectedIndex
        mIsDayBefore = isDayBefore
        this.show(activity.supportFragmentManager)
    }


}
