/*
 * An Android screen that offers the premium subscription: it shows premium features in an endless,
 * looping carousel, shows the price for the period chosen in an offer selector, and starts a
 * purchase for that period. Pricing state reaches it through the PremiumFizInterfaceCallback
 * methods: setPurchaseFizInfo stores the latest PremiumFizInfo and refreshes the price texts, and
 * setPurchaseResult reacts to the outcome of startPurchase with a dialog or message. Scrolling the
 * carousel slides each page's badge view, using badge references captured when the pager adapter
 * inflates pages. Opening, starting and closing each report analytics events through
 * sendTrackingEvent or direct DralaDexEvent calls. onInit launches
 * PremiumSuggestSinglePageActivity and finishes this activity.
 */
package com.draladex.app.premium.suggest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.PremiumFizFactory;
import com.draladex.app.premium.PremiumFizInfo;
import com.draladex.app.premium.PremiumFizInterface;
import com.draladex.app.premium.PremiumFizInterfaceCallback;
import com.draladex.app.premium.PremiumFizPurchaseResult;
import com.draladex.app.premium.PremiumFizPurchaseStateEnum;
import com.draladex.app.premium.PremiumOfferSelector;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.widget.InfiniteCirclePageIndicator;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

/**
 * Acts as its own dialog listener and as the purchase callback, so the dialog buttons and the
 * billing results all come back to this one instance.
 */
public class PremiumSuggestActivity extends DataActivity implements AlertDialogListener, PremiumFizInterfaceCallback {

    /**
     * Uses the fully qualified class name plus a dot, so extra keys built from it cannot clash
     * with other screens' extras.
     */
    private static final String PREFIX = PremiumSuggestActivity.class.getName() + ".";

    /**
     * Carries a Features.Feature as a Serializable; its presence or absence decides which
     * analytics events the start, close and back handlers send.
     */
    public static final String EXTRA_FEATURE_TO_SHOWCASE = PREFIX + "EXTRA_FEATURE_TO_SHOWCASE";

    /**
     * Ids passed to AlertDialogFragment.newInstance and handed back in onDialogClickPositive,
     * where they tell the dialogs apart.
     */
    private static final int DIALOG_SUCCESS = 0;
    private static final int DIALOG_TOO_MANY_PREMIUM = 1;
    private static final int DIALOG_FAILED = 2;

    /**
     * Final and filled in the constructor, so it is non-null for the whole life of the activity.
     */
    private final PremiumFizInterface mPremiumFizInterface;

    @BindView(R.id.premiumSelector)
    protected PremiumOfferSelector premiumOfferSelector;

    /** Info can be null. */
    private PremiumFizInfo mPremiumInfo;

    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    @BindView(R.id.viePageIndicator)
    protected InfiniteCirclePageIndicator mPageIndicator;

    /**
     * Badge views of the most recently inflated page of each feature, filled in instantiateItem
     * and moved in onPageScrolled; they stay null until such a page is inflated, which is why
     * every use checks for null. VIDEO_AUDIO and ALL_CIRCLE pages both store into
     * mVieBadgeVideoAudio.
     */
    private View mVieBadgeGeofencing;
    private View mVieBadgeVideoAudio;
    private View mVieBadgeMealPlanner;
    private View mVieBadgeGoogle;
    private View mVieBadgeOutlook;
    /**
     * Feature of the page at the left edge of the current scroll, recomputed on every
     * onPageScrolled call.
     */
    private Features.Feature currentPage;

    @BindView(R.id.btnStart)
    protected LinearLayout mBtnStart;

    @BindView(R.id.txtStart)
    protected TextView mTxtStart;

    @BindView(R.id.txtPrice)
    protected TextView mTxtPrice;

