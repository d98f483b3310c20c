/*
 * Settings screen for the weekly meal planner reminder, with an on/off switch, a weekday picked
 * from a dialog and a time picked from a time picker. The picked values live in selectedD,
 * selectedH and selectedM, and every user change goes through manageReminder. manageReminder
 * either reschedules with those values or cancels by passing weekday 0 to
 * MealPlannerReminderBackgroundService. On startup the stored preferences, or a default, fill
 * these fields with the initializing flag set, so opening the screen reschedules nothing. The
 * activity result starts as canceled and becomes OK once a change is applied.
 */
package com.draladex.app.mealplanner.reminder

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.reminder.CustomReminderDialog
import com.draladex.backend.event.Day
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityMealplannerReminderBinding
import com.draladex.util.StringUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MealplannerReminderActivity : BaseActivity(), MealplannerReminderDayDialog.OnDialogSelectorListener {

    /**
     * Callback from MealplannerReminderDayDialog; the picked day is applied and rescheduled right
     * away.
     */
    override fun onSelectedOption(selectedDay: Day) {
        setDay(selectedDay)
    }
    private lateinit var mBinding: ActivityMealplannerReminderBinding
    /**
     * Tells whether the collapsing app bar is expanded; it picks the home icon tint and lets the
     * offset listener act only on transitions.
     */
    private var isExpanded = true
    /**
     * selectedD holds a Calendar DAY_OF_WEEK value (1 to 7), selectedH an hour of day and
     * selectedM a minute, the same form the preferences store.
     */
    private var selectedD = 0
    private var selectedH = 0
    private var selectedM = 0

    /**
     * Displays the capitalized full weekday name in the default locale and keeps only the day of
     * week, so the date part of the Day is dropped; isInitializing = true updates the display
     * without rescheduling.
     */
    fun setDay(selectedDay: Day, isInitializing: Boolean = false) {
        val dayOfWeek: SimpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        mBinding.selectedDay = StringUtil.capitalizeFirstLetter(dayOfWeek.format(selectedDay.toCalendar().time))
        val cal = selectedDay.toCalendar()
        cal.time
        selectedD = cal.get(Calendar.DAY_OF_WEEK)
        if (!isInitializing) manageReminder()
    }

    /**
     * The Calendar carries today's date only so DateUtils can format the hour and minute in the
     * device's 12 or 24 hour style, for example 18:30 as 6:30 PM on a 12 hour device.
     */
    fun setHour(hour: Int, minutes: Int, isInitializing: Boolean = false) {
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, minutes)
        c.clear(Calendar.SECOND)
        c.clear(Calendar.MILLISECOND)
        selectedH = hour
        selectedM = minutes
        val formatted = DateUtils.formatDateTime(applicationContext, c.time.time, DateUtils.FORMAT_SHOW_TIME)
        mBinding.selectedHour = formatted

        if (!isInitializing) manageReminder()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Stays canceled until manageReminder switches it to OK after a user change.
        setResult(Activity.RESULT_CANCELED)
        mBinding = DataBindingUtil.setContentView<ActivityMealplannerReminderBinding>(this, R.layout.activity_mealplanner_reminder)

        // The whole row toggles the switch, and the switch's own listener then applies the change.
        mBinding.btnSwitchReminder.setOnClickListener {
            mBinding.switchActivateRemider.isChecked = !mBinding.switchActivateRemider.isChecked
        }

        setupHomeIcon()

        // Update the home icon and the menu when the toolbar collapses or expands
        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Zero when the app bar is fully collapsed
            val seuil = appBarLayout.totalScrollRange + verticalOffset
            // verticalOffset runs from 0 when expanded down to minus totalScrollRange when
            // collapsed, so a range of 300 with an offset of -300 gives 0; the isExpanded checks
            // keep the menu and icon from refreshing on every scroll step.
            if (seuil == 0 && isExpanded) {
                isExpanded = false
                invalidateOptionsMenu()
                setupHomeIcon()
            } else if (seuil != 0 && !isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
                setupHomeIcon()
            }
        })

        val day = AppPrefs.get(this).mealPlannerReminderDayOfWeek
        // Done before the checked listener is attached below, so restoring the state neither
        // reschedules nor logs analytics; a missing stored value also counts as active.
        if (day == null || day != 0) {
            mBinding.switchActivateRemider.isChecked = true
            mBinding.activated = true
        }
        // Each user toggle reschedules or cancels, and switching on also logs an analytics event.
        mBinding.switchActivateRemider.setOnCheckedChangeListener { _, isChecked ->
            mBinding.activated = isChecked
            if (isChecked) {
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.MealReminderSet)
            }
            manageReminder()
        }

        val day3 = AppPrefs.get(this).mealPlannerReminderDayOfWeek
        if (day3 != 0) {
            val cal = Calendar.getInstance()
            // Only the weekday is stored, so it is rebuilt as that day within the current week;
            // setDay then keeps just its day of week.
            cal.set(Calendar.DAY_OF_WEEK, AppPrefs.get(this).mealPlannerReminderDayOfWeek!!)
            val d = Day(cal)
            setDay(d, true)
            setHour(AppPrefs.get(this).mealPlannerReminderHour!!, AppPrefs.get(this).mealPlannerReminderMinute!!, true)
        } else {
            // Set default day and hour
            val d = Day(getWeekFirstDay()).previousDay()
            setDay(d, true)
            setHour(10, 0, true)
        }

        // Bind hour button
        mBinding.btnSelectHour.setOnClickListener {
            // Opens preset to the current selection and follows the device's 24 hour setting; only
            // the confirm button applies the time, which reschedules.
            val picker = MaterialTimePicker.Builder()
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setHour(selectedH)
                .setMinute(selectedM)
                .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                .build()
            picker.addOnPositiveButtonClickListener {
                setHour(picker.hour, picker.minute, false)
            }
            picker.show(supportFragmentManager, "timepicker")
        }

        // Bind custom button
        mBinding.btnSelectDay.setOnClickListener { openCustomReminderDialog() }
    }

    /**
     * With the switch off, 0 is stored for every field, which makes setupNextAlarm unregister the
     * pending job.
     */
    private fun manageReminder() {
        setResult(Activity.RESULT_OK)
        if (mBinding.switchActivateRemider.isChecked) {
            MealPlannerReminderBackgroundService.registerBackgroundTaskForBackgroundService(
                this,
                selectedD,
                selectedH,
                selectedM
            )
        } else {
            MealPlannerReminderBackgroundService.registerBackgroundTaskForBackgroundService(this, 0, 0, 0)
        }
    }

    /**
     * Returns the first day of the current week, at midnight.
     */
    fun getWeekFirstDay(): Calendar {
        val ret = ArrayList<Calendar>()
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.clear(Calendar.MINUTE)
        cal.clear(Calendar.SECOND)
        cal.clear(Calendar.MILLISECOND)
        // Moving to firstDayOfWeek stays within the same locale week, so the result is today or an
        // earlier day, at midnight.
        cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
        return cal
    }

    private fun openCustomReminderDialog() {
        // Public alert dialog (list)
        val res = ArrayList<Day>()
        // Seven consecutive days from the week's first day, so the dialog lists the weekdays in
        // locale order.
        val cal = getWeekFirstDay()
        for (i in 0..6) {
            val date = cal.time
            res.add(Day(cal))
            cal.add(Calendar.DATE, 1)
        }
        val doAlert = MealplannerReminderDayDialog.newInstance(res, 0)
        doAlert.setDialogSelectorListener(this)
        doAlert.show(supportFragmentManager, CustomReminderDialog.TAG)
    }

    private fun setupHomeIcon() {
        val drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        // White over the expanded header and the action bar icon color once collapsed; SRC_ATOP
        // recolors the arrow while keeping its shape.
        drawable?.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                if (isExpanded) R.color.common_white else R.color.actionBar_button_icon,
                null
            ),
            PorterDuff.Mode.SRC_ATOP
        )
        // Requires an action bar to be in place when this runs.
        supportActionBar!!.setHomeAsUpIndicator(drawable)
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // An empty menu has no first item to inspect.
        if (menu.size() == 0) return super.onPrepareOptionsMenu(menu)

        // Set the close text if no matter what the state of the app bar
        if (menu.getItem(0).itemId == android.R.id.home) {
            menu.getItem(0).setTitle(R.string.common_close)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            // The up button behaves like back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressedCompat() {
        // Closes the screen with whatever result was last set.
        finish()
    }
}
