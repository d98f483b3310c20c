/*
 * Runs the home dashboard for the current family scope: a header with the family name and the
 * logged member's avatar, an auto-advancing pager of smart cards, a grid of tiles that can be
 * dragged into a new order in edit mode, and an explore panel switched from a bottom menu. Data
 * comes from a DashboardViewModel keyed by family scope; subscribeUI drops the observers of the
 * previous subscription and attaches new ones, and it runs again on resume and after another
 * family is picked. Account state and credits set the premium right flags that gate feature
 * launches, and they also trigger storage-quota sheets, subscription dialogs and
 * location-permission prompts. A main-thread Handler advances the cards every few seconds and is
 * stopped on pause, on focus loss and on touch, while a second Handler leaves edit mode after a
 * timeout. A three-page walkthrough can highlight the cards, tiles and header on first use.
 */
package com.draladex.app.dashboard;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.GenericTransitionOptions;
import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.analytics.NavigationScreens;
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.app.bdaytracker.BirthdayTrackerActivity;
import com.draladex.app.budget.BudgetActivity;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.DataLoader;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.app.dashboard.dialogs.PremiumErrorDialog;
import com.draladex.app.dashboard.dialogs.PremiumRecoveredDialog;
import com.draladex.app.dashboard.explore.ExploreFragment;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.pick.FamilyListCallbacks;
import com.draladex.app.family.pick.FamilyPickCallbacks;
import com.draladex.app.family.pick.FamilyPickHelper;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.filer.FilerActivity;
import com.draladex.app.main.MainActivityCompanion;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.PremiumFizFactory;
import com.draladex.app.premium.PremiumFizInterface;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.app.settings.SettingsActivity;
import com.draladex.app.timetables.TimeTableActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.ActivityExtensionsKt;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.draladex.view.extensions.ActivityKt;
import com.draladex.view.extensions.ViewKt;
import com.draladex.view.extensions.ViewPagerKt;
import com.draladex.widget.AvatarView;
import com.draladex.widget.Button;
import com.draladex.widget.IconView;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Serves as the listener for alert dialogs, for the dashboard adapter and fragments, for the
 * family list fragment and for the family picker; most family-picker callbacks are passed straight
 * to the FamilyPickHelper added in onInitFragments.
 */
public class DashboardActivity extends DataActivity implements AlertDialogListener, DashBoardCallbacks, FamilyListCallbacks, FamilyPickCallbacks {

    final static public int DIALOG_COVER = 0;
    /**
     * Request codes handed to askPermissionAndroid from the cover dialog;
     * onRequestPermissionsResult matches them and starts takePhoto or pickPhoto only if storage
     * permission is then granted.
     */
    final private static int REQUEST_PERMISSION_TAKEPHOTO = 1000;
    final private static int REQUEST_PERMISSION_PICKHOTO = 1001;
    /**
     * Shared by the location rationale dialogs in subscribeUI and by onRequestPermissionsResult,
     * which uses it to go on and ask for background location.
     */
    private static final int REQUEST_LOCATION_FROM_DASHBOARD = 456;
    /**
     * Boolean intent extra; when true, onInitViews opens the explore panel instead of home,
     * without tracking the screen.
     */
    public static final String REQUEST_EXPLORE_FRAGMENT = "OPEN_EXPLORE";
    /**
     * Passed to FamilyProfileActivity.launchInvite from the welcome bottom sheet.
     */
    public static final int REQUEST_INVITE_MEMBER = 1;
    /**
     * Intent extras read by launchTutorials; whichever sets startedWalkthrough first wins, and the
     * welcome sheet is checked first, so with both set only the sheet appears.
     */
    public static final String EXTRA_DISPLAY_TUTORIAL = "DASHBOARD_EXTRA_DISPLAY_TUTORIAL";
    public static final String EXTRA_DISPLAY_WELCOME_BOTTOMSHEET = "EXTRA_DISPLAY_WELCOME_BOTTOMSHEET";
    /**
     * Used for MemberDetailActivity; a RESULT_OK coming back with this code sends a reload
     * broadcast.
     */
    private static final int REQUEST_PROFILE_UPDATE = 2;
    /**
     * Dialog tag for the message shown to read-only users in onNewThreadClicked.
     */
    public static final int UNAUTHORIZED_ACTIONS = 5;

    private static final int REQUEST_PERMISSION_NOTIFICATION = 1005;
    /**
     * Built with the activity and given lifecycle calls from onInit, onDestroy, onDataLoaded and
     * onActivityResult; the same instance is handed to each DashboardViewModel the factory
     * creates.
     */
    private final MainActivityCompanion mainActivityCompanion = new MainActivityCompanion(this);
    /**
     * Right flags stay null until the account-state-and-credits observer first fills them; the
     * launch methods return without doing anything while their flag is null and suggest premium
     * when it is KO_PREMIUM.
     */
    PremiumRightFlagEnum mealPlannerRightFlag = null;
    PremiumRightFlagEnum recipeBoxRightFlag = null;
    PremiumRightFlagEnum timetableRightFlag = null;
    PremiumRightFlagEnum budgetRightFlag = null;
    PremiumRightFlagEnum filerRightFlag = null;
    PremiumRightFlagEnum specialDaysRightFlag = null;
    /**
     * Boxed on purpose: null means the premium state is not known yet, and the storage-quota check
     * is skipped until it is set to true or false.
     */
    Boolean isPremium;
    private DashBoardAdapter adapter;
    private NestedScrollView nsv;
    private RecyclerView recyclerView;
    private TutorialViewer tutorialViewer;
    /**
     * Set by takePhoto and pickPhoto so that the onResume which follows the picker does not call
     * subscribeUI again; onResume resets it to false every time.
     */
    private boolean lockLaunchpad;
    private RelativeLayout mConMemberLayout;
    private View bottomLayout;
    private DashboardViewModel dashboardViewModel;
    private String dashboardViewModelScope; // the family scope dashboardViewModel was got for
    private LiveData<ExtendedFamilyBean> familyLiveData;
    private MediaPicker mCoverMediaPicker;
    /**
     * True from the moment a cover is picked until the upload callback reports a result or an
     * exception.
     */
    public volatile boolean mUploadingCover;
    private LiveData<LaunchpadBean> dashboardBean;
    /**
     * Delay in milliseconds between automatic moves to the next smart card, also used to restart
     * the loop after focus or data changes.
     */
    private final int TIMER_BETWEEN_SMARTCARDS = 3500;
    /**
     * Created on the thread that builds the activity, so posts run on the main looper;
     * rMoveSmartActivities reposts itself here to form the auto-advance loop.
     */
    Handler moveSmartActivities = new Handler();
    Runnable rMoveSmartActivities = new Runnable() {
        @Override
        public void run() {
            // While paused the loop simply ends, since nothing is reposted; onWindowFocusChanged
            // and the launchpad observer start it again.
            if (isPaused()) {
                return;
            }
            ViewPager2 vp2 = findViewById(R.id.card_viewpager);
            int curitem = vp2.getCurrentItem();
            // Next index wraps to the first page after the last one: with 5 pages (0 to 4), page 4
            // moves to 0 and page 1 moves to 2.
            int nextItem = curitem >= vp2.getAdapter().getItemCount() - 1 ? 0 : curitem + 1;
            ViewPagerKt.setCurrentItem(vp2, nextItem, 1000);
            // Clears any pending post before rescheduling so that only one copy of this runnable
            // is ever queued.
            moveSmartActivities.removeCallbacksAndMessages(null);
            // With a single page there is nothing to rotate, so the loop stops after this move.
            if (vp2.getAdapter().getItemCount() > 1)
                moveSmartActivities.postDelayed(this, TIMER_BETWEEN_SMARTCARDS);
        }
    };
    private DashboardViewModel.NavigationItemListLiveData navigationItemListLiveData;
    /**
     * Static, so its value is shared by every instance of the activity; onCreate fills it from
     * saved state before calling super.onCreate, and the launchpad observer consumes it once.
     */
    static public int currentActivityCard = -1;
    /**
     * Holds the screen-seen keys already reported by this activity instance; add returns false for
     * a duplicate, so each key triggers at most one hasseen call per instance.
     */
    private final Set<String> screenSeenApiCalled = new ConcurrentSkipListSet<>();
    private final PremiumFizInterface mPremiumFizInterface = PremiumFizFactory.get();


