/*
 * Enumerates the kinds of object held in the cache and attaches to each a MetaId type, which may
 * be null, plus four flags that callers read through the getters. The mapping is not one-to-one:
 * FAMILY and EXTENDED_FAMILY share the family type, MEDIA and FILE share the media type, and many
 * constants have none.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.dranero.fiz.api.common.MetaIdTypeEnum;

public enum CacheObjectType
{
    /**
     * Arguments are positional in the constructor's order: MetaId type, family-related, list,
     * generic meta API, syncable. FAMILY is therefore a family-related singleton with neither API
     * flag.
     */
    FAMILY(MetaIdTypeEnum.family, true, false, false, false),
    /**
     * EXTENDED_FAMILY is a list that is not family related, the reverse of FAMILY.
     */
    EXTENDED_FAMILY(MetaIdTypeEnum.family, false, true, false, false),
    CONTACT(MetaIdTypeEnum.contact, true, true, true, true),
    ACCOUNT(MetaIdTypeEnum.account,
            false, false, false, false), // no familyRelated
    /**
     * Entries with a null MetaId type make getMetaIdType return null, so callers must handle that
     * case.
     */
    ACCOUNT_STATE(null, true, false, false, false),
    ADMIN_RIGHT(null, true, false, false, false),
    PROFILE_MAP(MetaIdTypeEnum.profile, true, false, false, false),
    INVITATION(MetaIdTypeEnum.invitation,
            true, true, false, false),
    INVITATION_RECEIVED(null, true, true, false, false),
    EVENT(MetaIdTypeEnum.event, true, true, true, true),
    EXT_CALENDAR_LIST(null, true, false, false, false),
    ACTIVITY(null, true, true, false, false),
    PLACE(MetaIdTypeEnum.place, true, true, true, true),
    MEDIA_QUOTA(null, true, false, false, false),
    TASK(MetaIdTypeEnum.task, true, true, true, true),
    /**
     * TASKLIST, CATEGORY and COLOR use the generic meta API but are not syncable.
     */
    TASKLIST(MetaIdTypeEnum.taskList, true, true, true, false),
    CATEGORY(MetaIdTypeEnum.category, true, true, true, false),
    WALL_MESSAGE(MetaIdTypeEnum.wall, true, true, false, false),
    /**
     * IM_THREAD and IM_MESSAGE have every flag false, matching the partition-less keys
     * CacheKeyFactory builds for them.
     */
    IM_THREAD(MetaIdTypeEnum.imThread, false, false, false, false), // no familyRelated
    IM_MESSAGE(MetaIdTypeEnum.message, false, false, false, false), // no familyRelated
    SETTINGS(MetaIdTypeEnum.settingsFamily, true, false, false, false),
    SETTINGS_USER(MetaIdTypeEnum.settings, false, false,
            false, false),
    PREMIUM_RIGHT_FOR_IM(null, true, false, false, false),
    MEDIA(MetaIdTypeEnum.media, true, true, false, false),
    MEDIA_FRONT_IMAGE(null,
            true, true,
            false, false), // TODO special media cache
    LOCATION(MetaIdTypeEnum.location, true, true, false, false),
    PLACE_GEOFENCING_MAP(null, true, false, false, false),
    PLACE_GEOFENCING(null, true, false, false, false),
    LOCATION_DEVICE_FLAGS(null, false, false, false, false),
    EVENT_BIRTHDAY(null, true, true, false, false),
    OPEN_GRAPH(null, false, true, false, false), // FIXME how to handle this? partition?
    TMO_TRIAL_PREMIUM_TOP_APPS(null, false, false, false, false),
    TASKLIST_SUGGESTED(null, true, false, false, false),
    LAUNCHPAD(null, true, false, false, false),
    EXPLORE(null, true, false, false, false),
    MEALPLANNER_DISH(MetaIdTypeEnum.dish, true, true, true, true),
    MEALPLANNER_SETTINGS(null, true, false, false, false),
    MEALPLANNER_RECIPE(MetaIdTypeEnum.recipe, true, true, true, true),
    MEALPLANNER_RECIPE_EXTERNAL(MetaIdTypeEnum.externalRecipe, true, true, true, true),
    MEALPLANNER_MEAL(MetaIdTypeEnum.meal, true, true, true, true),
    COLOR(MetaIdTypeEnum.color, true, true, true, false),
    ICAL_VISIBLE_URL(null, true, false, false, false),
    TASKLIST_SUGGESTIONS(null, false, true, false, false),
    TASKLIST_SETTINGS(null, true, false, false, false),
    TIMETABLE(MetaIdTypeEnum.calendarTimetable, true
            , true, true, true),
    CREDIT(MetaIdTypeEnum.credit, true, true, false, false),
    TASK_CATEGORY(MetaIdTypeEnum.taskCategory, true, true, true, true),
    /**
     * The budget entries and PAYMENT_METHOD set all four flags, like CONTACT.
     */
    BUDGET(MetaIdTypeEnum.budget, true, true, true, true),
    BUDGET_TRANSACTION(MetaIdTypeEnum.budgetTransaction, true, true, true, true),
    BUDGET_CATEGORY(MetaIdTypeEnum.budgetCategory, true, true, true, true),
    PAYMENT_METHOD(MetaIdTypeEnum.paymentMethod, true, true, true, true),
    FOLDER(MetaIdTypeEnum.folder, true, true, true, true),
    /**
     * FILE is syncable without using the generic meta API, unlike every other syncable entry,
     * which sets both flags.
     */
    FILE(MetaIdTypeEnum.media, true, true, false, true);

    private final MetaIdTypeEnum mMetaIdType;
    private final boolean mSyncable;
    private final boolean mGenericMetaApi;
    private final boolean mList;
    private final boolean mFamilyRelated;

    /**
     * Each flag is stored unchanged; the list flag alone backs two getters, isList and its
     * negation isSingleton.
     */
    private CacheObjectType(MetaIdTypeEnum metaIdType, boolean isFamilyRelated, boolean isList, boolean isGenericMetaApi, boolean isSyncable)
    {
        mGenericMetaApi = isGenericMetaApi;
        mSyncable = isSyncable;
        mMetaIdType = metaIdType;
        mList = isList;
        mFamilyRelated = isFamilyRelated;
    }

    public MetaIdTypeEnum getMetaIdType()
    {
        return mMetaIdType;
    }

    public boolean isSyncable()
    {
        return mSyncable;
    }

    public boolean isGenericMetaApi()
    {
        return mGenericMetaApi;
    }

    /**
     * A singleton is any non-list entry, so every constant is exactly one of singleton or list.
     */
    public boolean isSingleton()
    {
        return !mList;
    }

    public boolean isFamilyRelated()
    {
        return mFamilyRelated;
    }

    public boolean isList()
    {
        return mList;
    }
}
