package com.draladex.app.event.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.draladex.R
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.colorselector.ColorListActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.privacy.EventPrivacyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.databinding.EventEditBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.IntentUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
	var pickedMedia: Media? = null
	lateinit var mBinding: EventEditBinding
	var mExtendedFamily: IExtendedFamily? = null
	val mAssigneeAccountIdList = ArrayList<Long>()

	private var mEventColorEnum: ColorBean? = null
	private var isDefaultColorChosenByUser = false
	private var isPrivate = false
	private var mChosenColor: String? = null
	private var mCountOccurrences = 0
	private var mEventEndDate: Calendar? = null
	private var mEventRecurrency: CustomRecurrenceBean? = null
	private var mEventReminder: CustomReminderBean? = null
	private var mEventSavedEndDate: Calendar? = null
	private var mEventSavedStartDate: Calendar? = null
	private var mEventSecondReminder: CustomReminderBean? = null
	private var mEventStartDate: Calendar? = null
	private var mEventThirdReminder: CustomReminderBean? = null
	var mEventWhere: String? = null
	private var mPlaceId: MetaId? = null
	private var mRecurrenceEndDate: Calendar? = null
	var mSomethingHasBeenChanged = false
	private var mUserEventDurationInMillis: Long = 0
	private var mediaFromFiler: IMedia? = null


	/**
	 * A null profile draws the family icon on a primary-colored circle and shows the separator; a
	 * real profile hides it.
	 */
	private fun createAssigneeView(profile: IProfile?, family: IFamily): View {
		val inflater = LayoutInflater.from(this)
		// Inflated with attachToRoot = false, so the caller must add the view to the selector.
		val view = inflater.inflate(R.layout.common_assignee, mBinding!!.conAttendeeSelector, false)
		val imgAvatar = view.findViewById<AvatarView>(R.id.avatar)
		if (profile != null) {
			imgAvatar.fill(profile)
			view.findViewById<View>(R.id.vieSeparator).visibility = View.GONE
		} else {
			imgAvatar.setImageDrawable(BitmapUtil.getTintedDrawable(this, R.drawable.common_family_32dp, R.color.common_white))
			imgAvatar.setBackgroundResource(R.drawable.shape_circle_primary)
			view.findViewById<View>(R.id.vieSeparator).visibility = View.VISIBLE
		}

		return view
	}


	private fun getAssigneeNames(): ArrayList<String> {
		val names = ArrayList<String>()
		// Ids with no matching profile are logged and skipped, so the result can be shorter than
		// the id list.
		for (assignee in mAssigneeAccountIdList!!) {

			val profile = mExtendedFamily!!.getProfile(assignee!!)
			if (profile == null) {
				Log.w("populateAttendeeNames Could not find profile with accountId=$assignee")
			} else {
				names.add(profile.firstName)
			}
		}
		return names
	}




	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			REQUEST_PICK_PLACE -> {
				if (resultCode == Activity.RESULT_OK) {
					// A MetaId means a place was picked; without one, the picker may still return
					// free text in EXTRA_EVENT_WHERE.
					mPlaceId = IntentUtil.getMetaId(data)
					if (mPlaceId != null) {
						populatePlace(mPlaceId!!, true)
					} else {
						onClearPlaceClick(mBinding!!.btnPlaceClear)
						mEventWhere = data?.getStringExtra(PlacePickActivity.EXTRA_EVENT_WHERE)
						if (mEventWhere != null) {
							mBinding!!.txtPlacePicker.text = mEventWhere
							mBinding!!.txtPlacePicker.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.event_cell_padding))
							mBinding!!.btnPlaceClear.visibility = View.VISIBLE
						}
					}
				} else if (resultCode == Activity.RESULT_FIRST_USER) {
					onClearPlaceClick(mBinding!!.btnPlaceClear)
				}
			}
			REQUEST_PICK_COLOR -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventColorEnum = data?.getSerializableExtra(ColorListActivity.EXTRA_COLOR_SELECTED) as ColorBean?
					if (mEventColorEnum == null) {
						isDefaultColorChosenByUser = true
					} else {
						isDefaultColorChosenByUser = false
						mChosenColor = mEventColorEnum?.cc
					}
					applyEventColor()
				}
			}
			REQUEST_PICK_REMINDER -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventReminder = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
					if (mEventReminder != null && mEventReminder!!.reminderType != ReminderTypeEnum.NONE) {
						setReminderText()
					} else {
						onClearReminderClick(mBinding!!.btnReminderClear)
					}
				}
			}
			REQUEST_PICK_RECURRENCY -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventRecurrency = data?.getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED) as CustomRecurrenceBean?
					if (mEventRecurrency != null && mEventRecurrency!!.recurrency != RecurrencyEnum.NONE) {
						mBinding!!.txtRecurrency.text = mEventRecurrency!!.label
						mBinding!!.txtRecurrencyEndDate.visibility = View.VISIBLE
						mBinding!!.imgEndRecurrency.visibility = View.VISIBLE
						if (mEventRecurrency!!.startDate != null) {
							mEventStartDate = Calendar.getInstance()
							mEventStartDate?.time = mEventRecurrency!!.startDate
							// Keeps the event's length when recurrence moves the start, e.g. a new
							// start of 10:00 plus a 3,600,000 ms duration gives an end of 11:00.
							// mEventEndDate must already be set here.
							mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + mUserEventDurationInMillis

							// The saved start and end are created on first use and then
							// overwritten, so they always mirror the new dates.
							if (mEventSavedStartDate == null) {
								mEventSavedStartDate = Calendar.getInstance()
							}
							mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis

							if (mEventSavedEndDate == null) {
								mEventSavedEndDate = Calendar.getInstance()
							}
							mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

							// Reapplied because the new start carries the recurrence's time of
							// day, which all-day mode must override.
							if (mBinding!!.swiAllDay.isChecked) {
								setAllDay()
							}
							mSomethingHasBeenChanged = true
							updateDates()
						}
					} else {
						mBinding!!.txtRecurrency.text = null
						mBinding!!.txtRecurrencyEndDate.visibility = View.GONE
						mBinding!!.imgEndRecurrency.visibility = View.GONE
					}
				}
			}
			REQUEST_PICK_END_RECURRENCY -> {
				if (resultCode == Activity.RESULT_OK) {
					mRecurrenceEndDate = data?.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
					mCountOccurrences = data?.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0) ?: 0
					// Any rrule on the bean is dropped whenever an end choice returns, even when
					// both end values come back empty.
					if (mEventRecurrency != null) {
						mEventRecurrency?.rrule = null
					}
					// A null date together with a count of 0 means the recurrence has no end.
					if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
						mBinding!!.txtRecurrencyEndDate.text = null
						mBinding!!.imgEndRecurrency.visibility = View.INVISIBLE
					} else {
						updateDates()
						mBinding!!.imgEndRecurrency.visibility = View.VISIBLE
					}
				}
			}
			REQUEST_PICK_SECOND_REMINDER -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventSecondReminder = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
					if (mEventSecondReminder != null) {
						if (mEventSecondReminder!!.reminderType != ReminderTypeEnum.NONE) {
							mBinding!!.txtEventSecondReminder.text = mEventSecondReminder!!.reminderLabel
							mBinding!!.btnSecondReminderClear.visibility = View.VISIBLE
							// Each reminder slot reveals the next one: setting the second reminder
							// shows the third row, and setReminderText shows the second.
							mBinding!!.txtEventThirdReminder.visibility = View.VISIBLE
						} else {
							onClearSecondReminderClick(mBinding!!.btnSecondReminderClear)
						}
					} else {
						onClearSecondReminderClick(mBinding!!.btnSecondReminderClear)
					}
				}
			}
			REQUEST_PICK_THIRD_REMINDER -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventThirdReminder = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
					if (mEventThirdReminder != null) {
						if (mEventThirdReminder!!.reminderType != ReminderTypeEnum.NONE) {
							mBinding!!.txtEventThirdReminder.text = mEventThirdReminder!!.reminderLabel
							mBinding!!.btnThirdReminderClear.visibility = View.VISIBLE
						} else {
							onClearThirdReminderClick(mBinding!!.btnThirdReminderClear)
						}
					} else {
						onClearThirdReminderClick(mBinding!!.btnThirdReminderClear)
					}
				}
			}
			REQUEST_PICK_MEDIA -> {
				if (resultCode == Activity.RESULT_OK) {
					Log.d("PICKMEDIA enter")
					if (data?.data != null) {
						try {
							// The read grant is made persistable so the URI stays readable after
							// this result. If this throws, the exception is only logged and no
							// media is set from the URI.
							contentResolver.takePersistableUriPermission(data.data!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)
							setPickedMediaFromUri(data.data!!)
						} catch (e: Exception) {
							CrashlyticsHelper.get().logException(e)
						}
					}
					// Cleared on every successful pick, even when the URI step failed, so an
					// earlier media choice no longer applies.
					mediaFromFiler = null
					if (pickedMedia != null) {
						showEventMedia()
					}
				}
			}
			REQUEST_PICK_PRIVACY -> {
				if (resultCode == Activity.RESULT_OK) {
					isPrivate = data?.getBooleanExtra(EventPrivacyActivity.EXTRA_PRIVACY_SELECTED, false) ?: false
					setupPrivate()
				}
			}
			else -> {
			}
		}
	}


	private fun setPickedMediaFromUri(uri: Uri) {
		val task = PickedMediaFromUriTask(uri, this)
		task.start()
	}

	/**
	 * Requires mEventReminder to be non-null.
	 */
	private fun setReminderText() {
		mBinding!!.txtEventReminder.text = mEventReminder!!.reminderLabel
		mBinding!!.btnReminderClear.visibility = View.VISIBLE
		mBinding!!.txtEventSecondReminder.visibility = View.VISIBLE
	}


	/**
	 * onActivityResult dispatches on these values, so each must stay unique; other codes are
	 * ignored.
	 */
	companion object {

		// request codes
		private const val REQUEST_PICK_PLACE = 0
		private const val REQUEST_PICK_COLOR = 1
		private const val REQUEST_PICK_REMINDER = 2
		private const val REQUEST_PICK_RECURRENCY = 3
		private const val REQUEST_PICK_END_RECURRENCY = 4
		private const val REQUEST_PICK_SECOND_REMINDER = 5
		private const val REQUEST_PICK_MEDIA = 6
		private const val REQUEST_PICK_PRIVACY = 7
		private const val REQUEST_PICK_THIRD_REMINDER = 8

	}
}