    /**
     * Regaining focus restarts the card loop from a full delay; losing focus, for example under a
     * dialog, stops it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            moveSmartActivities.removeCallbacksAndMessages(null);
            moveSmartActivities.postDelayed(rMoveSmartActivities, TIMER_BETWEEN_SMARTCARDS);
        } else {
            moveSmartActivities.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade transition is set before super.onCreate so it applies to this activity's entry.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if (savedInstanceState != null) {
            currentActivityCard = savedInstanceState.getInt("currentSmartCardCover", -1);

        }
        super.onCreate(savedInstanceState);


    }

    /**
     * SettingsActivity is launched from the member header through this launcher; when it returns
     * RESULT_OK with the editmode extra set, the dashboard enters tile edit mode and logs that
     * edit mode came from settings.
     */
    ActivityResultLauncher<Intent> resultSettings = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                boolean fromSetting = result.getData().getBooleanExtra("editmode", false);
                if (fromSetting) {
                    changeEditMode(true);
                    AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.EXPLORE, DralaDexEvent.Action.EDIT_MODE, "SETTINGS", 1, false));

                }
            }
        }
    });


    /**
     * exploreMenuHidden keeps the MotionLayout transitions to real changes of state, so scroll
     * callbacks that repeat the same request do nothing; hiding runs show to hideonScroll, showing
     * runs the reverse.
     */
    @Override
    public void showHideMenu(boolean showhide) {

        if (!showhide && !exploreMenuHidden) {
            exploreMenuHidden = true;
            ((MotionLayout) findViewById(R.id.motionLayout)).setTransition(R.id.show, R.id.hideonScroll);
            ((MotionLayout) findViewById(R.id.motionLayout)).transitionToEnd();

        } else if (showhide && exploreMenuHidden) {
            exploreMenuHidden = false;
            ((MotionLayout) findViewById(R.id.motionLayout)).setTransition(R.id.hideonScroll, R.id.show);
            ((MotionLayout) findViewById(R.id.motionLayout)).transitionToEnd();
        }
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The layout must be set here before any findViewById call in the rest of this method.
        setContentView(R.layout.activity_dashboard);
        findViewById(R.id.buttonEndEditMode).setOnClickListener(v -> changeEditMode(false));


        View mainScroll = findViewById(R.id.nestedScrollview);

        // Only phones hide the bottom menu on scroll: canScrollVertically(-1) is false at the top
        // and canScrollVertically(1) false at the bottom, so the menu shows at either end and
        // hides anywhere in between.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            if (mainScroll instanceof NestedScrollView) {
                nsv = (NestedScrollView) mainScroll;

                nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // show the menu when the scroll view has reached one of its ends
                    showHideMenu(!nsv.canScrollVertically(-1) || !nsv.canScrollVertically(1));
                });
            }
        }

        findViewById(R.id.btnHome).setOnClickListener(v -> switchView(true));
        findViewById(R.id.btnExplore).setOnClickListener(v -> {
            switchView(false);
            AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.EXPLORE, DralaDexEvent.Action.TAP_EXPLORE, DralaDexEvent.Action.TAP_EXPLORE.name(), 0));

            // The first tap on explore after install stores the flag before asking the explore
            // fragment to play its cover or video, so later taps skip it.
            if (!AppPrefs.get(thiz).getHasSeenExploreNewFeature()) {
                AppPrefs.get(thiz).putHasSeenExploreNewFeature(true);
                ExploreFragment ex = (ExploreFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentExplore);
                if (ex != null) {
                    ex.launchCoverOrVideo();
                }
            }

        });

        // Opens the panel chosen by the launching intent with tracking off; onStart tracks the
        // visible screen separately.
        if (getIntent() != null) {
            boolean openExplore = getIntent().getBooleanExtra(REQUEST_EXPLORE_FRAGMENT, false);
            switchView(!openExplore, false);
        }
        // The tutorial viewer and its bottom text panel stay hidden until a walkthrough page shows
        // them.
        tutorialViewer = findViewById(R.id.tutorialViewer);
        tutorialViewer.setNeedsOffsetMoves(true);
        bottomLayout = findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.btnSkip).setOnClickListener(v -> closeWalkthrough());


        // Tapping a smart card stops the auto-advance and, only when the card carries an action,
        // hands it to DashboardCTAHelper with the view model and logged account; the lambda
        // returns null because its interface expects a value.
        coverAdapter = new ActivityCoversAdapter(card -> {
            DashboardViewModel viewModel = getDashboardViewModel(getInitialCacheControl());
            moveSmartActivities.removeCallbacksAndMessages(null);


            if (card != null && card.getAction() != null)
                DashboardCTAHelper.Companion.launchActionForCard(card, this, viewModel, mLoggedAccount);
            return null;
        });

        // A single empty card keeps the pager non-empty until the launchpad data arrives and the
        // observer in subscribeUI swaps in the real list.
        LaunchpadActivityBean lBean = new LaunchpadActivityBean();
        List<LaunchpadActivityBean> items = new ArrayList<>();
        items.add(lBean);
        coverAdapter.setItems(items);
        ViewPager2 viewPager = findViewById(R.id.card_viewpager);

        if (viewPager != null) {
            viewPager.setAdapter(coverAdapter);
            // stop auto-scrolling while the cards are touched
            ((RecyclerView) viewPager.getChildAt(0)).addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
                    // Any touch on the cards stops the auto-advance; in the top half or the left
                    // or right third the outer scroll view is also told not to steal the gesture,
                    // so horizontal swipes reach the pager. With a width of 900 the thirds end at
                    // 300 and 600, so a touch at x 450 in the lower half only stops the timer.
                    // Returning false leaves the event to the pager.
                    float w = rv.getWidth(), middle = w / 3, h = rv.getHeight();
                    if (
                            e.getY() < h / 2 || e.getX() > (w - middle) || e.getX() < middle) {
                        if (nsv != null) {
                            nsv.requestDisallowInterceptTouchEvent(true);
                        }
                        moveSmartActivities.removeCallbacksAndMessages(null);

                    } else {
                        moveSmartActivities.removeCallbacksAndMessages(null);
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
            // -1 is ViewPager2's default offscreen limit constant.
            viewPager.setOffscreenPageLimit(-1);
            // Only one placeholder exists at this point, so no transformer is set here; the
            // launchpad observer installs it once real cards arrive.
            if (coverAdapter.getItems().size() > 1) {
                viewPager.setPageTransformer(new SliderTransformer(-1));
            }

            CircleIndicator circleIndicator = findViewById(R.id.circle_indicator);
            // The indicator follows the pager, and its count is set from the adapter here and from
            // the real card count once data arrives.
            circleIndicator.setWithViewPager2(viewPager, false);
            circleIndicator.setItemCount(coverAdapter.getItems().size());

            circleIndicator.setAnimationMode(CircleIndicator.AnimationMode.SCALE);

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // Each selected page is passed on for display tracking and a possible
                    // screen-seen notification.
                    onSmartCardPosDisplayed(position);
                }
            });

        }


        // Tiles
        recyclerView = findViewById(R.id.recycler);
        // Long-press drag of tiles goes through _ithCallback, which also switches on edit mode.
        ItemTouchHelper iTH = new ItemTouchHelper(_ithCallback);
        iTH.attachToRecyclerView(recyclerView);
        adapter = new DashBoardAdapter(this);
        // Skeletons go in before setAdapter, so the first layout already shows ten placeholder
        // tiles without a separate notify.
        fillTilesSkeletons();
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the tile list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        mConMemberLayout = findViewById(R.id.conMemberSelector);
        findViewById(R.id.conHeaderTitle).setOnClickListener(v -> {
            getFamilyPickHelper().onFamilyNameClick();
        });

        DralaDexBannerAd bannerAd = findViewById(R.id.adView);


        // Binds the view model for the current family scope, built with the initial cache control
        // on first use.
        subscribeUI(getDashboardViewModel(getInitialCacheControl()));
    }

    /**
     * Adds ten references to one empty NONE item straight into the adapter's list without
     * notifying; callers either attach the adapter afterwards or call notifyDataSetChanged, and
     * the tiles observer later diffs the real tiles against these placeholders.
     */
    private void fillTilesSkeletons() {
        List<NavigationItem> skeletons = new ArrayList<>();
        NavigationItem emptyItem = new NavigationItem(NavigationItem.Type.NONE,
                R.string.empty_string,
                R.drawable.transparent,
                null, false,
                null);

        for (int i = 0; i < 10; i++) {
            skeletons.add(emptyItem);
        }
        adapter.getItems().addAll(skeletons);
    }

    /**
     * Tracks a display event for a card with a tagging key, a promo event for keys starting with
     * promotion, and tells the server once that the screen was seen. The position is reduced
     * modulo the list size, so position 7 with 5 cards reads card 2; an empty list makes the
     * modulo throw, which is caught and leaves nothing to track.
     */
    private void onSmartCardPosDisplayed(int position) {
        if (coverAdapter != null) {
            List<LaunchpadActivityBean> items = coverAdapter.getItems();
            if (items != null) {
                LaunchpadActivityBean card = null;
                try {
                    card = items.get(position % items.size());
                } catch (Exception e) {
                }
                if (card != null) {
                    String taggingKey = card.getTaggingKey();
                    if (!StringUtil.isNullOrEmpty(taggingKey)) {
                        AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.SMART_CARD, DralaDexEvent.Action.DISPLAY_ANDROID, taggingKey, 0));
                    }
                    String screenSeenKeyEnum = card.getScreenSeenKeyEnum();
                    if (!StringUtil.isNullOrEmpty(screenSeenKeyEnum)) {
                        // The promo label is the key with its promotion prefix cut off, so
                        // promotionSpring is tracked as Spring.
                        if (screenSeenKeyEnum.startsWith("promotion")) {
                            AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.PROMO_CARD, DralaDexEvent.Action.DISPLAY_ANDROID, screenSeenKeyEnum.substring("promotion".length()), 0));
                        }

                        // hasseen is sent asynchronously only for a key not yet in the set; a
                        // failure is only logged, and the key stays marked so it is not retried by
                        // this instance.
                        if (screenSeenApiCalled.add(screenSeenKeyEnum)) {
                            IApiClientRequest request = ApiClientRequestFactory.newRequest();
                            request.getStub(ILaunchpadApiFutured.class).hasseen(screenSeenKeyEnum, null);
                            try {
                                request.doRequestAsync().onException(e -> Log.e(e, "Error while notifying server"));
                            } catch (FizApiCodecException e) {
                                Log.e(e, "error");
                            }

                        }
                    }
                }
            }

        }
    }

    @Override
    public DashboardViewModel getDashboardViewModel(CacheControl cacheControl) {
        // one view model per family scope. cacheControl only matters when the model is first
        // created; later calls return the cached instance and ignore the argument. onFamilyPicked
        // nulls the field so the next call picks up the new scope; a scope changed elsewhere (a
        // circle made from the switcher) does too, so no model maps another circle's family.
        if (dashboardViewModel == null || !MultiFamilyManager.get().getFamilyScope().equals(dashboardViewModelScope)) {
            dashboardViewModelScope = MultiFamilyManager.get().getFamilyScope();

            // The provider store is keyed by the scope string, so a scope seen before in this
            // activity gets its existing model back even after the field was nulled, and the
            // factory runs only for a key not yet stored.
            dashboardViewModel = new ViewModelProvider(DashboardActivity.this, new ViewModelProvider.Factory() {
                @NonNull
                @Override
                public DashboardViewModel create(@NonNull Class modelClass) {
                    Application application = DashboardActivity.this.getApplication();
                    MainActivityCompanion mainActivityCompanion = DashboardActivity.this.mainActivityCompanion;
                    return new DashboardViewModel(application, DashboardActivity.this, mainActivityCompanion, cacheControl);
                }
            }).get(MultiFamilyManager.get().getFamilyScope(), DashboardViewModel.class);
        }
        return dashboardViewModel;
    }


    /**
     * Clears the seen flag of all three storage alert bands for the current family, so the sheets
     * can appear again once usage climbs back to 80 percent; mFamily has been set by the family
     * observer before this is reached.
     */
    private void resetAllStorageAlerts() {
        StorageQuotaPref.Companion.setAlertSeen(thiz, mFamily.getMetaId(), AlertType.ALERT_80, false);
        StorageQuotaPref.Companion.setAlertSeen(thiz, mFamily.getMetaId(), AlertType.ALERT_90, false);
        StorageQuotaPref.Companion.setAlertSeen(thiz, mFamily.getMetaId(), AlertType.ALERT_100, false);
    }

    private ActivityCoversAdapter coverAdapter;

    /**
     * Filled by the logged-account observer; it can still be null when credits arrive, which is
     * why the owner check falls back to the stored account id.
     */
    private IAccount mLoggedAccount;
    /**
     * Set from the family LiveData and replaced after a cover upload; the cover viewer, the quota
     * reset and the upload all read it.
     */
    private ExtendedFamilyBean mFamily;
    private AccountStateBean mAccountStateBean;
    private DashboardViewModel.AccountStateAndCredits accountStateBeanAndCreditsLiveData;

    /**
     * Assigned in onInitFragments; getFamilyPickHelper looks it up again by tag when the field is
     * null.
     */
    private FamilyPickHelper mFamilyPickHelper;
    /**
     * Kept so that the next subscribeUI can unregister it before registering a new wrap callback
     * on the same pager.
     */
    private ViewPager2.OnPageChangeCallback wrapPageCallback;

    /**
     * Handle potential changes in data
     */
    @SuppressLint("ResourceAsColor")
    private void subscribeUI(DashboardViewModel vm) {

        // Observers from the previous subscription are removed before the new ones attach, so
        // repeated calls from onResume and onFamilyPicked do not leave old families' data driving
        // the views.
        if (dashboardBean != null && dashboardBean.hasActiveObservers()) {
            dashboardBean.removeObservers(thiz);
        }
        if (familyLiveData != null && familyLiveData.hasActiveObservers()) {
            familyLiveData.removeObservers(thiz);
        }
        if (accountStateBeanAndCreditsLiveData != null && accountStateBeanAndCreditsLiveData.hasActiveObservers()) {
            accountStateBeanAndCreditsLiveData.removeObservers(thiz);
        }
        if (navigationItemListLiveData != null && navigationItemListLiveData.hasActiveObservers()) {
            navigationItemListLiveData.removeObservers(thiz);
        }

        // Keep the new LiveData in fields so the next subscribeUI can remove these observers.
        this.navigationItemListLiveData = vm.getNavigationItemListLiveData();
        this.dashboardBean = vm.getmLaunchpadLiveData();


        this.familyLiveData = vm.getExtendedFamilyBeanLiveData();
        // A null family is ignored; otherwise the name is shown and the quota, account and
        // account-state observers are attached for this family.
        familyLiveData.observe(this, familyBean -> {
            if (familyBean == null)
                return;
            mFamily = familyBean;
            ((TextView) findViewById(R.id.txtFamilyName)).setText(familyBean.getName());

            vm.getMediaQuotaLiveData().observe(thiz, mediaQuota -> {
                // Quota sheets are only for accounts known to be non-premium.
                if (isPremium != null && !isPremium) {
                    // Usage percent is truncated to an int: 850 used out of a 1000 quota gives 85.
                    int familyUsed = (int) (((float) mediaQuota.getFamilyUsed() / (float) mediaQuota.getFamilyQuota()) * 100);

                    // Bands are 80 to 89, 90 to 99 and 100 or more. A band's sheet shows when its
                    // flag is not set yet or when the activity came from a quota notification.
                    // Entering a band marks it and the lower bands as seen and clears the higher
                    // ones: at 85 only the 80 flag is set, so a later 92 still shows the 90 sheet.
                    if (familyUsed >= 80) {
                        int sheetTitle = 0;
                        int sheetDescription = 0;
                        if (familyUsed < 90 && (!StorageQuotaPref.Companion.getAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_80) || getIntent().getBooleanExtra("FROM_QUOTA_NOTIFICATION", false))) {

                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_80, true);
                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_90, false);
                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_100, false);

                            sheetTitle = R.string.premium_storage_alert_sheet_eighty_percent_title;
                            sheetDescription = R.string.premium_storage_alert_sheet_eighty_percent_description;
                        } else if (familyUsed >= 90 && familyUsed < 100 && (!StorageQuotaPref.Companion.getAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_90) || getIntent().getBooleanExtra("FROM_QUOTA_NOTIFICATION", false))) {

                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_80, true);
                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_90, true);
                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_100, false);


                            sheetTitle = R.string.premium_storage_alert_sheet_ninety_percent_title;
                            sheetDescription = R.string.premium_storage_alert_sheet_ninety_percent_description;
                        } else if (familyUsed >= 100 && (!StorageQuotaPref.Companion.getAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_100) || getIntent().getBooleanExtra("FROM_QUOTA_NOTIFICATION", false))) {

                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_80, true);
                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_90, true);
                            StorageQuotaPref.Companion.setAlertSeen(thiz, familyBean.getMetaId(), AlertType.ALERT_100, true);

                            sheetTitle = R.string.premium_storage_alert_sheet_full_title;
                            sheetDescription = R.string.premium_storage_alert_sheet_full_description;
                        }

                        // The notification extra is cleared after its first use, so later quota
                        // emissions fall back to the seen flags.
                        getIntent().putExtra("FROM_QUOTA_NOTIFICATION", false);

                        // A title of 0 means no band matched or its sheet was already seen, so
                        // nothing is shown.
                        if (sheetTitle != 0) {


                            // The sheet offers premium on its top button, which opens the premium
                            // suggestion screen, and a later button at the bottom.
                            GenericBottomSheetDialog.GenericBottomSheetOptions _options = new GenericBottomSheetDialog.GenericBottomSheetOptions(
                                    getString(sheetTitle),
                                    getString(sheetDescription),
                                    getString(R.string.navigationDrawer_bottomButton_txtPremium));

                            _options.setLottieResource(R.raw.anim_storage_full);
                            _options.setTopButtonColor(R.color.premium_feature_color);
                            _options.setOnTopButton(() -> {
                                startActivity(new Intent(thiz, PremiumSuggestSinglePageActivity.class));
                                return null;
                            });
                            _options.setBottomButtonText(getString(R.string.common_later));

                            GenericBottomSheetDialog bd = new GenericBottomSheetDialog(_options);
                            bd.show(getSupportFragmentManager(), "storagelow");

                        }
                    } else {
                        // Below 80 percent every band is reset, so each alert can be shown again.
                        resetAllStorageAlerts();
                    }
                }
            });

            // Account and account state observers are nested here so that both the family bean and
            // the logged account are in hand when the header is built.
            vm.getmLoggedAccounLiveData().observe(thiz, account -> {
                mLoggedAccount = account;

                vm.getAccountStateBeanLiveData().observe(thiz, accountState -> {
                    mAccountStateBean = accountState;
                    // Set when any identifier is a validated email or phone number, or is a login
                    // of any kind; the login case needs no validation because of how the condition
                    // groups.
                    boolean hasSeenProfileCompleteness = false;


                    for (IAccountIdentifier accountIdentifier : mLoggedAccount.getAccountIdentifiers()) {
                        if ((accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Email
                                || accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Msisdn)
                                && accountIdentifier.getValidated()
                                || accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {
                            hasSeenProfileCompleteness = true;
                            break;
                        }
                    }


                    // A fixed cutoff is built on today's calendar with each field set except
                    // milliseconds; getTime makes the calendar compute its time from those fields.
                    Calendar afterTime = Calendar.getInstance();
                    afterTime.set(Calendar.YEAR, 2022);
                    afterTime.set(Calendar.MONTH, Calendar.MAY);
                    afterTime.set(Calendar.DATE, 15);
                    afterTime.set(Calendar.HOUR_OF_DAY, 0);
                    afterTime.set(Calendar.MINUTE, 0);
                    afterTime.set(Calendar.SECOND, 0);
                    afterTime.getTime();

                    // The header is rebuilt each time: cleared, then one view added for the first
                    // member whose account id matches the logged account.
                    mConMemberLayout.removeAllViews();
                    for (IExtendedFamilyMember member : familyBean.getExtendedFamilyMembers()) {
                        if (member.getAccountId().equals(mLoggedAccount.getAccountId())) {

                            View view = LayoutInflater.from(thiz).inflate(R.layout.common_member_selector_list_item_dashboardl, mConMemberLayout, false);
                            ((AvatarView) view.findViewById(R.id.vieAvatar)).fill(member, true);

                            PremiumRightBean pBean = mAccountStateBean.getPremium();
                            // Premium counts when either premium flag on the right bean is set;
                            // the credits observer sets the same field by the same rule.
                            isPremium = pBean.isFWPremiumPopup() || pBean.getIsDTelecomPremium();
                            if (isPremium) {
                                ((AvatarView) view.findViewById(R.id.vieAvatar)).setOutline(AvatarView.Outline.PREMIUM);
                                view.findViewById(R.id.imgPremium).setVisibility(View.VISIBLE);
                            } else {
                                view.findViewById(R.id.imgPremium).setVisibility(View.GONE);
                            }

                            DralaDexBannerAd bannerAd = findViewById(R.id.adView);
                            // A banner ad load is requested every time this observer runs, with
                            // the current account state passed along.
                            bannerAd.loadAd(DralaDexBannerAd.AdLocation.LAUNCHPAD, accountState);


                            IconView iconNew = view.findViewById(R.id.icoBadge);
                            // The new-badge dot shows only for non-premium accounts created on or
                            // after the cutoff that have no identifier counted above.
                            if (!hasSeenProfileCompleteness && !mLoggedAccount.getCreationDate().before(afterTime.getTime()) && !isPremium) {
                                iconNew.setVisibility(View.VISIBLE);
                                iconNew.setIconResource(R.drawable.dot);
                                iconNew.setIconBackgroundColorResource(R.color.common_new);
                            } else {
                                iconNew.setVisibility(View.GONE);
                            }

                            // The header opens settings through resultSettings so that settings
                            // can send back a request for edit mode.
                            mConMemberLayout.setOnClickListener(v ->
                                    resultSettings.launch(new Intent(thiz, SettingsActivity.class))
                            );
                            mConMemberLayout.addView(view);
                            break;
                        }
                    }

                });
            });
        });

        // Smart cards and their indicator are shown or hidden together following the family
        // setting.
        vm.getSettingsPerFamilyLiveData().observe(thiz, settingsPerFamily -> {

            if (!settingsPerFamily.getShowSmartCard()) {
                findViewById(R.id.card_viewpager).setVisibility(View.GONE);
                findViewById(R.id.circle_indicator).setVisibility(View.GONE);
            } else {
                findViewById(R.id.card_viewpager).setVisibility(View.VISIBLE);
                findViewById(R.id.circle_indicator).setVisibility(View.VISIBLE);
            }

        });

        this.accountStateBeanAndCreditsLiveData = vm.getmAccountStateAndCredits();
        // Runs only when both the account state and the credit list are present.
        accountStateBeanAndCreditsLiveData.observe(thiz, accountState -> {

            if (accountState.first != null && accountState.second != null) {
                List<ICredit> credits = accountState.second;
                mAccountStateBean = accountState.first;
                PremiumRightBean pBean = mAccountStateBean.getPremium();

                // The recovered-premium dialog is a one-shot: the preference is cleared before the
                // dialog shows.
                if (AppPrefs.get(thiz).getNeedToShowPremiumRecoverDialog()) {
                    AppPrefs.get(thiz).putNeedToShowPremiumRecoverDialog(false);
                    new PremiumRecoveredDialog().show(thiz);
                }

                // With geofencing or auto-tracking on, the location prompt appears at most once
                // per session. Missing foreground location shows a rationale; on Android 10 and
                // later with foreground granted but background missing, the background rationale
                // shows instead. In both, declining asks the server to stop location sharing and
                // then reloads account state from the network.
                if (pBean.getGeoFencingActivated() || pBean.isGeoLocAutotrackActivated()) {

                    if (!AppPrefs.get(thiz).getHasSeenLocationPopupInThisSession()) {
                        if (!PermissionManager.checkPermission(thiz, FWPermission.GEOFENCING_GEOTRACKING)) {
                            showPermissionRationale(FWPermission.GEOFENCING_GEOTRACKING, REQUEST_LOCATION_FROM_DASHBOARD, -1, R.string.permission_rationale_no_thanks, view -> {
                                IApiClientRequest idSRequest = ApiClientRequestFactory.newRequest();
                                CacheRequest dataRequest = DataAccessFactory.newCacheRequest(idSRequest);
                                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                                idSRequest.getStub(ISettingsApiFutured.class).shutdowngeolocsharing();
                                dataAccess.getAccountState(dataRequest, CacheControl.NETWORK);
                                dataRequest.doIt();
                            });
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (ContextCompat.checkSelfPermission(thiz, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    showPermissionRationale(FWPermission.GEOFENCING_GEOTRACKING_BACKGROUND, REQUEST_LOCATION_FROM_DASHBOARD, -1, R.string.permission_rationale_no_thanks, view -> {
                                        IApiClientRequest idSRequest = ApiClientRequestFactory.newRequest();
                                        CacheRequest dataRequest = DataAccessFactory.newCacheRequest(idSRequest);
                                        DataAccess dataAccess = DataAccessFactory.getDataAccess();
                                        idSRequest.getStub(ISettingsApiFutured.class).shutdowngeolocsharing();
                                        dataAccess.getAccountState(dataRequest, CacheControl.NETWORK);
                                        dataRequest.doIt();
                                    });
                                }

                            }


                        }
                        // do this even if the user did not "accept" the popup with "yes"
                        AppPrefs.get(thiz).putHasSeenLocationPopupInThisSession(true);
                    }
                }

                // premium here means either the DralaDex premium popup flag or the DTelecom
                // premium flag.
                isPremium = pBean.isFWPremiumPopup() || pBean.getIsDTelecomPremium();


                // Only store-billed credits are checked. The owner is compared with the logged
                // account when known, else with the logged account id stored in preferences.
                for (ICredit credit : credits) {
                    if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE) {
                        boolean isOwner = false;
                        if (mLoggedAccount != null) {
                            isOwner = credit.getOwnerId().equals(mLoggedAccount.getAccountId());
                        } else {
                            isOwner = credit.getOwnerId().equals(AppPrefsHelper.get(thiz).getLoggedAccountId());
                        }

                        // On hold is handled at most once per activity instance. The dialog shows
                        // when the owner has not seen it yet, or whenever the activity came from
                        // the on-hold notification, and its button opens subscription management.
                        if (credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.ON_HOLD)) {
                            if (!hasDisplayedDialogOnHold) {
                                hasDisplayedDialogOnHold = true;
                                if (isOwner && (!AppPrefs.get(thiz).getHasSeenOnHoldPremium()) || getIntent().getBooleanExtra("FROM_ONHOLD_NOTIFICATION", false)) {
                                    AppPrefs.get(thiz).putHasSeenOnHoldPremium(true);
                                    new PremiumErrorDialog(-1, () -> {

                                        ActivityExtensionsKt.launchPlaystoreSubscriptionManagement(thiz);
                                        return null;
                                    }).show(thiz);
                                }
                            }

                        } else if (credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.IN_GRACE)) {
                            // In-grace follows the same rule with its own seen flag, and it is
                            // also forced by the on-hold notification extra.
                            if (!hasDisplayedDialogInGrace) {
                                hasDisplayedDialogInGrace = true;
                                if (isOwner && (!AppPrefs.get(thiz).getHasSeenInGracePremium()) || getIntent().getBooleanExtra("FROM_ONHOLD_NOTIFICATION", false)) {
                                    AppPrefs.get(thiz).putHasSeenInGracePremium(true);
                                    // Days left are counted between local calendar dates in the
                                    // system zone, so an end date three calendar days ahead gives
                                    // 3 whatever the time of day.
                                    int nbOfDays = (int) ChronoUnit.DAYS.between(
                                            new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                                            credit.getEndDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
                                    // The error dialog receives the remaining days here, while the
                                    // on-hold case passes -1.
                                    new PremiumErrorDialog(nbOfDays, () -> {

                                        ActivityExtensionsKt.launchPlaystoreSubscriptionManagement(thiz);
                                        return null;
                                    }).show(thiz);
                                }

                            }
                        }


                    }
                }


                // Stored for launchTimetable, launchBudget, launchFiler and launchBirthdayTracker,
                // which wait for these values before doing anything.
                this.mealPlannerRightFlag = pBean.getMealPlannerFlag();
                this.recipeBoxRightFlag = pBean.getRecipeBoxFlag();
                this.timetableRightFlag = pBean.getTimetable();
                this.budgetRightFlag = pBean.getBudget();
                this.filerRightFlag = pBean.getFiler();
                this.specialDaysRightFlag = pBean.getSpecialDays();

            }
        });

        // wrap around the duplicated edge cards for endless scrolling
        ViewPager2 viewPager = findViewById(R.id.card_viewpager);
        // Unregisters the wrap callback of the previous subscription so only one wraps the pager.
        if (wrapPageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(wrapPageCallback);
        }
        wrapPageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // On idle or drag start, a page on a copied edge is swapped without animation for
                // its real twin. Cards A B C are laid out as A B C A B: sitting on index 0 (A)
                // jumps to 3 (the copy of A), and sitting on the last index 4 (B) jumps to 1. The
                // jump is posted so it runs after the pager finishes the current callback.
                if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.endFakeDrag();
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(coverAdapter.getItemCount() - 2, false);
                            }
                        });
                    } else if (viewPager.getCurrentItem() == coverAdapter.getItemCount() - 1) {
                        viewPager.endFakeDrag();
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(1, false);
                            }
                        });
                    }
                }
            }
        };
        viewPager.registerOnPageChangeCallback(wrapPageCallback);

        // Each launchpad update restarts the card timer from a full delay and rebuilds the pager
        // list.
        dashboardBean.observe(thiz, cBean -> {
            moveSmartActivities.removeCallbacksAndMessages(null);
            moveSmartActivities.postDelayed(rMoveSmartActivities, TIMER_BETWEEN_SMARTCARDS);


            ViewPager2 vp2 = findViewById(R.id.card_viewpager);
            if (vp2 != null) {
                // a saved card index is applied once the cards are there, and then reset to -1.
                // The field is static, so it is shared by every instance of this activity.
                int position = currentActivityCard >= 0 ? currentActivityCard : vp2.getCurrentItem();
                currentActivityCard = -1;

                vp2.endFakeDrag();
                vp2.setPageTransformer(null);

                // append copies of the first cards for endless scrolling
                List<LaunchpadActivityBean> cardsEdited = new ArrayList<>(cBean.getActivities());
                cardsEdited.add(cardsEdited.size(), cardsEdited.get(0));
                if (cardsEdited.size() > 2)
                    cardsEdited.add(cardsEdited.size(), cardsEdited.get(1));
                // The diff is computed against the old list before setItems replaces it, then
                // dispatched so the adapter animates only the changed cards.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ActivityCardsDiffCallback(cardsEdited, coverAdapter.getItems()));
                coverAdapter.setItems(cardsEdited);
                diffResult.dispatchUpdatesTo(coverAdapter);

                vp2.setCurrentItem(position);
                // The restored or current position is reported straight away, since setting the
                // same page may not raise onPageSelected.
                onSmartCardPosDisplayed(position);
                viewPager.setPageTransformer(new SliderTransformer(-1));
                // requestTransform is posted so the new transformer is applied after the pager has
                // laid out the new pages.
                Objects.requireNonNull(vp2).post(vp2::requestTransform);
                CircleIndicator circleIndicator = findViewById(R.id.circle_indicator);
                // The indicator counts only the real cards, not the appended copies.
                circleIndicator.setItemCount(cBean.getActivities().size());

            }
            // The explore dot follows the launchpad flag for a new explore section.
            boolean displayExploreDot = cBean.isExploreSectionNew();
            if (displayExploreDot) {
                findViewById(R.id.exploreDot).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.exploreDot).setVisibility(View.GONE);
            }
        });

        // Only active tiles are kept. The diff is computed against the current items, including
        // skeletons, before the list is cleared and refilled, then dispatched to animate the
        // change.
        this.navigationItemListLiveData.observe(thiz, items -> {
            if (items != null) {
                List<NavigationItem> items2 = new ArrayList<>();
                for (NavigationItem ni : items) {
                    if (ni.viewModel.getTile().isActive()) {
                        items2.add(ni);
                    }
                }
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DashboardTilesDiffCallback(items2, adapter.getItems()));
                adapter.clear();
                adapter.getItems().addAll(items2);
                diffResult.dispatchUpdatesTo(adapter);
            }
        });
        // After 300 ms the menu intro runs once per activity instance: the menu first appears as a
        // dot, and when that transition ends it expands to the full menu.
        findViewById(R.id.motionLayout).postDelayed(() -> {
            if (!hasDisplayedExploreMenu) {
                hasDisplayedExploreMenu = true;
                ((MotionLayout) findViewById(R.id.motionLayout)).setTransition(R.id.showMenuAsDot);

                ((MotionLayout) findViewById(R.id.motionLayout)).transitionToEnd(() -> {
                    ((MotionLayout) findViewById(R.id.motionLayout)).setTransition(R.id.showFullMenu);
                    ((MotionLayout) findViewById(R.id.motionLayout)).transitionToEnd();
                });
            }
        }, 300);

    }

    @Override
    public void onDialogClickPositive(int dialogTag, Object data) {
    }

    /**
     * Items of the cover dialog: 0 views the cover, 1 and 2 ask for storage permission first and
     * continue in onRequestPermissionsResult to take or pick a photo.
     */
    @Override
    public void onDialogClickListItem(int dialogTag, int itemIndex, Object data) {
        switch (itemIndex) {
            //Display photo
            case 0:
                startViewAvatarPicture();
                break;
            //Take photo
            case 1:
                PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_TAKEPHOTO);
                break;
            //Pick photo
            case 2:
                PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_PICKHOTO);
                break;
        }
    }

    @Override
    public void onDialogClickNegative(int dialogTag, Object data) {

    }


    /**
     * lockLaunchpad is set before the picker screen opens so the following onResume keeps the
     * current subscription.
     */
    private void takePhoto() {
        ensureMediaPicker();
        lockLaunchpad = true;
        mCoverMediaPicker.onChoiceTakePhoto();
    }

    private void pickPhoto() {
        ensureMediaPicker();
        lockLaunchpad = true;
        mCoverMediaPicker.onChoicePickPhoto();
    }

    private void uncheckTerms() {
    }

    @Override
    public void onMemberListClick() {
    }

    @Override
    public void onMessageClick() {

    }

    /**
     * Handles the outcomes of this activity's permission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answering the notification request marks it as seen either way. If it was granted, user
        // settings are read from cache, or from the network when stale, and if global push is off
        // it is turned on and written back, so the system permission and the account setting
        // agree.
        if (requestCode == REQUEST_PERMISSION_NOTIFICATION) {
            // the user is considered to have seen the notification permission request
            PermissionManager.setHasSeenPermission(thiz, FWPermission.NOTIFICATIONS);


            if (PermissionManager.checkPermission(thiz, FWPermission.NOTIFICATIONS)) {
                // if permission is now set to true, ensure that global notifications is set to true.
                IApiClientRequest idSRequest = ApiClientRequestFactory.newRequest();
                CacheRequest dataRequest = DataAccessFactory.newCacheRequest(idSRequest);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                CacheResult<SettingsBean> full = dataAccess.getSettingsUser(dataRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE);
                dataRequest.addCallback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean fromNetwork) {
                        if (fromNetwork != null) {
                            SettingsBean settingsBean = full.getCurrent();
                            if (settingsBean != null && !settingsBean.getPushGlobal()) {
                                settingsBean.setPushGlobal(true);
                                IApiClientRequest updateApiRequest = ApiClientRequestFactory.newRequest();
                                CacheRequest updateRequest = DataAccessFactory.newCacheRequest(updateApiRequest);
                                DataAccess updateDataAccess = DataAccessFactory.getDataAccess();
                                updateDataAccess.settingsUserUpdate(updateRequest, settingsBean);
                                updateRequest.doIt();

                            }

                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        DashboardActivity.this.onLoadDataException(e);
                    }
                });
                dataRequest.doIt();
            }
        }
        if (requestCode == REQUEST_PERMISSION_PICKHOTO) {
            if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                pickPhoto();
            }
        }

        if (requestCode == REQUEST_PERMISSION_TAKEPHOTO) {
            if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                takePhoto();
            }
        }

        // On Android 10 and later, once foreground location is granted, background location is
        // handled next: nothing when already granted, the app's system settings page when the
        // manager says to redirect, otherwise a direct request with code 9000 that is then marked
        // as seen.
        if (requestCode == REQUEST_LOCATION_FROM_DASHBOARD) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                if (PermissionManager.checkPermission(thiz, FWPermission.GEOFENCING_GEOTRACKING)) {
                    if (ContextCompat.checkSelfPermission(thiz, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    } else if (PermissionManager.shouldRedirectToSettings(thiz, FWPermission.BACKGROUND_LOCATION)) {
                        Intent intent = new Intent();
                        intent.setAction(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", thiz.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        PermissionManager.askPermissionAndroid(thiz, FWPermission.BACKGROUND_LOCATION, false, 9000);
                        PermissionManager.setHasSeenPermission(thiz, FWPermission.BACKGROUND_LOCATION);
                    }

                }

            }
        }
    }

    /**
     * Opens the family cover picture, whose URL is taken from mFamily, in the full-screen photo
     * viewer.
     */
    private void startViewAvatarPicture() {
        Intent photoViewerIntent = new Intent(thiz, PhotoViewerActivity.class);
        String avatarPictureUri = PictureUtil.getCoverUrlStr(mFamily);
        photoViewerIntent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, avatarPictureUri);
        startActivity(photoViewerIntent);
    }

    /**
     * The picker is created once and reused. A picked file is shown in the cover at once through
     * Glide, while one request updates the family cover and reloads the family list from the
     * network; on success mFamily is replaced by the entry with the same family id and a reload
     * broadcast is sent.
     */
    private void ensureMediaPicker() {
        if (mCoverMediaPicker == null) {
            mCoverMediaPicker = new MediaPicker(this);
            Options options = new Options();
            mCoverMediaPicker.setOptions(options);
            mCoverMediaPicker.setMediaPickedListener(new MediaPickedListener() {
                @Override
                public void onReset() {
                }

                @Override
                public void onMediaPicked(MediaType type, Bitmap bitmap, File file) {
                    mUploadingCover = true;

                    GlideApp.with(thiz)
                            .load(mCoverMediaPicker.getPickedFile())
                            .transition(GenericTransitionOptions.with(R.anim.fade_in))
                            .into((ImageView) findViewById(R.id.imgCover));
                    CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                    DataAccess dataAccess = DataAccessFactory.getDataAccess();
                    dataAccess.familyUpdate(request, mFamily.getMetaId(), null, null, mCoverMediaPicker.getPickedFile());
                    final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(request, CacheControl.NETWORK);
                    IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean res) {
                            mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mFamily.getFamilyId().toString());
                            mUploadingCover = false;
                            sendReloadBroadcast(getApplicationContext());
                        }

                        @Override
                        public void onException(Exception e) {
                            // The uploading flag is cleared on failure too, so it never stays
                            // stuck at true.
                            mUploadingCover = false;
                        }
                    };

                    ToastHelper.get().shortToast(R.string.Wall_toast_uploadingCover);
                    RequestWithDialog.getBuilder()
                            .messageFail()
                            .callback(callback)
                            .build().doIt(thiz, request);

                }
            });
        }
    }

    /**
     * Shows at most one onboarding element per instance, driven by intent extras: the welcome
     * sheet, whose action opens the member invite, or else the walkthrough. Nothing happens when
     * the intent has no extras, and the sheet is not shown while the activity is finishing.
     */
    public void launchTutorials() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        if (extras.getBoolean(EXTRA_DISPLAY_WELCOME_BOTTOMSHEET, false) && !this.startedWalkthrough) {
            this.startedWalkthrough = true;
            BottomSheetDialogFragment sheetDialog = DashboardBottomSheetDialog.newInstance(v -> {
                FamilyProfileActivity.launchInvite(thiz, REQUEST_INVITE_MEMBER, getDashboardViewModel(getInitialCacheControl()).getCanInviteFromCircles());
            });
            if (!isFinishing())
                sheetDialog.show(getSupportFragmentManager(), sheetDialog.getTag());

        }

        if (extras.getBoolean(EXTRA_DISPLAY_TUTORIAL, false) && !this.startedWalkthrough) {
            this.startedWalkthrough = true;
            walkThroughFirstPage();
        }
    }

    private boolean startedPremiumPopup = false;

    /**
     * Opens the premium suggestion at most once per activity instance, marks the popup as seen,
     * and stores the current time as the local reset date when a popup bean is given.
     */
    public void showPremiumPopup(PremiumPopupBean popupBean) {
        if (startedPremiumPopup)
            return;
        AppPrefs.get(thiz).setHasSeenPremiumPopupAfterFirstLogin(true);
        if (popupBean != null) {
            AppPrefs.get(thiz).putPremiumPopupAtLaunchResetDate(new Date().getTime());
        }
        startedPremiumPopup = true;
        startActivity(new Intent(thiz, PremiumSuggestSinglePageActivity.class));
    }

    /**
     * The popup shows again when the server's reset date is newer than the stored one, or when
     * either date is missing. A stored 1000 against a server 2000 clears the seen flag, and the
     * popup opens; equal values keep the current flag.
     */
    public void onJustUpdatedApp(AccountStateBean accountState) {
        if (accountState == null ||
                accountState.getPremiumPopup() == null
        )
            return;
        Long atLaunchResetDate = AppPrefs.get(thiz).getPremiumPopupAtLaunchResetDate();

        if (atLaunchResetDate == null ||
                accountState.getPremiumPopup().getAtLaunchResetDate() == null ||  // should not be null but should not crash
                atLaunchResetDate < accountState.getPremiumPopup().getAtLaunchResetDate().getTime()
        ) {
            // show popup once again
            AppPrefs.get(thiz).setHasSeenPremiumPopupAfterFirstLogin(false);
        }
        if (!AppPrefs.get(thiz).getHasSeenPremiumPopupAfterFirstLogin()) {
            showPremiumPopup(accountState.getPremiumPopup());
        }
    }

    /**
     * Opens a member's detail with id, profile and family in the intent; a RESULT_OK coming back
     * triggers a reload broadcast in onActivityResult.
     */
    public void onProfileClicked(IExtendedFamilyMember fMemeber, IExtendedFamily fam, View sharedViewProfile) {
        Intent lIntent = new Intent(this, MemberDetailActivity.class);
        IntentUtil.setId(lIntent,
                fMemeber.getAccountId());
        IntentUtil.setProfile(lIntent,
                fMemeber);
        IntentUtil
                .setFamily(lIntent,
                        fam);
        startActivityForResult(lIntent, REQUEST_PROFILE_UPDATE);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mainActivityCompanion.onInit(savedInstanceState);
    }

    /**
     * Leaving the screen always ends edit mode and stops the card loop before the base class
     * pauses.
     */
    @Override
    protected void onPause() {
        changeEditMode(false);
        moveSmartActivities.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Toggles tile drag mode and rebinds every tile with the dragmode payload so holders can
     * update just their look. Entering schedules an automatic exit after the timeout, resets that
     * timer on each touch of the overlay (returning false so the touch still goes through), shows
     * the done button and covers the header and cards. Leaving undoes each of these.
     */
    @Override
    public void changeEditMode(Boolean dragmode) {
        adapter.setDragActivated(dragmode);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "dragmode");

        if (dragmode) {
            autoDisableEdit.removeCallbacksAndMessages(null);
            autoDisableEdit.postDelayed(runnableDisableEdit, TIMEOUT_AUTO_DISABLE_EDIT * 1000);

            findViewById(R.id.touchOverEditMode).setVisibility(View.VISIBLE);
            findViewById(R.id.touchOverEditMode).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    autoDisableEdit.removeCallbacksAndMessages(null);
                    autoDisableEdit.postDelayed(runnableDisableEdit, TIMEOUT_AUTO_DISABLE_EDIT * 1000);
                    return false;
                }
            });

            ((FloatingActionButton) findViewById(R.id.buttonEndEditMode)).show();
            findViewById(R.id.motionLayout).setVisibility(View.GONE);
            findViewById(R.id.headerDisabler).setVisibility(View.VISIBLE);
            findViewById(R.id.cardsDisabler).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.touchOverEditMode).setVisibility(View.GONE);
            autoDisableEdit.removeCallbacksAndMessages(null);
            ((FloatingActionButton) findViewById(R.id.buttonEndEditMode)).hide();
            findViewById(R.id.motionLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.headerDisabler).setVisibility(View.GONE);
            findViewById(R.id.cardsDisabler).setVisibility(View.GONE);
        }
    }

    /**
     * Timeout in seconds, multiplied by 1000 where it is posted; 30 gives 30000 ms.
     */
    long TIMEOUT_AUTO_DISABLE_EDIT = 30;
    Handler autoDisableEdit = new Handler(Looper.getMainLooper());
    /**
     * Ends edit mode and then posts itself again, so it keeps running each timeout period until a
     * later changeEditMode(true) clears the handler and schedules it anew.
     */
    Runnable runnableDisableEdit = new Runnable() {
        @Override
        public void run() {
            changeEditMode(false);
            autoDisableEdit.postDelayed(this, TIMEOUT_AUTO_DISABLE_EDIT * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        mainActivityCompanion.onDestroy();
        super.onDestroy();
    }

    @Override
    protected boolean wantLoadingPane() {
        return false;
    }

    @Override
    protected boolean isFlightmodeIndicatorAtBottom() {
        return true;
    }

    /**
     * Adds the family list fragment and a view-less FamilyPickHelper under its class name, the tag
     * getFamilyPickHelper uses to find it again.
     */
    @Override
    protected void onInitFragments(FragmentTransaction transaction) {
        super.onInitFragments(transaction);
        transaction.add(R.id.conFamilyList, FamilyListFragment.newInstance(R.layout.family_list_switch, R.layout.family_list_switch_item, false, true, false, false));
        this.mFamilyPickHelper = FamilyPickHelper.newInstance();
        transaction.add(mFamilyPickHelper, FamilyPickHelper.class.getName());
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_START;
    }

    /**
     * Shows the 1-based walkthrough page out of three: page 0 shows 1/3.
     */
    @SuppressLint("SetTextI18n")
    public void setPage(int pagenumber) {
        ((TextView) findViewById(R.id.txtIndicator)).setText(String.format(Locale.ENGLISH, "%d/3", pagenumber + 1));
    }

    private boolean startedWalkthrough = false;

    /**
     * Runs once per install through a preference, which also marks the recipe box share feature as
     * seen. After scrolling to the top it waits a second for layout, then highlights the smart
     * card area; tapping the overlay closes the walkthrough.
     */
    public void walkThroughFirstPage() {
        if (AppPrefs.get(thiz).getHasSeenWalkthroughDashboard())
            return;
        AppPrefs.get(thiz).putHasSeenWalkthroughDashboard(true);
        AppPrefs.get(thiz).putHasSeenNewShareFeatureRecipeBox(true);

        startedWalkthrough = true;
        setPage(0);
        NestedScrollView nsv = findViewById(R.id.nestedScrollview);
        nsv.scrollTo(0, 0);
        Button btn = findViewById(R.id.btnSkip);
        btn.setVisibility(View.VISIBLE);
        btn.setBackground(BitmapUtil.getTintedDrawableWithColor(btn.getBackground(), ContextCompat.getColor(thiz, R.color.common_white)));

        new Handler().postDelayed(() -> {
            nsv.scrollTo(0, 0);
            tutorialViewer.addHighLightedView(findViewById(R.id.cardView), ((CardView) findViewById(R.id.cardView)).getRadius(), 0, null, null, false, null)
                    .show(v -> {
                        closeWalkthrough();
                        return null;
                    });
            TextView title = findViewById(R.id.bottomTitle);
            TextView desc = findViewById(R.id.bottomDesc);
            Button btnNext = findViewById(R.id.bottomButton);
            title.setText(R.string.dashboard_walkthrough_title1);
            desc.setText(R.string.dashboard_walkthrough_desc1);
            bottomLayout.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.dashboard_walkthrough_next);
            btnNext.setOnClickListener(v -> walkThroughSecondPage());
        }, 1000);
    }

    /**
     * Scrolls down by the card height, over 1000 ms on phones and at once on tablets, then
     * highlights the tiles whose bottom sits above the text panel.
     */
    private void walkThroughSecondPage() {
        findViewById(R.id.btnSkip).setVisibility(View.GONE);
        tutorialViewer.hide();
        bottomLayout.setVisibility(View.INVISIBLE);
        setPage(1);
        NestedScrollView nsv = findViewById(R.id.nestedScrollview);

        int offset = getResources().getBoolean(R.bool.isTablet) ? 0 : 1000;
        ObjectAnimator anim = ObjectAnimator.ofInt(nsv, "scrollY", findViewById(R.id.cardView).getHeight()).setDuration(offset);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                findViewById(R.id.btnSkip).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                TextView title = findViewById(R.id.bottomTitle);
                TextView desc = findViewById(R.id.bottomDesc);
                Button btnNext = findViewById(R.id.bottomButton);
                title.setText(R.string.dashboard_walkthrough_title2);
                desc.setText(R.string.dashboard_walkthrough_desc2);
                btnNext.setText(R.string.dashboard_walkthrough_next);
                btnNext.setOnClickListener(v -> walkThroughThirdPage());

                int[] lbt = new int[2];
                bottomLayout.getLocationInWindow(lbt);
                DisplayMetrics display = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(display);

                nsv.post(new Runnable() {
                    @Override
                    public void run() {
                        // use this as reference for tutoview size and move, otherwise it can go as high as toolbar
                        int toolbarHeightDiff = display.heightPixels - findViewById(R.id.conRoot).getMeasuredHeight();
                        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
                            PushScale ps = recyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.cardView2);
                            int[] spt = new int[2];
                            ps.getLocationInWindow(spt);
                            int y = spt[1];
                            if (y + ps.getHeight() - toolbarHeightDiff < lbt[1])
                                tutorialViewer.addHighLightedView(ps, ps.getRadius(), 0, null, null, false, null);
                        }
                        tutorialViewer.show(v -> {
                            closeWalkthrough();
                            return null;
                        });
                    }
                });

            }
        });
        anim.start();
    }

    /**
     * Highlights the header with a 5 dp outline; the corner radius is half the outlined height, so
     * a 40 px header with a 10 px outline gets a radius of 30.
     */
    private void walkThroughThirdPage() {
        setPage(2);
        findViewById(R.id.btnSkip).setVisibility(View.GONE);
        this.tutorialViewer.clear();
        int thickness = (int) ActivityKt.dpToPx(thiz, 5);
        this.tutorialViewer.addHighLightedView(findViewById(R.id.viewHeaderHighlight), (findViewById(R.id.viewHeaderHighlight).getHeight() + thickness * 2) / 2.0F, thickness, null, null, false, null).show(v -> {
            closeWalkthrough();
            return null;
        });
        bottomLayout.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.bottomTitle);
        TextView desc = findViewById(R.id.bottomDesc);
        Button btnNext = findViewById(R.id.bottomButton);
        title.setText(R.string.dashboard_walkthrough_title3);
        desc.setText(R.string.dashboard_walkthrough_desc3);
        btnNext.setText(R.string.dashboard_walkthrough_finish);
        btnNext.setOnClickListener(v -> closeWalkthrough());
    }

    /**
     * Hides the overlay and panels, scrolls back to the top over one second, then sets the tile
     * list margins to zero once the scroll ends.
     */
    public void closeWalkthrough() {

        if (tutorialViewer.getVisibility() == View.VISIBLE)
            this.tutorialViewer.hide();
        bottomLayout.setVisibility(View.GONE);
        findViewById(R.id.btnSkip).setVisibility(View.GONE);
        NestedScrollView nsv = findViewById(R.id.nestedScrollview);
        ObjectAnimator anim = ObjectAnimator.ofInt(nsv, "scrollY", 0).setDuration(1000);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                marginParams.setMargins(0, 0, 0, 0);
                recyclerView.setLayoutParams(marginParams);
            }
        });
        anim.start();
    }

    @Override
    protected void onStart() {
        // Screen tracking is only done for a logged-in user and follows which panel is visible.
        super.onStart();
        if (DralaDexApplication.getApplicationManager().isUserLogguedIn()) {
            trackCurrentScreenView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resubscribes on each resume except the one that follows the photo picker, then refreshes
        // the current view model's data.
        if (!lockLaunchpad) {
            subscribeUI(getDashboardViewModel(getInitialCacheControl()));
        }
        lockLaunchpad = false;
        dashboardViewModel.refreshData(getInitialCacheControl(), thiz, true);
    }

    /**
     * Refreshes through the view model for the current scope with the cache control given, passing
     * false where onResume passes true.
     */
    @Override
    public void onLoadData(CacheControl cacheControl) {
        getDashboardViewModel(cacheControl).refreshData(cacheControl, thiz, false);
    }

    /**
     * The feature launchers share one rule: wait while the flag is null, suggest premium on
     * KO_PREMIUM, otherwise open the feature screen.
     */
    public void launchTimetable() {
        if (timetableRightFlag == null)
            return;
        if (timetableRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.TIMETABLE);
        } else {
            Intent intent = new Intent(thiz, TimeTableActivity.class);
            startActivity(intent);
        }
    }

    public void launchBudget() {
        if (budgetRightFlag == null)
            return;
        if (budgetRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.BUDGET);
        } else {

            Intent intent = new Intent(thiz, BudgetActivity.class);
            startActivity(intent);
        }
    }

    public void launchFiler() {
        if (filerRightFlag == null)
            return;
        if (filerRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.FILER);
        } else {
            Intent intent = new Intent(thiz, FilerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * On RESULT_OK, if the user chose to try the feature, a premium account goes to the birthday
     * tracker and any other to the premium suggestion; the result is expected to carry data.
     */
    ActivityResultLauncher<Intent> launchFeaturePromotion = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            boolean premiumFlag = result.getData().getBooleanExtra("EXTRA_PREMIUM_FLAG", false);
            if (result.getData().getBooleanExtra("EXTRA_PREMIUM_CLICKED_TRY", false)) {
                if (premiumFlag) {
                    startActivity(new Intent(thiz, BirthdayTrackerActivity.class));
                } else {
                    startActivity(new Intent(thiz, PremiumSuggestSinglePageActivity.class));
                }
            }
        }
    });

    Boolean hasLaunchedNewFeature = false;

    /**
     * Drag-only helper for the tile grid that moves items in the adapter while dragging and sends
     * the final position to the server when the drag is released.
     */
    ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

            // Returning true lets every move proceed; the list itself is changed in onMoved.
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        // Set on each move and cleared in clearView so that a drag is tracked once and only when a
        // tile moved.
        private boolean tilesReordered = false;

        @Override
        public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            tilesReordered = true;
            adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            // On release the tile's new place is sent with its neighbours: with [B, A, C] after
            // dropping A at 1, before is B and after is C; the first slot uses $EMPTY as before
            // and the last uses $EMPTY as after. The request goes out whenever the holder still
            // has a position, moved or not.
            int newPos = viewHolder.getAbsoluteAdapterPosition();

            if (newPos >= 0) {
                MetaId tileId = adapter.getItems().get(newPos).viewModel.getTile().getMetaId();

                MetaId before2 = newPos == 0 ? MetaId.$EMPTY : adapter.getItems().get(newPos - 1).viewModel.getTile().getMetaId();
                // The pre-increment moves newPos to the next index, so the end check compares it
                // with the item count.
                MetaId afterBefore = ++newPos >= adapter.getItemCount() ? MetaId.$EMPTY : adapter.getItems().get(newPos).viewModel.getTile().getMetaId();
                ICacheRequestNet<NetworkCacheRunnableImpl> request = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build();
                DataAccessFactory.getDataAccess().moveDashboardTile(request, tileId, before2, afterBefore, MultiFamilyManager.get().getFamilyScope());
                request.doIt();
                // track
                if (tilesReordered)
                    AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.SettingHomeScreenCustomized(adapter.getItemCount()));

            }
            tilesReordered = false;
        }


        // Starting a drag turns on edit mode; the edit-mode event is only tracked when edit mode
        // was not already on.
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (!adapter.getDragActivated()) {
                    AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.EXPLORE, DralaDexEvent.Action.EDIT_MODE, DralaDexEvent.Action.EDIT_MODE.name(), 0, false));
                }
                changeEditMode(true);


            }
        }


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // Tiles can be dragged in all four directions; no swipe flags are set, so onSwiped
            // never does anything.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);

        }
    };

    public void launchBirthdayTracker() {
        if (specialDaysRightFlag == null)
            return;
        if (specialDaysRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.SPECIAL_DAYS);
        } else {

            Intent intent = new Intent(thiz, BirthdayTrackerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Per-instance guards so the on-hold dialog, the grace dialog, the notification rationale and
     * the menu intro run at most once while this activity lives.
     */
    private boolean hasDisplayedDialogOnHold = false;
    private boolean hasDisplayedDialogInGrace = false;
    private boolean hasDisplayedPermissionPopup = false;
    private boolean hasDisplayedExploreMenu = false;
    private boolean exploreMenuHidden = false;

    /**
     * On Android 13 and later, asks for notifications only when not granted, not marked as seen,
     * and not yet shown by this instance; declining marks the permission as seen.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // ask only if the permission is not granted and its popup has not been shown yet
            if (!PermissionManager.checkPermission(thiz, FWPermission.NOTIFICATIONS)
                    && !PermissionManager.getHasSeenPermission(thiz, FWPermission.NOTIFICATIONS)
                    && !hasDisplayedPermissionPopup) {
                showPermissionRationale(FWPermission.NOTIFICATIONS, REQUEST_PERMISSION_NOTIFICATION, R.string.permission_rationale_notification_accept, -1, v -> {
                    PermissionManager.setHasSeenPermission(thiz, FWPermission.NOTIFICATIONS);
                });
                hasDisplayedPermissionPopup = true;
            }
        }
    }

    @Override
    public void onDataLoaded() {
        mainActivityCompanion.onDataLoaded();
    }

    private void trackCurrentScreenView() {
        View explore = findViewById(R.id.conExplore);
        if (explore != null && explore.getVisibility() == View.VISIBLE) {
            AnalyticsHelperFactory.get().trackEvent(NavigationScreens.EXPLORE);
        } else {
            AnalyticsHelperFactory.get().trackEvent(NavigationScreens.HOME);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The pager index saved here is read back in onCreate into currentActivityCard and applied on
     * the next launchpad update.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ViewPager2 viewPager = findViewById(R.id.card_viewpager);
        if (viewPager != null) {
            outState.putInt("currentSmartCardCover", viewPager.getCurrentItem());
        }
    }

    /**
     * Read-only users get an alert instead of the thread creation screen.
     */
    public void onNewThreadClicked(View topItemStubView) {
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(UNAUTHORIZED_ACTIONS)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(thiz);
        } else {
            final Intent lIntent = new Intent(this, ThreadCreateActivity.class);
            startActivity(lIntent);
        }
    }

    /**
     * Back first leaves edit mode, then lets the family picker consume it. In explore it returns
     * home unless the explore fragment handles leaving itself; on home it falls through to the
     * default. The fade is applied whenever the press was not used to leave edit mode.
     */
    @Override
    public void onBackPressedCompat() {
        if (adapter.getDragActivated()) {
            changeEditMode(false);
        } else if (!getFamilyPickHelper().onBackPressed()) {
            if (findViewById(R.id.conExplore).getVisibility() == View.VISIBLE) {
                ExploreFragment ex = (ExploreFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentExplore);
                if (ex != null) {
                    if (!ex.prepareLeave())
                        switchView(true);
                }
            } else {
                super.onBackPressedCompat();
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Unpins an explore tile for the current family scope on the server.
     */
    private void unpinNetwork(MetaId tileId) {
        Log.d("pin/unpin " + tileId + " flag=" + false);

        if (tileId == null) {
            // ignored tile does not have a networkId
            return;
        }
        ICacheRequestNet<NetworkCacheRunnableImpl> cr = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build();
        DataAccessFactory.getDataAccess().updateExploreTile(cr, tileId, false, MultiFamilyManager.get().getFamilyScope());
        cr.doIt();
    }

    private void refreshQuotaNetwork() {
        Log.d("refreshing quota from network ");

        ICacheRequestNet<NetworkCacheRunnableImpl> cr = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build();
        DataAccessFactory.getDataAccess().getMediaQuota(cr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        cr.doIt();
    }

    /**
     * Tracks the tap with the tile type and 1-based position, then runs the tile's action on a
     * later main-loop pass so the click handler returns first.
     */
    public void onDashboardItemClick(NavigationItem ni, PushScale view, int position) {
        if (ni.type != NavigationItem.Type.PREMIUM) {
            AnalyticsHelperFactory
                    .get()
                    .trackEvent(new DralaDexEvent(
                            DralaDexEvent.Category.CARD,
                            ni.type.getTag(),
                            "Pos " + (position + 1),
                            1));
        } else {
            AnalyticsHelperFactory
                    .get()
                    .trackEvent(new DralaDexEvent(
                            DralaDexEvent.Category.CARD,
                            ni.type.getTag(),
                            ni.type == NavigationItem.Type.PREMIUM ? "Is_Premium" : "Is_Free",
                            position + 1));
        }


        new Handler().post(() -> ni.runnable.run(ni, ni.activityClass, DashboardActivity.this));
    }

    /**
     * Asks for confirmation before unpinning; only the positive button tracks the unpin and calls
     * the server.
     */
    public void onDashboardItemDeleteClick(NavigationItem ni, PushScale view, int position) {

        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.dashboard_unpin_title)
                .message(getString(R.string.dashboard_unpin_desc, getString(ni.titleResId)))
                .positiveButton(R.string.tile_confirm_unpin)
                .cancelIsNegative(true)
                .positiveIsCritical(true)
                .setDialogListener(new NewDialogUtil.DialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(
                                DralaDexEvent.Category.EXPLORE,
                                ni.type.getExploreTag(),
                                "UNPIN_" + ni.type.getExploreTag().name(),
                                -1));
                        unpinNetwork(ni.viewModel.tile.getMetaId());
                    }

                    @Override
                    public void onPositiveButtonClick(String selectedAvatarURL) {

                    }

                    @Override
                    public void onPositiveButtonClick(String selectedName, String selectedNumber) {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                }).negativeButton(R.string.common_cancel)
                .show(thiz);
    }


    /**
     * Opens the activity wall with a fade.
     */
    @Override
    public void onActivityClick() {
        startActivity(new Intent(thiz, WallActivity.class));
        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void switchView(Boolean homeView) {
        switchView(homeView, true);
    }

    /**
     * Does nothing when the requested panel is already showing. Switching to explore records the
     * click on the explore section and reloads the launchpad from the network, then both panels
     * cross-fade over 300 ms and the menu icons swap tints.
     */
    private void switchView(boolean showHome, boolean track) {
        if (showHome) {
            if (findViewById(R.id.conExplore).getVisibility() == View.VISIBLE) {
                ViewKt.fadeIn(findViewById(R.id.conRoot), 300);
                ViewKt.fadeOut(findViewById(R.id.conExplore), 300);
                ImageViewCompat.setImageTintList(((ImageView) findViewById(R.id.ic_home)), ColorStateList.valueOf(ContextCompat.getColor(thiz, R.color.fwPrimary)));
                ImageViewCompat.setImageTintList(((ImageView) findViewById(R.id.ic_explore)), ColorStateList.valueOf(ContextCompat.getColor(thiz, R.color.fwOnSurface)));
                if (track)
                    AnalyticsHelperFactory.get().trackEvent(NavigationScreens.HOME);
            }
        } else {
            if (findViewById(R.id.conExplore).getVisibility() != View.VISIBLE) {
                IApiClientRequest idSRequest = ApiClientRequestFactory.newRequest();
                CacheRequest dataRequest = DataAccessFactory.newCacheRequest(idSRequest);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                idSRequest.getStub(ILaunchpadApiFutured.class).clicksection(SectionEnum.EXPLORE, new Date());
                dataAccess.getLaunchpad(dataRequest, null, CacheControl.NETWORK);


                dataRequest.doIt();


                ViewKt.fadeIn(findViewById(R.id.conExplore), 300);
                ViewKt.fadeOut(findViewById(R.id.conRoot), 300);
                ImageViewCompat.setImageTintList(((ImageView) findViewById(R.id.ic_home)), ColorStateList.valueOf(ContextCompat.getColor(thiz, R.color.fwOnSurface)));
                ImageViewCompat.setImageTintList(((ImageView) findViewById(R.id.ic_explore)), ColorStateList.valueOf(ContextCompat.getColor(thiz, R.color.fwPrimary)));

                if (track)
                    AnalyticsHelperFactory.get().trackEvent(NavigationScreens.EXPLORE);
            }
        }
    }

    @Override
    public Context getContext() {
        return thiz;
    }

    /**
     * The cover picker sees every result first, then a profile update triggers a reload broadcast,
     * and the companion gets the result last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCoverMediaPicker != null) {
            mCoverMediaPicker.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_PROFILE_UPDATE:
                if (resultCode == Activity.RESULT_OK) {
                    sendReloadBroadcast(getApplicationContext());
                }
        }
        this.mainActivityCompanion.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public DataLoader[] getDataFragmentsToReloadAfterFamilySwitch() {
        return new DataLoader[0];
    }

    /**
     * Re-finds the helper by the tag used in onInitFragments when the field is empty.
     */
    private FamilyPickHelper getFamilyPickHelper() {
        if (mFamilyPickHelper == null) {
            mFamilyPickHelper = (FamilyPickHelper) getSupportFragmentManager().findFragmentByTag(FamilyPickHelper.class.getName());
        }
        return mFamilyPickHelper;
    }


    /**
     * Stops the card loop, then on the next pass resets the pager to one placeholder card with an
     * empty indicator, lets the picker helper switch family, drops the view model, refills tile
     * skeletons and resubscribes with a model that loads from the network.
     */
    @Override
    public void onFamilyPicked(IExtendedFamily extendedFamily) {
        moveSmartActivities.removeCallbacksAndMessages(null);

        Log.d("family picked = " + extendedFamily.getFamilyId());
        ((ViewPager2) findViewById(R.id.card_viewpager)).endFakeDrag();
        ((ViewPager2) findViewById(R.id.card_viewpager)).post(new Runnable() {
            @Override
            public void run() {
                ((ViewPager2) findViewById(R.id.card_viewpager)).setCurrentItem(0, false);

                LaunchpadActivityBean lBean = new LaunchpadActivityBean();
                List<LaunchpadActivityBean> items = new ArrayList<>();
                items.add(lBean);
                CircleIndicator circleIndicator = findViewById(R.id.circle_indicator);


                circleIndicator.setItemCount(0);

                coverAdapter.setItems(items);
                coverAdapter.notifyDataSetChanged();
                getFamilyPickHelper().onFamilyPicked(extendedFamily);
                findViewById(R.id.conDarkOverlay).setVisibility(View.GONE);

                dashboardViewModel = null;
                adapter.clear();
                fillTilesSkeletons();

                adapter.notifyDataSetChanged();

                // Going through getDashboardViewModel after nulling the field makes it read the
                // new family scope.
                subscribeUI(getDashboardViewModel(CacheControl.NETWORK));
            }
        });

    }

    @Override
    public void onNewFamily() {
        getFamilyPickHelper().onNewFamily();
    }

    @Override
    public void onInvitationPicked(InvitationReceivedBean invitationReceived) {
        getFamilyPickHelper().onInvitationPicked(invitationReceived);
    }

    private Drawable familyNameRightDrawable;

    /**
     * The family name's original right drawable is cached once. A wall count of 0 shows it tinted
     * black and hides the unread count; any other count removes it and shows the count.
     */
    @Override
    public void setWallCount(int invitationCount, int wallCount) {
        getFamilyPickHelper().setWallCount(invitationCount, wallCount);
        if (familyNameRightDrawable == null) {
            familyNameRightDrawable = ((TextView) findViewById(R.id.txtFamilyName)).getCompoundDrawables()[2];
        }
        if (wallCount == 0) {
            Drawable rightDrawableTransparent = familyNameRightDrawable;
            ((TextView) findViewById(R.id.txtFamilyName)).setCompoundDrawables(null, null, BitmapUtil.getTintedDrawableWithColor(rightDrawableTransparent, Color.BLACK), null);
            findViewById(R.id.txtUnreadCount).setVisibility(View.INVISIBLE); //INVISIBLE for layout centering

        } else {
            ((TextView) findViewById(R.id.txtFamilyName)).setCompoundDrawables(null, null, null, null);
            findViewById(R.id.txtUnreadCount).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInvitationDialog(InvitationReceivedBean firstInvitation) {
        getFamilyPickHelper().showInvitationDialog(firstInvitation);
    }

    @Override
    public void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList) {
        getFamilyPickHelper().onFamilySelectionChanged(selectedFamilyList);
    }

    @Override
    public void onFamilyNameAvailable(String familyName) {
        getFamilyPickHelper().onFamilyNameAvailable(familyName);
    }

    /**
     * The bottom menu is hidden while the family picker is needed and shown again when it is not.
     */
    @Override
    public void onShowHidePicker(Boolean willNeedPicker) {
        showHideMenu(!willNeedPicker);
    }


}