    /**
     * Feature whose page the carousel opens on; read from the intent in onInit and possibly
     * swapped for a counterpart in onInitViews.
     */
    private Features.Feature mFeatureToShowcase;
    /**
     * Takes the billing interface from the factory at construction time, before any lifecycle
     * callback runs, and starts with no pricing info until setPurchaseFizInfo is called.
     */
    public PremiumSuggestActivity() {
        mPremiumFizInterface = PremiumFizFactory.get();
        mPremiumInfo = null;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(thiz, R.layout.premium_suggest);
        ButterKnife.bind(thiz);

        // init pref / purchases
        mPremiumFizInterface.initPurchaseInfo();

        // init ViewPagers
        mViewPager.setAdapter(mPagerAdapter);

        // Reapplies the last received info whenever the user switches period, so the price text
        // follows the selection; before any info has arrived, a switch changes nothing.
        premiumOfferSelector.setOnSelectedChangeListener(v -> {
            if (mPremiumInfo != null) {
                setPurchaseFizInfo(mPremiumInfo);
            }
            return null;
        });

        // Gives the indicator the real feature count rather than the adapter count, so it shows
        // one dot per feature while the pager loops.
        mPageIndicator.setNbPages(Features.FEATURES.size());
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Maximum badge shift in pixels, read once when the listener is created; the
            // horizontal value moves badges along X, the vertical value is used for the other
            // cases.
            private final int mOffsetMaxHorizontal = getResources().getDimensionPixelOffset(R.dimen.premium_suggest_page_badge_offset_horizontal);
            private final int mOffsetMaxVertical = getResources().getDimensionPixelOffset(R.dimen.premium_suggest_page_badge_offset_vertical);

            @Override
            public void onPageSelected(int position) {
                // Nothing to do
            }

            /**
             * This method will be invoked when the current page is scrolled, either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager position grows without wrapping, so modulo maps it back onto the
                // feature list; the page after the last feature is the first one again.
                currentPage = Features.FEATURES.get(position % Features.FEATURES.size());
                Features.Feature nextPage = Features.FEATURES.get((position + 1) % Features.FEATURES.size());

                // Slides the incoming page's badge from its full offset back to zero as
                // positionOffset goes from 0 to 1. For example, with an offset of 40 px and
                // positionOffset 0.25, a MEAL_PLANNER badge sits at (1 - 0.25) * 40 = 30 px.
                switch (nextPage) {
                    case MEAL_PLANNER: {
                        float offset = (1 - positionOffset) * mOffsetMaxHorizontal;
                        if (mVieBadgeMealPlanner != null) {
                            ViewCompat.setTranslationX(mVieBadgeMealPlanner, offset);
                        }
                    }
                    break;
                    case GEOFENCING: {
                        float offset = (1 - positionOffset) * mOffsetMaxHorizontal;
                        if (mVieBadgeGeofencing != null) {
                            ViewCompat.setTranslationX(mVieBadgeGeofencing, offset);
                        }
                    }
                    break;
                    case VIDEO_AUDIO:
                    case ALL_CIRCLE: {
                        // Uses the opposite sign, so this badge comes in from a negative Y offset
                        // and rises to zero as the scroll completes.
                        float offset = (positionOffset - 1) * mOffsetMaxVertical;
                        if (mVieBadgeVideoAudio != null) {
                            ViewCompat.setTranslationY(mVieBadgeVideoAudio, offset);
                        }
                    }
                    break;
                    case GOOGLE_CALENDAR: {
                        float offset = (positionOffset - 1) * mOffsetMaxVertical;
                        if (mVieBadgeGoogle != null) {
                            ViewCompat.setTranslationX(mVieBadgeGoogle, offset);
                        }
                        if (mVieBadgeOutlook != null) {
                            ViewCompat.setTranslationX(mVieBadgeOutlook, offset);
                        }
                    }
                    break;
                }

                // Moves the outgoing page's badge from zero to the negative full offset; with 40
                // px and positionOffset 0.25 it sits at -10 px. Together with the switch above,
                // the two badges on screen move in step.
                switch (currentPage) {
                    case GEOFENCING: {
                        float offset = positionOffset * -1 * mOffsetMaxHorizontal;
                        if (mVieBadgeGeofencing != null) {
                            ViewCompat.setTranslationX(mVieBadgeGeofencing, offset);
                        }
                    }
                    break;
                    case VIDEO_AUDIO: {
                        float offset = positionOffset * -1 * mOffsetMaxVertical;
                        if (mVieBadgeVideoAudio != null) {
                            ViewCompat.setTranslationY(mVieBadgeVideoAudio, offset);
                        }
                    }
                    break;
                    case MEAL_PLANNER: {
                        float offset = positionOffset * -1 * mOffsetMaxHorizontal;
                        if (mVieBadgeMealPlanner != null) {
                            ViewCompat.setTranslationX(mVieBadgeMealPlanner, offset);
                        }
                    }
                    break;
                    case GOOGLE_CALENDAR: {
                        float offset = positionOffset * -1 * mOffsetMaxVertical;
                        if (mVieBadgeGoogle != null) {
                            ViewCompat.setTranslationX(mVieBadgeGoogle, offset);
                        }
                    }
                    break;
                    case ALL_CIRCLE: {
                        float offset = positionOffset * -1 * mOffsetMaxVertical;
                        if (mVieBadgeVideoAudio != null) {
                            ViewCompat.setTranslationY(mVieBadgeVideoAudio, offset);
                        }
                    }
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing to do
            }
        });

        // map a feature that has no page of its own to its counterpart page
        if (!Features.FEATURES.contains(mFeatureToShowcase)) {
            // Feature pairs are swapped both ways (GEOFENCING and GEOTRACKING, VIDEO_AUDIO and
            // VIDEO), and ALL_CIRCLE maps to itself. A feature that still has no page gets index
            // -1 below and the carousel opens on the first page.
            switch (mFeatureToShowcase) {
                case GEOFENCING:
                    mFeatureToShowcase = Features.Feature.GEOTRACKING;
                    break;
                case VIDEO_AUDIO:
                    mFeatureToShowcase = Features.Feature.VIDEO;
                    break;
                case ALL_CIRCLE:
                    mFeatureToShowcase = Features.Feature.ALL_CIRCLE;
                    break;
                case GEOTRACKING:
                    mFeatureToShowcase = Features.Feature.GEOFENCING;
                    break;
                case VIDEO:
                    mFeatureToShowcase = Features.Feature.VIDEO_AUDIO;
                    break;
                default:
                    break;
            }
        }

        int index = Features.FEATURES.indexOf(mFeatureToShowcase);
        // For example, with five features the start item is 2147483647 / 2 / 5 * 5 + startIndex =
        // 1073741820 + startIndex; because 1073741820 is a multiple of 5, position % 5 gives back
        // startIndex, and the user can swipe very far in either direction.
        int startIndex = index == -1 ? 0 : index;
        // start in the middle of the endless pager, on the page of the showcased feature
        mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 / Features.FEATURES.size() * Features.FEATURES.size() + startIndex);
    }



    /**
     * The success dialog uses a custom layout and only a positive button; pressing it returns
     * RESULT_OK and closes the screen through onDialogClickPositive.
     */
    private void showSuccessDialog() {
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
                .view(R.layout.premium_suggest_success_dialog)
                .positiveButton(R.string.common_got_it)
                .show(thiz);
    }

    private void showTooManyPremiumDialog() {
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM)
                .title(R.string.premium_suggest_tooManyPremium_title)
                .message(R.string.premium_suggest_tooManyPremium_message)
                .positiveButton(R.string.common_got_it)
                .show(thiz);
    }

