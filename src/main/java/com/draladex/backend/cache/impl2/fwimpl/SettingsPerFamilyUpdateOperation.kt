/*
 * Applies a partial update of one family's settings to a write-back cache and prepares the queued
 * operation that follows it. doPendingOp reads the cached settings for the family scope and keeps
 * a deep copy of them as they were. It then copies every non-null input field onto a second deep
 * copy and writes that copy back as a pending-update entry, which also becomes the operation's
 * result. getEnqueuedOperation passes the input and the pre-update copy to a
 * SettingsPerFamilyUpdateEnqueuedOperation, or returns null when doPendingOp found nothing cached.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.settings.ISettingsPerFamily

/**
 * settingsInput acts as a patch: each of its fields that is null leaves the cached value
 * unchanged.
 */
class SettingsPerFamilyUpdateOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    private val settingsInput: ISettingsPerFamily,
    familyScopeStr: String,
) : ACacheWriteBackOperation<ISettingsPerFamily, CacheResult2MutableWrapper<ISettingsPerFamily>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal,
    familyScopeStr,
) {
    /**
     * This is the singleton SETTINGS key for the family scope; doPendingOp both reads and writes
     * under it.
     */
    private val key: ICacheKey

    private var result: CacheResult2MutableWrapper<ISettingsPerFamily>? = null

    /**
     * This stays null until doPendingOp finds a cached entry, and getEnqueuedOperation checks it
     * to decide whether to enqueue anything.
     */
    private var originalSettings: ISettingsPerFamily? = null

    init {
        this.key = CacheKey.newSingleton(familyScopeStr, CacheObjectType.SETTINGS)
        // The inherited clientModifIdKey is set here because getResult and the enqueued operation
        // both depend on it.
        this.clientModifIdKey =
            cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.SETTINGS, MetaIdTypeEnum.settingsPerFamily, null)
    }

    override fun getDependentKeys(): List<ICacheKey> {
        // The update touches only the settings key, so it depends on no other keys and
        // registerResolvedDependentKeys has nothing to record.
        return ArrayList()
    }

    override fun getResult(): CacheResult2MutableWrapper<ISettingsPerFamily> {
        // The wrapper is created once and reused, so a caller holding it earlier still sees the
        // entry that doPendingOp wraps later.
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        // If nothing is cached for this family, the method returns without writing anything and
        // originalSettings stays null.
        val getResult = writeBackCache.getByKey<ISettingsPerFamily>(key) ?: return
        // Deep copies of the cached settings made by a serialization round trip
        originalSettings = SerializationUtil.deserialize(
            SerializationUtil.serialize(
                getResult.`val`
            )
        ) as ISettingsPerFamily
        // This second, independent copy takes the patch, so neither the cached object nor
        // originalSettings is mutated.
        val settingsPerFamily = SerializationUtil.deserialize(
            SerializationUtil.serialize(
                getResult.`val`
            )
        ) as ISettingsPerFamily
        if (settingsInput.calendarWeekNb != null) {
            settingsPerFamily.calendarWeekNb = settingsInput.calendarWeekNb
        }
        if (settingsInput.calendarFirstDayOfWeek != null) {
            // Only values from 1 to 7 are accepted; for example, 0 or 8 throws before the cache is
            // written, although originalSettings has already been assigned by then.
            if (settingsInput.calendarFirstDayOfWeek!!.toInt() < 1 || settingsInput.calendarFirstDayOfWeek!!.toInt() > 7) {
                throw FizApiInvalidParameterException(
                    "first day of week must be between 1 and 7, not : " + settingsInput.calendarFirstDayOfWeek
                )
            }
            settingsPerFamily.calendarFirstDayOfWeek = settingsInput.calendarFirstDayOfWeek
        }
        if (settingsInput.mealplannerFirstDayOfWeek != null) {
            // This applies the same 1 to 7 rule as the calendar field, checked separately for the
            // meal planner.
            if (settingsInput.mealplannerFirstDayOfWeek!!.toInt() < 1 || settingsInput.mealplannerFirstDayOfWeek!!.toInt() > 7) {
                throw FizApiInvalidParameterException(
                    "first day of week must be between 1 and 7, not : " + settingsInput.mealplannerFirstDayOfWeek
                )
            }
            settingsPerFamily.mealplannerFirstDayOfWeek = settingsInput.mealplannerFirstDayOfWeek
        }
        if (settingsInput.showDishes != null) settingsPerFamily.showDishes = settingsInput.showDishes
        if (settingsInput.defaultReminderType != null) {
            settingsPerFamily.defaultReminderType = settingsInput.defaultReminderType
        }
        if (settingsInput.defaultReminderUnit != null) {
            settingsPerFamily.defaultReminderUnit = settingsInput.defaultReminderUnit
        }
        if (settingsInput.defaultReminderValue != null) {
            settingsPerFamily.defaultReminderValue = settingsInput.defaultReminderValue
        }
        if (settingsInput.dailyBriefPushActivated != null) {
            settingsPerFamily.dailyBriefPushActivated = settingsInput.dailyBriefPushActivated
        }
        if (settingsInput.dailyBriefNothingPlannedActivated != null) {
            settingsPerFamily.dailyBriefNothingPlannedActivated = settingsInput.dailyBriefNothingPlannedActivated
        }
        if (settingsInput.dailyBriefHourOfDelivery != null) {
            settingsPerFamily.dailyBriefHourOfDelivery = settingsInput.dailyBriefHourOfDelivery
        }
        if (settingsInput.showSmartCard != null) {
            settingsPerFamily.showSmartCard = settingsInput.showSmartCard
        }
        if (settingsInput.showDidYouKnow != null) {
            settingsPerFamily.showDidYouKnow = settingsInput.showDidYouKnow
        }
        if (settingsInput.specialDaysColorBirthdayMetaId != null) {
            settingsPerFamily.specialDaysColorBirthdayMetaId = settingsInput.specialDaysColorBirthdayMetaId
        }
        if (settingsInput.specialDaysColorAnniversaryMetaId != null) {
            settingsPerFamily.specialDaysColorAnniversaryMetaId = settingsInput.specialDaysColorAnniversaryMetaId
        }
        if (settingsInput.specialDaysColorCelebrationMetaId != null) {
            settingsPerFamily.specialDaysColorCelebrationMetaId = settingsInput.specialDaysColorCelebrationMetaId
        }
        // The entry is stamped with the current time in epoch milliseconds.
        val now: Long = System.currentTimeMillis()
        // The patched copy is stored as PENDING_UPDATE with PENDING status until the queued
        // operation processes it.
        val cacheEntry: ICacheEntry<ISettingsPerFamily> = CacheEntry(
            settingsPerFamily,
            key,
            now,
            null,
            WriteBackCacheStateEnum.PENDING_UPDATE,
            WriteBackCacheStatusEnum.PENDING
        )
        // The patched entry is written back under the same key, replacing the cached settings.
        writeBackCache.updateByEntry(cacheEntry, null, true)
        // Wrapping the new entry makes the updated settings available to whoever holds the result.
        getResult().setWrapped(cacheEntry)
    }

    override fun registerResolvedDependentKeys(resolvedDependentKeys: MutableList<ICacheKey?>?) {
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<ISettingsPerFamily, CacheResult2MutableWrapper<ISettingsPerFamily>, NetworkCacheRunnableImpl>? {
        // A null originalSettings means doPendingOp saw no cached settings, so no follow-up
        // operation is created.
        return if (originalSettings == null) {
            null
        } else SettingsPerFamilyUpdateEnqueuedOperation(clientModifIdKey, settingsInput, familyScope, originalSettings!!)
    }
}
