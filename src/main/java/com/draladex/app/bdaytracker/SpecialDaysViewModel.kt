/*
 * Holds the state of the special-days screen (birthdays, anniversaries and other special days) and
 * turns user actions into backend requests. Each piece of state is a mutable LiveData or StateFlow
 * behind a read-only public twin. The init block starts two collectors, for the search query and
 * the current event details, and then starts a load on the IO dispatcher. Each write action
 * follows the same pattern: get a cache request from DataAccessFactory, register the write plus
 * the list reloads, then call doIt. The comment, like and edit callbacks post the answered event
 * back into the current details on the UI thread. Colour-preference changes create bulk-recolor
 * prompts, which bulkRecolorEvents carries out.
 */
package com.draladex.app.bdaytracker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.loader.app.LoaderManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.contact.data.ContactData
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.core.codec.IApiClientRequest
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.fwimpl.CacheKey
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.backend.cache.impl2.fwimpl.EventToCreateOrUpdateItem
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.view.extensions.toHexCode
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.settings.SettingsPerFamilyBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.color.ColorSystemEnum
import com.dranero.fiz.color.IColorablePersistent
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.HashSet
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * BIRTHDAY_CUSTOM is deliberately not matched: for example, BIRTHDAY_ACCOUNT returns true, but
 * BIRTHDAY_CUSTOM returns false.
 */
fun EventTypeEnum.isBirthdayType(): Boolean {
	return this == EventTypeEnum.BIRTHDAY || this == EventTypeEnum.BIRTHDAY_ACCOUNT
}

/**
 * Builds a fresh input bean from an existing event, leaving out its metaId and any picture or
 * media. Callers such as bulkRecolorEvents set metaId themselves before sending.
 */
fun copyFromWithoutMedias(from: IEvent): EventInputBean {
	val INSTANCE = EventInputBean()
	INSTANCE.calendarId = from.calendarId
	INSTANCE.eventType = from.eventType
	INSTANCE.placeId = from.placeId
	INSTANCE.where = from.where
	INSTANCE.startDate = from.startDate
	INSTANCE.endDate = from.endDate
	INSTANCE.timeZone = from.timeZone
	INSTANCE.text = from.text
	INSTANCE.description = from.description
	INSTANCE.allDay = from.allDay
	INSTANCE.reminder = from.reminder
	INSTANCE.reminderList = from.reminderList
	INSTANCE.attendee = from.attendees
	INSTANCE.recurrencyDescriptor = from.recurrencyDescriptor
	INSTANCE.isToAll = from.isToAll
	INSTANCE.setPrivate(from.isPrivate)
	INSTANCE.color = from.color
	// The colour id is rebuilt as a colour MetaId owned by the event's owner. When colorIdLong is
	// null, colorId stays unset and only the colour string copied above is carried.
	if (from is IColorablePersistent) {
		val colorUrn = (from as IColorablePersistent).colorIdLong
		if (colorUrn != null) {
			INSTANCE.colorId = MetaId(MetaIdTypeEnum.color, from.metaId.ownerId, colorUrn)
		}
	}
	INSTANCE.taskListId = from.taskListId
	INSTANCE.emoji = from.emoji
	INSTANCE.birthDateNoYear = from.birthDateNoYear
	return INSTANCE
}

/**
 * metaId comes from the launching intent through SpecialDaysFactory and defaults to null.
 */
class SpecialDaysViewModel(val metaId: MetaId? = null): ViewModel() {

    /**
     * Starts at null rather than false, so observers can tell "not loaded yet" apart from "not
     * premium".
     */
    internal val _isPremium = MutableLiveData<Boolean?>(null)
    val isPremium: LiveData<Boolean?> = _isPremium


    internal val _firstLoadCompleted: MutableLiveData<Boolean> = MutableLiveData(false)
    val firstLoadCompleted: LiveData<Boolean> = _firstLoadCompleted

    /**
     * Each pair is a date and the cards that fall on it.
     */
    internal val _upcomingSpecialDays = MutableStateFlow<List<Pair<LocalDate, List<ColorCardViewModel>>>>(ArrayList())
    val upcomingSpecialDays: StateFlow<List<Pair<LocalDate, List<ColorCardViewModel>>>> = _upcomingSpecialDays


    /**
     * The full searchable list, as pairs of a date and its cards. setNewEventFromExisting and
     * getEditableEventsOfType read from it, while observers see only the separate result flow
     * below.
     */
    internal val _searchEventList = MutableStateFlow<List<Pair<LocalDate, List<ColorCardViewModel>>>>(ArrayList())
    internal val _searchEventListResult = MutableStateFlow<List<Pair<LocalDate, List<ColorCardViewModel>>>>(ArrayList())
    val searchEventListResult: StateFlow<List<Pair<LocalDate, List<ColorCardViewModel>>>> = _searchEventListResult