    /**
     * onDialogClickPositive has no case for DIALOG_FAILED, so confirming this dialog only
     * dismisses it and the user stays on the screen.
     */
    private void showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED)
                .title(R.string.premium_suggest_failed_title)
                .message(R.string.premium_suggest_failed_message)
                .positiveButton(R.string.common_got_it)
                .show(thiz);
    }

    /**
     * Endless adapter: each position shows the feature at position modulo the feature count, and
     * every page is inflated fresh instead of being reused.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Absurdly 'big' number so we can always loop our pages when swiping between L and R
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so a page matches
            // its key only when they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Several positions map to the same feature, so more than one page of a feature can
            // exist at once; the badge fields below keep the one inflated last.
            Features.Feature feature = Features.FEATURES.get(position % Features.FEATURES.size());
            View view = getLayoutInflater().inflate(feature.getLayoutResId(), container, false);

            // Features with no case here keep no badge reference and are never animated in
            // onPageScrolled.
            switch (feature) {

                case GEOFENCING:
                    mVieBadgeGeofencing = view.findViewById(R.id.vieBadge);
                    break;
                case MEAL_PLANNER:
                    mVieBadgeMealPlanner = view.findViewById(R.id.vieBadge);
                    break;
                case VIDEO_AUDIO:
                    mVieBadgeVideoAudio = view.findViewById(R.id.vieBadge);
                    break;
                case GOOGLE_CALENDAR:
                    mVieBadgeGoogle = view.findViewById(R.id.vieBadge);
                    mVieBadgeOutlook = view.findViewById(R.id.vieBadgeOutlook);

                    break;
                case ALL_CIRCLE :
                    mVieBadgeVideoAudio = view.findViewById(R.id.vieBadge);
                    break;
            }

            // Inserted at index 0 of the container; ViewPager places pages by their position, not
            // by child order.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // init pref / purchases
        mPremiumFizInterface.onActivityInit(this, this);

        // The extra may be missing, in which case this is null until the default is chosen below.
        mFeatureToShowcase = (Features.Feature) getIntent().getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE);

        // newPremiumEvent may return null, for example for features without an Adjust mapping, and
        // then neither Adjust event is sent.
        AdjustEvent adjustEvent = AdjustEvent.newPremiumEvent(mFeatureToShowcase, true);

        if (adjustEvent != null) {
            AnalyticsHelperFactory.get().trackEvent(adjustEvent);
            AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.View_premium_total));
        }

        // Without an extra the first carousel feature is used and no hook event is sent, because
        // only an explicit feature counts as the screen's entry point.
        if (mFeatureToShowcase == null) {
            mFeatureToShowcase = Features.FEATURES.get(0);
        } else {
            sendTrackingEvent(mFeatureToShowcase, true, false);
        }

        // The premium offer is handed to PremiumSuggestSinglePageActivity and this activity
        // finishes right after launching it.
        Intent intent = new Intent(thiz, PremiumSuggestSinglePageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoadData(CacheControl forceReload) {
        // No data needs fetching, so loading is reported as finished at once.
        notifyDataLoaded();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing interface before the superclass tears down the activity.
        if (mPremiumFizInterface != null) {
            mPremiumFizInterface.onDestroy();
        }

        super.onDestroy();
    }

    @OnClick(R.id.btnStart)
    protected void onStartClicked() {
        // Only an explicit extra leads to the per-feature events; a defaulted feature is reported
        // as a generic trial from premium.
        if (getIntent().getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, false, true);
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                    new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                            DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                            DralaDexEvent.Label.TAKEN, 1));
        }

        // A purchase starts only after pricing info has arrived and is not in SYSTEM_ERROR;
        // otherwise the user sees a generic error and nothing is bought. The selector's current
        // period decides which subscription is started.
        if ((mPremiumInfo != null) && (mPremiumInfo.getPurchaseState() != PremiumFizPurchaseStateEnum.SYSTEM_ERROR)) {
            CreditTypeOfPeriodEnum selectedPeriod = premiumOfferSelector.getSelectedPeriod();
            mPremiumFizInterface.startPurchase(0, selectedPeriod, null, null);
        } else {
            errorMessage(R.string.global_unexpectedError);
        }
    }

    @OnClick(R.id.btnClose)
    protected void onCloseClicked() {
        // Sends the same cancel events as back navigation, then closes without setting a result.
        if (getIntent().getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, false, false);
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                    new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                            DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                            DralaDexEvent.Label.CANCEL, 0));
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first and may already finish the activity; the cancel event is still
        // sent afterwards.
        super.onBackPressed();

        if (getIntent().getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, false, false);
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                    new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                            DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                            DralaDexEvent.Label.CANCEL, 0));
        }
    }

    /**
     * Sends the analytics for a feature: isHook marks the screen being opened for that feature,
     * and taken marks the start button versus a cancel. Hook calls send PREMIUM_INTIATOR events
     * with value 1 for some features, while non-hook calls send PREMIUM_FLOW events labelled TAKEN
     * with 1 or CANCEL with 0.
     */
    public void sendTrackingEvent(Features.Feature feature, boolean isHook, boolean taken) {

        // Adjust events go out only for a taken offer, and only when an Adjust event exists for
        // the feature.
        if (taken) {
            AdjustEvent adjustEvent = AdjustEvent.newPremiumEvent(feature, false);

            if (adjustEvent != null) {
                AnalyticsHelperFactory.get().trackEvent(adjustEvent);
                AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Go_premium_total));

            }
        }

        // Each feature reports only in the mode its case checks; for example, MEAL_PLANNER sends
        // nothing on a hook call and VIDEO_AUDIO sends nothing on a close.
        switch (feature) {
            case VIDEO_AUDIO:
                if (isHook) {
                    AnalyticsHelperFactory.get()
                            .trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_INTIATOR,
                                    DralaDexEvent.Action.A_OPEN_PREMIUM,
                                    DralaDexEvent.Label.ADD_VIDEO_MESSAGE_HOOK, 1));
                }
                break;
            case MEAL_PLANNER:
                if (!isHook) {
                    AnalyticsHelperFactory.get().trackEvent(
                            new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_MEALPLANNER
                                     , taken ? DralaDexEvent.Label.TAKEN : DralaDexEvent.Label.CANCEL, taken ? 1 : 0));
                }
                break;
            case GEOFENCING:
            case GEOTRACKING:
                if (isHook) {
                    AnalyticsHelperFactory.get()
                            .trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_INTIATOR,
                                    DralaDexEvent.Action.A_OPEN_PREMIUM,
                                    DralaDexEvent.Label.LOCATION_HOOK, 1));
                }
                break;
            case GOOGLE_CALENDAR:
                if (isHook) {
                    AnalyticsHelperFactory.get()
                            .trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_INTIATOR,
                                    DralaDexEvent.Action.A_OPEN_PREMIUM, DralaDexEvent.Label.CONNECT_CAL_HOOK, 1));
                } else {
                    AnalyticsHelperFactory.get().trackEvent(
                            new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_CALENDARSYNC
                                    , taken ? DralaDexEvent.Label.TAKEN : DralaDexEvent.Label.CANCEL, taken ? 1 : 0));
                }
                break;
            case RECIPE_BOX:
                if (!isHook) {
                    AnalyticsHelperFactory.get().trackEvent(
                            new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_RECIPEBOX
                                    , taken ? DralaDexEvent.Label.TAKEN : DralaDexEvent.Label.CANCEL, taken ? 1 : 0));
                }
                break;
            case TIMETABLE:
                if (!isHook) {
                    AnalyticsHelperFactory.get().trackEvent(
                            new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_TIMETABLE
                                    , taken ? DralaDexEvent.Label.TAKEN : DralaDexEvent.Label.CANCEL, taken ? 1 : 0));
                }
                break;
            case REPEATING_TASKS:
                if (!isHook) {
                    AnalyticsHelperFactory.get().trackEvent(
                            new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_TASKREPEAT
                                    , taken ? DralaDexEvent.Label.TAKEN : DralaDexEvent.Label.CANCEL, taken ? 1 : 0));
                }
                break;
            // ALL_CIRCLE sends no Google-style event in either mode, only the Adjust events above
            // when taken.
            case ALL_CIRCLE:
                break;
            case PICK_ME_UP:
                if (isHook) {
                    AnalyticsHelperFactory.get()
                            .trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_INTIATOR,
                                    DralaDexEvent.Action.A_OPEN_PREMIUM, DralaDexEvent.Label.STORAGE_HOOK, 1));
                }

                break;
            case STORAGE:
                if (isHook) {
                    AnalyticsHelperFactory.get()
                            .trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_INTIATOR,
                                    DralaDexEvent.Action.A_OPEN_PREMIUM, DralaDexEvent.Label.STORAGE_HOOK, 1));
                }
                break;
            case VIDEO:
                if (isHook) {
                    AnalyticsHelperFactory.get()
                            .trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_INTIATOR,
                                    DralaDexEvent.Action.A_OPEN_PREMIUM, DralaDexEvent.Label.VIDEO_MESSAGING_HOOK, 1));
                }
                break;
        }
    }

    @Override
    public void onDataLoaded() {
        // nothing to do
    }

    @Override
    public void onDialogClickPositive(int dialogId, Object tag) {
        // Both handled dialogs close the screen: a successful purchase returns RESULT_OK and the
        // too-many-premium case returns RESULT_CANCELED.
        switch (dialogId) {
            case DIALOG_SUCCESS:
                setResult(Activity.RESULT_OK);
                finish();

                break;
            case DIALOG_TOO_MANY_PREMIUM:
                setResult(Activity.RESULT_CANCELED);
                finish();

                break;
        }

    }

    @Override
    public void onDialogClickNegative(int dialogId, Object tag) {
        // nothing to do
    }

    @Override
    public void onDialogClickListItem(int dialogId, int position, Object tag) {
        // nothing to do
    }

    @Override
    public void setPurchaseFizInfo(PremiumFizInfo info) {
        mPremiumInfo = info;

        // A subscription counts as immediate when its state is SUBSCRIPTION_IMMEDIATE or
        // SUBSCRIPTION_PAYING; that switches both the button label and the price wording. The info
        // is dereferenced without a check, so callers must pass a non-null value.
        boolean immediate = mPremiumInfo.getPurchaseState().equals(PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE) || mPremiumInfo.getPurchaseState()
                == PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING;

        if (immediate && mTxtStart != null) {
            mTxtStart.setText(R.string.family_storage_go_premium);
        }

        // The price text changes only for the period currently selected, and the selector receives
        // the info whenever at least one price is known. It is called twice when both prices
        // exist.
        if (mPremiumInfo.getYearlyPrice() != null) {

            if (premiumOfferSelector.getSelectedPeriod() == CreditTypeOfPeriodEnum.YEARLY) {
                mTxtPrice.setText(immediate ? getString(R.string.premium_price_immediate_yearly, mPremiumInfo.getYearlyPrice())
                        : getString(R.string.premium_suggest_price_yearly, mPremiumInfo.getYearlyPrice()));
                mTxtPrice.setVisibility(View.VISIBLE);
            }

            premiumOfferSelector.setInfo(info);
        }
        // The else branch depends only on the monthly price: with no monthly price and the
        // NO_MORE_SKUS state, the too-many-premium dialog is shown instead.
        if (mPremiumInfo.getMonthlyPrice() != null) {

            if (premiumOfferSelector.getSelectedPeriod() == CreditTypeOfPeriodEnum.MONTHLY) {
                mTxtPrice.setText(immediate ? getString(R.string.premium_price_immediate, mPremiumInfo.getMonthlyPrice())
                        : getString(R.string.premium_suggest_price, mPremiumInfo.getMonthlyPrice()));

                mTxtPrice.setVisibility(View.VISIBLE);
            }

            premiumOfferSelector.setInfo(info);
        } else if (mPremiumInfo.getPurchaseState() != PremiumFizPurchaseStateEnum.SYSTEM_ERROR && mPremiumInfo.getPurchaseState() == PremiumFizPurchaseStateEnum.NO_MORE_SKUS) {
            showTooManyPremiumDialog();
        }
    }

    @Override
    public void setPurchaseResult(final PremiumFizPurchaseResult result) {
        // Clears the loading state for every result, including those the switch ignores.
        setLoading(false);

        switch (result) {
            case SUCCESS:
                // refresh DataAccess cache
                DataAccessFactory.getDataAccess().markEverythingAsStale();
                showSuccessDialog();
                break;
            case GENERIC_FAILURE:
                showFailedDialog();
                break;
            // This case only shows a message and leaves the screen open; any result not named here
            // is ignored.
            case NEED_TO_WAIT:
                errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait);
                break;
            default:
                // nothing to do
                break;
        }
    }

}
