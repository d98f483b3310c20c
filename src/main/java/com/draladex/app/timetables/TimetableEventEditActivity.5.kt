package com.draladex.app.timetables

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.place.pick.PlaceUtil
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.draladex.util.LocationUtil
import com.draladex.util.PictureUtil
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.draladex.widget.IconView
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Calendar
import java.util.Locale

class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
		RecurrenceOptionsDialog.OnDialogSelectorListener {

	private lateinit var mBinding: EventTimetableEditBinding

	private var conPlace: View? = null
	private var isDefaultColorChosenByUser = false
	private var mFamilyId: String? = null

	/* Biz members */
	private var mEventSavedStartDate: Calendar? = null /* saved event start date */
	private var mEventSavedEndDate: Calendar? = null /* saved event end date */
	private var mUserEventDurationInMillis: Long = 0 /* user set */
	private var mDefaultEventDuration: Int = 0 /* in minutes */
	private var mChosenColor: String? = null
	private var mEventColorEnum: ColorBean? = null

	/* Biz members and UI changes track */
	private var mSomethingHasBeenChanged = false

	private var mEvent: IEvent? = null
	private val mAssigneeAccountIdList: ArrayList<Long> = ArrayList(1)
	private var calendar: CalendarTimetableBean? = null
	private var mExtendedFamily: IExtendedFamily? = null
	private lateinit var timetableBean: TimetableBean

	/* Biz members */
	private var mEventStartDate: Calendar? = null
	private var mEventEndDate: Calendar? = null
	private var mEventWhere: String? = null
	private var mEventRecurrency: CustomRecurrenceBean? = null
	private var mEventColor: String? = null
	private var mRecurrenceEndDate: Calendar? = null
	private var mCountOccurrences: Int = 0 /* number of recurrence occurrences, shown instead of the recurrence end date when greater than 1 */

	/**
	 * Populate UI with Place object
	 */
	private fun populatePlace(placeID: MetaId, isChange: Boolean) {
		val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val currentCachedPlace = DataAccessFactory.getDataAccess().getPlace(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, placeID, getFamilyId())
		cacheRequest.addCallback(object : IFutureCallback<Boolean> {

			override fun onResult(isFromNetwork: Boolean) {
				// The cache callback may run off the main thread, and every step below touches
				// views.
				runOnUiThread {
					val place = currentCachedPlace.current
					if (place == null) {
						onException(NullPointerException("place is not found"))
						return@runOnUiThread
					}

					val txtPlaceAddressStr = LocationUtil.getFormattedAddress(place.geocodedAddress)
					Log.d("Place name %s, formatted %s", place.name, txtPlaceAddressStr)

					mEventWhere = (place.name + " " + txtPlaceAddressStr).trimIndent()

					mBinding.txtPlacePicker.text = place.name
					mBinding.txtPlacePicker.setPadding(0, 0, 0, 0)

					// The address line is shown only when it adds something beyond the place name.
					if (txtPlaceAddressStr != place.name) {
						mBinding.txtPlaceAddress.text = txtPlaceAddressStr
						mBinding.txtPlaceAddress.visibility = View.VISIBLE
					}

					mBinding.btnPlaceClear.visibility = View.VISIBLE

					// Map
					conPlace = findViewById(R.id.conMap)
					val imgMap = conPlace?.findViewById<View>(R.id.imgMap) as ImageView
					val urlMarkerStr = PictureUtil.getMapPictureUrlStr(place)
					GlideApp.with(thiz).load(urlMarkerStr).into(imgMap)

					// Marker
					val imgMarker = conPlace?.findViewById<View>(R.id.imgMarker) as IconView
					val urlMarkerCircularStr = PictureUtil.getMarkerPictureUrlStr(place)
					if (urlMarkerCircularStr == null) {
						imgMarker.setIconResource(PlaceUtil.getIconMedium(place.placeType))
					} else {
						GlideApp.with(thiz).load(urlMarkerCircularStr).circleCrop().into(imgMarker as ImageView)
					}

					// The pin takes the event color only once a color has been applied.
					if (mEventColor != null) {
						val icoPin = conPlace?.findViewById<IconView>(R.id.icoPin)
						icoPin!!.setIconColor(mEventColor)
					}

					imgMap.visibility = View.VISIBLE
					conPlace?.visibility = View.VISIBLE
					conPlace?.setOnClickListener { onPickPlaceClick(it) }

					// Loading an existing place passes false, so showing it does not mark the form
					// as changed.
					mSomethingHasBeenChanged = isChange
				}
			}

			override fun onException(exception: Exception) {
				Log.w(exception, "onException Could not retrieve place for this event")
				runOnUiThread {
					conPlace?.visibility = View.GONE
				}
			}
		})
		cacheRequest.doIt()
	}

	private fun resetDates() {
		//We get the start date if it's entered then end date
		if (mEventSavedStartDate != null) {
			// A saved start date requires mEventStartDate to be non-null already, because only its
			// millis are copied in.
			mEventStartDate!!.timeInMillis = mEventSavedStartDate!!.timeInMillis
		} else if (intent.getIntExtra(EXTRA_SELECTED_HOUR, -1) > 0) {
			mEventStartDate = Calendar.getInstance()
			mEventStartDate?.set(
					intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate!!.get(Calendar.YEAR)),
					intent.getIntExtra(EXTRA_SELECTED_MONTH, mEventStartDate!!.get(Calendar.MONTH)),
					intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate!!.get(Calendar.DAY_OF_MONTH)),
					intent.getIntExtra(EXTRA_SELECTED_HOUR, -1),
					0
			)
		} else {
			mEventStartDate = Calendar.getInstance()
			mEventStartDate?.set(
					intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate!!.get(Calendar.YEAR)),
					intent.getIntExtra(EXTRA_SELECTED_MONTH, mEventStartDate!!.get(Calendar.MONTH)),
					intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate!!.get(Calendar.DAY_OF_MONTH))
			)
		}
		// Rounds the start up to the next half hour, one minute at a time: 10:17 becomes 10:30 and
		// 10:47 becomes 11:00. A start already on :00 or :30 is left unchanged.
		while (mEventStartDate!![Calendar.MINUTE] != 0) {
			if (mEventStartDate!![Calendar.MINUTE] == 30) {
				break
			}
			mEventStartDate!!.add(Calendar.MINUTE, 1)
		}
		mEventStartDate!![Calendar.SECOND] = 0
		mEventStartDate!![Calendar.MILLISECOND] = 0

		//We get the saved end date if any, otherwise the start date plus the default duration
		if (mEventSavedEndDate != null) {
			// As with the start, a saved end date requires mEventEndDate to be non-null already.
			mEventEndDate!!.timeInMillis = mEventSavedEndDate!!.timeInMillis
		} else {
			mEventEndDate = Calendar.getInstance()
			mEventEndDate?.timeInMillis = mEventStartDate!!.timeInMillis
			// The default duration is in minutes: 60 turns a 10:30 start into an 11:30 end, giving
			// 3,600,000 ms below.
			mEventEndDate?.add(Calendar.MINUTE, mDefaultEventDuration)
		}

		//We calculate the item duration
		mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
	}

	private fun applyEventColor() {
		// We calculate color if chosen color is null
		mEventColor = mChosenColor ?: EventUtil.getInstance().calculateEventColor(
				this,
				mEvent,
				mAssigneeAccountIdList,
				mExtendedFamily,
				calendar,
				false
		)
		Log.d("mEventColor apply %s", mEventColor)
		if (mEventColorEnum == null) {
			// With no color bean, the default label is shown only when the user picked the default
			// on purpose. Otherwise the label stays empty.
			mBinding.txtEventColor.text = if (isDefaultColorChosenByUser) {
				StringUtil.capitalizeFirstLetter(getResources().getString(R.string.color_default).lowercase(Locale.getDefault()))
			} else {
				null
			}
		} else {
			Log.d("mEventColor apply %s name %s", mEventColorEnum, mEventColorEnum?.name)
			mBinding.txtEventColor.text = if (mEventColorEnum?.name != null) {
				mEventColorEnum?.name
			} else {
				// A bean with no name falls back to the name of its system color.
				EventUtil.getInstance().getColorNameFromEnum(this@TimetableEventEditActivity, mEventColorEnum!!.colorSystem)
			}
		}
		// Color.parseColor throws IllegalArgumentException, so mEventColor must be a parseable
		// color string at this point.
		val intColor = Color.parseColor(mEventColor)
		val drawable = mBinding.imgEventColor.background as GradientDrawable
		drawable.setColor(intColor)
		// The stroke uses the fill color, so the swatch shows no separate border.
		drawable.setStroke(4, intColor)

		val colorDrawable = ColorDrawable(intColor)
		supportActionBar!!.setBackgroundDrawable(colorDrawable)
		setSystemBarsColor(intColor, 0)
	}

	protected fun getFamilyId(): String? {
		// The family scope is read once and cached for the life of the activity.
		if (mFamilyId == null) {
			mFamilyId = MultiFamilyManager.get().familyScope
		}
		return mFamilyId
	}

	protected fun updateDates() {
		if (mEventStartDate == null || mEventEndDate == null) {
			return
		}
		val startTimeMillis = mEventStartDate!!.timeInMillis
		val endTimeMillis = mEventEndDate!!.timeInMillis
		// Without a timetable start date, days show weekday, date and year. Otherwise only the
		// weekday is shown. The end day uses the same flags as the start.
		val startFormatFlags = if (timetableBean.startDate == null) DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY else DateUtils.FORMAT_SHOW_WEEKDAY
		mBinding.btnStartDay.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(applicationContext, startTimeMillis, startFormatFlags))
		mBinding.btnStartTime.text = DateUtils.formatDateTime(applicationContext, startTimeMillis, DateUtils.FORMAT_SHOW_TIME)
		mBinding.btnEndDay.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(applicationContext, endTimeMillis, startFormatFlags))
		mBinding.btnEndTime.text = DateUtils.formatDateTime(applicationContext, endTimeMillis, DateUtils.FORMAT_SHOW_TIME)
		val recurrenceEndTimeMillis = if (mRecurrenceEndDate == null) 0L else mRecurrenceEndDate!!.timeInMillis

		// An occurrence count above 1 takes precedence over a recurrence end date.
		if (mCountOccurrences > 1) {
			mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences)
		} else if (mRecurrenceEndDate != null) {
			val recurrenceDate =
					DateUtils.formatDateTime(applicationContext, recurrenceEndTimeMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
			mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndDate, recurrenceDate)
		} else {
			mBinding.txtRecurrencyEndDate.text = null
		}

		// This runs after the labels are set, so an invalid end date clears the label that was
		// just written.
		validateRecurrencyEndDate()
	}

	private fun validateRecurrencyEndDate() {
		// An invalid end date is dropped with a toast rather than kept.
		if (!isRecurrencyEndDateValid) {
			longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
			mRecurrenceEndDate = null
			mBinding.txtRecurrencyEndDate.text = null
		}
	}

	// The recurrence end date must be strictly after the event end date
	private val isRecurrencyEndDateValid: Boolean
		get() = !(mEventRecurrency != null && mRecurrenceEndDate != null && !mRecurrenceEndDate!!.after(mEventEndDate))
}
