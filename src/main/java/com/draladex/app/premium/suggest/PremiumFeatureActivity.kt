/*
 * Shows a premium upsell screen for one feature and runs the purchase flow started from it. onInit
 * picks the feature from the intent and may hand off to PremiumSuggestSinglePageActivity.
 * onInitViews builds the feature description, the optional Compose paywall and the pin/unpin
 * buttons; when Purchasely is activated, it fetches a presentation for a placement chosen from the
 * feature. Prices arrive through setPurchaseFizInfo, which caches them, emits them into a shared
 * flow that the Compose paywall collects, and refreshes the native price labels; purchase outcomes
 * arrive through setPurchaseResult. onLoadData loads the account state and logged account, which
 * the child-account check and the special-offer popup read, and analytics events are sent on view,
 * close, back and purchase taps.
 */
package com.draladex.app.premium.suggest

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AdjustEvent
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.dashboard.explore.ExploreFragment.TileState
import com.draladex.app.premium.Features
import com.draladex.app.premium.Features.Feature
import com.draladex.app.premium.Features.Feature.BUDGET
import com.draladex.app.premium.Features.Feature.CALENDAR
import com.draladex.app.premium.Features.Feature.EVENT_EMAIL_IMPORT
import com.draladex.app.premium.Features.Feature.FILER
import com.draladex.app.premium.Features.Feature.GEOFENCING
import com.draladex.app.premium.Features.Feature.GEOTRACKING
import com.draladex.app.premium.Features.Feature.GOOGLE_CALENDAR
import com.draladex.app.premium.Features.Feature.MEAL_PLANNER
import com.draladex.app.premium.Features.Feature.RECIPE_BOX
import com.draladex.app.premium.Features.Feature.REPEATING_TASKS
import com.draladex.app.premium.Features.Feature.SPECIAL_DAYS
import com.draladex.app.premium.Features.Feature.STORAGE
import com.draladex.app.premium.Features.Feature.TIMETABLE
import com.draladex.app.premium.Features.Feature.VIDEO
import com.draladex.app.premium.Features.Feature.VIDEO_AUDIO
import com.draladex.app.premium.PaywallTrackingHelper
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterface
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseStateEnum
import com.draladex.app.premium.PurchaselyManager
import com.draladex.backend.cache.ApiClientRequestFactory.newRequest
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumFeatureBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.AccountUtil
import com.draladex.util.PremiumPricesObject
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.setVerticalSpaceinDp
import com.draladex.widget.TextView
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.purchasely.ext.PLYPresentation
import io.purchasely.ext.PLYPresentationAction
import io.purchasely.ext.PLYPresentationType
import io.purchasely.ext.PLYProductViewResult
import io.purchasely.ext.Purchasely
import io.purchasely.models.PLYPlan
import io.purchasely.models.PLYPresentationPlan
import io.purchasely.views.presentation.PLYThemeMode
import java.io.Serializable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Receives price info and purchase results from PremiumFizInterface through
 * PremiumFizInterfaceCallback. Positive clicks on its three alert dialogs are routed back through
 * AlertDialogListener, using the dialog ids in the companion object.
 */
class PremiumFeatureActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback {

    /**
     * Resolved once per activity instance. Because it is nullable, every purchase call below is a
     * safe call and does nothing when the factory returns null.
     */
    private val mPremiumFizInterface: PremiumFizInterface? = PremiumFizFactory.get()
    /**
     * Assigned only in onLoadData's successful callback. showPopoverBannerIfNeeded and
     * raisePremiumPopup read it, so it must be assigned before either of them runs.
     */
    private lateinit var mAccountState: AccountStateBean
    private lateinit var mBinding: ActivityPremiumFeatureBinding
    /**
     * Set to true only when onInit finishes without redirecting; onDestroy calls
     * mPremiumFizInterface.onDestroy only when it is true.
     */
    private var mPremiumFizInterfaceInit = false
    /**
     * Read from intent extras in onInitViews. When both tileState and tileType are non-null, the
     * pin/unpin buttons are shown and sendTrackingEvent uses the EXPLORE category.
     */
    private var tileState: TileState? = null
    internal var tileType: SectionEnum? = null
    /**
     * Identifies the tile for pinOrUnpinNetwork, which returns without a request when this is
     * null.
     */
    private var tileMetaId: MetaId? = null
    /**
     * Assigned in onInit and read throughout onInitViews, so onInit must run before onInitViews.
     */
    private lateinit var mFeatureToShowcase: Feature
    private var mLoggedAccount: IAccount? = null
    /**
     * The latest price info, or null until the first setPurchaseFizInfo call; both purchase entry
     * points show an unexpected-error message while it is null.
     */
    private var mPremiumInfo: PremiumFizInfo? = null

    /**
     * Non-null while a popup sheet is open or pending; raisePremiumPopup opens nothing while it is
     * set, and the sheet's listener clears it on dismiss or claim.
     */
    private var premiumPopupActivity: PremiumPopupActivity? = null

    // purchasely vars //
    private var purchaselyPresentation: PLYPresentation? = null
    private val TAG = "PurchaselyLogs"
    /**
     * Created with the default constructor, so it has no replay buffer: the Compose paywall sees
     * only values emitted after it starts collecting, and shows null before that.
     */
    val fizInfo = MutableSharedFlow<PremiumFizInfo?>()
    ///////////////////

