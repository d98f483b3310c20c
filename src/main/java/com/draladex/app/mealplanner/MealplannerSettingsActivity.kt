/*
 * Shows and edits the meal planner's weekend visibility and first day of the week for the current
 * family. onLoadData fetches the family settings and the meal planner settings in one cache
 * request; its callback stores both and triggers onDataLoaded, which fills the switch and wires
 * the two controls. Each change goes through saveSettings, which sends both objects back and
 * refetches them over the network, then refreshes the widget. Stored first days use Monday=1 to
 * Sunday=7, while the picker and Calendar use Sunday=1 to Saturday=7, so values are converted both
 * ways.
 */
package com.draladex.app.mealplanner

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.extensions.getFirstDayOfWeekHasDralaDexDay
import com.draladex.app.event.extensions.moveDownToDralaDexDay
import com.draladex.app.mealplanner.reminder.MealplannerReminderActivity
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogFragment
import com.draladex.app.widgets.MealplannerWidgetReceiver
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.MealplannerSettingsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Calendar

class MealplannerSettingsActivity : DataActivity() {
	lateinit var binding: MealplannerSettingsBinding
    /**
     * Stays null until onLoadData's callback runs and whenever the server has no family settings;
     * every reader uses safe calls or null checks for that reason.
     */
    var settingsPerFamily: ISettingsPerFamily? = null
	/**
	 * Replaced by the loaded bean; isShowWeekEnd is read with !!, so it must be non-null once data
	 * has loaded.
	 */
	var settings = MealSettingsBean()
	/**
	 * Set only after a day is picked; onBackPressedCompat reads it to ask the caller to jump back
	 * to today.
	 */
	var firstdayChanged : Boolean = false

	override fun onInitViews(savedInstanceState: Bundle?) {
		super.onInitViews(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.mealplanner_settings)

		binding.conReminder.setOnClickListener {
			launchReminderOptions()
		}
		binding.conManageMealTypes.setOnClickListener {
			startActivity(Intent(thiz, MealplannerMealTypesActivity::class.java))
		}
		val toolbar = binding.toolbar as Toolbar
		setSupportActionBar(toolbar)
		// Sets OK up front so that leaving without picking a day still returns RESULT_OK, with no
		// extra.
		setResult(RESULT_OK)
	}

	override fun onLoadData(cacheControl: CacheControl) {
		// Both fetches are queued on this one request, so the callback below runs once, after
		// doIt, with both results available.
		val cacheRequest = DataAccessFactory.newCacheRequest(
				ApiClientRequestFactory.newRequest())
		val dataAccess = DataAccessFactory.getDataAccess()
		val settingsFamily = dataAccess.getSettingsPerFamily(
				cacheRequest,
				cacheControl, MultiFamilyManager.get().familyScope)

		val mealPlannerSettingsFuture = dataAccess.getMealPlannerSettings(
				cacheRequest,
				cacheControl, MultiFamilyManager.get().familyScope)

		cacheRequest.addCallback(object : IFutureCallback<Boolean> {
			override fun onResult(data: Boolean?) {
				this@MealplannerSettingsActivity.settingsPerFamily = settingsFamily.getCurrent() as ISettingsPerFamily?
                this@MealplannerSettingsActivity.settings = mealPlannerSettingsFuture.getCurrent() as MealSettingsBean
				notifyDataLoaded()
			}

			override fun onException(exception: java.lang.Exception?) {}

		})
		cacheRequest.addObserver(this)
		cacheRequest.doIt()
	}

