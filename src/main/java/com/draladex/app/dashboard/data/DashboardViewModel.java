/*
 * Builds and holds the dashboard's data streams. A refresh queues lookups on one cache request for
 * the logged account, extended families, account state, launchpad, explore content, credits, media
 * quota and per-family settings, then hands the same request to the main activity companion. Each
 * result is wrapped as LiveData only once. Two mediators combine these streams:
 * AccountStateAndCredits pairs account state with the credit list, and NavigationItemListLiveData
 * waits for account state, credits and launchpad before turning each launchpad tile into a
 * NavigationItem through generateNavigationItem and generateModel. Two static tokens are shared by
 * all instances and decide what isRefreshActivities reports.
 */
package com.draladex.app.dashboard.data;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.contact.draladex.list.ContactListActivity;
import com.draladex.app.dashboard.DashBoardAdapter;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.main.MainActivityCompanion;
import com.draladex.app.mealplanner.MealPlannerActivity;
import com.draladex.app.mealplanner.mealbox.MealBoxActivity;
import com.draladex.app.message.thread.list.ThreadListActivity;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.app.photo.album.list.AlbumListActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultMediatorLiveDataImpl;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyMemberUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.StringUtil;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.core.FizRuntimeException;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Construction already runs a first refresh, so every getter returns a LiveData from the moment
 * the constructor returns, and later refreshes keep those same objects.
 */
public class DashboardViewModel extends AndroidViewModel {

    private static final boolean debug = false;

    /**
     * These tokens are static, so they are shared by every DashboardViewModel instance and outlive
     * any single one; isRefreshActivities is true only while both are null.
     */
    private static String launchpadGet3Token;
    private static String launchpadGetExploreToken;
    /**
     * Each LiveData field below is assigned only on the first refreshData call and kept
     * afterwards. Getters therefore keep handing out the same objects, and observers attached to
     * them stay attached across refreshes.
     */
    private LiveData<ExtendedFamilyBean> extendedFamilyBeanLiveData = null;
    private CacheResultLiveData<AccountStateBean> accountStateBeanLiveData = null;
    private LiveData<IAccount> mLoggedAccounLiveData = null;
    private CacheResultLiveData<LaunchpadBean> mLaunchpadLiveData = null;
    private CacheResultLiveData<ExploreBean> exploreBeanLiveData = null;
    private CacheResultLiveData<MediaQuota> mediaQuotaLiveData = null;
    private CacheResultLiveData<ISettingsPerFamily> settingsPerFamilyBeanLiveData = null;
    /**
     * Built from accountStateBeanLiveData and mCreditListLiveData once both exist.
     */
    private AccountStateAndCredits mAccountStateAndCredits;
    /**
     * Built from the account state, credit list and launchpad LiveData once all three exist.
     */
    private NavigationItemListLiveData mNavigationItemListLiveData;
    private CacheResultLiveData<List<ICredit>> mCreditListLiveData;

    private final MainActivityCompanion mainActivityCompanion;

    /**
     * Unlike the LiveData fields, this flag is overwritten on every refreshData call.
     */
    private boolean canInviteFromCircles;

    /**
     * Refreshes right away with the caller's cache policy and without forcing a quota reload.
     * parentActivity is notified once a non-null result arrives.
     */
    public DashboardViewModel(
            Application application,
            @NonNull DataActivity parentActivity,
            MainActivityCompanion mainActivityCompanion,
            @NonNull CacheControl cacheControl
    ) {
        super(application);
        this.mainActivityCompanion = mainActivityCompanion;
        refreshData(cacheControl,parentActivity,false);
    }

    /**
     * Clearing both tokens makes isRefreshActivities return true for every instance until either
     * token is set again.
     */
    public static void setRefreshActivities () {
        launchpadGet3Token = null;
        launchpadGetExploreToken = null;
    }

    /**
     * Both tokens must be null; setting either one is enough to make this false.
     */
    public static boolean isRefreshActivities () {
       return launchpadGet3Token == null && launchpadGetExploreToken == null;
    }

    public static String getLaunchpadGet3Token() {
        return launchpadGet3Token;
    }

    public static void setLaunchpadGet3Token(String launchpadGet3Token) {
        DashboardViewModel.launchpadGet3Token = launchpadGet3Token;
    }

    public static String getLaunchpadGetExploreToken() {
        return launchpadGetExploreToken;
    }

    public static void setLaunchpadGetExploreToken(String launchpadGetExploreToken) {
        DashboardViewModel.launchpadGetExploreToken = launchpadGetExploreToken;
    }

