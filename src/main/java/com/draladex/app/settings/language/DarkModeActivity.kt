/*
 * Lets the user force dark mode or follow the device theme, using two switches whose listeners
 * write AppPrefsHelper and then ask the application to reapply the theme. The isBindingSwitches
 * flag is set around every switch change made by code, so the listeners ignore those changes.
 * onResume loads both switches from the application and the stored preferences. A configuration
 * change restarts the screen and reloads the home-screen widgets.
 */
package com.draladex.app.settings.language

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.widgets.MealplannerWidgetReceiver
import com.draladex.app.widgets.TasklistWidgetReceiver
import com.draladex.app.widgets.TimetableWidgetReceiver
import com.draladex.appwidget.CalendarMonthWidgetProvider
import com.draladex.appwidget.CalendarWidgetProvider
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityDarkmodeBinding

class DarkModeActivity : BaseActivity() {

    //region ATTRIBUTES
    private lateinit var mBinding: ActivityDarkmodeBinding
    /**
     * True while code, not the user, sets a switch. Setting isChecked fires the change listener,
     * and without this flag that call would write preferences again and reapply the theme.
     */
    private var isBindingSwitches: Boolean = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_darkmode)

        // Tool bar setup
        setSupportActionBar(mBinding.toolbar)

        setSystemBarsColor(resources.getColor(R.color.fwSurfaceContainer), 0)

        val appPrefsHelper = AppPrefsHelper.get(thiz)
        val app = application as DralaDexApplication

        // Turning dark mode on or off by hand clears the inherit setting, so the user's choice
        // wins over the device theme.
        mBinding.swiDarkMode.setOnCheckedChangeListener { _, on ->
            if (isBindingSwitches) return@setOnCheckedChangeListener

            // Save setting
            appPrefsHelper.setDarkMode(on)

            // Analytics
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.SettingDarkModeChanged(on))

            // Disable "inherit theme from system" since user wants to force a dark mode himself
            appPrefsHelper.setInheritSystemTheme(false)
            // Guarded so that unchecking the other switch does not run its listener, which would
            // save inherit as false again and call setDarkModeFromPreferences a second time.
            isBindingSwitches = true
            mBinding.swiInheritDeviceSettings.isChecked = false
            isBindingSwitches = false

            // Dynamic update dark mode
            app.setDarkModeFromPreferences()
        }


        // Turning inherit off only saves that choice. The stored dark mode value then applies,
        // whether it was last written here as false or by the other switch.
        mBinding.swiInheritDeviceSettings.setOnCheckedChangeListener { _, on ->
            if (isBindingSwitches) return@setOnCheckedChangeListener

            // Save setting
            appPrefsHelper.setInheritSystemTheme(on)

            if (on) {
                // If "inherit theme from system" is enabled, disable "force dark mode.
                appPrefsHelper.setDarkMode(false)
                isBindingSwitches = true
                // Shows what the device currently uses rather than the stored value. For example,
                // a device in night mode leaves this switch on while dark mode is saved as false.
                mBinding.swiDarkMode.isChecked = isSystemInDarkMode()
                isBindingSwitches = false
            }

            // Dynamic update dark mode
            app.setDarkModeFromPreferences()
        }
    }

    override fun onResume() {
        super.onResume()

        // Reads the mode the application has in effect, not the raw preference, so the switch
        // matches the applied theme.
        val darkMode = (application as DralaDexApplication).isDarkMode
        isBindingSwitches = true
        mBinding.swiDarkMode.isChecked = darkMode
        mBinding.swiInheritDeviceSettings.isChecked = AppPrefsHelper.get(thiz).inheritSystemTheme
        isBindingSwitches = false
        // A speed of -1 plays the animation backwards, so it runs in the opposite direction when
        // dark mode is on.
        mBinding.animationView.speed = if (darkMode) -1f else 1f
    }

    /**
     * Return true if system is in dark mode.
     */
    private fun isSystemInDarkMode(): Boolean {
        val configuration = resources.configuration
        // uiMode packs several flags, and the mask keeps only the night bits. Those bits can also
        // be UI_MODE_NIGHT_NO or undefined, and both give false.
        val currentNightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Called when the device configuration changes, e.g. when the system theme is switched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreate the dark mode activity
        finish()
        // Finishing and starting a fresh instance of the same class with a fade reloads resources
        // for the new configuration, so the layout takes the new theme colors.
        startActivity(Intent(this, javaClass))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // Refresh widgets
        CalendarWidgetProvider.refreshWidgets(applicationContext, null)
        // The widgets draw outside this activity, so each widget type is told to reload here to
        // pick up the new theme.
        CalendarMonthWidgetProvider.Refresh.refreshWidget(applicationContext, -1, null)
        MealplannerWidgetReceiver.reloadAllWidgets(thiz)
        TasklistWidgetReceiver.reloadAllWidgets(thiz)
        TimetableWidgetReceiver.reloadAllWidgets(thiz)
    }

}
