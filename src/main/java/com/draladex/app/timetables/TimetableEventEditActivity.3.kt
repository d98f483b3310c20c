package com.draladex.app.timetables

import android.view.View
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.EventSuggestionModel
import com.draladex.app.event.edit.getTimetableSuggestions
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableManager
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.dataextensions.getLetterForWeekIndex
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.media.Media
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Calendar

class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
    RecurrenceOptionsDialog.OnDialogSelectorListener {

	companion object {

		/** Event to edit, handed over from the detail screen. */
		private var pendingEventToEdit: IEvent? = null

	}

	private lateinit var mBinding: EventTimetableEditBinding

	private var mMediaQuota: MediaQuota? = null

	/**
	 * Existing events of this timetable, sorted, used to compute suggestions.
	 */
	private var eventsOfTimetable: List<IEvent>? = null

	var mEventOccurenceMetaId: MetaId? = null

	/** The mEvent is never null after data is loaded (created if required) */
	private var mEvent: IEvent? = null

	/** Account state. */
	private var mAccountStateBean: AccountStateBean? = null
	private var mLoggedAccount: IAccount? = null

	/**
	 * Filled only when a MEDIA has been chosen with the filer to inform the save operation is
	 * required.
	 */
	var mediaFromFiler: IMedia? = null

	/** Choosed from hard drive or camera, will be saved. */
	var pickedMedia: Media? = null

	/** When editing an event with media and the clear is performed.   */
	var mClearImage = false

	private var mSomethingHasBeenChanged = false

	/** List of selected assignee(s) account id. */
	private val mAssigneeAccountIdList = ArrayList<Long>(1)

	/**
	 * The family of the event to edit/create.
	 */
	private var mExtendedFamily: IExtendedFamily? = null

	// calendar of the current Timetable
	private var calendar: CalendarTimetableBean? = null

	// calendar List (all family)
	private val callist = ArrayList<CalendarBean>()

	/**
	 * List of suggestions proposed to the user for this event/timetable. Always initialized.
	 */
	private var eventsForSuggestions = ArrayList<EventSuggestionModel>()

	private lateinit var timetableId: MetaId
	private lateinit var timetableBean: TimetableBean
	private var calendarNewEvent: Calendar? = null

	/** First day of week, must be known before displaying the date and time pickers.  */
	private var mCalendarFirstDayOfWeek: Int = 0

	private lateinit var mValidators: Validators
	private var weekIndex: Int? = null

	override fun showErrors(): Boolean {
		return mValidators.showErrors()
	}

	private fun displayWeek() {
		// Week number
		val interval = timetableBean.recurrencyDescriptor?.interval
		// The week row is shown only for multi-week cycles, e.g. interval 2 for alternating weeks.
		if (interval != null && interval > 1) {
			mBinding.conWeek.visibility = View.VISIBLE
		} else {
			mBinding.conWeek.visibility = View.GONE
		}
		mBinding.conRecurrency.visibility = if (isOneTimeTimetable()) View.VISIBLE else View.GONE


		// The week letter is only written when a week index was chosen; otherwise the previous
		// text stays.
		weekIndex?.let { weekIndex ->
			val letter = timetableBean.getLetterForWeekIndex(weekIndex)
			mBinding.txtWeekValue.text = getString(R.string.timetable_week_nb, letter)
		}
	}

	private fun clearEventMedia() {
		mBinding.txtPhoto.visibility = View.VISIBLE;
		mBinding.icoPhoto.visibility = View.VISIBLE;
		mBinding.conPicture.visibility = View.GONE;
		mBinding.contentFiler.visibility = View.GONE;
		mBinding.pictureClose.visibility = View.GONE;
		// Tells the save step to remove the existing media, while both pending sources are dropped
		// so neither is uploaded.
		mClearImage = true;

		pickedMedia = null;
		mediaFromFiler = null;
	}

	override fun onBackPressedCompat() {
		// With no change the screen closes directly; otherwise only the discard button finishes
		// it, and keep editing or dismissing leaves the edits in place.
		if (!mSomethingHasBeenChanged) {
			super.onBackPressedCompat()
		} else {
			NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
				.title(getString(R.string.common_discard))
				.message(getString(R.string.common_detail_discard_changes_confirm))
				.positiveButton(R.string.common_keepediting)
				.negativeButton(R.string.common_discard).cancelIsNegative(false)
				.setDialogListener(
					object : NewDialogUtil.DialogListener {
						override fun onNegativeButtonClick() {
							finish()
						}

						override fun onPositiveButtonClick() {
						}

						override fun onPositiveButtonClick(choice: String) {
						}

						override fun onPositiveButtonClick(one: String, two: String) {
						}

						override fun onDismiss() {
						}
					})
				.show(thiz)
		}
	}

	override fun onLoadData(cacheControl: CacheControl) {
		val cacheRequest = DataAccessFactory.newCacheRequest(
			ApiClientRequestFactory.newRequest()
		)
		val dataAccess = DataAccessFactory.getDataAccess()


		// Editing an existing occurrence upgrades a plain NETWORK load to CACHE_AND_NETWORK_FORCE;
		// every other control, and every new-event load, passes through unchanged.
		val myCacheControl = if (this.mEventOccurenceMetaId != null && cacheControl == CacheControl.NETWORK)
			CacheControl.CACHE_AND_NETWORK_FORCE else cacheControl

		// Event passed from the detail screen, only used if it matches the occurrence to edit.
		val eventToEditFromDetail =
			pendingEventToEdit?.takeIf { it.matchesMetaId(mEventOccurenceMetaId) }
		// The handed-over event is consumed once it matches, so a later reload cannot pick it up
		// again; the local copy still reaches the callback below.
		if (eventToEditFromDetail != null) {
			pendingEventToEdit = null
		}

		val cacheResult: CacheResult<IEvent>?
		val eventStringCacheResult: CacheResultList<IEvent, List<IEvent>>?
		if (mEventOccurenceMetaId != null) {
			val familyId = familyId
			cacheResult =
				dataAccess.getEvent(
					cacheRequest,
					myCacheControl,
					mEventOccurenceMetaId!!,
					familyId,
					timetableId
				)
			eventStringCacheResult = null
		} else {
			cacheResult = null
			eventStringCacheResult = dataAccess.getEventList(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope,
				timetableId
			)
		}

		val timetableManager = TimetableManager.get()
		// No constraint for timetable ownership :
		val timetableCacheResult =
			timetableManager.getTimetableList(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope
			)


		val extendedFamilyCacheResult =
			dataAccess.getExtendedFamilyList(cacheRequest, myCacheControl)
		//Fill calendarlist
		val calendarListCacheResult: CacheResult<CalendarGroupBean> =
			dataAccess.getCalendarList(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope
			)

		// get settings
		val settingsPerFamilyList =
			dataAccess.getSettingsPerFamily(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope
			)

		// ------ Initialize user quota
		val getMediaQuotaCacheResult =
			dataAccess.getMediaQuota(
				cacheRequest, myCacheControl, MultiFamilyManager.get().familyScope
			)
		// get the account and state
		val accountStateCacheResult: CacheResult<AccountStateBean> =
			dataAccess.getAccountState(cacheRequest, myCacheControl)
		// get logged account
		val loggedAccountCacheResult = dataAccess.getLoggedAccount(cacheRequest, myCacheControl)

		// One callback consumes every result queued on the shared request, so all fields are read
		// together.
		cacheRequest.addCallback(
			object : IFutureCallback<Boolean> {
				override fun onException(t: Exception) {
					onLoadDataException(t)
				}

				override fun onResult(isNetwork: Boolean?) {
					// A null flag carries no result and is ignored.
					if (isNetwork != null) {
						// The callback can run more than once for one request; this guard makes
						// initialization happen only until notifyDataLoaded marks the data loaded.
						if (!isDataLoaded()) {
							// ------ Initialize settings
							val settingsPerFamily = settingsPerFamilyList.current

							// ------ Initialize mCalendarFirstDayOfWeek
							val instance = Calendar.getInstance()
							mCalendarFirstDayOfWeek = instance.setFirstDayOfWeekFromCalendarSettings(settingsPerFamily).firstDayOfWeek

							// Editing an existing event
							if (mEventOccurenceMetaId != null) {
								// Event from the request, or the one passed from the detail screen
								mEvent = cacheResult?.current ?: eventToEditFromDetail
								// Returning here skips notifyDataLoaded, so the screen stays
								// unloaded until a later result brings the event.
								if (mEvent == null && isNetwork == false) {
									// we're offline and we weren't passed the event to edit from
									// the detail fragment
									return
								}
								// a recurring event is turned into the occurrence to edit, unless it already is one
								val mustComputeOccurrence = mEventOccurenceMetaId?.metaContent != null
									&& mEvent?.recurrencyDescriptor?.recurrency != null
									&& mEvent?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE
								// mustComputeOccurrence being true implies mEvent is not null, so
								// the !! below cannot throw; an event that is already an
								// EventOccurrence is kept as is.
								if (mEvent !is EventOccurrence && mustComputeOccurrence) {
									mEvent = EventManager.get()
										.getOccurrenceEvent(mEvent!!, mEventOccurenceMetaId!!)
								}
							}
							// Also reached when editing and the network result carried no event,
							// which then yields a fresh EventBean.
							if (mEvent == null) {
								// Else (case of a new event), create it
								mEvent = EventBean()
								mEvent?.let { event ->
									event.isToAll = true
									val beginCalendar = Calendar.getInstance()
									// The start time is copied into a new Calendar so
									// calendarNewEvent itself is not shifted; for 10:00 the event
									// runs 10:00 to 11:00. Without calendarNewEvent the dates stay
									// unset.
									calendarNewEvent?.let { newEventCalendar ->
										beginCalendar.timeInMillis = newEventCalendar.timeInMillis
										event.startDate = beginCalendar.time
										beginCalendar.add(Calendar.HOUR, 1)
										event.endDate = beginCalendar.time
									}
								}
							}
							// ------ Initialize user quota
							mMediaQuota = getMediaQuotaCacheResult.current
							mAccountStateBean = accountStateCacheResult.current
							mLoggedAccount = loggedAccountCacheResult.current
							eventsOfTimetable =
								eventStringCacheResult?.current?.sortedBy { it.startDate }
							eventsForSuggestions.clear()

							// Throws if the timetable is absent from the loaded list.
							timetableBean =
								timetableCacheResult.current.find { it.metaId == timetableId }!!

							mExtendedFamily =
								FamilyUtil.getCurrentExtendedFamily(extendedFamilyCacheResult.current)
							// Get all family calendar (only timetable calendar from other family)
							// for the timetable given to show it
							callist.run {
								addAll(
									calendarListCacheResult.current.mine
								)
								(calendarListCacheResult.current.googles.forEach {
									addAll(it.linked)
								})
								(calendarListCacheResult.current.outlooks.forEach {
									addAll(it.linked)
								})
								addAll(
									calendarListCacheResult.current.timetables
								)
								addAll(
									calendarListCacheResult.current.families
								)
							}
							// A calendar already set is kept; otherwise the last
							// CalendarTimetableBean whose metaId equals timetableId wins.
							if (calendar == null) {
								callist.forEach {
									if (timetableId == it.metaId && it is CalendarTimetableBean) {
										calendar = it
									}
								}
							}
							// Replaces the list cleared above; needs calendar and
							// eventsOfTimetable resolved first.
							eventsForSuggestions = getTimetableSuggestions(
								thiz,
								eventsOfTimetable,
								mExtendedFamily,
								calendar,
								mAssigneeAccountIdList,
								calendarNewEvent?.time
							)

							notifyDataLoaded()
						}
					}
				}
			}
		)

		// Sent only after the callback is registered so no result is missed.
		cacheRequest.doIt()
	}

}