    /**
     * Creates a fresh request, lets the other overload and the companion queue their lookups on
     * it, and only then starts it with doIt, so every lookup is attached before the request runs.
     */
    public void refreshData(
            @NonNull CacheControl cacheControl,
            @NonNull DataActivity parentActivity,
            Boolean isRefreshQuota
    ) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        refreshData(request, cacheControl,isRefreshQuota);
        // The parent activity is told its data has loaded only when the value handed to this
        // callback is non-null; a null value leaves it unnotified.
        request.onResult(mLoggedAccount -> {
            if (mLoggedAccount != null) {
                parentActivity.notifyDataLoaded();
            }
        });
        request.doIt();
    }

    /**
     * Queues every dashboard lookup on the given request but does not start it, so the caller must
     * call doIt afterwards. isRefreshQuota must be non-null, because it is unboxed when choosing
     * the media quota policy.
     */
    public void refreshData(@NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl, Boolean isRefreshQuota) {

        DataAccess dac = DataAccessFactory.getDataAccess();
        // check if logged in
        final CacheResult<IAccount> cacheResultAccountLoggedIn = dac.getLoggedAccount(cacheRequest, cacheControl);

        final CacheResult<List<IExtendedFamily>> extendedFamilyListCacheResult = dac.getExtendedFamilyList(cacheRequest, cacheControl);

        final CacheResult<AccountStateBean> accountStateBeanResult = dac.getAccountState(cacheRequest, cacheControl);

        // For the launchpad and explore lookups only, CACHE and CACHE_AND_NETWORK_IF_STALE are
        // upgraded to CACHE_AND_NETWORK_FORCE. Any other policy passes through unchanged, and all
        // other lookups keep the caller's policy.
        CacheControl cacheControlLaunchpad = cacheControl;
        if (cacheControl == CacheControl.CACHE || cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE) {
            cacheControlLaunchpad = CacheControl.CACHE_AND_NETWORK_FORCE;
        }

        CacheResult<LaunchpadBean> launchpadBeanCacheResult = dac.getLaunchpad(cacheRequest, null, cacheControlLaunchpad);

        CacheResult<ExploreBean> explorePictureCacheResult = dac.getExplore(cacheRequest, cacheControlLaunchpad);

        // Credits, media quota and per-family settings are all scoped to the family scope
        // MultiFamilyManager reports at the time of this call.
        CacheResultList<ICredit, List<ICredit>> mCreditListCacheResult = dac.getCreditList(cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope());

        // With isRefreshQuota true, the quota lookup uses NETWORK whatever the caller asked for;
        // otherwise it follows cacheControl.
        CacheResult<MediaQuota> mediaQuotaCacheResult = dac.getMediaQuota(cacheRequest, isRefreshQuota? CacheControl.NETWORK: cacheControl, MultiFamilyManager.get().getFamilyScope());

        CacheResult<ISettingsPerFamily> settingsPerFamilyBeanCacheResult = dac.getSettingsPerFamily(cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope());

        // Reads the extended family list's current value at call time, so the flag reflects
        // whatever that result holds when refreshData runs.
        canInviteFromCircles = FamilyUtil.canInviteOtherMembers(extendedFamilyListCacheResult.getCurrent(), MultiFamilyManager.get().getFamilyScope());

        // On later calls these checks skip the freshly returned CacheResult objects and keep the
        // LiveData created on the first call.
        if (mCreditListLiveData == null) {
            mCreditListLiveData = mCreditListCacheResult.asLiveData();
        }

        if (mLoggedAccounLiveData == null) {
            mLoggedAccounLiveData = cacheResultAccountLoggedIn.asLiveData();
        }

        // Turns the family list into the current extended family and passes it through
        // sortFamilyMembersByRightAndName before emitting it, so observers receive one family
        // rather than the list.
        if (extendedFamilyBeanLiveData == null) {
            extendedFamilyBeanLiveData = Transformations.map(extendedFamilyListCacheResult.asLiveData(), (Function1<List<IExtendedFamily>, ExtendedFamilyBean>) familyMemberBeanList -> {
                final ExtendedFamilyBean extendedFamilyBean = FamilyUtil.getCurrentExtendedFamily(familyMemberBeanList);
                FamilyMemberUtil.sortFamilyMembersByRightAndName(extendedFamilyBean);
                return extendedFamilyBean;
            });
        }

        if (settingsPerFamilyBeanLiveData == null) {
            settingsPerFamilyBeanLiveData = settingsPerFamilyBeanCacheResult.asLiveData();
        }

        if (accountStateBeanLiveData == null) {
            accountStateBeanLiveData = accountStateBeanResult.asLiveData();
        }

        if (mLaunchpadLiveData == null) {
            mLaunchpadLiveData = launchpadBeanCacheResult.asLiveData();
        }

        // This must come after mCreditListLiveData and accountStateBeanLiveData are set above,
        // because the mediator subscribes to them; built any earlier, it would be handed null
        // sources.
        if (mAccountStateAndCredits == null) {
            mAccountStateAndCredits = new AccountStateAndCredits(accountStateBeanLiveData, mCreditListLiveData);
        }

        // Likewise depends on the account state, credit and launchpad fields already being
        // assigned above.
        if (mNavigationItemListLiveData == null) {
            mNavigationItemListLiveData = new NavigationItemListLiveData(accountStateBeanLiveData, mCreditListLiveData, mLaunchpadLiveData);
        }

        if (exploreBeanLiveData == null) {
            exploreBeanLiveData = explorePictureCacheResult.asLiveData();
        }
        if (mediaQuotaLiveData == null) {
            mediaQuotaLiveData = mediaQuotaCacheResult.asLiveData();
        }

        // Called last, with the same request and the results already obtained, so the companion
        // can add its own lookups before the single-argument overload calls doIt.
        mainActivityCompanion.onLoadData(cacheRequest, dac, cacheControl, cacheResultAccountLoggedIn, accountStateBeanResult, extendedFamilyListCacheResult);
    }

    public AccountStateAndCredits getmAccountStateAndCredits() {
        return mAccountStateAndCredits;
    }

    /**
     * Holds the value computed by the most recent refreshData call.
     */
    public boolean getCanInviteFromCircles() {
        return canInviteFromCircles;
    }

    public LiveData<ExtendedFamilyBean> getExtendedFamilyBeanLiveData() {
        return extendedFamilyBeanLiveData;
    }

    public LiveData<AccountStateBean> getAccountStateBeanLiveData() {
        return accountStateBeanLiveData;
    }

    public LiveData<IAccount> getmLoggedAccounLiveData() {
        return mLoggedAccounLiveData;
    }

    public LiveData<ExploreBean> getExploreBeanLiveData() {
        return exploreBeanLiveData;
    }

    public LiveData<MediaQuota>  getMediaQuotaLiveData() {
        return mediaQuotaLiveData;
    }

    public LiveData<LaunchpadBean> getmLaunchpadLiveData() {
        return mLaunchpadLiveData;
    }

    public LiveData<List<ICredit>> getCreditListLiveData() {
        return mCreditListLiveData;
    }

    public LiveData<ISettingsPerFamily> getSettingsPerFamilyLiveData() {
        return settingsPerFamilyBeanLiveData;
    }

    public NavigationItemListLiveData getNavigationItemListLiveData() {
        return mNavigationItemListLiveData;
    }

    /**
     * Builds the tile's display model first, then chooses label, icon and target by type. Plain
     * types open a fixed activity class. The other types supply a ClassicRunnable whose run first
     * calls the base run with a null class and then launches the screen itself. type must be
     * non-null; compute skips tiles without a type before calling here, and a type with no case
     * throws FizRuntimeException.
     */
    private static NavigationItem generateNavigationItem(final DashboardTileBean tile, final LaunchpadBean launchpadBean, final AccountStateBean accountStateBean, final @NonNull List<ICredit> creditList) {
        final NavigationItem.Type type =  NavigationItem.getTypeFromSectionEnum(tile.getType());
        DashBoardAdapter.ViewHolderModel model = DashboardViewModel.generateModel(tile, launchpadBean, accountStateBean, creditList);

        switch (type) {
            case ACTIVITY:
                return new NavigationItem(NavigationItem.Type.ACTIVITY, R.string.navigation_activities, R.drawable.ic_dashboard_activity, WallActivity.class, false, false, model);
            case CATEGORY_LIST:
                return new NavigationItem(NavigationItem.Type.CATEGORY_LIST, R.string.navigation_tasks, R.drawable.ic_dashboard_list, CategoryListActivity.class, false, false, model);
            case CALENDAR:
                return new NavigationItem(NavigationItem.Type.CALENDAR, R.string.navigation_calendar, R.drawable.ic_dashboard_calendar, EventBrowseActivity.class, false, false, model);
            case MESSAGES:
                return new NavigationItem(NavigationItem.Type.MESSAGES, R.string.message_message_list_title, R.drawable.ic_dashboard_chat, ThreadListActivity.class, false, false, model);
            case LOCATION_MAP:
                return new NavigationItem(NavigationItem.Type.LOCATION_MAP, R.string.navigation_familymap, R.drawable.ic_dashboard_location, LocationMapActivity.class, false, false, model);
            case FAMILY_PROFILE:
                return new NavigationItem(NavigationItem.Type.FAMILY_PROFILE, R.string.family_detail_title, R.drawable.ic_dashboard_family, FamilyProfileActivity.class, false, false, model);
            case ALBUM_LIST:
                return new NavigationItem(NavigationItem.Type.ALBUM_LIST, R.string.navigation_gallery, R.drawable.ic_dashboard_gallery, AlbumListActivity.class, false, false, model);
            case MEAL_PLANNER:
                // The flag is read when the item is built, so a later click acts on the premium
                // state from the last compute. A null flag makes the click do nothing beyond the
                // base run, KO_PREMIUM shows the premium suggestion, and any other value opens the
                // meal planner. The host activity must be a BaseActivity for the cast.
                final PremiumRightFlagEnum mealPlannerRightFlag = accountStateBean.getPremium().getMealPlannerFlag();
                return new NavigationItem(NavigationItem.Type.MEAL_PLANNER, R.string.mealplanner_title, R.drawable.ic_dashboard_mealplanner, new NavigationItem.ClassicRunnable() {
                    @Override
                    public void run(NavigationItem item, Class activityClass, Activity activity) {
                        super.run(item, null, activity);
                        if (mealPlannerRightFlag == null) {
                            return;
                        }
                        switch (mealPlannerRightFlag) {
                            case KO_PREMIUM:
                                // premium right not active, launch popup to explain it
                                ((BaseActivity) activity).suggestPremium(Features.Feature.MEAL_PLANNER);
                                break;
                            default:
                                activity.startActivity(new Intent(activity, MealPlannerActivity.class));
                        }
                    }
                }, false, model);
            // Timetable, budget, filer and birthday-tracker clicks cast the host to
            // DashboardActivity, so these items can only be run from that activity.
            case TIMETABLE:
                return new NavigationItem(NavigationItem.Type.TIMETABLE, R.string.timetable_title, R.drawable.ic_dashboard_timetable, new NavigationItem.ClassicRunnable() {
                    @Override
                    public void run(NavigationItem item, Class activityClass, Activity activity) {
                        super.run(item, null, activity);
                        ((DashboardActivity) activity).launchTimetable();
                    }
                }, false, model);
            case BUDGET:
                return new NavigationItem(NavigationItem.Type.BUDGET, R.string.launchpad_tile_budget_title, R.drawable.ic_dashboard_budget, new NavigationItem.ClassicRunnable() {
                    @Override
                    public void run(NavigationItem item, Class activityClass, Activity activity) {
                        super.run(item, null, activity);
                        ((DashboardActivity) activity).launchBudget();
                    }
                }, false, model);
            case RECIPE_BOX:
                // Same rule as the meal planner: the flag is captured at build time, null does
                // nothing, KO_PREMIUM suggests premium, and any other value opens MealBoxActivity.
                final PremiumRightFlagEnum recipeBoxRightFlag = accountStateBean.getPremium().getRecipeBoxFlag();
                return new NavigationItem(NavigationItem.Type.RECIPE_BOX, R.string.mealbox, R.drawable.ic_dashboard_recipes, new NavigationItem.ClassicRunnable() {
                    @Override
                    public void run(NavigationItem item, Class activityClass, Activity activity) {
                        super.run(item, null, activity);
                        if (recipeBoxRightFlag == null) {
                            return;
                        }
                        switch (recipeBoxRightFlag) {
                            case KO_PREMIUM:
                                // premium right not active, launch popup to explain it
                                ((BaseActivity) activity).suggestPremium(Features.Feature.RECIPE_BOX);
                                break;
                            default:
                                activity.startActivity(new Intent(activity, MealBoxActivity.class));
                        }
                    }
                }, false, model);
            case PREMIUM:
            {
                List<CreditPaymentTypeEnum> creditPaymentTypeEnumList =
                        creditList.stream().map(ICredit::getPaymentType).collect(Collectors.toList());
                creditPaymentTypeEnumList.toString();
                // For isFWPremiumPopup accounts, the first Play Store credit whose detail is
                // IN_GRACE gives a tile that opens PremiumInfoActivity in PREMIUM_IN_GRACE mode.
                // Play Store credits need a non-null status detail, since equals is called on it.
                if (accountStateBean.getPremium().isFWPremiumPopup()) {
                    for (ICredit credit : creditList) {
                        if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE
                                && credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.IN_GRACE)){
                            return new NavigationItem(NavigationItem.Type.PREMIUM, R.string.navigation_premium, R.drawable.ic_dashboard_premium, new NavigationItem.ClassicRunnable() {
                                @Override
                                public void run(NavigationItem item, Class activityClass, Activity activity) {
                                    super.run(item, null, activity);
                                    Intent premActivity = new Intent(activity, PremiumInfoActivity.class);
                                    premActivity.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.PREMIUM_IN_GRACE);
                                    activity.startActivity(premActivity);
                                }
                            }, false, model);
                        }
                    }

                    // Reached when no Play Store credit is in grace. Both seen flags in AppPrefs
                    // are reset to false as a side effect of building the item, which happens on
                    // every compute that builds this tile. The tile then opens PremiumInfoActivity
                    // with ALREADY_PREMIUM in its bundle.
                    Bundle bundle = new Bundle();

                    AppPrefs.get(DralaDexApplication.getApplication()).putHasSeenOnHoldPremium(false);
                    AppPrefs.get(DralaDexApplication.getApplication()).putHasSeenInGracePremium(false);
                    bundle.putSerializable(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.ALREADY_PREMIUM);

                    return new NavigationItem(NavigationItem.Type.PREMIUM, R.string.navigation_premium, R.drawable.ic_dashboard_premium, PremiumInfoActivity.class, false, false, model, bundle);
                } else {
                    // For accounts without the popup flag, the first Play Store credit that is
                    // ON_HOLD gives a tile opening PremiumInfoActivity in PREMIUM_ON_HOLD mode. If
                    // there is none, the tile opens PremiumSuggestSinglePageActivity.
                    for (ICredit credit : creditList) {
                        if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE
                                && credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.ON_HOLD)) {
                            return new NavigationItem(NavigationItem.Type.PREMIUM, R.string.navigation_premium, R.drawable.ic_dashboard_premium, new NavigationItem.ClassicRunnable() {
                                @Override
                                public void run(NavigationItem item, Class activityClass, Activity activity) {
                                    super.run(item, null, activity);
                                    Intent premActivity = new Intent(activity, PremiumInfoActivity.class);
                                    premActivity.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.PREMIUM_ON_HOLD);
                                    activity.startActivity(premActivity);
                                }
                            }, false, model);
                        }
                    }

                    return new NavigationItem(NavigationItem.Type.PREMIUM, R.string.navigation_premium, R.drawable.ic_dashboard_premium, PremiumSuggestSinglePageActivity.class, false, false, model);
                }

            }
            case CONTACT_LIST:
                return new NavigationItem(NavigationItem.Type.CONTACT_LIST, R.string.navigation_contacts, R.drawable.ic_dashboard_contact, ContactListActivity.class, false, false, model);
            case FILER:
                return new NavigationItem(NavigationItem.Type.FILER, R.string.launchpad_tile_files_title, R.drawable.ic_dashboard_files, new NavigationItem.ClassicRunnable() {
                    @Override
                    public void run(NavigationItem item, Class activityClass, Activity activity) {
                        super.run(item, null, activity);
                        ((DashboardActivity) activity).launchFiler();
                    }
                }, false, model);
            case BDAY_TRACKER:
                return new NavigationItem(NavigationItem.Type.BDAY_TRACKER, R.string.launchpad_tile_special_days_title, R.drawable.ic_launchpad_special_days, new NavigationItem.ClassicRunnable() {
                    @Override
                    public void run(NavigationItem item, Class activityClass, Activity activity) {
                        super.run(item, null, activity);
                        ((DashboardActivity) activity).launchBirthdayTracker();
                    }
                }, false, model);
            // Reached by any type that has no case above, so adding a NavigationItem.Type needs a
            // case both here and in generateModel.
            default:
                throw new FizRuntimeException("navigation item type " + type + " not implemented, please code");
        }
    }

    /**
     * Fills the tile's ViewHolderModel with its new flag and subtitles from the launchpad
     * counters. Throughout, a count of -1 goes with a plain string resource and a real count with
     * a plurals resource. A null type returns a model that carries only the tile.
     */
    private static DashBoardAdapter.ViewHolderModel generateModel(final DashboardTileBean tile, final LaunchpadBean launchpadBean, AccountStateBean accountStateBean, final @NonNull List<ICredit> creditList) {
        final NavigationItem.Type type =  NavigationItem.getTypeFromSectionEnum(tile.getType());
        final DashBoardAdapter.ViewHolderModel model = new DashBoardAdapter.ViewHolderModel();
        model.setTile(tile);
        if (type == null ) {
            return model;
        }
        switch (type) {
            case ACTIVITY:
                // This tile gets no subtitle resource, only a count of -1.
                model.setSubtitle1Count(-1);
                break;
            case CATEGORY_LIST:
                model.setNew(launchpadBean.isListSectionNew());
                model.setSubtitle1(R.plurals.dashboard_item_listcategories);
                model.setSubtitle1Count(launchpadBean.getListCount());
                break;
            // Falls back from the day count to the week count, then the month count, using the
            // plural for the first period that is non-zero. For example, day 0 and week 3 give
            // dashboard_item_calendarweek with 3; all three zero give the default string with -1.
            case CALENDAR: {
                model.setNew(launchpadBean.isEventSectionNew());
                int count;
                int nameId;
                count = launchpadBean.getEventDayCount();
                nameId = R.plurals.dashboard_item_calendarday;
                if (count == 0) {
                    count = launchpadBean.getEventWeekCount();
                    nameId = R.plurals.dashboard_item_calendarweek;
                }
                if (count == 0) {
                    count = launchpadBean.getEventMonthCount();
                    nameId = R.plurals.dashboard_item_calendarmonth;
                }

                if (count == 0) {
                    nameId = R.string.dashboard_item_calendar_default;
                }
                model.setSubtitle1(nameId);
                model.setSubtitle1Count(count != 0 ? count : -1);
                // The text icon shows today's day of the month from the device clock, for example
                // "14" on the 14th.
                final Calendar today = Calendar.getInstance();
                model.setTxtIcon(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
                break;
            }
            case MESSAGES: {
                int messageUnreadCount = launchpadBean.getMessageUnreadCount();
                // The tile is marked new exactly when there are unread messages; zero unread
                // switches to the plain default string with -1.
                model.setNew(messageUnreadCount > 0);
                int nameId = R.plurals.dashboard_item_message;
                if(messageUnreadCount == 0){
                    nameId = R.string.dashboard_item_message_default;
                }
                model.setSubtitle1(nameId);
                model.setSubtitle1Count(messageUnreadCount == 0 ? -1 : messageUnreadCount);
                break;
            }
            case LOCATION_MAP:
                model.setNew(launchpadBean.isMapSectionNew());
                model.setSubtitle1(R.plurals.dashboard_item_map);
                model.setSubtitle1Count(launchpadBean.getPlaceCount());
                break;
            case FAMILY_PROFILE:
                model.setNew(launchpadBean.isFamilySectionNew());
                model.setSubtitle1(R.plurals.dashboard_item_members);
                model.setSubtitle1Count(launchpadBean.getFamilyMemberCount());
                break;
            case ALBUM_LIST:
                model.setNew(launchpadBean.isGallerySectionNew());
                int photoCount = launchpadBean.getPictureCount();
                int videoCount = launchpadBean.getVideoCount();
                // The default string appears only when both counts are zero. With 5 photos and 0
                // videos, both plural subtitles are still set, the second one with a count of 0.
                if (photoCount == 0 && videoCount == 0) {
                    model.setSubtitle1(R.string.dashboard_item_gallery_default);
                    model.setSubtitle1Count(-1);
                } else {
                    model.setSubtitle1(R.plurals.dashboard_item_photo);
                    model.setSubtitle2(R.plurals.dashboard_item_videos);
                    model.setSubtitle1Count(photoCount);
                    model.setSubtitle2Count(videoCount);
                }
                break;
            case MEAL_PLANNER: {
                model.setNew(launchpadBean.isMealSectionNew());
                int count;
                int nameId;
                // Same fallback as the calendar but with no month step. Day 0 and week 2 give
                // dashboard_item_mealweek with 2; both zero give dashboard_no_meal with -1.
                count = launchpadBean.getMealDayCount();
                nameId = R.plurals.dashboard_item_mealday;
                if (count == 0) {
                    count = launchpadBean.getMealWeekCount();
                    nameId = R.plurals.dashboard_item_mealweek;
                }
                if (count == 0) {
                    nameId = R.string.dashboard_no_meal;
                }
                model.setSubtitle1(nameId);
                model.setSubtitle1Count(count != 0 ? count : -1);
                break;
            }
            // Recipe box, timetable and contacts follow one pattern: a positive count uses the
            // plural with that count, and zero uses the plain string with -1.
            case RECIPE_BOX: {
                model.setNew(launchpadBean.isRecipeSectionNew());
                int count = launchpadBean.getRecipeCount();
                int nameId = R.plurals.dashboard_item_recipenumber;
                if (count == 0) {
                    nameId = R.string.dashboard_no_recipe;
                }
                model.setSubtitle1(nameId);
                model.setSubtitle1Count(count != 0 ? count : -1);
                break;
            }
            case TIMETABLE: {
                model.setNew(launchpadBean.isTimetableSectionNew());
                int count = launchpadBean.getTimetableCount();
                int nameId = R.plurals.dashboard_item_timetable;
                if (count == 0) {
                    nameId = R.string.dashboard_no_timetable;
                }
                model.setSubtitle1(nameId);
                model.setSubtitle1Count(count != 0 ? count : -1);
                break;
            }case BUDGET:
                model.setSubtitle1text(DralaDexApplication.getApplication().getResources().getString(R.string.launchpad_tile_budget_baseline));
            break;
            case PREMIUM:
            {
               // Without isFWPremiumPopup, the tile gets the premium background, white text and
               // the not-premium subtitle. The first Play Store credit that is ON_HOLD switches it
               // to the issue background, the on-hold subtitle and the on-hold icon, and the loop
               // stops there.
               if (!accountStateBean.getPremium().isFWPremiumPopup()) {
                    model.setSubtitle1(R.string.dashboard_not_premium_subtitle);
                    model.setSubtitle1Count(-1);

                    model.setBackground(R.drawable.dashboard_tile_background_premium);
                    model.setTitleColor(R.color.common_white);
                    model.setSubTitleColor(R.color.common_white);

                    for (ICredit credit : creditList) {
                        if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE
                                && credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.ON_HOLD)) {
                            model.setBackground(R.drawable.dashboard_tile_background_premium_issue);
                            model.setSubtitle1(R.string.premium_onhold_tile_subtitle);
                            model.setIcon(R.drawable.ic_dashboard_premium_onhold);
                            break;
                        }
                    }
                } else {
                    // For isFWPremiumPopup accounts, the first Play Store credit that is CANCELLED
                    // or IN_GRACE adds a subtitle text with the day count until its end date,
                    // along with the issue background and the in-grace icon.
                    model.setBackground(R.drawable.dashboard_tile_background_premium);
                    model.setTitleColor(R.color.common_white);
                    model.setSubTitleColor(R.color.common_white);
                    model.setSubtitle1(R.string.dashboard_premium_subtitle);
                    model.setSubtitle1Count(-1);

                    for (ICredit credit : creditList) {
                        if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE
                        && (credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.CANCELLED)
                                || credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.IN_GRACE))) {

                            // Both instants become local dates in the system zone before counting,
                            // so the time of day is ignored. Now on the 10th with an end date on
                            // the 13th gives 3, an end date today gives 0, and a past end date
                            // gives a negative count. getEndDate must be non-null.
                            final LocalDate d1 = new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                            final LocalDate d2 = credit.getEndDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                            final int days = (int) ChronoUnit.DAYS.between(d1, d2);

                            model.setBackground(R.drawable.dashboard_tile_background_premium_issue);
                            // Passes the restore plural, the separate _today string and the day
                            // count to StringUtil.getQuantityStringZero.
                            model.setSubtitle1text(StringUtil.getQuantityStringZero(
                                    DralaDexApplication.getApplication().getResources(),
                                    R.plurals.dashboard_item_premium_restore,
                                    R.string.dashboard_item_premium_restore_today,
                                    days));
                            model.setIcon(R.drawable.ic_dashboard_premium_ingrace);
                            break;
                        }
                    }
                }
                break;
            }
            case CONTACT_LIST: {
                model.setNew(launchpadBean.isContactSectionNew());
                int count = launchpadBean.getContactCount();
                int nameId = R.plurals.dashboard_item_contacts;
                if (count == 0) {
                    nameId = R.string.dashboard_item_contacts_default;
                }
                model.setSubtitle1(nameId);
                model.setSubtitle1Count(count != 0 ? count : -1);
                break;
            }
            case FILER: {
                // The default subtitle stays when there are no files, even if folders exist.
                // Otherwise it is replaced by the folder plural and the file plural joined with a
                // space, for example from 2 folders and 5 files.
                final int nbFiles = launchpadBean.getFileCount();
                final int nbFolders = launchpadBean.getFolderCount();
                model.setNew(launchpadBean.isFilerSectionNew());
                model.setSubtitle1text(DralaDexApplication.getApplication().getString(R.string.launchpad_tile_files_subtitle));
                if (nbFiles != 0) {
                    final String sfolder = DralaDexApplication.getApplication().getResources().getQuantityString(R.plurals.launchpad_tile_files_subtitle_item_nb_folders, nbFolders, nbFolders);
                    final String sfile = DralaDexApplication.getApplication().getResources().getQuantityString(R.plurals.launchpad_tile_files_subtitle_item_nb_files, nbFiles, nbFiles);
                    model.setSubtitle1text(sfolder + " " + sfile);
                }
                break;
            }
            case BDAY_TRACKER:
                model.setSubtitle1text(DralaDexApplication.getApplication().getString(R.string.launchpad_tile_special_days_subtitle));
                model.setNew(launchpadBean.isSpecialDaysSectionNew());
                // A three-day count above one shows the multiple string with that count, and
                // exactly one shows the upcoming string with the event's name. A three-day count
                // of zero with some upcoming events shows the planned plural (0 and 4 gives the
                // plural for 4). Anything else, including a negative three-day count, keeps the
                // default subtitle.
                if (launchpadBean.getSpecialDaysEventUpcoming3Days() > 1) {
                    model.setSubtitle1text(DralaDexApplication.getApplication().getString(R.string.launchpad_tile_special_days_multiple, launchpadBean.getSpecialDaysEventUpcoming3Days()));
                } else if (launchpadBean.getSpecialDaysEventUpcoming3Days() == 1) {
                    model.setSubtitle1text(DralaDexApplication.getApplication().getString(R.string.launchpad_tile_special_days_upcoming, launchpadBean.getSpecialDaysUpcomingEventName()));
                } else if (launchpadBean.getSpecialDaysEventUpcoming3Days() == 0 && launchpadBean.getSpecialDaysEventUpcoming() != 0) {
                    model.setSubtitle1text(DralaDexApplication.getApplication().getResources().getQuantityString(R.plurals.launchpad_tile_special_days_planned, launchpadBean.getSpecialDaysEventUpcoming(), launchpadBean.getSpecialDaysEventUpcoming()));

                } else {
                    model.setSubtitle1text(DralaDexApplication.getApplication().getString(R.string.launchpad_tile_special_days_subtitle));
                }
                break;
            default:
                throw new FizRuntimeException("unknown tile type model:" + type + " please implement the missing model");
        }
        return model;
    }

    /**
     * Emits a pair of account state and credit list. It starts with (null, null), so observers get
     * a value before either source reports.
     */
    public static class AccountStateAndCredits extends MediatorLiveData<Pair<AccountStateBean, List<ICredit>>> {
        private AccountStateBean accountStateBean;
        private List<ICredit> creditList;
        public AccountStateAndCredits(
                LiveData<AccountStateBean> accountStateBeanLiveData,
                LiveData<List<ICredit>> creditListLiveData
        ){
            setValue(Pair.create(null,null));
            // Inside each callback the parameter shadows its field. The pair takes the incoming
            // value for the source that changed, even when that value is null, and the last stored
            // non-null value for the other side. For example, with credits stored and account
            // state arriving as null, the pair is (null, storedCredits) while the field keeps the
            // earlier account state.
            addSource(accountStateBeanLiveData,  accountStateBean -> {
                if (accountStateBean != null) {
                    this.accountStateBean = accountStateBean;
                }
                setValue(Pair.create(accountStateBean,creditList));
            });
            addSource(creditListLiveData,  creditList -> {
                if (creditList != null) {
                    this.creditList =  creditList;
                }
                setValue(Pair.create(accountStateBean,creditList));
            });
        }
    }

    /**
     * Keeps the latest account state, credits and launchpad from three cache sources and rebuilds
     * the navigation list in compute. The value stays null until a list is produced.
     */
    public static class NavigationItemListLiveData extends CacheResultMediatorLiveDataImpl<List<NavigationItem>> {

        private AccountStateBean accountStateBean;
        private List<ICredit> creditList;
        private LaunchpadBean launchpadBean;

        public NavigationItemListLiveData(
                CacheResultLiveData<AccountStateBean> accountStateBeanLiveData,
                CacheResultLiveData<List<ICredit>> credListLiveData,
                CacheResultLiveData<LaunchpadBean> launchpadBeanLiveData
        ){
            setValue(null);
            addImmediateSource(accountStateBeanLiveData, accountStateBean -> this.accountStateBean = accountStateBean);

            addImmediateSource(credListLiveData, creditList -> this.creditList = creditList);

            addImmediateSource(launchpadBeanLiveData, launchpadBean -> this.launchpadBean = launchpadBean);
            registerKeys();

        }

        /**
         * Produces nothing until all three inputs are non-null, so a list is never built from
         * partial data. The result then follows the iteration order of the launchpad tile
         * collection.
         */
        @Override
        public void compute() {
            if (accountStateBean == null || creditList == null || launchpadBean == null) {
                return ;
            }
            List<NavigationItem> result = new ArrayList<>();
            Collection<DashboardTileBean> tiles = launchpadBean.getTiles();

            // only the first active credit is taken into account
            boolean creditValidation = false;
            for (ICredit credit : creditList) {
                if (credit.getCreditStatus() == CreditStatusEnum.ACTIVE) {
                    // Only the first ACTIVE credit decides creditValidation: it is true unless
                    // that credit is a Play Store credit that is CANCELLED, ON_HOLD or IN_GRACE.
                    // With no ACTIVE credit, it stays false.
                    creditValidation = !(credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE
                            && (credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.CANCELLED)
                            || credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.ON_HOLD)
                            || credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.IN_GRACE)));
                    break;
                }
            }

            boolean premium = false;
            final PremiumRightBean premiumBean = accountStateBean.getPremium();
            // Either premium source counts: the popup flag or the DTelecom flag.
            if (premiumBean.isFWPremiumPopup() || premiumBean.getIsDTelecomPremium()) {
                premium = true;
            }

            for (DashboardTileBean block : tiles) {
                NavigationItem.Type type =  NavigationItem.getTypeFromSectionEnum(block.getType());
                if (type != null)  {
                    // Tiles whose type maps to null are skipped. The premium tile is left out only
                    // when the account is premium and creditValidation holds. For example, an
                    // isFWPremiumPopup account whose active Play Store credit is IN_GRACE keeps
                    // the tile, and generateModel gives it the issue background and day count.
                    if ((type == NavigationItem.Type.PREMIUM && creditValidation && premium) == false) {
                        result.add(generateNavigationItem(block,launchpadBean ,accountStateBean, creditList));
                    }
                }
            }
            setOrPostValue(result);
        }
    }
}
