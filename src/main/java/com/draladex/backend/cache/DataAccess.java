/*
 * Declares the cache-backed gateway through which the app reads and writes family data: accounts,
 * invitations, contacts, profiles, wall and instant messages, calendar events, timetables, tasks
 * and task lists, budgets, meal planning, files, folders, places, geofencing and settings. Reads
 * take a CacheRequest and a CacheControl and return a CacheResult, or a CacheResultList typed by
 * both element and list type. Many reads come in pairs, where the second overload adds a timestamp
 * string. Writes mostly take a CacheRequest and return the affected item in a CacheResult or
 * nothing, and many also carry a client UUID or client modification id plus a Long offset. A few
 * cache-wide operations act on stored entries directly: cancelling or retrying an entry, mapping a
 * client modification id to a server key, clearing, and marking everything stale.
 */
package com.draladex.backend.cache;

import android.graphics.Bitmap;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.fwimpl.EventToCreateOrUpdateItem;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaLocalOrServer;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.api.filer.FolderInputBean;
import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.mealplanner.CategoryBean;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingEnum;
import com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.color.ColorBean;
import com.dranero.fiz.color.ColorInputBean;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nearly every method takes a CacheRequest as its first argument. The exceptions are the
 * cache-wide operations, which take none, and the meal planner range and move methods, which take
 * it last.
 */
public interface DataAccess {

    /** Marker file used to reset a picture. */
    FizFile RESET_PICTURE_FIZFILE = new FizFile(true);

    /**
     * pCacheControl is given per call, so two callers can read the same account state under
     * different cache settings.
     */
    CacheResult<AccountStateBean> getAccountState(final CacheRequest pRequest, final CacheControl pCacheControl);

