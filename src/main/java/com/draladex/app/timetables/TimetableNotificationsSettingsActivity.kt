/*
 * Shows and edits the notification settings of one timetable: whether its notifications are on and
 * how early its default reminder fires. The timetable id comes from the launching intent.
 * onLoadData fetches the timetable, and its result handler stores it and signals the load, which
 * ends in loadSettings filling the bindings. The switch and the reminder picker both edit the
 * loaded timetable in memory and then call saveSettings. saveSettings sends the update and
 * refreshes the label at once.
 */
package com.draladex.app.timetables

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityTimetableNotificationsSettingsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.event.TimetableBean
import java.io.Serializable

class TimetableNotificationsSettingsActivity : DataActivity() {
	lateinit var mBinding: ActivityTimetableNotificationsSettingsBinding
	/**
	 * Read from the "timetable" extra in onInitViews and passed as is to the timetable lookup; it
	 * can be null if the extra is absent.
	 */
	private var timetableId: MetaId? = null
	/**
	 * Stays null until the load result arrives, so every edit made through the safe calls below
	 * does nothing before then.
	 */
	private var timetable: TimetableBean? = null
	/**
	 * The reminder currently shown; it is sent to ReminderActivity as the starting selection and
	 * rebuilt by loadSettings from the timetable defaults.
	 */
	private var mEventReminder: CustomReminderBean? = null
	
	private val requestReminderLauncher =
			registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				
				// Only a confirmed selection is applied
				if (result.resultCode == Activity.RESULT_OK) {
					result.data?.also { data ->
						val reminderBean = data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
						mEventReminder = reminderBean
						
						// A real choice copies value, type and unit into the timetable defaults;
						// for example, 15 and MINUTE become the stored default value 15 and unit
						// MINUTE.
						if (reminderBean != null && reminderBean.getReminderType() != ReminderTypeEnum.NONE) {
							timetable?.setDefaultReminderValue(reminderBean.getReminderValue())
							timetable?.setDefaultReminderType(reminderBean.getReminderType())
							timetable?.setDefaultReminderUnit(reminderBean.getReminderUnit())
							mBinding.textTime = reminderBean.reminderLabel
						}
						else {
							// No reminder, or type NONE, falls back to an on-time reminder of
							// value 0 in MINUTE and also turns the timetable's notifications off.
							timetable?.setDefaultReminderValue(0)
							timetable?.setDefaultReminderType(ReminderTypeEnum.SNOOZE)
							timetable?.setDefaultReminderUnit(ReminderUnitEnum.MINUTE)
							mBinding.textTime = getString(R.string.custom_event_reminder_ontime)
							timetable?.setReminderActivated(false)
						}
						saveSettings()
					}
				}
			}
	
	override fun getLoadDataControl(): LoadDataControl {
		return LoadDataControl.ON_CREATE
	}
	
	override fun onInitViews(savedInstanceState: Bundle?) {
		super.onInitViews(savedInstanceState)
		timetableId = intent.getSerializableExtra("timetable") as MetaId?
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_timetable_notifications_settings)
		setSupportActionBar(mBinding.toolbar)
		mBinding.btnTime.setOnClickListener { onReminderClick() }
		// Any toggle, on or off, sets activation from the switch state and resets the reminder to
		// on time, so an earlier chosen offset is dropped.
		mBinding.switchEventNotifs.setOnClickListener {
			timetable?.setReminderActivated(mBinding.switchEventNotifs.isChecked)
			timetable?.setDefaultReminderValue(0)
			timetable?.setDefaultReminderType(ReminderTypeEnum.SNOOZE)
			timetable?.setDefaultReminderUnit(ReminderUnitEnum.MINUTE)
			mBinding.textTime = getString(R.string.custom_event_reminder_ontime)
			saveSettings()
		}
	}
	
	/**
	 * Action "add reminder"
	 */
	private fun onReminderClick() {
		val intent = Intent(this, ReminderActivity::class.java).apply {
			// A null reminder is passed through as a null extra.
			putExtra("EVENT_REMINDER", mEventReminder as Serializable?)
			putExtra("NO_COLORED_BAR", true)
		}
		requestReminderLauncher.launch(intent)
	}
	
	private fun saveSettings(){
		timetable?.run {
			// Every save stores the type as SNOOZE, so only the value and unit carry the picked
			// reminder.
			setDefaultReminderType(ReminderTypeEnum.SNOOZE)
			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			DataAccessFactory.getDataAccess().apply {
				timetableCreateOrUpdate(request, this@run, AppPrefs.get(this@TimetableNotificationsSettingsActivity).loggedAccountId, MultiFamilyManager.get().familyScope)
				// The update and a network refresh of the timetable list go out in the same
				// request, queued in this order before doIt runs it.
				getTimetableList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
			}
			request.doIt()

		}
		// Runs without waiting for the request, so the label reflects the in-memory timetable just
		// edited, not the server reply.
		loadSettings()
	}
	
	override fun onLoadData(cacheControl: CacheControl) {
		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val cacheResult = DataAccessFactory.getDataAccess().getTimetable(request, cacheControl, timetableId, MultiFamilyManager.get().familyScope)
		// The timetable is read from the cache result only once the request has completed.
		request.onResult {
			timetable = cacheResult.current
			notifyDataLoaded()
		}
		request.doIt()
	}
	
	override fun onDataLoaded() {
		loadSettings()
	}
	
	private fun loadSettings() {
		mBinding.timetable = timetable
		
		timetable?.run {
			val reminderParams = ReminderBean().apply {
				setReminderType(ReminderTypeEnum.SNOOZE)
				setReminderValue(getDefaultReminderValue())
				setReminderUnit(getDefaultReminderUnit())
			}
			// The type is forced to SNOOZE here too, so the label depends only on the stored
			// default value and unit.
			mEventReminder = CustomReminderBean(reminderParams, false, this@TimetableNotificationsSettingsActivity, false, false)
			mBinding.textTime = mEventReminder!!.reminderLabel
		}
		
	}
}
