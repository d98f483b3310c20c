/*
 * Shows a dialog with two radio choices for when the daily briefing arrives, same-day morning or
 * day-before evening, and reports the picked day to the callbacks. The caller passes the current
 * choice to show, which stores it before the fragment manager creates the dialog. onCreateDialog
 * then builds the buttons, checks the stored one and starts listening for changes. Each button's
 * tag is the ordinal of its SelectedDay, which is how a checked button maps back to the enum.
 * Picking a choice or cancelling closes the dialog.
 */
package com.draladex.app.event.dailybriefing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogDailybriefingChooseDateBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The default callbacks do nothing, so a dialog built without them still works but reports to no
 * one.
 */
class DailyBriefingChooseDateDialogFragment(val callbacks : DailyBriefingChooseDateDialogCallbacks = object : DailyBriefingChooseDateDialogCallbacks {
    override fun onOnDateSelected(selected: DailyBriefingChooseDateDialogFragment.SelectedDay) {}
}) : androidx.appcompat.app.AppCompatDialogFragment() {

    lateinit var mBinding : DialogDailybriefingChooseDateBinding

    // Ordinal of the SelectedDay to preselect; the default 0 checks SAME_DAY. A value that matches
    // no tag leaves both buttons unchecked.
    var selected = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.dialog_dailybriefing_choose_date, null, false)


        mBinding.radioGroup.addView(
            RadioButton(context).apply {
                text = getString(R.string.daily_receive_same_day_morning)
                // The tag stores the ordinal, and the change listener uses it as an index into
                // SelectedDay.values(). The tags and the enum order must therefore stay in step.
                tag = SelectedDay.SAME_DAY.ordinal
                textSize = 16f
                // Keeps the button's existing horizontal padding and sets 10 dp at the top and
                // bottom.
                setPadding(paddingLeft, dpToPx(10).toInt(),paddingRight,dpToPx( 10).toInt())
            }
        )

        mBinding.radioGroup.addView(
            RadioButton(context).apply {
                text = getString(R.string.daily_receive_day_before_evening)
                tag = SelectedDay.DAY_BEFORE.ordinal
                textSize = 16f
                setPadding(paddingLeft,dpToPx(10).toInt(),paddingRight,dpToPx(10).toInt())
            }
        )

        builder.setView(mBinding.root)

        // Checked before the listener is attached, so the preselection neither reports a choice
        // nor dismisses the dialog.
        mBinding.radioGroup.findViewWithTag<RadioButton>(selected)?.isChecked = true

        mBinding.executePendingBindings()

        // events
        mBinding.radioGroup.setOnCheckedChangeListener { _, i ->
            val index = this.mBinding.root.findViewById<View>(i).tag as Int
            // i is the id that RadioGroup generated for the added button, and that button's tag
            // gives the ordinal. Only a change made by the user reaches here; it reports the day
            // and then closes the dialog.
            callbacks.onOnDateSelected(SelectedDay.values()[index])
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

    // Stores the index to preselect, then shows the dialog under the shared AlertDialogFragment
    // tag.
    fun show(activity: FragmentActivity, selectedIndex: Int) {
        this.selected = selectedIndex
        this.show(activity.supportFragmentManager)
    }

    enum class SelectedDay {
        SAME_DAY, DAY_BEFORE
    }

}