    /**
     * Same read as the two-argument overload, plus a timestamp string. The
     * with-and-without-timestamp pairing recurs for invitations, admin rights, contacts, profiles,
     * locations, places, per-family settings, launchpad, explore, geofencing, wall messages and
     * tasks.
     */
    CacheResult<AccountStateBean> getAccountState(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * CacheResultList is parameterised by both the element type and the list type, here
     * IInvitation and List<IInvitation>.
     */
    CacheResultList<IInvitation, List<IInvitation>> getInvitationList(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResultList<IInvitation, List<IInvitation>> getInvitationList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Returns the list of extended families.
     * 
     * @param pRequest
     * @param pCacheControl
     * @return
     */
    CacheResultList<IExtendedFamily, List<IExtendedFamily>> getExtendedFamilyList(final CacheRequest pRequest, final CacheControl pCacheControl);

    /**
     * Returns the FamilyAdminRightEnum of the currently logged user
     * 
     * @param pRequest
     * @param pCacheControl
     * @return
     */
    CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(final CacheRequest pRequest, final CacheControl pCacheControl);

    /**
     * Returns the FamilyAdminRightEnum of the currently logged user
     * 
     * @param pRequest
     * @param pCacheControl
     * @return
     */
    CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Received invitations use InvitationReceivedBean, a separate type from the IInvitation
     * entries returned by getInvitationList.
     */
    CacheResultList<InvitationReceivedBean, List<InvitationReceivedBean>> getInvitationReceivedList(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResultList<InvitationReceivedBean, List<InvitationReceivedBean>> getInvitationReceivedList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Only a two-argument form exists for the logged account; no timestamp overload is declared.
     */
    CacheResult<IAccount> getLoggedAccount(CacheRequest pRequest, CacheControl pCacheControl);

    CacheResultList<IContact, List<IContact>> getContactList(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResultList<IContact, List<IContact>> getContactList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * A single contact is looked up by MetaId, and no timestamp form of this lookup is declared.
     */
    CacheResult<IContact> getContact(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId);

    /**
     * The contact picture is passed as an Android Bitmap. familyUpdate takes File objects instead,
     * and placeCreateOrUpdate takes a FizFile.
     */
    CacheResult<IContact> contactCreateOrUpdate(CacheRequest pRequest, IContact pContact, boolean pFlag, Bitmap pPicture);

    /**
     * Deletion returns void, so callers receive no CacheResult to observe. The same holds for
     * messageDelete, mediaDelete, placeDelete, invitationDelete and the other void deletes.
     */
    void contactDelete(CacheRequest pRequest, MetaId pId);

    /**
     * Profiles are keyed by MetaId, and the value type is the wildcard ? extends IProfile. Callers
     * can read values as IProfile, but the compiler will not let them put entries into the map.
     */
    CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * The wall is identified by a Long here, while shoutCreateOrUpdate and wallMessageDelete take
     * MetaId values. Only a timestamp form of this read exists.
     */
    CacheResultList<IWallMessage, List<IWallMessage>> getWallMessageList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp,
                                                                         final Long pWallId);

    /**
     * Besides the timestamp, the event list read takes the MetaId of a birthday event calendar.
     * getBirthdayEvent returns a single event for such a calendar id.
     */
    CacheResultList<IEvent, List<IEvent>> getEventList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp,
                                                       final MetaId pBirthdayEventCalendar);

    CacheResult<IEvent> getBirthdayEvent(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pCalendarId);

    CacheResultList<ILocation, List<ILocation>> getLocationList(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResultList<ILocation, List<ILocation>> getLocationList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResultList<IPlace, List<IPlace>> getPlaceList(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResultList<IPlace, List<IPlace>> getPlaceList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Returns IMedia entries like getMediaList. This form takes only a timestamp, whereas
     * getMediaList narrows by folder id, sub-folder flag and offset.
     */
    CacheResultList<IMedia, List<IMedia>> getFileList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResultList<TimetableBean, List<TimetableBean>> getTimetableList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Return the list of calendars.
     * 
     * @param pRequest
     * @param pCacheControl
     * @param pTimestamp
     * @return The list of calendars
     */
    CacheResult<CalendarGroupBean> getCalendarList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResult<SettingsBean> getSettingsUser(final CacheRequest pRequest, final CacheControl pCacheControl);

    /**
     * A single timetable read requires both the MetaId and a timestamp; no shorter overload is
     * declared.
     */
    CacheResult<TimetableBean> getTimetable(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    /**
     * Threads and their messages come back together in one IMThreadsAndMessages result rather than
     * as separate lists.
     */
    CacheResult<IMThreadsAndMessages> getIMThreadsAndMessages(final CacheRequest pRequest, final CacheControl pCacheControl);

    /**
     * Further messages for one thread are anchored at the timestamp of the first message already
     * loaded. That timestamp is a primitive long, so it can never be null. Results are
     * IMMessageBean, not the IIMMessage type returned by sendImMessage.
     */
    CacheResultList<IMMessageBean, List<IMMessageBean>> getIMMoreMessages(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pThreadId,
                                                                          final long pFirstLoadedMessageTimestamp);

    /**
     * pFolderId and pOffset are boxed Longs and may be passed as null. pIncludeSubFolders is a
     * primitive and must always be given.
     */
    CacheResultList<IMedia, List<IMedia>> getMediaList(final CacheRequest pRequest, final CacheControl pCacheControl, final Long pFolderId,
                                                       final boolean pIncludeSubFolders, final Long pOffset);

    CacheResult<AccountActivityBean> getAccountActivityBean(final CacheRequest pRequest, final CacheControl pCacheControl, final Long pId);

    /**
     * This overload takes an ICacheKey pRef naming the cached entry that holds the item, in
     * addition to its MetaId. The overload below takes only the MetaId. Both return void.
     */
    void bestMoment(CacheRequest pRequest, ICacheKey pRef, MetaId pId, boolean pBestMoment);

    void bestMoment(CacheRequest pRequest, MetaId pId, boolean pBestMoment);

    /**
     * Unlike the two void bestMoment forms, the special-days variant returns the updated item as
     * an IHasMetaId.
     */
    CacheResult<IHasMetaId> bestMomentSpecialDays(CacheRequest pRequest, MetaId pId, boolean pBestMoment);

    /**
     * Returns the commented item as ICommentable. The general comment method, by contrast, is void
     * and locates the item through an ICacheKey.
     */
    CacheResult<ICommentable> commentSpecialDays(final CacheRequest pRequest, final MetaId pThreadId, final String pText);

    CacheResult<IWallMessage> shoutCreateOrUpdate(CacheRequest pRequest, final MetaId pWallId, final String pText);

    void wallMessageDelete(final CacheRequest pRequest, final MetaId pMessageId);

    /**
     * Family picture and cover are passed as java.io.File objects, and the updated family is
     * returned.
     */
    CacheResult<IFamily> familyUpdate(CacheRequest pRequest, MetaId pFamilyId, String pFamilyName, File pPicture, File pCover);

    void messageDelete(CacheRequest pRequest, MetaId pId);

    void mediaDelete(CacheRequest pRequest, MetaId pId);

    /**
     * The removal is shaped like a read, with cache control and timestamp, and reports its outcome
     * as a Boolean in the result.
     */
    CacheResult<Boolean> removeIcalUrl(CacheRequest pRequest, CacheControl pCacheControl, String pTimestamp, MetaId pCalendarId);

    /**
     * The parameter order differs from most reads: the GeocodedAddress comes before the
     * CacheControl.
     */
    CacheResult<LaunchpadBean> getLaunchpad(final CacheRequest pRequest, final GeocodedAddress pGeocodedAddress, final CacheControl pCacheControl);

    CacheResult<LaunchpadBean> getLaunchpad(final CacheRequest pRequest, final GeocodedAddress pGeocodedAddress, final CacheControl pCacheControl, final String pTimestamp);

    void markAsRead(final CacheRequest pRequest, final MetaId pThreadId);

    /**
     * The request parameter is named pThreadRequest, but it has the same CacheRequest type as
     * every other method.
     */
    CacheResult<IIMMessage> sendImMessage(CacheRequest pThreadRequest, MetaId pThreadId, String pText, Media pPicture);

    /**
     * Takes a full SettingsBean and returns the stored version. getSettingsUser reads the same
     * bean type.
     */
    CacheResult<SettingsBean> settingsUserUpdate(CacheRequest pRequest, SettingsBean pSettings);

    CacheResult<ISettingsPerFamily> getSettingsPerFamily(final CacheRequest pRequest, final CacheControl pCacheControl);

    CacheResult<ISettingsPerFamily> getSettingsPerFamily(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Per-family settings are written as an ISettingsPerFamily, the same interface the two
     * per-family reads return.
     */
    CacheResult<ISettingsPerFamily> settingsPerFamilyUpdate(final CacheRequest pRequest, final ISettingsPerFamily pPerFamilySettingsToUpdate);

    /**
     * The file is given as MediaLocalOrServer, so either a local or a server-side media item can
     * be passed. Here the UUID precedes the offset. Budget methods use the reverse order, but
     * because one is a String and the other a Long, the compiler rejects swapped non-null
     * arguments.
     */
    CacheResult<IMedia> fileCreateOrUpdate(CacheRequest pRequest, IFilerInputBean pFileInput, MediaLocalOrServer pFile,
                                           String pUUID,
                                           Long pOffset);

    /**
     * Several files are deleted in one call through a collection of ids, with a Boolean result.
     */
    CacheResult<Boolean> fileDelete(CacheRequest pRequest, Collection<MetaId> pFileIds);

    /**
     * reminderOffset is an Integer and is separate from pOffset, the Long offset that sits next to
     * pUUID.
     */
    CacheResult<BudgetTransactionBean> budgetTransactionCreateOrUpdate(final CacheRequest pRequest, final BudgetTransactionInputBean pBudgetTransactionInput, final List<MediaLocalOrServer> pSelectedYourPictures, final RecurrencyActionOptionEnum pRecurrencyActionOption, final Integer reminderOffset, final Long pOffset, final String pUUID);

    CacheResult<BudgetBean> budgetCreateOrUpdate(final CacheRequest pRequest, final BudgetInputBean pBudgetInput, final Long pOffset, final String pUUID);

    /**
     * Budget categories and payment methods are created under a budget given as a MetaId. The
     * matching list reads take the budget id as a String.
     */
    CacheResult<BudgetCategoryBean> budgetCategoryCreateOrUpdate(final CacheRequest pRequest, final BudgetCategoryInputBean pBudgetCategoryInput, final MetaId pBudgetId, final Long pOffset, final String pUUID);

    CacheResult<PaymentMethodBean> paymentMethodCreateOrUpdate(final CacheRequest pRequest, final PaymentMethodInputBean pPaymentMethodInput, final MetaId pBudgetId, final Long pOffset, final String pUUID);

    /**
     * The recurrence option takes the same RecurrencyActionOptionEnum used by eventDelete and
     * eventCreateOrUpdate.
     */
    CacheResult<Boolean> budgetTransactionDelete(final CacheRequest pRequest, final MetaId pBudgetTransactionId, final RecurrencyActionOptionEnum pRecurrencyActionOption);

    CacheResult<Boolean> budgetDelete(final CacheRequest pRequest, final MetaId pBudgetId);

    /**
     * Categories are filtered by BudgetTransactionType as well as by budget id.
     */
    CacheResultList<BudgetCategoryBean, List<BudgetCategoryBean>> getBudgetCategoryList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp, final BudgetTransactionType pTransactionType, final String pBudgetId);

    CacheResultList<PaymentMethodBean, List<PaymentMethodBean>> getPaymentMethodList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp, final String pBudgetId);

    CacheResultList<BudgetBean, List<BudgetBean>> getBudgetList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResultList<BudgetTransactionBean, List<BudgetTransactionBean>> getBudgetTransactionList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * Many transaction ids and a boxed Boolean paid flag are accepted, yet the result holds a
     * single BudgetTransactionBean.
     */
    CacheResult<BudgetTransactionBean> budgetTransactionMarkAsPaid(final CacheRequest pRequest, final Collection<MetaId> pIds, final Boolean pPaid, final String pUUID, final Long pOffset);

    CacheResult<BudgetBean> getBudget(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    CacheResult<BudgetTransactionBean> getBudgetTransaction(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    CacheResult<BudgetCategoryBean> getBudgetCategory(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    CacheResult<PaymentMethodBean> getPaymentMethod(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    /**
     * Takes the ICacheEntry itself rather than a key, so the caller must already hold the entry,
     * for example from a CacheResult.
     */
    void cancelOfflineOperation(ICacheEntry<?> pCacheEntry);

    /**
     * Takes the same kind of entry as cancelOfflineOperation.
     */
    void retryOfflineOperation(ICacheEntry<?> pCacheEntry);

    /**
     * T is a method type parameter inferred at each call site. The compiler cannot check that it
     * matches what is stored for the given client modification id.
     */
    public <T> CacheResult<T> getServerKeyFromClientModifId(final String pClientModifId);

    /**
     * A separate operation from markEverythingAsStale; the two are declared independently.
     */
    void clearAll();

    CacheResultList<FolderBean, List<FolderBean>> getFolderList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResult<FolderBean> folderCreateOrUpdate(final CacheRequest pRequest, final FolderInputBean pFolderInput, final String pUUID, final Long pOffset);

    CacheResult<Boolean> folderDelete(final CacheRequest pRequest, final Collection<MetaId> pFolderIds);

    /**
     * The id parameter is named pEventId here and in getFolder, although it selects a file or a
     * folder.
     */
    CacheResult<IMedia> getFile(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pEventId);

    CacheResult<FolderBean> getFolder(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pEventId);

    CacheResult<MealSettingsBean> getMealPlannerSettings(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResultList<TaskBean, List<TaskBean>> getTaskList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    void invitationDelete(final CacheRequest pRequest, MetaId pId);

    /**
     * Task list settings are read with a timestamp; no shorter overload is declared.
     */
    CacheResult<TaskListSettingsBean> getTaskListSettings(CacheRequest pRequest, CacheControl pCacheControl, String pTimestamp);

    /**
     * The page is identified by its URL string; the cache control parameter here is named
     * cacheControl.
     */
    CacheResult<OpenGraphDataBean> getOpenGraph(final CacheRequest pRequest, CacheControl cacheControl, final String pUrl);

    /**
     * Suggestions are selected by TaskListTypeEnum, and the result pairs them with categories as
     * TaskSuggestionSyncBeanWCategory.
     */
    CacheResult<TaskSuggestionSyncBeanWCategory> getTaskSuggestions(CacheRequest pRequest, CacheControl pCacheControl, final TaskListTypeEnum listType);

    /**
     * Returns the new thread's MetaId directly rather than a CacheResult.
     */
    MetaId createThread(CacheRequest pRequest, List<IProfile> pParticipants, IProfile pCurrentUser);

    /**
     * Takes no request or key, so it applies to the cache as a whole.
     */
    void markEverythingAsStale();

    CacheResult<TaskBean> getTask(final CacheRequest pRequest, CacheControl cacheControl, MetaId taskId);

    CacheResult<TaskBean> getTask(final CacheRequest pRequest, CacheControl cacheControl, MetaId taskId, String timestamp);

    /**
     * The quota read requires a timestamp.
     */
    CacheResult<MediaQuota> getMediaQuota(final CacheRequest pRequest, CacheControl cacheControl, String timestamp);

    /**
     * A plain boolean test on a MetaId, needing no request or cache control.
     */
    boolean isMetaIdClientModif(final MetaId pMetaId);

    CacheResult<IPlace> getPlace(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    /**
     * The premium right for instant messaging is read with no timestamp overload.
     */
    CacheResult<PremiumRightBean> getPremiumRightForIm(CacheRequest pRequest, CacheControl pCacheControl);

    /**
     * The category arrives as a MetaId, whereas taskCreate takes a String. pClientModificationId
     * names the task, and the boxed fields such as pPrice and pDueDate accept null.
     */
    CacheResult<TaskBean> taskUpdate(CacheRequest pRequest, String pUUID, MetaId pClientModificationId, Long pFamilyId, final String pTitle, final Float pPrice, final String pDescription, final String pLocation, final Date pDueDate, final MetaId pCategoryId, final List<Long> pAssignnedMembers, final IReminder pReminder, final MetaId pTaskListId, final List<MediaLocalOrServer> pSelectedYourPictures, boolean toInboxIfMultiTl, RecurrencyDescriptor pTaskRecurrency);

    /**
     * The complete flag is a primitive, so it must always be given.
     */
    void taskMarkComplete(final CacheRequest pRequest, MetaId pTaskId, final boolean pComplete, final String pUUID);

    /**
     * pTaskIds is varargs, so it follows pUUID, and a call with zero ids still compiles.
     */
    void tasksDelete(final CacheRequest pRequest, String pUUID, MetaId... pTaskIds);

    /**
     * A sub-task is created by passing pParentTaskId. pDueDate and pRecurrency are not final,
     * unlike most of the other parameters.
     */
    CacheResult<TaskBean> taskCreate(final CacheRequest pRequest, final String pUUID, final String pTitle, Float pPrice, final String pDescription, final List<Long> pMembers, final String pCategory,
                                     final MetaId pTaskListId,
                                     final MetaId pParentTaskId,
                                     final List<MediaLocalOrServer> pMediaList,
                                     final String pLocation,
                                     Date pDueDate,
                                     RecurrencyDescriptor pRecurrency, Long pOffset, IReminder pReminder);

    /**
     * Despite its name, pColorBean is a String. Boolean and enum parameters are boxed or objects
     * and may be null, and familyIds is a Set, so duplicate ids collapse.
     */
    CacheResult<TaskListBean> taskListCreateOrUpdate(final CacheRequest pRequest, String pUUID, Long pOffset, final MetaId pId, final String pTitle, final String pColorBean,
                                                            final Boolean pCompleted, final Set<Long> familyIds, final String pImage, final Boolean pAddProfile, final Boolean pAutomaticOrder, TaskSortingEnum pSorting, TaskListTypeEnum pListType);

    /**
     * The hide-categories flag is set through the same UUID and offset pattern used by
     * taskListCreateOrUpdate.
     */
    CacheResult<TaskListBean> taskListSetHideCategs(final CacheRequest pRequest, String pUUID, Long pOffset, final MetaId pId, Boolean pHideCategories);

    void taskListDelete(final CacheRequest pRequest, MetaId pTaskListId);

    /**
     * Pinning takes a primitive pinned flag, a client modification id and an offset.
     */
    CacheResult<ITaskList> tasklistPin(final CacheRequest pRequest, final MetaId pMetaId, final boolean pPinned, final String pClientModifId, final Long pOffset);

    /**
     * The new position is given by the previous and next neighbours rather than by an index.
     * taskChangeOrder uses the same scheme for tasks.
     */
    CacheResult<TaskListBean> tasklistChangeOrder(final CacheRequest pRequest, MetaId pTaskListId, final ITaskList pPreviousTaskList, final ITaskList pNextTaskList, final String pClientModifId);

    CacheResultList<ITaskList, List<ITaskList>> getListOfTaskList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    CacheResult<ITaskList> getSuggestedTaskList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    void taskChangeOrder(final CacheRequest pRequest, MetaId pTaskId, final TaskBean pPreviousTask, final TaskBean pNextTask, final MetaId pTaskListId, final String pClientModifId);
    /**
     * Completes or reopens every task of a list at once, using the same primitive flag and UUID as
     * taskMarkComplete.
     */
    void taskMarkListComplete(final CacheRequest pRequest, MetaId pTaskListId, final boolean pComplete, final String pUUID);

    /**
     * Only the request and a UUID are passed; no list id appears.
     */
    void taskCloseList(CacheRequest pRequest, String pUUID);

    /**
     * The CacheRequest comes last here, and both the dates and the event id are plain Strings.
     */
    CacheResult<Boolean> mealPlannerClearDishRange(final String pEventId,
                                                   final String pStartDate,
                                                   final String pEndDate,
                                                   CacheRequest pRequest);

    /**
     * The dish range between pStartDate and pEndDate is copied to pTargetDate; all three dates are
     * Strings.
     */
    CacheResult<Boolean> mealPlannerCopyDishRange(final String pEventId,
                                                  final String pStartDate,
                                                  final String pEndDate,
                                                  final String pTargetDate,
                                                  CacheRequest pRequest);

    /**
     * Several dish ids are moved to a meal type and a target date, but a single DishBean is
     * returned.
     */
    CacheResult<DishBean> mealPlannerMoveDishList(final List<MetaId> pId,
                                                  final String pEventId,
                                                  final MealTypeEnum pMealType,
                                                  CacheRequest pRequest,
                                                  String pTargetDate);

    /**
     * The family id is a String and the account id a Long, the same pairing used by the two
     * external recipe removals.
     */
    void mealPlannerRecipeDeleteById(CacheRequest pRequest, MetaId pId, String pFamilyId, Long pAccountId);

    /**
     * Dish ids arrive as an array rather than a collection or varargs.
     */
    void dishDelete(CacheRequest pRequest, MetaId[] pIds);

    void categoryDelete(CacheRequest pRequest, MetaId pId);

    /**
     * Returns void, whereas taskCategoryPut returns the stored category.
     */
    void categoryPut(CacheRequest pRequest,
                     String pUUID,
                     Long pOffset,
                     CategoryInputBean pCategoryInputBean,
                     MetaId pClientModificationId);

    void taskCategoryDelete(final CacheRequest pRequest, MetaId pListTypeBeanId);

    /**
     * Returns CacheResult2MutableWrapper instead of CacheResult, so callers handle a different
     * wrapper type. Color and hide are optional objects.
     */
    CacheResult2MutableWrapper<TaskCategoryBean> taskCategoryPut(final CacheRequest pRequest,
                                                                 final String pUUID,
                                                                 final Long pOffset,
                                                                 final TaskCategoryInputBean pTaskCategoryInputBean,
                                                                 final MetaId pClientModificationId,
                                                                 final MetaId pTaskListId,
                                                                 String pColor,
                                                                 Boolean pHide);

    /**
     * pFamilyId is declared as a Boolean despite its name.
     */
    CacheResult<String> getIcalVisibleUrl(final CacheRequest pRequest,
                                          final CacheControl pCacheControl,
                                          final String pTimestamp, final Boolean pFamilyId, final MetaId pCalendarId);

    /**
     * Accept or refuse the list suggested
     *
     * @param pRequest
     * @param pSuggestionSyncId The server sync id.
     * @param pAccepted
     * @param pUUID             The client sync id
     * @return
     */
    CacheResult<ITaskList> tasklistSuggestedCreateOrRefuse(CacheRequest pRequest, Long pSuggestionSyncId, boolean pAccepted, String pUUID);

    /**
     * Latitude and longitude are boxed Integers rather than floating-point values.
     */
    CacheResult<IWallMessage> checkinCreate(CacheRequest pRequest, MetaId pPlaceId, String pText, String pName, Integer pLatitude, Integer pLongitude);

    /**
     * Returns a map of place geofencing associated to place id
     *
     * @param pRequest
     * @param pCacheControl
     * @param pId
     * @return
     */
    CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId);

    /**
     * Returns a map of place geofencing associated to place id
     *
     * @param pRequest
     * @param pCacheControl
     * @param pId
     * @param pTimestamp
     * @return
     */
    CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId, final String pTimestamp);

    /**
     * Send the device flags to the backend
     *
     * @param pRequest
     * @param pLocationDeviceFlagBean
     * @return
     */
    CacheResult<LocationDeviceFlags> locationDeviceFlagUpdate(CacheRequest pRequest, LocationDeviceFlags pLocationDeviceFlagBean);

    /**
     * Get the device flags from the current family
     *
     * @param pRequest
     * @param pCacheControl
     */
    CacheResult<LocationDeviceFlags> getLocationDeviceFlag(CacheRequest pRequest, CacheControl pCacheControl);


    /**
     * Affect a place geofencing to a device/place
     *
     * @param pRequest
     * @param pPlaceId
     * @param pAlarm
     * @param pEnabled
     * @param pNotify
     * @return
     */
    CacheResult<IPlaceGeofencing> setGeofencingSettings(final CacheRequest pRequest, final MetaId pPlaceId, Long pAlarm, Boolean pEnabled, Boolean pNotify);


    /**
     * Explore content read without a timestamp; the overload below adds one.
     */
    CacheResult<ExploreBean> getExplore(CacheRequest pRequest, CacheControl pCacheControl);

    CacheResult<ExploreBean> getExplore(CacheRequest pRequest, CacheControl pCacheControl, String pTimestamp);

    /**
     * A tile's move is described by its old and new sibling ids, plus a UUID.
     */
    void moveDashboardTile(CacheRequest pRequest, MetaId pTileId, MetaId pOldSiblingId, MetaId pNewSiblingId, String pUUID);

    /**
     * The timestamp parameter is named pSyncDate here.
     */
    CacheResultList<CategoryBean, List<CategoryBean>> getCategoryList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pSyncDate);

    /**
     * Color input is written with a UUID and offset; the result is void.
     */
    void colorPut(CacheRequest pRequest, String pUUID, Long pOffset, ColorInputBean pColorInput);

    CacheResultList<ColorBean, List<ColorBean>> getColorList(final CacheRequest pRequest, final CacheControl pCacheControl, final String pTimestamp);

    /**
     * The interface constant RESET_PICTURE_FIZFILE has the FizFile type this parameter accepts.
     */
    CacheResult<IPlace> placeCreateOrUpdate(CacheRequest pRequest, IPlace pPlace, FizFile pFizFile);

    void placeDelete(CacheRequest pRequest, MetaId pId);

    /**
     * The commented item is located by an ICacheKey together with its MetaId. deleteComment needs
     * only the key and the comment id.
     */
    void comment(CacheRequest pRequest, ICacheKey pRef, MetaId pId, String pComment);

    void deleteComment(CacheRequest pRequest, ICacheKey pRef, MetaId pCommentId);

    /**
     * Tile visibility is a primitive boolean, so it must always be given.
     */
    void updateExploreTile(CacheRequest pRequest, MetaId pTileId, boolean pDisplay, String pUUID);

    /**
     * A single wall message is read by id; the overload below adds a timestamp.
     */
    CacheResult<IWallMessage> getWallMessage(final CacheRequest pRequest,
                                             final CacheControl pCacheControl,
                                             final MetaId pSocialMessageBeanId);

    CacheResult<IWallMessage> getWallMessage(final CacheRequest pRequest,
                                             final CacheControl pCacheControl,
                                             final MetaId pSocialMessageBeanId,
                                             final String pTimestamp);

    /**
     * Single-event form carrying a recurrence option, a relative position, attached Media and a
     * selected IMedia.
     */
    CacheResult<IEvent> eventCreateOrUpdate(CacheRequest pRequest,
                                            final RecurrencyActionOptionEnum pRecurrencyActionOption,
                                            EventInputBean pEventInput,
                                            Long pRelativePosition,
                                            Media eventMedia,
                                            IMedia selectedLMedia);

    /**
     * Batch form that takes a list of EventToCreateOrUpdateItem with one UUID and offset, yet
     * returns a single IEvent.
     */
    CacheResult<IEvent> eventCreateOrUpdate(CacheRequest pRequest,
                                            List<EventToCreateOrUpdateItem> pEventItems,
                                            String pUUID,
                                            Long pOffset);

    /**
     * Deletion carries both a recurrence option and a relative position id.
     */
    void eventDelete(CacheRequest pRequest, MetaId pId, final RecurrencyActionOptionEnum pRecurrencyActionOption, MetaId pRelativePositionId, String pUUID);

    /**
     * Timetables follow the offset-then-UUID order used by the budget methods.
     */
    CacheResult<TimetableBean> timetableCreateOrUpdate(final CacheRequest pRequest,
                                                              final TimetableInputBean pTimetableInputBean,
                                                              final Long pOffset,
                                                              final String pUUID);

    /**
     * Marked deprecated; the overload that also takes pParentId is the non-deprecated form.
     */
    @Deprecated(since = "2025/07/23")
    CacheResult<IEvent> getEvent(final CacheRequest pRequest,
                                 final CacheControl pCacheControl,
                                 final MetaId pId,
                                 final String pTimestamp);

    /**
     * Adds pParentId to the id and timestamp lookup.
     */
    CacheResult<IEvent> getEvent(final CacheRequest pRequest,
                                 final CacheControl pCacheControl,
                                 final MetaId pId,
                                 final String pTimestamp,
                                 final MetaId pParentId);

    /**
     * Categories are filtered by list type, client modification id and task list id. The parameter
     * names mix the p-prefixed and plain styles.
     */
    CacheResultList<TaskCategoryBean, List<TaskCategoryBean>> getTaskCategoriesList(final CacheRequest pRequest,
                                                                                    final CacheControl pCacheControl,
                                                                                    final String timestamp, final TaskListTypeEnum pListType, final String clientModifId, MetaId pTaskListId);

    /**
     * One task list is read by id; the timestamp is required.
     */
    CacheResult<ITaskList> getTaskList(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId id, String timestamp);

    /**
     * Deprecated like the four-argument getEvent; it takes no timestamp or parent id.
     */
    @Deprecated(since = "2025/07/23")
    CacheResult<IEvent> getEvent(final CacheRequest pRequest,
                                 final CacheControl pCacheControl,
                                 final MetaId pId);

    /**
     * One batch of pictures is uploaded against several task list ids and one list type bean id.
     */
    void uploadPics(CacheRequest pRequest, List<Media> pPicturesToUpload, List<MetaId> pTaskListIds, MetaId pListTypeBeanId, String pUUID);

    /**
     * The meal planner reads, for recipes, meals, dishes and external recipes, each take only a
     * request, cache control and timestamp.
     */
    CacheResultList<RecipeBean, List<RecipeBean>> getMealPlannerRecipeList(CacheRequest cacheRequest, CacheControl cacheControl, String timestamp);

    CacheResultList<MealBean, List<MealBean>> getMealPlannerMealList(CacheRequest cacheRequest, CacheControl cacheControl, String timestamp);

    CacheResultList<DishBean, List<DishBean>> getMealPlannerDishList(CacheRequest cacheRequest, CacheControl cacheControl, String timestamp);

    CacheResultList<RecipeExternalBean, List<RecipeExternalBean>> getMealPlannerRecipeExternalList(CacheRequest cacheRequest, CacheControl cacheControl, String timestamp);

    /**
     * Drops the external recipe from the local cache (no server call), e.g. once a saved copy of it is deleted.
     */
    void removeRecipeExternalFromCache(CacheRequest cacheRequest, MetaId externalId, String familyId, Long accountId);

    /**
     * Drops the external recipe from the cached list of external recipes (no server call).
     */
    void removeRecipeExternalListFromCache(CacheRequest cacheRequest, MetaId externalId, String familyId, Long accountId);

    /**
     * The date is a String and the family id a Long.
     */
    CacheResult<DishBean> mealPlannerDishCreate(CacheRequest cacheRequest,
                                                String uuid,
                                                Long familyId,
                                                MetaId recipeId,
                                                MealTypeEnum mealType,
                                                String date);

    /**
     * Recipe media is given as MediaLocalOrServer, the same type used for task pictures.
     */
    CacheResult<RecipeBean> mealPlannerRecipeCreateOrUpdate(CacheRequest cacheRequest,
                                                            String uuid,
                                                            Long familyId,
                                                            RecipeInputBean recipeInput,
                                                            List<MediaLocalOrServer> mediaList);

    /**
     * Meals take a MealInputBean with UUID and family id, but no media.
     */
    CacheResult<MealBean> mealPlannerMealCreateOrUpdate(CacheRequest cacheRequest,
                                                          String uuid,
                                                          Long familyId,
                                                          MealInputBean mealInput);

    /**
     * Same lookup as the four-argument getPlace, without the timestamp.
     */
    CacheResult<IPlace> getPlace(final CacheRequest pRequest, final CacheControl pCacheControl, final MetaId pId);

    /**
     * The front image filters are read with no timestamp overload.
     */
    CacheResultList<MediaFilterFrontImage, List<MediaFilterFrontImage>> getMediaFilterFrontImageList(CacheRequest pCacheRequest, CacheControl pCacheControl);

    /**
     * The credit list read requires a timestamp.
     */
    CacheResultList<ICredit, List<ICredit>> getCreditList(CacheRequest pRequest, CacheControl pCacheControl, String pTimestamp);

}
