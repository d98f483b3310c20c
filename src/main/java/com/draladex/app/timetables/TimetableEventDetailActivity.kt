/*
 * Shows the details of one event that belongs to a timetable, and offers edit, copy,
 * copy-to-several-dates and delete actions for it. onInit reads the ids from the launch intent.
 * onLoadData then fetches account state, families, calendars, timetables, admin rights and the
 * timetable's event list in a single cache request. Its callback picks the event to show: an event
 * handed over in pendingClickedEvent, or a match in the list, with a recurring master expanded
 * into the requested occurrence. It then calls notifyDataLoaded, and onDataLoaded fills the
 * binding from the lateinit event, so that field must be set first. Deleting a recurring
 * occurrence goes through RecurrenceOptionsDialog, whose choice returns through
 * onRecurrenceSelectedOption to continueDelete.
 */
package com.draladex.app.timetables

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_ABBREV_ALL
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_TIME
import android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.detail.DetailActivity
import com.draladex.app.common.views.multipledatesbottomsheet.MultipleDatesPickerBottomSheet
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.place.detail.PlaceDetailActivity
import com.draladex.app.place.pick.PlaceUtil
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.RecurrencyManager
import com.draladex.backend.event.TimetableManager
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TimetableEventDetailBinding
import com.draladex.dataextensions.getLetterForWeekIndex
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.IntentUtil
import com.draladex.util.LocationUtil
import com.draladex.util.PictureUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.SerializationUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.log.Log
import com.draladex.widget.IconView
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.IMediaContent
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import com.dranero.tools.recur.IHasRecurrency
import com.dranero.tools.recur.IHasRecurrencyException
import com.dranero.tools.recur.RecurToolFactory

import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

/**
 * Implements the recurrence options listener so that the delete-choice dialog opened in onDelete
 * can report the picked option back to this activity.
 */
