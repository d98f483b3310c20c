package com.draladex.app.event.edit

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.event.EventOccurrence
import com.draladex.databinding.EventEditBinding
import com.draladex.util.DateTimeUtil
import com.draladex.util.IntentUtil
import com.draladex.util.IoUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.tools.recur.HasRecurrencyExceptionHelper
import com.dranero.tools.recur.IHasRecurrency
import com.dranero.tools.recur.IHasRecurrencyException
import com.dranero.tools.recur.RecurToolFactory
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.TimeZone

/**
 * Edit an [IEvent] for real, or not!
 *
 */
@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(),
    RecurrenceOptionsDialog.OnDialogSelectorListener {
    private var mEvent: IEvent? = null
    private var mCountOccurrences = 0
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    private var mEventMasterMetaId: MetaId? = null
    private var mEventOccurenceMetaId: MetaId? = null
    private var mEventReminder: CustomReminderBean? = null
    private var mEventSecondReminder: CustomReminderBean? = null
    private var mEventThirdReminder: CustomReminderBean? = null
    private var mEventTimeZone: TimeZone? = null
    private var mPlaceId: MetaId? = null
    private var mDuplicate: Boolean? = null
    private var mEventColorEnum: ColorBean? = null
    var mEventColor: String? = null
    var mEventWhere: String? = null
    lateinit var mBinding: EventEditBinding
    private var isPrivate = false
    private var isToAll = false
    private var mRecurrenceEndDate: Calendar? = null
    private var mNewPhotoOrVideoUri: Uri? = null
    val mAssigneeAccountIdList = ArrayList<Long>()

    private lateinit var mRequestCameraPhoto: ActivityResultLauncher<Intent>

    private fun launchAttachFromCamera() {
        val photoFile = IoUtil.newPictureFile(this@EventEditActivity)
        // The file URI is kept for later use, while the camera app gets a FileProvider content
        // URI. Nothing is launched when no file could be created.
        mNewPhotoOrVideoUri = if (photoFile != null) Uri.fromFile(photoFile) else null
        if (photoFile != null) {
            val photoURI = FileProvider.getUriForFile(
                this@EventEditActivity,
                applicationContext.packageName + ".file.provider",
                photoFile
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoURI
            )
            // Launch only if some app can handle the capture intent. Otherwise the user gets a
            // toast.
            val isIntentSafe = IntentUtil.isCallable(this, intent)
            if (isIntentSafe) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                mRequestCameraPhoto.launch(intent)
            } else {
                longToast(R.string.imagePicker_cannotFindCameraAppToast)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The camera is relaunched only when STORAGE was granted, and other request codes are
            // ignored.
            RC_READ_EXTERNAL_PERMISSION_ATTACH_PHOTO_OR_VIDEO -> if (PermissionManager.checkPermission(
                    this,
                    FWPermission.STORAGE
                )
            ) {
                launchAttachFromCamera()
            }
        }
    }

    override fun onSave() {
        // Dates are checked first, so an invalid end date returns before the recurrence bean is
        // changed.
        if (isEndDateInvalid()) {
            //just show a error toast
            longToast(R.string.task_edit_invalidEndDateToast)
            return
        }
        //Manage Recurrence
        if (mEventRecurrency != null) {
            // A non-zero occurrence count wins over the end date, and exactly one of endOccurence
            // or endDate stays set. Zero means the rule ends by date, and an empty FizDate is used
            // when no end date was picked.
            if (mCountOccurrences != 0) {
                mEventRecurrency!!.endOccurence = mCountOccurrences
                mEventRecurrency!!.endDate = null
            } else {
                mEventRecurrency!!.setEndDate(if (mRecurrenceEndDate != null) mRecurrenceEndDate!!.time else FizDate.generateEmptyDate())
                mEventRecurrency!!.endOccurence = null
            }
            if (isRecurrenceRuleInvalid()) {
                return
            }
        }

        // For an occurrence of a recurring event, ask which occurrences the change applies to
        if (mEvent != null) {
            // mDuplicate must be set before saving an existing recurring event, or the non-null
            // assertion throws.
            if (mEvent!!.recurrencyDescriptor != null && !mDuplicate!!) {
                // The option dialog only applies to a recurring master with an occurrence id that
                // has content. All other cases fall through to a plain save.
                if (mEventMasterMetaId != null && mEvent!!.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE && mEventOccurenceMetaId != null && mEventOccurenceMetaId!!.metaContent != null) {
                    val recurToolFactory: HasRecurrencyExceptionHelper =
                        RecurToolFactory.getHasRecurrencyExceptionHelper()
                    val idx = recurToolFactory.getOccurenceIdx(mEventOccurenceMetaId)
                    val event = buildValueForServer(mEventRecurrency)
                    // Options are computed against the master event, so for an EventOccurrence its
                    // originalEvent is passed instead of the occurrence itself.
                    var listOfOptions = recurToolFactory.listUpdateOption(
                        idx,
                        event as IHasRecurrency,
                        (if (mEvent is EventOccurrence) (mEvent as EventOccurrence).originalEvent else mEvent) as IHasRecurrencyException,
                        TimeZone.getDefault()
                    )
                    // With more than one option the user picks in a dialog, and the choice comes
                    // back through this activity as the listener. A single option is used
                    // directly, and an empty list saves with no option.
                    if (listOfOptions.size > 1) {
                        val result =
                            arrayOfNulls<CharSequence>(listOfOptions.size)
                        val resultBox =
                            arrayOfNulls<CharSequence>(listOfOptions.size)

                        var i = 0
                        for (recurrencyActionOptionEnum in listOfOptions) {
                            // resultBox holds the enum names and result holds the localized labels
                            // at the same index. Any name other than OnlyAfter or OnlyOne is
                            // labeled as "all".
                            resultBox[i] = recurrencyActionOptionEnum.name
                            result[i] = if ("OnlyAfter" == recurrencyActionOptionEnum.name) {
                                resources.getString(R.string.recurrencyActionOptionEnum_onlyAfter)
                            } else if ("OnlyOne" == recurrencyActionOptionEnum.name) {
                                resources.getString(R.string.recurrencyActionOptionEnum_onlyOne)
                            } else {
                                resources.getString(R.string.recurrencyActionOptionEnum_all)
                            }
                            i++
                        }
                        RecurrenceOptionsDialog.newInstance(
                            resultBox,
                            result,
                            resources.getString(R.string.recurrency_options_edit_title),
                            ResourcesCompat.getColor(
                                resources,
                                R.color.common_primary,
                                null
                            ),
                            this
                        ).show(supportFragmentManager, RecurrenceOptionsDialog.TAG)
                    } else if (!listOfOptions.isEmpty()) {
                        continueSaving(listOfOptions[0])
                    } else {
                        continueSaving(null)
                    }
                    // Return here so continueSaving is not called a second time below.
                    return
                }
            }
        }
        continueSaving(null)
    }

    private fun buildValueForServer(recurrency: RecurrencyDescriptor?): EventInputBean {
        val bean = EventInputBean()

        //Title
        bean.text = mBinding.edtTitle.text.toString().trim { it <= ' ' }
        bean.description = mBinding.edtDescription.text.toString().trim { it <= ' ' }
        bean.timeZone = mEventTimeZone
        // The zone is set on the calendars themselves, falling back to the device default, before
        // their fields are changed and read.
        if (mEventTimeZone != null) {
            mEventStartDate!!.timeZone = mEventTimeZone
            mEventEndDate!!.timeZone = mEventTimeZone
        } else {
            mEventStartDate!!.timeZone = TimeZone.getDefault()
            mEventEndDate!!.timeZone = TimeZone.getDefault()
        }
        bean.timeZone = mEventTimeZone
        //Reset milli sec
        mEventStartDate!![Calendar.MILLISECOND] = 0
        //Reset milli sec
        mEventEndDate!![Calendar.MILLISECOND] = 0

        //All Gigantic day ?
        val allDay = mBinding.swiAllDay.isChecked
        val startTime = mEventStartDate!!.time
        val endTime = mEventEndDate!!.time
        // For all-day events the start and end are translated to GMT through DateTimeUtil, with
        // the flag telling start and end apart.
        if (allDay) {
            val cal1: Long =
                DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(startTime, true)
            bean.startDate = Date(cal1)
            val cal2: Long =
                DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(endTime, false)
            bean.endDate = Date(cal2)
        } else {
            bean.startDate = startTime
            bean.endDate = endTime
        }
        bean.recurrencyDescriptor = recurrency
        bean.isAllDay = allDay
        mEventWhere = mBinding.txtPlacePicker.text.toString()
        if (TextUtils.isEmpty(mEventWhere)) {
            mEventWhere = ""
            mPlaceId = null
        }
        // placeId is never sent as null. No place becomes MetaId.$EMPTY, and blank place text also
        // drops any earlier id.
        if (mPlaceId == null) {
            mPlaceId = MetaId.`$EMPTY`
        }
        bean.placeId = mPlaceId
        bean.where = mEventWhere

        //Reminder
        if (mEventReminder != null || this.mEventSecondReminder != null) {
            val reminderList = ArrayList<CustomReminderBean>()
            if (this.mEventReminder != null) {
                reminderList.add(this.mEventReminder!!)
            }
            if (this.mEventSecondReminder != null) {
                reminderList.add(this.mEventSecondReminder!!)
            }
            if (this.mEventThirdReminder != null) {
                reminderList.add(this.mEventThirdReminder!!)
            }
            bean.setReminderList(reminderList)
        }

        //Attendees
        val beanl = if (!isToAll) {
            val attendeeList: MutableList<AttendeeBean> =
                ArrayList(mAssigneeAccountIdList.size)
            for (accountI in mAssigneeAccountIdList) {
                val abean = AttendeeBean()
                abean.accountId = accountI
                attendeeList.add(abean)
            }
            ArrayList(attendeeList)
        } else {
            null
        }
        val beanList = if (beanl != null) {
            HashSet(beanl)
        } else {
            null
        }
        bean.attendee = beanList
        bean.isToAll = isToAll
        bean.isPrivate = isPrivate
        // Without a chosen ColorBean, the literal "$empty" is sent instead of mEventColor.
        bean.color = if (mEventColorEnum != null) mEventColor else "\$empty"
        return bean
    }

    companion object {
        /**
         * This must match the request code used when asking for the permission.
         */
        const val RC_READ_EXTERNAL_PERMISSION_ATTACH_PHOTO_OR_VIDEO = 945
    }
}