	override fun onDataLoaded() {
		val thiz = this
		binding.checkShowWeekends.isChecked = settings.isShowWeekEnd!!
		binding.checkShowWeekends.setOnClickListener {
			val dFirst = Calendar.getInstance()
			// Moves to the locale's first day of the current week, giving a fallback when no
			// family day is stored.
			dFirst[Calendar.DAY_OF_WEEK] = dFirst.firstDayOfWeek
			// Without a family setting, the device locale's first day is used, converted by
			// firstDayOfWeekHasDralaDexDay.
			val myFirstDayOfWeek = settingsPerFamily?.mealplannerFirstDayOfWeek ?: dFirst.getFirstDayOfWeekHasDralaDexDay()
			// A stored 6 or 7 means the week starts on Saturday or Sunday, and a start day cannot
			// be hidden, so the switch is forced back on and nothing is saved.
			if(myFirstDayOfWeek==6 || myFirstDayOfWeek==7){
				val errorMsg = getString(R.string.error_cannot_hide_weekends_due_to_start_day)
				showSnackBar(errorMsg)
				binding.checkShowWeekends.isChecked = true
			} else{
				saveSettings()
			}
		}
		displayFirstDayOfWeek()
		binding.btnFirstDay.setOnClickListener {
			val weekStart = Calendar.getInstance()
			weekStart[Calendar.DAY_OF_WEEK] = weekStart.firstDayOfWeek
			val myFirstDayOfWeek = settingsPerFamily?.mealplannerFirstDayOfWeek ?: weekStart.getFirstDayOfWeekHasDralaDexDay()
			val excludedDays = ArrayList<Int>()
			// Hidden weekends remove Saturday and Sunday from the picker, so a week cannot start
			// on a hidden day.
			if(!settings.isShowWeekEnd!!){
				excludedDays.add(Calendar.SATURDAY)
				excludedDays.add(Calendar.SUNDAY)
			}
			val dayPicker = TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
				override fun onDaySelected(day: Int) {
					// Converts the picker's Calendar day to the stored scale: Saturday (7) becomes
					// 6 and Sunday (1) becomes 7.
					if(day != 1){
						settingsPerFamily?.mealplannerFirstDayOfWeek = day -1
					} else {
						settingsPerFamily?.mealplannerFirstDayOfWeek = 7
					}
					firstdayChanged = true
					saveSettings()
					displayFirstDayOfWeek()
				}
			})
			// Performs the reverse conversion for the preselected day: a stored 7 becomes
			// Calendar.SUNDAY (1), and a stored 6 becomes Calendar.SATURDAY (7).
			dayPicker.show(thiz, if(myFirstDayOfWeek == 7){1} else{myFirstDayOfWeek+1}, 1, excludedDays)
		}
	}

	private fun showSnackBar(errorMsg: String) {
		val snackbar = Snackbar.make(binding.root, errorMsg, Snackbar.LENGTH_LONG)
		snackbar.setAction(getString(R.string.common_ok)) {
			snackbar.dismiss()
		}
		snackbar.show()
	}


	/**
	 * Shows the name of the chosen first day, keeps the weekends switch on when the week starts on
	 * a weekend day, and greys out the switch in that case.
	 */
	fun displayFirstDayOfWeek(){
		val firstDay = Calendar.getInstance()
		firstDay[Calendar.DAY_OF_WEEK] = firstDay.firstDayOfWeek
		val myfirstDayOfWeek = settingsPerFamily?.mealplannerFirstDayOfWeek
		// Without a stored day, the label shows the locale's first day of the week.
		if(myfirstDayOfWeek != null) firstDay.moveDownToDralaDexDay(myfirstDayOfWeek)
		val dayName = DateUtils.formatDateTime(binding.root.context, firstDay.timeInMillis,
				DateUtils.FORMAT_SHOW_WEEKDAY).toString()
		val capitalizedDayName = StringBuilder(dayName)
		// Capitalises only the first character of the localised weekday name.
		capitalizedDayName.setCharAt(0,Character.toUpperCase(capitalizedDayName[0]))
		binding.firstDay.text = capitalizedDayName
		// A Saturday start forces the switch on only when weekends are hidden. A Sunday start
		// forces it on and saves on every call, even when it is already on.
		if(!settings.isShowWeekEnd!! && settingsPerFamily != null && myfirstDayOfWeek != null && myfirstDayOfWeek == 6){
			binding.checkShowWeekends.isChecked = true
			saveSettings()
		}else if(settingsPerFamily != null && myfirstDayOfWeek != null && myfirstDayOfWeek == 7){
			binding.checkShowWeekends.isChecked = true
			saveSettings()
		}

		val colorEnableWeekEnd = ContextCompat.getColor(baseContext, R.color.fwPrimary)
        val colorDisableChecked = ContextCompat.getColor(baseContext, android.R.color.darker_gray)
        val colorEnableUnchecked = ContextCompat.getColor(baseContext, android.R.color.darker_gray)


		val weekStart = Calendar.getInstance()
		weekStart[Calendar.DAY_OF_WEEK] = weekStart.firstDayOfWeek
        val checkDay = settingsPerFamily?.mealplannerFirstDayOfWeek
            ?: weekStart.getFirstDayOfWeekHasDralaDexDay()
        // Unlike the label logic above, this check also counts the locale fallback, so a locale
        // week starting on Sunday greys the switch even with no stored day.
        if (checkDay == 6 || checkDay == 7) {
            var states = arrayOf(
                intArrayOf(android.R.attr.state_checked),  //checked
                intArrayOf(-android.R.attr.state_checked)  //unchecked
            )
            // Both states get the same grey, so the greyed switch looks the same whether it is
            // checked or not.
            val colorsSwitchThumb = intArrayOf(
                colorDisableChecked,
                colorDisableChecked
            )


            val colorsSwitchTrack = intArrayOf(
                colorDisableChecked,
                colorDisableChecked
            )
            DrawableCompat.setTintList(DrawableCompat.wrap(binding.checkShowWeekends.thumbDrawable).mutate(),
                    ColorStateList(states, colorsSwitchThumb))
            DrawableCompat.setTintList(DrawableCompat.wrap(binding.checkShowWeekends.trackDrawable).mutate(),
                    ColorStateList(states, colorsSwitchTrack))
            binding.checkShowWeekends.alpha = 0.5f

        } else {

            val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),  //checked
                    intArrayOf(-android.R.attr.state_checked)  //unchecked
            )
            val colorsSwitchThumb = intArrayOf(
                    colorEnableWeekEnd,
                    colorEnableUnchecked
            )

            val colorsSwitchTrack = intArrayOf(
                    colorEnableWeekEnd,
                    colorEnableUnchecked
            )

            DrawableCompat.setTintList(DrawableCompat.wrap(binding.checkShowWeekends.thumbDrawable).mutate(),
                    ColorStateList(states, colorsSwitchThumb))

            DrawableCompat.setTintList(DrawableCompat.wrap(binding.checkShowWeekends.trackDrawable).mutate(),
                    ColorStateList(states, colorsSwitchTrack))
            binding.checkShowWeekends.alpha = 1.0f
        }
		// Only a stored 6 or 7 dims the row; the locale fallback is not considered here.
		binding.btnShowWeekends.alpha = (if(settingsPerFamily == null || settingsPerFamily?.mealplannerFirstDayOfWeek == null || settingsPerFamily?.mealplannerFirstDayOfWeek != 6 && settingsPerFamily?.mealplannerFirstDayOfWeek != 7)1f else 0.5f)
    }

	/**
	 * Copies the switch state into settings, then places the two writes on the same client request
	 * as two forced network reads, so one doIt sends all of them and refreshes the cached copies.
	 */
	fun saveSettings() {
		(ApiClientRequestFactory.newRequest() as IApiClientRequest).let {
			val dataAccess = DataAccessFactory.getDataAccess()
			val cacheRequestNet = DataAccessFactory.newCacheRequestBuilder(it).forceNetworkCall().build()
			settings.isShowWeekEnd = binding.checkShowWeekends.isChecked


			// WS call
			it.getStub(ISettingsApiFutured::class.java).setPerFamily(settingsPerFamily)
			it.getStub(IMealPlannerApiFutured::class.java).settingsSet(settings)

			dataAccess.getSettingsPerFamily(cacheRequestNet as CacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
			dataAccess.getMealPlannerSettings(cacheRequestNet as CacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

			// On success, the widget receiver is invoked directly with an empty Intent instead of
			// through a broadcast, so the widget redraws from the fresh data.
			cacheRequestNet.addCallback({
				// send broadcast to update Mealplanner Widget
				MealplannerWidgetReceiver().onReceive(this@MealplannerSettingsActivity, Intent())

			}, {
				// todo better error treatment
			})
			cacheRequestNet.doIt()
		}

	}

	override fun onBackPressedCompat() {
		if(firstdayChanged){
			val resultIntent = Intent()
			// Sent only when the first day changed, so the caller can move to today's week under
			// the new week layout.
			resultIntent.putExtra("goToToday", true)
			setResult(RESULT_OK, resultIntent)
		}
		finish()
	}

	private fun launchReminderOptions(){
		startActivity(Intent(thiz, MealplannerReminderActivity::class.java))
	}
}
