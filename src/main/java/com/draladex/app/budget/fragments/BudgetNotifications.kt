/*
 * Lets the user switch a daily budget reminder on or off and choose its time, and keeps that
 * choice in sync with BudgetReminderBackgroundService. On view creation it reads the saved hour
 * and minute from AppPrefs. If both are non-negative the switch starts checked with that time;
 * otherwise the label starts at 19:00. Each later toggle or confirmed time goes through
 * manageReminder, which re-registers the background task. selectedH and selectedM hold the one
 * time shared by the label, the picker and the scheduler.
 */
package com.draladex.app.budget.fragments

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.budget.reminder.BudgetReminderBackgroundService
import com.draladex.app.common.base.BaseFragment
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.BudgetNotificationsFragmentBinding
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar

class BudgetNotifications() : BaseFragment<BudgetWizardActions>(), MenuProvider {

    private lateinit var mBinding: BudgetNotificationsFragmentBinding
    /**
     * Last chosen hour and minute. The picker opens on this time, and manageReminder passes it to
     * the scheduler.
     */
    private var selectedH: Int = 0
    private var selectedM: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = DataBindingUtil.inflate<BudgetNotificationsFragmentBinding>(inflater,
                R.layout.budget_notifications_fragment,
                container,
                false)
        mBinding = v
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider is active only while the view is at least RESUMED, and is removed with the
        // view; onPrepareMenu uses it to style the back arrow.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        super.onViewCreated(view, savedInstanceState)

        // Tapping the row flips the switch, which then fires the checked-change listener attached
        // below.
        mBinding.btnSwitchReminder.setOnClickListener {
            mBinding.switchActivateRemider.isChecked = !mBinding.switchActivateRemider.isChecked
        }

        // The switch is set before its listener is attached, so restoring the saved state does not
        // register the reminder again.
        if (AppPrefs.get(mBinding.root.context).budgetReminderHour >= 0 &&
            AppPrefs.get(mBinding.root.context).budgetReminderMinute >= 0) {
            mBinding.switchActivateRemider.isChecked = true
            mBinding.setActivated(true)
        }
        mBinding.switchActivateRemider.setOnCheckedChangeListener { buttonView, isChecked ->
            mBinding.setActivated(isChecked)
            manageReminder()
        }

        if (AppPrefs.get(mBinding.root.context).budgetReminderHour >= 0 &&
            AppPrefs.get(mBinding.root.context).budgetReminderMinute >= 0) {
            val c: Calendar = Calendar.getInstance()
            // isInitializing is true, so showing the saved time only updates the label and does
            // not call manageReminder.
            setHour(AppPrefs.get(mBinding.root.context).budgetReminderHour.toInt(), AppPrefs.get(mBinding.root.context).budgetReminderMinute.toInt(), true)
        } else {
            // ce n'est pas configuré, on initialise avec 19:00
            setHour(19, 0, true)
        }

        val ctx = DralaDexApplication.getApplication() as DralaDexApplication
        val isDarkTheme = ctx.isDarkMode

        mBinding.btnSelectHour.setOnClickListener {
            // The picker opens on the current selection and uses 24-hour or 12-hour format to
            // match the device setting.
            val builder = MaterialTimePicker.Builder().setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            builder.setHour(selectedH)
            builder.setMinute(selectedM)
            builder.setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
            builder.setTimeFormat(if (DateFormat.is24HourFormat(mBinding.root.context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            val picker = builder.build()
            // This call leaves isInitializing false, so the new time is shown and the reminder is
            // re-registered when the switch is on.
            picker.addOnPositiveButtonClickListener {
                setHour(picker.hour, picker.minute)
            }
            picker.show(parentFragmentManager, "timepicker")
        }
    }

    private fun setHour(hour: Int, minutes: Int, isInitializing: Boolean = false) {
        // This is today's date with the chosen hour and minute, used only to format the label. For
        // example, 19 and 0 show as "19:00" or "7:00 PM" depending on locale.
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minutes)
        cal.clear(Calendar.SECOND)
        cal.clear(Calendar.MILLISECOND)
        selectedH = hour
        selectedM = minutes
        mBinding.setSelectedHour(DateUtils.formatDateTime(mBinding.root.context, cal.time.time, DateUtils.FORMAT_SHOW_TIME))
        if (!isInitializing) {
            manageReminder()
        }
    }

    /**
     * The switch state decides the call. When checked, the current selectedH and selectedM are
     * sent; when unchecked, -1 is sent for both.
     */
    private fun manageReminder() {
        if (mBinding.switchActivateRemider.isChecked) {
            BudgetReminderBackgroundService.registerBackgroundTaskForBackgroundService(DralaDexApplication.getApplication() as Context, selectedH, selectedM)
        } else {
            BudgetReminderBackgroundService.registerBackgroundTaskForBackgroundService(DralaDexApplication.getApplication() as Context, -1, -1)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Every menu item is reported as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        // The back icon is only set while the fragment has a view, because the context is taken
        // from it.
        val context = view?.context
        if (context != null) {
            val backIcon = ContextCompat.getDrawable(context, getBackIcon())
            backIcon?.setTint(ContextCompat.getColor(context, R.color.actionBar_button_icon))
            (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(backIcon)
        }
    }

    /**
     * Drawable used as the tinted up indicator in onPrepareMenu.
     */
    @DrawableRes
    fun getBackIcon(): Int {
        return R.drawable.abc_ic_ab_back_mtrl_am_alpha
    }
}
