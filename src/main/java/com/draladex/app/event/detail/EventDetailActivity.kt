package com.draladex.app.event.detail

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_ABBREV_ALL
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_TIME
import android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.databinding.EventDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.DateTimeUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.EventUtil
import com.draladex.util.IntentUtil
import com.draladex.util.PictureUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.IMediaContent
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.wall.MoodEnum
import com.dranero.fiz.core.future.IFutureCallback
import com.dranero.tools.recur.IHasRecurrencyException
import com.dranero.tools.recur.RecurToolFactory
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SortedSet
import java.util.TimeZone

/**
 * Detail of a calendar event: text, dates (also in the event's own time zone), recurrence,
 * assignees, privacy, color, calendar, reminders, place, picture or file, description; comments
 * and moods come from [CommentableDetailActivity]. From the menu: edit, duplicate and delete (with
 * the recurrence scope for a recurring event).
 *
 * Extras: the event id (IntentUtil.setId), [EXTRA_EVENT_OCCURRENCE_METAID] for one occurrence of a
 * recurring event, [EXTRA_EVENT_CALENDAR_ID], [EXTRA_EVENT_FAMILYID].
 */
class EventDetailActivity : CommentableDetailActivity<IEvent>(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    private lateinit var mBinding: EventDetailBinding
    private var mEventOccurenceMetaId: MetaId? = null
    private var mCalendarId: MetaId? = null
    private var mFamilyId: String? = null
    private var mCalendar: CalendarBean? = null
    private var mAdminRight: FamilyAdminRightEnum? = null

    /** The displayed event: the occurrence named by the extras for a recurring event. */
    private var mEvent: IEvent? = null

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // The result is OK from the start, so leaving with back still tells the caller to refresh.
        setResult(Activity.RESULT_OK, intent)
        mEventOccurenceMetaId = intent.getSerializableExtra(EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mCalendarId = intent.getSerializableExtra(EXTRA_EVENT_CALENDAR_ID) as MetaId?
        mFamilyId = intent.getStringExtra(EXTRA_EVENT_FAMILYID)
            ?: IntentUtil.getFamilyScope(intent)
            ?: MultiFamilyManager.get().familyScope
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.event_detail)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.common_details)
        // Opening the page clears any notification of this event.
        metaId?.let { NotificationManager.clearNotification(this, NotificationManager.NotificationKind.EVENT, it.toString()) }
        super.onInitViews(savedInstanceState)
    }

    override fun retrieveObject(dataAccess: DataAccess, request: CacheRequest, cacheControl: CacheControl): CacheResult<IEvent> {
        // The calendar list and the admin right ride on the same request as the event.
        val flCalendars: CacheResult<CalendarGroupBean> = dataAccess.getCalendarList(request, cacheControl, mFamilyId)
        val flRights: CacheResult<FamilyAdminRightEnum> = dataAccess.getLoggedAdminRight(request, cacheControl, mFamilyId)
        var flEvent: CacheResult<IEvent>? = null
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                mAdminRight = flRights.current
                val calendars = flCalendars.current
                mCalendar = calendars?.let { group ->
                    group.all.orEmpty().firstOrNull { it.metaId == (mCalendarId ?: flEvent?.current?.calendarId) }
                }
            }

            override fun onException(e: Exception) {}
        })
        return dataAccess.getEvent(request, cacheControl, metaId, mFamilyId, mCalendarId).also { flEvent = it }
    }

    override fun onDataLoaded() {
        val master = `object`
        // A recurring event is shown as the occurrence named by the extras.
        mEvent = if (master != null && mEventOccurenceMetaId?.metaContent != null
            && master.recurrencyDescriptor?.recurrency != null && master.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE
        ) {
            EventManager.get().getOccurrenceEvent(master, mEventOccurenceMetaId!!) ?: master
        } else {
            master
        }
        super.onDataLoaded()
    }

    override fun populateDetails() {
        val event = mEvent ?: return
        mBinding.calendar = mCalendar
        mBinding.isOtherFamilyCalendar = mCalendar != null && !mCalendar!!.isMine
        mBinding.executePendingBindings()

        // Color of the event, from its assignees, the family and the calendar
        val colorString = EventUtil.getInstance().calculateEventColor(this, event, ArrayList(event.attendeeIds ?: emptySet()), family, mCalendar)
        val customColor = Color.parseColor(EventUtil.getInstance().curateHexColor(this, colorString))
        supportActionBar?.setBackgroundDrawable(ColorDrawable(customColor))
        setSystemBarsColor(customColor, Color.TRANSPARENT)

        if (event.colorInfo == null) {
            mBinding.conColor.visibility = GONE
        } else {
            mBinding.conColor.visibility = VISIBLE
            mBinding.txtEventColor.text = event.colorInfo.name
                ?: EventUtil.getInstance().getColorNameFromEnum(this, event.colorInfo.colorSystem)
            (mBinding.imgEventColor.background as? GradientDrawable)?.setColor(customColor)
        }

        mBinding.txtText.text = event.text ?: getString(R.string.event_no_title)
        mBinding.txtStartDate.text = StringUtil.capitalizeFirstLetter(formatDates(event, null))

        // Dates in the event's own time zone, when it differs from the device's
        val eventTz = event.timeZone
        if (!event.allDay && eventTz != null && eventTz.getOffset(event.startDate.time) != TimeZone.getDefault().getOffset(event.startDate.time)) {
            mBinding.conTimeInTimezone.visibility = VISIBLE
            mBinding.conZoneInTimezone.visibility = VISIBLE
            mBinding.txtStartDateInTimezone.text = StringUtil.capitalizeFirstLetter(formatDates(event, eventTz))
            mBinding.txtZoneInTimezone.text = eventTz.getDisplayName(false, TimeZone.LONG, Locale.getDefault())
            mBinding.txtZoneLocal.text = TimeZone.getDefault().getDisplayName(false, TimeZone.LONG, Locale.getDefault())
            mBinding.txtZoneLocal.visibility = VISIBLE
        } else {
            mBinding.conTimeInTimezone.visibility = GONE
            mBinding.conZoneInTimezone.visibility = GONE
            mBinding.txtZoneLocal.visibility = GONE
        }

        populateRecurrence(event)

        // Assignees
        val fam = family
        if (event.isToAll || event.attendeeIds.isNullOrEmpty() || fam == null) {
            mBinding.conAssigneesBlock.visibility = if (event.isToAll) VISIBLE else GONE
            mBinding.txtAssignees.text = getString(R.string.common_assignee_all)
        } else {
            mBinding.conAssigneesBlock.visibility = VISIBLE
            mBinding.txtAssignees.text = event.attendeeIds
                .mapNotNull { fam.getExtendedFamilyMember(it)?.firstName }
                .joinToString(", ")
        }
        mBinding.txtPrivate.visibility = if (event.isPrivate) VISIBLE else GONE

        // Reminders
        val reminders = event.reminderList
        if (reminders.isNullOrEmpty()) {
            mBinding.conReminder.visibility = GONE
        } else {
            mBinding.conReminder.visibility = VISIBLE
            mBinding.txtReminder.text = reminders.joinToString("\n") {
                CustomReminderBean(it, false, this, false, false).reminderLabel ?: ""
            }
        }

        // Place: a free-text place only (a linked place shows its name)
        if (!TextUtils.isEmpty(event.where)) {
            mBinding.conPlace.visibility = VISIBLE
            mBinding.txtPlaceTitle.text = event.where
            mBinding.txtPlaceAddress.visibility = GONE
        } else {
            mBinding.conPlace.visibility = GONE
        }

        // Description
        mBinding.conDescriptionLink.visibility = GONE
        if (TextUtils.isEmpty(event.description)) {
            mBinding.conDescription.visibility = GONE
        } else {
            mBinding.conDescription.visibility = VISIBLE
            mBinding.txtDescription.text = event.description
        }

        // Imported by e-mail (AI inbox)
        mBinding.conImportedEvent.visibility = if (event.externalImportId != null) VISIBLE else GONE

        showEventMedia(event)
        // The file itself is opened from the family documents (FilerActivity).
        mBinding.contentFiler.setOnClickListener {
            if (!event.medias.isNullOrEmpty()) {
                startActivity(Intent(this, FilerActivity::class.java))
            }
        }
    }

    /**
     * "date", "date, start – end" or "start date – end date" of the event, in [timeZone] (null:
     * the device's zone).
     */
    private fun formatDates(event: IEvent, timeZone: TimeZone?): String {
        val startDate: Date = if (timeZone == null) EventUtil.getStartDateWithLocalTZForAllDayEvents(event) else event.startDate
        val endDate: Date? = if (timeZone == null) EventUtil.getEndDateWithLocalTZForAllDayEvents(event) else event.endDate
        val tzId = timeZone?.id
        fun format(date: Date, flags: Int): String =
            if (tzId == null) DateUtils.formatDateTime(this, date.time, flags)
            else DateUtils.formatDateRange(this, java.util.Formatter(StringBuilder(), Locale.getDefault()), date.time, date.time, flags, tzId).toString()

        val dateFlags = FORMAT_SHOW_WEEKDAY or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR or FORMAT_ABBREV_ALL
        val isSameDay = endDate == null || DateTimeUtil.isSameDay(startDate.time, endDate.time, false)
        return if (event.allDay) {
            if (isSameDay) format(startDate, dateFlags)
            else getString(R.string.event_detail_txtDates_allDay, format(startDate, dateFlags), format(endDate!!, dateFlags))
        } else if (!isSameDay) {
            getString(R.string.event_detail_txtDates, format(startDate, dateFlags or FORMAT_SHOW_TIME), format(endDate!!, dateFlags or FORMAT_SHOW_TIME))
        } else {
            val timePart = if (endDate == null || startDate.time == endDate.time) {
                format(startDate, FORMAT_SHOW_TIME)
            } else {
                getString(R.string.event_detail_txtDates_duration, format(startDate, FORMAT_SHOW_TIME), format(endDate, FORMAT_SHOW_TIME))
            }
            getString(R.string.event_detail_txtDates_sameDay, format(startDate, dateFlags), timePart)
        }
    }

    private fun populateRecurrence(event: IEvent) {
        val recurrency = event.recurrencyDescriptor
        if (recurrency == null || recurrency.recurrency == null || recurrency.recurrency === RecurrencyEnum.NONE || recurrency.recurrency === RecurrencyEnum.SOMETHING_ELSE) {
            mBinding.conRepeat.visibility = GONE
            return
        }
        mBinding.conRepeat.visibility = VISIBLE
        var recurrenceLabel: String? = null
        if ((recurrency.byDay == null || recurrency.byDay.isBlank())
            && (recurrency.byMonthDay == null || "-1" == recurrency.byMonthDay)
            && (recurrency.interval == null || recurrency.interval == 1)
        ) {
            for (r in StandardRecurrenceEnum.values()) {
                if (r.rec === recurrency.recurrency && r.byMonthDay == recurrency.byMonthDay) {
                    recurrenceLabel = getString(r.label!!)
                }
            }
        }
        if (recurrenceLabel == null) {
            recurrenceLabel = CustomRecurrenceBean.composeCustomLabel(
                this, recurrency.recurrency, recurrency.interval, recurrency.byDay, null, recurrency.byMonthDay
            ) ?: getString(R.string.recurrence_one_time_only)
        }
        // Lowercased because the label is embedded inside a sentence.
        recurrenceLabel = recurrenceLabel.substring(0, 1).lowercase(Locale.getDefault()) + recurrenceLabel.substring(1)
        var txtDetails = getString(R.string.event_detail_txtRecurrency, recurrenceLabel)
        recurrency.endDate?.let { dateEnd ->
            val dateEndStr = DateUtils.formatDateTime(applicationContext, dateEnd.time, FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
            txtDetails = getString(R.string.event_detail_txtRecurrencyEnd, txtDetails, dateEndStr)
        }
        mBinding.txtRecurrence.text = txtDetails
    }

    /** Only the first media is shown: an image as a picture, any other file as a filer row. */
    private fun showEventMedia(event: IEvent) {
        mBinding.contentFiler.visibility = GONE
        mBinding.imgPicture.visibility = GONE
        val media = event.medias?.firstOrNull() ?: return
        val fileType = FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime((media as IMediaContent).mimeType)
        if (fileType == FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE) {
            PictureUtil.getPictureUrlStr(event)?.let { urlStr ->
                mBinding.imgPicture.visibility = VISIBLE
                GlideApp.with(this as FragmentActivity).load(Uri.parse(urlStr)).into(mBinding.imgPicture)
            }
        } else {
            val file = media as IMedia
            mBinding.contentFiler.visibility = VISIBLE
            mBinding.filerAttachementIcon.setImageResource(fileType.icon)
            mBinding.filerAttachementIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, fileType.defaultColor))
            mBinding.filerAttachementTitle.text = file.name
            if (file.dataSize != null) {
                mBinding.filerAttachementDescription.text = FilerActivity.formatSize(file.dataSize.toLong())
            }
        }
    }

    override fun getComments(): SortedSet<out IComment> = `object`.comments

    override fun getMoodMap(): Map<Long, Set<MoodEnum>> = `object`.moodMap

    override fun getObjectAccountId(): Long? = `object`.accountId

    /** Editable by its author's rights on it (editable flag) or by a family admin. */
    override fun isEditable(): Boolean =
        `object`?.editable == true || FamilyAdminRightEnum.isAdmin(mAdminRight)

    override fun getShowCopyButton(): Boolean = true

    override fun mustReloadAfterComment(): Boolean = true

    override fun onEdit() {
        val event = mEvent ?: return
        // Users flagged read-only get an "unauthorized" dialog instead of the editor.
        if (EnvironmentUtil.isUserReadOnly(this)) {
            AlertDialogFragment.newInstance(0)
                .message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok)
                .show(this)
            return
        }
        startActivityForResult(newEditIntent(event, false), REQUEST_EVENT_EDIT)
    }

    override fun onCopy() {
        val event = mEvent ?: return
        val intent = newEditIntent(event, true)
        // The editor answers this screen's caller, so this page can finish right away.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    private fun newEditIntent(event: IEvent, duplicate: Boolean): Intent {
        val intent = Intent(this, EventEditActivity::class.java)
        this.intent.extras?.let { intent.putExtras(it) }
        IntentUtil.setId(intent, `object`.metaId)
        if (mEventOccurenceMetaId != null) {
            intent.putExtra(EXTRA_EVENT_OCCURRENCE_METAID, mEventOccurenceMetaId)
        }
        intent.putExtra(EXTRA_EVENT_CALENDAR_ID, event.calendarId)
        intent.putExtra(EXTRA_EVENT_FAMILYID, mFamilyId)
        intent.putExtra(EXTRA_EVENT_DUPLICATE, duplicate)
        return intent
    }

    /**
     * Null when a recurrence is shown: onDelete then offers the recurrence choices.
     */
    override fun getDeleteConfirmDialogMessage(): CharSequence? =
        if (mBinding.conRepeat.visibility == VISIBLE) null else getText(R.string.event_detail_delete_confirm)

    override fun onDelete() {
        val master = `object`
        if (mBinding.conRepeat.visibility == VISIBLE && mEventOccurenceMetaId != null && master != null) {
            val helper = RecurToolFactory.getHasRecurrencyExceptionHelper()
            val occurenceIdx = helper.getOccurenceIdx(mEventOccurenceMetaId!!)
            val eventMaster: IEvent = if (master is EventOccurrence) master.originalEvent else master
            val actions = helper.listDeleteOption(occurenceIdx, eventMaster as IHasRecurrencyException, TimeZone.getDefault())
            if (actions.size > 1) {
                val items = arrayOfNulls<CharSequence>(actions.size)
                val itemsTranslations = arrayOfNulls<CharSequence>(actions.size)
                for ((i, a) in actions.withIndex()) {
                    items[i] = a!!.name
                    itemsTranslations[i] = when (a.name) {
                        "OnlyAfter" -> getString(R.string.recurrencyActionOptionEnum_onlyAfter)
                        "OnlyOne" -> getString(R.string.recurrencyActionOptionEnum_onlyOne)
                        else -> getString(R.string.recurrencyActionOptionEnum_all)
                    }
                }
                RecurrenceOptionsDialog.newInstance(
                    items,
                    itemsTranslations,
                    getString(R.string.recurrency_options_delete_title),
                    ResourcesCompat.getColor(resources, R.color.common_primary, null),
                    R.string.common_delete,
                    this
                ).show(supportFragmentManager, RecurrenceOptionsDialog.TAG)
                return
            }
        }
        continueDelete(null)
    }

    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum) {
        continueDelete(selectedOption)
    }

    private fun continueDelete(recurrencyActionOption: RecurrencyActionOptionEnum?) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val familyId = mFamilyId
        da.eventDelete(request, mEventOccurenceMetaId ?: `object`.metaId, recurrencyActionOption, mCalendarId ?: `object`.calendarId, familyId)
        if (recurrencyActionOption != null) {
            // a recurrence changed: the event list is reloaded
            da.getEventList(request, CacheControl.NETWORK, familyId, mCalendarId ?: `object`.calendarId)
        }
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                if (MultiFamilyManager.get().familyScope == familyId) {
                    SyncAdapter.requestCalendarSync(applicationContext, false)
                } else {
                    SyncAdapter.requestCalendarSync(applicationContext, familyId, false)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            // Failures are reported by the dialog's fail message.
            override fun onException(e: Exception) {}
        }
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.common_deleting)
            .messageSuccess(R.string.event_detail_delete_success)
            .messageFail(R.string.event_detail_delete_fail)
            .callback(callback, false)
            .finishOnSuccess(false)
            .build()
            .doIt(this, request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EVENT_EDIT) {
            // The editor's data is passed on as this screen's result.
            setResult(Activity.RESULT_OK, data)
            if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra(EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?)?.let { mEventOccurenceMetaId = it }
                requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
            }
        }
    }

    override fun getIconTextColor(): Int = R.color.common_white

    companion object {
        private const val PREFIX = "com.draladex.app.event.detail.EventDetailActivity."

        /** [MetaId] of the occurrence to show (recurring events). */
        const val EXTRA_EVENT_OCCURRENCE_METAID = PREFIX + "EXTRA_EVENT_OCCURRENCE_METAID"

        /** [MetaId] of the event's calendar. */
        const val EXTRA_EVENT_CALENDAR_ID = PREFIX + "EXTRA_EVENT_CALENDAR_ID"

        /** Family scope (String) of the event. */
        const val EXTRA_EVENT_FAMILYID = PREFIX + "FAMILYID"

        /** Boolean: the editor opens a copy of the event. */
        const val EXTRA_EVENT_DUPLICATE = PREFIX + "DUPLICATE"

        /** Boolean: the editor copies the event into another family. */
        const val EXTRA_EVENT_IN_OTHER_CIRCLE = PREFIX + "IN_OTHER_CIRCLE"

        private const val REQUEST_EVENT_EDIT = 10

        /**
         * A calendar in [timeZone] (null: the device's zone) set to [date]: the same instant, with
         * fields of that zone.
         */
        @JvmStatic
        fun getCalendarForTimezone(timeZone: TimeZone?, date: Date): Calendar {
            val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
            calendar.time = date
            return calendar
        }
    }
}
