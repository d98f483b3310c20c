/*
 * Shows and edits the family's daily briefing push settings: whether the push is on, whether the
 * nothing-planned notice is on, and when it is delivered. onLoadData fetches the per-family
 * settings into the settings field, and onDataLoaded renders them through loadSettings. Each
 * switch or dialog callback changes that same object, then calls saveSettings, which sends the
 * update and re-renders at once. Delivery is one signed hour: zero or more means that hour on the
 * same day, and a negative value means that many hours before midnight on the day before.
 */
package com.draladex.app.event.dailybriefing

import android.os.Bundle
import android.text.format.DateUtils
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityDailyBriefingSettingsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

class DailyBriefingSettingsActivity : DataActivity(), DailyBriefingChooseDateDialogCallbacks,
    DailyBriefingChooseTimeDialogCallbacks {

    /**
     * Both dialogs are built with the activity as their callback, so picks come back through
     * onOnDateSelected and onOnTimeSelected.
     */
    val dailyBriefingChooseDateDialogFragment = DailyBriefingChooseDateDialogFragment(this)
    val dailyBriefingChooseTimeDialogFragment = DailyBriefingChooseTimeDialogFragment(this)

    lateinit var mBinding: ActivityDailyBriefingSettingsBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(
            thiz,
            R.layout.activity_daily_briefing_settings
        )
        setSupportActionBar(mBinding.toolbar)

        mBinding.btnDate.setOnClickListener { _ ->
            val isSameDay = (settings?.dailyBriefHourOfDelivery ?: 0) < 0
            dailyBriefingChooseDateDialogFragment.show(thiz, (if (isSameDay) DailyBriefingChooseDateDialogFragment.SelectedDay.DAY_BEFORE else DailyBriefingChooseDateDialogFragment.SelectedDay.SAME_DAY).ordinal)
        }
        mBinding.btnTime.setOnClickListener { _ ->
            val isSameDay = (settings?.dailyBriefHourOfDelivery ?: 0) < 0
            dailyBriefingChooseTimeDialogFragment.show(
                thiz,
                settings?.dailyBriefHourOfDelivery ?: 0,
                isSameDay
            )
        }
        @Suppress("UseSwitchCompatOrMaterialCode")
        mBinding.switch1.setOnCheckedChangeListener { _, isChecked ->
            settings?.dailyBriefPushActivated = isChecked
            // Turning the main push off also clears the nothing-planned flag, so that flag can
            // never be saved as on while the push is off.
            if (!isChecked) {
                settings?.dailyBriefNothingPlannedActivated = false
            }
            saveSettings()
        }
        @Suppress("UseSwitchCompatOrMaterialCode")
        mBinding.switch2.setOnCheckedChangeListener { _, isChecked ->
            settings?.dailyBriefNothingPlannedActivated = isChecked
            saveSettings()
        }
    }

    override fun isHomeDrawer(): Boolean {
        return super.isHomeDrawer()
    }

    /**
     * Stays null until onLoadData's result arrives, and every listener goes through ?. so changes
     * made before then are dropped.
     */
    private var settings: ISettingsPerFamily? = null

    fun saveSettings() {
        // The update request is sent only when settings are loaded.
        settings?.let {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, it)
            request.doIt()
        }

        // Re-renders from the local object right after sending, without waiting for the server's
        // answer.
        loadSettings()
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val settingsLive = DataAccessFactory.getDataAccess().getSettingsPerFamily(
            request,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        request.onResult { isFromCache ->
            settings = settingsLive.current
            notifyDataLoaded()
        }
        request.doIt()
    }

    override fun onDataLoaded() {
        loadSettings()
    }

    private fun loadSettings() {
        mBinding.settings = settings
        mBinding.textDate = getString(
            if ((settings?.dailyBriefHourOfDelivery ?: 0) < 0) {
                R.string.daily_receive_day_before_evening
            } else {
                R.string.daily_receive_same_day_morning
            }
        )
        // Builds midnight today and adds the signed hour, so 6 shows as 06:00 and -7 shows as
        // midnight minus 7 hours, which is 17:00.
        val time = Calendar.getInstance()
        time[Calendar.HOUR_OF_DAY] = 0
        time[Calendar.MINUTE] = 0
        time[Calendar.SECOND] = 0
        time[Calendar.MILLISECOND] = 0
        // With settings null, the time stays at midnight.
        settings?.dailyBriefHourOfDelivery?.let {
            time.add(Calendar.HOUR_OF_DAY, it)
        }

        mBinding.textTime = DateUtils.formatDateTime(
            thiz, time.timeInMillis,
            DateUtils.FORMAT_SHOW_TIME
        )
    }

    override fun onOnDateSelected(selected: DailyBriefingChooseDateDialogFragment.SelectedDay) {
        if (selected == DailyBriefingChooseDateDialogFragment.SelectedDay.SAME_DAY) {
            settings?.dailyBriefHourOfDelivery = 6
        } else {
            // Stores -7, meaning 17:00 on the evening before; the same-day choice resets to 06:00.
            settings?.dailyBriefHourOfDelivery = -24 + 17
        }
        saveSettings()
    }

    override fun onOnTimeSelected(selected: Int) {
        settings?.dailyBriefHourOfDelivery = selected
        saveSettings()
    }

}