class TimetableEventDetailActivity : DetailActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    /**
     * Family scope used for deleting, listing and syncing events. It comes from the
     * EventDetailActivity family extra, or from the current family scope when that extra is
     * absent.
     */
    private lateinit var mFamilyId: String
    /**
     * Id of the event to show. It is replaced by the server key when it was a temporary client
     * key, and after a successful edit by the id the editor returns.
     */
    private var mEventMetaId: MetaId? = null
    /**
     * Id of the specific occurrence. When its metaContent is non-null the event is found in the
     * list and expanded into that occurrence. Delete uses it in preference to mEventMetaId.
     */
    private var mEventOccurenceMetaId: MetaId? = null
    /**
     * Null means the week is not known yet. onInit maps a negative extra to null, and onLoadData
     * then derives the week from the timetable.
     */
    private var weekIndex: Int? = null
    private lateinit var mBinding: TimetableEventDetailBinding
    internal lateinit var mAccountStateBean: AccountStateBean
    /**
     * Set from the "forceNotEditable" extra. When true, onDataLoaded hides every action and shows
     * the calendar name row, and onEdit does nothing.
     */
    var forceNotEditable = false
    /**
     * Starts true so that no action appears before loading. The load callback sets it to true only
     * when the event is not editable and the user is not a family admin.
     */
    private var isReadOnly = true
    /**
     * Set only inside the load callback. Code that may run before that checks
     * ::event.isInitialized.
     */
    private lateinit var event: IEvent
    var calendar: CalendarTimetableBean? = null
    /**
     * Parsed color computed in onDataLoaded. It tints the toolbar, the system bars and the color
     * swatch, and it is also passed to the place title string.
     */
    private var mCustomColor : Int = 0
    /**
     * Raw color string from EventUtil, computed from the attendees, the family and the calendar.
     * It is cleaned before parsing and used directly for the map pin tint.
     */
    private var mCustomColorString : String = ""

    /**
     * Comes from the required "timetable" extra. The cast in onInit throws if that extra is
     * missing.
     */
    private lateinit var timetableMetaId: MetaId

    private var mFamily: ExtendedFamilyBean? = null

    /**
     * The timetable whose metaId equals timetableMetaId, or null if the loaded list has none. Its
     * iCal subscription URL and its startDate decide which actions and rows appear.
     */
    var timetableBean: TimetableBean? = null

    /**
     * Tests whether the event's metaId, eventId or eventMasterId equals the given id. If none
     * does, it tries again with a copy built from only the id's type, owner id and object id.
     */
    private fun matchesMetaId(e: IEvent, metaId: MetaId?): Boolean {
        // A null id never matches, so a missing id can never select the in-memory event.
        if (metaId == null) {
            return false
        }
        if (e.metaId == metaId || e.eventId == metaId || e.eventMasterId == metaId) {
            return true
        }
        val rebuiltId = MetaId(metaId.type, metaId.ownerId, metaId.objectId)
        return e.metaId == rebuiltId || e.eventId == rebuiltId || e.eventMasterId == rebuiltId
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // Sets RESULT_OK with the launch intent up front, so leaving by any path reports OK. A
        // later setResult in continueDelete or onActivityResult replaces it.
        setResult(Activity.RESULT_OK, intent)

        /*
         * Init fields
         */
        forceNotEditable = intent.getBooleanExtra("forceNotEditable", false)

        // The timetable id is read before any other field because onInitViews uses it to clear
        // notifications.
        timetableMetaId = intent.getSerializableExtra("timetable") as MetaId
        mEventMetaId = IntentUtil.getMetaId(intent)
        mEventOccurenceMetaId = intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mFamilyId = intent.getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID)
            ?: MultiFamilyManager.get().familyScope
        // getIntExtra defaults to -1, so any negative value, given or defaulted, means no week
        // index was passed. Only values of 0 or more are kept.
        var tmpWeekIndex: Int? = intent.getIntExtra("timetableweekindex", -1)
        if (tmpWeekIndex!! < 0) {
            tmpWeekIndex = null
        }
        if (tmpWeekIndex != null) {
            weekIndex = tmpWeekIndex
        }
    }

    /**
     * Inflates the binding and sets up the toolbar before super.onInitViews runs. The comments
     * container is hidden because this screen never uses it.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        val inflater = layoutInflater
        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_event_detail, null, false)
        mBinding.conComments.visibility = GONE
        setContentView(mBinding.root)
        setSupportActionBar(mBinding.toolbar)

        if (supportActionBar != null) {

            // Builds the title as a span so it is drawn white whatever the toolbar theme's text
            // color is.
            val spannableTitle: Spannable = SpannableString(getString(R.string.common_details))
            spannableTitle.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                spannableTitle.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            supportActionBar?.title = spannableTitle
            //set back (ID=android.R.id.home)
            val drawable: Drawable = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_material,null)!!
            drawable.setColorFilter(
                ResourcesCompat.getColor(resources, R.color.common_white, null),
                PorterDuff.Mode.SRC_ATOP
            )
            supportActionBar?.setHomeAsUpIndicator(drawable)

        }
        // Clears any pending event notification whose key is the timetable id as a string.
        NotificationManager.clearNotification(this, NotificationManager.NotificationKind.EVENT, timetableMetaId.toString())
        super.onInitViews(savedInstanceState)
    }

    /**
     * Runs after notifyDataLoaded, when event is already set. Edit, copy and delete share one
     * test: not forced read-only, not read-only, and the timetable has a null or blank
     * subscription URL. When timetableBean itself is null the URL test passes.
     */
    override fun onDataLoaded() {
        setEditVisible(!forceNotEditable && !isReadOnly && (if (this.timetableBean?.icalSubscriptionUrl != null) this.timetableBean?.icalSubscriptionUrl!!.isBlank() else true))
        setCopyVisible(!forceNotEditable && !isReadOnly && (if (this.timetableBean?.icalSubscriptionUrl != null) this.timetableBean?.icalSubscriptionUrl!!.isBlank() else true))
        setDeleteVisible(!forceNotEditable && !isReadOnly && (if (this.timetableBean?.icalSubscriptionUrl != null) this.timetableBean?.icalSubscriptionUrl!!.isBlank() else true))
        // Copying to several dates needs the same test, plus a timetable without a startDate.
        setCopyToMultipleDatesVisible(
            !forceNotEditable && !isReadOnly && (if (this.timetableBean?.icalSubscriptionUrl != null) this.timetableBean?.icalSubscriptionUrl!!.isBlank() else true) && this.timetableBean?.startDate == null
        )
        //Compute the event color from its attendees, the family and the calendar
        mCustomColorString = EventUtil.getInstance().calculateEventColor(this, this.event, ArrayList(this.event.attendeeIds), mFamily, calendar)

        // The week, reminder and week-letter rows depend only on the timetable, so they are
        // skipped when it was not found.
        if (this.timetableBean != null) {

            val timetable= this.timetableBean
            //load week
            if ((timetable!!.recurrencyDescriptor?.interval != null) && (timetable!!.recurrencyDescriptor?.interval!! > 1)) {
                mBinding.conWeek.visibility = VISIBLE
            }
            else {
                mBinding.conWeek.visibility = GONE
            }
            //load rappel
            if (timetable!!.reminderActivated){
                // Builds a snooze-type reminder from the timetable's default value and unit only
                // to obtain its display label. Nothing is saved.
                val cdr : CustomReminderBean = CustomReminderBean(ReminderBean().apply { reminderType = ReminderTypeEnum.SNOOZE
                                                                        reminderValue = timetable!!.defaultReminderValue
                                                                        reminderUnit = timetable!!.defaultReminderUnit}, false, this.thiz, false, false)
                mBinding.txtReminder.text=cdr.reminderLabel
            }
            else
            {
                mBinding.conReminder.visibility = GONE
            }

            if (weekIndex != null) {
                // Turns the numeric week index into the timetable's letter for that week, which is
                // then placed in the week label.
                val weekLetter: String = timetable!!.getLetterForWeekIndex(weekIndex!!)
                mBinding.txtNameWeek.text = getString(R.string.timetable_week_nb, weekLetter)
            }
        }

        //Calendar timetable
        if (forceNotEditable) {
            //conCalendarName
            mBinding.conCalendarName.visibility = VISIBLE
            //txtNameCalendar
            mBinding.txtNameCalendar.text = this.timetableBean?.name
        }

        //Customize color for event detail scene
        mCustomColor = Color.parseColor(EventUtil.getInstance().curateHexColor(this.thiz, mCustomColorString))
        // The NullPointerException comes from supportActionBar!! when there is no action bar. In
        // that case the toolbar and system bars keep their colors.
        try {
            val colorDrawable = ColorDrawable(mCustomColor)
            supportActionBar!!.setBackgroundDrawable(colorDrawable)
            setSystemBarsColor(mCustomColor, Color.TRANSPARENT)
        } catch (e: NullPointerException) {
            Log.d(e, e.message)
            // nothing to do
        }

        // With no color info the row is hidden. Otherwise it shows the custom color name, or a
        // name derived from the color system enum.
        if (this.event.colorInfo == null) {
            mBinding.conColor.visibility = GONE
        } else {
            mBinding.txtEventColor.text = (
                    if(this.event.colorInfo.name!= null)
                        this.event.colorInfo.name
                    else
                        EventUtil.getInstance().getColorNameFromEnum(this, this.event.colorInfo.colorSystem)
                    )

            // Assumes the swatch background is a GradientDrawable. It fills it and draws a 4-pixel
            // stroke in the same event color.
            val shape: GradientDrawable = mBinding.imgEventColor.background as GradientDrawable
            shape.setColor(mCustomColor)
            shape.setStroke(4, mCustomColor)
        }

        mBinding.txtText.visibility  = VISIBLE

        // Shows a placeholder title when the event has no text.
        mBinding.txtText.text = if ( this.event.text != null) this.event.text else getString(R.string.event_no_title)


        // For all-day events these helpers return dates adjusted to the local time zone, so the
        // all-day dates format on the intended day.
        var startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(this.event)
        var endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(this.event)


        // The weekday is always shown. Date, year and abbreviations are added only when the
        // timetable has no startDate, so a timetable with a startDate shows weekdays alone.
        var flags1 = FORMAT_SHOW_WEEKDAY
        flags1 = if (this.timetableBean?.startDate == null) flags1 or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR or FORMAT_ABBREV_ALL else flags1
        // A missing end date counts as the same day as the start.
        val isSameDay = endDate == null || DateTimeUtil.isSameDay(startDate.time, endDate.time, false)

        val txtDate: String
        // All-day events show either one date or a start–end range, with no times.
        if (this.event.allDay) {
            flags1 = flags1 or FORMAT_SHOW_WEEKDAY
            if (isSameDay) {
                txtDate = DateUtils.formatDateTime(this.thiz, startDate.time, flags1)
            } else {
                val startDateStr = DateUtils.formatDateTime(this.thiz, startDate.time, flags1)
                val endDateStr = DateUtils.formatDateTime(this.thiz, endDate.time, flags1)
                txtDate = getString(R.string.event_detail_txtDates_allDay, startDateStr, endDateStr)
            }
        } else {
            var datePart: Int
            var timePart: String
            // When the event ends on a later day, SHOW_TIME is added to the flags. The end is then
            // formatted as date plus time and placed in the multi-day template with the start.
            if (endDate != null && !DateTimeUtil.isSameDay(startDate.time, endDate.time, false)) {
                flags1 = flags1 or FORMAT_SHOW_TIME
                timePart = DateUtils.formatDateTime(this.thiz, endDate.time, flags1)
                datePart = R.string.event_detail_txtDates
            } else {
                // A missing end or a zero-length event shows a single time. Otherwise it shows a
                // start–end time range, for example 09:00–10:30.
                if (endDate == null || startDate.time == endDate.time) {
                    timePart = DateUtils.formatDateTime(this.thiz, startDate.time, FORMAT_SHOW_TIME)
                } else {
                    timePart = this.thiz.getString(
                        R.string.event_detail_txtDates_duration,
                        DateUtils.formatDateTime(this.thiz, startDate.time, FORMAT_SHOW_TIME),
                        DateUtils.formatDateTime(this.thiz, endDate.time, FORMAT_SHOW_TIME)
                    )

                }
                flags1 = flags1 or FORMAT_SHOW_WEEKDAY
                datePart = R.string.event_detail_txtDates_sameDay
            }
            // The start is formatted with the flags built so far, so in the multi-day case it
            // includes the time as well.
            val startDatePart: String = DateUtils.formatDateTime(this.thiz, startDate.time, flags1)
            txtDate = this.thiz.getString(datePart, startDatePart, timePart)
        }
        // Capitalizes the first letter because the formatted date may begin with a lowercase
        // weekday.
        mBinding.txtStartDate.text = StringUtil.capitalizeFirstLetter(txtDate)

        val recurrency = this.event.recurrencyDescriptor
        // The repeat row appears only for a timetable without a startDate and an event whose
        // recurrence is neither NONE nor SOMETHING_ELSE.
        if (this.timetableBean?.startDate== null && recurrency != null && recurrency.recurrency !== RecurrencyEnum.NONE && recurrency.recurrency !== RecurrencyEnum.SOMETHING_ELSE) {
            mBinding.conRepeat.visibility = VISIBLE
            var recurrenceLabel = getString(R.string.recurrence_one_time_only)
            // Picks the recurrence label. A non-blank byDay gives a custom label. A missing or
            // "-1" byMonthDay with an interval of null or 1 uses the matching standard recurrence.
            // Every other case gives a custom label.
            searchRecurrence@ run {
                if (recurrency.byDay != null && !recurrency.byDay.isBlank()) {
                    Calendar.getInstance().setTime(startDate)
                    recurrenceLabel = CustomRecurrenceBean.composeCustomLabel(
                        this.thiz,
                        recurrency.recurrency,
                        recurrency.interval,
                        recurrency.byDay,
                        null,
                        recurrency.byMonthDay
                    )
                } else if (recurrency.byMonthDay == null || "-1" == recurrency.byMonthDay) {
                    if (recurrency.interval == null || recurrency.interval == 1) {
                        // Scans all standard recurrences for one with the same recurrence and
                        // byMonthDay. The last match wins, and if none matches the "one time only"
                        // label stays.
                        for (r: StandardRecurrenceEnum in StandardRecurrenceEnum.values()) {
                            if (r.rec === recurrency.recurrency && r.byMonthDay == recurrency.byMonthDay) {
                                recurrenceLabel = getString(r.label!!)
                            }
                        }
                    } else {
                        Calendar.getInstance().setTime(startDate)
                        recurrenceLabel = CustomRecurrenceBean.composeCustomLabel(
                            this.thiz,
                            recurrency.recurrency,
                            recurrency.interval,
                            recurrency.byDay,
                            null,
                            recurrency.byMonthDay
                        )
                    }
                } else {
                    Calendar.getInstance().setTime(startDate)
                    recurrenceLabel = CustomRecurrenceBean.composeCustomLabel(
                        this.thiz,
                        recurrency.recurrency,
                        recurrency.interval,
                        recurrency.byDay,
                        null,
                        recurrency.byMonthDay
                    )
                }
            }
            // Lowercases the first character so the label reads correctly inside the sentence
            // template.
            recurrenceLabel = recurrenceLabel.substring(0, 1).lowercase(Locale.getDefault()) + recurrenceLabel.substring(1)
            var txtDetails = getString(R.string.event_detail_txtRecurrency, recurrenceLabel)

            // An end date on the descriptor is used directly. Otherwise one is derived from the
            // occurrence count.
            var dateEnd = recurrency.endDate
            if (dateEnd == null) {
                // old occurrence system has endOccurence instead of endDate, so we try to find corresponding occurrence end date
                try {
                    // An occurrence is resolved back to its original event, because occurrences
                    // are computed from the master's recurrence.
                    var recurringObject: IEvent = if (event is EventOccurrence) {
                        (event as EventOccurrence).originalEvent
                    } else {
                        event
                    }
                    val n = recurrency.endOccurence
                    if (n != null) {
                        // Only a positive count is used, and the index is zero-based. For example,
                        // endOccurence 5 reads occurrence index 4 and takes its endDate.
                        val lastOccurenceIdx = if ((n > 0)) n else null
                        if (lastOccurenceIdx != null) {
                            dateEnd = RecurrencyManager.get().getOccurrence(
                                recurringObject as IHasRecurrency,
                                lastOccurenceIdx - 1,
                                TimeZone.getDefault()).endDate
                        }
                    }
                } catch(t: Throwable) {
                    // don't make crash the whole page content just to display end date
                    // do nothing
                }
            }
            // When an end date is known, it is formatted with date and abbreviated month and
            // appended to the recurrence text.
            if (dateEnd != null) {
                val dateEndStr = DateUtils.formatDateTime(
                    applicationContext, dateEnd.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
                txtDetails = getString(R.string.event_detail_txtRecurrencyEnd, txtDetails, dateEndStr)
            }

            mBinding.txtRecurrence.text = (txtDetails)
        } else {
            mBinding.conRepeat.visibility = GONE
        }

        // A linked place loads asynchronously. Free-text "where" shows only the title, with bottom
        // padding and no address or map. With neither, the place row is hidden.
        if (this.event.placeId != null) {
            populatePlace()
        } else if (!TextUtils.isEmpty(this.event.where)) {
            mBinding.conPlace.visibility = VISIBLE
            mBinding.txtPlaceTitle.text = (this.event.where)
            mBinding.txtPlaceTitle.setPadding(
                0,
                0,
                0,
                resources.getDimensionPixelOffset(R.dimen.event_cell_padding)
            )
            mBinding.txtPlaceAddress.visibility = GONE
            mBinding.conPlace.findViewById<View>(R.id.conMap).visibility = (GONE)
        } else {
            mBinding.conPlace.visibility = (GONE)
        }

        //Description
        //first if description is not a link
        mBinding.conDescriptionLink.visibility=  GONE

        if (TextUtils.isEmpty(this.event.description)) {
            mBinding.conDescription.visibility = GONE
        } else {
            mBinding.conDescription.visibility = VISIBLE
            mBinding.txtDescription.text = (this.event.description)
        }

        // Don't display comment action
        mBinding.conActionsIncludeContainer.visibility = GONE
        mBinding.bottomIncludeContainer.visibility = GONE
        mBinding.txtDetails.visibility = GONE

        // Media shows after the other rows. Only the first media item is displayed.
        showEventMedia(this.event)

        // Captures the event now, so the click handlers act on the event shown by this pass even
        // if a reload reassigns the field.
        val shownEvent = this.event
        // Opens the full-screen viewer only when the event has a picture URL.
        mBinding.imgPicture.setOnClickListener{
            shownEvent.let{ event ->
                if(PictureUtil.getPictureUrlStr(event) != null) {
                    val i = Intent(this@TimetableEventDetailActivity, FullScreenImageActivity::class.java)
                    i.putExtra("event", event)
                    this@TimetableEventDetailActivity.startActivity(i)
                }
            }
        }

        // Opens the first media item in the filer. Its sharing extras come from the event: shared
        // when it is for everyone, visible to all when it is not private, and the attendee ids.
        mBinding.contentFiler.setOnClickListener{
            shownEvent.let{ event ->
                if(!event.medias.isNullOrEmpty()) {
                    event.medias.get(0)?.let { media ->
                        val intent = Intent(this@TimetableEventDetailActivity, FilerActivity::class.java)
                        intent.putExtra(FilerActivity.EXTRA_AUTO_OPEN_FILE_METAID, media.metaId)
                        intent.putExtra(FilerActivity.EXTRA_AUTO_OPEN_FILE_IS_SHARED, event.isToAll)
                        intent.putExtra(FilerActivity.EXTRA_AUTO_OPEN_FILE_VISIBLE_TO_ALL, !event.isPrivate)
                        intent.putExtra(FilerActivity.EXTRA_AUTO_OPEN_FILE_ATTENDEEIDS, ArrayList(event.attendeeIds))
                        this@TimetableEventDetailActivity.startActivity(intent)
                    }

                }
            }
        }
    }

    /**
     * Show only one file on the event page
     * Display image for the format
     * Other format will show a link to view the document
     * @param event
     */
    private fun showEventMedia(event: IEvent){
        // Both views start hidden, so an event without media shows neither. For an image whose
        // picture URL is null, nothing is shown either.
        mBinding.contentFiler.visibility = GONE
        mBinding.imgPicture.visibility = GONE

        if(event.medias != null && event.medias.size > 0) {
            // The file type is read from the first media's MIME type, which assumes that item is
            // an IMediaContent.
            var fileType = FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime((event.medias[0] as IMediaContent).mimeType)
            if (fileType == FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE) {
                PictureUtil.getPictureUrlStr(event)?.let { urlStr ->
                    val uri: Uri? = Uri.parse(urlStr)
                    showEventPicture(uri)
                }
            } else showEventFilerDocument(event.medias[0] as IMedia)
        }
    }

    /**
     * Show an image on the detail page
     * @param toLoad
     */
    private fun showEventPicture(toLoad: Any?){
        // Shows the image view and hides the document view, so only one of the two is ever
        // visible.
        mBinding.contentFiler.visibility = GONE
        mBinding.imgPicture.visibility = VISIBLE

        // Glide loads whatever toLoad is, here the parsed URI, into the picture view.
        val builder = GlideApp.with(thiz).load(toLoad)
        builder.into(mBinding.imgPicture)
    }

    /**
     * Show a document in the filer on the detail page
     * @param media
     */
    private fun showEventFilerDocument(media: IMedia){
        // Shows the document row with an icon and tint chosen by the file type of the MIME type.
        mBinding.contentFiler.visibility = VISIBLE
        mBinding.imgPicture.visibility = GONE

        mBinding.filerAttachementIcon.setImageResource(FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media.mimeType).icon)
        mBinding.filerAttachementIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this.thiz, FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media.mimeType).defaultColor))

        mBinding.filerAttachementTitle.setText(media.name)

        // The size line is set only when the media reports a data size, and is otherwise left as
        // the layout has it.
        if(media.dataSize != null)
            mBinding.filerAttachementDescription.setText(FilerActivity.formatSize(media.dataSize.toLong()))
    }

    /**
     * Fetches the event's place, from cache or from the network when stale, using the intent's
     * family scope or the current one. The result is read from fl in the callback on the UI
     * thread.
     */
    private fun populatePlace() {
        val request = DataAccessFactory.newCacheRequest(
            ApiClientRequestFactory
            .newRequest()
        )
        val fl = DataAccessFactory.getDataAccess()
            .getPlace(
                request, CacheControl.CACHE_AND_NETWORK_IF_STALE, this.event.placeId, IntentUtil.getFamilyScope(intent)
                    ?: MultiFamilyManager.get().getFamilyScope()
            )
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                runOnUiThread {
                    val place: IPlace? = fl.current as IPlace?
                    mBinding.conPlace.visibility = VISIBLE
                    // The !! throws if the request succeeds without a place.
                    var name = place!!.name
                    val addressText: String =
                        LocationUtil.getFormattedAddress(place.geocodedAddress)
                    // Only non-temporary places get a title that opens the place detail screen.
                    if (!place.isTemporary) {
                        name = getString(R.string.event_detail_txtTitlePlace, name, mCustomColor)
                        mBinding.txtPlaceTitle.setOnClickListener{_: View ->
                            val detailIntent = Intent(thiz, PlaceDetailActivity::class.java)
                            IntentUtil.setId(detailIntent, place)
                            startActivity(detailIntent)
                        }
                    }
                    mBinding.txtPlaceTitle.setText(name)

                    // Populate address if different
                    if (addressText != name) {
                        mBinding.txtPlaceAddress.text = addressText
                        mBinding.txtPlaceAddress.visibility = (VISIBLE)
                    } else {
                        mBinding.txtPlaceAddress.visibility = GONE
                    }

                    val view    = findViewById<View>(R.id.conMap)
                    val imgMap  = view.findViewById<ImageView>(R.id.imgMap)

                    val imgUrl = PictureUtil.getMapPictureUrlStr(place)

                    // Stops before starting Glide loads once the activity is no longer alive,
                    // since Glide refuses to load into a destroyed activity.
                    if (!isStillALive) {
                        // activity is no longer alive
                        return@runOnUiThread
                    }
                    val builder = GlideApp.with(thiz).load(imgUrl)
                    builder.centerCrop().placeholder(R.drawable.common_placeholder_photo).into(imgMap)

                    // Show marker picture, or the place type icon
                    val imgMarker  = view.findViewById<IconView>(R.id.imgMarker)
                    val markerUrl = PictureUtil.getMarkerPictureUrlStr (place)
                    // With no marker picture, the marker falls back to the place type's icon.
                    // Otherwise the picture is shown cropped to a circle.
                    if (markerUrl == null) {
                        imgMarker.setIconResource(PlaceUtil.getIconMedium(place.placeType))
                    } else {
                        val markBuilder = GlideApp.with(thiz).load(markerUrl)
                        markBuilder.circleCrop().into(imgMarker)
                    }
                    // Show pin with event color if exists
                    if(mCustomColorString != null){
                        val icoPin = view.findViewById<IconView>(R.id.icoPin)!!
                        icoPin.setIconColor(mCustomColorString)
                    }

                    imgMap.visibility = View.VISIBLE
                    view.visibility   = View.VISIBLE

                    // Opens the map for this place, marking temporary places so the map screen can
                    // handle them.
                    imgMap.setOnClickListener { _: View? ->
                        val mapIntent = Intent(thiz, LocationMapActivity::class.java)
                        mapIntent.putExtra(LocationMapActivity.EXTRA_PLACE_ID, place.placeId)
                        mapIntent.putExtra(LocationMapActivity.EXTRA_SPECIAL_TEMP_PLACE, place.isTemporary)
                        startActivity(mapIntent)
                    }
                }
            }

                // If the place cannot be loaded, the whole place row is hidden.
                override fun onException(exception: Exception) {
                    Log.w(exception, "onException Could not retrieve place for this event")
                    runOnUiThread {
                        mBinding.conPlace.visibility = View.GONE
                    }
                }
            })

        // Starts the request only after the callback is registered.
        request.doIt()
    }

    /**
     * Does nothing when actions are disabled. A read-only user gets an "unauthorized" dialog
     * instead of the editor.
     */
    override fun onEdit() {
        if (!forceNotEditable && !isReadOnly) {
            if( EnvironmentUtil.isUserReadOnly(this.thiz) ) {
                AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(this.thiz)
                return
            }

            val intent = Intent(this.thiz, TimetableEventEditActivity::class.java)
            // Passes all original extras on, then overrides the id and the occurrence id with the
            // shown event's metaId.
            val basebundle = this.intent.extras
            if (basebundle != null) {
                intent.putExtras(basebundle)
            }


            IntentUtil.setId(intent, event.metaId)

            intent.putExtra(
                EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID,
                event.metaId as Serializable?
            )
            // The event object itself is handed to the editor through this static field rather
            // than through the intent.
            TimetableEventEditActivity.pendingEventToEdit = event
            intent.putExtra(EXTRA_EVENT_FAMILYID, mFamilyId)
            // The result comes back under REQUEST_EVENT_EDIT in onActivityResult, which reloads
            // the data.
            startActivityForResult(intent, REQUEST_EVENT_EDIT)
        }
    }

    /**
     * Returns null when txtRecurrence is visible, and the standard delete confirmation text
     * otherwise.
     */
    override fun getDeleteConfirmDialogMessage(): CharSequence? =
        if (mBinding.txtRecurrence.visibility == VISIBLE) {
            // custom implementation after
            null
        } else {
            // standard / default implementation
            getText(R.string.event_detail_delete_confirm)
        }

    override fun onDelete() {
        // The recurrence choice is offered only when the recurrence text is visible and an
        // occurrence id is known. Otherwise the delete goes straight through with no option.
        if (mBinding.txtRecurrence.visibility == VISIBLE
            && mEventOccurenceMetaId != null
        ) {
            // find which deletion actions to propose
            val helper = RecurToolFactory.getHasRecurrencyExceptionHelper()
            // The helper works out the occurrence index from the occurrence id and lists the
            // delete options for that index against the master event.
            val occurenceIdx = helper.getOccurenceIdx(mEventOccurenceMetaId!!)
            var eventMaster: IEvent = event
            if (eventMaster is EventOccurrence){
                eventMaster  = eventMaster .originalEvent
            }
            val actions = helper.listDeleteOption(occurenceIdx, eventMaster as IHasRecurrencyException, TimeZone.getDefault())
            // With fewer than two options there is nothing to choose, so control falls through to
            // continueDelete(null).
            if (actions.size > 1) {
                // if at least 2 options are proposed, display all options
                var items: Array<CharSequence?>
                val itemsTranslations = arrayOfNulls<CharSequence>(actions.size)
                items = arrayOfNulls<CharSequence>(actions.size)
                var i = 0
                // items holds each option's enum name as its key, and itemsTranslations holds its
                // label. Any name other than OnlyAfter or OnlyOne gets the "all" label.
                for (a in actions){
                    items[i] = a!!.name
                    if ("OnlyAfter" == a!!.name) {
                        itemsTranslations[i] =resources.getString(R.string.recurrencyActionOptionEnum_onlyAfter)
                    } else if ("OnlyOne" == a!!.name) {
                        itemsTranslations[i] = resources.getString(R.string.recurrencyActionOptionEnum_onlyOne)
                    } else {
                        itemsTranslations[i] =resources.getString(R.string.recurrencyActionOptionEnum_all)
                    }
                    i++
                }
                RecurrenceOptionsDialog.newInstance(
                    items,
                    itemsTranslations,
                    resources.getString(R.string.recurrency_options_delete_title),
                    ResourcesCompat.getColor(resources, R.color.common_primary, null),
                    R.string.common_delete,
                    this
                ).show(supportFragmentManager, RecurrenceOptionsDialog.TAG)
                // The delete itself waits for the dialog, which calls onRecurrenceSelectedOption.
                return
            }
        }
        continueDelete(null)
    }

    /**
     * Deletes the occurrence id when one is known, otherwise the event id, in the given timetable
     * and family.
     */
    private fun continueDelete(recurrencyActionOption: RecurrencyActionOptionEnum?) {
        val request = DataAccessFactory.newCacheRequest(
            ApiClientRequestFactory
                .newRequest()
        )
        val da = DataAccessFactory.getDataAccess()
        da.eventDelete(
            request,
            mEventOccurenceMetaId ?: mEventMetaId,
            recurrencyActionOption,
            timetableMetaId,
            mFamilyId
        )
        // When a recurrence option was chosen, the same request also refetches the event list,
        // front images, media and wall messages from the network.
        if (recurrencyActionOption != null) {
            // also refresh event list if recurrence event have been updated/deleted

            da.getEventList(request, CacheControl.NETWORK,  mFamilyId, timetableMetaId)

            da.getMediaFilterFrontImageList(request, CacheControl.NETWORK)

            da.getMediaList(request, CacheControl.NETWORK, null, false, null)

            da.getWallMessageList(request, CacheControl.NETWORK, mFamilyId, null)
        }
        // On success it requests a calendar sync, sets RESULT_OK and finishes.
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                // Uses the default-family sync when the event's family is the current scope, and
                // the per-family sync otherwise.
                if (MultiFamilyManager.get().familyScope == mFamilyId) {
                    SyncAdapter.requestCalendarSync(applicationContext, false)
                } else {
                    SyncAdapter.requestCalendarSync(applicationContext, mFamilyId, false)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onException(e: Exception) {}
        }
        // RequestWithDialog shows progress, success and failure messages. finishOnSuccess is false
        // because the callback finishes the activity itself.
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.common_deleting)
            .messageSuccess(R.string.event_detail_delete_success)
            .messageFail(R.string.event_detail_delete_fail)
            .callback(callback, false)
            .finishOnSuccess(false)
            .build()
            .doIt(thiz, request)
    }

    /**
     * Opens the editor in duplicate mode with this activity's extras. FLAG_ACTIVITY_FORWARD_RESULT
     * together with finish() sends the editor's result to this activity's caller.
     */
    override fun onCopy() {
        val intent = Intent(this.thiz, TimetableEventEditActivity::class.java)
        val basebundle = this.intent.extras
        if (basebundle != null) {
            intent.putExtras(basebundle)
        }
        intent.putExtra(EXTRA_EVENT_DUPLICATE, true)
        // Forward the result to the calling activity
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // The family scope is read from the new intent, which already carries this activity's
        // extras.
        intent.putExtra(
            EXTRA_EVENT_FAMILYID,
            IntentUtil.getFamilyScope(intent)
                ?: MultiFamilyManager.get().getFamilyScope()
        )
        startActivity(intent)
        finish()
    }

    /**
     * Copies the event's fields into a server input. The calendar id is taken from the loaded
     * timetable, not from the event.
     */
    private fun buildValueForServer(event: IEvent): EventInputBean {
        //Need to have all attribute
        val value = EventInputBean()
        value.calendarId =timetableBean?.metaId
        value.text = event.text
        value.description = event.description

        var startDate = event.startDate
        var endDate = event.endDate
        value.startDate = startDate
        value.endDate = endDate

        val recurrencyDescriptor = event.recurrencyDescriptor
        value.recurrencyDescriptor = recurrencyDescriptor

        val where = event.where
        value.placeId = event.placeId
        value.where = where

        // reminder
        value.reminderList = event.reminderList

        //attendee
        var attendees: ArrayList<AttendeeBean?>? = null
        // Attendees are listed only for events that are not for everyone. Otherwise the attendee
        // field stays null.
        if (!event.isToAll) {
            attendees = ArrayList(event.attendeeIds.size)
            for (id in event.attendeeIds) {
                val attendee = AttendeeBean()
                attendee.accountId = id
                attendees.add(attendee)
            }
        }
        // The set drops duplicate attendee entries.
        value.attendee = if (attendees == null) null else HashSet(attendees)
        value.isToAll = event.isToAll
        value.isPrivate = event.isPrivate
        value.color = event.color

        return value
    }

    /**
     * Opens a date picker sheet. On validation it creates one copy of the event per picked date,
     * all queued on a single request, with one callback for the whole batch.
     */
    override fun onCopyToMultipleDates() {
        super.onCopyToMultipleDates()
        val activity = this
        MultipleDatesPickerBottomSheet.getInstanceWithCalendarIntervals(
            mBinding.conRoot,
            getString(R.string.calendar_copy_multiple_dates_picker_title) ,
            getString(R.string.calendar_copy_multiple_dates_button_label),
            null,
            null,
            onValidate = { datesToSend, sheetState, coroutineScope ->
                if (datesToSend != null) {
                    // add call api to create event on each date
                    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(IntentUtil.getFamilyScope(activity!!.intent)))
                    val da = DataAccessFactory.getDataAccess()

                    for (pair in datesToSend) {
                        val year = pair.first
                        val month = pair.second
                        val day = pair.third

                        // call api to create event on new date
                        try {
                            // copy event
                            val eventCopy = SerializationUtil.deserialize(SerializationUtil.serialize(event)) as IEvent
                            eventCopy.metaId = null
                            var start = Calendar.getInstance()
                            var end = Calendar.getInstance()
                            // The picked month goes straight into Calendar.set, which counts
                            // months from zero, so the sheet must supply zero-based months.
                            start.set(year, month, day)
                            // Keeps the original duration and time of day. For example,
                            // 09:00–10:30 becomes 09:00–10:30 on the picked date, with diff
                            // 5,400,000 ms. The !! requires both dates.
                            val diff: Long = eventCopy.endDate!!.time - eventCopy!!.startDate!!.time
                            var eventDateTimeViewStart = Calendar.getInstance()
                            eventDateTimeViewStart.setTime(eventCopy!!.startDate)
                            start.set(Calendar.HOUR_OF_DAY, eventDateTimeViewStart.get(Calendar.HOUR_OF_DAY))
                            start.set(Calendar.MINUTE, eventDateTimeViewStart.get(Calendar.MINUTE))
                            start.set(Calendar.SECOND, eventDateTimeViewStart.get(Calendar.SECOND))
                            start.set(Calendar.MILLISECOND, eventDateTimeViewStart.get(Calendar.MILLISECOND))
                            eventCopy!!.startDate= start.time
                            end.timeInMillis = (start.getTimeInMillis() + diff)
                            eventCopy!!.endDate=end.time
                            Log.i("A mEventStartDate %s mEventEndDate %s/ %s", start.time, end.time, eventCopy!!.endDate)
                            // remove recurrency
                            eventCopy!!.recurrencyDescriptor = null
                            // remove private
                            eventCopy!!.isPrivate = false


                            // save event
                            val input = buildValueForServer(eventCopy)
                            // Each copy is created with the logged account id and the copy's first
                            // media, if any.
                            da.eventCreateOrUpdate(
                                request,
                                null,
                                input, AppPrefsHelper.get(this).getLoggedAccountId(),
                                null,
                                if (eventCopy!!.medias.isNullOrEmpty()) null else eventCopy!!.medias.get(0) as IMedia?
                            )
                        } catch (e: IOException) {
                            // A serialization failure is rethrown unchecked, which stops the loop
                            // before the remaining dates are queued.
                            throw RuntimeException(e)
                        }
                    }
                    // Either outcome hides the sheet and broadcasts a snackbar with a confirmation
                    // or a generic error.
                    request.addCallback({ b ->
                        MultipleDatesPickerBottomSheet.hide(sheetState, coroutineScope)
                        DetailActivity.broadCastSnackBarText(
                            getString(R.string.calendar_copy_multiple_dates_confirmation_message),
                            this.thiz,
                            R.color.black_80
                        )
                    }, { e ->
                        MultipleDatesPickerBottomSheet.hide(sheetState, coroutineScope)
                        DetailActivity.broadCastSnackBarText(
                            getString(R.string.offline_dialog_error_generic_title),
                            this.thiz,
                            R.color.black_80
                        )
                    })
                    // Starts the request only after the callback is registered.
                    request.doIt()
                }
            }
        )
    }

    /**
     * Called by the dialog with the option the user picked, which then performs the delete.
     */
    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum) {
        continueDelete(selectedOption)
    }

    /**
     * After an edit, the editor's data becomes this activity's result. On OK, the new week index
     * and ids are taken and the data reloads from the network.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_EVENT_EDIT -> {
                setResult(Activity.RESULT_OK, data)
                if (resultCode == Activity.RESULT_OK) {
                    // A missing week extra yields -1, and a null data yields null.
                    weekIndex = data?.getIntExtra("weekIndex", -1)
                    mEventOccurenceMetaId = data?.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
                    var metaId : MetaId? = IntentUtil.getMetaId(data)
                    // Falls back to the new-event id extra when the returned intent carries no
                    // regular id, as after a duplicate.
                    mEventMetaId = if(metaId == null) data?.getSerializableExtra(TimetableEventEditActivity.EXTRA_NEW_EVENTID) as MetaId? else metaId
                    requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
                }
            }
            else -> {}
        }
    }

    /**
     * Queues every needed result on one request. The callback then reads them together and picks
     * the event.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        // request
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val flExtendedFamilies: CacheResult<List<IExtendedFamily>> = da.getExtendedFamilyList(request, cacheControl)
        val flCalendars: CacheResult<CalendarGroupBean> = da.getCalendarList(request, cacheControl,  IntentUtil.getFamilyScope(intent)
            ?: MultiFamilyManager.get().familyScope
        )
        val flTimetables: CacheResult<List<TimetableBean>> = TimetableManager.get().getTimetableList(request, cacheControl,  IntentUtil.getFamilyScope(intent)
            ?: MultiFamilyManager.get().familyScope
        )
        val flRights: CacheResult<FamilyAdminRightEnum> = da.getLoggedAdminRight(request, cacheControl,  IntentUtil.getFamilyScope(intent)
            ?: MultiFamilyManager.get().familyScope
        )
        val flAccountState: CacheResult<AccountStateBean> = da.getAccountState(request, cacheControl)
        var flEvents: CacheResultList<IEvent, List<IEvent>>? = null

        // Prefers the occurrence id, falling back to the event id.
        val eventOccurenceMetaIdToLoad = if (mEventOccurenceMetaId == null) mEventMetaId else mEventOccurenceMetaId
        var eventInMem: IEvent? = null
        var pendingEvent = pendingClickedEvent
        // Uses the handed-over event only when it matches one of the ids, and clears the static
        // field once it is used.
        if (pendingEvent != null && (matchesMetaId(pendingEvent, eventOccurenceMetaIdToLoad)
                    || matchesMetaId(pendingEvent, mEventMetaId))) {
            eventInMem = pendingEvent
        }
        if (eventInMem != null) {
            pendingClickedEvent = null
        }
        var eventIdToLoad = eventOccurenceMetaIdToLoad
        if (eventIdToLoad != null) {
            // When the id is a temporary client key, it is swapped for the server key. The swap
            // updates whichever field the id came from.
            val esr = da.getServerKeyFromClientModifId<IEvent>(eventIdToLoad.toString())
            /* Replace a temporary client key with its server key */
            if (esr != null) {
                val newEvent = esr.current
                if (newEvent!= null){
                    val newKey = if (newEvent.getMetaId() == null) newEvent.getEventId() else newEvent.getMetaId()
                    if(mEventOccurenceMetaId==eventIdToLoad)
                    {
                        mEventOccurenceMetaId =   newKey
                    }else mEventMetaId =  newKey

                    eventIdToLoad =newKey
                }
            }
        }
        // load event and event occurrence
        if (mEventOccurenceMetaId?.metaContent != null) {
            // need to load event master first
            flEvents = da.getEventList(request, cacheControl, mFamilyId, timetableMetaId)
        } else if (eventIdToLoad != null) {
            flEvents = da.getEventList(request, cacheControl,mFamilyId, timetableMetaId)
        }
        val eventInMemFinal = eventInMem
        val eventOccurenceMetaIdToLoadFinal = eventOccurenceMetaIdToLoad
        val eventIdToLoadFinal = eventIdToLoad
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                // init field
                mAccountStateBean = flAccountState.current!!
                //familyData
                mFamily = FamilyUtil.getExtendedFamily(flExtendedFamilies.current, mFamilyId) as ExtendedFamilyBean?
                //calendarData
                for (calendarBean in flCalendars.current!!.timetables) {
                    if (timetableMetaId == calendarBean.metaId) {
                        calendar = calendarBean
                    }
                }
                //Timetable list
                this@TimetableEventDetailActivity.timetableBean = flTimetables.current?.firstOrNull{it.metaId == timetableMetaId}

                // find current event (ie current event in list corresponding to event(Occurrence)Id to load
                if (mEventOccurenceMetaId?.metaContent != null) {
                    if (flEvents != null && flEvents!!.current != null) {
                        // in case of recurrent event
                        // need to apply recurrency in order to get corresponding occurrence event, event thought the event is stored with event master

                        val flE = da.getServerKeyFromClientModifId<IEvent>(mEventOccurenceMetaId.toString())

                        if (flE != null) {
                            mEventOccurenceMetaId = flE.current!!.metaId
                        }


                        // Finds the master by the occurrence id reduced to its type, owner id and
                        // object id.
                        val toFind = MetaId(mEventOccurenceMetaId!!.type,  mEventOccurenceMetaId!!.ownerId,  mEventOccurenceMetaId!!.objectId)


                        var prevEventCache = flEvents!!.current!!.firstOrNull{it!!.metaId == toFind}

                        // When the master is missing, the in-memory event is used if there is one.
                        // Without it, the page finishes unless isNetwork is false, in which case a
                        // later callback decides.
                        if (prevEventCache == null) {
                            Log.e("Event not found with metaId " + mEventOccurenceMetaId.toString())

                            if(  eventInMemFinal != null ){
                                event = eventInMemFinal!!
                            }

                            if (!this@TimetableEventDetailActivity::event.isInitialized) {

                                // if request is already over, we just exit this page
                                if (isNetwork != false) {
                                    finish()
                                }

                                return
                            }

                        } else {

                                if(mEventOccurenceMetaId?.metaContent != null){

                                    // A recurring master is replaced by the computed occurrence
                                    // for the requested id.
                                    if (prevEventCache?.recurrencyDescriptor != null && prevEventCache?.recurrencyDescriptor?.recurrency != null && prevEventCache?.recurrencyDescriptor?.recurrency !== RecurrencyEnum.NONE) {

                                        prevEventCache = EventManager.get().getOccurrenceEvent(prevEventCache, mEventOccurenceMetaId!!)!!

                                    }
                                }

                            // should be ok if event is an event occurrence object
                            event = prevEventCache!!
                        }
                    }
                } else {
                    // look for the event by its resolved or original id
                    var resolvedIdToLoad = eventIdToLoadFinal
                    // Resolves the original id again, since its server key may have arrived during
                    // the request.
                    if (eventOccurenceMetaIdToLoadFinal != null) {
                        val esr = da.getServerKeyFromClientModifId<IEvent>(eventOccurenceMetaIdToLoadFinal.toString())
                        if (esr != null) {
                            val newEvent = esr.current
                            if (newEvent != null) {
                                resolvedIdToLoad = if (newEvent.getMetaId() == null) newEvent.getEventId() else newEvent.getMetaId()
                            }
                        }
                    }
                    // The in-memory event takes priority; the event list is only searched when no
                    // in-memory event was handed over.
                    if (eventInMemFinal != null) {
                        event = eventInMemFinal!!
                    }
                    // Takes the first list event whose metaId or eventId equals the resolved or
                    // original id.
                    if (eventInMemFinal == null && flEvents != null && flEvents!!.current != null) {
                        val matchingEvent = flEvents!!.current!!.filter{
                            (it!!.metaId == resolvedIdToLoad) ||
                                (it!!.eventId == resolvedIdToLoad) ||
                                (it!!.metaId == eventOccurenceMetaIdToLoadFinal) ||
                                (it!!.eventId == eventOccurenceMetaIdToLoadFinal)
                        }.firstOrNull()

                        if (matchingEvent != null) {
                            event = matchingEvent!!
                        }
                    }
                }
                // if found
                if (this@TimetableEventDetailActivity::event.isInitialized) {
                    // init field
                    isReadOnly = !event!!.editable && !FamilyAdminRightEnum.isAdmin(flRights.current)
                    if (weekIndex == null) {
                        // When no week index was given, it finds the week whose days hold an event
                        // with the shown event's original metaId. If none is found, the index
                        // stays null.
                        val timetable= TimetableWithEvents(
                            timetableBean,
                            if (flEvents != null)  (flEvents?.current as List<EventOccurrence>?) else null,
                        )
                            weekIndex = timetable.weekList
                                ?.values
                                ?.flatMap { weeks -> weeks.daysByIndexInWeek?.values ?: listOf() }
                                ?.flatMap { days -> days.events }
                                ?.find { it.originalMetaId == event?.metaId }
                                ?.let { eventFound ->
                                    timetable.weekList?.values?.find{ week ->
                                        week.daysByIndexInWeek?.values?.map { it }?.any { it.events.find{ it.originalMetaId == eventFound.getOriginalMetaId() } != null } == true
                                    }?.weekIndex
                                }
                    }
                    // Stores the week in the intent, or 0 when unknown, so that edit and copy,
                    // which reuse these extras, receive it.
                    intent.putExtra("timetableweekindex", weekIndex ?: 0)
                    // force refresh data
                    notifyDataLoaded()
                } else {
                    // event not found
                    Log.e(
                        "Event not found with occurrenceId " + mEventOccurenceMetaId.toString()
                                + " eventId " + mEventMetaId.toString()
                    )
                    // if request is already over, we just exit this page
                    if (isNetwork != false) {
                        finish()
                    }
                }
            }

            override fun onException(exception: Exception) {
                // Load failures are handled by the base class.
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    /**
     * A click on an editable field opens the editor only for timetables without a subscription
     * URL. onEdit applies the remaining checks.
     */
    fun onEditableFieldClicked(view: View) {
        if(this.timetableBean?.icalSubscriptionUrl == null || this.timetableBean?.icalSubscriptionUrl!!.isBlank()){
            onEdit()
        }
    }

    /**
     * Toolbar icons are white to match the white title and back arrow.
     */
    override fun getIconTextColor(): Int = R.color.common_white

    /**
     * Extra keys are prefixed with this class's name. onEdit and onCopy write this class's family
     * key, while onInit reads the EventDetailActivity key.
     */
    companion object {
        private val PREFIX = TimetableEventDetailActivity::class.java.name + "."
        val EXTRA_EVENT_OCCURRENCE_METAID = PREFIX + "EXTRA_EVENT_OCCURRENCE_METAID"
        val EXTRA_EVENT_FAMILYID = PREFIX + "FAMILYID"
        val EXTRA_EVENT_DUPLICATE = PREFIX + "DUPLICATE"
        /**
         * Request code that onActivityResult uses to recognize the editor's result.
         */
        private const val REQUEST_EVENT_EDIT = 10

        /**
         * Static hand-over of the clicked event. onLoadData uses it only when its ids match, then
         * clears it.
         */
        var pendingClickedEvent: IEvent? = null
    }



}
