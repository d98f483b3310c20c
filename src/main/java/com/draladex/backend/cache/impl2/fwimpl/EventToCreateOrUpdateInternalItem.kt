/*
 * Prepares the local write-back-cache side of creating or updating one calendar event, along with
 * the input bean to send to the server. The constructor resolves the calendar, strips the
 * occurrence from the input's metaId, decides between create and update, and picks the cache key.
 * execute then either finds the existing event and lets the recurrence helper choose which
 * occurrences to update or delete, or starts a new EventBean with defaults. It then applies the
 * input, writes a PENDING_CREATE entry and stores the server input. Entries are snapshotted into
 * allOriginalEntries before they are changed and recorded in updatedEntries or deletedEntries,
 * which callers read after execute returns.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.tools.recur.RecurToolFactory

import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import java.util.TreeSet

/**
 * One create-or-update request plus the keys and snapshots it produces; because it is
 * Serializable, every stored non-transient field must be serializable too, while
 * cacheKeyFactoryReal is only a constructor parameter and is not kept.
 */
class EventToCreateOrUpdateInternalItem(
    val eventToCreateOrUpdateItem: EventToCreateOrUpdateItem,
    private val familyScopeStr: String,
    cacheKeyFactoryReal: CacheKeyFactory,
    private val forComment: Boolean
) : Serializable {
    /**
     * Parsed once from familyScopeStr so execute can set it as the familyId of created events.
     */
    val familyScope: MetaId = MetaId.parse(familyScopeStr, false)
    /**
     * Copies of cache entries taken before execute changes or deletes them; the special-day branch
     * adds one only when no copy with the same metaId is already present.
     */
    val allOriginalEntries = ArrayList<ICacheEntry<IEvent>>()
    val updatedEntries = ArrayList<ICacheEntry<IEvent>>()
    /**
     * Holds the entries as they were fetched just before deleteByKey removed them from the cache.
     */
    val deletedEntries = ArrayList<ICacheEntry<IEvent>>()
    val calendarId: MetaId
    /**
     * Stays null until execute has run.
     */
    var eventInputForServer: EventInputBean? = null
    /**
     * Input metaId rebuilt from type, owner and object id only; the dropped metaContent is read
     * separately as the occurrence index.
     */
    val metaIdWithoutOccurrence: MetaId?
    val occurrenceIdx: Int?
    val isCreate: Boolean
    /**
     * Set only when an update ends up creating a new event; when set, it replaces targetKey as the
     * key of the written entry.
     */
    var createKeyWhenUpdate: ICacheKey? = null
    /**
     * Create: a fresh key from the factory. Update: a key built from the occurrence-free metaId,
     * which execute matches against keys built from each listed event.
     */
    var targetKey: ICacheKey
    /**
     * Null when the item carries no media.
     */
    val writeBackMedia: WriteBackMedia?

    init {
        val i = eventToCreateOrUpdateItem.eventInputBean
        // Input without a calendar falls back to the family calendar derived from the scope
        // string.
        calendarId = if (i.calendarId == null) EventCreateOrUpdateOperation.getFamilyCalendarMetaId(familyScopeStr) else i.calendarId
        // occurrenceIdx comes from metaContent via toInt(), so a non-numeric metaContent throws
        // NumberFormatException here, and a null metaContent gives a null index.
        metaIdWithoutOccurrence = if (i.metaId != null) MetaId(i.metaId!!.type, i.metaId!!.ownerId, i.metaId!!.objectId) else null

        // Determine occurrenceIdx only if metaId != null
        occurrenceIdx = if (i.metaId != null) i.metaId?.metaContent?.toInt() else null

        // Special case if create
        isCreate = metaIdWithoutOccurrence == null
        // need clientModifIdKey object, either metaid or clientopid
        targetKey = if (isCreate) {
            // No metaId exists yet, so the new key's id string is parsed later into the created
            // event's metaId.
            cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString())
        } else {
            // Built without the occurrence, so any occurrence in the input resolves to the same
            // key as its series entry.
            CacheKey.newClientModifId(familyScopeStr, CacheObjectType.EVENT, metaIdWithoutOccurrence, calendarId.toString())
        }

        // repair picture
        writeBackMedia = eventToCreateOrUpdateItem.media?.let { WriteBackMedia.fromMediaLocalOrServer(it, familyScopeStr) }
    }

    /**
     * @return the cache entry of the created or updated main event.
     *
     * allOriginalEntries, updatedEntries and deletedEntries are filled by side-effect.
     */
    fun execute(
        logguedAccountId: Long,
        clientModifIdKey: ICacheKey,
        writeBackCache: ICache<*>,
        cacheKeyFactoryReal: CacheKeyFactory,
        eventListKey: ICacheKey,
        allEventEntries: ICacheEntryList<IEvent, Collection<IEvent>>?,
        colorList: List<ColorBean>,
        first: Boolean
    ): ICacheEntry<IEvent> {
        RecurToolFactory.getEventTool()
        // These helpers do the recurrence preparation and the special-day validation and filtering
        // below.
        val recTool = RecurToolFactory.getHasRecurrencyExceptionHelper()
        val specialDaysTool = RecurToolFactory.getSpecialDaysTool()

        // A single timestamp, so creationDate and the cache entry time are equal.
        val now = Date()

        val updatedOrCreated: EventBean
        val created: Boolean
        // The tools and applyInputBean work on this bean, while toSend is built separately from
        // eventToCreateOrUpdateItem.eventInputBean.
        val inputBeanWrapper = EventInputBean(eventToCreateOrUpdateItem.eventInputBean)
        if (!isCreate) {
            // search for it in resultSet
            var ent: ICacheEntry<IEvent>? = null
            // Linear scan; the !! operators throw when the list or its wrapped results are null,
            // so an update needs allEventEntries to be loaded.
            for (item in allEventEntries!!.cacheResultWrappedList!!) {
                // The key is built exactly as targetKey was, so equality matches on type, owner,
                // object id and calendar.
                if (CacheKey.newClientModifId(
                        familyScopeStr,
                        CacheObjectType.EVENT,
                        item.getVal()?.metaId,
                        calendarId.toString()
                    ) == targetKey
                ) {
                    ent = item
                    break
                }
            }
            if (ent == null) {
                // Updating an event that is not in the listed entries aborts before any cache
                // change.
                throw FizRuntimeException("unknown item id=$targetKey")
            }
            // Serialize/deserialize round trip, giving a snapshot separate from the entry that the
            // cache is about to modify.
            val before = SerializationUtil.deserialize<ICacheEntry<IEvent>>(SerializationUtil.serialize(ent))
            allOriginalEntries.add(before)

            // start to treat the event itself, then recurrence if needed (deletion on next)
            val event = ent.getVal()!!

            // Validation runs before any cache write, so a rejected input leaves the cache
            // untouched.
            specialDaysTool.validateUpdateInput(
                inputBeanWrapper, event, EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(
                    familyScopeStr
                ), event.eventType, forComment
            )

            // check compatibility of occurence
            if (inputBeanWrapper.recurrencyDescriptor != null) {
                // Compatibility is only checked when the input carries a recurrence descriptor.
                recTool.areOccurenceCompatible(event.recurrencyDescriptor, inputBeanWrapper.recurrencyDescriptor)
            }
            // repare and process occurence
            val res = recTool.prepareUpdate(
                eventToCreateOrUpdateItem.recurrencyActionOptionEnum,
                inputBeanWrapper,
                event,
                occurrenceIdx,
                TimeZone.getDefault(),
                { allEventEntries.getVal() as Collection<IEvent> },
                { toClone: IEvent, _: Int ->
                    EventCreateOrUpdateOperation.cloneForRecurrencyException(toClone)
                })
            // Each occurrence the helper wants changed is re-read from the cache, snapshotted,
            // repaired, updated and read back.
            for (item in res.toUpdate) {
                val locKey = CacheKey.newClientModifId(
                    familyScopeStr,
                    CacheObjectType.EVENT,
                    item.metaId,
                    calendarId.toString()
                )
                val locEntry = writeBackCache.getByKey<IEvent>(locKey)
                val locBefore =
                    SerializationUtil.deserialize<ICacheEntry<IEvent>>(SerializationUtil.serialize(locEntry))
                allOriginalEntries.add(locBefore)
                // repair recurrency before update
                if (item.recurrencyDescriptor != null) {
                    // The rrule is recomputed after the repair, so it reflects the repaired
                    // descriptor in the default time zone.
                    item.recurrencyDescriptor.repairRecurrency()
                    item.recurrencyDescriptor.rrule = EventCreateOrUpdateOperation.getRrule(
                        item,
                        TimeZone.getDefault()
                    )
                }
                // exec update
                writeBackCache.updateByEntry(locEntry, item, eventListKey, true)
                // retrieve the entry again after the update
                val updatedEntry = writeBackCache.getByKey<IEvent>(locKey)
                // Holds the entry re-read after the update rather than the one passed to
                // updateByEntry.
                updatedEntries.add(updatedEntry)
            }
            // Occurrences to delete are snapshotted and recorded before removal, under the same
            // key shape.
            for (item in res.toDelete) {
                // delete occurences that must be deleted
                val locEntry = writeBackCache.getByKey<IEvent>(
                    CacheKey.newClientModifId(
                        familyScopeStr,
                        CacheObjectType.EVENT,
                        item.metaId,
                        calendarId.toString()
                    )
                )
                val locBefore =
                    SerializationUtil.deserialize<ICacheEntry<IEvent>>(SerializationUtil.serialize(locEntry))
                allOriginalEntries.add(locBefore)
                deletedEntries.add(locEntry)
                writeBackCache.deleteByKey(
                    CacheKey.newClientModifId(
                        familyScopeStr,
                        CacheObjectType.EVENT,
                        item.metaId,
                        calendarId.toString()
                    )
                )
            }

            // continue to process main event update
            created = res.newToUpdate.metaId == null
            // A newToUpdate without metaId is handled as a creation below; the cast throws
            // ClassCastException for any other IEvent implementation.
            updatedOrCreated = res.newToUpdate as EventBean
        } else {
            // Create path: a blank bean given the defaults listed below before the input is
            // applied.
            updatedOrCreated = EventBean()

            specialDaysTool.validateCreateInput(
                eventToCreateOrUpdateItem.eventInputBean,
                EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(familyScopeStr)
            )

            // start by reproducing default values from SQL
            updatedOrCreated.setAllDay(false)
            updatedOrCreated.isPrivate = false
            updatedOrCreated.isToAll = false
            updatedOrCreated.setComments(TreeSet())
            updatedOrCreated.moodMap = HashMap()
            updatedOrCreated.attendeeIds = HashSet()
            updatedOrCreated.eventType = EventTypeEnum.UNKNOWN

            // A create is always a creation, so the output block below assigns ids and ownership.
            created = true
        }

        // update output
        if (created) {
            if (isCreate) {
                // The new event's metaId is the id string of targetKey, so the entry key and the
                // metaId agree.
                updatedOrCreated.metaId = MetaId.parse(targetKey.idAsString, false)
            } else {
                // The caller's clientModifIdKey is reused only for the first item and only when
                // its cache unit is EVENT; otherwise a fresh event key is made.
                val metaId = if (first && clientModifIdKey.cacheUnitIdAsString == CacheObjectType.EVENT.toString()) {
                    clientModifIdKey
                } else {
                    cacheKeyFactoryReal.newClientModifIdKey(
                        familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString()
                    )
                }
                // Remembered so that the written entry uses this key instead of targetKey.
                createKeyWhenUpdate = metaId
                updatedOrCreated.metaId = MetaId.parse(metaId.idAsString, false)
            }
            updatedOrCreated.accountId = logguedAccountId
            updatedOrCreated.calendarId = calendarId
            updatedOrCreated.eventMasterId = updatedOrCreated.eventId
            updatedOrCreated.familyId = familyScope
            updatedOrCreated.creationDate = now
            updatedOrCreated.editable = true
            // Derived from targetKey, the key chosen in the constructor.
            updatedOrCreated.clientOpId = cacheKeyFactoryReal.toClientOpId(targetKey)
            if (updatedOrCreated.recurrencyDescriptor != null) {
                updatedOrCreated.recurrencyDescriptor.repairRecurrency()
            }
        } else {
            // Plain updates get a clientOpId from a newly created key on every call.
            updatedOrCreated.clientOpId = cacheKeyFactoryReal.toClientOpId(
                cacheKeyFactoryReal.newClientModifIdKey(
                    familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString()
                )
            )
        }

        // final apply
        EventCreateOrUpdateOperation.Companion.applyInputBean(
            inputBeanWrapper,
            updatedOrCreated,
            if (created) UserActionEnum.CREATED else UserActionEnum.UPDATED,
            logguedAccountId,
            writeBackMedia,
            colorList
        )

        // use the key created on update if there is one, else the target key
        var updatedKey = createKeyWhenUpdate
        // Only updates that became creations set createKeyWhenUpdate; every other case writes
        // under targetKey.
        if (updatedKey == null) {
            updatedKey = targetKey
        }

        // Written as PENDING_CREATE with PENDING status even for updates, timestamped with now;
        // the fourth argument is passed as null.
        val entry =
            CacheEntry<IEvent>(
                updatedOrCreated, updatedKey, now.time, null,
                WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING
            )
        // The cache's result is what execute returns, while later code reads the main event from
        // entry.
        val entry2 = writeBackCache.updateByEntry(entry, eventListKey, true) as ICacheEntry<IEvent>

        // input bean to send to the server
        val toSend = EventInputBean(eventToCreateOrUpdateItem.eventInputBean)

        // on create use the clientOpId of the entry key, else the one already set on the event
        toSend.clientOpId = if (isCreate || created) cacheKeyFactoryReal.toClientOpId(updatedKey) else updatedOrCreated.clientOpId

        // A non-empty picture is cleared on toSend only; null or empty pictures are left
        // unchanged.
        val pic = toSend.picture
        if (pic != null && pic.isNotEmpty()) {
            // the picture is not sent with the input
            toSend.picture = null
        }
        // Exposed to the caller as the input to send to the server.
        this.eventInputForServer = toSend

        // Special-day types also copy common attributes onto the main event and onto every
        // exception of it.
        if (specialDaysTool.isUpdateForSpecialDaysCommonAttributes(updatedOrCreated.eventType)) {
            val eventInputBeanForSpecialDays = specialDaysTool.keepOnlyCommonPropertiesForSpecialDays(inputBeanWrapper)
            // note! this is the updated main event version
            var mainSpecialEvent = entry.getVal()!! as EventBean
            // When the edited event is an exception, the main event is looked up by metaId and
            // updated with the common properties first.
            if (updatedOrCreated.recurrencyExceptionOfId != null) {
                // the main event is the one this exception belongs to
                var ent: ICacheEntry<IEvent>? = null
                for (item in allEventEntries!!.cacheResultWrappedList!!) {
                    if (item.getVal()?.metaId == updatedOrCreated.recurrencyExceptionOfId) {
                        ent = item
                        break
                    }
                }
                if (ent == null) {
                    throw FizRuntimeException("unknown item id=$targetKey")
                }
                mainSpecialEvent = ent.getVal()!! as EventBean
                // try to find if on in main list
                val locEntries = allOriginalEntries.filter { element -> element.getVal()?.metaId == mainSpecialEvent.metaId }
                // A snapshot is added only when none exists for this metaId, so earlier snapshots
                // of the same event are kept.
                if (locEntries.isEmpty()) {
                    // add it to re-register (in order to update)
                    val backUpSpecial = SerializationUtil.deserialize<ICacheEntry<IEvent>>(
                        SerializationUtil.serialize(ent)
                    )
                    allOriginalEntries.add(backUpSpecial)
                }
                // update "manually"
                EventCreateOrUpdateOperation.Companion.applyInputBean(
                    eventInputBeanForSpecialDays!!,
                    mainSpecialEvent, UserActionEnum.UPDATED, logguedAccountId, writeBackMedia,
                    colorList
                )
                // Updated in place, then re-read by its own key for updatedEntries.
                writeBackCache.updateByEntry(ent, mainSpecialEvent, eventListKey, true)
                val updatedEntry = writeBackCache.getByKey<IEvent>(ent.key)
                updatedEntries.add(updatedEntry)
            }
            // Matching exceptions are gathered into a separate list before any of them is updated.
            val toUpdate = ArrayList<ICacheEntry<IEvent>>()
            // update all episodic exceptions on same main event
            for (item in allEventEntries!!.cacheResultWrappedList!!) {
                // Matches exceptions whose recurrencyExceptionOfId equals the main event's
                // eventId.
                if (item.getVal()?.recurrencyExceptionOfId == mainSpecialEvent.eventId) {
                    toUpdate.add(item)
                }
            }
            for (ent in toUpdate) {
                val specialEvent = ent.getVal() as EventBean

                // Each exception gets the common input reduced to day and month, computed from the
                // main event and the exception itself.
                val eventInputBeanForExceptionSpecialDays = specialDaysTool.keepOnlyDayAndMonthSpecialDays(
                    eventInputBeanForSpecialDays, inputBeanWrapper,
                    mainSpecialEvent.eventId, mainSpecialEvent, specialEvent,
                    TimeZone.getDefault()
                )

                // try to find if on in main list
                val locEntries = allOriginalEntries.filter { element -> element.getVal()?.metaId == specialEvent.metaId }
                // A snapshot is taken only if this exception has no copy yet, for example one
                // taken by the recurrence step above.
                if (locEntries.isEmpty()) {
                    // add it to re-register (in order to update)
                    val backUpSpecial = SerializationUtil.deserialize<ICacheEntry<IEvent>>(
                        SerializationUtil.serialize(ent)
                    )
                    allOriginalEntries.add(backUpSpecial)
                }

                // update "manually"
                EventCreateOrUpdateOperation.Companion.applyInputBean(
                    eventInputBeanForExceptionSpecialDays!!,
                    specialEvent, UserActionEnum.UPDATED, logguedAccountId, writeBackMedia, colorList
                )
                // Same write-then-re-read pattern as for the main event, with each result appended
                // to updatedEntries.
                writeBackCache.updateByEntry(ent, specialEvent, eventListKey, true)
                val updatedEntry = writeBackCache.getByKey<IEvent>(ent.key)
                updatedEntries.add(updatedEntry)
            }
        }
        // Returns the cache's result for the main entry, while the side lists hold all other
        // touched entries.
        return entry2
    }
}