    private fun setMPremiumInfo(info: PremiumFizInfo?) {
        // The field is written synchronously, so click handlers see the new info at once. The flow
        // emit runs in a coroutine because emit suspends; null is never emitted, so the flow never
        // goes back to null.
        mPremiumInfo = info
        lifecycleScope.launch() {
            if (info != null) {
                fizInfo.emit(info)
            }
        }
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // The binding exists only from here on; setPurchaseFizInfo checks isInitialized because
        // price callbacks can arrive before this line runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_premium_feature)

        Log.d( "SHOWPAYWALL BEFORE")

        // EXTRA_SHOW_PAYWALL defaults to true, so the Compose paywall is built unless the caller
        // passes false explicitly.
        if (intent.getBooleanExtra(EXTRA_SHOW_PAYWALL, true)) {
            mBinding.composeView.visibility = View.VISIBLE
            Log.d( "SHOWPAYWALL ENTER")
            mBinding.composeView.setContent {
                // The viewModels() delegate is scoped to this activity, so recompositions reuse
                // the same FamilyPayWallViewModel.
                val viewModel: FamilyPayWallViewModel by viewModels()
                val fizInfst = fizInfo.collectAsState(null)
                // Starts on YEARLY, which matches the YEARLY branch that setPurchaseFizInfo
                // renders when the native selector is also on yearly.
                val selectedPeriod = remember { mutableStateOf(CreditTypeOfPeriodEnum.YEARLY) }
                val accountState by viewModel.accountState.observeAsState()
                val specialOfferCounterExpired = viewModel.specialOfferCounterExpired.observeAsState()

                DralaDexTheme() {
                    // Trailing lambdas in order: a period change, which updates both the native
                    // selector and the Compose state; show offer, which clears
                    // premiumPopupActivity so raisePremiumPopup can open again; start purchase;
                    // and dismiss, which tracks and then finishes.
                    PayWall(accountState = accountState,
                        hideSpecialOffer = specialOfferCounterExpired.value ?: false,
                        selectedOffer = selectedPeriod.value,
                        premiumFizInfo = fizInfst.value,
                        { period ->
                            mBinding.premiumSelector.selectedPeriod = (period)
                            selectedPeriod.value = period
                        },
                        { premiumPopupActivity = null; raisePremiumPopup() },
                        { onStartClicked() },
                        { trackPayWallDismissed(); finish() })
                }
            }
        }

        // Click listeners
        mBinding.txtStart.setOnClickListener {
            onStartClicked()
        }

        // With nested scrolling off, the list scrolls as part of the NestedScrollView, which is
        // what the pins scroll listener below watches.
        mBinding.recycler.isNestedScrollingEnabled = false
        mBinding.recycler.adapter = SubfeatureAdapter(mFeatureToShowcase.subFeatures)

        AnalyticsHelperFactory.get().trackEvent(
            AnalyticEvents.PremiumFeatureDetailViewed(
                mFeatureToShowcase.name.lowercase()
            )
        )

        // send adjust event
        val premiumEvent = intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) as Feature?
        val event = AdjustEvent.newPremiumEvent(premiumEvent, true)
        if (event != null) {
            AnalyticsHelperFactory.get().trackEvent(event)

            // Adjust event : one event for premium total view
            AnalyticsHelperFactory.get().trackEvent(AdjustEvent(AdjustEvent.EventEnum.View_premium_total))
        }


