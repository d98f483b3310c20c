package com.draladex.app.event.edit

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog.GenericMenuDialogItem
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.privacy.EventPrivacyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.app.premium.Features
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.databinding.EventEditBinding
import com.draladex.util.EventUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class EventEditActivity
    : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
    lateinit var mBinding: EventEditBinding

    private lateinit var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    var pickedMedia: Media? = null
    private var mediaFromFiler: IMedia? = null

    private var mEvent: IEvent? = null
    private var isPrivate = false
    var mEventColor: String? = null
    var mEventWhere: String? = null
    private var mPlaceId: MetaId? = null
    private var mEventReminder: CustomReminderBean? = null
    private var mEventSecondReminder: CustomReminderBean? = null
    private var mEventThirdReminder: CustomReminderBean? = null
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mEventStartDate: Calendar? = null

    // Recurrence data
    private var mRecurrenceEndDate: Calendar? = null
    private var mCountOccurrences = 0

    private var mCalendarFirstDayOfWeek = 0
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    private var mMediaQuota: MediaQuota? = null

    // GUI Components
    var conPlace: View? = null


    fun onPickPlaceClick(v: View?) {
        val i = Intent(this, PlacePickActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_WHERE", mEventWhere)
        startActivityForResult(i, 0)
    }


    fun onClearReminderClick(v: View?) {
        // Clearing the first reminder promotes the second reminder into the first slot, so filled
        // slots stay contiguous from the top. The second slot is then cleared the same way, which
        // in turn promotes the third.
        if (mEventSecondReminder != null && mEventSecondReminder!!.reminderType !== ReminderTypeEnum.NONE) {
            mEventReminder = mEventSecondReminder
            mBinding.txtEventReminder.setText(mEventReminder!!.reminderLabel)
            mBinding.btnReminderClear.visibility = View.VISIBLE
            // Simulate second reminder deletion too
            onClearSecondReminderClick(mBinding.btnSecondReminderClear)
        } else {
            // With no second reminder to promote, the first slot gets an empty bean instead of
            // null, built with the current all-day state. The second reminder row is hidden, since
            // it cannot be filled while the first is empty.
            mEventReminder = CustomReminderBean(null, true, this@EventEditActivity, false, mBinding.swiAllDay.isChecked)
            mBinding.txtEventReminder.setText(null)
            mBinding.btnReminderClear.visibility = View.GONE
            mBinding.txtEventSecondReminder.visibility = View.GONE
        }
    }

    fun onClearSecondReminderClick(view: View?) {
        // Same cascade as the first slot: the third reminder moves up, then the third slot is
        // cleared.
        if (mEventThirdReminder != null && mEventThirdReminder!!.reminderType !== ReminderTypeEnum.NONE) {
            mEventSecondReminder = mEventThirdReminder
            mBinding.txtEventSecondReminder.setText(mEventSecondReminder!!.reminderLabel)
            mBinding.btnSecondReminderClear.visibility = View.VISIBLE
            onClearThirdReminderClick(mBinding.btnThirdReminderClear)
        } else {
            // Unlike the first slot, the second becomes null. The third row is hidden because it
            // needs a second reminder above it.
            mEventSecondReminder = null
            mBinding.txtEventSecondReminder.setText(null)
            mBinding.btnSecondReminderClear.visibility = View.GONE
            mBinding.txtEventThirdReminder.visibility = View.GONE
        }
    }

    fun onClearThirdReminderClick(view: View?) {
        mEventThirdReminder = null
        mBinding.txtEventThirdReminder.setText(null)
        mBinding.btnThirdReminderClear.visibility = View.GONE
    }

    fun onClearPlaceClick(v: View?) {
        mPlaceId = null
        mEventWhere = null
        mBinding.txtPlacePicker.setText(null)
        mBinding.txtPlaceAddress.setText(null)
        mBinding.txtPlaceAddress.visibility = View.GONE
        mBinding.btnPlaceClear.visibility = View.GONE
        if (conPlace != null) {
            conPlace!!.visibility = View.GONE
        }
    }

    fun onPrivacySelectorClick(v: View?) {
        val i = Intent(this, EventPrivacyActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_IS_PRIVATE", isPrivate)
        startActivityForResult(i, 7)
    }

    fun onColorSelectorClick(v: View?) {
        viewModel.showEventColorBottomSheet(true)
    }

    fun onReminderClick(v: View?) {
        val i = Intent(thiz, ReminderActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        // EVENT_REMINDER is the slot being edited; EXISTING_REMINDER1/2 carry the other two slots,
        // in slot order. Request codes 2, 5 and 8 tell the three reminder slots' results apart.
        i.putExtra("EVENT_REMINDER", mEventReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER1", mEventSecondReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER2", mEventThirdReminder as Serializable?)
        i.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked)
        startActivityForResult(i, 2)
    }

    fun onSecondReminderClick(v: View?) {
        val i = Intent(thiz, ReminderActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra(
            "EVENT_REMINDER",
            mEventSecondReminder as Serializable?
        )
        i.putExtra("EVENT_EXISTING_REMINDER1", mEventReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER2", mEventThirdReminder as Serializable?)
        i.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked)
        startActivityForResult(i, 5)
    }

    fun onThirdReminderClick(v: View?) {
        val i = Intent(thiz, ReminderActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_REMINDER", mEventThirdReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER1", mEventReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER2", mEventSecondReminder as Serializable?)
        i.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked)
        startActivityForResult(i, 8)
    }

    fun onRecurrencyClick(v: View?) {
        val i = Intent(thiz, RecurrencyActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_RECURRENCY", mEventRecurrency as Serializable?)
        // Throws if no start date has been set yet.
        i.putExtra("EVENT_START_DATE", mEventStartDate!!.getTime() as Serializable)
        i.putExtra(EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        startActivityForResult(i, 3)
    }

    fun onRecurrencyEndDateClicked(v: View?) {
        val activity = Intent(thiz, EndRecurrencyActivity::class.java)
        activity.putExtra("EVENT_COLOR", mEventColor)
        activity.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate as Serializable?)
        // get start date with local time-zone if it is an allday event
        val startDate: Date =
            if (mEvent == null) mEventStartDate!!.time else EventUtil.getStartDateWithLocalTZForAllDayEvents(
                mEvent!!
            )
        activity.putExtra("EVENT_START_DATE", startDate as Serializable)
        // The end date and the occurrence count are both passed, so the end screen opens on
        // whichever limit is current.
        activity.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
        activity.putExtra(EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        startActivityForResult(activity, 4)
    }

    fun onPhotoPickerClicked(v: View?) {
        // Without a loaded quota the attachment menu never opens.
        if (mMediaQuota != null) {
            OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(
                mMediaQuota!!,
                mLoggedAccount,
                mAccountStateBean
            ) {
                // Throws if the account state has not been loaded by the time the menu is built.
                val isPremium = mAccountStateBean!!.premium.isFWPremiumPopup || mAccountStateBean!!.premium.isDTelecomPremium

                // open a choice dialog to attach some media
                val items = listOf(
                    GenericMenuDialogItem(
                        R.string.files_upload_options_media_library,
                        R.drawable.ic_photo_album,
                        null,
                        null,
                        null
                    ) {
                        pickVisualMediaActivityResultLauncher.launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                                .build()
                        )
                    },
                    GenericMenuDialogItem(
                        R.string.files_upload_options_use_camera,
                        R.drawable.ic_camera,
                        null,
                        null,
                        null
                    ) {
                        // Check storage permission
                        if (!PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                            // Without storage permission only the request (code 945) is made. The
                            // camera is not launched from this tap, so the user must choose the
                            // option again after granting.
                            PermissionManager.askPermissionAndroid(
                                thiz,
                                FWPermission.STORAGE,
                                945
                            )
                        } else {
                            launchAttachFromCamera()
                        }
                    },
                    GenericMenuDialogItem(
                        R.string.files_attach_document,
                        R.drawable.ic_folder,
                        if (isPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if(isPremium) null else R.color.premium_feature_color
                    ) {
                        // Filer attachments need premium; non-premium users see the premium tag
                        // and an upsell instead.
                        if(!isPremium){
                            suggestPremium(Features.Feature.FILER)
                        }
                        else{
                            FilerSelectorDialog(
                                "Select file",
                                "Select",
                                false,
                                null
                            ) { list ->
                                if (list.size > 0) {
                                    // A filer pick replaces any media chosen from the gallery or
                                    // camera, so only one source is kept.
                                    pickedMedia = null
                                    // Only the first selection is used; an empty list changes
                                    // nothing.
                                    val item = list[0]
                                    if(item is FileManagerFolderItemViewModel.FileManagerFileViewModel){
                                        try {
                                            // A missing live data, a null value or a null entry
                                            // all end in a NullPointerException, caught below.
                                            // That leaves no filer media attached.
                                            val entry = item.writeBackLiveData!!.value?.entry
                                            mediaFromFiler = entry?.`val` as IMedia
                                        } catch (e: NullPointerException) {
                                            mediaFromFiler = null
                                        }
                                    }
                                    showEventMedia()
                                }
                            }.show(supportFragmentManager, "file")
                        }
                    },

                    GenericMenuDialogItem(
                        R.string.files_attach_file,
                        R.drawable.ic_upload_file,
                        if (isPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if(!isPremium) R.color.premium_feature_color else null
                    ) {
                        if(!isPremium){
                            suggestPremium(Features.Feature.FILER)
                        }
                        else{
                            // Opens the system document picker for a single file of any MIME type.
                            // The result comes back under request code 6.
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.type = "*/*"
                            startActivityForResult(intent, 6)
                        }
                    }
                )

                // Construct and shows bottom sheet
                GenericBottomSheetMenuDialog(getString(R.string.common_add_attachment), items.filterNotNull())
                    .show(supportFragmentManager, "attachement")
            }
        }
    }
    companion object {
        @JvmField
        val EXTRA_FIRST_DAY_OF_WEEK = "EXTRA_FIRST_DAY_OF_WEEK"
    }
}
