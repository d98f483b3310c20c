package com.draladex.app.timetables

import android.view.View
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.util.EventUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import java.util.Calendar

class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
	RecurrenceOptionsDialog.OnDialogSelectorListener {
	
	companion object {
		private lateinit var EXTRA_PLACE_ID: String
	}
	
	private val mAssigneeAccountIdList = ArrayList<Long>(1)
	private var calendar: CalendarTimetableBean? = null
	private val callist = ArrayList<CalendarBean>()
	
	private lateinit var mBinding: EventTimetableEditBinding
	private var mEvent: IEvent? = null
	private var isPrivate = false
	private var mPlaceId: MetaId? = null
	private var mEventWhere: String? = null
	private var mEventStartDate: Calendar? = null
	private var mEventEndDate: Calendar? = null
	// start and end date as they were when editing of the event started
	private var mEventSavedStartDate: Calendar? = null
	private var mEventSavedEndDate: Calendar? = null
	private var mUserEventDurationInMillis: Long = 0
	private var mEventRecurrency: CustomRecurrenceBean? = null
	private var mCountOccurrences: Int = 0
	private var mRecurrenceEndDate: Calendar? = null
	private var mDefaultEventDuration = 0
	private var mDuplicate: Boolean? = null
	private lateinit var suggestionAdapter: TimetableEventSuggestionsAdapter
	private var mEventColorEnum: ColorBean? = null
	private var mSomethingHasBeenChanged = false
	
	
	override fun onDataLoaded() {
		if (mEvent != null) {
			displayWeek()
			mBinding.edtTitle.setText(StringUtil.notNull(mEvent?.text))
			showEventMedia()
			
			// Start and end come from the event via EventUtil, which gives all-day events the
			// local time zone.
			mEventStartDate = Calendar.getInstance().apply {
				time = EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent)
			}
			mEventEndDate = Calendar.getInstance().apply {
				time = EventUtil.getEndDateWithLocalTZForAllDayEvents(mEvent)
			}
			// These are separate Calendar instances, so later edits to mEventStartDate and
			// mEventEndDate leave the values from when editing began unchanged.
			mEventSavedStartDate = Calendar.getInstance().apply {
				if (mEventStartDate != null && this != null) {
					timeInMillis = mEventStartDate!!.timeInMillis
				}
				
			}
			if (mEventStartDate != null) {
				if (mEvent?.endDate != null) {
					mEventSavedEndDate = Calendar.getInstance().apply {
						if (mEventEndDate != null && this != null) {
							timeInMillis = mEventEndDate!!.timeInMillis
							// The duration is kept so the end can follow the start, e.g. 10:00 to
							// 11:30 gives 5,400,000 ms.
							mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
						}
					}
					
					
				} else {
					// The default is multiplied by 60000 ms per minute, e.g. 30 gives 1,800,000
					// ms.
					mUserEventDurationInMillis = mDefaultEventDuration.toLong() * 60000
				}
			}
			
			// A place text that is already held takes priority over the event's own.
			if (mEventWhere == null) {
				mEventWhere = mEvent!!.where
			}
			mBinding.txtPlacePicker.setText(mEventWhere)
			if (mEventWhere != null) {
				mBinding.btnPlaceClear.visibility = View.VISIBLE
				mBinding.txtPlacePicker.setPadding(
					0,
					0,
					0,
					resources.getDimensionPixelOffset(R.dimen.event_cell_padding)
				)
				mBinding.txtPlaceAddress.visibility = View.GONE
			}
			mPlaceId = mEvent!!.placeId
			if (mPlaceId != null) {
				populatePlace(mPlaceId!!, false)
			}
			
			// Events for everyone leave the assignee list empty.
			if (!mEvent!!.isToAll) {
				mAssigneeAccountIdList.addAll(mEvent!!.attendeeIds)
				
			}
			isPrivate = mEvent!!.isPrivate
			
			mEventColorEnum = mEvent!!.colorInfo
			
			mBinding.edtDescription.setText(StringUtil.notNull(mEvent!!.description))
			
			
			// set recurrency
			val recurrencyDesc = mEvent!!.recurrencyDescriptor
			val evtStartTime = mEventStartDate!!.time
			
			mEventRecurrency = CustomRecurrenceBean(recurrencyDesc, true, this, evtStartTime)
			
			// Blank byDay and byMonthDay become null, so the custom check and the standard-entry
			// match below see null rather than an empty string.
			if (mEventRecurrency!!.byDay != null && mEventRecurrency!!.byDay.isBlank()) {
				mEventRecurrency!!.byDay = null
			}
			if (mEventRecurrency!!.byMonthDay != null && mEventRecurrency!!.byMonthDay.isBlank()) {
				mEventRecurrency!!.byMonthDay = null
			}
			Log.d(mEventRecurrency.toString())
			
			var recurrenNameToShow = getString(R.string.recurrence_one_time_only)
			
			
			val byDay = mEventRecurrency!!.byDay
			val byMonthDay = mEventRecurrency!!.byMonthDay
			val interval = mEventRecurrency!!.interval
			
			// The recurrence is custom when there is any weekday list, a month day other than
			// "-1", or an interval other than 1.
			if ((!byDay.isNullOrBlank()) || (byMonthDay != null && byMonthDay != "-1") || interval != null && interval != 1)
			// means custom recurrence
			{
				recurrenNameToShow =
					CustomRecurrenceBean.composeCustomLabel(
						thiz,
						mEventRecurrency!!.getRecurrency(),
						interval,
						byDay,
						null,
						byMonthDay
					)
			} else {
				// The label comes from a standard entry only when both the recurrency and
				// byMonthDay match. If none matches, the one-time label stays.
				for (sre in StandardRecurrenceEnum.entries) {
					if (sre.rec == mEventRecurrency!!.getRecurrency()) {
						if (sre.byMonthDay == mEventRecurrency!!.byMonthDay) {
							recurrenNameToShow = getString(sre.label)
						}
					}
				}
			}

			// No recurrence shows an empty field rather than the one-time label.
			mBinding.txtRecurrency.text =
				if (mEventRecurrency!!.getRecurrency() == RecurrencyEnum.NONE) {
					null
				} else recurrenNameToShow
			
			
			if (isOneTimeTimetable()) {
				if (mEventRecurrency!!.getRecurrency() != RecurrencyEnum.NONE) {
					val occurence = mEvent!!.recurrencyDescriptor.endOccurence
					// A null occurrence count keeps the previous value, which starts at 0.
					if (occurence != null) mCountOccurrences = occurence
					if (mEvent!!.recurrencyDescriptor.endDate != null) {
						mRecurrenceEndDate = Calendar.getInstance()
						mRecurrenceEndDate!!.time = mEvent!!.recurrencyDescriptor.endDate
					}
					mBinding.imgEndRecurrency.visibility =
						View.VISIBLE
					mBinding.txtRecurrencyEndDate.visibility =
						View.VISIBLE
				}
			}
		} else {
			mUserEventDurationInMillis = mDefaultEventDuration.toLong() * 60000
			resetDates()
			mEventColorEnum = null
			
			// set calendar: find my timetable calendar
			if (calendar == null) {
				// The loop does not break, so the last matching calendar is used.
				for (calendarBean in callist) {
					if (calendarBean.isMine && calendarBean.getMetaId().type === MetaIdTypeEnum.calendarTimetable) {
						if (calendarBean is CalendarTimetableBean) {
							calendar = calendarBean
						}
					}
				}
			}
			mPlaceId = intent.getSerializableExtra(EXTRA_PLACE_ID) as MetaId?
			if (mPlaceId != null) {
				populatePlace(mPlaceId!!, false)
			}
		}
		
		applyEventColor()
		
		updateDates()
		
		
		// mDuplicate must be set before this point, because a null value throws here.
		if (mDuplicate!!) {
			onStartDayClicked(mBinding.btnStartDay)
		} else {
			KeyboardUtil.showKeyboard(mBinding.edtTitle)
		}
		suggestionAdapter.setItems(ArrayList())
		// The flag is cleared after all fields are filled, so filling them does not count as a
		// user change.
		mSomethingHasBeenChanged = false
		
	}
}
