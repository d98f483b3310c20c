package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.backend.event.ReminderManager
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.tools.recur.IHasRecurrency
import com.dranero.tools.recur.RecurToolFactory


import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import java.util.TreeSet
import java.util.concurrent.ExecutionException

import org.dmfs.rfc5545.DateTime
import org.dmfs.rfc5545.Weekday
import org.dmfs.rfc5545.recur.Freq
import org.dmfs.rfc5545.recur.RecurrenceRule

class EventCreateOrUpdateOperation(
        val cacheKeyFactoryReal: CacheKeyFactory,
        eventInputList: List<EventToCreateOrUpdateItem>,
        private val familyScopeStr: String,
        private val logguedAccountId: Long) :
        ACacheWriteBackOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {


    /**
     * Will be used for client side result of operation
     */
    private var result: CacheResult2MutableWrapper<IEvent>? = null

    private val eventList: MutableList<EventToCreateOrUpdateInternalItem> = ArrayList()

    private val eventTool = RecurToolFactory.getEventTool()
    private val hasRecurrencyExceptionHelper = RecurToolFactory.getHasRecurrencyExceptionHelper()
    private val specialDaysTool = RecurToolFactory.getSpecialDaysTool()

    private val calendarId: MetaId

    init {
        if (eventInputList.isEmpty()) {
            throw FizRuntimeException("event create or update operation on an empty list of events")
        }
        var defaultCalendarMetaId: MetaId? = null
        var clientModifIdKey: ICacheKey? = null
        for (eventToCreateOrUpdateItem in eventInputList) {
            val tmpEventInputBean = eventToCreateOrUpdateItem.eventInputBean
            val tmpCalendarId = if (tmpEventInputBean.calendarId == null) {
                getFamilyCalendarMetaId(familyScopeStr)
            } else {
                tmpEventInputBean.calendarId
            }
            if (defaultCalendarMetaId == null) {
                defaultCalendarMetaId = tmpCalendarId
            } else if (defaultCalendarMetaId != tmpCalendarId) {
                throw FizRuntimeException("Cannot bulk add event from 2 different calendars for the moment")
            }
            val eventToCreateOrUpdateInternalItem = EventToCreateOrUpdateInternalItem(eventToCreateOrUpdateItem, familyScopeStr, cacheKeyFactoryReal, false)
            if (eventToCreateOrUpdateInternalItem.isCreate) {
                clientModifIdKey = eventToCreateOrUpdateInternalItem.targetKey
            }
            eventList.add(eventToCreateOrUpdateInternalItem)
        }
        if (defaultCalendarMetaId == null) {
            throw FizRuntimeException("no calendar for event create or update")
        }
        calendarId = defaultCalendarMetaId
        //no create key so
        if (clientModifIdKey == null) {
            clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString())
        }
        this.clientModifIdKey = clientModifIdKey
    }


    override fun getResult(): CacheResult2MutableWrapper<IEvent> {
        if (result == null) {
            result = writeBackCache.newCacheResult<IEvent>(clientModifIdKey)
        }
        return result!!
    }

    override fun getDependentKeys(): List<ICacheKey> {
        val res: MutableList<ICacheKey> = ArrayList()
        for (eventToCreateItem in eventList) {
            if (!eventToCreateItem.isCreate) {
                res.add(eventToCreateItem.targetKey)
            }
        }
        res.add(getEventListKey(familyScopeStr, calendarId))
        return res
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey>) {
        var i = 0
        for (eventToCreateItem in eventList) {
            if (!eventToCreateItem.isCreate) {
                eventToCreateItem.targetKey = keys[i++]
            }
        }
    }

    override fun doPendingOp() {
        val eventListKey = getEventListKey(familyScopeStr, calendarId)
        var listByKey = writeBackCache.getListByKey<IEvent, Collection<IEvent>>(eventListKey)
        if (listByKey == null) {
            listByKey = CacheEntryList.emptyList(eventListKey)
        }
        val colorListKey = CacheKey.newSingletonList(familyScopeStr, CacheObjectType.COLOR)
        val colorListList = writeBackCache.getListByKey<ColorBean, List<ColorBean>>(colorListKey)
        val colorList = if (colorListList == null) Collections.emptyList<ColorBean>() else colorListList.getVal()
        var toReturn: ICacheEntry<IEvent>? = null
        var firstUpdate = true
        for (toUpdate in eventList) {
            toReturn = toUpdate.execute(logguedAccountId, clientModifIdKey!!, writeBackCache, cacheKeyFactoryReal, eventListKey, listByKey!!, colorList, firstUpdate)
            firstUpdate = false
        }
        getResult().wrapped = toReturn
        //registering pending operation on event list
        writeBackCache.updateListWriteBackStatePending(eventListKey, true)
        ReminderManager.get().fireReminderChanged(false)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>? {
        return if (eventList.isEmpty()) null else EventCreateOrUpdateEnqueuedOperation(clientModifIdKey!!, eventList, familyScope, calendarId)
    }


    private class EventCreateOrUpdateEnqueuedOperation(clientModifId: ICacheKey, val eventList: List<EventToCreateOrUpdateInternalItem>, familyScope: MetaId, val calendarId: MetaId) : ACacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {

        @Transient
        var exceptionInParse: ExecutionException? = null

        @Transient
        var networkCallList: ArrayList<NetworkCall> = ArrayList()

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>?): ICacheOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
            return object : AWriteBackPendingOperation<IEvent, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    networkCallList = ArrayList()
                    val request = networkAccessRequest!!.request
                    request.scope = familyScope
                    for (toCreateOrUpdate in eventList) {
                        //ask all serialized reference
                        var actualTargetKey = dependentKeys!![toCreateOrUpdate.targetKey]
                        if (actualTargetKey == null) {
                            actualTargetKey = toCreateOrUpdate.targetKey
                        }
                        val callResult: FutureResult<IEvent> = if (toCreateOrUpdate.isCreate) {
                            if (toCreateOrUpdate.writeBackMedia != null) {
                                val input = toCreateOrUpdate.eventInputForServer!!
                                input.picture = arrayOf(toCreateOrUpdate.writeBackMedia.fizFileFromMedia)
                            }
                           request.getStub(IEventApiFutured::class.java).create(toCreateOrUpdate.eventInputForServer)
                        } else {
                            //process rrule exception
                            val oldMetaId = MetaId.parse(actualTargetKey.idAsString, false)
                            val metaIdOccurrence = MetaId(oldMetaId.type,
                                    oldMetaId.ownerId,
                                    oldMetaId.objectId,
                                    toCreateOrUpdate.occurrenceIdx?.toLong())
                            val input = toCreateOrUpdate.eventInputForServer!!
                            //modify metaId
                            input.metaId = metaIdOccurrence
                            if (toCreateOrUpdate.writeBackMedia != null) {
                                input.picture = arrayOf(toCreateOrUpdate.writeBackMedia.fizFileFromMedia)
                            }
                            request.getStub(IEventApiFutured::class.java).update(toCreateOrUpdate.eventToCreateOrUpdateItem.recurrencyActionOptionEnum, toCreateOrUpdate.eventInputForServer)
                        }
                        val call = NetworkCall(callResult, toCreateOrUpdate, null, actualTargetKey)
                        val latestEntriesUpdated: MutableList<ICacheKey?> = ArrayList()
                        for (cacheEntry in toCreateOrUpdate.updatedEntries) {
                            var currentwrappedKey: ICacheKey? = cacheEntry.key
                            //manage when already registered new dependent keys along process / execution (recurrency instance exception)
                            if (dependentKeys.containsKey(currentwrappedKey)) {
                                currentwrappedKey = dependentKeys[currentwrappedKey]
                            }
                            latestEntriesUpdated.add(currentwrappedKey)
                        }
                        //do not return result for superclass that return currentwrapped key
                        val tmpList = latestEntriesUpdated.map {
                            val serverValue = cache.writeBackServerKeyManager?.getServerValue<Any>(it)
                            return@map if (serverValue != null && serverValue.currentWrapped != null) {
                                serverValue.currentWrapped.key
                            } else {
                                it
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        call.updatedCacheKeyList = tmpList as List<ICacheKey>
                        //async get with correct key (taking care of recurrency pattern change for instance)
                        for (cacheKey in call.updatedCacheKeyList) {
                            if (cacheKey != null) {
                                if (!cacheKey.isClientModifId) {
                                    val toupdateResult = request.getStub(IEventApiFutured::class.java).get(MetaId.parse(cacheKey.idAsString, false))
                                    call.toUpdateFuture.add(Pair(cacheKey, toupdateResult))
                                }
                            }
                        }
                        networkCallList.add(call)
                    }
                    return true
                }

                override fun parseStep() {
                    val eventListKey = getEventListKey(familyScope.toString(), calendarId)
                    for (networkCall in networkCallList) {
                        var createdEvent: IEvent? = null

                        try {
                            createdEvent = networkCall.serverResult.ifCompleted
                        } catch (ex: ExecutionException) {
                            networkCall.exceptionFromServer = ex
                            exceptionInParse = ex
                        }
                        if (createdEvent != null) {


                            if (networkCall.localEvent.isCreate) {
                                val serverEntryKey = CacheKey.newInList(networkCall.localEvent.targetKey.partitionId, CacheObjectType.EVENT,
                                        createdEvent.metaId.toString(),
                                        calendarId.toString())
                                //if no final key, it was already modified in a dependent operation, so we will have to consider thi to cleanup etc
                                val clientModifId = if (networkCall.localEvent.createKeyWhenUpdate == null) {
                                    networkCall.localEvent.targetKey
                                } else {
                                    networkCall.localEvent.createKeyWhenUpdate
                                }
                                impactCacheWhenCreateOperationIsFinished(createdEvent, clientModifId, serverEntryKey, eventListKey)
                            } else { //update event
                                //if a new instance was created
                                //cleanup will be done with the localEvent target key
                                if (networkCall.localEvent.createKeyWhenUpdate == null) {
                                    //no recurrency have change on serie recurrency, so we juste an impact of the modification if any:
                                    //take converted key instead of targetkey (instance of serie)) in case of changed recurrency
                                    impactCacheWhenUpdateOperationIsFinished(createdEvent, networkCall.convertedTargetKey!!, eventListKey, true)
                                } else {
                                    //but here the targetKey was updated since the the recurrency Rule was changed...., so we are on a multi step write back op case, and we do our thing like when a create
                                    val realTargetKey = dependentKeys!![networkCall.localEvent.createKeyWhenUpdate] ?: networkCall.localEvent.createKeyWhenUpdate
                                    val resultKey = CacheKey.newInList(networkCall.localEvent.targetKey.partitionId, CacheObjectType.EVENT, createdEvent.metaId.toString(), calendarId.toString())
                                    impactCacheWhenCreateOperationIsFinished(createdEvent, realTargetKey, resultKey, eventListKey)
                                }
                            }
                            // the instance of recurrency was removed because of recurrency change, we end up with the "EXCEPTION" value to false, which is wrong!!!!!
                            // so we have to issue another update with revert value do re-put the recurrency id and so modify the event to ensure same emtaid
                            for (toUpdate in networkCall.toUpdateFuture) {
                                try {
                                    val toUpdateResultObject = toUpdate.second.ifCompleted as IEvent
                                    impactCacheWhenUpdateOperationIsFinished(toUpdateResultObject, toUpdate.first, eventListKey, false)
                                } catch (e: Exception) {
                                    Log.e("Error while reupdating object after delete occurrence", e)
                                }
                            }
                            //right after having modified event, we don't have any longer to see post processed event, so we can clean up media
                            if (null != networkCall.localEvent.writeBackMedia) {
                                networkCall.localEvent.writeBackMedia.cleanUp()
                            }
                        }
                    }
                    if (null != exceptionInParse) {
                        throw exceptionInParse!!
                    }

                    //clearing list op and updating "last sync to date"
                    clearCacheListPending(cache, eventListKey)
                }

            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>) {
            var httpErrorOnCreate = exceptionInParse == null

            if (networkCallList.isNullOrEmpty()) {
                httpErrorOnCreate = true
                if (eventList == null || eventList.size != 1) {
                    throw NullPointerException("In offline event or create op, eventList is null or size is not 1")
                }
                networkCallList = ArrayList()
                networkCallList.add(NetworkCall(FutureResult(), eventList.first()))
            }


            val eventListKey = getEventListKey(familyScope.toString(), calendarId)
            for (networkCall in networkCallList) {
                //if httpErrroFail : revert on : local db and check if we can remove (not used by others op or entry not previously existing)
                //httpErrorOnDelete : need to revert only if we were unable to do something to server)
                if (httpErrorOnCreate || networkCall.exceptionFromServer != null) {
                    if (networkCall.localEvent.isCreate) {
                        //Rollback for new dbEntries
                        cache.deleteByKey(networkCall.localEvent.targetKey)
                    } else {
                        //target key may have been changed
                        if (networkCall.localEvent.createKeyWhenUpdate != null) {
                            val keyToDelete = networkCall.localEvent.createKeyWhenUpdate!!
                            cache.deleteByKey(keyToDelete)
                        }
                    }
                    //not suppressing instead reverting orphan list relations.....
                    for (rawCacheEntry in networkCall.localEvent.allOriginalEntries) {
                        //manage when already registered new dependent keys along process / execution (recurrency instance exception)
                        val currentKey: ICacheKey = dependentKeys[rawCacheEntry.key] ?: rawCacheEntry.key
                        val rawDbEntry = cache.getByKey<IEvent>(currentKey)
                        //TODO revert server pending entry?
                        cache.updateByEntry(rawDbEntry, rawCacheEntry.`val`, eventListKey, false)
                    }
                }

                //probably nothing to cleanup???? from server.
                if (null != networkCall.localEvent.writeBackMedia) {
                    networkCall.localEvent.writeBackMedia.cleanUp()
                }
            }
            //clearing list op without update "last sync to date" here we can do it at rollback
            clearCacheListPending(cache, eventListKey)
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: MutableMap<ICacheKey, ICacheKey>): ICacheKey {
            return if (dependentKeys[clientModifIdKey] == null) clientModifIdKey else dependentKeys[clientModifIdKey]!!
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }

        private data class NetworkCall(val serverResult: FutureResult<IEvent>,
                                       val localEvent: EventToCreateOrUpdateInternalItem,
                                       var exceptionFromServer: Exception? = null,
                                       var convertedTargetKey: ICacheKey? = null,
                                       var updatedCacheKeyList: List<ICacheKey> = ArrayList(),
                                       var toUpdateFuture: ArrayList<Pair<ICacheKey, FutureResult<IEvent>>> = ArrayList())
    }

    companion object {
        fun getFamilyCalendarMetaId(familyScope: String): MetaId {
            val familyMeta = MetaId.parse(familyScope, false)
            return MetaId(MetaIdTypeEnum.calendar, familyMeta.ownerId)
        }

        fun getCalendarMetaId(familyScope: String, calendarId: MetaId?) : MetaId {
            if (calendarId == null) {
                return getFamilyCalendarMetaId(familyScope)
            }
            return calendarId
        }

        fun getSpecialDaysCalendarMetaId(familyScope: String): MetaId {
            val familyMeta = MetaId.parse(familyScope, false)
            return MetaId(MetaIdTypeEnum.calendarSpecialDays, familyMeta.ownerId)
        }

        //TODO belongs to EventsTool
        fun getEventListKey(familyScope: String, calendarId: MetaId?): ICacheKey {
            return CacheKey.newList(familyScope, CacheObjectType.EVENT, getCalendarMetaId(familyScope, calendarId).toString())
        }

        fun cloneForRecurrencyException(input: IEvent): EventBean {
            val clone = EventBean()
            clone.recurrencyDescriptor = input.recurrencyDescriptor.cloneRecurrency()
            clone.externalImportId = input.externalImportId
            clone.eventType = input.eventType
            clone.allDay = input.allDay
            clone.color = input.color
            clone.description = input.description
            clone.endDate = input.endDate
            clone.eventType = input.eventType
            clone.refPersonId = input.refPersonId
            clone.refPersonName = input.refPersonName
            clone.isPrivate = input.isPrivate
            clone.isToAll = input.isToAll
            clone.familyId = input.familyId
            clone.recurrencyExceptionOfId = input.eventMasterId
            clone.placeId = input.placeId
            clone.startDate = input.startDate
            clone.timeZone = input.timeZone
            clone.text = input.text
            clone.where = input.where
            clone.attendeeIds = java.util.HashSet(input.attendeeIds)
            clone.calendarId = input.calendarId
            clone.emoji = input.emoji
            clone.taskListId = input.taskListId
            clone.birthDateNoYear = input.birthDateNoYear
            clone.reminder = input.reminder
            clone.reminderList = input.reminderList
            clone.comments = TreeSet()
            clone.moodMap = HashMap()
            return clone
        }

        fun getRrule(hasRecurrence: IHasRecurrency, userTimeZone: TimeZone): String? {
            //use "floating" tz if tz is null
            val tz = if (hasRecurrence.timeZone == null) userTimeZone else hasRecurrence.timeZone
            val isAllDay = hasRecurrence.allDay
            val rruleDescriptor = hasRecurrence.recurrencyDescriptor
            if (rruleDescriptor.recurrency == null || rruleDescriptor.recurrency == RecurrencyEnum.NONE) {
                return null
            } else {
                var until: DateTime? = null
                if (rruleDescriptor.endDate != null) {
                    if (isAllDay) {
                        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        cal.time = rruleDescriptor.endDate
                        until = DateTime(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])
                    } else {
                        until = DateTime(tz, rruleDescriptor.endDate.time)
                    }
                }
                val rrule: RecurrenceRule = when (rruleDescriptor.recurrency) {
                    RecurrencyEnum.DAILY -> RecurrenceRule(Freq.DAILY)
                    RecurrencyEnum.DAYWEEK -> {
                        val weekdaysRule = RecurrenceRule(Freq.WEEKLY)
                        weekdaysRule.byDayPart = listOf(
                                RecurrenceRule.WeekdayNum(0, Weekday.MO),
                                RecurrenceRule.WeekdayNum(0, Weekday.TU),
                                RecurrenceRule.WeekdayNum(0, Weekday.WE),
                                RecurrenceRule.WeekdayNum(0, Weekday.TH),
                                RecurrenceRule.WeekdayNum(0, Weekday.FR))
                        weekdaysRule
                    }
                    RecurrencyEnum.WEEKLY, RecurrencyEnum.BIWEEKLY -> RecurrenceRule(Freq.WEEKLY)
                    RecurrencyEnum.MONTHLY, RecurrencyEnum.SEMI_MONTHLY -> RecurrenceRule(Freq.MONTHLY)
                    RecurrencyEnum.YEARLY -> RecurrenceRule(Freq.YEARLY)
                    RecurrencyEnum.SOMETHING_ELSE -> throw FizRuntimeException("forbidden somethingelse")
                    RecurrencyEnum.NONE -> throw FizRuntimeException("forbidden none")
                }
                rrule.until = until
                rrule.interval = rruleDescriptor.interval.toInt()

                if (
                        rruleDescriptor.recurrency == RecurrencyEnum.WEEKLY
                        || rruleDescriptor.recurrency == RecurrencyEnum.BIWEEKLY
                        || rruleDescriptor.recurrency == RecurrencyEnum.MONTHLY
                        || rruleDescriptor.recurrency == RecurrencyEnum.SEMI_MONTHLY
                ) {
                    if (!StringUtil.isNullOrEmpty(rruleDescriptor.byDay)) {
                        // comma separated list of week days, trailing empty parts ignored
                        val dayList = rruleDescriptor.byDay.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val dayNumList = dayList.mapTo(ArrayList(dayList.size)) { RecurrenceRule.WeekdayNum.valueOf(it, true) }
                        rrule.setByDayPart(dayNumList)
                    } else if (rruleDescriptor.recurrency == RecurrencyEnum.WEEKLY || rruleDescriptor.recurrency == RecurrencyEnum.BIWEEKLY) {
                        //if no byDay set, use week day number of date to fill byDay automatically
                        val cal = Calendar.getInstance(tz)
                        cal.time = hasRecurrence.startDate
                        val weekStartDayNum = cal[Calendar.DAY_OF_WEEK] //1=sunday
                        var weekday: Weekday? = null
                        for (wd in Weekday.values()) {
                            if (wd.ordinal + 1 == weekStartDayNum) {
                                weekday = wd
                                break
                            }
                        }
                        if (null != weekday) {
                            rrule.setByDayPart(listOf(RecurrenceRule.WeekdayNum(0, weekday)))
                        }
                    }
                    if (!StringUtil.isNullOrEmpty(rruleDescriptor.byMonthDay)) {
                        // comma separated list of month days, trailing empty parts ignored
                        val dayList = rruleDescriptor.byMonthDay.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        val dayNumList = dayList.map { Integer.valueOf(it) }
                        rrule.setByPart(RecurrenceRule.Part.BYMONTHDAY, dayNumList)
                    }
                }

                return rrule.toString()
            }
        }

        fun applyInputBean(
                eventInputBean: EventInputBean, /* origin */
                result: EventBean, /* target */
                actionType: UserActionEnum,
                actionAuthor: Long,
                writeBackMedia: WriteBackMedia?,
                colorListFromCache: List<ColorBean>) {

            val now = Date()
            result.modifDate = now

            if (null != eventInputBean.allDay) {
                result.allDay = eventInputBean.allDay
            }
            if (null != eventInputBean.attendee) {
                result.attendeeIds = HashSet(eventInputBean.attendee.map { it.accountId })
            }
            if (null != eventInputBean.colorId) {
                if (!eventInputBean.colorId.isEmpty()) {
                    val localColor = colorListFromCache.firstOrNull{ it.metaId == eventInputBean.colorId }
                    result.colorInfo = localColor
                    result.color = result.colorInfo?.cc
                } else {
                    result.color = null
                    result.colorInfo = null
                }
            } else if (null != eventInputBean.color) {
                if (eventInputBean.color != "\$empty") {
                    result.color = eventInputBean.color
                    val localColor = colorListFromCache.firstOrNull{ it.cc == eventInputBean.color }
                    result.colorInfo = localColor
                }else {
                    result.color = null
                    result.colorInfo = null
                }
            }
            if (null != eventInputBean.description) {
                result.description = eventInputBean.description
            }
            if (null != eventInputBean.endDate) {
                result.endDate = eventInputBean.endDate
            }
            if (null != eventInputBean.startDate) {
                result.startDate = eventInputBean.startDate
            }
            if (null != eventInputBean.timeZone) {
                result.timeZone = eventInputBean.timeZone
            }
            if (null != eventInputBean.private) {
                result.isPrivate = eventInputBean.private
            }
            if (null != eventInputBean.isToAll) {
                result.isToAll = eventInputBean.isToAll
            }

            result.lastAction = actionType
            result.lastActionAuthor = actionAuthor
            result.lastActionDate = now

            if (null == eventInputBean.recurrencyDescriptor) {
                //If no recurrence rule modification asked in bean and no recurrencyDescriptor, we initialize an empty one (protect against no NPE)
                if (null == result.recurrencyDescriptor) {
                    result.recurrencyDescriptor = RecurrencyDescriptor()
                    result.recurrencyDescriptor.recurrency = RecurrencyEnum.NONE
                }
            } else {
                //if recurrency rule modification asked, we replace it and set computed rule
                result.recurrencyDescriptor = eventInputBean.recurrencyDescriptor
                //if endDate is an empty date, replace it with null
                if (result.recurrencyDescriptor.endDate != null && result.recurrencyDescriptor.endDate is FizDate) {
                    val ed: FizDate? = result.recurrencyDescriptor.endDate as FizDate
                    if (ed!!.isEmptyDate) {
                        result.recurrencyDescriptor.endDate = null
                    }
                }
                result.recurrencyDescriptor.rrule = getRrule(result, TimeZone.getDefault())
            }

            if (null != eventInputBean.placeId) {
                if (eventInputBean.placeId == MetaId.`$EMPTY`) {
                    result.placeId = null
                } else {
                    result.placeId = eventInputBean.placeId
                }
            }
            if (null != eventInputBean.reminder) {
                result.reminder = eventInputBean.reminder
            }
            if (null != eventInputBean.reminderList) {
                result.reminderList = eventInputBean.reminderList
            }
            if (null != eventInputBean.text) {
                result.text = eventInputBean.text
            }
            if (null != eventInputBean.where) {
                result.where = eventInputBean.where
            }
            if (null != eventInputBean.emoji) {
                result.emoji = eventInputBean.emoji
            }
            if (null != eventInputBean.taskListId) {
                result.taskListId = eventInputBean.taskListId
            }
            if (null != eventInputBean.birthDateNoYear) {
                result.birthDateNoYear = eventInputBean.birthDateNoYear
            }
            if (null != eventInputBean.picture) {
                if (eventInputBean.picture.isEmpty()) {
                    result.medias = Collections.emptyList()
                    result.pictureURIs = emptyArray()
                    return
                }
                //else media only managed completely at post processing level
            }
            //at postprocess level (get result)
            if (writeBackMedia != null) {
                val tmp = writeBackMedia.getMediaBean(result.metaId, actionAuthor)
                result.medias = listOf(tmp)
            }
            //at optimistic level before server call
            if (writeBackMedia != null) {
                result.pictureURIs = arrayOf(writeBackMedia.uri)
                result.pictureURI = writeBackMedia.uri
            }
        }

    }

}
