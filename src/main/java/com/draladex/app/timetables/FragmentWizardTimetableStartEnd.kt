/*
 * Runs the start/end step of the timetable wizard. Three buttons show and edit the start date, the
 * finish date and the first-week offset, all held in timetableInput. Each edit writes straight
 * into that shared input and then refreshes its own label. Dates are picked and compared in UTC
 * calendars. The next button calls goNext only when the finish is not before the start; otherwise
 * it shows an error dialog and stays on the step.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.databinding.TimetableWizardStartEndBinding
import com.draladex.util.DatePickerDialog
import com.draladex.util.StringUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.event.CalendarUtil
import com.dranero.fiz.api.event.RecurrencyDescriptor
import java.util.Calendar

class FragmentWizardTimetableStartEnd : BaseFragment<TimetableWizardActions>() {
    private lateinit var mBinding: TimetableWizardStartEndBinding
    /**
     * This is the first day of the week passed to both date pickers. It stays -1 unless the wizard
     * supplies calendar settings.
     */
    private var mCalendarFirstDayOfWeek = -1

    companion object {
        private const val dateformatflags = (DateUtils.FORMAT_ABBREV_ALL
                or DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_SHOW_YEAR
                or DateUtils.FORMAT_SHOW_WEEKDAY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: TimetableWizardStartEndBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_start_end, container, false)
        mBinding = binding

        // region start end dates
        getCallbacks().calendarSettings?.let { settings ->
            displayAllValues()
            // The value is read from a Calendar after setFirstDayOfWeekFromCalendarSettings has
            // applied the settings to it.
            mCalendarFirstDayOfWeek = Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings(settings).firstDayOfWeek
        }
        mBinding.btnNext.setOnClickListener {
            val startCal = Calendar.getInstance(CalendarUtil.UTC)
            // A missing date falls back to the current instant. With both dates unset, endCal is
            // created after startCal, so the check below passes.
            getCallbacks().timetableInput.startDate?.let { startCal.timeInMillis = it.time }

            val endCal = Calendar.getInstance(CalendarUtil.UTC)
            getCallbacks().timetableInput.finishDate?.let { endCal.timeInMillis = it.time }

            // Equal dates are accepted. Only a finish strictly earlier than the start blocks the
            // step, for example a start of 10 March with a finish of 9 March.
            if (endCal.before(startCal)) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(R.string.common_oops)
                    .message(getString(R.string.timetable_invalidEndDate))
                    .positiveButton(getString(R.string.common_ok))
                    .show(activity)
                return@setOnClickListener
            }
            getCallbacks().goNext()
        }

        mBinding.btnWeeks.setOnClickListener {
            // The dialog is seeded with the current input and with the stored offset, or 0 when
            // none is stored.
            TimetableChooseWeekDialogFragment(
                callbacks = object : TimetableChooseWeekDialogCallbacks {
                    override fun onWeekSelected(week: Int) {
                        // The chosen week index is stored, and the button is relabelled at once
                        // rather than on the next onResume.
                        getCallbacks().timetableInput.firstOccurrenceOffset = week
                        displayWeekNb()
                    }
                }
            ).show(
                context as FragmentActivity,
                getCallbacks().timetableInput,
                getCallbacks().timetableInput.firstOccurrenceOffset ?: 0,
                false,
                true
            )
        }

        mBinding.btnStartDate.setOnClickListener {
            val startCal = Calendar.getInstance(CalendarUtil.UTC)
            // The picker opens on the stored start date, or on today when none is set.
            getCallbacks().timetableInput.startDate?.let { startCal.timeInMillis = it.time }
            val dialog = DatePickerDialog(
                context, { _, year, monthOfYear, dayOfMonth ->
                    val startCal = Calendar.getInstance(CalendarUtil.UTC)
                    // Only the year, month and day are set, so the stored Date keeps the UTC time
                    // of day at which the date was picked.
                    startCal[year, monthOfYear] = dayOfMonth
                    getCallbacks().timetableInput.startDate = startCal.time
                    displayStartDate()
                }, startCal[Calendar.YEAR], startCal[Calendar.MONTH],
                startCal[Calendar.DATE],
                mCalendarFirstDayOfWeek
            )
            dialog.setCancelable(true)
            dialog.show()
        }

        mBinding.btnEndDate.setOnClickListener {
            val endCal = Calendar.getInstance(CalendarUtil.UTC)
            getCallbacks().timetableInput.finishDate?.let { endCal.timeInMillis = it.time }
            val dialog = DatePickerDialog(
                context, { _, year, monthOfYear, dayOfMonth ->
                    val finishCal = Calendar.getInstance(CalendarUtil.UTC)
                    finishCal[year, monthOfYear] = dayOfMonth
                    // The finish date is not checked against the start date here; the order of the
                    // two is enforced only when leaving the step.
                    getCallbacks().timetableInput.finishDate = finishCal.time
                    displayEndDate()
                }, endCal[Calendar.YEAR], endCal[Calendar.MONTH], endCal[Calendar.DATE],
                mCalendarFirstDayOfWeek
            )
            dialog.setCancelable(true)
            dialog.show()
        }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Every value is read again from timetableInput, so the labels match whatever the input
        // holds when the fragment resumes.
        displayAllValues()
    }

    fun displayAllValues() {
        displayStartDate()
        displayEndDate()
        displayWeekNb()
    }

    private fun displayStartDate() {
        getCallbacks()?.let {
            it.timetableInput?.let {
                // With no start date the button keeps its current text. Otherwise it shows the
                // abbreviated weekday and month plus the year, with the first letter capitalized.
                it.startDate?.let { start ->
                    mBinding.btnStartDate.text = StringUtil.capitalizeFirstLetter(
                        DateUtils.formatDateTime(
                            activity?.applicationContext,
                            start.time,
                            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
                                    or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                        )
                    )
                }
            }
        }
    }

    private fun displayEndDate() {
        getCallbacks()?.let {
            it.timetableInput?.let {
                // The finish label follows the same rules and format as the start label.
                it.finishDate?.let { finish ->
                    mBinding.btnEndDate.text = StringUtil.capitalizeFirstLetter(
                        DateUtils.formatDateTime(
                            activity?.applicationContext,
                            finish.time,
                            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
                                    or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                        )
                    )
                }
            }
        }
    }

    internal fun displayWeekNb() {
        val recurrencyDescriptor: RecurrencyDescriptor? =
            getCallbacks().timetableInput.recurrencyDescriptor
        // A missing descriptor counts as interval 0, which hides the week chooser just as an
        // interval of 1 does.
        val interval: Int = recurrencyDescriptor?.interval ?: 0
        // only display when the interval is more than one week
        if (interval <= 1) {
            mBinding.txtStartWeek.visibility = View.GONE
            mBinding.btnWeeks.visibility = View.GONE
        } else {
            mBinding.txtStartWeek.visibility = View.VISIBLE
            mBinding.btnWeeks.visibility = View.VISIBLE
        }

        val weekOffset = getCallbacks().timetableInput.firstOccurrenceOffset
        // The offset is shown as a letter by adding it to the character code of 'A': offset 0
        // shows A, 1 shows B and 2 shows C.
        mBinding.btnWeeks.text =
            getString(R.string.timetable_week_nb, "" + ((weekOffset ?: 0) + 65).toChar())
    }
}