    internal val _nearestSpecialDays = MutableStateFlow<List<ColorCardViewModel>>(ArrayList())
    val nearestSpecialDays: StateFlow<List<ColorCardViewModel>> = _nearestSpecialDays


    internal val _contactsWithBirthdate = MutableLiveData<List<ContactData>>()
    val contactsWithBirthdate: LiveData<List<ContactData>> = _contactsWithBirthdate

    internal val _loadedContactsWithBirthdate: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadedContactsWithBirthdate: LiveData<Boolean> = _loadedContactsWithBirthdate


    /**
     * commentEvent sets this to true for 1500 ms.
     */
    private val _lockedEditAction = MutableLiveData(false)
    val lockedEditAction: LiveData<Boolean> = _lockedEditAction


    internal val _isAdmin = MutableLiveData(false)
    val isAdmin: LiveData<Boolean> = _isAdmin


    internal val _familyMembersWithoutBirthdate = MutableLiveData<List<Pair<IProfile, IExtendedFamilyMember>>>()
    val familyMembersWithoutBirthdate: LiveData<List<Pair<IProfile, IExtendedFamilyMember>>> = _familyMembersWithoutBirthdate

    internal val _loadedFamilyMembersWithoutBirthdate: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadedFamilyMembersWithoutBirthdate: LiveData<Boolean> = _loadedFamilyMembersWithoutBirthdate

    internal val _family = MutableLiveData<IExtendedFamily?>()
    val family: LiveData<IExtendedFamily?> = _family

    /**
     * Seeded with the date at construction time; afterwards it changes only through
     * setCurrentDate.
     */
    internal val currentDate = MutableStateFlow(LocalDate.now())
    val currentDateFlow: StateFlow<LocalDate> = currentDate

    /**
     * Written by setCurrentEventDetails, which drops cards without a master meta id, and by the
     * comment, like and edit callbacks. The init block collects it.
     */
    internal val _currentEventDetails = MutableStateFlow<ColorCardViewModel?>(null)
    val currentEventDetails: StateFlow<ColorCardViewModel?> = _currentEventDetails

    internal val _listsLiveData = MutableLiveData<List<ITaskList>?>()
    var listsLiveData: LiveData<List<ITaskList>?> = _listsLiveData

    internal val _colorPrefs = MutableStateFlow(SpecialDaysColorPrefs())
    val colorPrefs: StateFlow<SpecialDaysColorPrefs> = _colorPrefs

    internal val _colorList = MutableStateFlow<List<ColorBean>>(emptyList())
    val colorList: StateFlow<List<ColorBean>> = _colorList

    /**
     * createEvent prefers a non-blank emoji. Otherwise it uploads photoUri, unless that URI's
     * scheme starts with "http". emojiDefault is a string resource id used when no emoji is set.
     */
    data class EmojiOrPhoto(val emoji: String? = null, val emojiDefault: Int = R.string.ic_birthdays, val photoUri: Uri? = null)

    /**
     * Form state for adding or editing an event. LocalDateTime.now() is local wall time, and
     * atZone(UTC) only labels it without shifting it. So dateTime defaults to 00:00 of the
     * device's local date, and endDateTime to 01:00. SPECIAL_DAYS defaults to no recurrence, while
     * every other type defaults to yearly with interval 1. The emoji default looks up
     * defaultEmojiForTypes, which has no BIRTHDAY key, so a BIRTHDAY form falls back to
     * R.string.empty_string.
     */
    data class AddEditEventObject(
        val metaId: MetaId? = null,
        val duplicatedMedia: IMedia? = null,
        val context: Context,
        val type: EventTypeEnum,
        var title: String = "",
        var dateTime: LocalDateTime? = LocalDateTime.now().atZone(ZoneId.of("UTC"))
            .toLocalDate().atStartOfDay(),
        var endDateTime: LocalDateTime? = LocalDateTime.now().atZone(ZoneId.of("UTC"))
            .toLocalDate().atStartOfDay().plusHours(1),
        var noYear: Boolean = false,
        var allDay: Boolean = true,
        var attendees: Set<IExtendedFamilyMember>,
        var isPrivate: Boolean = false,
        var note: String? = null,
        var recurrencyDescriptor: RecurrencyDescriptor? = if (type == EventTypeEnum.SPECIAL_DAYS) RecurrencyDescriptor(RecurrencyEnum.NONE)
            else RecurrencyDescriptor(RecurrencyEnum.YEARLY, null, 1, null),
        var color: ColorBean = SpecialDaysViewModel.getEventDefaultColorFromType(type, context),
        private val defaultEmojiForTypes: Map<EventTypeEnum, Int> = mapOf(
            EventTypeEnum.BIRTHDAY_CUSTOM to R.string.ic_birthdays,
            EventTypeEnum.ANNIVERSARY to R.string.ic_anniversaries,
            EventTypeEnum.SPECIAL_DAYS to R.string.ic_celebrations
        ),
        val emojiOrPhoto: EmojiOrPhoto = EmojiOrPhoto("", defaultEmojiForTypes[type] ?: R.string.empty_string),
        var editedReccurrence: Boolean = false,
        // Default: a single "at time of event" reminder
        var reminderBean: ArrayList<CustomReminderBean> = arrayListOf(CustomReminderBean().apply {
            setReminderType(ReminderTypeEnum.SNOOZE)
            setReminderUnit(ReminderUnitEnum.MINUTE)
            setReminderValue(0)
            selected = true
            // The label uses the allDay value passed to the constructor. Changing the allDay var
            // afterwards does not relabel this reminder.
            setReminderLabel(context, false, allDay)
        })
    )

