/*
 * Adapts the app's data requests to the shared Cache. Each method builds a CacheKey from a family
 * scope, an object type and usually an id, wraps a network read or write in a cache operation,
 * registers it with the Cache under the caller's CacheRequest and returns the result object the
 * cache hands back. Single objects mostly use CacheSingleObjectOperation with a retriever that
 * calls one API stub, and most lists use sync-token retrieval through NetworkSyncList. Some
 * results are derived afterwards, either by observing another cached list (getEvent) or by
 * filtering a list once the request reports a result (task categories, budget categories, payment
 * methods). Most writes switch off request deduplication and are keyed by a fresh
 * client-modification key for new objects or by the server id for existing ones, while pending
 * offline writes can be cancelled or retried from their cache entry and the nested
 * CacheMultipleDeleteOperation deletes in two ordered steps.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import android.content.Context;
import android.graphics.Bitmap;

import com.draladex.DralaDexApplication;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.app.photo.album.contents.MediaGridFragment;
import com.draladex.app.photo.album.list.AlbumListFragment;
import com.draladex.applicationmanagement.ApplicationManager;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.cache.WallMessageComparator;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.CacheResultList2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.ACacheOperation;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.draladex.backend.cache.impl2.cacheimpl.CacheListOperation;
import com.draladex.backend.cache.impl2.cacheimpl.CacheLock;
import com.draladex.backend.cache.impl2.cacheimpl.CacheSingleObjectOperation;
import com.draladex.backend.cache.impl2.cacheimpl.INetworkOperation;
import com.draladex.backend.cache.impl2.cacheimpl.NetworkResult;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.InvitationUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaLocalOrServer;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApiFutured;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.admin.IAdminApiFutured;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.budget.IBudgetApiFutured;
import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.api.filer.FolderInputBean;
import com.dranero.fiz.api.filer.IFilerApiFutured;
import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.mealplanner.CategoryBean;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaAlbumApiFutured;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceApiFutured;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.profile.IProfileApiFutured;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingEnum;
import com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory;
import com.dranero.fiz.api.task.TaskSyncBean;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.web.IWebApiFutured;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.color.ColorBean;
import com.dranero.fiz.color.ColorInputBean;
import com.dranero.fiz.color.IColorApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.FinishedFuture;
import com.dranero.fiz.core.future.IListenableFuture;
import com.dranero.fiz.core.future.WrappedFuture;

import java.util.stream.Collectors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;

/**
 * Each method that registers an operation casts the CacheRequest it receives to ICacheRequestNet
 * first. Callers must therefore pass a request object that also implements that interface, or the
 * call fails with a ClassCastException before anything is registered.
 */
public class DataAccessImpl implements DataAccess {

    /**
     * Application context taken from the application object when this instance is created. It
     * supplies the unique device id sent with the account state and gives access to the app
     * preferences that hold the logged account id.
     */
    private final Context mContext = DralaDexApplication.getApplication();

    /**
     * Cache that every operation built here is registered on. It also provides result wrappers,
     * storage, the write-back lock and the write-back job control used further down.
     */
    private final Cache<NetworkCacheRunnableImpl> cache;
    /**
     * Key factory of the cache, cast to the concrete CacheKeyFactory because client-modification
     * keys and local id parsing are only reached through that type. Construction throws
     * ClassCastException if the cache was built with another factory type.
     */
    private final CacheKeyFactory cacheKeyFactory;

    /* package */DataAccessImpl(Cache<NetworkCacheRunnableImpl> cache) {
        this.cache = cache;
        this.cacheKeyFactory = (CacheKeyFactory) cache.getCacheKeyFactory();
    }

    /**
     * Read on each call, so the overloads without a family argument follow whichever family is
     * selected at the moment they run, not when this object was created.
     */
    private String getFamilyScope() {
        return MultiFamilyManager.get().getFamilyScope();
    }

    /* package */Cache<NetworkCacheRunnableImpl> getCache() {
        return cache;
    }

