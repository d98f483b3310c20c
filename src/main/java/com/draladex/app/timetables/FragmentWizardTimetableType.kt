/*
 * A wizard step that chooses whether a timetable is recurring, one-time or imported. Each of the
 * three buttons rewrites the type fields on the shared callbacks.timetableInput and then calls
 * setBinding. setBinding asks the host to set up the pager again and derives the layout's two
 * flags from those fields. The type is read back from the input rather than stored here: a null
 * startDate means one-time, and a non-null icalSubscriptionUrl means external. onResume repeats
 * setBinding, so the flags match any changes other steps made to the input.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TimetableWizardTypeBinding
import com.draladex.util.validation.ValidatorListener
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum

class FragmentWizardTimetableType : BaseFragment<TimetableWizardActions>(), ValidatorListener {

    private lateinit var mValidators: Validators
    private lateinit var mBinding: TimetableWizardTypeBinding
    private var enableNext = false

    /**
     * Example: after Import, startDate is null and the URL is non-null, so both isOneTime and
     * isExternal are true; after One-time, only isOneTime is true.
     */
    fun setBinding(){
        callbacks.setupPager()
        val isOneTime = callbacks.timetableInput.startDate == null
        mBinding.isOneTime = isOneTime
        mBinding.isExternal = callbacks.timetableInput.icalSubscriptionUrl != null
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate<TimetableWizardTypeBinding>(inflater, R.layout.timetable_wizard_type, container, false)
        mValidators = Validators.newValidators()

        // Recurring clears the URL first. The dates and recurrence change only when
        // calendarSettings exists; without it, setBinding is not called.
        mBinding.btnReccuring.setOnClickListener {
            callbacks.timetableInput.icalSubscriptionUrl = null
            val calendarSettings = callbacks.calendarSettings
            if (calendarSettings != null) {
                // Start and finish dates come from the activity's helpers based on the calendar
                // settings.
                val creationStartDate = TimetableCreateActivity.generateCreationStartDate(calendarSettings)
                val creationEndDate = TimetableCreateActivity.generateCreationEndDate(calendarSettings)
                callbacks.timetableInput.startDate = creationStartDate
                callbacks.timetableInput.finishDate = creationEndDate
                callbacks.timetableInput.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null)
                setBinding()
            }
        }
        mBinding.btnOneTime.setOnClickListener {
            callbacks.timetableInput.icalSubscriptionUrl = null
            callbacks.timetableInput.startDate = null
            callbacks.timetableInput.finishDate = null
            callbacks.timetableInput.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.NONE, null, null, null)
            setBinding()
        }

        mBinding.btnImport.setOnClickListener {
            // Any non-null value, even an empty one, makes setBinding mark the input as external.
            callbacks.timetableInput.icalSubscriptionUrl = ""
            callbacks.timetableInput.startDate = null
            callbacks.timetableInput.finishDate = null
            callbacks.timetableInput.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.NONE, null, null, null)
            setBinding()
        }


        // This step runs no validation before advancing.
        mBinding.btnNext.setOnClickListener { callbacks.goNext() }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Re-derive the flags from the shared input each time the step is shown again.
     */
    override fun onResume() {
        super.onResume()
        setBinding()
    }

    override fun onValidChanged(valid: Boolean) {
        enableNext = valid
    }

}