        mBinding.iconClose.setOnClickListener {
            // Feature-specific cancel tracking runs only when the caller named a feature;
            // otherwise a generic PREMIUM_FLOW cancel with value 0 is sent.
            if (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
                sendTrackingEvent(mFeatureToShowcase, false)
            } else {
                AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                        DralaDexEvent.Label.CANCEL, 0
                    )
                )

            }
            trackPayWallDismissed()
            finish()
        }


        mBinding.recycler.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        mBinding.recycler.setVerticalSpaceinDp(16)

        // When true, the premium card is hidden and the pins layout stays as laid out; when false,
        // the pins start hidden and the scroll listener toggles them.
        val fromPremiumScreen = intent.getBooleanExtra(EXTRA_FROM_PREMIUM_SCREEN, false)

        mBinding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (!fromPremiumScreen) {
                val pinsLayout = mBinding.layoutPins

                // The pins slide in once scrollY reaches half the viewport height and slide out
                // below it. For example, with a height of 1600 the threshold is 800: scrollY 900
                // shows the pins and 700 hides them. The visibility checks make each animation run
                // once per crossing, not on every scroll event.
                if (scrollY >= mBinding.nestedScrollView.height / 2
                    && pinsLayout.visibility == View.GONE
                ) {
                    pinsLayout.visibility = View.VISIBLE
                    val mLoadAnimationFromBottom =
                        AnimationUtils.loadAnimation(
                            this@PremiumFeatureActivity,
                            R.anim.slide_in_bottom_no_fade
                        )
                    mLoadAnimationFromBottom.interpolator = DecelerateInterpolator()
                    // A fixed 550 ms for both the slide-in and the slide-out animation.
                    mLoadAnimationFromBottom.duration = 550
                    pinsLayout.startAnimation(mLoadAnimationFromBottom)
                } else if (scrollY < (mBinding.nestedScrollView.height / 2)
                    && pinsLayout.visibility == View.VISIBLE
                ) {
                    pinsLayout.visibility = View.GONE
                    val mLoadAnimationToBottom =
                        AnimationUtils.loadAnimation(
                            this@PremiumFeatureActivity,
                            R.anim.slide_out_bottom_no_fade
                        )
                    mLoadAnimationToBottom.interpolator = DecelerateInterpolator()
                    mLoadAnimationToBottom.duration = 550
                    pinsLayout.startAnimation(mLoadAnimationToBottom)
                }
            }
        }

        mBinding.recyclerAllFeatures.isNestedScrollingEnabled = false
        // By default the lower list shows the other presented features, leaving out the current
        // one and any not in Features.FEATURES. With EXTRA_SHOW_PREMIUM_FEATURES it shows the
        // feature's premium sub-features instead, and the list title is hidden when there are
        // none.
        if (!intent.getBooleanExtra(EXTRA_SHOW_PREMIUM_FEATURES, false)) {
            mBinding.recyclerAllFeatures.adapter = FeatureAdapter(
                allPresentedFeature.filter { it != mFeatureToShowcase && Features.FEATURES.contains(it) }
            )
        } else {
            mFeatureToShowcase.premiumSubFeatures?.let {
                mBinding.recyclerAllFeatures.adapter = SubfeatureAdapter(it)
            }
            if (mFeatureToShowcase.premiumSubFeatures.isNullOrEmpty()) {
                mBinding.txtFeatureListTitle.visibility = View.GONE
            }
        }
        mBinding.recyclerAllFeatures.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        mBinding.recyclerAllFeatures.setVerticalSpaceinDp(16)

        // Binds the feature to the layout; the cover and icon drawables are set by hand right
        // after.
        mBinding.feature = mFeatureToShowcase
        mBinding.cover.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                mFeatureToShowcase.fullInfoCover
            )
        )
        mBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                mFeatureToShowcase.fullInfoIcon
            )
        )

        // Changing the period re-renders prices from the cached info. This goes through
        // setPurchaseFizInfo, so it also re-emits to the flow and may raise the popup.
        mBinding.premiumSelector.onSelectedChangeListener = { _: CreditTypeOfPeriodEnum ->
            if (mPremiumInfo != null) {
                setPurchaseFizInfo(mPremiumInfo!!)
            }
        }

        if (fromPremiumScreen) {
            mBinding.premiumCard.visibility = View.GONE
        } else {
            mBinding.layoutPins.visibility = View.GONE
        }

        // These extras use literal keys rather than the companion constants, so callers must use
        // exactly these strings.
        tileState = intent.getSerializableExtra("EXTRA_TILE_STATE") as TileState?
        tileType = intent.getSerializableExtra("EXTRA_TILE_TYPE") as SectionEnum?
        tileMetaId = intent.getSerializableExtra("EXTRA_TILE_METAID") as MetaId?


        if (tileState != null && tileType != null) {

            // An unpinned tile gets a pin button that acts at once. A pinned tile gets an unpin
            // button that first asks for confirmation. Both return RESULT_OK with EXTRA_TILE_TYPE
            // and newState (true = now pinned) and then finish.
            if (tileState == TileState.UNPINNED) {
                mBinding.unPinButton.visibility = View.GONE
                mBinding.pinButton.visibility = View.VISIBLE
                mBinding.pinButton.setOnClickListener {
                    pinOrUnpinNetwork(true)

                    val data = Intent()
                    // The cast picks the Serializable overload of putExtra for the enum.
                    data.putExtra("EXTRA_TILE_TYPE", tileType as Serializable?)
                    data.putExtra("newState", true)
                    setResult(RESULT_OK, data)

                    finish()
                }
            } else {
                mBinding.pinButton.visibility = View.GONE
                mBinding.unPinButton.visibility = View.VISIBLE
                mBinding.unPinButton.setOnClickListener { v: View? ->
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.dashboard_unpin_title)
                        .message(
                            getString(
                                R.string.dashboard_unpin_desc,
                                getString(mFeatureToShowcase.titleResId)
                            )
                        )
                        .positiveButton(R.string.tile_confirm_unpin)
                        .cancelIsNegative(true)
                        .positiveIsCritical(true)
                        .setDialogListener(object : NewDialogUtil.SimpleListener() {
                            override fun onDialogClickPositive(payload: Any?) {
                                pinOrUnpinNetwork(false)

                                val data = Intent()
                                data.putExtra("EXTRA_TILE_TYPE", tileType as Serializable?)
                                data.putExtra("newState", false)
                                setResult(RESULT_OK, data)

                                finish()
                            }
                        })
                        .negativeButton(R.string.common_cancel)
                        .show(thiz as FragmentActivity)
                }
            }
        } else {
            // Without tile extras, the screen was not opened from an explore tile, so neither
            // button is shown.
            mBinding.unPinButton.visibility = View.GONE
            mBinding.pinButton.visibility = View.GONE
        }

        // paywall placement id
        val placementId:String = when (mFeatureToShowcase) {
                BUDGET -> "BudgetTile"
                MEAL_PLANNER -> "MealplannerTile"
                TIMETABLE -> "TimetableTile"
                RECIPE_BOX -> "RecipeboxTile"
                GEOTRACKING, GEOFENCING -> "MapTile"
                CALENDAR, GOOGLE_CALENDAR -> "CalendarsyncTile"
                REPEATING_TASKS -> "RecurringtasksTile"
                FILER -> "DocumentsTile"
                else -> "PremiumTile"
            }

        // Purchasely is used only when it is activated and the paywall is requested; otherwise the
        // else branch below initialises prices directly and shows the native content.
        if (PurchaselyManager.SINGLETON.isPurchaselyActivated && intent.getBooleanExtra(EXTRA_SHOW_PAYWALL, true)) {

            // Matches the paywall theme to the app's dark-mode setting before any presentation is
            // fetched.
            Purchasely.setThemeMode(if ((application as DralaDexApplication).isDarkMode()) PLYThemeMode.DARK else PLYThemeMode.LIGHT)

            // Handles paywall buttons. PURCHASE sends the chosen offer to mPremiumFizInterface and
            // calls processAction(false), so Purchasely does not run its own purchase. CLOSE
            // tracks the dismissal, lets Purchasely proceed, sets RESULT_CANCELED and finishes.
            // Every other action proceeds with processAction(true).
            Purchasely.setPaywallActionsInterceptor { info, action, parameters, listener ->

                when (action) {
                    PLYPresentationAction.PURCHASE -> {
                        // A PURCHASE action must carry a subscription offer with a base plan id;
                        // the !! operators throw otherwise.
                        val productId: String = parameters.subscriptionOffer!!.subscriptionId
                        val basePlanId: String? = parameters.subscriptionOffer!!.basePlanId
                        val offerId: String? = parameters.subscriptionOffer!!.offerId
                        val offerToken: String? = parameters.subscriptionOffer!!.offerToken
                        Log.d("$TAG plan: productId=$productId basePlanId=$basePlanId offerId=${offerId}offerToken=$offerToken")
                        PaywallTrackingHelper.trackPaywallPurchaseTapped(
                            PaywallTrackingHelper.getPlacementId(mFeatureToShowcase),
                            productId,
                            purchaselyPresentation,
                        )
                        // Loading stays on until setPurchaseResult turns it off.
                        setLoading(true)
                        val subId = PremiumFizInterface.SubscriptionId(productId, basePlanId!!, offerId)
                        mPremiumFizInterface?.startPurchase(this@PremiumFeatureActivity, subId)
                        listener.processAction(false)
                    }
                    PLYPresentationAction.CLOSE -> {
                        trackPayWallDismissed()
                        listener.processAction(true)
                        setResult(RESULT_CANCELED)

                        finish()
                    }
                    else -> {
                        listener.processAction(true)
                    }
                }
            }

            // On a fetch error the callback only logs and returns, so no view is changed here.
            Purchasely.fetchPresentation(placementId) { plan, error ->
                if (error != null) {
                    Log.d("$TAG Error fetching paywall $error")
                    return@fetchPresentation
                }

                if (plan != null) {
                    // We got a valid presentation
                    Log.d("$TAG placementId: $placementId, presentationType: ${plan.type}")
                    // CLIENT means the app draws its own paywall from Purchasely's plans. With
                    // exactly two plans, both store ids are passed to initPurchaseInfo in the
                    // order Purchasely lists them; any other count uses the default
                    // initPurchaseInfo. Each used plan needs non-null storeProductId and
                    // basePlanId, or !! throws.
                    if (plan.type == PLYPresentationType.CLIENT) {
                        val presentationId = plan.id
                        val planDetails: List<PLYPresentationPlan> = plan.plans
                        if (planDetails.count() == 2) {
                            val subId1 = PremiumFizInterface.SubscriptionId(
                                planDetails[0].storeProductId!!,
                                planDetails[0].basePlanId!!,
                                planDetails[0].storeOfferId
                                 )

                            val subId2 = PremiumFizInterface.SubscriptionId(
                                planDetails[1].storeProductId!!,
                                planDetails[1].basePlanId!!,
                                planDetails[1].storeOfferId
                                )
                            mPremiumFizInterface?.initPurchaseInfo(subId1, subId2)
                        } else {
                            mPremiumFizInterface?.initPurchaseInfo()
                        }
                        // Kept so that tracking can report the presentation and onDestroy can
                        // close it.
                        purchaselyPresentation = plan

                        mBinding.nestedScrollView.visibility = View.VISIBLE
                        if(intent.getBooleanExtra(EXTRA_SHOW_PAYWALL, true)) {
                            mBinding.composeView.visibility = View.VISIBLE
                        }
                        // Pairs with clientPresentationClosed in onDestroy, which is called only
                        // for CLIENT presentations.
                        Purchasely.clientPresentationDisplayed(plan)
                        PaywallTrackingHelper.trackPaywallViewed(
                            PaywallTrackingHelper.getPlacementId(mFeatureToShowcase),
                            plan,
                        )
                    } else {

                        // For non-client types, Purchasely renders the whole paywall in the
                        // container. The close icon and the Compose paywall are hidden because
                        // Purchasely's view provides its own close action. A PURCHASED result
                        // marks cached data stale and shows the success dialog.
                        val placementView = Purchasely.presentationView(
                            this,
                            placementId = placementId
                        )
                        { result: PLYProductViewResult, plan: PLYPlan? ->
                            if (result == PLYProductViewResult.PURCHASED) {
                                DataAccessFactory.getDataAccess().markEverythingAsStale()
                                showSuccessDialog()
                            }
                        }
                        mBinding.purchaselyContainer.visibility = View.VISIBLE
                        mBinding.iconClose.visibility = View.GONE
                        mBinding.purchaselyContainer.addView(placementView)

                        if(intent.getBooleanExtra(EXTRA_SHOW_PAYWALL, true)) {
                            mBinding.composeView.visibility = View.GONE
                        }
                    }
                } else {
                    // No presentation for this placement: this falls back to the same setup as the
                    // non-Purchasely path, with null tracked as the presentation.
                    mPremiumFizInterface?.initPurchaseInfo()
                    mBinding.nestedScrollView.visibility = View.VISIBLE
                    if(intent.getBooleanExtra(EXTRA_SHOW_PAYWALL, true)) {
                        mBinding.composeView.visibility = View.VISIBLE
                        PaywallTrackingHelper.trackPaywallViewed(
                            PaywallTrackingHelper.getPlacementId(mFeatureToShowcase),
                            null,
                        )
                    }

                }
            }
        } else {
            // Purchasely is inactive or the paywall is turned off: prices are requested here and
            // the native scroll content is shown.
            mPremiumFizInterface?.initPurchaseInfo()
            mBinding.nestedScrollView.visibility = View.VISIBLE
            if(intent.getBooleanExtra(EXTRA_SHOW_PAYWALL, true)) {
                mBinding.composeView.visibility = View.VISIBLE
                PaywallTrackingHelper.trackPaywallViewed(
                    PaywallTrackingHelper.getPlacementId(mFeatureToShowcase),
                    null,
                )
            }

        }
    }

    /**
     * flag true pins the tile and false unpins it. The request forces a network call and its
     * result is never observed; callers call finish right after starting it.
     */
    fun pinOrUnpinNetwork(flag: Boolean) {
        Log.d("pin/unpin " + tileMetaId + " flag=" + flag)
        if (tileMetaId == null) return
        val ccrf = DataAccessFactory.newCacheRequestBuilder(newRequest())
            .forceNetworkCall()
            .build()
        DataAccessFactory.getDataAccess().updateExploreTile(
            ccrf,
            tileMetaId,
            flag,
            MultiFamilyManager.get().familyScope
        )
        ccrf.doIt()

    }

    @Suppress("DEPRECATION")
    override fun onInit(savedInstanceState: Bundle?) {
        // Without the extra, the first entry of Features.FEATURES is used. The cast throws if the
        // extra holds a different type.
        mFeatureToShowcase = (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE)
            ?: Features.FEATURES[0]) as Feature
        mPremiumFizInterface?.onActivityInit(this)
        // Features in notImplementedFeatures are sent to PremiumSuggestSinglePageActivity; this
        // activity finishes and returns before mPremiumFizInterfaceInit is set.
        if (notImplementedFeatures.contains(mFeatureToShowcase)) {
            startActivity(Intent(this, PremiumSuggestSinglePageActivity::class.java))
            finish()
            return
        }
        mPremiumFizInterface?.onActivityInit(this)
        mPremiumFizInterfaceInit = true
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // Tell superclass that we don't have any datas to load!
        notifyDataLoaded()
        // Account state and logged account share one request, so the callback runs once both
        // results are available.
        val ccr = DataAccessFactory.newCacheRequest(newRequest())
        val da = DataAccessFactory.getDataAccess()
        val accountState = da.getAccountState(ccr, cacheControl)
        val loggedAccount = da.getLoggedAccount(ccr, cacheControl)
        ccr.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                // A null result leaves the account fields untouched. The popover banner is
                // evaluated right after mAccountState is set, and notifyDataLoaded is signalled a
                // second time after the first call above.
                if (result == null) return
                mAccountState = accountState.current
                showPopoverBannerIfNeeded()
                mLoggedAccount = loggedAccount.current
                notifyDataLoaded()
            }

            // Load failures are passed to the base class handler; mAccountState then stays
            // unassigned.
            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        ccr.doIt()
    }

    /**
     * Steps in order: feature or generic analytics; purchase-tap tracking for the selected period;
     * a block for child accounts; a check that prices are usable; then startPurchase. Purchasing
     * needs mPremiumInfo to be non-null and not in SYSTEM_ERROR.
     */
    private fun onStartClicked() {
        if (mFeatureToShowcase == EVENT_EMAIL_IMPORT) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.EmailImportInterstitialUpgrade)
        }
        // ADJUST
        if (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, true) // true for taken
        } else {
            // The generic path sends the premium event, the premium-total click event and a
            // PREMIUM_FLOW TAKEN event with value 1.
            val event = AdjustEvent.newPremiumEvent(null, false)
                AnalyticsHelperFactory.get().trackEvent(event)
                // Adjust event : one event for premium total click
                AnalyticsHelperFactory.get().trackEvent(AdjustEvent(AdjustEvent.EventEnum.Go_premium_total))
                AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.TAKEN, 1
                ))
        }
        // The period comes from the native selector, which the Compose period callback also
        // updates, so both paywalls buy the period the user chose.
        val selectedPeriod = mBinding.premiumSelector.selectedPeriod
        trackPayWallPurchaseTapped(selectedPeriod)
        // Child accounts get an explanatory bottom sheet, and no purchase starts.
        if (AccountUtil.isChildAccount(mLoggedAccount)) {
            //Premium is not available for this child account
            val title = getString(R.string.error_premium_limitation_child_account_title)
            val description = getString(R.string.error_premium_limitation_child_account_description)
            val buttonText = getString(R.string.common_ok_got_it)
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                title,
                description,
                buttonText
            )
            options.drawableRes = R.drawable.ic_anim_teddy_bear
            options.drawableSize = GenericBottomSheetDialog.DrawableSize.MEDIUM
            GenericBottomSheetDialog(options).show(supportFragmentManager, "help")
            return
        }
        if (mPremiumInfo == null
            || mPremiumInfo!!.purchaseState == PremiumFizPurchaseStateEnum.SYSTEM_ERROR
        ) {
            errorMessage(R.string.global_unexpectedError)
        } else {
            setLoading(true)
            // The last argument is false here and true in onClaimPopoverOfferClicked, which is the
            // yearly promo path.
            mPremiumFizInterface?.startPurchase(this, selectedPeriod, null, false)
        }
    }

    /**
     * Only meal planner, timetable and geotracking have their own explore actions; every other
     * feature maps to the generic explore action.
     */
    private fun getExplorePremiumTag(feature: Feature): DralaDexEvent.Action {
        val mapping: DralaDexEvent.Action
        when (feature) {
            MEAL_PLANNER -> mapping = DralaDexEvent.Action.ANDROID_TRIAL_FROM_EXPLORE_MEALPLANER
            TIMETABLE -> mapping = DralaDexEvent.Action.ANDROID_TRIAL_FROM_EXPLORE_TIMETABLE
            GEOTRACKING -> mapping = DralaDexEvent.Action.ANDROID_TRIAL_FROM_EXPLORE_LOCATION
            else -> mapping = DralaDexEvent.Action.ANDROID_TRIAL_FROM_EXPLORE
        }
        return mapping
    }

    /**
     * Opened from a tile: one EXPLORE event. Otherwise, a taken premium also sends the feature's
     * premium event plus the premium-total click, and six features send a PREMIUM_FLOW event.
     * Example: BUDGET taken without tile extras sends the budget premium event, Go_premium_total
     * and ANDROID_TRIAL_FROM_BUDGET TAKEN with value 1; cancelled, it sends only the last event
     * with CANCEL and 0.
     */
    private fun sendTrackingEvent(feature: Feature, hasTakenPremium: Boolean) {
        if (tileState != null && tileType != null) {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.EXPLORE, getExplorePremiumTag(feature),
                    if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL, if (hasTakenPremium) 1 else 0
                )
            )
        } else {
            if (hasTakenPremium) {
                val event = AdjustEvent.newPremiumEvent(feature, false)
                if (event != null) {
                    AnalyticsHelperFactory.get().trackEvent(event)

                    // Adjust event : one event for premium total click
                    AnalyticsHelperFactory.get().trackEvent(AdjustEvent(AdjustEvent.EventEnum.Go_premium_total))
                }
            }
            // Dashboard tiles premium activation
            when (feature) {
                BUDGET -> AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_BUDGET,
                        if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL,
                        if (hasTakenPremium) 1 else 0
                    )
                )

                MEAL_PLANNER -> AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_MEALPLANNER,
                        if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL, if (hasTakenPremium) 1 else 0
                    )
                )

                TIMETABLE -> AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_TIMETABLE,
                        if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL, if (hasTakenPremium) 1 else 0
                    )
                )

                RECIPE_BOX -> AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_RECIPEBOX,
                        if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL, if (hasTakenPremium) 1 else 0
                    )
                )

                GOOGLE_CALENDAR -> AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_CALENDARSYNC,
                        if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL, if (hasTakenPremium) 1 else 0
                    )
                )

                REPEATING_TASKS -> AnalyticsHelperFactory.get().trackEvent(
                    DralaDexEvent(
                        DralaDexEvent.Category.PREMIUM_FLOW,
                        DralaDexEvent.Action.ANDROID_TRIAL_FROM_TASKREPEAT,
                        if (hasTakenPremium) DralaDexEvent.Label.TAKEN else DralaDexEvent.Label.CANCEL, if (hasTakenPremium) 1 else 0
                    )
                )

                else -> {}
            }
        }
    }

    /**
     * Runs on the UI thread because the interface may call back from elsewhere. The info is cached
     * and emitted before the binding check, so prices that arrive before the views exist are still
     * used later.
     */
    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        runOnUiThread {
            setMPremiumInfo(info)
            Log.d("setPurchaseFizInfo")
            if (!::mBinding.isInitialized) {
                return@runOnUiThread
            }
            // This text is a default; the yearly or monthly block below overwrites it when the
            // selected period has a price.
            if (info.purchaseState == PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE || info.purchaseState == PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING) {
                mBinding.txtStart.setText(R.string.family_storage_go_premium)
            }
            // Only the block for the currently selected period writes txtPrice and txtStart. A
            // trial of 0 days uses the immediate-price and go-premium strings; otherwise the trial
            // string is used. For example, a yearly price with a 7-day trial shows the
            // try_xx_days_for_free text with 7.
            val bipYearly = info.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
            val bipMonthly = info.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)
            if (bipYearly?.formattedPrice != null) {
                if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.YEARLY) {
                    mBinding.txtPrice.text =
                        if (bipYearly.trialPeriodNbOfDays == 0) getString(
                            R.string.premium_price_immediate_yearly,
                            bipYearly.formattedPrice
                        )
                        else getString(
                            R.string.premium_suggest_price_yearly,
                            bipYearly.formattedPrice
                        )

                    mBinding.txtPrice.visibility = View.VISIBLE
                    mBinding.txtStart.text =
                        if (bipYearly.trialPeriodNbOfDays == 0) getString(R.string.family_storage_go_premium)
                        else getString(R.string.try_xx_days_for_free, bipYearly.trialPeriodNbOfDays)
                }
                // The selector receives the info whenever a yearly price exists, even if monthly
                // is selected.
                mBinding.premiumSelector.info = (info)
            }
            if (bipMonthly?.formattedPrice != null) {
                if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
                    mBinding.txtPrice.text =
                        if (bipMonthly.trialPeriodNbOfDays == 0) getString(
                            R.string.premium_price_immediate,
                            bipMonthly.formattedPrice
                        )
                        else getString(
                            R.string.premium_suggest_price,
                            bipMonthly.formattedPrice
                        )
                    mBinding.txtPrice.visibility = View.VISIBLE
                    mBinding.txtStart.text =
                        if (bipMonthly.trialPeriodNbOfDays == 0) getString(R.string.family_storage_go_premium)
                        else getString(
                            R.string.try_xx_days_for_free,
                            bipMonthly.trialPeriodNbOfDays
                        )
                }
                mBinding.premiumSelector.info = (info)
            } else if (info.purchaseState != PremiumFizPurchaseStateEnum.SYSTEM_ERROR) {
                if (info.purchaseState == PremiumFizPurchaseStateEnum.NO_MORE_SKUS) {
                    showTooManyPremiumDialog()
                }
            }

            // Called on every price update; the guards in raisePremiumPopup keep it from opening a
            // second sheet.
            raisePremiumPopup()
        }
    }

    /**
     * Its positive button leads to RESULT_CANCELED and finish in onDialogClickPositive.
     */
    private fun showTooManyPremiumDialog() {
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM)
            .title(R.string.premium_suggest_tooManyPremium_title)
            .message(R.string.premium_suggest_tooManyPremium_message)
            .positiveButton(R.string.common_got_it)
            .show(thiz as FragmentActivity)
    }

    /**
     * Its positive button is a no-op in onDialogClickPositive, so the user stays on the paywall.
     */
    private fun showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED)
            .title(R.string.common_oops)
            .message(R.string.premium_suggest_failed_message)
            .positiveButton(R.string.common_got_it)
            .show(thiz as FragmentActivity)
    }

    /**
     * Its positive button sets RESULT_OK and finishes in onDialogClickPositive.
     */
    private fun showSuccessDialog() {
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
            .view(R.layout.premium_suggest_success_dialog)
            .positiveButton(R.string.common_got_it)
            .show(thiz as FragmentActivity)
    }

    /**
     * When Purchasely is active, prices are initialised from the fetchPresentation callback
     * instead.
     */
    override fun onDataLoaded() {
        if (!PurchaselyManager.SINGLETON.isPurchaselyActivated) {
            mPremiumFizInterface?.initPurchaseInfo()
        }
    }

    /**
     * Dispatches on the id given to AlertDialogFragment.newInstance; ids not listed fall through
     * silently.
     */
    override fun onDialogClickPositive(dialogId: Int, payload: Any?) {
        when (dialogId) {
            DIALOG_SUCCESS -> {
                setResult(RESULT_OK)
                finish()
            }

            DIALOG_TOO_MANY_PREMIUM -> {
                setResult(RESULT_CANCELED)
                finish()
            }

            DIALOG_FAILED -> {}
        }
    }

    override fun onDialogClickNegative(dialogId: Int, payload: Any?) {

    }

    override fun onDialogClickListItem(dialogId: Int, position: Int, payload: Any?) {

    }

    override fun onDestroy() {
        if (mPremiumFizInterfaceInit) {
            mPremiumFizInterface?.onDestroy(this)
        }
        // Closes only the CLIENT presentation that clientPresentationDisplayed announced; other
        // types have no close call here.
        if (purchaselyPresentation != null && purchaselyPresentation!!.type == PLYPresentationType.CLIENT){
            Purchasely.clientPresentationClosed(purchaselyPresentation!!)
        }
        super.onDestroy()
    }

    /**
     * Runs on the UI thread and always clears loading first. SUCCESS marks cached data stale,
     * shows the success dialog and, if Purchasely is active, synchronizes it. USER_CANCEL finishes
     * without setting a result, and null is ignored.
     */
    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        runOnUiThread {
            setLoading(false)
            when (result) {
                PremiumFizPurchaseResult.SUCCESS -> {
                    DataAccessFactory.getDataAccess().markEverythingAsStale()
                    showSuccessDialog()
                    if (PurchaselyManager.SINGLETON.isPurchaselyActivated) {
                        Purchasely.synchronize()
                    }
                }

                PremiumFizPurchaseResult.GENERIC_FAILURE -> {
                    showFailedDialog()
                }

                PremiumFizPurchaseResult.USER_CANCEL -> finish()
                PremiumFizPurchaseResult.NEED_TO_WAIT -> errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
                null -> {}
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun shouldFixAnimations(): Boolean {
        return false
    }

    /**
     * The same cancel tracking as the close icon, but it does not call finish itself.
     */
    override fun onBackPressedCompat() {
        super.onBackPressedCompat()
        if (intent.getSerializableExtra(EXTRA_FEATURE_TO_SHOWCASE) != null) {
            sendTrackingEvent(mFeatureToShowcase, false) // false for taken
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.CANCEL, 0
                )
            )
        }
        trackPayWallDismissed()
    }
    /**
     * for new paywall ui screen
     */

    private fun trackPayWallDismissed() {
        PaywallTrackingHelper.trackPaywallDismissed(
            PaywallTrackingHelper.getPlacementId(mFeatureToShowcase),
            purchaselyPresentation,
        )
    }

    private fun trackPayWallPurchaseTapped(selectedPeriod: CreditTypeOfPeriodEnum) {
        // Stays "unknown" when the interface is missing, returns no subscription, has no product
        // id, or the period is neither monthly nor yearly.
        var subscriptionId: String = "unknown"
        when (selectedPeriod) {
            CreditTypeOfPeriodEnum.MONTHLY -> {
                val sub = mPremiumFizInterface?.getMonthlySubscriptionId()
                if (sub != null) {
                    subscriptionId = sub.productId ?: "unknown"
                }

            }
            CreditTypeOfPeriodEnum.YEARLY -> {
                val sub = mPremiumFizInterface?.getYearlySubscriptionId()
                if (sub != null) {
                    subscriptionId = sub.productId ?: "unknown"
                }
            }

            else -> {}
        }

        PaywallTrackingHelper.trackPaywallPurchaseTapped(
            PaywallTrackingHelper.getPlacementId(mFeatureToShowcase),
            subscriptionId,
            purchaselyPresentation
        )
    }

    private fun trackYearlyPromoPayWallPurchaseTapped() {

        // The promo placement comes from the from_settings and from_ads extras rather than from
        // the showcased feature.
        val placementId = PaywallTrackingHelper.getPlacementId(
            intent.getBooleanExtra("from_settings", false),
            intent.getBooleanExtra("from_ads", false),
        )

        val sub = mPremiumFizInterface?.getYearlyPromoSubscriptionId()
        val subscriptionId: String = sub?.productId ?: "unknown"

        PaywallTrackingHelper.trackPaywallPurchaseTapped(
            placementId,
            subscriptionId,
            purchaselyPresentation
        )
    }

    private fun showPopoverBannerIfNeeded() {
        // Shown only when the account state carries a premium popup. The discount is computed from
        // the yearly base price and the yearly promo price in micros, each defaulting to 0 if
        // prices have not arrived; the promo price text is null in that case.
        if (mAccountState.premiumPopup != null) {
            val title = findViewById<TextView>(R.id.premiumPopupBannerTitleTextView)
            val titleText = getString(R.string.premium_special_offer_popover_50_off_title)
            val yearlyPriceAmountMicros = mPremiumInfo?.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.priceAmountMicros ?: 0L
            val yearlyPromoBasePriceAmountMicros = mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.promoPriceAmountMicros ?: 0L
            val discountValue = PremiumPricesObject.calculateDiscountPercent( yearlyPriceAmountMicros, yearlyPromoBasePriceAmountMicros)
            title.text = String.format(titleText, discountValue.toString())

            val description = findViewById<TextView>(R.id.premiumPopupBannerDescriptionTextView)
            val descriptionText = getString(R.string.premium_special_offer_promo_banner_50_off_description)
            val discountedPrice = mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.formattedPromoPrice
            description.text = String.format(descriptionText, discountedPrice)

            mBinding.premiumPopupBannerTitle.visibility = View.VISIBLE
            mBinding.premiumPopupBanner.visibility = View.VISIBLE

            // Clears the banner's margins inside premiumPopupBannerView and requests a new layout
            // so the change takes effect.
            val params = (mBinding.premiumPopupBannerView.findViewById<View>(R.id.premiumPopupBanner).layoutParams as ViewGroup.MarginLayoutParams)
            params.setMargins(0, 0, 0, 0)
            mBinding.premiumPopupBannerView.findViewById<View>(R.id.premiumPopupBanner).requestLayout()
            mBinding.premiumPopupBannerView.findViewById<View>(R.id.premiumPopupBanner).visibility = View.VISIBLE
            // Tapping the banner opens the same popup that price updates can raise.
            mBinding.premiumPopupBanner.setOnClickListener {
                raisePremiumPopup()
            }
        }
    }

    private fun raisePremiumPopup() {
        // Opens only when a popup bean exists, no sheet is open, and the yearly offer price has a
        // formattedPrice other than null or "?". The sheet is shown only while the activity is
        // neither finishing nor destroyed.
        if (mAccountState.premiumPopup != null && premiumPopupActivity == null) {
            if (mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY) != null && mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.formattedPrice != null && mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.formattedPrice != "?") {
                premiumPopupActivity = PremiumPopupActivity.newInstance(mAccountState.premiumPopup)
                premiumPopupActivity?.premiumFizzInfo = (mPremiumInfo)
                premiumPopupActivity?.premiumPopupBean = (mAccountState.premiumPopup)
                premiumPopupActivity?.mListener = (object :
                    PremiumPopupActivity.PremiumPopupBottomSheetListener {
                    // Both callbacks clear the field so a later tap or price update can reopen the
                    // sheet; claiming also starts the promo purchase.
                    override fun onDismissClicked() {
                        premiumPopupActivity = null
                    }

                    override fun onClaimClicked() {
                        premiumPopupActivity = null
                        onClaimPopoverOfferClicked()
                    }
                })
                if (!this.isFinishing && !this.isDestroyed) {
                    premiumPopupActivity?.show(supportFragmentManager, "PremiumPopupActivity")
                }
            }

        }
    }

    /**
     * Tracking depends on where the user came from (settings or the premium flow). After it, the
     * same child-account and price checks as onStartClicked run, then a yearly purchase with the
     * promo flag set to true.
     */
    private fun onClaimPopoverOfferClicked() {
        // Track event yearly promo claim view premium
        if (intent.getBooleanExtra("from_settings", false)) {

            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.SETTINGS,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_SETTINGS,
                    DralaDexEvent.Label.TAKEN, 1
                )
            )
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.TAKEN, 1
                )
            )
        }
        // Go premium event
        AnalyticsHelperFactory.get().trackEvent(AdjustEvent.newPremiumEvent(null, false))
        // Adjust event : one event for premium total click
        AnalyticsHelperFactory.get().trackEvent(AdjustEvent(AdjustEvent.EventEnum.Go_premium_total))

        trackYearlyPromoPayWallPurchaseTapped()
        // the same code of setting up new subscription
        if (AccountUtil.isChildAccount(mLoggedAccount)) {

            //Premium is not available for this child account
            val title = getString(R.string.error_premium_limitation_child_account_title)
            val description = getString(R.string.error_premium_limitation_child_account_description)
            val buttonText = getString(R.string.common_ok_got_it)
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                title,
                description,
                buttonText
            )
            options.drawableRes = R.drawable.ic_anim_teddy_bear
            options.drawableSize = GenericBottomSheetDialog.DrawableSize.MEDIUM
            GenericBottomSheetDialog(options).show(supportFragmentManager, "help")
            return
        }
        if (mPremiumInfo == null
            || mPremiumInfo!!.purchaseState == PremiumFizPurchaseStateEnum.SYSTEM_ERROR
        ) {
            errorMessage(R.string.global_unexpectedError)
        } else {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumPromoClaimed)
            setLoading(true)
            mPremiumFizInterface?.startPurchase(this, CreditTypeOfPeriodEnum.YEARLY, null, true)
        }

    }

    /**
    *
     * End of new paywall ui screen
     */

    companion object {
        /**
         * The ids passed to AlertDialogFragment and matched in onDialogClickPositive.
         */
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2

        const val EXTRA_FEATURE_TO_SHOWCASE = "EXTRA_FEATURE_TO_SHOWCASE"
        const val EXTRA_FROM_PREMIUM_SCREEN = "EXTRA_FROM_PREMIUM_SCREEN"

        const val EXTRA_SHOW_PREMIUM_FEATURES = "EXTRA_SHOW_PREMIUM_FEATURES"
        const val EXTRA_SHOW_PAYWALL = "EXTRA_SHOW_PAYWALL"

        /**
         * Candidate rows, in display order, for the lower "other features" list; onInitViews drops
         * the current feature and any not in Features.FEATURES.
         */
        private val allPresentedFeature = arrayListOf(
            FILER,
            SPECIAL_DAYS,
            BUDGET,
            GOOGLE_CALENDAR,
            MEAL_PLANNER,
            TIMETABLE,
            RECIPE_BOX,
            GEOTRACKING,
            STORAGE,
            VIDEO_AUDIO
        )
        /**
         * Showcasing any of these redirects in onInit; VIDEO_AUDIO and STORAGE can still appear as
         * rows in the other-features list.
         */
        private val notImplementedFeatures = arrayListOf(
            VIDEO, VIDEO_AUDIO,
            GEOFENCING,
            STORAGE
        )
    }
}
