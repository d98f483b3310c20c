package com.draladex.app.event.edit

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.composetheme.components.BottomSheetWithList
import com.draladex.app.common.composetheme.components.CircularCheckBox
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.event.TimezoneListDialog
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.colorselector.ColorItem
import com.draladex.app.event.edit.colorselector.RenameColorActivity
import com.draladex.app.premium.Features
import com.draladex.databinding.EventEditBinding
import com.draladex.util.EventUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.validation.Validators
import com.draladex.view.extensions.dralaDexClickable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.color.ColorBean
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint
class EventEditActivity : AbstractSendToolbarActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
	companion object {
		val EXTRA_PLACE_ID = "EXTRA_PLACE_ID"
		val EXTRA_EVENT_ASSIGNEES = "EXTRA_EVENT_ASSIGNEES"
		val EXTRA_NEW_EVENTID = "EXTRA_NEW_EVENTID"
	}

	private var hideDatepickerOnDuplication: Boolean = false

	var calendarBean: CalendarBean? = null

	lateinit var mBinding: EventEditBinding
	private var mEvent: IEvent? = null
	/**
	 * True only when the user picked the default entry in the colour sheet. False when a shared
	 * colour was picked.
	 */
	private var isDefaultColorChosenByUser: Boolean = false
	private var mChosenColor: String? = null
	val mAssigneeAccountIdList: ArrayList<Long> = ArrayList()
	/**
	 * Nullable, but read with !!, so it must be assigned before the views are initialised.
	 */
	private var mDuplicate: Boolean? = null
	private var mEventOccurenceMetaId: MetaId? = null
	private var mEventMasterMetaId: MetaId? = null

	private var mEventStartDate: Calendar? = null
	// Time zone chosen by the user to view/edit the event start and end dates
	private var mEventTimeZone: TimeZone? = null
	private var mEventEndDate: Calendar? = null
	var mExtendedFamily: IExtendedFamily? = null
	var mEventColor: String? = null
	private var mEventColorEnum: ColorBean? = null
	var mEventWhere: String? = null

	/**
	 * Set by any text change in the watched fields; it is never reset within this code.
	 */
	var mSomethingHasBeenChanged: Boolean = false
	private var eventsForSuggestions: ArrayList<EventSuggestionModel?>? = null
	private var mKeyboardVisible = false

	private var mAccountStateBean: AccountStateBean? = null
	private var mValidators: Validators? = null

	var suggestionAdapter: CalendarEventSuggestionsAdapter? = null
		private set

	private var mediaFromFiler: IMedia? = null
	var pickedMedia: Media? = null

	/**
	 * One watcher is shared by every secondary field. Any edit to them marks the form as changed.
	 */
	private val mTextChangedListener: TextWatcher = object : TextWatcher {
		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			mSomethingHasBeenChanged = true
		}

		override fun afterTextChanged(s: Editable?) {}
	}

	override fun onInitViews(savedInstanceState: Bundle?) {
		// The view is inflated without a parent and is only attached by setContentView once the
		// listeners and adapter are in place.
		mBinding = DataBindingUtil.inflate<EventEditBinding>(layoutInflater, R.layout.event_edit, null, false)
		setSupportActionBar(mBinding.toolbar)
		setupEmailImportBanner()
		mBinding.composeView.setContent {
			var eventColorState by remember {
				mutableStateOf(
					mEventColor)
			}
			var defaultLabelColor by remember {
				mutableStateOf(
					EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendarBean))
			}
			DralaDexTheme {
				val isBottomSheetOpen = viewModel.showEventColorBottomSheet.observeAsState(false)
				val colorList = viewModel.colorList.collectAsState(null)
				val isAdmin by viewModel.isAdmin.observeAsState()
				LaunchedEffect(isBottomSheetOpen) {
					// refresh the colours when the bottom sheet visibility changes
					eventColorState = mEventColor
					defaultLabelColor = EventUtil.getInstance().calculateEventDefaultColor(this@EventEditActivity, mAssigneeAccountIdList, mExtendedFamily, calendarBean)
				}
				// The sheet is drawn only while it is open and there is at least one shared
				// colour.
				if (isBottomSheetOpen.value && !colorList.value.isNullOrEmpty()) {
					colorList.value?.let {
						// the default colour comes first, followed by the shared colours
						val filteredSharedColors = listOf(ColorItem(defaultLabelColor, false)) + it
						BottomSheetWithList(
							onDismiss = { viewModel.showEventColorBottomSheet(false) },
							items = filteredSharedColors,
							header = {
								Column(
									modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 16.dp),
								) {
									Text(
										text = stringResource(R.string.calendar_event_color_picker_title),
										color = FWTheme.colors.onSurface,
										style = FWTheme.typography.headline,
									)
									Spacer(modifier = Modifier.height(8.dp))
									Text(
										text = stringResource(R.string.calendar_event_color_picker_description),
										color = FWTheme.colors.textSecondary,
										style = FWTheme.typography.body,
									)
									// The manage link stays hidden until the admin state is known;
									// a null isAdmin shows nothing.
									if (isAdmin != null) {
										Text(
											text = stringResource(R.string.calendar_event_color_picker_manage_cta),
											modifier = Modifier.dralaDexClickable {
												when {
													// Admins can rename colours. Non-admins get an
													// explanation sheet instead.
													isAdmin == true -> startActivity(Intent(thiz, RenameColorActivity::class.java))
													isAdmin == false -> {
														GenericBottomSheetDialog(
															showCloseButton = false,
															title = getString(R.string.error_generic_admin_only_edit_action_title),
															description = getString(R.string.error_generic_admin_only_edit_action_description),
															actionButtonText = getString(R.string.common_got_it),
															animationRawId = R.raw.anim_speak_no_evil_monkey
														).apply {
															show(supportFragmentManager, "admin_only_dialog")
														}
													}
												}
											},
											color = FWTheme.colors.primary,
											style = FWTheme.typography.title,
										)
									}
								}
							}
						) { colorItem ->
							FWFieldText(
								onClick = {
									mEventColorEnum = colorItem.colorEnum
									if (mEventColorEnum == null) {
										// A null colorEnum is the default entry. In that case
										// mChosenColor is left unchanged and only the flag records
										// the choice.
										isDefaultColorChosenByUser = true
									} else {
										isDefaultColorChosenByUser = false
										mChosenColor = mEventColorEnum!!.cc
									}
									applyEventColor()
									viewModel.showEventColorBottomSheet(false)
								},
								leadingContent = {
									Box(
										modifier = Modifier
											.size(20.dp)
											.clip(RoundedCornerShape(4.dp))
											.background(ComposeColor(Color.parseColor(colorItem.colorEnum?.cc ?: defaultLabelColor)))
											.border(2.dp, FWTheme.colors.fwScrim08, RoundedCornerShape(4.dp))
									) {}
								},
								trailingContent = {
									val isSelected = colorItem.colorEnum == null && mEventColorEnum == null ||
										colorItem.colorEnum != null && colorItem.colorEnum == mEventColorEnum
									CircularCheckBox(
										checked = isSelected,
										onCheckedChange = {
											mEventColorEnum = colorItem.colorEnum
											if (mEventColorEnum == null) {
												// This branch repeats the row's onClick handler, so
												// the row and its checkbox select the same way.
												isDefaultColorChosenByUser = true
											} else {
												isDefaultColorChosenByUser = false
												mChosenColor = mEventColorEnum!!.cc
											}
											applyEventColor()
											viewModel.showEventColorBottomSheet(false)
										}
									)
								}
							) {
								// Only the default entry has no colorEnum, so it takes the generic
								// "default" label instead of a computed name.
								val colorName = if (colorItem.colorEnum != null) {
									calculateColorName(thiz, colorItem)
								} else {
									stringResource(R.string.common_default)
								}
								Text(
									text = colorName,
									color = FWTheme.colors.textPrimary,
									fontSize = 18.sp,
								)
							}
						}
					}
				}
			}
		}

		// mDuplicate is read with !!, so it must be set before this point whenever
		// mEventMasterMetaId is non-null.
		if (mEventMasterMetaId != null && !mDuplicate!!) {
			// it's an update!
			supportActionBar!!.setTitle(R.string.event_edit_update_an_event)
		}

		KeyboardUtil.setKeyboardVisibilityListener(thiz) { keyboardVisible: Boolean -> mKeyboardVisible = keyboardVisible }
		// Returning false leaves the touch unconsumed, so views under the mask still receive it.
		mBinding.maskHideKeyboard.setOnTouchListener { v: View?, event: MotionEvent? ->
			if (event!!.action == MotionEvent.ACTION_DOWN && mKeyboardVisible) {
				// hide the keyboard when the mask is touched
				KeyboardUtil.hideKeyboard(thiz)
			}
			// let the event go on
			false
		}

		mBinding.contentFiler.setOnClickListener {
			val acctInfo: AccountStateBean = mAccountStateBean!!
			val premium = acctInfo.premium
			// The attachment opens only for the two premium flags; every other account gets the
			// premium prompt for FILER.
			if (premium.isFWPremiumPopup || premium.isDTelecomPremium) {
				// Media from the filer takes priority. Without it pickedMedia is shown and must be
				// non-null, or !! throws.
				if (mediaFromFiler == null) {
					MediaDetailsDialog(pickedMedia!!) { clearEventMedia() }.show(supportFragmentManager, "showMedia")
				} else {
					MediaDetailsDialog(mediaFromFiler!!) { clearEventMedia() }.show(supportFragmentManager, "showIMedia")
				}
			} else {
				suggestPremium(Features.Feature.FILER)
			}
		}

		// Suggestion list
		mBinding.recyclerSuggestions.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
		suggestionAdapter = CalendarEventSuggestionsAdapter { item ->
			try {
				// The prefill edits the deserialized result held in mEvent, not the suggestion
				// item itself. If the round trip throws IOException, the whole prefill is skipped
				// and the form is left unchanged.
				mEvent = SerializationUtil.deserialize(SerializationUtil.serialize(item)) as IEvent
				// Clearing the id means the prefilled event has no metaId of its own; the
				// suggestion's id is not carried over.
				mEvent!!.metaId = null
				val duration = getSuggestionEventDuration(mEvent!!)
				val tempCal = Calendar.getInstance()
				tempCal.time = getSuggestionEventStartDate(mEvent!!)
				// Only the hour and minute come from the suggestion; the day the user already
				// chose stays. A start of 14 March 09:00 with a suggestion at 18:30 on 2 February
				// becomes 14 March 18:30.
				mEventStartDate!![Calendar.HOUR_OF_DAY] = tempCal[Calendar.HOUR_OF_DAY]
				mEventStartDate!![Calendar.MINUTE] = tempCal[Calendar.MINUTE]
				mEvent!!.startDate = mEventStartDate!!.time
				// The end is rebuilt from the new start plus the suggestion's length, so the
				// length is kept. A 90 minute suggestion moved to 18:30 ends at 20:00.
				mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + duration
				if (mEvent!!.allDay) {
					setAllDay()
				}
				// The start is written again here so that it reflects any change setAllDay made to
				// mEventStartDate.
				mEvent!!.startDate = mEventStartDate!!.time
				mEvent!!.endDate = mEventEndDate!!.time
				Log.i("A mEventStartDate %s mEventEndDate %s/ %s", mEventStartDate!!.time, mEventEndDate!!.time, mEvent!!.endDate)
				// Recurrence, place and privacy are not carried over from the suggestion.
				// mDuplicate then marks the form as a new copy before onDataLoaded redraws it.
				mEvent!!.recurrencyDescriptor = null
				mEventWhere = null
				onClearPlaceClick(mBinding.btnPlaceClear)
				mEvent!!.isPrivate = false
				mDuplicate = true
				hideDatepickerOnDuplication = true
				onDataLoaded()
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}

		mBinding.recyclerSuggestions.adapter = suggestionAdapter

		setContentView(mBinding.root)

		// [validator]
		mValidators = Validators.newValidators()
		mValidators!!.addNotEmptyValidator(mBinding.edtTitle)
		mValidators!!.addListener(this)

		mValidators!!.addListener(this)
		// [/validator]

		mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				mSomethingHasBeenChanged = true
			}

			override fun afterTextChanged(s: Editable?) {
				// Title suggestions are offered only when creating an event, never when editing an
				// event or one of its occurrences.
				if (mEventMasterMetaId != null || mEventOccurenceMetaId != null) {
					return
				}

				// An empty or null title empties the suggestion list instead of matching every
				// event.
				if (s == null || s.isEmpty()) {
					suggestionAdapter!!.setItems(java.util.ArrayList<EventSuggestionModel>())
				} else {
					// The title is lowercased with the default locale before it is matched against
					// the suggestions.
					val lowercase = s.toString().lowercase(Locale.getDefault())
					val matchingSuggestions = getMatchinSuggestions(eventsForSuggestions, lowercase)
					suggestionAdapter!!.setItems(matchingSuggestions.filterNotNull())
				}
			}
		})

		//edittext request focus
		mBinding.edtTitle.postDelayed({
			// mDuplicate!! is only reached when both ids are null. The keyboard opens by itself
			// only for a brand new event; the 500 ms delay lets the layout settle first.
			if (mEventMasterMetaId == null && mEventOccurenceMetaId == null && !mDuplicate!!) {
				mBinding.edtTitle.isFocusableInTouchMode = true
				mBinding.edtTitle.isFocusable = true
				KeyboardUtil.showKeyboard(mBinding.edtTitle)
			} else {
				KeyboardUtil.hideKeyboard(this)
			}
		}, 500)

		// A tap makes the title focusable again and reopens the keyboard, including when it was
		// hidden at start.
		mBinding.edtTitle.setOnClickListener {
			mBinding.edtTitle.isFocusableInTouchMode = true
			mBinding.edtTitle.isFocusable = true
			KeyboardUtil.showKeyboard(mBinding.edtTitle)
		}

		mBinding.edtTitle.setTextColor(ContextCompat.getColor(thiz, R.color.fwTextPrimary))
		// Changes to these fields count toward mSomethingHasBeenChanged just as title edits do.
		mBinding.edtDescription.addTextChangedListener(mTextChangedListener)
		mBinding.txtVisibleBy.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventReminder.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventSecondReminder.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventThirdReminder.addTextChangedListener(mTextChangedListener)
		mBinding.txtRecurrencyEndDate.addTextChangedListener(mTextChangedListener)
		mBinding.txtRecurrency.addTextChangedListener(mTextChangedListener)
		mBinding.txtPlacePicker.addTextChangedListener(mTextChangedListener)
		mBinding.txtAttendeeList.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventColor.addTextChangedListener(mTextChangedListener)
		mBinding.pictureClose.setOnClickListener {
			clearEventMedia()
		}
		//Take new picture icon clicked
		mBinding.imgPicture.setOnClickListener { v: View? ->
			MaterialAlertDialogBuilder(thiz)
				.setCancelable(true)
				.setItems(R.array.task_new_picture_options) { dialog: DialogInterface?, _: Int ->
					dialog!!.dismiss()
				}
				.show()
		}

		//Choose Timezone for event
		mBinding.conTimezone.setOnClickListener { v ->
			TimezoneListDialog {
				// The stored dates stay the same instant; they are redrawn in the newly chosen
				// zone.
				mEventTimeZone = it
				updateDates()
				showEventTimeZone()
			}.show(supportFragmentManager, "timezone")
		}
	}
}