    companion object {


        // Returns a colour string per type; the three birthday types share one value. Any other
        // type gets null.
        fun getDefaultColorForEventType(eventTypeEnum: EventTypeEnum): String? {

            return when(eventTypeEnum) {
                EventTypeEnum.BIRTHDAY_CUSTOM -> "#FF7986cb"
                EventTypeEnum.BIRTHDAY -> "#FF7986cb"
                EventTypeEnum.BIRTHDAY_ACCOUNT -> "#FF7986cb"
                EventTypeEnum.ANNIVERSARY -> "#FFffb07c"
                EventTypeEnum.SPECIAL_DAYS -> "#FF66c0c6"
                else -> null
            }
        }


        // A colour from prefs wins. Otherwise the colour system is picked by type, e.g.
        // ANNIVERSARY gives PEACH, and SPECIAL_DAYS or any unlisted type gives GLACIER.
        fun getEventDefaultColorFromType(type: EventTypeEnum, context: Context, prefs: SpecialDaysColorPrefs? = null): ColorBean {
            val fromColorPrefs = prefs?.forType(type)
            if (fromColorPrefs != null) return fromColorPrefs
            return ColorBean().apply {
                colorSystem = when (type) {
                    EventTypeEnum.BIRTHDAY_CUSTOM -> ColorSystemEnum.LAVENDER
                    EventTypeEnum.BIRTHDAY -> ColorSystemEnum.LAVENDER
                    EventTypeEnum.BIRTHDAY_ACCOUNT -> ColorSystemEnum.LAVENDER
                    EventTypeEnum.ANNIVERSARY -> ColorSystemEnum.PEACH
                    else -> ColorSystemEnum.GLACIER
                }
                // The common_primary resource colour is used only when the chosen colour system
                // has no cc.
                cc = this.colorSystem?.cc ?: Color(ContextCompat.getColor(context, R.color.common_primary)).toHexCode()
            }
        }


        /**
         * Default emoji icons for special days by event type
         */
        fun getDefaultEmojiesForTypes(): Map<EventTypeEnum, Int> {
            val defaultIconBday = R.string.ic_birthdays
            val defaultIconAnniv = R.string.ic_anniversaries
            val defaultIconCelebration = R.string.ic_celebrations
            // Unlike the map inside AddEditEventObject, this one also covers BIRTHDAY and
            // BIRTHDAY_ACCOUNT, mapping all three birthday types to the same icon.
            return mapOf(
                EventTypeEnum.BIRTHDAY to defaultIconBday,
                EventTypeEnum.BIRTHDAY_ACCOUNT to defaultIconBday,
                EventTypeEnum.BIRTHDAY_CUSTOM to defaultIconBday,
                EventTypeEnum.ANNIVERSARY to defaultIconAnniv,
                EventTypeEnum.SPECIAL_DAYS to defaultIconCelebration
            )
        }

        // Builds a SpecialDaysViewModel whatever modelClass asks for, hence the unchecked cast.
        // The intent may be null.
        class SpecialDaysFactory(val intent: Intent? = null) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SpecialDaysViewModel(
                    metaId = IntentUtil.getMetaId(
                        intent
                    )
                ) as T
            }
        }
    }

    /**
     * Starts as an empty BIRTHDAY form with no attendees, built on the application context so it
     * does not hold an activity.
     */
    private val _newEvent = MutableStateFlow(
        AddEditEventObject(type= EventTypeEnum.BIRTHDAY, attendees = HashSet(), context = DralaDexApplication.getApplication())
    )
    val newEvent: StateFlow<AddEditEventObject> = _newEvent

    /**
     * Bundles one load's output for applySpecialDayResult, showPremiumOffer and showSpecialDays.
     * The colour fields default to empty when not supplied.
     */
    data class SpecialDayLoadDataResult(
        val family: IExtendedFamily,
        val isPremium: Boolean,
        val loggedAdminRight: FamilyAdminRightEnum,
        val nearestSpecialDays: List<ColorCardViewModel>,
        val upcomingSpecialDays: List<Pair<LocalDate, List<ColorCardViewModel>>>,
        val searchEventList:List<Pair<LocalDate, List<ColorCardViewModel>>>,
        val lists: List<ITaskList>,
        val currentEventDetails: ColorCardViewModel?,
        val colorPrefs: SpecialDaysColorPrefs = SpecialDaysColorPrefs(),
        val colorList: List<ColorBean> = emptyList(),
    )

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    init {

        // Each query emission creates a new SearchQueryCollector for this view model. The job
        // lives in viewModelScope, so it ends when the view model is cleared.
        viewModelScope.launch {
            _searchQuery.collect { query ->
                SearchQueryCollector(this@SpecialDaysViewModel).emit(query)
            }
        }

        viewModelScope.launch {
            _currentEventDetails.collect { details ->
                CurrentEventDetailsCollector(this@SpecialDaysViewModel).emit(details)
            }
        }

        // The first load runs at construction with CACHE_AND_NETWORK_IF_STALE, after both
        // collectors are launched.
        loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun setNewEvent(event: AddEditEventObject) {
        _newEvent.value = event
    }

    /**
     * Fills the form from an existing event. It looks first in the flattened searchable list, then
     * in the current details when that master meta id matches; if neither has the event, the form
     * is left untouched. When duplicating, metaId is null so saving creates a new event, and the
     * first media is passed along as duplicatedMedia.
     */
    fun setNewEventFromExisting(eventId: MetaId, duplicate: Boolean = false) {

        val metadId = eventId
        // the event shown in details, when the searchable list is not loaded yet
        val event = _searchEventList.value.asSequence().flatMap { it.second.asSequence() }.firstOrNull { it.eventMaster?.metaId?.equals(eventId) ?: false }
            ?: _currentEventDetails.value?.takeIf { it.eventMaster?.metaId == eventId }
            ?: return
        // Only the first media's picture URL becomes the form's photo.
        val uri = event.eventMaster?.medias?.takeIf { it.isNotEmpty() }?.first()?.pictureUrl?.toString()?.let { Uri.parse(it) }
        // Birthday-type events are converted only when duplicating: they become BIRTHDAY_CUSTOM,
        // titled with refPersonName, with a yearly recurrence. Editing keeps the original type.
        val isBirthday = duplicate && event.eventTypeEnum.isBirthdayType()
        val eventTitle = event.eventMaster?.text ?: event.title
        _newEvent.value = AddEditEventObject(if (duplicate) null else metadId,
            if (duplicate) event.eventMaster?.medias?.firstOrNull() else null,
            DralaDexApplication.getApplication(),
            if (isBirthday) EventTypeEnum.BIRTHDAY_CUSTOM else event.eventTypeEnum,
            if (isBirthday) event.eventMaster?.refPersonName ?: eventTitle else eventTitle,
            event.eventMaster?.startDate?.let { it.toInstant() }?.atZone(if (event.eventMaster?.allDay != false) ZoneId.of("UTC") else ZoneId.systemDefault())?.toLocalDateTime(),
            event.eventMaster?.endDate?.let { it.toInstant() }?.atZone(ZoneId.systemDefault())?.toLocalDateTime(),
            event.eventMaster?.birthDateNoYear ?: false,
            event.eventMaster?.allDay ?: true,
            if (event.eventMaster?.isToAll == true) _family.value?.extendedFamilyMembers?.toSet() ?: emptySet() else{
            _family.value?.extendedFamilyMembers?.filter {
                    it.isLoggedAccount || event.eventMaster?.attendeeIds?.contains(it.accountId) ?: false
                }?.toSet() ?: emptySet()
            },
            event.eventMaster?.isPrivate ?: false,
            event.eventMaster?.description ?: "",
            if (isBirthday) RecurrencyDescriptor(RecurrencyEnum.YEARLY, null, 1, null) else event.eventMaster?.recurrencyDescriptor ?: RecurrencyDescriptor(RecurrencyEnum.NONE),
            event.eventMaster?.colorInfo ?: ColorBean(),
            emojiOrPhoto = EmojiOrPhoto(event.eventMaster?.emoji,
                getDefaultEmojiesForTypes()[event.eventMaster?.eventType] ?: R.string.ic_birthdays, uri
            ),
            reminderBean = event.eventMaster
                ?.reminderList
                ?.map {
                    CustomReminderBean(it, true, DralaDexApplication.getApplication(),
                        false,
                        event.eventMaster!!.allDay)
                }
                ?.toCollection(ArrayList()) ?: ArrayList()
        )
    }


    fun setCurrentDate(localDate: LocalDate) {
        viewModelScope.launch {
            // StateFlow ignores a value equal to the current one, so setting the same date again
            // notifies no one.
            currentDate.emit(localDate)
        }
    }

    fun loadFamilyMembersWithoutBirthdate(cacheControl: CacheControl) {

        // The loaded flag is reset synchronously, before the coroutine starts, so observers see
        // loading at once. A fresh list is handed to the helper on every call.
        _loadedFamilyMembersWithoutBirthdate.value = false
        val newList = arrayListOf<Pair<IProfile, IExtendedFamilyMember>>()

        viewModelScope.launch {
            loadFamilyMembersWithoutBirthdate(cacheControl, newList, this@SpecialDaysViewModel)
        }
    }

    fun loadContacts(lifecycleOwner: BaseActivity) {
        // Loader id 0: initLoader reuses an existing loader with that id instead of starting a new
        // one.
        LoaderManager.getInstance(lifecycleOwner).initLoader(0, null, SpecialDaysContactsLoaderCallbacks(lifecycleOwner, this))
    }

    private fun loadData(cacheControl: CacheControl) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                this@SpecialDaysViewModel.loadSpecialDays(cacheControl)
            }
        }
    }


    /**
     * Builds the input bean from the form and sends it together with reloads of events, families,
     * calendars and contacts. doIt is called with no callback, so the result is not observed here.
     */
    fun createEvent(event: AddEditEventObject, context: Context) {
        var multipartMedia: Media? = null
        EventInputBean().apply {
            metaId = event.metaId
            eventType = event.type
            birthDateNoYear = event.noYear
            this.text = event.title
            this.emoji = event.emojiOrPhoto.emoji
            // A chosen emoji replaces any picture with an empty array.
            if (!event.emojiOrPhoto.emoji.isNullOrBlank()) {
                this.picture = arrayOf()
            } else {
                // Only a local URI is uploaded as multipart media, with the emoji cleared. An
                // http(s) URI is the already stored picture, so it is neither re-uploaded nor
                // cleared.
                event.emojiOrPhoto.photoUri?.let {
                    if (it.scheme?.startsWith("http") != true) {
                        this.emoji = ""
                        multipartMedia = Media(
                            it,
                            null,
                            context,
                            0L,
                            false
                        )
                    }
                }

            }
            this.timeZone = TimeZone.getDefault()
            this.recurrencyDescriptor = event.recurrencyDescriptor
            // All-day events store the form's date at 00:00 UTC with no end. For example, a form
            // time of 22:00 is stored as 00:00 UTC of that same date.
            if (event.allDay) {
                this.startDate = Date.from(
                    event.dateTime
                        ?.toLocalDate()
                        ?.atStartOfDay(ZoneId.of("UTC"))
                        ?.toInstant()
                )
                this.endDate = null
            } else {
                // Timed events keep their wall-clock start and end in the device zone.
                this.startDate = Date.from(
                    event.dateTime
                        ?.atZone(ZoneId.systemDefault())
                        ?.toInstant()
                )
                this.endDate = Date.from(
                    event.endDateTime
                        ?.atZone(ZoneId.systemDefault())
                        ?.toInstant()
                )
            }

            this.allDay = event.allDay
            // Attendees are sent as account ids only.
            this.attendee = event.attendees.map { AttendeeBean().apply {
                accountId = it.accountId
            } }.toSet()
            this.isPrivate = event.isPrivate
            this.color = event.color.cc
            this.reminderList = event.reminderBean
            this.calendarId = EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope)
            val requestFactory: IApiClientRequest = ApiClientRequestFactory.newRequest()

            val loggedAccountId = AppPrefsHelper.get(context).loggedAccountId

            val request = DataAccessFactory.newCacheRequest(requestFactory)
            val dataAccess = DataAccessFactory.getDataAccess()
            dataAccess.eventCreateOrUpdate(
                request,
                null,
                this,
                loggedAccountId,
                multipartMedia,
                event.duplicatedMedia
            )

            // The reloads share the write's request and are registered after it.
            dataAccess.getEventList(
                request,
                CacheControl.CACHE_AND_NETWORK_IF_STALE,
                MultiFamilyManager.get().familyScope,
                EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope)
            )

            dataAccess.getExtendedFamilyList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
            dataAccess.getCalendarList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
            dataAccess.getContactList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
            request.doIt()
        }
    }

    /**
     * Posts a comment on the shown occurrence. The edit lock lasts 1500 ms no matter how the
     * request turns out.
     */
    fun commentEvent(eventToEdit: ColorCardViewModel, comment: String) {
        viewModelScope.launch {
            _lockedEditAction.value = true
            delay(1500)
            _lockedEditAction.value = false
        }

        val specialDaysCalendarMetaId = EventCreateOrUpdateOperation
            .getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope)
        // The target is the exception's own id when the occurrence has one. Otherwise it is the
        // master id with the occurrence index as a fourth part, e.g. occurrence 3 gives
        // MetaId(type, owner, objectId, 3).
        val eventMasterMetaId: MetaId? = if (eventToEdit.exception != null) eventToEdit.exception!!.metaId
        else MetaId(
            eventToEdit.eventMaster?.metaId?.type,
            eventToEdit.eventMaster?.metaId?.ownerId,
            eventToEdit.eventMaster?.metaId?.objectId,
            eventToEdit.eventOccurrence?.occurenceIndex?.toLong()
        )
        val requestFactory: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequest(requestFactory)
        val dataAccess = DataAccessFactory.getDataAccess()

        val cacheResult = dataAccess.commentSpecialDays(
            request,
            eventMasterMetaId,
            comment
        )

        dataAccess.getEventList(
            request,
            CacheControl.CACHE,
            MultiFamilyManager.get().familyScope,
            specialDaysCalendarMetaId
        )
        dataAccess.getExtendedFamilyList(request, CacheControl.CACHE)
        dataAccess.getCalendarList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        dataAccess.getContactList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        // On success, the current details take the answered event via withAnswer. A failure is
        // only logged.
        request.addCallback(
            {
                HandlerUtil.runOnUiThread {
                    _currentEventDetails.value = eventToEdit.withAnswer(cacheResult.current as EventBean)
                }
            },
            {
                Log.d("on exception")
            }
        )
        request.doIt()
    }

    /**
     * Deletes a comment through a cache key built from realEvent. The key is made of the family
     * owner id, the EVENT type, the event id without an occurrence index, and the special-days
     * calendar id. Only the event list is reloaded from the network. No callback is set, so the
     * current details are not updated here.
     */
    fun commentDelete(comment: IComment, eventModel: ColorCardViewModel) {
        val id = MetaId(
            eventModel.realEvent?.metaId?.type,
            eventModel.realEvent?.metaId?.ownerId,
            eventModel.realEvent?.metaId?.objectId,
        )
        val key: ICacheKey = CacheKey.newClientModifId(
            MetaId(
                MetaIdTypeEnum.family,
                eventModel.realEvent?.metaId?.ownerId
            ).toString(),
            CacheObjectType.EVENT,
            id,
            MetaId(
                MetaIdTypeEnum.calendarSpecialDays,
                id.ownerId
            ).toString(),
        )
        val specialDaysCalendarMetaId = EventCreateOrUpdateOperation
            .getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope)
        val requestFactory: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequest(requestFactory)
        val dataAccess = DataAccessFactory.getDataAccess()

        dataAccess.deleteComment(request, key, comment.commentId)
        dataAccess.getEventList(
            request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope,
            specialDaysCalendarMetaId
        )

        dataAccess.getExtendedFamilyList(request, CacheControl.CACHE)
        dataAccess.getCalendarList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        dataAccess.getContactList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        request.doIt()
    }

    /** The details with the event a comment, like or edit answers: a special day's one-day copy is the card's exception, the series stays its master (the list's cards match the details by it). */
    private fun ColorCardViewModel.withAnswer(event: EventBean) =
        if (event.recurrencyExceptionOfId != null) copy(exception = event) else copy(eventMaster = event)

    /**
     * Marks or unmarks the shown occurrence as a best moment. The target id is derived the same
     * way as in commentEvent. There is no edit lock here, and a failure is only logged.
     */
    fun likeEvent(eventToEdit: ColorCardViewModel, isBestMoment: Boolean) {
        val eventMasterMetaId: MetaId? = if (eventToEdit.exception != null) eventToEdit.exception!!.metaId
        else MetaId(
            eventToEdit.eventMaster?.metaId?.type,
            eventToEdit.eventMaster?.metaId?.ownerId,
            eventToEdit.eventMaster?.metaId?.objectId,
            eventToEdit.eventOccurrence?.occurenceIndex?.toLong()
        )
        val requestFactory: IApiClientRequest = ApiClientRequestFactory.newRequest()

        val request = DataAccessFactory.newCacheRequest(requestFactory)
        val dataAccess = DataAccessFactory.getDataAccess()
        val cacheResult = dataAccess.bestMomentSpecialDays(request, eventMasterMetaId, isBestMoment)
        val specialDaysCalendarMetaId = EventCreateOrUpdateOperation
            .getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope)
        dataAccess.getEventList(
            request,
            CacheControl.CACHE,
            MultiFamilyManager.get().familyScope,
            specialDaysCalendarMetaId
        )
        dataAccess.getExtendedFamilyList(request, CacheControl.CACHE)
        dataAccess.getCalendarList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        dataAccess.getContactList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        request.addCallback(
            {
                HandlerUtil.runOnUiThread {
                    _currentEventDetails.value = eventToEdit.withAnswer(cacheResult.current as EventBean)
                }
            },
            {
                Log.d("on exception")
            }
        )
        request.doIt()
    }

    /**
     * Sends edits from the card's editableBean, which must be non-null. masterFields targets the
     * whole series with All. Otherwise OnlyOne targets the existing exception, or the master id
     * with the occurrence index.
     */
    fun editEvent(eventToEdit: ColorCardViewModel, masterFields: Boolean, context: Context) {
        val eventInputBean = eventToEdit.editableBean!!
        val eventOption: RecurrencyActionOptionEnum

        if (masterFields) {
            eventInputBean.metaId = eventToEdit.eventMaster?.metaId
            eventOption = RecurrencyActionOptionEnum.All
        }
        else if (eventToEdit.exception != null) {
            eventInputBean.metaId = eventToEdit.exception!!.metaId
            eventOption = RecurrencyActionOptionEnum.OnlyOne
        }
        else {
            eventInputBean.metaId = MetaId(
                eventToEdit.eventMaster?.metaId?.type,
                eventToEdit.eventMaster?.metaId?.ownerId,
                eventToEdit.eventMaster?.metaId?.objectId,
                eventToEdit.eventOccurrence?.occurenceIndex?.toLong()
            )
            eventOption = RecurrencyActionOptionEnum.OnlyOne
        }

        val requestFactory: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequest(requestFactory)
        val dataAccess = DataAccessFactory.getDataAccess()

        // Single-occurrence edits clear the start and end, so only the series path sends dates.
        if (!masterFields) {
            eventInputBean.startDate = null
            eventInputBean.endDate = null
        }
        // The title is cleared on every path before sending.
        eventInputBean.text = null
        val cacheResult = dataAccess.eventCreateOrUpdate(
            request,
            eventOption,
            eventInputBean,
            AppPrefsHelper.get(context).loggedAccountId,
            null,
            null,
        )

        val specialDaysCalendarMetaId = EventCreateOrUpdateOperation
            .getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope)
        dataAccess.getEventList(
            request,
            CacheControl.CACHE,
            MultiFamilyManager.get().familyScope,
            specialDaysCalendarMetaId
        )
        // On success the details take the answered event; on failure a toast is shown on the UI
        // thread.
        request.addCallback(
            {
            HandlerUtil.runOnUiThread {
                _currentEventDetails.value = eventToEdit.withAnswer(cacheResult.current as EventBean)
                }
            },
            {
                Log.d("on exception")
                HandlerUtil.runOnUiThread {
                    Toast.makeText(context, R.string.common_failToast, Toast.LENGTH_SHORT).show()
                }
            }
        )
        request.doIt()
    }

    fun setCurrentEventDetails(currentEventDetails: ColorCardViewModel) {
        viewModelScope.launch {
            // The fully qualified name calls the top-level function, not this member, which would
            // recurse.
            com.draladex.app.bdaytracker.setCurrentEventDetails(this@SpecialDaysViewModel, currentEventDetails)
        }
    }

    /**
     * Reloads what the home screen shows beside the special days: the family members that still
     * lack a birthdate (the setup card).
     */
    fun refresh() {
        loadFamilyMembersWithoutBirthdate(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    /** Publishes the premium state of a load result; a null result leaves it unset. */
    internal fun applySpecialDayResult(specialDayLoadDataResult: SpecialDayLoadDataResult?) {
        PremiumStateAction(this, specialDayLoadDataResult).invoke()
    }

    /** Publishes the admin right, the task lists, the colours and the current event details. */
    internal fun showPremiumOffer(specialDayLoadDataResult: SpecialDayLoadDataResult) {
        AdminStateAction(this, specialDayLoadDataResult).invoke()
    }

    /** Publishes the family and the nearest, upcoming and searchable special days. */
    internal fun showSpecialDays(specialDayLoadDataResult: SpecialDayLoadDataResult) {
        FamilyListsAction(this, specialDayLoadDataResult).invoke()
    }

    /** Makes a nearest special day the current event details. */
    internal fun highlightNearestEvent(colorCardViewModel: ColorCardViewModel) {
        CurrentEventDetailsAction(this, colorCardViewModel).invoke()
    }

    fun setMembersBirthDate(member: List<IProfile>, onFinish: () -> Unit) {
        // The top-level function switches to IO for the save and to Main for onFinish, so callers
        // can touch the UI inside onFinish.
        viewModelScope.launch {
            com.draladex.app.bdaytracker.setMembersBirthDate(member, onFinish)
        }
    }

    fun createEventsFromContacts(contactList: List<ContactData>, context: Context, onFinish: () -> Unit) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the work is cancelled if the view model is cleared first.
            CreateEventsFromContactsAction(contactList, context, onFinish).invoke()
        }
    }

    /**
     * Deletes the whole series (All) by its master meta id and reloads the event list from the
     * network. No callback is set, and the current details are left as they were.
     */
    fun deleteEvent(eventModel: ColorCardViewModel) {
        val specialDaysCalendarMetaId = EventCreateOrUpdateOperation
            .getSpecialDaysCalendarMetaId(
                MultiFamilyManager.get().familyScope
            )
        val requestFactory: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequest(requestFactory)
        val dataAccess = DataAccessFactory.getDataAccess()

        dataAccess.eventDelete(
            request,
            eventModel.eventMaster?.metaId,
            RecurrencyActionOptionEnum.All,
            specialDaysCalendarMetaId,
            MultiFamilyManager.get().familyScope
        )
        dataAccess.getEventList(
            request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope,
            specialDaysCalendarMetaId
        )
        request.doIt()
    }

    // ── Theme prefs & bulk recolor ────────────────────────────────

    data class BulkUpdatePrompt(val type: EventTypeEnum, val color: ColorBean, val count: Int)

    /**
     * Prompts are appended, so changing a type's colour twice can queue two prompts for it.
     */
    private val _bulkUpdatePrompts = MutableStateFlow<List<BulkUpdatePrompt>>(emptyList())
    val bulkUpdatePrompts: StateFlow<List<BulkUpdatePrompt>> = _bulkUpdatePrompts

    fun dismissBulkUpdatePrompt(prompt: BulkUpdatePrompt) {
        // List minus removes only the first prompt equal to this one.
        _bulkUpdatePrompts.value = _bulkUpdatePrompts.value - prompt
    }

    /**
     * Built-in birthday types never count. The rest comes from the searchable list: each master
     * counted once, exceptions skipped. An EventBean's own editable flag decides; other events
     * count for admins or the event's owner. A birthday colour change maps to BIRTHDAY_CUSTOM, so
     * only custom birthdays are recoloured.
     */
    private fun getEditableEventsOfType(type: EventTypeEnum): List<IEvent> {
        if (type == EventTypeEnum.BIRTHDAY || type == EventTypeEnum.BIRTHDAY_ACCOUNT) return emptyList()
        return _searchEventList.value
            .flatMap { it.second }
            .mapNotNull { it.eventMaster }
            .distinctBy { it.metaId }
            .filter { it.eventType == type && it.recurrencyExceptionOfId == null }
            .filter { (it as? EventBean)?.editable ?: (isAdmin.value == true || it.accountId == AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId) }
    }

    /** Persist new colors to the family settings and creates bulk-recolor prompts. */
    fun saveColorPrefs(newPrefs: SpecialDaysColorPrefs, onSyncFailed: () -> Unit = {}) {
        val old = _colorPrefs.value
        // A type counts as changed only when its new colour is non-null and its metaId differs.
        // For example, changing just the anniversary colour gives one entry.
        val changes = listOfNotNull(
            newPrefs.birthday?.takeIf { it.metaId != old.birthday?.metaId }?.let { EventTypeEnum.BIRTHDAY_CUSTOM to it },
            newPrefs.anniversary?.takeIf { it.metaId != old.anniversary?.metaId }?.let { EventTypeEnum.ANNIVERSARY to it },
            newPrefs.celebration?.takeIf { it.metaId != old.celebration?.metaId }?.let { EventTypeEnum.SPECIAL_DAYS to it },
        )
        // With no change, neither the prefs nor the settings are written.
        if (changes.isEmpty()) return
        // Local prefs update before the request is sent; onSyncFailed is the only failure signal.
        _colorPrefs.value = newPrefs
        val bean = SettingsPerFamilyBean()
        bean.familyId = MultiFamilyManager.get().familyScopeAsMetaId
        // Only non-null colours are written to the settings bean.
        newPrefs.birthday?.let      { bean.specialDaysColorBirthdayMetaId    = it.metaId }
        newPrefs.anniversary?.let   { bean.specialDaysColorAnniversaryMetaId = it.metaId }
        newPrefs.celebration?.let   { bean.specialDaysColorCelebrationMetaId = it.metaId }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, bean)
        request.addCallback({ }, { HandlerUtil.runOnUiThread { onSyncFailed() } })
        request.doIt()
        // Each change becomes a prompt with the number of editable events; a count of 0 creates no
        // prompt.
        _bulkUpdatePrompts.value = _bulkUpdatePrompts.value + changes.mapNotNull { (type, color) ->
            val count = getEditableEventsOfType(type).size
            if (count == 0) null else BulkUpdatePrompt(type, color, count)
        }
    }

    /** Execute bulk recolor. Sends one request, fires onResult with success/failure. */
    fun bulkRecolorEvents(prompt: BulkUpdatePrompt, onResult: (success: Boolean) -> Unit) {
        val events = getEditableEventsOfType(prompt.type)
        // With nothing to recolour, it reports success without sending a request.
        if (events.isEmpty()) { onResult(true); return }
        // Forced to the network, so the recolor bypasses the cache.
        val net = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).forceNetworkCall().build()
        val appContext = DralaDexApplication.getApplication()
        val loggedAccountId = AppPrefsHelper.get(appContext).loggedAccountId
        // Each event is copied without media and keeps its metaId. It gets the new colour string
        // and colour id, and is applied to the whole series.
        val items = events.map { event ->
            val bean = copyFromWithoutMedias(event)
            bean.metaId = event.metaId
            bean.color = prompt.color.cc
            bean.colorId = prompt.color.metaId
            EventToCreateOrUpdateItem(RecurrencyActionOptionEnum.All, bean, null)
        }
        val request = net as CacheRequest
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, items, MultiFamilyManager.get().familyScope, loggedAccountId)
        // The event list reload rides on the same request as the update.
        DataAccessFactory.getDataAccess().getEventList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().familyScope))
        // Success and failure each call onResult once, on the UI thread.
        net.addCallback({ HandlerUtil.runOnUiThread { onResult(true) } }, { HandlerUtil.runOnUiThread { onResult(false) } })
        net.doIt()
    }
}