    /**
     * The key is a singleton valid for any family, so one logged account entry is shared by every
     * family scope; the retriever asks the account stub for the logged account.
     */
    @Override
    public CacheResult<IAccount> getLoggedAccount(CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheKey key = CacheKey.newSingletonAnyFamilies(CacheObjectType.ACCOUNT);
        final CacheSingleObjectOperation<IAccount, ?> operation = new CacheSingleObjectOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<IAccount>(key) {
                    @Override
                    public IListenableFuture<IAccount> retrieve(IApiClientRequest request) {
                        return request.getStub(IAccountApiFutured.class).getLoggedAccount();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * One singleton entry per family, so every family keeps its own admin right; the retriever
     * calls the admin stub's getRight with a null argument.
     */
    @Override
    public CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, final CacheControl cacheControl,
            String familyId) {
        final CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.ADMIN_RIGHT);
        final CacheSingleObjectOperation<FamilyAdminRightEnum, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<FamilyAdminRightEnum>(key) {
                    @Override
                    public IListenableFuture<FamilyAdminRightEnum> retrieve(IApiClientRequest request) {
                        return request.getStub(IAdminApiFutured.class).getRight(null);
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Delegates with the family scope current at call time, so the right is cached under that
     * family.
     */
    @Override
    public CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, final CacheControl cacheControl) {
        return getLoggedAdminRight(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * One cached map per family, from each profile MetaId to its profile, as returned by the
     * profile stub.
     */
    @Override
    public CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, final CacheControl cacheControl,
            String familyId) {
        final CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.PROFILE_MAP);
        final CacheSingleObjectOperation<Map<MetaId, ? extends IProfile>, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<Map<MetaId, ? extends IProfile>>(key) {
                    @Override
                    public IListenableFuture<Map<MetaId, ? extends IProfile>> retrieve(IApiClientRequest request) {
                        return request.getStub(IProfileApiFutured.class).getProfileMap();
                    }

                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Same profile map for the currently selected family.
     */
    @Override
    public CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, final CacheControl cacheControl) {
        return getProfileMap(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Per-family singleton holding the media storage quota read from the album stub.
     */
    @Override
    public CacheResult<MediaQuota> getMediaQuota(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.MEDIA_QUOTA);
        final CacheSingleObjectOperation<MediaQuota, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<MediaQuota>(key) {
                    @Override
                    public IListenableFuture<MediaQuota> retrieve(IApiClientRequest request) {
                        return request.getStub(IMediaAlbumApiFutured.class).getQuota();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Delegates with the current family scope, which may be the "NO_FAMILY_SCOPE" sentinel handled
     * below.
     */
    @Override
    public CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getAccountState(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Per-family singleton for the account state; the retriever also reports this device's
     * identity and environment with the request.
     */
    @Override
    public CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, final CacheControl cacheControl,
            final String familyId) {
        CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.ACCOUNT_STATE);
        final CacheSingleObjectOperation<AccountStateBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<AccountStateBean>(key) {
                    @Override
                    public IListenableFuture<AccountStateBean> retrieve(IApiClientRequest request) {
                        // "NO_FAMILY_SCOPE" marks a call made outside any family; only a real
                        // family id is parsed into the request scope, since the sentinel is not a
                        // MetaId.
                        if (!"NO_FAMILY_SCOPE".equals(familyId)) {
                            // The scope comes from the key rather than the argument, so the
                            // request targets the same partition the entry is stored under.
                            request.setScope(MetaId.parse(key.getFamilyId(), true));
                        }
                        // Sends the unique device id, the persistent-push Android model type, the
                        // version code as a string (for example 1234 becomes "1234"), the default
                        // time zone, the default locale string such as "fr_FR" and the build
                        // timestamp, all read at the moment the request is built.
                        ApplicationManager am = DralaDexApplication.getApplicationManager();
                        return request.getStub(IAccountApiFutured.class).getAccountState(
                                EnvironmentUtil.getUniqueDeviceId(mContext),
                                DeviceModelTypeEnum.Android_PersistentPush_FCM,
                                String.valueOf(am.getVersionCode()),
                                TimeZone.getDefault(),
                                Locale.getDefault().toString(),
                                am.getBuildTimestampForApi());
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * One entry shared by every family, under the same key that settingsUserUpdate writes, so an
     * update replaces what this read cached.
     */
    @Override
    public CacheResult<SettingsBean> getSettingsUser(CacheRequest cacheRequest, final CacheControl cacheControl) {
        CacheKey key = CacheKey.newSingletonAnyFamilies(CacheObjectType.SETTINGS_USER);
        final CacheSingleObjectOperation<SettingsBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<SettingsBean>(key) {
                    @Override
                    public IListenableFuture<SettingsBean> retrieve(IApiClientRequest request) {
                        return request.getStub(ISettingsApiFutured.class).get();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Delegates with the current family scope.
     */
    @Override
    public CacheResult<ISettingsPerFamily> getSettingsPerFamily(CacheRequest cacheRequest, final CacheControl cacheControl) {
        return getSettingsPerFamily(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Per-family settings; the retriever parses the family id back out of the key, so the stub
     * receives exactly the family the entry is stored under.
     */
    @Override
    public CacheResult<ISettingsPerFamily> getSettingsPerFamily(CacheRequest cacheRequest, final CacheControl cacheControl, String familyId) {
        CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.SETTINGS);
        final CacheSingleObjectOperation<ISettingsPerFamily, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<ISettingsPerFamily>(key) {
                    @Override
                    public IListenableFuture<ISettingsPerFamily> retrieve(IApiClientRequest request) {
                        return request.getStub(ISettingsApiFutured.class).getPerFamily(MetaId.parse(key.getFamilyId(), true));
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Shared by all families; holds the instant-messaging premium right from the IM stub.
     */
    @Override
    public CacheResult<PremiumRightBean> getPremiumRightForIm(CacheRequest cacheRequest, final CacheControl cacheControl) {
        CacheKey key = CacheKey.newSingletonAnyFamilies(CacheObjectType.PREMIUM_RIGHT_FOR_IM);
        final CacheSingleObjectOperation<PremiumRightBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<PremiumRightBean>(key) {
                    @Override
                    public IListenableFuture<PremiumRightBean> retrieve(IApiClientRequest request) {
                        return request.getStub(IIMApiFutured.class).getIMPremiumBean();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Shared by all families and written back under the same key by locationDeviceFlagUpdate.
     */
    @Override
    public CacheResult<LocationDeviceFlags> getLocationDeviceFlag(CacheRequest cacheRequest, final CacheControl cacheControl) {
        CacheKey key = CacheKey.newSingletonAnyFamilies(CacheObjectType.LOCATION_DEVICE_FLAGS);
        final CacheSingleObjectOperation<LocationDeviceFlags, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<LocationDeviceFlags>(key) {
                    @Override
                    public IListenableFuture<LocationDeviceFlags> retrieve(IApiClientRequest request) {
                        return request.getStub(ILocationApiFutured.class).getLocationDeviceFlag();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Per-family singleton holding the suggested task list from the task stub.
     */
    @Override
    public CacheResult<ITaskList> getSuggestedTaskList(CacheRequest cacheRequest, final CacheControl cacheControl, String familyId) {
        CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.TASKLIST_SUGGESTED);
        final CacheSingleObjectOperation<ITaskList, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<ITaskList>(key) {
                    @Override
                    public IListenableFuture<ITaskList> retrieve(IApiClientRequest request) {
                        return request.getStub(ITaskApiFutured.class).getSuggestedList();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Per-family singleton holding the task list settings.
     */
    @Override
    public CacheResult<TaskListSettingsBean> getTaskListSettings(CacheRequest cacheRequest, final CacheControl cacheControl, String familyId) {
        CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.TASKLIST_SETTINGS);
        final CacheSingleObjectOperation<TaskListSettingsBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<TaskListSettingsBean>(key) {
                    @Override
                    public IListenableFuture<TaskListSettingsBean> retrieve(IApiClientRequest request) {
                        return request.getStub(ITaskApiFutured.class).getSettings();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Keyed under the current family scope with the contact id string as instance id; retrieval is
     * delegated to RetrieverObjectWithMetaId built on that key.
     */
    @Override
    public CacheResult<IContact> getContact(CacheRequest cacheRequest, CacheControl cacheControl, final MetaId id) {

        CacheKey key = CacheKey.newInstance(getFamilyScope(), CacheObjectType.CONTACT, id.toString());
        CacheSingleObjectOperation<IContact, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<IContact>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Same single-object pattern with the task id string as instance id in the given family.
     */
    @Override
    public CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.TASK, id.toString());
        CacheSingleObjectOperation<TaskBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<TaskBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Fills in the family current at call time.
     */
    @Override
    public CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id) {
        return getTask(cacheRequest, cacheControl, id, getFamilyScope());
    }

    /**
     * Same single-object pattern for one wall message in the given family.
     */
    @Override
    public CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.WALL_MESSAGE, id.toString());
        CacheSingleObjectOperation<IWallMessage, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<IWallMessage>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Fills in the current family scope.
     */
    @Override
    public CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id) {
        return getWallMessage(cacheRequest, cacheControl, id, getFamilyScope());
    }

    /**
     * Maps an event id to the id of the calendar list that holds it, keeping the owner id. An
     * event of type event owned by 12 maps to calendar 12, and a googleEvent owned by 12 maps to
     * an extCalendarGoogle id with 12 as both owner and object. Meal and dish events map to the
     * meal planner calendar, calendarBudget keeps its object id, and budgetTransactionAsEvent
     * keeps its own type. URL calendars and any unlisted type throw FizRuntimeException, so
     * callers holding such events must pass the calendar id themselves.
     */
    public static MetaId buildListIdForEvent(final MetaId eventId) {
        if (eventId.getType() == MetaIdTypeEnum.event) {
            return new MetaId(MetaIdTypeEnum.calendar, eventId.getOwnerId());
        } else if (eventId.getType() == MetaIdTypeEnum.icalEvent)
            return new MetaId(MetaIdTypeEnum.extCalendar, eventId.getOwnerId());
        else if (eventId.getType() == MetaIdTypeEnum.googleEvent)
            return new MetaId(MetaIdTypeEnum.extCalendarGoogle, eventId.getOwnerId(), eventId.getOwnerId());
        else if (eventId.getType() == MetaIdTypeEnum.oulookEvent)
            return new MetaId(MetaIdTypeEnum.extCalendarOutlook, eventId.getOwnerId(), eventId.getOwnerId());
        else if (eventId.getType() == MetaIdTypeEnum.mealAsEvent)
            return new MetaId(MetaIdTypeEnum.calendarMealPlanner, eventId.getOwnerId());
        else if (eventId.getType() == MetaIdTypeEnum.dishAsEvent)
            return new MetaId(MetaIdTypeEnum.calendarMealPlanner, eventId.getOwnerId());

        else if (eventId.getType() == MetaIdTypeEnum.calendarBudget)
            return new MetaId(MetaIdTypeEnum.calendarBudget, eventId.getOwnerId(), eventId.getObjectId());
        else if (eventId.getType() == MetaIdTypeEnum.budgetTransactionAsEvent)
            return new MetaId(MetaIdTypeEnum.budgetTransactionAsEvent, eventId.getOwnerId());

        else if (eventId.getType() == MetaIdTypeEnum.extCalendarByUrlEvent)
            throw new FizRuntimeException("this type of calendar cannot be synthetised, you must pass calendarId everytime" + eventId.getType());
        else
            throw new FizRuntimeException("this type of calendar is now yet developped" + eventId.getType());

    }

    /**
     * No calendar is given, so the list is derived from the event id by buildListIdForEvent.
     */
    @Override
    public CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl cacheControl, final MetaId id, String familyId) {
        return getEvent(cacheRequest, cacheControl, id, familyId, null);
    }

    /**
     * Uses the current family scope and a derived calendar.
     */
    @Override
    public CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl cacheControl, final MetaId id) {
        return getEvent(cacheRequest, cacheControl, id, getFamilyScope());
    }

    /**
     * Does not fetch the event by itself: it registers the event's calendar list through
     * getEventList, then fills a mutable result under an in-list key with the matching entry
     * whenever the list delivers a value. The wrapper is returned at once and filled by the
     * observer, so it follows later list updates, and it holds null while the list is empty or
     * lacks the event.
     */
    @Override
    public CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl cacheControl, final MetaId id, String familyId, MetaId calendarId) {
        // the content of the metaId is removed so that the cache key matches the list entry

        MetaId idWithoutContent = id;
        // Meal and dish event ids keep their content; other ids lose it. Example: an event id with
        // owner 12, object 5 and occurrence content becomes the plain id 12/5, the form the list
        // entry's MetaId holds.
        if (id.getType() != MetaIdTypeEnum.mealAsEvent && id.getType() != MetaIdTypeEnum.dishAsEvent && (id.getMetaContent() != null)) {
            idWithoutContent = new MetaId(id.getType(), id.getOwnerId(), id.getObjectId());
        }

        // A given calendar id is kept; otherwise it is derived, which throws for URL calendars.
        if (calendarId == null) {
            calendarId = buildListIdForEvent(id);
        }

        // Copy of the resolved calendar id passed to getEventList below.
        final MetaId flcalendarId = calendarId;
        // get family context from calendarId
        MetaId ref = MetaId.parse(familyId, false);
        // Only family calendars move the family: with scope family 12 and a calendar owned by 34,
        // the key and the list are placed in family 34's partition, while external calendars stay
        // in the current scope. familyId must parse as a MetaId since its owner id is read.
        if (calendarId.getType() == MetaIdTypeEnum.calendar && !calendarId.getOwnerId().equals(ref.getOwnerId())) {
            familyId = new MetaId(MetaIdTypeEnum.family, calendarId.getOwnerId()).toString();
        }

        // In-list key made of the content-free instance id and the calendar list id, so it names
        // the same entry the calendar list stores.
        final CacheKey key = CacheKey.newInList(familyId, CacheObjectType.EVENT, idWithoutContent.toString(), calendarId.toString());
        Log.e("Get key %s for event %s / %s", key, idWithoutContent, calendarId);

        // Effectively final copy of the content-free id for the observer lambda.
        final MetaId finalId = idWithoutContent;
        // The list is registered with the same request and control value, so a refresh of the
        // calendar is what refreshes this single event.
        final CacheResultList<IEvent, List<IEvent>> calendarResult = getEventList(cacheRequest, cacheControl, familyId, flcalendarId);
        // Empty result wrapper for the in-list key; it stays unset until the observer runs.
        final CacheResult2MutableWrapper<IEvent> cacheResultWrapper = cache.newCacheResult(key);
        // Runs for each list value delivered through the live data; the original id stays captured
        // for the occurrence check below.
        calendarResult.asLiveDataForWrapped().observeImmediately(calendarEntryList -> {
            // A missing list or a list without a value clears the single result rather than
            // leaving a stale event in it.
            if (calendarEntryList == null || calendarEntryList.getVal() == null) {
                cacheResultWrapper.setWrapped(null);
                return;
            }
            IEvent currentValue = null;
            // Linear scan of the calendar; the first entry whose MetaId equals the content-free id
            // wins.
            for (IEvent event : calendarEntryList.getVal()) {
                if (finalId.equals(event.getMetaId())) {
                    currentValue = event;
                    break;
                }
            }
            // The event is not, or no longer, in the calendar, so the result reports null.
            if (currentValue == null) {

                cacheResultWrapper.setWrapped(null);
                return;
            }

            // For a recurring event whose requested id carried occurrence content, the stored
            // master event is replaced by the occurrence EventManager builds from it; budget
            // transactions and events whose recurrence is NONE are returned as stored.
            if (id.getMetaContent() != null && id.getType() != MetaIdTypeEnum.budgetTransactionAsEvent && currentValue.getRecurrencyDescriptor() != null && currentValue.getRecurrencyDescriptor().getRecurrency() != RecurrencyEnum.NONE) {

                currentValue = EventManager.get().getOccurrenceEvent(currentValue, id);
            }
            // The single entry copies the list's fetch date, extra info and write-back state and
            // status, so a pending or failed offline edit on the calendar shows on the event as
            // well.
            ICacheEntry<IEvent> newCacheEntry = new CacheEntry<>(currentValue, key, calendarEntryList.getFetchDate(), 1, calendarEntryList.getExtraInfo(), calendarEntryList.getWriteBackState(), calendarEntryList.getWriteBackStatus());
            cacheResultWrapper.setWrapped(newCacheEntry);
        });
        return cacheResultWrapper;

    }

    /**
     * Timetable by id in the given family, retrieved through RetrieverObjectWithMetaId.
     */
    @Override
    public CacheResult<TimetableBean> getTimetable(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.TIMETABLE, id.toString());
        CacheSingleObjectOperation<TimetableBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<TimetableBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Place by id in the given family, same retriever.
     */
    @Override
    public CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.PLACE, id.toString());
        CacheSingleObjectOperation<IPlace, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<IPlace>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id) {
        return getPlace(cacheRequest, cacheControl, id, getFamilyScope());
    }

    /**
     * Budget by id in the given family, same single-object pattern.
     */
    @Override
    public CacheResult<BudgetBean> getBudget(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.BUDGET, id.toString());
        CacheSingleObjectOperation<BudgetBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<BudgetBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    /**
     * Budget transaction by id in the given family.
     */
    @Override
    public CacheResult<BudgetTransactionBean> getBudgetTransaction(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.BUDGET_TRANSACTION, id.toString());
        CacheSingleObjectOperation<BudgetTransactionBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<BudgetTransactionBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Budget category by id in the given family.
     */
    @Override
    public CacheResult<BudgetCategoryBean> getBudgetCategory(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.BUDGET_CATEGORY, id.toString());
        CacheSingleObjectOperation<BudgetCategoryBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<BudgetCategoryBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Payment method by id in the given family.
     */
    @Override
    public CacheResult<PaymentMethodBean> getPaymentMethod(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.PAYMENT_METHOD, id.toString());
        CacheSingleObjectOperation<PaymentMethodBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<PaymentMethodBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * The family comes from the folder id's owner, not from the current scope: a folder owned by
     * 12 is cached under family 12 whichever family is selected.
     */
    @Override
    public CacheResult<FolderBean> getFolder(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id) {
        final String familyId = new MetaId(MetaIdTypeEnum.family, id.getOwnerId()).toString();
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.FOLDER, id.toString());
        CacheSingleObjectOperation<FolderBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<FolderBean>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Same owner-derived family as getFolder; the retriever parses the file id back from the key
     * and asks the filer stub for that file.
     */
    @Override
    public CacheResult<IMedia> getFile(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id) {
        final String familyId = new MetaId(MetaIdTypeEnum.family, id.getOwnerId()).toString();
        final CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.FILE, id.toString());
        final CacheSingleObjectOperation<IMedia, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new ANetworkSingleObject<IMedia>(key) {
            @Override
            public IListenableFuture<IMedia> retrieve(IApiClientRequest request) {
                return request.getStub(IFilerApiFutured.class).getFile(MetaId.parse(key.getId(), true));
            }
        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Map of geofencing settings for one place, keyed by the place id in the family; the Long keys
     * of the map come from the location stub.
     */
    @Override
    public CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl cacheControl, MetaId placeId, String familyId) {
        final CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.PLACE_GEOFENCING_MAP, placeId.toString());
        CacheSingleObjectOperation<HashMap<Long, IPlaceGeofencing>, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new ANetworkSingleObject<HashMap<Long, IPlaceGeofencing>>(key) {
            @SuppressWarnings("unchecked")
            @Override
            public IListenableFuture<HashMap<Long, IPlaceGeofencing>> retrieve(IApiClientRequest request) {
                // Scope taken from the key's family so the server answers for the partition the
                // entry lives in.
                request.setScope(MetaId.parse(key.getFamilyId(), true));
                // exact cast does not work. Delegate to any cast!
                return (IListenableFuture<HashMap<Long, IPlaceGeofencing>>) (IListenableFuture<?>) request.getStub(ILocationApiFutured.class).getGeofencingForSubscriber(placeId);
            }

        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl cacheControl, MetaId placeId) {
        return getPlaceGeofencingMap(cacheRequest, cacheControl, placeId, getFamilyScope());
    }

    /**
     * Birthday event for an id under the current family, with the scope set from the key before
     * the call.
     */
    @Override
    public CacheResult<IEvent> getBirthdayEvent(CacheRequest cacheRequest, CacheControl cacheControl, final MetaId id) {
        final CacheKey key = CacheKey.newInstance(getFamilyScope(), CacheObjectType.EVENT_BIRTHDAY, id.toString());
        final CacheSingleObjectOperation<IEvent, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<IEvent>(key) {
                    @Override
                    public IListenableFuture<IEvent> retrieve(IApiClientRequest request) {
                        request.setScope(MetaId.parse(key.getFamilyId(), true));
                        return request.getStub(IEventApiFutured.class).getBirthDay(id);
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Activity summary per account under the current scope; accountId must not be null, since its
     * string form is the instance id.
     */
    @Override
    public CacheResult<AccountActivityBean> getAccountActivityBean(CacheRequest cacheRequest, final CacheControl cacheControl, final Long accountId) {
        final CacheKey key = CacheKey.newInstance(getFamilyScope(), CacheObjectType.ACTIVITY, accountId.toString());
        final CacheSingleObjectOperation<AccountActivityBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<AccountActivityBean>(key) {
                    @Override
                    public IListenableFuture<AccountActivityBean> retrieve(IApiClientRequest request) {
                        request.setScope(MetaId.parse(key.getFamilyId(), true));
                        return request.getStub(IWallMessageApiFutured.class).activityGet(accountId, null);
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResult<LaunchpadBean> getLaunchpad(CacheRequest cacheRequest, GeocodedAddress currentLocation, final CacheControl cacheControl) {
        return getLaunchpad(cacheRequest, currentLocation, cacheControl, getFamilyScope());
    }

    /**
     * Hand-written network operation so the token of the previous launchpad response can be sent
     * and then replaced. The "NO_FAMILY_SCOPE" sentinel gives a null scope; any other family id is
     * parsed into the request scope.
     */
    @Override
    public CacheResult<LaunchpadBean> getLaunchpad(CacheRequest cacheRequest, GeocodedAddress currentLocation, final CacheControl cacheControl, String familyID) {
        final MetaId familyMetaId = familyID.equals("NO_FAMILY_SCOPE") ? null : MetaId.parse(familyID, true);
        final CacheKey key = CacheKey.newSingleton(familyID, CacheObjectType.LAUNCHPAD);
        final CacheSingleObjectOperation<LaunchpadBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new INetworkOperation<LaunchpadBean, NetworkResult<LaunchpadBean>, NetworkCacheRunnableImpl>() {

                    // Set by prepare and read by parse, so this operation object serves one
                    // prepare and parse pair in that order.
                    private FutureResult<LaunchpadBean> futureResult;

                    @Override
                    public boolean prepare(NetworkCacheRunnableImpl asyncRequest, CacheResult<LaunchpadBean> previous) {
                        // prepare starts the request on the runnable's API request and returns
                        // true.
                        IApiClientRequest request = asyncRequest.getRequest();
                        request.setScope(familyMetaId);
                        // Token kept from the last launchpad response; it is sent with this
                        // request and replaced in parse by the token the new bean carries.
                        String token = DashboardViewModel.getLaunchpadGet3Token();
                        futureResult = request.getStub(ILaunchpadApiFutured.class).getlaunchpad3(token, null, null);
                        return true;
                    }

                    @Override
                    public NetworkResult<LaunchpadBean> parse() throws ExecutionException {
                        // parse before prepare has started a request gives no result.
                        if (futureResult == null) {
                            return null;
                        }
                        LaunchpadBean launchpadBean = futureResult.getIfCompleted();
                        // The token is stored before the result is built, so the next prepare
                        // sends the token of this response.
                        DashboardViewModel.setLaunchpadGet3Token(launchpadBean.getToken());
                        // Stamped with the current time as fetch date, with no extra info.
                        NetworkResult<LaunchpadBean> ret = new NetworkResult<>(key, launchpadBean, System.currentTimeMillis(), null, 0L, false, false);
                        return ret;
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<ExploreBean> getExplore(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getExplore(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Same token scheme as the launchpad but with its own explore token, so the two tokens advance
     * independently.
     */
    @Override
    public CacheResult<ExploreBean> getExplore(CacheRequest cacheRequest, CacheControl cacheControl, String familyID) {
        final MetaId familyMetaId = familyID.equals("NO_FAMILY_SCOPE") ? null : MetaId.parse(familyID, true);
        final CacheKey key = CacheKey.newSingleton(familyID, CacheObjectType.EXPLORE);
        final CacheSingleObjectOperation<ExploreBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new INetworkOperation<ExploreBean, NetworkResult<ExploreBean>, NetworkCacheRunnableImpl>() {

                    private FutureResult<ExploreBean> futureResult;

                    @Override
                    public boolean prepare(NetworkCacheRunnableImpl asyncRequest, CacheResult<ExploreBean> previous) {
                        IApiClientRequest request = asyncRequest.getRequest();
                        request.setScope(familyMetaId);
                        String token = DashboardViewModel.getLaunchpadGetExploreToken();
                        futureResult = request.getStub(ILaunchpadApiFutured.class).getExplore(token);
                        return true;
                    }

                    @Override
                    public NetworkResult<ExploreBean> parse() throws ExecutionException {
                        if (futureResult == null) {
                            return null;
                        }

                        ExploreBean exploreBean = futureResult.getIfCompleted();
                        DashboardViewModel.setLaunchpadGetExploreToken(exploreBean.getToken());
                        NetworkResult<ExploreBean> ret = new NetworkResult<>(key, exploreBean, System.currentTimeMillis(), null, 0L, false, false);
                        return ret;
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Per-family meal planner settings, with the scope set from the key before the call.
     */
    @Override
    public CacheResult<MealSettingsBean> getMealPlannerSettings(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.MEALPLANNER_SETTINGS);
        final CacheSingleObjectOperation<MealSettingsBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkSingleObject<MealSettingsBean>(key) {
                    @Override
                    public IListenableFuture<MealSettingsBean> retrieve(IApiClientRequest request) {
                        request.setScope(MetaId.parse(key.getFamilyId(), true));
                        return request.getStub(IMealPlannerApiFutured.class).settingsGet();
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Suggestions are shared by all families but kept per list type: a list type named X is stored
     * under the instance id "aX".
     */
    @Override
    public CacheResult<TaskSuggestionSyncBeanWCategory> getTaskSuggestions(CacheRequest cacheRequest, CacheControl cacheControl, final TaskListTypeEnum taskListType) {
        final String suffixKey = "a" + taskListType.name();
        final CacheKey key = CacheKey.newInstanceAnyFamilies(CacheObjectType.TASKLIST_SUGGESTIONS, suffixKey);
        CacheSingleObjectOperation<TaskSuggestionSyncBeanWCategory, ?> operation = new CacheSingleObjectOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                // sync token based retrieval, stored as extra info of the cached entry
                new ANetworkOperation<TaskSuggestionSyncBeanWCategory, NetworkResult<TaskSuggestionSyncBeanWCategory>>(key) {
                    private FutureResult<TaskSuggestionSyncBeanWCategory> futureResult;

                    @Override
                    public boolean prepare(NetworkCacheRunnableImpl request, CacheResult<TaskSuggestionSyncBeanWCategory> previous) {
                        // Starts null, so a first call, or a cached entry with no or empty extra
                        // info, asks the server without a token.
                        String syncToken = null;
                        if ((previous != null) && (previous.getCurrentWrapped() != null) && (previous.getCurrentWrapped().getExtraInfo() != null) && !"".equals(previous.getCurrentWrapped().getExtraInfo())) {
                            // fast syncing
                            syncToken = previous.getCurrentWrapped().getExtraInfo();
                            Log.d("fast syncing TaskSuggestionSyncBean with syncToken=" + syncToken);
                        } else {
                            // Slow path: syncToken is still null here.
                            Log.d("slow syncing TaskSuggestionSyncBean with syncToken=" + syncToken);
                        }
                        // The list type and the token, possibly null, go to the task stub.
                        futureResult = request.getRequest().getStub(ITaskApiFutured.class).getTaskSuggestionsWithCategory(taskListType, syncToken, null);
                        return true;
                    }

                    @Override
                    public NetworkResult<TaskSuggestionSyncBeanWCategory> parse() throws ExecutionException {
                        // parse before prepare has started a request gives no result.
                        if (futureResult == null) {
                            return null;
                        }
                        TaskSuggestionSyncBeanWCategory syncBean = futureResult.getIfCompleted();
                        // An in-sync answer gives a result with no bean, the new sync token and
                        // the last flag set to true; otherwise the full bean is returned with its
                        // token and that flag false.
                        if (syncBean.getIsSync()) {
                            // nothing to update
                            NetworkResult<TaskSuggestionSyncBeanWCategory> ret = new NetworkResult<>(key, null, System.currentTimeMillis(), syncBean.getSyncToken(), 0L, false, true);
                            return ret;
                        } else {
                            NetworkResult<TaskSuggestionSyncBeanWCategory> ret = new NetworkResult<>(key, syncBean, System.currentTimeMillis(), syncBean.getSyncToken(), 0L, false, false);
                            return ret;
                        }
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Credit list for all members of the family as returned by the credit stub; the key is built
     * from the current family scope.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<ICredit, List<ICredit>> getCreditList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingletonList(getFamilyScope(), CacheObjectType.CREDIT);
        final CacheListOperation<ICredit, ICredit, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkList<ICredit>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends ICredit>> retrieve(IApiClientRequest request) {
                        return request.getStub(ICreditApiFutured.class).listCreditsForAllInFamily();
                    }
                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResultList<IInvitation, List<IInvitation>> getInvitationList(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getInvitationList(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * A null family falls back to the current scope; the invitation status comparator is handed to
     * the control bean together with the list.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<IInvitation, List<IInvitation>> getInvitationList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingletonList((familyId == null ? getFamilyScope() : familyId), CacheObjectType.INVITATION);
        final CacheListOperation<IInvitation, IInvitation, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, InvitationUtil.INVITATION_STATUS_COMPARATOR),
                new ANetworkList<IInvitation>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends IInvitation>> retrieve(IApiClientRequest request) {
                        return request.getStub(IFamilyApiFutured.class).listInvite(null);
                    }
                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResultList<InvitationReceivedBean, List<InvitationReceivedBean>> getInvitationReceivedList(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getInvitationReceivedList(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Received invitations, one list per family, from the family stub.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<InvitationReceivedBean, List<InvitationReceivedBean>> getInvitationReceivedList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.INVITATION_RECEIVED);
        final CacheListOperation<InvitationReceivedBean, InvitationReceivedBean, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkList<InvitationReceivedBean>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends InvitationReceivedBean>> retrieve(IApiClientRequest request) {
                        return request.getStub(IFamilyApiFutured.class).showIncomingInvite(null);
                    }
                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Extended families form one list shared by every scope; listFamily is called with true.
     */
    @Override
    public CacheResultList<IExtendedFamily, List<IExtendedFamily>> getExtendedFamilyList(CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheKey key = CacheKey.newSingletonListAnyFamilies(CacheObjectType.EXTENDED_FAMILY);
        final CacheListOperation<IExtendedFamily, IExtendedFamily, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkList<IExtendedFamily>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends IExtendedFamily>> retrieve(IApiClientRequest request) {
                        return request.getStub(IFamilyApiFutured.class).listFamily(true);
                    }
                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResultList<ILocation, List<ILocation>> getLocationList(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getLocationList(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Location positions per family from getPositions2.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<ILocation, List<ILocation>> getLocationList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.LOCATION);
        final CacheListOperation<ILocation, ILocation, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkList<ILocation>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends ILocation>> retrieve(IApiClientRequest request) {
                        return request.getStub(ILocationApiFutured.class).getPositions2();
                    }
                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Front images grouped by creator, under the current family, with the album list's comparator
     * in the control bean.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<MediaFilterFrontImage, List<MediaFilterFrontImage>> getMediaFilterFrontImageList(CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheKey key = CacheKey.newSingletonList(getFamilyScope(), CacheObjectType.MEDIA_FRONT_IMAGE);
        final CacheListOperation<MediaFilterFrontImage, MediaFilterFrontImage, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, new AlbumListFragment.MediaFilterFrontImageComparator()),
                new ANetworkList<MediaFilterFrontImage>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends MediaFilterFrontImage>> retrieve(IApiClientRequest request) {
                        return request.getStub(IMediaAlbumApiFutured.class).getFrontImageByCreator();
                    }
                });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Colors under the current family scope; the control bean is built from the control value
     * alone.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<ColorBean, List<ColorBean>> getColorList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingletonList(getFamilyScope(), CacheObjectType.COLOR);
        final CacheListOperation<ColorBean, ColorBean, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl),
                new ANetworkList<ColorBean>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends ColorBean>> retrieve(IApiClientRequest request) {
                        return request.getStub(IColorApiFutured.class).list();
                    }
                });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ==================== Category ====================

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<CategoryBean, List<CategoryBean>> getCategoryList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        // !! if CategoryBean require entital data (generally familyId field),
        // we must create a list by familyId !!!!
        final CacheKey key = CacheKey.newSingletonList(getFamilyScope(), CacheObjectType.CATEGORY);
        // Meal planner categories from listCategory, under the current family scope.
        final CacheListOperation<CategoryBean, CategoryBean, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl),
                new ANetworkList<CategoryBean>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends CategoryBean>> retrieve(IApiClientRequest request) {
                        return request.getStub(IMealPlannerApiFutured.class).listCategory();
                    }

                });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * A plain NETWORK request is turned into CACHE_AND_NETWORK_FORCE for this sync-token list; any
     * other control value passes through unchanged. The same mapping precedes most NetworkSyncList
     * reads below.
     */
    @Override
    public CacheResultList<IPlace, List<IPlace>> getPlaceList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.PLACE);
        // Default NetworkSyncList retrieval, without an override of the sync request.
        CacheListOperation<IPlace, IPlace, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<IPlace>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<IPlace, List<IPlace>> getPlaceList(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getPlaceList(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Same NETWORK mapping and default sync retrieval for contacts in the given family.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<IContact, List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.CONTACT);
        CacheListOperation<IContact, IContact, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<IContact>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Uses the current family scope.
     */
    @Override
    public CacheResultList<IContact, List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl cacheControl) {
        return getContactList(cacheRequest, cacheControl, getFamilyScope());
    }

    /**
     * Task list of one family, synced by token, with a reminder refresh hooked to each sync
     * response.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<TaskBean, List<TaskBean>> getTaskList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.TASK);
        final CacheListOperation<TaskBean, TaskBean, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(networkCacheControl, null),
                new NetworkSyncList<TaskBean>(key) {
                    @Override
                    protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
                        // Calls the task stub's listforSync with the stored token and keeps the
                        // future in the inherited futureResult field.
                        IListenableFuture<TaskSyncBean> l = request.getStub(ITaskApiFutured.class).listforSync(syncToken, null);
                        this.futureResult = l;
                        // Example: isSync true with no updated or created tasks and no deleted ids
                        // returns early; one updated task, or isSync false, calls
                        // fireReminderChanged(false).
                        futureResult.addCallback(data -> {
                            // nothing changed: no reminder refresh needed
                            if (data.getIsSync() && (data.getUpdatedCreated() == null || data.getUpdatedCreated().isEmpty()) && (data.getDeletedIds() == null || data.getDeletedIds().isEmpty()))
                                return;

                            ReminderManager.get().fireReminderChanged(false);
                        }, null);
                    }
                });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Plain list of task lists, not token based, so the control value is used as given.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<ITaskList, List<ITaskList>> getListOfTaskList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.TASKLIST);
        final CacheListOperation<ITaskList, ITaskList, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(cacheControl, null),
                new ANetworkList<ITaskList>(key) {
                    @Override
                    public IListenableFuture<? extends Collection<? extends ITaskList>> retrieve(IApiClientRequest request) {
                        return request.getStub(ITaskApiFutured.class).getTaskLists();
                    }
                });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Single task list by id in the given family.
     */
    @Override
    public CacheResult<ITaskList> getTaskList(CacheRequest cacheRequest, CacheControl cacheControl, MetaId id, String familyId) {
        CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.TASKLIST, id.toString());
        CacheSingleObjectOperation<ITaskList, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new RetrieverObjectWithMetaId<ITaskList>(key));
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Loads one calendar's events as a sync list keyed by the calendar id inside a family
     * partition; familyId must parse as a MetaId since its owner id is read.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<IEvent, List<IEvent>> getEventList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId, MetaId calendarId) {
        // get family context from calendarId
        MetaId ref = MetaId.parse(familyId, false);
        // No calendar given: the family's own calendar, so family owner 12 gives calendar 12.
        if (calendarId == null)
            calendarId = new MetaId(MetaIdTypeEnum.calendar, ref.getOwnerId());
        else {
            // Same cross-family rule as getEvent, so both methods agree on the partition that
            // holds a calendar.
            if (calendarId.getType() == MetaIdTypeEnum.calendar && !calendarId.getOwnerId().equals(ref.getOwnerId())) {
                familyId = new MetaId(MetaIdTypeEnum.family, calendarId.getOwnerId()).toString();
            }
        }

        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        // The list key carries the calendar id, so each calendar has its own list within a family
        // partition.
        final CacheKey key = CacheKey.newList(familyId, CacheObjectType.EVENT, calendarId.toString());
        // Effectively final copy of the resolved calendar for the anonymous class.
        final MetaId finalCalendarId = calendarId;
        final CacheListOperation<IEvent, IEvent, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<IEvent>(key) {
            @Override
            protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
                // The calendar id goes into the sync request together with the token.
                futureResult = request.getStub(IEventApiFutured.class).listforSync(syncToken, null, finalCalendarId);

                // Same reminder rule as the task list: an unchanged sync skips the refresh.
                futureResult.addCallback(data -> {
                    // nothing changed: no reminder refresh needed
                    if (data.getIsSync() && (data.getUpdatedCreated() == null || data.getUpdatedCreated().isEmpty()) && (data.getDeletedIds() == null || data.getDeletedIds().isEmpty()))
                        return;

                    ReminderManager.get().fireReminderChanged(false);
                }, null);
            }

        });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Per-family singleton describing the calendar groups.
     */
    @Override
    public CacheResult<CalendarGroupBean> getCalendarList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheKey key = CacheKey.newSingleton(familyId, CacheObjectType.EXT_CALENDAR_LIST);
        final CacheSingleObjectOperation<CalendarGroupBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new ANetworkSingleObject<CalendarGroupBean>(key) {
            @Override
            public IListenableFuture<CalendarGroupBean> retrieve(IApiClientRequest request) {
                // All seven group flags are true, so one cached entry covers every calendar
                // source.
                Boolean includeGoogleCalendars = true;
                Boolean includeOutlookCalendars = true;
                Boolean includeiCalCalendars = true;
                Boolean includeFamilyCalendars = true;
                Boolean includeMealPlanners = true;
                Boolean includeBudgets = true;
                Boolean includeSpecialDaysCalendars = true;

                // Scope set from the key's family before the call.
                request.setScope(MetaId.parse(key.getFamilyId(), true));
                return request.getStub(IEventApiFutured.class).calList(includeGoogleCalendars, includeOutlookCalendars, includeiCalCalendars, includeFamilyCalendars, includeMealPlanners, includeBudgets, includeSpecialDaysCalendars);
            }
        });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Timetables per family, synced through the generic meta sync call.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<TimetableBean, List<TimetableBean>> getTimetableList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.TIMETABLE);
        final CacheListOperation<TimetableBean, TimetableBean, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(networkCacheControl, null),
                new NetworkSyncList<TimetableBean>(key) {
                    @Override
                    protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
                        // Uses the MetaId type of the key's object type with no owner filter; the
                        // raw FutureResult means the element type is not checked at compile time.
                        FutureResult l = request.getStub(IMetaApiFutured.class).listforsync(key.getType().getMetaIdType(), null, syncToken, null);
                        futureResult = l;

                        // Same reminder rule as tasks and events.
                        futureResult.addCallback(data -> {
                            // nothing changed: no reminder refresh needed
                            if (data.getIsSync() && (data.getUpdatedCreated() == null || data.getUpdatedCreated().isEmpty()) && (data.getDeletedIds() == null || data.getDeletedIds().isEmpty()))
                                return;
                            ReminderManager.get().fireReminderChanged(false);
                        }, null);
                    }
                });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Dishes per family, default sync retrieval.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheResultList<DishBean, List<DishBean>> getMealPlannerDishList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.MEALPLANNER_DISH);
        CacheListOperation<DishBean, DishBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<DishBean>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    /**
     * Recipes per family, default sync retrieval.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<RecipeBean, List<RecipeBean>> getMealPlannerRecipeList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.MEALPLANNER_RECIPE);

        final CacheListOperation<RecipeBean, RecipeBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<RecipeBean>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * External recipes form one list shared by all families, keyed by the recipe provider MetaId;
     * the removal methods below use that same provider id for their in-list keys.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<RecipeExternalBean, List<RecipeExternalBean>> getMealPlannerRecipeExternalList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newListAnyFamily(CacheObjectType.MEALPLANNER_RECIPE_EXTERNAL, new MetaId(MetaIdTypeEnum.externalRecipeProvider, "tendancecuisine").toString());

        final CacheListOperation<RecipeExternalBean, RecipeExternalBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<RecipeExternalBean>(key) {
            @Override
            protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
                // Meta sync limited to externalRecipe items of that provider; no reminder callback
                // is attached.
                futureResult = (IListenableFuture) request.getStub(IMetaApiFutured.class).listforsync(MetaIdTypeEnum.externalRecipe, new MetaId(MetaIdTypeEnum.externalRecipeProvider, "tendancecuisine"), syncToken, null);
            }

        });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Delegates: single and list removal run the same operation.
     */
    @Override
    public void removeRecipeExternalFromCache(CacheRequest cacheRequest, MetaId externalId, String familyId, Long accountId) {
        removeRecipeExternalListFromCache(cacheRequest, externalId, familyId, accountId);
    }

    /** The external recipes are items of the list shared by all families, keyed by their own id. */
    @Override
    public void removeRecipeExternalListFromCache(CacheRequest cacheRequest, MetaId externalId, String familyId, Long accountId) {
        // Deduplication is switched off for this request before the removal is registered.
        cacheRequest.forceDeduplicatorDisabled();
        // In-list key with no family, the recipe id and the provider list id, naming the entry
        // inside the shared external recipe list.
        final CacheKey key = CacheKey.newInList(null, CacheObjectType.MEALPLANNER_RECIPE_EXTERNAL, externalId.toString(), new MetaId(MetaIdTypeEnum.externalRecipeProvider, "tendancecuisine").toString());
        // NETWORK control with a retriever that finishes at once with null; the true flag is the
        // one the other removal operations in this class pass too.
        final CacheSingleObjectOperation<Boolean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<Boolean>(key, true) {

            @Override
            public ARepetableListenableFuture<Boolean> retrieve(IApiClientRequest request) {
                // no request is sent: only the local removal takes effect
                return new FinishedFuture<Boolean>(null);
            }
        });
        // The result is not returned to the caller.
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Meals per family, default sync retrieval.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<MealBean, List<MealBean>> getMealPlannerMealList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.MEALPLANNER_MEAL);
        final CacheListOperation<MealBean, MealBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<MealBean>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    // taskListType, filterTasklistId locale
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<TaskCategoryBean, List<TaskCategoryBean>> getTaskCategoriesList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId, final TaskListTypeEnum listType, String realLocale, final MetaId filterTasklistId

    ) {
        // Normalizes the requested locale for comparison, so "fr_FR" becomes "fr-fr"; null stays
        // null and turns off language filtering.
        final String taskCategoryGetFilterLocale = (realLocale == null) ? null : realLocale.toLowerCase(Locale.US).replace('_', '-');

        // !! if TaskCategoryBean require entital data (generally familyId
        // field), we must create a list by familyId !!!!
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.TASK_CATEGORY);
        // cf postFiltering bellow
        final CacheResultList2MutableWrapper<TaskCategoryBean, List<TaskCategoryBean>> resultWrapper = cache.newCacheResultList(key);
        // Registers the full category list; callers get the filtered wrapper, and the raw result
        // is only read inside the callback below.
        CacheListOperation<TaskCategoryBean, TaskCategoryBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(cacheControl, null), new NetworkSyncList<TaskCategoryBean>(key));
        CacheResultList<TaskCategoryBean, List<TaskCategoryBean>> rawCacheResultList = (CacheResultList<TaskCategoryBean, List<TaskCategoryBean>>) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        // Runs when the request reports; a null report leaves the wrapper untouched. The wrapper
        // is returned before this fires and stays empty until it does.
        cacheRequest.onResult(aBoolean -> {
            if (aBoolean != null) {
                ICacheEntryList<TaskCategoryBean, List<TaskCategoryBean>> rawList = rawCacheResultList.getCurrentWrapped();

                // fall back to english when no category exists for the requested language
                String check;
                if (taskCategoryGetFilterLocale != null) {
                    // Collects the two-letter languages present in the list, so entries "fr_FR",
                    // "en_US" and "fr" give {"fr","en"}.
                    Set<String> available = rawList.getCacheResultWrappedList().stream()
                            .map(DataAccessImpl::localeLanguageOf)
                            .filter(language -> language != null)
                            .collect(Collectors.toCollection(HashSet::new));
                    // The requested language is kept in full when present, otherwise English is
                    // used. A request "de-at" with only {"fr","en"} gives "en"; "fr-ca" gives
                    // "fr-ca", which matches any "fr" entry by prefix. The requested locale needs
                    // at least two characters.
                    if (available.contains(taskCategoryGetFilterLocale.substring(0, 2))) {
                        check = taskCategoryGetFilterLocale;
                    } else {
                        check = "en";
                    }
                } else {
                    check = null;
                }

                // Applies the type, task list and language rules to each entry; the order of the
                // raw list is kept.
                List<ICacheEntry<TaskCategoryBean>> filteredList = rawList.getCacheResultWrappedList().stream()
                        .filter(x -> matchesTaskCategory(listType, filterTasklistId, check, x))
                        .collect(Collectors.toList());

                // New list entry stamped now, with NO_OP write-back state and status, so the
                // filtered view is not reported as pending.
                CacheEntryList<TaskCategoryBean, TaskCategoryBean, List<TaskCategoryBean>> result = new CacheEntryList<>(key, filteredList, System.currentTimeMillis(), null, false, null, 0L, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                resultWrapper.setWrapped(result);
            }
        });
        return resultWrapper;

    }

    /**
     * Two-letter lowercase language of an entry's locale: "EN_gb" gives "en". An entry without
     * value or locale gives null, and a locale shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    static String localeLanguageOf(ICacheEntry<TaskCategoryBean> cacheResultWrapper) {
        if (cacheResultWrapper.getVal() != null && cacheResultWrapper.getVal().getLocale() != null)
            return cacheResultWrapper.getVal().getLocale().substring(0, 2).toLowerCase(Locale.US);
        return null;
    }

    /**
     * Keeps a category when each constraint is unset on either side or equal, then checks the
     * language.
     */
    static boolean matchesTaskCategory(final TaskListTypeEnum listType, final MetaId filterTasklistId, String check, ICacheEntry<TaskCategoryBean> x) {

        final TaskCategoryBean val = x.getVal();
        TaskListTypeEnum taskListType = val.getTaskListType();
        MetaId filter = val.getFilterTasklistId();
        // A type mismatch rejects only when both the category and the request name a type; a
        // category with no type fits every list type.
        if (taskListType != null && listType != null && taskListType != listType) {
            return false;
        }

        // Same both-sides rule for the task list restriction.
        if (filter != null && filterTasklistId != null && !(filter.equals(filterTasklistId))) {
            return false;
        }

        // keep only correct language
        if (val.getLocale() == null)
            return true;

        // No language filter was requested.
        if (check == null)
            return true;
        String locale = val.getLocale() == null ? null : val.getLocale().toLowerCase(Locale.US).replace('_', '-');
        // Exact match after normalizing, so "en_US" matches the check "en-us".
        if (locale != null && locale.equals(check))
            return true;
        // Otherwise the first two characters decide: "en-gb" is kept against "en-us" or against
        // the fallback "en", and "de-de" is dropped against "en".
        return locale.substring(0, 2).equals(check.substring(0, 2));

    }

    /**
     * Budgets per family, default sync retrieval.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<BudgetBean, List<BudgetBean>> getBudgetList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.BUDGET);
        CacheListOperation<BudgetBean, BudgetBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<BudgetBean>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Budget transactions per family, with the same reminder hook as tasks.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<BudgetTransactionBean, List<BudgetTransactionBean>> getBudgetTransactionList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.BUDGET_TRANSACTION);
        final CacheListOperation<BudgetTransactionBean, BudgetTransactionBean, ?, ?> operation = new CacheListOperation<>(
                key,
                new CacheControlBean<>(networkCacheControl, null),
                new NetworkSyncList<BudgetTransactionBean>(key) {
                    @Override
                    protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
                        // Generic meta sync for the key's MetaId type, stored in the inherited
                        // futureResult.
                        FutureResult l = request.getStub(IMetaApiFutured.class).listforsync(key.getType().getMetaIdType(), null, syncToken, null);
                        futureResult = l;
                        // Same rule: an in-sync answer with no changes and no deletions skips the
                        // reminder refresh.
                        futureResult.addCallback(syncBean -> {
                            // nothing changed: no reminder refresh needed
                            if (syncBean.getIsSync() && (syncBean.getUpdatedCreated() == null || syncBean.getUpdatedCreated().isEmpty()) && (syncBean.getDeletedIds() == null || syncBean.getDeletedIds().isEmpty()))
                                return;

                            ReminderManager.get().fireReminderChanged(false);
                        }, null);
                    }
                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<BudgetCategoryBean, List<BudgetCategoryBean>> getBudgetCategoryList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId, final BudgetTransactionType budgetTransactionType, String realLocale) {
        // Same post-filtering scheme as task categories but without the English fallback: the
        // normalized requested locale is compared directly.
        final String budgetCategoryFilterLocale = (realLocale == null) ? null : realLocale.toLowerCase(Locale.US).replace('_', '-');

        // !! if BudgetCategoryBean require entital data (generally familyId
        // field), we must create a list by familyId !!!!
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.BUDGET_CATEGORY);
        // cf postFiltering bellow
        final CacheResultList2MutableWrapper<BudgetCategoryBean, List<BudgetCategoryBean>> resultWrapper = cache.newCacheResultList(key);

        // Registers the raw list; the wrapper returned below is filled by the callback.
        final CacheListOperation<BudgetCategoryBean, BudgetCategoryBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(cacheControl, null), new NetworkSyncList<BudgetCategoryBean>(key));
        CacheResultList<BudgetCategoryBean, ?> rawCacheResultList = (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        cacheRequest.onResult(aBoolean -> {
            // Only a non-null report fills the wrapper.
            if (aBoolean != null) {
                ICacheEntryList<BudgetCategoryBean, List<BudgetCategoryBean>> rawList = (ICacheEntryList<BudgetCategoryBean, List<BudgetCategoryBean>>) rawCacheResultList.getCurrentWrapped();

                // Filters by transaction type and language, keeping list order.
                List<ICacheEntry<BudgetCategoryBean>> filteredList = rawList.getCacheResultWrappedList().stream()
                        .filter(x -> matchesBudgetCategory(budgetTransactionType, budgetCategoryFilterLocale, x))
                        .collect(Collectors.toList());

                // NO_OP entry stamped now, as for task categories.
                CacheEntryList<BudgetCategoryBean, BudgetCategoryBean, List<BudgetCategoryBean>> result = new CacheEntryList<>(key, filteredList, System.currentTimeMillis(), null, false, null, 0L, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                resultWrapper.setWrapped(result);
            }
        });
        return resultWrapper;
    }

    /**
     * Rejects on transaction type only when both sides name one, then applies the language rule: a
     * null locale or null check keeps the entry, an exact normalized match keeps it, and otherwise
     * the first two characters decide. "fr_CA" against "fr-fr" is kept; "en_US" against "fr-fr" is
     * dropped.
     */
    static boolean matchesBudgetCategory(final BudgetTransactionType budgetTransactionType, String check, ICacheEntry<BudgetCategoryBean> x) {

        final BudgetCategoryBean val = x.getVal();
        BudgetTransactionType type = val.getBudgetTransactionType();
        if (type != null && budgetTransactionType != null && type != budgetTransactionType) {
            return false;
        } else {
            // keep only correct language
            if (val.getLocale() == null)
                return true;
            if (check == null)
                return true;
            String locale = val.getLocale() == null ? null : val.getLocale().toLowerCase(Locale.US).replace('_', '-');
            if (locale.equals(check))
                return true;
            else
                return locale.substring(0, 2).equals(check.substring(0, 2));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<PaymentMethodBean, List<PaymentMethodBean>> getPaymentMethodList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId, String realLocale) {
        // Payment methods are filtered by language only.
        final String paymentMethodFilterLocale = (realLocale == null) ? null : realLocale.toLowerCase(Locale.US).replace('_', '-');

        // !! if PaymentMethodBean require entital data (generally familyId
        // field), we must create a list by familyId !!!!
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.PAYMENT_METHOD);

        // cf postFiltering bellow
        final CacheResultList2MutableWrapper<PaymentMethodBean, List<PaymentMethodBean>> resultWrapper = cache.newCacheResultList(key);

        // Raw list registration with the control value unchanged.
        final CacheListOperation<PaymentMethodBean, PaymentMethodBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(cacheControl, null), new NetworkSyncList<PaymentMethodBean>(key));
        CacheResultList<PaymentMethodBean, ?> cacheResultAllList = (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

        // now select data
        cacheRequest.onResult(aBoolean -> {
            // Only a non-null report fills the wrapper.
            if (aBoolean != null) {
                ICacheEntryList<PaymentMethodBean, List<PaymentMethodBean>> rawList = (ICacheEntryList<PaymentMethodBean, List<PaymentMethodBean>>) cacheResultAllList.getCurrentWrapped();

                // Language filter over the raw list, keeping its order.
                List<ICacheEntry<PaymentMethodBean>> filteredList = rawList.getCacheResultWrappedList().stream()
                        .filter(x -> matchesPaymentMethod(paymentMethodFilterLocale, x))
                        .collect(Collectors.toList());

                // NO_OP entry stamped now.
                CacheEntryList<PaymentMethodBean, PaymentMethodBean, List<PaymentMethodBean>> result = new CacheEntryList<>(key, filteredList, System.currentTimeMillis(), null, false, null, 0L, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                resultWrapper.setWrapped(result);
            }
        });
        return resultWrapper;
    }

    /**
     * Language-only filter with the same rule as categories: "es_MX" against "es-es" is kept by
     * prefix, and a null locale or null check keeps the entry.
     */
    static boolean matchesPaymentMethod(String check, ICacheEntry<PaymentMethodBean> x) {
        // keep only correct language
        final PaymentMethodBean val = x.getVal();
        if (val.getLocale() == null)
            return true;
        if (check == null)
            return true;
        String locale = val.getLocale() == null ? null : val.getLocale().toLowerCase(Locale.US).replace('_', '-');
        if (locale.equals(check))
            return true;
        return locale.substring(0, 2).equals(check.substring(0, 2));
    }

    /**
     * Folders per family, default sync retrieval.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<FolderBean, List<FolderBean>> getFolderList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.FOLDER);
        CacheListOperation<FolderBean, FolderBean, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<FolderBean>(key));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Files per family; the sync call below sends only the token.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<IMedia, List<IMedia>> getFileList(CacheRequest cacheRequest, CacheControl cacheControl, String familyId) {
        CacheControl networkCacheControl = cacheControl == CacheControl.NETWORK ? CacheControl.CACHE_AND_NETWORK_FORCE : cacheControl;
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.FILE);
        CacheListOperation<IMedia, IMedia, ?, ?> operation = new CacheListOperation<>(key, new CacheControlBean<>(networkCacheControl, null), new NetworkSyncList<IMedia>(key) {

            @Override
            protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
                // Raw cast of the filer sync future into the inherited futureResult.
                futureResult = (IListenableFuture) request.getStub(IFilerApiFutured.class).listFileForSync(syncToken);
            }

        });
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Wall messages per family, ordered by WallMessageComparator; NetworkWallMessageList receives
     * the since value and the cache itself.
     */
    @Override
    public CacheResultList<IWallMessage, List<IWallMessage>> getWallMessageList(final CacheRequest cacheRequest, final CacheControl cacheControl, String familyId, Long since) {
        final CacheKey key = CacheKey.newSingletonList(familyId, CacheObjectType.WALL_MESSAGE);
        final CacheListOperation<IWallMessage, IWallMessage, ?, ?> operation = new CacheListOperation<>(
                key, new CacheControlBean<>(cacheControl, new WallMessageComparator()),
                new NetworkWallMessageList(key, since, cache));

       return (CacheResultList<IWallMessage, List<IWallMessage>>) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<IMedia, List<IMedia>> getMediaList(CacheRequest cacheRequest, final CacheControl cacheControl, Long accountId, boolean bestMomentOnly, Long number) {
        CacheKey key;
        // Query part of the key: bestMomentOnly true with account 42 gives "true_42". With
        // INVALIDATE the query is null, so the key has no query part.
        String query = (cacheControl == CacheControl.INVALIDATE ? null : bestMomentOnly + "_" + accountId);
        key = CacheKey.newList(getFamilyScope(), CacheObjectType.MEDIA, query);

        // Best-moment lists ask for the STAR mood, otherwise no mood filter; number is passed on
        // as given and entries are ordered by the grid comparator.
        CacheListOperation<IMedia, IMedia, ?, ?> operation = new CacheListOperation<>(
                key, new CacheControlBean<>(cacheControl, MediaGridFragment.COMPARATOR),
                new RetrieverMediaList(key, accountId, bestMomentOnly ? MoodEnum.STAR : null, number));
        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Threads and messages come from a dedicated operation built from the control value alone.
     */
    @Override
    public CacheResult<IMThreadsAndMessages> getIMThreadsAndMessages(CacheRequest cacheRequest, CacheControl cacheControl) {
        CacheIMThreadAndMessagesOperation operation = new CacheIMThreadAndMessagesOperation(cacheControl);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResultList<IMMessageBean, List<IMMessageBean>> getIMMoreMessages(CacheRequest cacheRequest, final CacheControl cacheControl, final MetaId threadMetaId, final long pageSize) {
        // Messages of one thread, keyed by the thread id with no family.
        final CacheKey key = CacheKey.newList(null, CacheObjectType.IM_MESSAGE, threadMetaId.toString());
        final CacheListOperation<IIMMessage, IMMessageBean, ?, ?> operation = new CacheListOperation<>(
                key, new CacheControlBean<>(cacheControl, new IIMMessageComparator()),

                new ANetworkPaginatedList<IMMessageBean>(key) {

                    @Override
                    public IListenableFuture<? extends SimplePaginatedCollection<? extends IMMessageBean>> retrieve(IApiClientRequest request,
                                                                                                                    CacheResult<List<IMMessageBean>> previous) {
                        // previous must not be null: both its current list and its wrapped entry
                        // are read here.
                        Collection<?> currentList = previous.getCurrent();

                        // Null scope, so the request is not tied to a family.
                        request.setScope(null);
                        // Page size narrowed to int; a long above Integer.MAX_VALUE wraps.
                        Integer pageS = new Integer((int) pageSize);
                        // The clearListInCacheBeforeInserting flag is set only when the current
                        // list is missing or empty, that is when the first page is requested.
                        this.clearListInCacheBeforeInserting = (currentList == null || currentList.isEmpty());

                        // The previous entry's extra info is the pagination cursor sent with the
                        // page size; the thread id is parsed back out of the key.
                        return (IListenableFuture) request.getStub(IIMApiFutured.class).messagelist(MetaId.parse(key.getId(), true), new SimplePaginationRequest(previous.getCurrentWrapped().getExtraInfo(), pageS));

                    }

                });

        return (CacheResultList) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    /**
     * Keyed by the URL with no family, so every family shares one preview per URL.
     */
    @Override
    public CacheResult<OpenGraphDataBean> getOpenGraph(CacheRequest cacheRequest, final CacheControl cacheControl, final String url) {
        CacheKey key = CacheKey.newInstance(null, CacheObjectType.OPEN_GRAPH, url);

        // The control bean also receives three days in milliseconds, 259,200,000, and 0.
        final CacheSingleObjectOperation<OpenGraphDataBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null, TimeUnit.DAYS.toMillis(3), 0L), new ANetworkSingleObject<OpenGraphDataBean>(key) {
            @Override
            public IListenableFuture<OpenGraphDataBean> retrieve(IApiClientRequest request) {
                return request.getStub(IWebApiFutured.class).og(url, false);
            }
        });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Keyed by the calendar id in the family; removeIcalUrl uses the same key.
     */
    @Override
    public CacheResult<String> getIcalVisibleUrl(CacheRequest cacheRequest, final CacheControl cacheControl, String familyId, final Boolean refresh, final MetaId calendarId) {
        final CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.ICAL_VISIBLE_URL, calendarId.toString());

        final CacheSingleObjectOperation<String, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new ANetworkSingleObject<String>(key) {
            @Override
            public IListenableFuture<String> retrieve(IApiClientRequest request) {
                // Adapts the URI future to a String future: a URI becomes its toString form and
                // null stays null.
                return new WrappedFuture<URI, String>(request.getStub(IEventApiFutured.class).icalvisibleurl(refresh, calendarId, null), String.class) {
                    @Override
                    public void onWrappedResult(URI result) {
                        this.setResult(result == null ? null : result.toString());
                    }
                };
            }

        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    /**
     * Same key as getIcalVisibleUrl, so the removal targets that cached URL entry.
     */
    @Override
    public CacheResult<Boolean> removeIcalUrl(CacheRequest cacheRequest, final CacheControl cacheControl, String familyId, final MetaId calendarId) {
        final CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.ICAL_VISIBLE_URL, calendarId.toString());

        final CacheSingleObjectOperation<Boolean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(cacheControl, null), new ANetworkSingleObject<Boolean>(key, true) {
            @Override
            public IListenableFuture<Boolean> retrieve(IApiClientRequest request) {
                return request.getStub(IEventApiFutured.class).icalvisibleurldelete(calendarId);
            }

        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ========== CONTACT CUD ==========
    @Override
    public CacheResult<IContact> contactCreateOrUpdate(CacheRequest cacheRequest, final IContact contact, boolean resetPicture, final Bitmap localNewPicture) {
        // Switches deduplication off before registering the write.
        cacheRequest.forceDeduplicatorDisabled();
        // A contact without MetaId is new and is created rather than updated.
        boolean goCreate = contact.getMetaId() == null;

        // cache key used as singleton
        final ICacheKey key = goCreate ? cacheKeyFactory.newClientModifIdKey(getFamilyScope(), CacheObjectType.CONTACT, MetaIdTypeEnum.contact, null) : CacheKey.newInstance(getFamilyScope(), CacheObjectType.CONTACT,
                contact.getMetaId().toString());

        // Stays null when the picture is neither reset nor replaced.
        FizFile tmp1 = null;
        if (resetPicture) {
            // make sure backend see that we want to reset to make it clear
            tmp1 = RESET_PICTURE_FIZFILE;
        } else if (localNewPicture != null)
            try {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                // Compresses the bitmap to JPEG at quality 85 in memory; the bytes are kept so
                // each openStream call returns a fresh stream over the same data.
                localNewPicture.compress(Bitmap.CompressFormat.JPEG, 85, bytearrayoutputstream);
                final byte[] compressedBytes = bytearrayoutputstream.toByteArray();
                tmp1 = new FizFile("avatar.jpg", "image/jpeg", new FizFile.FizFileInputSupplier() {

                    @Override
                    public InputStream openStream() throws IOException {
                        return new ByteArrayInputStream(compressedBytes);
                    }
                }, (long) compressedBytes.length);

            } catch (Throwable e) {
                // Any failure while compressing is logged and the contact is sent without a new
                // picture.
                Log.w(e, "contactCreateOrUpdate");
            }

        // Effectively final copy of the chosen picture for the retriever.
        final FizFile localImage = tmp1;
        CacheSingleObjectOperation<IContact, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<IContact>(key) {

            @Override
            public IListenableFuture<IContact> retrieve(IApiClientRequest request) {
                if (goCreate) {
                    // The create path flattens each address to its formatted string with place
                    // type UNKNOWN at the same index, keeping the two lists parallel; 2 addresses
                    // give 2 strings and 2 UNKNOWN entries.
                    final Collection<? extends IAddress> addresses = contact.getAddresses();
                    // FIXME : we should be able to import real places one very
                    // day.
                    final List<String> addressesAssList = new ArrayList<>(addresses.size());
                    final List<PlaceTypeEnum> placeTypesList = new ArrayList<>(addresses.size());
                    for (IAddress a : addresses) {
                        addressesAssList.add(a.getGeocodedAddress().getFormattedAddress());
                        placeTypesList.add(PlaceTypeEnum.UNKNOWN);
                    }
                    Collection<? extends IDevice> devices = contact.getDevices();
                    // Devices are copied into an array for create2.
                    IDevice[] devicesArray = devices.toArray(new IDevice[devices.size()]);

                    return request.getStub(IContactApiFutured.class).create2(contact.getFirstName(), contact.getLastName(), contact.getFunction(), contact.getGender(), contact.getBirthDate(), contact.getNote(),
                            new FizFile[] { localImage }, devicesArray, addressesAssList, placeTypesList);
                } else {

                    // The update path sends the whole contact with the picture array.
                    return request.getStub(IContactApiFutured.class).put(contact, new FizFile[] { localImage });
                }
            }
        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<IEvent> eventCreateOrUpdate(
            CacheRequest cacheRequest,
            RecurrencyActionOptionEnum optionFromUserPicker,
            EventInputBean eventToSend,
            Long loggedAccountId,
            Media pickedNewMedia,
            IMedia duplicatedMedia) {
        // Event writes start from the current family scope.
        cacheRequest.forceDeduplicatorDisabled();
        String familyId = MultiFamilyManager.get().getFamilyScope();

        // get family context from the event id
        if (eventToSend.getMetaId() != null) {
            MetaId ref = MetaId.parse(familyId, false);
            // An existing family event owned by another family moves the write to that family, the
            // same rule getEvent applies to calendars.
            if (eventToSend.getMetaId().getType() == MetaIdTypeEnum.event && !eventToSend.getMetaId().getOwnerId().equals(ref.getOwnerId())) {
                familyId = new MetaId(MetaIdTypeEnum.family, eventToSend.getMetaId().getOwnerId()).toString();
            }
        }

        // Picked and duplicated media are combined into one value, and the single event becomes a
        // one-item bulk.
        MediaLocalOrServer mediaLocalOrServer = MediaLocalOrServer.newInstance(pickedNewMedia, duplicatedMedia);
        EventToCreateOrUpdateItem item = new EventToCreateOrUpdateItem(optionFromUserPicker, eventToSend, mediaLocalOrServer);
        EventCreateOrUpdateOperation operation = new EventCreateOrUpdateOperation(cacheKeyFactory, List.of(item), familyId, loggedAccountId);

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<IEvent> eventCreateOrUpdate(CacheRequest cacheRequest, List<EventToCreateOrUpdateItem> bulk, String familyId, Long loggedAccountId) {
        // The bulk form uses the given family without the cross-family check.
        cacheRequest.forceDeduplicatorDisabled();
        EventCreateOrUpdateOperation operation = new EventCreateOrUpdateOperation(cacheKeyFactory, bulk, familyId, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<TaskBean> taskCreate(CacheRequest cacheRequest,
                                            String familyScope,
                                            String text,
                                            Float quantity,
                                            String unit,
                                            List<Long> accountList,
                                            String taskListName,
                                            MetaId taskCategoryId,
                                            MetaId taskListId,
                                            List<MediaLocalOrServer> mediaList,
                                            String description,
                                            Date dueDate,
                                            RecurrencyDescriptor recurrencyDescriptor,
                                            Long loggedAccountId,
                                            IReminder reminder) {
        cacheRequest.forceDeduplicatorDisabled();

        // TaskCreateOperation takes the arguments in its own order: dueDate and
        // recurrencyDescriptor come before description, and accountList after loggedAccountId.
        TaskCreateOperation operation = new TaskCreateOperation(cacheKeyFactory, familyScope, text, quantity, unit, taskListName, taskCategoryId, taskListId, mediaList, dueDate, recurrencyDescriptor, description, loggedAccountId, accountList, reminder);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<TaskBean> taskUpdate(CacheRequest cacheRequest,
                                            String familyId,
                                            MetaId taskId,
                                            Long logguedAccountId,
                                            String name,
                                            Float quantity,
                                            String unit,
                                            String description,
                                            Date dueDate,
                                            MetaId categoryId,
                                            List<Long> assignedIds,
                                            IReminder reminder,
                                            MetaId tasklistid,
                                            List<MediaLocalOrServer> mediaList,
                                            boolean resetImage, RecurrencyDescriptor recurrencyDescriptor) {
        cacheRequest.forceDeduplicatorDisabled();
        // Update fields are passed in the signature's order, with recurrencyDescriptor last.
        TaskUpdateOperation operation = new TaskUpdateOperation(cacheKeyFactory, familyId, taskId, logguedAccountId, name, quantity, unit, description, dueDate, categoryId, assignedIds, reminder, tasklistid, mediaList, resetImage,
                recurrencyDescriptor);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // family related update
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<RecipeBean> mealPlannerRecipeCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, RecipeInputBean recipe, List<MediaLocalOrServer> mediaList) {
        cacheRequest.forceDeduplicatorDisabled();
        // Recipe create or update is delegated to its operation with the media list.
        final MealPlannerRecipeCreateOrUpdateOperation operation = new MealPlannerRecipeCreateOrUpdateOperation(cacheKeyFactory, recipe, mediaList, familyScope, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<MealBean> mealPlannerMealCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MealInputBean meal) {
        cacheRequest.forceDeduplicatorDisabled();

        // Reads the family's cached meal list directly, without a network call.
        final CacheKey key = CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_MEAL);
        final ICacheEntryList<MealBean, List<MealBean>> currentList = cache.getListByKey(key);
        // Only a new meal is matched, and only when a cached list with a value exists.
        if (meal.getMetaId() == null && currentList != null && currentList.getVal() != null) {
            // a meal already cached for the same date and type turns the creation into an update
            for (MealBean meal2 : currentList.getVal()) {
                // The first cached meal with the same date and type gives its MetaId to the input,
                // so a new lunch on a date that already has a cached lunch becomes an update of
                // that meal; the input bean is changed in place.
                if (meal2.getDate().equals(meal.getDate()) && meal2.getType().equals(meal.getType())) {
                    meal.setMetaId(meal2.getMetaId());
                    break;
                }
            }
        }

        // The operation receives the possibly updated meal.
        final MealPlannerMealCreateOrUpdateOperation operation = new MealPlannerMealCreateOrUpdateOperation(cacheKeyFactory, meal, familyScope, loggedAccountId);

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<DishBean> mealPlannerDishCreate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MetaId recipeId, MealTypeEnum type, String date) {
        cacheRequest.forceDeduplicatorDisabled();
        // Dish creation for a recipe, type and date string, delegated.
        final MealPlannerDishCreateOperation operation = new MealPlannerDishCreateOperation(cacheKeyFactory, recipeId, type, date, familyScope, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<TimetableBean> timetableCreateOrUpdate(CacheRequest cacheRequest, TimetableInputBean timetableToSend, Long loggedAccountId, String familyscope) {
        cacheRequest.forceDeduplicatorDisabled();
        // Any client op id left on the input is cleared before it is sent.
        timetableToSend.setClientOpId(null);
        // cache key used as singleton
        final ICacheKey key = timetableToSend.getMetaId() == null ? cacheKeyFactory.newClientModifIdKey(familyscope, CacheObjectType.TIMETABLE, MetaIdTypeEnum.calendarTimetable, null) : CacheKey.newInstance(familyscope,
                CacheObjectType.TIMETABLE, timetableToSend.getMetaId().toString());
        // NETWORK control; timetablePut is called with true.
        final CacheSingleObjectOperation<TimetableBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<TimetableBean>(key) {
            @Override
            public IListenableFuture<TimetableBean> retrieve(IApiClientRequest request) {
                return request.getStub(IEventApiFutured.class).timetablePut(timetableToSend, true);
            }
        });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ==================== Color ====================

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void colorPut(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, ColorInputBean colorInput) {

        cacheRequest.forceDeduplicatorDisabled();
        // Only updates are handled; a color without MetaId throws before anything is registered.
        if (colorInput.getMetaId() == null) {
            throw new FizRuntimeException("color creation not supported yet");
        } else {
            // use cache key trick generally used for marking object as update!!
            // goal is to change singleton colorkey, to instead mark it as an
            // update operation (see bellow)
            final ICacheKey key = cacheKeyFactory.newClientModifIdKey(familyScope, CacheObjectType.COLOR, MetaIdTypeEnum.color, null);
            // but list key will have classical singleton semantic!
            CacheKey.newSingletonList(familyScope, CacheObjectType.COLOR);
            // The color input is sent through put under the fresh client-modification key; the
            // result is not returned.
            final CacheSingleObjectOperation<ColorBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<ColorBean>(key) {
                @Override
                public IListenableFuture<ColorBean> retrieve(IApiClientRequest request) {
                    return request.getStub(IColorApiFutured.class).put(colorInput);
                }
            });
            cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        }

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void categoryPut(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, CategoryInputBean categoryInputBean, final MetaId prevId) {
        cacheRequest.forceDeduplicatorDisabled();
        // Clears the client op id, then keys a new category with a fresh client-modification key
        // and an existing one with its instance key.
        categoryInputBean.setClientOpId(null);
        final ICacheKey key;
        if (categoryInputBean.getMetaId() == null) {
            key = cacheKeyFactory.newClientModifIdKey(familyScope, CacheObjectType.CATEGORY, MetaIdTypeEnum.category, null);
        } else {
            key = CacheKey.newInstance(familyScope, CacheObjectType.CATEGORY, categoryInputBean.getMetaId().toString());
        }

        // but list key will have classical singleton semantic!
        CacheKey.newSingletonList(familyScope, CacheObjectType.CATEGORY);
        final CacheSingleObjectOperation<CategoryBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<CategoryBean>(key) {
            @Override
            public IListenableFuture<CategoryBean> retrieve(IApiClientRequest request) {
                // prevId goes to putCategory with the input.
                return request.getStub(IMealPlannerApiFutured.class).putCategory(categoryInputBean, prevId);
            }
        });
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult2MutableWrapper<TaskCategoryBean> taskCategoryPut(CacheRequest cacheRequest, String familyId, Long loggedAccountId, TaskCategoryInputBean input, final MetaId prevId, final MetaId taskListId, final String locale,
                                                                         Boolean hidden) {
        cacheRequest.forceDeduplicatorDisabled();
        // Same key choice as categoryPut: fresh client-modification key for a new category,
        // instance key otherwise.
        input.setClientOpId(null);
        final ICacheKey key;
        if (input.getMetaId() == null) {
            key = cacheKeyFactory.newClientModifIdKey(familyId, CacheObjectType.TASK_CATEGORY, MetaIdTypeEnum.taskCategory, null);
        } else {
            key = CacheKey.newInstance(familyId, CacheObjectType.TASK_CATEGORY, input.getMetaId().toString());
        }

        // but list key will have classical singleton semantic!
        CacheKey.newSingletonList(familyId, CacheObjectType.TASK_CATEGORY);
        final CacheSingleObjectOperation<TaskCategoryBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<TaskCategoryBean>(key) {
            @Override
            public IListenableFuture<TaskCategoryBean> retrieve(IApiClientRequest request) {
                // Sends the input with prevId, the task list id, the locale and the hidden flag.
                return request.getStub(ITaskApiFutured.class).putTaskCategory(input, prevId, taskListId, locale, hidden);
            }
        });
        // Relies on registerOperation returning a mutable wrapper here; another result type would
        // throw ClassCastException.
        return (CacheResult2MutableWrapper<TaskCategoryBean>) cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ===== TaskList CUD ======
    @Override
    public CacheResult<ITaskList> tasklistSuggestedCreateOrRefuse(CacheRequest cacheRequest, final Long id, final boolean accept, String familyID) {
        // Answers a suggested task list by its Long id, accepting or refusing it.
        cacheRequest.forceDeduplicatorDisabled();

        // cache key used as singleton
        final ICacheKey key = cacheKeyFactory.newClientModifIdKey(familyID, CacheObjectType.TASKLIST, MetaIdTypeEnum.taskList, null);

        // Registered under a fresh client-modification key for the task list.
        final CacheSingleObjectOperation<ITaskList, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<ITaskList>(key) {

            @Override
            public IListenableFuture<ITaskList> retrieve(IApiClientRequest request) {
                return request.getStub(ITaskApiFutured.class).respondToSuggested(id, accept);
            }
        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<TaskListBean> taskListCreateOrUpdate(CacheRequest cacheRequest, String familyID, final Long logguedAccountId, final MetaId id, final String name, final String color, final Boolean sharedToAll, final Set<Long> sharedMemberIds, final String emoji,
                                                            Boolean hideCompleted, Boolean hideCategs, TaskSortingEnum sortingOrder, TaskListTypeEnum typeEnum) {
        cacheRequest.forceDeduplicatorDisabled();
        // Builds the full TaskListBean from the arguments; a null id leaves the bean without
        // MetaId.
        TaskListBean nouv = new TaskListBean();
        nouv.setTaskListType(typeEnum);
        nouv.setMetaId(id);
        nouv.setName(name);
        nouv.setColor(color);
        nouv.setSharedToAll(sharedToAll);
        nouv.setSharedMemberIds(sharedMemberIds);
        nouv.setEmoji(emoji);
        nouv.setCompletedHidden(hideCompleted);
        nouv.setTaskCategoriesHidden(hideCategs);
        nouv.setTaskSorting(sortingOrder);

        // The second operation argument is null.
        TaskListCreateOrUpdateOperation operation = new TaskListCreateOrUpdateOperation(cacheKeyFactory, nouv, null, familyID, logguedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<TaskListBean> taskListSetHideCategs(CacheRequest cacheRequest, String familyID, final Long logguedAccountId, final MetaId id, Boolean hideCategs) {
        cacheRequest.forceDeduplicatorDisabled();
        // Only the id and the hidden-categories flag are set; every other field is left as a new
        // TaskListBean has it, so the operation receives a partial bean.
        TaskListBean nouv = new TaskListBean();
        nouv.setMetaId(id);
        nouv.setTaskCategoriesHidden(hideCategs);

        TaskListCreateOrUpdateOperation operation = new TaskListCreateOrUpdateOperation(cacheKeyFactory, nouv, null, familyID, logguedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<ITaskList> tasklistPin(CacheRequest cacheRequest, MetaId metaId, boolean pinned, String familyID, final Long logguedAccountId) {
        cacheRequest.forceDeduplicatorDisabled();

        // Pinning targets the existing list's instance key.
        ICacheKey key = CacheKey.newInstance(familyID, CacheObjectType.TASKLIST, metaId.toString());

        final CacheSingleObjectOperation<ITaskList, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<ITaskList>(key) {

            @Override
            public IListenableFuture<ITaskList> retrieve(IApiClientRequest request) {
                return request.getStub(ITaskApiFutured.class).pinList(metaId, pinned);
            }
        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<TaskListBean> tasklistChangeOrder(CacheRequest cacheRequest, MetaId taskListId, ITaskList before, ITaskList after, String familyId) {
        cacheRequest.forceDeduplicatorDisabled();
        // before and after are the neighbouring lists around the new position.
        TaskListChangeOrderOperation operation = new TaskListChangeOrderOperation(cacheKeyFactory, taskListId, before, after, familyId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<BudgetBean> budgetCreateOrUpdate(CacheRequest cacheRequest, BudgetInputBean budgetToSend, Long loggedAccountId, String familyscope) {

        // Budget create or update delegated with its family and account.
        BudgetCreateOrUpdateOperation operation = new BudgetCreateOrUpdateOperation(cacheKeyFactory, budgetToSend, familyscope, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<BudgetTransactionBean> budgetTransactionCreateOrUpdate(CacheRequest cacheRequest, final BudgetTransactionInputBean budgetTransactionToSend, List<MediaLocalOrServer> mediaList, final RecurrencyActionOptionEnum optionFromUserPicker, Integer updateActionOccurenceIdx, Long loggedAccountId, String familyscope) {
        // Passes the occurrence index and recurrence option chosen by the user along with the
        // media.
        BudgetTransactionCreateOrUpdateOperation operation = new BudgetTransactionCreateOrUpdateOperation(cacheKeyFactory, budgetTransactionToSend, updateActionOccurenceIdx, mediaList, optionFromUserPicker, familyscope, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<BudgetTransactionBean> budgetTransactionMarkAsPaid(CacheRequest cacheRequest, final Collection<MetaId> budgetTransactionIdList, final Boolean value, String familyscope, Long loggedAccountId) {
        cacheRequest.forceDeduplicatorDisabled();
        // Applies value to every transaction id in the collection through one operation.
        BudgetTransactionMarkAsPaidOperation operation = new BudgetTransactionMarkAsPaidOperation(cacheKeyFactory, budgetTransactionIdList, value, familyscope, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<BudgetCategoryBean> budgetCategoryCreateOrUpdate(CacheRequest cacheRequest, BudgetCategoryInputBean budgetCategoryToSend, final MetaId prevId, Long loggedAccountId, String familyscope) {
        cacheRequest.forceDeduplicatorDisabled();
        // Clears the client op id; new categories get a fresh client-modification key, existing
        // ones their instance key.
        budgetCategoryToSend.setClientOpId(null);
        ICacheKey key;
        if (budgetCategoryToSend.getMetaId() == null) {
            key = cacheKeyFactory.newClientModifIdKey(familyscope, CacheObjectType.BUDGET_CATEGORY, MetaIdTypeEnum.budgetCategory, null);
        } else {
            key = CacheKey.newInstance(familyscope, CacheObjectType.BUDGET_CATEGORY, budgetCategoryToSend.getMetaId().toString());
        }

        final CacheSingleObjectOperation<BudgetCategoryBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<BudgetCategoryBean>(key) {
            @Override
            public IListenableFuture<BudgetCategoryBean> retrieve(IApiClientRequest request) {
                // prevId goes with the category to putBudgetCategory.
                return request.getStub(IBudgetApiFutured.class).putBudgetCategory(budgetCategoryToSend, prevId);
            }
        });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<PaymentMethodBean> paymentMethodCreateOrUpdate(CacheRequest cacheRequest, PaymentMethodInputBean budgetPaymentMethodToSend, final MetaId prevId, Long loggedAccountId, String familyscope) {

        cacheRequest.forceDeduplicatorDisabled();
        // Same op id clearing and key choice for payment methods.
        budgetPaymentMethodToSend.setClientOpId(null);
        ICacheKey key;
        if (budgetPaymentMethodToSend.getMetaId() == null) {
            key = cacheKeyFactory.newClientModifIdKey(familyscope, CacheObjectType.PAYMENT_METHOD, MetaIdTypeEnum.paymentMethod, null);
        } else {
            key = CacheKey.newInstance(familyscope, CacheObjectType.PAYMENT_METHOD, budgetPaymentMethodToSend.getMetaId().toString());
        }

        final CacheSingleObjectOperation<PaymentMethodBean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<PaymentMethodBean>(key) {
            @Override
            public IListenableFuture<PaymentMethodBean> retrieve(IApiClientRequest request) {
                return request.getStub(IBudgetApiFutured.class).putPaymentMethod(budgetPaymentMethodToSend, prevId);
            }
        });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ---------------------- Shout ----------------------------------

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<IWallMessage> shoutCreateOrUpdate(CacheRequest cacheRequest, final MetaId wallMessageMetaId, final String text) {
        // Create and update alike get a fresh client-modification key under the current family.
        cacheRequest.forceDeduplicatorDisabled();

        // item.metaId == null for shout create

        final CacheKey key = cacheKeyFactory.newClientModifIdKey(getFamilyScope(), CacheObjectType.WALL_MESSAGE, MetaIdTypeEnum.wall, null);
        CacheSingleObjectOperation<IWallMessage, ?> operation = new CacheSingleObjectOperation<>(
                key,
                new CacheControlBean<>(CacheControl.NETWORK, null),
                new ANetworkSingleObject<IWallMessage>(key) {
                    @Override
                    public IListenableFuture<IWallMessage> retrieve(IApiClientRequest request) {
                        // No id publishes a new tagline; an id updates that message's text through
                        // the meta stub, with a raw cast of its future.
                        if (wallMessageMetaId == null) {
                            return request.getStub(IWallMessageApiFutured.class).publishTagLine(text);
                        } else {
                            return (IListenableFuture) request.getStub(IMetaApiFutured.class).updatetext(wallMessageMetaId, text, null);
                        }
                    }

                });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<IFamily> familyUpdate(CacheRequest cacheRequest, final MetaId id, final String name, final File icon, final File cover) {
        // Switches deduplication off before the write.
        cacheRequest.forceDeduplicatorDisabled();

        // Singleton key whose family part is the family id itself.
        final CacheKey key = CacheKey.newSingleton(id.toString(), CacheObjectType.FAMILY);
        CacheSingleObjectOperation<IFamily, ?> operation = new CacheSingleObjectOperation<>(
                key,
                new CacheControlBean<>(CacheControl.NETWORK, null),
                new ANetworkSingleObject<IFamily>(key) {
                    @Override
                    public IListenableFuture<IFamily> retrieve(IApiClientRequest request) {
                        FizFile iconFF = null;
                        // Icon and cover are sent as JPEG files, a null file sends nothing for
                        // that part, and an IOException is rethrown as RuntimeException inside
                        // retrieve.
                        if (icon != null) {
                            try {
                                iconFF = new FizFile(icon, "image/jpeg");
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        FizFile coverFF = null;
                        if (cover != null) {
                            try {
                                coverFF = new FizFile(cover, "image/jpeg");
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // The request scope is the family being updated.
                        request.setScope(id);
                        return request.getStub(IAccountApiFutured.class).updateFamily(name, iconFF, coverFF);
                    }

                });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<SettingsBean> settingsUserUpdate(CacheRequest cacheRequest, final SettingsBean settingsBean) {
        cacheRequest.forceDeduplicatorDisabled();

        final CacheKey key = CacheKey.newSingletonAnyFamilies(CacheObjectType.SETTINGS_USER);
        final CacheSingleObjectOperation<SettingsBean, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(CacheControl.NETWORK, null),
                new ANetworkSingleObject<SettingsBean>(key) {
                    @Override
                    public IListenableFuture<SettingsBean> retrieve(IApiClientRequest request) {
                        // Twenty positional arguments; their order must match the settings stub's
                        // set signature, and a new setting needs its getter inserted at the
                        // matching position.
                        return request.getStub(ISettingsApiFutured.class).set(
                                settingsBean.getPushGlobal(),
                                settingsBean.getPushForEvent(),
                                settingsBean.getPushForMessage(),
                                settingsBean.getPushForCheckin(),
                                settingsBean.getPushForPicture(),
                                settingsBean.getGeoTrackingHistory(),
                                settingsBean.getReminderNotificationEnabled(),
                                settingsBean.getPushForTask(),
                                settingsBean.getPushForStatus(),
                                settingsBean.getPushForComment(),
                                settingsBean.getPushForBestMoment(),
                                settingsBean.getPushForTimetable(),
                                settingsBean.getPushForBudget(),
                                settingsBean.getPushForFiler(),
                                settingsBean.getPushForSpecialDays(),
                                settingsBean.getPushByEmail(),
                                settingsBean.getPromoAccept(),
                                settingsBean.getPushForMealPlanner(),
                                settingsBean.getPushForRecipe(),
                                settingsBean.getPushForContact());
                    }

                });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<ISettingsPerFamily> settingsPerFamilyUpdate(CacheRequest cacheRequest, final ISettingsPerFamily settingsPerFamilyBean) {
        cacheRequest.forceDeduplicatorDisabled();
        // Per-family settings update under the current family scope.
        final SettingsPerFamilyUpdateOperation operation = new SettingsPerFamilyUpdateOperation(cacheKeyFactory, settingsPerFamilyBean, MultiFamilyManager.get().getFamilyScope());
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<IPlaceGeofencing> setGeofencingSettings(CacheRequest cacheRequest, final MetaId placeId, final Long publisherId, final Boolean isIn, final Boolean isOut) {
        cacheRequest.forceDeduplicatorDisabled();

        // Instance id "placeId_publisherId", so each publisher has its own entry per place, for
        // example the place id string followed by "_7" for publisher 7.
        final CacheKey key = CacheKey.newInstance(getFamilyScope(), CacheObjectType.PLACE_GEOFENCING, placeId.toString() + "_" + publisherId);
        CacheSingleObjectOperation<IPlaceGeofencing, ?> operation = new CacheSingleObjectOperation<>(
                key,
                new CacheControlBean<>(CacheControl.NETWORK, null),
                new ANetworkSingleObject<IPlaceGeofencing>(key) {
                    @Override
                    public IListenableFuture<IPlaceGeofencing> retrieve(IApiClientRequest request) {
                        // Both the in and the out flag are sent together.
                        return request.getStub(ILocationApiFutured.class).setGeofencingSetting(placeId, publisherId, isIn, isOut);
                    }
                });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<LocationDeviceFlags> locationDeviceFlagUpdate(CacheRequest cacheRequest, final LocationDeviceFlags locationDeviceFlags) {
        cacheRequest.forceDeduplicatorDisabled();

        // Same key as getLocationDeviceFlag.
        final CacheKey key = CacheKey.newSingletonAnyFamilies(CacheObjectType.LOCATION_DEVICE_FLAGS);
        final CacheSingleObjectOperation<LocationDeviceFlags, ?> operation = new CacheSingleObjectOperation<>(key,
                new CacheControlBean<>(CacheControl.NETWORK, null),
                new ANetworkSingleObject<LocationDeviceFlags>(key) {
                    @Override
                    public IListenableFuture<LocationDeviceFlags> retrieve(IApiClientRequest request) {
                        return request.getStub(ILocationApiFutured.class).setLocationDeviceFlag(locationDeviceFlags);
                    }
                });
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // Place
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<IPlace> placeCreateOrUpdate(CacheRequest cacheRequest, final IPlace place, final FizFile imageFile) {
        cacheRequest.forceDeduplicatorDisabled();
        // A place without MetaId is new.
        boolean goCreate = place.getMetaId() == null;

        // cache key used as singleton
        final ICacheKey key = goCreate ? cacheKeyFactory.newClientModifIdKey(getFamilyScope(), CacheObjectType.PLACE, MetaIdTypeEnum.place, null) : CacheKey.newInstance(getFamilyScope(), CacheObjectType.PLACE, place.getMetaId().toString());

        // One-slot array filled when an image is given; create and update send null instead of the
        // array when there is none.
        final FizFile[] files = new FizFile[1];
        if (imageFile != null)
            files[0] = imageFile;

        CacheSingleObjectOperation<IPlace, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<IPlace>(key) {

            @Override
            public IListenableFuture<IPlace> retrieve(IApiClientRequest request) {
                if (goCreate) {
                    // Create sends the place fields and the optional image.
                    return request.getStub(IPlaceApiFutured.class).create(place.getName(), place.getGeocodedAddress(), place.getPlaceType(), place.getIsTemporary(), place.getGeofencingActive(), place.getContactId(), place.getText(),
                            place.getWifiSSID(), place.getWifiMAC(), imageFile != null ? files : null);
                } else {
                    // Update sends the same fields plus the place id.
                    return request.getStub(IPlaceApiFutured.class).update(place.getMetaId(), place.getName(), place.getGeocodedAddress(), place.getPlaceType(), place.getIsTemporary(), place.getGeofencingActive(), place.getContactId(), place.getText(),
                            place.getWifiSSID(), place.getWifiMAC(), imageFile != null ? files : null);

                }
            }
        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<IWallMessage> checkinCreate(CacheRequest cacheRequest, final MetaId placeId, final String placeAddress, final String message, final Integer latitude, final Integer longitude) {
        cacheRequest.forceDeduplicatorDisabled();
        // Each check-in is a new wall message under a fresh client-modification key.
        final ICacheKey key = cacheKeyFactory.newClientModifIdKey(getFamilyScope(), CacheObjectType.WALL_MESSAGE, MetaIdTypeEnum.wall, null);

        CacheSingleObjectOperation<IWallMessage, ?> operation = new CacheSingleObjectOperation<>(
                key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<IWallMessage>(key) {
            @Override
            public IListenableFuture<IWallMessage> retrieve(IApiClientRequest request) {
                // No place publishes a free address with its coordinates and a true flag; with a
                // place it publishes an IN move at that place.
                if (placeId == null) {
                    return request.getStub(ILocationApiFutured.class).publishAddressLocation(message, placeAddress, latitude, longitude, true, null);
                } else {
                    return request.getStub(ILocationApiFutured.class).publishPlaceLocation(message, placeId, LocationMoveTypeEnum.IN, null);
                }
            }
        });

        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<FolderBean> folderCreateOrUpdate(CacheRequest cacheRequest, FolderInputBean folderInput, String familyId, Long loggedAccountId) {
        // Switches deduplication off before the write.
        cacheRequest.forceDeduplicatorDisabled();
        // get family context from the folder id
        if (folderInput.getMetaId() != null) {
            MetaId ref = MetaId.parse(familyId, false);
            // A folder owned by another family moves the write: with scope family 12 and a folder
            // owned by 34, the operation runs under family 34.
            if (folderInput.getMetaId().getType() == MetaIdTypeEnum.folder && !folderInput.getMetaId().getOwnerId().equals(ref.getOwnerId())) {
                familyId = new MetaId(MetaIdTypeEnum.family, folderInput.getMetaId().getOwnerId()).toString();
            }
        }
        FolderCreateOrUpdateOperation operation = new FolderCreateOrUpdateOperation(cacheKeyFactory, folderInput, familyId, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<IMedia> fileCreateOrUpdate(CacheRequest cacheRequest, IFilerInputBean input, MediaLocalOrServer mediaLocalOrServer, String familyId, Long loggedAccountId) {
        // get family context from the file id
        if (input.getMetaId() != null) {
            MetaId ref = MetaId.parse(familyId, false);
            // Same owner rule for media ids when updating a file.
            if (input.getMetaId().getType() == MetaIdTypeEnum.media && !input.getMetaId().getOwnerId().equals(ref.getOwnerId())) {
                familyId = new MetaId(MetaIdTypeEnum.family, input.getMetaId().getOwnerId()).toString();
            }
        }
        // Upload or update is delegated with the resolved family.
        FileUploadOrUpdateOperation operation = new FileUploadOrUpdateOperation(cacheKeyFactory, input, mediaLocalOrServer, familyId, loggedAccountId);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ---------------------- Delete ----------------------------------
    @Override
    public void contactDelete(CacheRequest cacheRequest, MetaId id) {
        // Server delete followed by local removal, through deleteByMetaId.
        deleteByMetaId(cacheRequest, id, CacheObjectType.CONTACT);
    }

    @Override
    public void messageDelete(CacheRequest cacheRequest, MetaId id) {
        // Same path for an IM message.
        deleteByMetaId(cacheRequest, id, CacheObjectType.IM_MESSAGE);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void tasksDelete(CacheRequest cacheRequest, String familyId, MetaId[] ids) {
        cacheRequest.forceDeduplicatorDisabled();
        // Delete of several tasks in the given family.
        TaskDeleteOperation operation = new TaskDeleteOperation(cacheKeyFactory, familyId, ids);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void taskListDelete(CacheRequest cacheRequest, MetaId id) {
        cacheRequest.forceDeduplicatorDisabled();
        // Single list delete under the current family.
        TaskListDeleteOperation operation = new TaskListDeleteOperation(cacheKeyFactory, Collections.singletonList(id), MultiFamilyManager.get().getFamilyScope());
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void wallMessageDelete(CacheRequest cacheRequest, MetaId id) {
        // Same path for a wall message.
        deleteByMetaId(cacheRequest, id, CacheObjectType.WALL_MESSAGE);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void eventDelete(CacheRequest cacheRequest, final MetaId id, final RecurrencyActionOptionEnum optionFromUserPicker, MetaId calendarId, String familyId) {

        // Derives the calendar when none is given, which throws for URL calendars.
        if (calendarId == null)
            calendarId = buildListIdForEvent(id);

        // get family context from calendarId
        MetaId ref = MetaId.parse(familyId, false);
        // Same cross-family rule as getEvent.
        if (calendarId.getType() == MetaIdTypeEnum.calendar && !calendarId.getOwnerId().equals(ref.getOwnerId())) {
            familyId = new MetaId(MetaIdTypeEnum.family, calendarId.getOwnerId()).toString();
        }
        if (optionFromUserPicker == null) {
            // no recurrence option: delete the whole event
            cacheRequest.forceDeduplicatorDisabled();
            // One-id array for the event delete operation.
            EventDeleteOperation operation = new EventDeleteOperation(cacheKeyFactory, familyId, new MetaId[] { id }, calendarId);
            cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

        } else {
            // recurrence option given: remove locally, then delete on server with the chosen option
            localDeleteByMetaId(cacheRequest, id, CacheObjectType.WALL_MESSAGE, familyId);

            // In-list key for the event within its calendar, in the resolved family.
            final CacheKey key = CacheKey.newInList(familyId, CacheObjectType.EVENT, id.toString(), calendarId.toString());
            CacheSingleObjectOperation<Boolean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<Boolean>(key, true) {
                @Override
                public IListenableFuture retrieve(IApiClientRequest request) {
                    // Server delete with the user's recurrence option for this single id.
                    return request.getStub(IEventApiFutured.class).delete(optionFromUserPicker, new MetaId[] { id });
                }
            });
            cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void invitationDelete(CacheRequest cacheRequest, MetaId id) {
        // Invitation key under the current scope.
        final CacheKey key = CacheKey.newInstance(getFamilyScope(), CacheObjectType.INVITATION, id.toString());
        CacheSingleObjectOperation<Boolean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<Boolean>(key, true) {
            @Override
            public ARepetableListenableFuture<Boolean> retrieve(IApiClientRequest request) {
                // The cancel call is started but its future is not returned; the operation
                // completes at once with a finished null future.
                request.getStub(IFamilyApiFutured.class).cancelInvitation(MetaId.parse(key.getId(), true), null);
                return new FinishedFuture<Boolean>(null);
            }
        });
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void placeDelete(CacheRequest cacheRequest, MetaId id) {
        // Same path for places.
        deleteByMetaId(cacheRequest, id, CacheObjectType.PLACE);
    }

    @Override
    public void mediaDelete(CacheRequest cacheRequest, MetaId id) {
        // Same path for media.
        deleteByMetaId(cacheRequest, id, CacheObjectType.MEDIA);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void dishDelete(CacheRequest cacheRequest, MetaId[] ids) {
        cacheRequest.forceDeduplicatorDisabled();
        // Dish delete under the current family scope.
        cache.registerOperation((ICacheRequestNet) cacheRequest, new DishDeleteOperation(cacheKeyFactory, Arrays.asList(ids), MultiFamilyManager.get().getFamilyScope()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void mealPlannerRecipeDeleteById(CacheRequest cacheRequest, MetaId id, String familyId, Long accountId) {
        cacheRequest.forceDeduplicatorDisabled();
        // Recipe delete as a one-id list in the given family.
        cache.registerOperation((ICacheRequestNet) cacheRequest, new MealPlannerRecipeDeleteOperation(cacheKeyFactory, List.of(id), familyId));
    }

    @Override
    public void categoryDelete(CacheRequest cacheRequest, MetaId id) {
        deleteByMetaId(cacheRequest, id, CacheObjectType.CATEGORY);
    }

    @Override
    public void taskCategoryDelete(CacheRequest cacheRequest, MetaId id) {
        deleteByMetaId(cacheRequest, id, CacheObjectType.TASK_CATEGORY);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CacheResult<DishBean> mealPlannerMoveDishList(List<MetaId> dishToMove, String targetDate, MealTypeEnum targetType, CacheRequest cacheRequest, String familyId) {
        cacheRequest.forceDeduplicatorDisabled();

        // Moves the dishes to the target date and type under the current family scope.
        final MealPlannerDishMoveOperation operation = new MealPlannerDishMoveOperation(cacheKeyFactory, dishToMove, targetType, targetDate, MultiFamilyManager.get().getFamilyScope());
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<Boolean> mealPlannerCopyDishRange(String fromDateStr, String toDateStr, String targetDateStr, String familyId, CacheRequest cacheRequest) {
        cacheRequest.forceDeduplicatorDisabled();
        // Copy mode: target date set and flag true.
        MealPlannerDishCopyOrClearOperation operation = new MealPlannerDishCopyOrClearOperation(cacheKeyFactory, fromDateStr, toDateStr, targetDateStr, true, MultiFamilyManager.get().getFamilyScope());
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<Boolean> mealPlannerClearDishRange(String fromDateStr, String toDateStr, String familyId, CacheRequest cacheRequest) {
        cacheRequest.forceDeduplicatorDisabled();
        // Clear mode: no target date and flag false.
        MealPlannerDishCopyOrClearOperation operation = new MealPlannerDishCopyOrClearOperation(cacheKeyFactory, fromDateStr, toDateStr, null, false, MultiFamilyManager.get().getFamilyScope());
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<Boolean> budgetDelete(CacheRequest cacheRequest, MetaId id) {
        cacheRequest.forceDeduplicatorDisabled();
        // Budget delete as a one-id list, returning the operation's result.
        CacheResult<Boolean> operation = cache.registerOperation((ICacheRequestNet) cacheRequest,
                new BudgetDeleteOperation(cacheKeyFactory, List.of(id), MultiFamilyManager.get().getFamilyScope()));
        return operation;
    }

    @Override
    public CacheResult<Boolean> budgetTransactionDelete(CacheRequest cacheRequest, MetaId id, final RecurrencyActionOptionEnum option) {
        cacheRequest.forceDeduplicatorDisabled();
        // Transaction delete carries the recurrence option.
        final BudgetTransactionDeleteOperation operation = new BudgetTransactionDeleteOperation(cacheKeyFactory, id, MultiFamilyManager.get().getFamilyScope(), option);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<Boolean> folderDelete(CacheRequest cacheRequest, Collection<MetaId> ids) {
        cacheRequest.forceDeduplicatorDisabled();
        // Folder delete for a collection of ids under the current family.
        CacheResult<Boolean> operation = cache.registerOperation((ICacheRequestNet) cacheRequest, new FolderDeleteOperation(cacheKeyFactory, ids, MultiFamilyManager.get().getFamilyScope()));
        return operation;
    }

    @Override
    public CacheResult<Boolean> fileDelete(CacheRequest cacheRequest, Collection<MetaId> ids) {
        cacheRequest.forceDeduplicatorDisabled();
        // File delete for a collection of ids under the current family.
        CacheResult<Boolean> operation = cache.registerOperation((ICacheRequestNet) cacheRequest, new FileDeleteOperation(cacheKeyFactory, ids, MultiFamilyManager.get().getFamilyScope()));
        return operation;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private CacheResult<Boolean> deleteByMetaId(CacheRequest cacheRequest, MetaId id, CacheObjectType type) {
        // Wraps the single id into a one-element array.
        return deleteByMetaId(cacheRequest, new MetaId[] { id }, type);
    }

    /** Deletes the given ids on the server, then removes them from the local cache. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private CacheResult<Boolean> deleteByMetaId(CacheRequest cacheRequest, MetaId[] ids, CacheObjectType type) {
        cacheRequest.forceDeduplicatorDisabled();

        String scope = getFamilyScope();
        // A fresh client-modification key of the object type gives each delete its own operation
        // key; the stored entries are found in parseStep through instance keys.
        final ICacheKey key = cacheKeyFactory.newClientModifIdKey(scope, type, type.getMetaIdType(), null);
        // NETWORK control, with the scope captured at call time for the local removal.
        CacheMultipleDeleteOperation operation = new CacheMultipleDeleteOperation(key, scope, ids, type, new CacheControlBean<>(CacheControl.NETWORK, null));
        CacheResult<Boolean> result = cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        return result;
    }

    /** Removes an entry from the local cache only, without any server call. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void localDeleteByMetaId(CacheRequest cacheRequest, MetaId id, CacheObjectType type, String familyID) {
        cacheRequest.forceDeduplicatorDisabled();

        // Instance key of the entry in the given family.
        final CacheKey key = CacheKey.newInstance(familyID, type, id.toString());
        // The retriever sends nothing and finishes at once with null; the true flag is the one
        // other removal operations here pass.
        final CacheSingleObjectOperation<Boolean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<Boolean>(key, true) {

            @Override
            public ARepetableListenableFuture<Boolean> retrieve(IApiClientRequest request) {
                return new FinishedFuture<Boolean>(null);
            }
        });

        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    // --------------------------------------------------------------------------------------

    /**
     * Clear all cached data.
     */
    @Override
    public void clearAll() {

        // Blocks the caller until the clear completes; a failure surfaces as a runtime exception.
        cache.clearAll().getWithRuntimeException();
    }

    /**
     * Mark any content in cache as stale from now on.
     */
    @Override
    public void markEverythingAsStale() {
        long now = System.currentTimeMillis();
        long threshold = now;
        // The expiry threshold is the current time.
        cache.setCacheExpireTimestamp(threshold);
    }

    @Override
    public <T> CacheResult<T> getServerKeyFromClientModifId(String metaId) {
        // Null when the id does not resolve to a client-modification key.
        ICacheKey currentKey = cacheKeyFactory.getClientModifIdKeyFromMetaId(metaId, null);
        if (currentKey == null)
            return null;

        // Returns the server value the write-back key manager holds for that client key.
        return cache.getWriteBackServerKeyManager().<T> getServerValue(currentKey);
    }

    @Override
    public boolean isMetaIdClientModif(MetaId id) {
        // True when the key factory parses the id as a local id.
        return cacheKeyFactory.parseLocalMetaId(id.toString()) != null;
    }

    // ======================= IM management =============================
    @Override
    public CacheResult<IIMMessage> sendImMessage(CacheRequest cacheRequest, MetaId threadID, String message, Media pickedMedia) {
        cacheRequest.forceDeduplicatorDisabled();
        // The logged account id is read from the preferences at call time.
        SendIMMessageOperation operation = new SendIMMessageOperation(cacheKeyFactory, threadID, message, AppPrefsHelper.get(mContext).getLoggedAccountId(), pickedMedia, getFamilyScope());
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public MetaId createThread(CacheRequest cacheRequest, List<IProfile> profiles, IProfile profileLogged) {
        cacheRequest.forceDeduplicatorDisabled();
        // Thread key without family.
        final ICacheKey threadAsyncTaskKey = cacheKeyFactory.newClientModifIdKey(null, CacheObjectType.IM_THREAD, MetaIdTypeEnum.imThread, null);
        CreateIMThreadOperation operation = new CreateIMThreadOperation(cacheKeyFactory, threadAsyncTaskKey, profiles, profileLogged, getFamilyScope());
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        // Returns the local thread id derived from the client key right after registration, before
        // the server has created the thread; it can be looked up through
        // getServerKeyFromClientModifId.
        return cacheKeyFactory.getMetaIdFromClientModifIdKey(threadAsyncTaskKey);
    }

    @Override
    public void bestMoment(CacheRequest cacheRequest, MetaId wallMsgId, boolean bestMoment) {
        cacheRequest.forceDeduplicatorDisabled();

        // The family comes from the message owner, and the key is a client-modification key built
        // on the existing message id.
        String familyID = new MetaId(MetaIdTypeEnum.family, wallMsgId.getOwnerId()).toString();
        ICacheKey iCacheKey = CacheKey.newClientModifId(familyID, CacheObjectType.WALL_MESSAGE, wallMsgId, null);
        BestMomentOperation operation = new BestMomentOperation(cacheKeyFactory, iCacheKey, wallMsgId, bestMoment, AppPrefsHelper.get(mContext).getLoggedAccountId(), familyID);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void bestMoment(CacheRequest cacheRequest, ICacheKey iCacheKey, MetaId metaIdForAddComment, boolean bestMoment) {
        cacheRequest.forceDeduplicatorDisabled();
        // The family comes from the key's partition id.
        String familyId = iCacheKey.getPartitionId();

        BestMomentOperation operation = new BestMomentOperation(cacheKeyFactory, iCacheKey, metaIdForAddComment, bestMoment, AppPrefsHelper.get(mContext).getLoggedAccountId(), familyId);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<IHasMetaId> bestMomentSpecialDays(CacheRequest cacheRequest, MetaId metaIdForAddComment, boolean bestMoment) {
        cacheRequest.forceDeduplicatorDisabled();

        // Special-day items: family from the owner, id without content, keyed as EVENT in the
        // special-days calendar of the same owner, so owner 12 gives calendarSpecialDays 12.
        String familyID = new MetaId(MetaIdTypeEnum.family, metaIdForAddComment.getOwnerId()).toString();
        MetaId cacheId = new MetaId(metaIdForAddComment.getType(), metaIdForAddComment.getOwnerId(), metaIdForAddComment.getObjectId());

        ICacheKey iCacheKey = CacheKey.newClientModifId(familyID, CacheObjectType.EVENT, cacheId, new MetaId(MetaIdTypeEnum.calendarSpecialDays, cacheId.getOwnerId()).toString());
        BestMomentOperation operation = new BestMomentOperation(cacheKeyFactory, iCacheKey, metaIdForAddComment, bestMoment, AppPrefsHelper.get(mContext).getLoggedAccountId(), familyID);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void comment(CacheRequest cacheRequest, ICacheKey iCacheKey, MetaId metaIdForAddComment, String comment) {
        cacheRequest.forceDeduplicatorDisabled();

        // Family from the key's partition, as in bestMoment.
        String familyId = iCacheKey.getPartitionId();
        CommentOperation operation = new CommentOperation(cacheKeyFactory, iCacheKey, metaIdForAddComment, comment, AppPrefsHelper.get(mContext).getLoggedAccountId(), familyId);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public CacheResult<ICommentable> commentSpecialDays(CacheRequest cacheRequest, MetaId metaIdForAddComment, String comment) {
        cacheRequest.forceDeduplicatorDisabled();

        // Same special-days key scheme as bestMomentSpecialDays.
        String familyID = new MetaId(MetaIdTypeEnum.family, metaIdForAddComment.getOwnerId()).toString();
        MetaId cacheId = new MetaId(metaIdForAddComment.getType(), metaIdForAddComment.getOwnerId(), metaIdForAddComment.getObjectId());

        ICacheKey iCacheKey = CacheKey.newClientModifId(familyID, CacheObjectType.EVENT, cacheId, new MetaId(MetaIdTypeEnum.calendarSpecialDays, cacheId.getOwnerId()).toString());
        CommentOperation operation = new CommentOperation(cacheKeyFactory, iCacheKey, metaIdForAddComment, comment, AppPrefsHelper.get(mContext).getLoggedAccountId(), familyID);
        return cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void deleteComment(final CacheRequest cacheRequest, final ICacheKey iCacheKey, final MetaId metaIdForDeleteComment) {
        // The lock covers the local check and the cancel as one step; the finally block releases
        // it on both paths, including the early return.
        CacheLock writeLock = cache.getWriteBackLock();
        writeLock.lock();
        try {

            // A local id means the comment never reached the server: its pending job is cancelled
            // and no request is sent.
            if (cacheKeyFactory.parseLocalMetaId(metaIdForDeleteComment.toString()) != null) {
                // unsent comment: cancel its pending write-back job
                CacheKey commentKey = CacheKey.newClientModifId(getFamilyScope(), CacheObjectType.WALL_MESSAGE, metaIdForDeleteComment, null);
                cache.cancelWriteBackJob(commentKey);

                return;
            }
        } finally {
            writeLock.unlock();
        }

        // a validated comment, send server request
        String familyId = new MetaId(MetaIdTypeEnum.family, metaIdForDeleteComment.getOwnerId()).toString();

        // delete on server
        cacheRequest.forceDeduplicatorDisabled();

        // A validated comment is keyed under its owner's family.
        final CacheKey key = CacheKey.newInstance(familyId, CacheObjectType.WALL_MESSAGE, metaIdForDeleteComment.toString());

        // Unlike the other removal operations, this one passes false as the flag.
        CacheSingleObjectOperation<Boolean, ?> operation = new CacheSingleObjectOperation<>(key, new CacheControlBean<>(CacheControl.NETWORK, null), new ANetworkSingleObject<Boolean>(key, false) {
            @Override
            public IListenableFuture retrieve(IApiClientRequest request) {
                return request.getStub(IMetaApiFutured.class).delete(new MetaId[] { metaIdForDeleteComment });
            }

            @Override
            public NetworkResult<Boolean> parse() throws ExecutionException {
                // No future means no request was started, so no result.
                if (futureResult == null)
                    return null;
                // The outcome of the delete is read but nothing is built from it, so parse returns
                // null.
                futureResult.getIfCompleted();
                return null;

            }
        });
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);

    }

    @Override
    public void markAsRead(CacheRequest cacheRequest, MetaId threadMetaId) {
        cacheRequest.forceDeduplicatorDisabled();

        // Thread key with no family.
        ICacheKey iCacheKey = CacheKey.newClientModifId(null, CacheObjectType.IM_THREAD, threadMetaId, null);
        MarkAsReadOperation operation = new MarkAsReadOperation(cacheKeyFactory, iCacheKey, AppPrefsHelper.get(mContext).getLoggedAccountId(), getFamilyScope());
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ======================= TASK management =============================
    @Override
    public void taskMarkComplete(CacheRequest cacheRequest, MetaId taskId, boolean complete, String familyId) {
        cacheRequest.forceDeduplicatorDisabled();

        // Task key in the given family built on the existing task id.
        ICacheKey iCacheKey = CacheKey.newClientModifId(familyId, CacheObjectType.TASK, taskId, null);
        TaskMarkCompletedOperation operation = new TaskMarkCompletedOperation(cacheKeyFactory, iCacheKey, complete, getFamilyScope());
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void taskMarkListComplete(CacheRequest cacheRequest, MetaId taskListId, boolean complete, String familyId) {
        cacheRequest.forceDeduplicatorDisabled();

        // Marks a whole task list complete or not.
        TaskMarkAllCompletedOperation operation = new TaskMarkAllCompletedOperation(cacheKeyFactory, familyId, taskListId, complete);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void updateExploreTile(CacheRequest cacheRequest, MetaId tileId, boolean active, String familyID) {
        cacheRequest.forceDeduplicatorDisabled();
        // Turns one explore tile on or off in the family.
        ExploreTilesActivateOperation operation = new ExploreTilesActivateOperation(cacheKeyFactory, tileId, active, familyID);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void moveDashboardTile(CacheRequest cacheRequest, MetaId tileID, MetaId previousDashboardTileId, MetaId nextDashboardTileId, String familyID) {
        cacheRequest.forceDeduplicatorDisabled();
        // Moves a dashboard tile between its previous and next neighbours.
        ExploreTilesMoveOperation operation = new ExploreTilesMoveOperation(cacheKeyFactory, tileID, familyID, previousDashboardTileId, nextDashboardTileId);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void taskChangeOrder(CacheRequest cacheRequest, MetaId item, TaskBean prevBean, TaskBean nextBean, MetaId catgId, String familyID) {
        cacheRequest.forceDeduplicatorDisabled();

        // Client-modification key on the existing task, with the neighbouring beans and category
        // passed on.
        ICacheKey iCacheKey = CacheKey.newClientModifId(familyID, CacheObjectType.TASK, item, null);
        TaskChangeOrderOperation operation = new TaskChangeOrderOperation(cacheKeyFactory, iCacheKey, prevBean, nextBean, catgId, familyID);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    @Override
    public void taskCloseList(CacheRequest cacheRequest, String familyID) {
        cacheRequest.forceDeduplicatorDisabled();

        // Closes the family's task list through its operation.
        TaskCloseListOperation operation = new TaskCloseListOperation(cacheKeyFactory, familyID);
        cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
    }

    // ======================= MEDIA management =============================
    @Override
    public void uploadPics(CacheRequest cacheRequest, List<Media> mediaLocalUriList, List<MetaId> familyID, MetaId objectAlbumMetaId, String textMessage) {

        // The logged account id is read from the preferences at call time.
        Long logguedAccountId = AppPrefsHelper.get(mContext).getLoggedAccountId();
        // The message key's partition is the album MetaId string, not a family id.
        ICacheKey messageKey = cacheKeyFactory.newClientModifIdKey(objectAlbumMetaId.toString(), CacheObjectType.WALL_MESSAGE, MetaIdTypeEnum.wall, null);

        List<WriteBackMedia> writeBackMediaList = new ArrayList<WriteBackMedia>();
        for (Media mediaLocal : mediaLocalUriList) {
            // Each media gets its own client-modification key in the album partition; a
            // DataFormatException skips that media.
            ICacheKey mediaKey = cacheKeyFactory.newClientModifIdKey(objectAlbumMetaId.toString(), CacheObjectType.MEDIA, MetaIdTypeEnum.media, null);
            try {
                writeBackMediaList.add(new WriteBackMedia.WriteBackMediaForMedia(mediaKey, mediaLocal));
            } catch (DataFormatException e) {
                // media skipped
            }

        }

        // One operation per kept media, all sharing the list and message key, with i selecting the
        // media: 3 picked and 1 rejected give 2 operations with indexes 0 and 1, and nothing kept
        // registers nothing.
        for (int i = 0; i < writeBackMediaList.size(); i++) {
            final UploadMediaOperation operation = new UploadMediaOperation(cacheKeyFactory, textMessage, logguedAccountId, writeBackMediaList, messageKey, familyID, objectAlbumMetaId, i);
            cache.registerOperation((ICacheRequestNet) cacheRequest, operation);
        }

    }

    @Override
    public void cancelOfflineOperation(final ICacheEntry<?> cacheResultToCancel) {
        // A NO_OP entry has no write-back job to cancel.
        if (cacheResultToCancel.getWriteBackStatus() == WriteBackCacheStatusEnum.NO_OP) {
            // do nothing
            return;
        }
        // Cancelling runs on the app's async executor, so this method returns before the jobs are
        // cancelled.
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
            // Wall messages are recognised by the key's cache unit id string equal to the
            // WALL_MESSAGE name.
            if (cacheResultToCancel.getKey().getCacheUnitIdAsString().equals(CacheObjectType.WALL_MESSAGE.toString())) {
                IWallMessage messageToDelete = (IWallMessage) cacheResultToCancel.getVal();

                final ICacheKey messageToCancelKey = cacheResultToCancel.getKey();

                // The message job is cancelled first, then the jobs of its media.
                cache.cancelWriteBackJob(messageToCancelKey);
                Collection<? extends IMedia> mediaList = messageToDelete.getMedias();

                for (IMedia mediaInList : mediaList) {
                    MetaId mediaMetaId = mediaInList.getMediaId();
                    ICacheKey currentKey = cacheKeyFactory.getClientModifIdKeyFromMetaId(mediaMetaId.toString(), null);

                    // Only media whose ids still resolve to client-modification keys have jobs;
                    // uploaded media are skipped.
                    if (currentKey != null && (currentKey.isClientModifId())) {
                        cache.cancelWriteBackJob(currentKey);

                    }

                }

            } else {
                // If the object is different of WallMessage we only do the
                // following lines
                final ICacheKey messageToCancelKey = cacheResultToCancel.getKey();

                // Any other type cancels just its own job.
                cache.cancelWriteBackJob(messageToCancelKey);
            }
        });
    }

    @Override
    public void retryOfflineOperation(final ICacheEntry<?> cacheResult) {
        // Only entries whose write-back status is an error are retried; others are ignored.
        if (cacheResult.getWriteBackStatus().isError()) {
            DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {

                final ICacheKey messageToRetryKey = cacheResult.getKey();
                // Rebuilds the entry with the original value and key, stamped now, as
                // PENDING_CREATE with PENDING status.
                final CacheEntry retryEntity = new CacheEntry(cacheResult.getVal(), messageToRetryKey,
                        System.currentTimeMillis(), null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING);
                // The old entry is removed before the rebuilt one is put, so storage holds the
                // pending version before the jobs restart.
                cache.getStorage().remove(cache.getKeyFactory(), messageToRetryKey, true);
                cache.getStorage().put(cache.getKeyFactory(), retryEntity, null, true);

                if (cacheResult.getKey().getCacheUnitIdAsString().equals(CacheObjectType.WALL_MESSAGE.toString())) {
                    IWallMessage messageToDelete = (IWallMessage) cacheResult.getVal();

                    // The message job is retried first, then the jobs of its media.
                    cache.retryWriteBackJob(messageToRetryKey);
                    Collection<? extends IMedia> mediaList = messageToDelete.getMedias();

                    for (IMedia mediaInList : mediaList) {
                        MetaId mediaMetaId = mediaInList.getMediaId();
                        ICacheKey currentKey = cacheKeyFactory.getClientModifIdKeyFromMetaId(mediaMetaId.toString(), null);

                        // Media already on the server have no client-modification key and are
                        // skipped.
                        if (currentKey != null && (currentKey.isClientModifId())) {
                            cache.retryWriteBackJob(currentKey);

                        }

                    }

                } else {
                    // If the object is different of WallMessage we only do the
                    // following lines
                    cache.retryWriteBackJob(messageToRetryKey);
                }
            });
        }
    }

    /*
     * Bulk delete: sends one delete request for all ids, then removes each
     * matching entry from the local storage. Nothing is cached afterwards.
     */
    private static class CacheMultipleDeleteOperation extends ACacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

        /**
         * Created by getResult on first use; later calls return the same wrapper.
         */
        private CacheResult2MutableWrapper<Boolean> result = null;
        /**
         * Set by prepareStep and read by parseStep, so prepareStep must run first or parseStep
         * throws NullPointerException.
         */
        private FutureResult<?> deleteFuture;
        /**
         * Ids sent in the delete and then removed locally.
         */
        protected final MetaId[] idsToDelete;
        /**
         * Family used to rebuild the instance keys of the deleted entries.
         */
        private final String familyScope;
        /**
         * Object type used to rebuild those keys.
         */
        private final CacheObjectType type;

        /**
         * The key only identifies the operation; the deleted entries are located from the scope,
         * type and ids.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public CacheMultipleDeleteOperation(ICacheKey key, String familyScope, MetaId[] idsToDelete, CacheObjectType type, CacheControlBean<?> cacheControlBean) {
            super(key, cacheControlBean);

            this.familyScope = familyScope;
            this.type = type;
            this.idsToDelete = idsToDelete;
        }

        @Override
        public CacheResult2MutableWrapper<Boolean> getResult() {
            // cache here is reached through ACacheOperation, since a static nested class cannot
            // use the outer instance.
            if (result == null)
                result = cache.newCacheResult(getKey());
            return result;
        }

        @Override
        public Class<CacheMultipleDeleteOperation> getCacheType() {
            return CacheMultipleDeleteOperation.class;
        }

        /**
         * Sends the delete request for all ids.
         */
        @Override
        public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {

            // The future of the delete call is kept so parseStep surfaces a server failure before
            // removing local entries.
            deleteFuture = networkAccessRequest.getRequest().getStub(IMetaApiFutured.class).delete(idsToDelete);
            // Returns true once the delete request has been started.
            return true;

        }

        /**
         * Removes each deleted id from the local storage.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void parseStep() throws ExecutionException {

            deleteFuture.getIfCompleted();
            // Each id gets an instance key built from familyScope, type and its string, the same
            // shape the single-object reads use, so the removed entry is the one those reads
            // cached.
            for (MetaId id : idsToDelete) {
                CacheKey keyForDelete = CacheKey.newInstance(familyScope, type, id.toString());
                // storage and cacheKeyFactory are members reached through ACacheOperation, not the
                // outer class.
                storage.remove(cacheKeyFactory, keyForDelete);
            }

        }

        /**
         * Returning false stores nothing for this operation's own key.
         */
        @Override
        public boolean cacheStep() {

            // entries are deleted, nothing to cache
            return false;
        }

    }

}
