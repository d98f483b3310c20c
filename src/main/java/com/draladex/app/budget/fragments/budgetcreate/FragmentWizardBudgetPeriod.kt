/*
 * Runs the budget wizard step where the user chooses how often a budget repeats and on which day
 * it starts. The choice is stored in the shared callbacks.budgetInput. Each of the five period
 * buttons applies a default start day on its first tap. Once that period is selected, or when an
 * existing budget is edited, the button instead opens a picker and writes the picked value back.
 * Every change rebuilds the recurrency descriptor and refreshes the button texts through
 * displayButtonPeriodDescription. In edit mode it also saves at once through saveBudget. Biweekly
 * start days are indices from 1 to 14 on a fixed 14-day grid computed by the companion helpers.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.views.GenericDayMonthPickerDialog
import com.draladex.app.common.views.GenericNumberPickerDialog
import com.draladex.app.event.extensions.moveDownToDralaDexDay
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.BudgetWizardPeriodBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.StringUtil
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.min

/**
 * budgetInput.metaId selects the mode: null is a new budget that moves on with the Next button,
 * and non-null is an existing budget that is saved on every change. The meaning of
 * recurrencyStartDay depends on the recurrency: day of month (-1 for last) for monthly, 15 or 30
 * for semi-monthly, 1 to 7 for weekly, 1 to 14 for biweekly and day of year for yearly.
 * mBinding.period marks the selected button: 1 monthly, 2 weekly, 3 biweekly, 4 yearly, 5
 * semi-monthly.
 */
class FragmentWizardBudgetPeriod : BudgetWizardParent() {

    /**
     * databinding
     */
    private lateinit var mBinding: BudgetWizardPeriodBinding

    /**
     * internals
     */
    private var mCalendarFirstDayOfWeek: Int = -1

    /**
     * Sends the current budgetInput to budgetCreateOrUpdate for the logged-in account. The family
     * scope comes from the activity intent, or from MultiFamilyManager's current scope when the
     * intent has none. It is only called from the button handlers when metaId is set.
     */
    private fun saveBudget() {
        val recurrencyEnum = callbacks.budgetInput.recurrencyDescriptor.recurrency
        // A null recurrency logs "unknown"; otherwise the enum name is logged in lower case, e.g.
        // BIWEEKLY gives "biweekly".
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.BudgetPeriodChanged(recurrencyEnum?.name?.lowercase() ?: "unknown"))
        // The cast requires the hosting activity to be a BudgetActivity.
        val familyScope = IntentUtil.getFamilyScope((activity as BudgetActivity).intent) ?: MultiFamilyManager.get().familyScope
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().budgetCreateOrUpdate(cacheRequest, callbacks.budgetInput, AppPrefsHelper.get(mBinding.root.context).loggedAccountId, familyScope)
        // On success, runOnUiThread keeps goToDate and navigateUp on the main thread, and goToDate
        // runs before leaving this screen. activity?. skips both when the fragment is no longer
        // attached.
        cacheRequest.addCallback({
                                     activity?.runOnUiThread {
                                         callbacks.budgetViewModel.goToDate()
                                         findNavController().navigateUp()
                                     }
                                 }, {
                                 })
        // doIt comes last, so the callbacks are already attached when the request is issued.
        cacheRequest.doIt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to container, because the fragment manager
        // attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.budget_wizard_period, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit mode: shows the stored recurrency on the buttons. Null or any value other than the
        // four listed counts as monthly (period 1). The Next button is hidden because edits are
        // saved as they happen.
        if (callbacks.budgetInput.metaId != null) {
            when (callbacks.budgetInput.recurrencyDescriptor.recurrency) {
                RecurrencyEnum.WEEKLY ->
                    mBinding.period = 2
                RecurrencyEnum.YEARLY ->
                    mBinding.period = 4
                RecurrencyEnum.BIWEEKLY ->
                    mBinding.period = 3
                RecurrencyEnum.SEMI_MONTHLY ->
                    mBinding.period = 5
                else ->
                    mBinding.period = 1
            }

            // if no starting point, add one
            if (callbacks.budgetInput.recurrencyStartDay == null) {
                // A missing start day replaces the whole descriptor too, so the stored recurrency
                // is dropped and day 1 is used. This also gives the later !! reads of
                // recurrencyStartDay a value.
                callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                callbacks.budgetInput.recurrencyStartDay = 1 // set to 1st of month (every 1st of month but anyway)
            }

            // description
            displayButtonPeriodDescription()

            // next button
            mBinding.btnNext.visibility = View.GONE
        } else {
            // default it on monthly
            mBinding.period = 1
            // Create mode: starts as monthly from day 1 with interval 1, so Next works without
            // touching any button.
            callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
            callbacks.budgetInput.recurrencyStartDay = 1

            // -- monthly details
            callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.MONTHLY
            callbacks.budgetInput.recurrencyDescriptor.interval = 1

            // description
            displayButtonPeriodDescription()
        }

