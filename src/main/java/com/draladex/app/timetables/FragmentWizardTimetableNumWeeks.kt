/*
 * A wizard step that chooses how many weeks the timetable's cycle repeats over. Fixed buttons set
 * 1 to 4 weeks, and a number picker handles larger values. Every choice goes through changeNbWeek,
 * which writes the count into the shared recurrence descriptor and the binding.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TimetableWizardNumWeeksBinding
import com.draladex.util.dialog.NumberPickerDialog

class FragmentWizardTimetableNumWeeks : BaseFragment<TimetableWizardActions>() {

    private lateinit var mBinding: TimetableWizardNumWeeksBinding
    /**
     * Starts at 1; this is the value pushed into timetableInput when the view is created.
     */
    var mNbWeeks = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_num_weeks, container, false)

        // Syncs the shared input and the binding with mNbWeeks as soon as the view exists, even
        // before the user taps anything.
        changeNbWeek(mNbWeeks)

        mBinding.btn1week.setOnClickListener {
            changeNbWeek(1)
        }
        mBinding.btn2weeks.setOnClickListener {
            changeNbWeek(2)
        }
        mBinding.btn3weeks.setOnClickListener {
            changeNbWeek(3)
        }
        mBinding.btn4weeks.setOnClickListener {
            changeNbWeek(4)
        }
        mBinding.btn5weeks.setOnClickListener {
            // The picker opens on the current count if it is above 5, and on 5 otherwise.
            val newDialog = NumberPickerDialog.newInstance(getString(R.string.timetable_repeat_cycle), if (mNbWeeks > 5) mNbWeeks else 5, null, 5, 12)
            newDialog.negativeAction = { }
            newDialog.positiveAction = { x ->
                changeNbWeek(x)
            }
            newDialog.show(requireActivity().supportFragmentManager, "number picker")
        }

        mBinding.btnNext.setOnClickListener {
            callbacks.goNext()
        }
        return mBinding.root
    }

    private fun changeNbWeek(nb: Int) {
        mNbWeeks = nb
        val interval = callbacks.timetableInput.recurrencyDescriptor.interval
        // The offset is cleared only when the count really changes. With interval 2, picking 3
        // resets the offset to 0, while picking 2 again keeps it. A null interval always triggers
        // a reset.
        if (interval == null || nb != interval.toInt()) {
            // Number of week changed => reset offset
            callbacks.timetableInput.firstOccurrenceOffset = 0
        }
        callbacks.timetableInput.recurrencyDescriptor.interval = nb
        mBinding.nbWeek = mNbWeeks
    }

}