        // Every period button has the same shape. If its period is already selected, or the budget
        // is being edited, it opens a picker and applies the picked value. Otherwise it selects
        // the period with a default start day. Both paths end with displayButtonPeriodDescription
        // and, in edit mode, saveBudget.
        mBinding.btnMonthly.setOnClickListener {
            if (callbacks.budgetInput.recurrencyDescriptor.recurrency == RecurrencyEnum.MONTHLY ||
                    callbacks.budgetInput.metaId != null) {
                // already selected -> update start date
                val title = getString(R.string.budget_setup_period_start_pick_date)
                // Stored -1 means the last day of the month and maps to picker value 31. For
                // example, -1 opens on 31 and 10 opens on 10.
                val initial = when (callbacks.budgetInput.recurrencyStartDay) {
                    -1 -> 31
                    else -> callbacks.budgetInput.recurrencyStartDay!!
                }
                // Values 1 and 31 get named labels; every other day shows as its number.
                val valueToText = function@{ value: Int ->
                    when (value) {
                        1 -> return@function getString(R.string.budget_setup_period_start_monthly_first)
                        31 -> return@function getString(R.string.budget_setup_period_start_monthly_last)
                        else -> return@function value.toString()
                    }
                }
                val dlg = GenericNumberPickerDialog(title, initial, 1, 31, valueToText)
                dlg.show(childFragmentManager, "monthstart") { dayInMonth ->
                    // -1 -> end of month
                    mBinding.period = 1
                    callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                    callbacks.budgetInput.recurrencyDescriptor.byMonthDay = ""
                    // Picking 31 stores -1, and picking 28 stores 28. byMonthDay is emptied, so
                    // for monthly budgets the day lives only in recurrencyStartDay.
                    callbacks.budgetInput.recurrencyStartDay = if (dayInMonth == 31) -1 else dayInMonth

                    // -- monthly details
                    callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.MONTHLY
                    callbacks.budgetInput.recurrencyDescriptor.interval = 1

                    // description
                    displayButtonPeriodDescription()
                    if (callbacks.budgetInput.metaId != null) {
                        saveBudget()
                    }
                }
            } else {
                // not selected -> default
                mBinding.period = 1
                // The default keeps the 1st of the month and also empties byMonthDay.
                callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                callbacks.budgetInput.recurrencyDescriptor.byMonthDay = ""
                callbacks.budgetInput.recurrencyStartDay = 1

                // -- monthly details
                callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.MONTHLY
                callbacks.budgetInput.recurrencyDescriptor.interval = 1

                // description
                displayButtonPeriodDescription()
                if (callbacks.budgetInput.metaId != null) {
                    saveBudget()
                }
            }
        }
        mBinding.btnSemiMonthly.setOnClickListener {
            if (callbacks.budgetInput.recurrencyDescriptor.recurrency == RecurrencyEnum.SEMI_MONTHLY ||
                    callbacks.budgetInput.metaId != null) {
                // already selected -> update start date
                val title = getString(R.string.budget_setup_period_start_pick_date)
                // A stored 15 opens on entry 1; any other value, including 30 or null, opens on
                // entry 2.
                val initial = when (callbacks.budgetInput.recurrencyStartDay) {
                    15 -> 1
                    else -> 2
                }
                val valueToText = function@{ value: Int ->
                    when (value) {
                        1 -> return@function getString(R.string.budget_setup_period_start_semimonthly_first)
                        2 -> return@function getString(R.string.budget_setup_period_start_semimonthly_last)
                        else -> return@function value.toString()
                    }
                }
                val dlg = GenericNumberPickerDialog(title, initial, 1, 2, valueToText)
                dlg.show(childFragmentManager, "monthstart") { dayInMonth ->
                    mBinding.period = 5
                    callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                    // Entry 1 stores start day 15 with byMonthDay "1", and entry 2 stores 30 with
                    // "15". The two fields are set as a pair and must change together, while
                    // displayButtonPeriodDescription reads only the start day.
                    callbacks.budgetInput.recurrencyStartDay = if (dayInMonth == 1) 15 else 30

                    // -- semimonthly details
                    callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.SEMI_MONTHLY
                    callbacks.budgetInput.recurrencyDescriptor.interval = 1
                    callbacks.budgetInput.recurrencyDescriptor.byMonthDay = if (dayInMonth == 1) "1" else "15" // day of month converted into std

                    // description
                    displayButtonPeriodDescription()
                    if (callbacks.budgetInput.metaId != null) {
                        saveBudget()
                    }
                }
            } else {
                // not selected -> default
                mBinding.period = 5
                callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                // The default uses the same 15 / "1" pair as picker entry 1.
                callbacks.budgetInput.recurrencyStartDay = 15

                // -- semimonthly details
                callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.SEMI_MONTHLY
                callbacks.budgetInput.recurrencyDescriptor.interval = 1
                callbacks.budgetInput.recurrencyDescriptor.byMonthDay = "1" // day of month converted into std

                // description
                displayButtonPeriodDescription()
                if (callbacks.budgetInput.metaId != null) {
                    saveBudget()
                }
            }
        }
        mBinding.btnWeekly.setOnClickListener {
            if (callbacks.budgetInput.recurrencyDescriptor.recurrency == RecurrencyEnum.WEEKLY ||
                    callbacks.budgetInput.metaId != null) {
                // already selected -> update starting day
                val title = getString(R.string.budget_setup_period_start_pick_date)
                // Opens on index 1 when no start day is stored.
                val initial = callbacks.budgetInput.recurrencyStartDay ?: 1
                // Each label is the weekday that moveDownToDralaDexDay reaches from now for that
                // index, so the picker shows day names instead of numbers.
                val valueToText = function@{ value: Int ->
                    val now = Calendar.getInstance()
                    now.moveDownToDralaDexDay(value)
                    return@function StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, now.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY))
                }
                val dlg = GenericNumberPickerDialog(title, initial, 1, 7, valueToText)
                dlg.show(childFragmentManager, "weekstart") { dayWeek ->
                    // 1 -> monday (international stuff impossible to handle correctly)
                    mBinding.period = 2
                    callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                    callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.WEEKLY
                    // The picked index, 1 to 7, is stored unchanged.
                    callbacks.budgetInput.recurrencyStartDay = dayWeek

                    // -- weekly details
                    callbacks.budgetInput.recurrencyDescriptor.interval = 1

                    // description
                    displayButtonPeriodDescription()
                    if (callbacks.budgetInput.metaId != null) {
                        saveBudget()
                    }
                }
            } else {
                // not selected -> pre-select week period with monday as default
                mBinding.period = 2
                callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                // The default start day follows the device calendar: where firstDayOfWeek equals
                // Calendar.MONDAY (2) index 1 is stored, otherwise 7.
                callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.WEEKLY
                // calendar first day of week may be different of input api which is specific to FiZ countries system
                callbacks.budgetInput.recurrencyStartDay = if (Calendar.getInstance().firstDayOfWeek == 2) 1 else 7

                // -- weekly details
                callbacks.budgetInput.recurrencyDescriptor.interval = 1

                // description
                displayButtonPeriodDescription()
                if (callbacks.budgetInput.metaId != null) {
                    saveBudget()
                }
            }
        }
        mBinding.btnBiWeekly.setOnClickListener {
            if (callbacks.budgetInput.recurrencyDescriptor.recurrency == RecurrencyEnum.BIWEEKLY ||
                    callbacks.budgetInput.metaId != null) {
                // Picker entry v means the date v-1 days before today: 1 is today, 2 is yesterday,
                // up to 14. The initial entry is found by walking back from today until a date's
                // 14-day index equals the stored one.
                var initial = 1
                if (callbacks.budgetInput.recurrencyStartDay != null) {
                    // walk back day by day to the saved start day to find the picker offset
                    val now = Calendar.getInstance()
                    val currentSaved = (callbacks.budgetInput.recurrencyStartDay ?: 1)
                    // A stored value below 1 sets maxValue to today's index, so the loop does not
                    // run and entry 1 is shown. Values above 14 are capped at 14. Example: today's
                    // index 5 and stored 3 walk through indices 4 and 3, giving initial 3, the
                    // date two days ago. Indices cycle through 1 to 14, so the walk ends within 13
                    // steps.
                    val maxValue = if (currentSaved < 1) getBiweeklyRecurrencyStart(now) else min(currentSaved, 14)
                    var day = getBiweeklyRecurrencyStart(now)
                    while (day != maxValue) {
                        initial++
                        now.add(Calendar.DATE, -1)
                        now.time
                        day = getBiweeklyRecurrencyStart(now)
                    }
                }

                val title = getString(R.string.budget_setup_period_start_pick_date)
                // Each label shows the entry's date plus its Calendar.WEEK_OF_YEAR number, which
                // depends on the default locale's week rules.
                val valueToText = function@{ value: Int ->
                    val today = Calendar.getInstance()
                    today.add(Calendar.DATE, 1 - value)
                    return@function when (value) {
                        1 -> return@function getString(R.string.today) + " (" +
                                getString(R.string.timetable_week_nb, today.get(Calendar.WEEK_OF_YEAR).toString() + ")")
                        2 -> return@function getString(R.string.yesterday) + " (" +
                                getString(R.string.timetable_week_nb, today.get(Calendar.WEEK_OF_YEAR).toString() + ")")
                        else -> return@function StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, today.timeInMillis,
                                                                                              DateUtils.FORMAT_ABBREV_MONTH or
                                                                                                      DateUtils.FORMAT_SHOW_DATE or
                                                                                                      DateUtils.FORMAT_SHOW_WEEKDAY)) +
                                " (" + getString(R.string.timetable_week_nb, today.get(Calendar.WEEK_OF_YEAR).toString() + ")")
                    }
                }
                val dlg = GenericNumberPickerDialog(title, initial, 1, 14, valueToText)
                dlg.show(childFragmentManager, "weekstart") { dayWeek ->
                    mBinding.period = 3

                    // get the starting day from the reference day
                    val referenceDay = Calendar.getInstance()
                    // Turns the picked entry back into a date and then into its 14-day index. For
                    // example, entry 3 is two days ago, and if today has index 5 the stored value
                    // is 3. Only the index is kept, so the same start day applies to every 14-day
                    // range.
                    referenceDay.add(Calendar.DATE, 1 - dayWeek)
                    val referenceStartDay = getBiweeklyRecurrencyStart(referenceDay)

                    // save
                    callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                    callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.BIWEEKLY
                    callbacks.budgetInput.recurrencyStartDay = referenceStartDay
                    // Biweekly uses interval 2, while every other period here uses 1.
                    callbacks.budgetInput.recurrencyDescriptor.interval = 2

                    // description
                    displayButtonPeriodDescription()
                    if (callbacks.budgetInput.metaId != null) {
                        saveBudget()
                    }
                }
            } else {
                // not selected -> pre-select period with current date
                mBinding.period = 3
                val now = Calendar.getInstance()
                callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.BIWEEKLY
                // The default makes today a period start by storing today's index.
                callbacks.budgetInput.recurrencyStartDay = getBiweeklyRecurrencyStart(now)

                // -- biweekly stuff
                callbacks.budgetInput.recurrencyDescriptor.interval = 2

                // description
                displayButtonPeriodDescription()
                if (callbacks.budgetInput.metaId != null) {
                    saveBudget()
                }
            }
        }
        mBinding.btnYearly.setOnClickListener {
            if (callbacks.budgetInput.recurrencyDescriptor.recurrency == RecurrencyEnum.YEARLY ||
                    callbacks.budgetInput.metaId != null) {
                // already selected -> update start date
                val now = Calendar.getInstance()
                // The stored day of year is applied to the current year. The !! depends on a start
                // day already being set: onViewCreated fills it in edit mode, and in create mode
                // this branch needs YEARLY, which the default path sets together with day 1.
                now.set(Calendar.DAY_OF_YEAR, callbacks.budgetInput.recurrencyStartDay!!)
                val title = getString(R.string.budget_setup_period_start_pick_date)
                // The picker starts on the current year, but only DAY_OF_YEAR of the result is
                // kept. The same month and day can give different numbers by year, e.g. March 1 is
                // day 60 in a common year and 61 in a leap year.
                val initial = now.get(Calendar.YEAR)
                val dlg = GenericDayMonthPickerDialog(title, now, initial)
                dlg.show(childFragmentManager, "setdaymonth") { theCalendar ->
                    mBinding.period = 4
                    callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                    callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.YEARLY
                    callbacks.budgetInput.recurrencyStartDay = theCalendar.get(Calendar.DAY_OF_YEAR)

                    // -- yearly stuff
                    callbacks.budgetInput.recurrencyDescriptor.interval = 1

                    // description
                    displayButtonPeriodDescription()
                    if (callbacks.budgetInput.metaId != null) {
                        saveBudget()
                    }
                }
            } else {
                // not selected -> pre-select period with current date
                mBinding.period = 4
                callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
                callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.YEARLY
                // The default is day 1 of the year, January 1.
                callbacks.budgetInput.recurrencyStartDay = 1

                // -- yearly stuff
                callbacks.budgetInput.recurrencyDescriptor.interval = 1

                // description
                displayButtonPeriodDescription()
                if (callbacks.budgetInput.metaId != null) {
                    saveBudget()
                }
            }
        }
        // Create mode only: a null profileMap counts as 0. More than one profile leads to the
        // share step, and anything else goes straight to the all-set step.
        mBinding.btnNext.setOnClickListener {
            // navigate to share fragment only if more than one profile in multi family
            if ((callbacks as BudgetWizardActions).profileMap?.size ?: 0 > 1) {
                findNavController().navigate(FragmentWizardBudgetPeriodDirections.actionFragmentWizardBudgetPeriodToFragmentWizardBudgetShare())
            } else {
                findNavController().navigate(FragmentWizardBudgetPeriodDirections.actionFragmentWizardBudgetPeriodToFragmentWizardBudgetAllSet())
            }
        }
    }

    /**
     * Builds the start-day text for the current recurrency and puts it on the selected button
     * only. Every other button gets "", which clears text left from a previously selected period.
     * It is called after every change to budgetInput in this fragment.
     */
    private fun displayButtonPeriodDescription() {
        var description = ""
        val now = Calendar.getInstance()
        val selectionDay = callbacks.budgetInput.recurrencyStartDay
        val currentRecurrency = callbacks.budgetInput.recurrencyDescriptor.recurrency
        val displayedDate = when (currentRecurrency) {
            RecurrencyEnum.BIWEEKLY -> {
                // move to FZ day selected when changing period
                var dateFound = false
                // Walks back from today, today included, to the latest date whose 14-day index
                // equals the stored start day, at most 13 days back. Its weekday is then shown, so
                // the loop depends on selectionDay being between 1 and 14.
                while (dateFound == false) {
                    if (getBiweeklyRecurrencyStart(now) == selectionDay) {
                        dateFound = true
                    } else {
                        now.add(Calendar.DATE, -1)
                    }
                }
                StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, now.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY))
            }
            // 1 and -1 get named strings, and any other day shows its number, e.g. 12 gives "12".
            RecurrencyEnum.MONTHLY ->
                when (selectionDay) {
                    1 -> getString(R.string.budget_setup_period_start_monthly_first)
                    -1 -> getString(R.string.budget_setup_period_start_monthly_last)
                    else -> selectionDay.toString()
                }
            // Only 15 gets the first-half string; every other value, 30 included, gets the other
            // one.
            RecurrencyEnum.SEMI_MONTHLY ->
                when (selectionDay) {
                    15 -> getString(R.string.budget_setup_period_start_semimonthly_first)
                    else -> getString(R.string.budget_setup_period_start_semimonthly_last)
                }
            RecurrencyEnum.YEARLY -> {
                // The day of year is applied to the current year and formatted without the year.
                now.set(Calendar.DAY_OF_YEAR, selectionDay!!)
                DateUtils.formatDateTime(context, now.timeInMillis, DateUtils.FORMAT_NO_YEAR)
            }

            // Like the weekly picker labels, the shown weekday is the day moveDownToDralaDexDay
            // reaches from now.
            RecurrencyEnum.WEEKLY -> {
                // move to FZ day selected when changing period
                now.moveDownToDralaDexDay(selectionDay!!)
                StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, now.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY))
            }
            else -> ""
        }
        // The chosen text fills the budget_setup_period_start_info placeholder. For an unknown
        // recurrency the text is built from "", but no button matches, so every button is cleared.
        description = getString(R.string.budget_setup_period_start_info, displayedDate)
        mBinding.btnMonthly.setDescription(if (currentRecurrency == RecurrencyEnum.MONTHLY) description else "")
        mBinding.btnWeekly.setDescription(if (currentRecurrency == RecurrencyEnum.WEEKLY) description else "")
        mBinding.btnYearly.setDescription(if (currentRecurrency == RecurrencyEnum.YEARLY) description else "")
        mBinding.btnBiWeekly.setDescription(if (currentRecurrency == RecurrencyEnum.BIWEEKLY) description else "")
        mBinding.btnSemiMonthly.setDescription(if (currentRecurrency == RecurrencyEnum.SEMI_MONTHLY) description else "")
    }

    /**
     * Biweekly periods are 14-day ranges counted from 2018-01-01.
     */
    companion object {

        // start of the 14-day range containing the asked date
        private fun getBiweeklyRangeStartDate(askedDate: Calendar): Calendar {
            // The anchor is 2018-01-01 at midnight local time. Range boundaries lie every 14 days
            // from it in both directions.
            val now = Calendar.getInstance()
            // Dates are compared as "yyyy-MM-dd" strings. Fixed-width, zero-padded fields make
            // string order match date order for four-digit years, and time of day is ignored.
            val calendarDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // Milliseconds are left as they were, which is harmless because
            // only formatted dates are compared.
            now.set(2018, Calendar.JANUARY, 1, 0, 0, 0)
            // For later dates, the boundary steps forward until it passes the asked date, then
            // steps back once to the last boundary on or before it. Example: 2018-01-20 reaches
            // 01-15, stops at 01-29 and returns 01-15.
            if (calendarDateFormat.format(askedDate.time).compareTo(calendarDateFormat.format(now.time)) > 0) {
                while (calendarDateFormat.format(askedDate.time).compareTo(calendarDateFormat.format(now.time)) >= 0) {
                    now.add(Calendar.DATE, 14)
                }
                now.add(Calendar.DATE, -14)
            } else {
                // For earlier dates, the boundary steps back 14 days while it is on or after the
                // asked date, so it ends strictly before that date. A date equal to the anchor
                // skips both branches and returns the anchor.
                if (calendarDateFormat.format(askedDate.time).compareTo(calendarDateFormat.format(now.time)) < 0) {
                    while (calendarDateFormat.format(askedDate.time).compareTo(calendarDateFormat.format(now.time)) <= 0) {
                        now.add(Calendar.DATE, -14)
                    }
                }
            }
            // Returns the working Calendar; askedDate is only read, never moved.
            return now
        }

        // 1-based day index (1..14) of the asked date within its range
        fun getBiweeklyRecurrencyStart(askedDate: Calendar): Int {
            // Counts forward one day at a time from the range boundary until the formatted dates
            // match. Example: 2018-01-20 has boundary 01-15, so 01-15 is 1 and 01-20 is 6. Each
            // call repeats the walk from 2018, so the work grows with the distance from the
            // anchor.
            val calendarDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val now = getBiweeklyRangeStartDate(askedDate)
            var i = 1
            while (calendarDateFormat.format(now.time) != calendarDateFormat.format(askedDate.time)) {
                i++
                now.add(Calendar.DATE, 1)
            }
            return i
        }
    }
}
