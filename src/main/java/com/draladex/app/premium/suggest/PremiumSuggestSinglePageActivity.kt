/*
 * Shows a premium upsell screen and runs the purchase that follows from it. At creation it either
 * finishes at once (an experiment placement whose user is not in the treatment group), shows the
 * native scroll-and-compose paywall, or fetches a Purchasely presentation; a client-type
 * presentation is drawn natively with Purchasely's plan ids, and any other type is embedded as
 * Purchasely's own view. Purchases go through mPremiumFizInterface, which answers through
 * setPurchaseFizInfo (prices and offer state) and setPurchaseResult (outcome); both hop to the UI
 * thread. Account state loaded in onLoadData gates the special-offer banner and popup, and
 * dismissal tracking is funnelled through one guarded method so it fires once.
 */
package com.draladex.app.premium.suggest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AdjustEvent
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.Features
import com.draladex.app.premium.PaywallTrackingHelper
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterface
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseStateEnum
import com.draladex.app.premium.PurchaselyExperiment
import com.draladex.app.premium.PurchaselyManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumSuggestSinglePageBinding
import com.draladex.featureflag.ExperimentVariation
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.util.AccountUtil
import com.draladex.util.PremiumPricesObject
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.log.Log
import com.draladex.view.extensions.setVerticalSpaceinDp
import com.draladex.widget.TextView
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.core.future.IFutureCallback
import com.draladex.app.common.data.DataActivity
import dagger.hilt.android.AndroidEntryPoint
import io.purchasely.ext.PLYPaywallActionListener
import io.purchasely.ext.PLYPresentation
import io.purchasely.ext.PLYPresentationAction
import io.purchasely.ext.PLYPresentationActionParameters
import io.purchasely.ext.PLYPresentationInfo
import io.purchasely.ext.PLYPresentationType
import io.purchasely.ext.PLYProcessActionListener
import io.purchasely.ext.PLYProductViewResult
import io.purchasely.ext.Purchasely
import io.purchasely.views.presentation.PLYThemeMode
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Paywall suggesting to go premium, shown either natively or through Purchasely.
 */
@AndroidEntryPoint(DataActivity::class)
class PremiumSuggestSinglePageActivity : Hilt_PremiumSuggestSinglePageActivity(), AlertDialogListener,
    PremiumFizInterfaceCallback {

    /**
     * Assigned first thing in onInitViews; every view access elsewhere, including the price
     * callbacks, depends on that having run.
     */
    private lateinit var mBinding: ActivityPremiumSuggestSinglePageBinding

    /**
     * Taken from the factory when the activity is constructed; because it is nullable, every
     * purchase-related call on it is skipped silently when the factory returns null.
     */
    @JvmField
    val mPremiumFizInterface: PremiumFizInterface? = PremiumFizFactory.get()
    /**
     * Latest purchase info delivered to setPurchaseFizInfo. The field is set immediately, while
     * the emission to fizInfo runs later in a lifecycleScope coroutine so the compose paywall
     * recomposes with it; a null value is stored but never emitted, so compose keeps showing the
     * previous info.
     */
    private var mPremiumInfo: PremiumFizInfo? = null
        set(value) {
            // Publish the new info to the compose paywall
            lifecycleScope.launch {
                value?.let { fizInfo.emit(it) }
            }
            field = value
        }

    /**
     * Popup sheet that is shown or about to be shown; while non-null, raisePremiumPopup refuses to
     * build another one. It is cleared by the sheet's dismiss and claim callbacks, and by the
     * compose special-offer click just before raising it again.
     */
    internal var premiumPopupActivity : PremiumPopupActivity? = null

    /**
     * Placement ID used for paywall tracking, derived from the launch extras when none is given
     */
    private val trackingPlacementId: String by lazy {
        // An explicit placement extra wins; otherwise the helper derives the id from the two
        // origin booleans. Being lazy, it is computed once from the launch intent and reused by
        // every tracking call.
        intent.getStringExtra(EXTRA_PLACEMENT_ID) ?: PaywallTrackingHelper.getPlacementId(
            intent.getBooleanExtra("from_settings", false),
            intent.getBooleanExtra("from_ads", false),
        )
    }

    /**
     * Purchasely presentation that is on screen, passed to every tracking call (null on the native
     * paywall) and closed in onDestroy when it is client-type.
     */
    private var purchaselyPresentation : PLYPresentation? = null
    /**
     * Set by the first trackPayWallDismissed call so later dismiss paths don't report a second
     * dismissal.
     */
    private var paywallDismissedTracked = false

    /**
     * Assigned only in the onLoadData callback; the banner and popup methods read its premiumPopup
     * to decide whether a special offer exists.
     */
    private lateinit var mAccountState: AccountStateBean
    /**
     * Stays null until account data is loaded; the purchase entry points pass it to the
     * child-account check.
     */
    private var mLoggedAccount: IAccount? = null

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    override fun shouldFixAnimations(): Boolean {
        return false
    }

    /**
     * Builds all views and listeners first, then decides which paywall to show; the experiment
     * gate and the native/Purchasely choice come last because both may return early, and anything
     * set up after them would be skipped.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_premium_suggest_single_page)
        // Must follow setContentView because it reads the close icon's layout params from the
        // binding.
        applyTopInsets()

        mBinding.composeView.setContent {
            // Activity-scoped view model, so each recomposition gets the same instance and the
            // same observed account state and offer-expiry counter.
            val viewModel: FamilyPayWallViewModel = viewModels<FamilyPayWallViewModel>().value
            val fizInfo = fizInfo.collectAsState(null)
            // Remembered so the chosen period survives recomposition; it starts on yearly.
            val offerPeriod: MutableState<CreditTypeOfPeriodEnum> =
                remember { mutableStateOf(CreditTypeOfPeriodEnum.YEARLY) }
            val accountState = viewModel.accountState.observeAsState()
            val fromAds = intent.getBooleanExtra("from_ads", false)
            val offerExpired: State<Boolean?> = viewModel.specialOfferCounterExpired.observeAsState()
            DralaDexTheme {
                // onOfferSelected writes the period both to compose state and to premiumSelector,
                // because onStartClicked reads the period from the selector. The special-offer
                // click clears premiumPopupActivity first so raisePremiumPopup's "already shown"
                // guard lets a new sheet through.
                PayWall(
                    accountState = accountState.value,
                    hideSpecialOffer = offerExpired.value ?: false,
                    selectedOffer = offerPeriod.value,
                    premiumFizInfo = fizInfo.value,
                    onOfferSelected = { period ->
                        mBinding.premiumSelector.selectedPeriod = period
                        offerPeriod.value = period
                    },
                    onSpecialOfferClick = {
                        premiumPopupActivity = null
                        raisePremiumPopup()
                    },
                    onSubscribeClick = { onStartClicked() },
                    onDismissRequest = {
                        trackPayWallDismissed()
                        finish()
                    },
                )
            }
        }

        mBinding.btnStart.setOnClickListener { onStartClicked() }
        mBinding.txtStartBottom.setOnClickListener { onStartClicked() }

        mBinding.recycler.setNestedScrollingEnabled(false)

        // Shows the bottom sheet once the scroll offset reaches view4's height and hides it when
        // the offset drops back below. The visibility checks make each change happen once per
        // crossing: with view4 600px tall, scrolling from 599 to 600 shows the sheet with its
        // animation, and further scroll events at 700 or 800 do nothing because it is already
        // visible.
        mBinding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY >= mBinding.view4.height && mBinding.bottomSheet.visibility == View.GONE) {
                mBinding.bottomSheet.visibility = View.VISIBLE
                // Load the slide-in animation from the bottom with a decelerate interpolator
                val anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_no_fade)
                anim.interpolator = DecelerateInterpolator()
                // Overrides whatever duration the animation resource declares, so both directions
                // take 550 ms.
                anim.duration = 550L
                // Start the animation
                mBinding.bottomSheet.startAnimation(anim)
            } else if (scrollY < mBinding.view4.height && mBinding.bottomSheet.visibility == View.VISIBLE) {
                mBinding.bottomSheet.visibility = View.GONE
                // Load the slide-out animation to the bottom with a decelerate interpolator
                val anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom_no_fade)
                anim.interpolator = DecelerateInterpolator()
                anim.duration = 550L
                // Start the animation
                mBinding.bottomSheet.startAnimation(anim)
            }
        }

        // Lists only the presented features that also appear in Features.FEATURES, in
        // allPresentedFeature's order; a tapped feature is passed to PremiumFeatureActivity as a
        // Serializable extra.
        mBinding.recycler.setAdapter(
            FeatureAdapter(
                allPresentedFeature.filter { it in Features.FEATURES }, true, featuresWithViewButton
            ) {
                val intent = Intent(this, PremiumFeatureActivity::class.java)
                intent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", it as Serializable)
                startActivity(intent)
            })

        // Three fixed FAQ entries, shown in the order they are added.
        val list = ArrayList<PremiumFAQ>()
        list.add(
            PremiumFAQ(
                getString(R.string.premium_what_included_title), getString(R.string.premium_what_included_desc)
            )
        )
        list.add(
            PremiumFAQ(
                getString(R.string.premium_for_all_circles_title), getString(R.string.premium_for_all_circles_desc)
            )
        )
        list.add(
            PremiumFAQ(
                getString(R.string.premium_how_to_cancel_title), getString(R.string.premium_how_to_cancel_desc)
            )
        )
        mBinding.recyclerFAQ.setAdapter(FAQAdapter(list))
        // Tracks the newly chosen plan with its lowercase period name, then re-runs
        // setPurchaseFizInfo with the last known info so the price and button texts follow the new
        // period; before any info has arrived only the event is sent.
        mBinding.premiumSelector.onSelectedChangeListener = { period ->
            AnalyticsHelperFactory.get().trackEvent(
                AnalyticEvents.PremiumPlanSelected(
                    period.name.lowercase(Locale.ROOT),
                    "premium_suggest"
                )
            )
            mPremiumInfo?.let { info -> setPurchaseFizInfo(info) }
        }

        // The contact address is taken from resources and inserted into the text; the tap handler
        // below opens a mail chooser for the same address.
        mBinding.txtDescAdditional.text = getString(
            R.string.premium_additional_questions_desc, getString(R.string.contact_mail)
        )

        mBinding.txtDescAdditional.setOnClickListener {
            AnalyticsHelperFactory.get().trackEvent(
                AnalyticEvents.PremiumSupportTapped("premium_suggest")
            )
            val email: String = getString(R.string.contact_mail)
            startActivity(
                Intent.createChooser(Intent(Intent.ACTION_VIEW).setData(Uri.parse("mailto:$email")), null as CharSequence?)
            )
        }
        // Reports the cancel events and the dismissal before closing.
        mBinding.iconClose.setOnClickListener {
            sendCancelSubscriptionTag()
            finish()
        }
        mBinding.recycler.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        mBinding.recycler.setVerticalSpaceinDp(8)
        mBinding.recyclerFAQ.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        mBinding.recyclerFAQ.setVerticalSpaceinDp(8)

        // Experiment placements map to a flag; when the user is not in the treatment variation the
        // screen finishes before any paywall or tracking runs. Placements that are not experiments
        // give null and pass through.
        val flag = PurchaselyExperiment.fromPlacementId(intent.getStringExtra(EXTRA_PLACEMENT_ID))
        if (flag != null && featureFlagProvider.checkExperimentFlag(flag.flag) != ExperimentVariation.TREATMENT) {
            finish()
            return
        }

        // Because && binds tighter than ||, forcing the native paywall always wins. Otherwise the
        // native path is taken only when Purchasely is not activated and the placement is not an
        // experiment. For example, no force extra, Purchasely off and no flag gives native, while
        // Purchasely off with an experiment flag goes to Purchasely, which
        // ensureStartedForExperiment starts below.
        if (intent.getBooleanExtra(EXTRA_FORCE_NATIVE_PAYWALL, false) || !PurchaselyManager.SINGLETON.isPurchaselyActivated() && flag == null) {
            // Show the native paywall
            mPremiumFizInterface?.initPurchaseInfo()
            mBinding.nestedScrollView.visibility = View.VISIBLE
            mBinding.composeView.visibility = View.VISIBLE
            // The native paywall is tracked with a null presentation.
            PaywallTrackingHelper.trackPaywallViewed(trackingPlacementId, null)
            return
        }

        // Show Purchasely paywall
        val placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID) ?: "PremiumTile"
        // Compose stays hidden until the fetch decides whether the native views or Purchasely's
        // own view are shown.
        mBinding.composeView.visibility = View.GONE

        // Local function so that, for experiment placements, presenting can wait until Purchasely
        // has been started.
        fun presentPaywall() {
            // Set theme mode before fetching paywall
            Purchasely.setThemeMode(if ((application as DralaDexApplication).isDarkMode()) PLYThemeMode.DARK else PLYThemeMode.LIGHT)

            // Override the actions interceptor
            Purchasely.setPaywallActionsInterceptor(object : PLYPaywallActionListener {
                override fun onUserAction(
                    info: PLYPresentationInfo?,
                    action: PLYPresentationAction,
                    parameters: PLYPresentationActionParameters,
                    processAction: PLYProcessActionListener
                ) {
                    when (action) {
                        // A purchase tap records the activity hosting the paywall and keeps
                        // processAction without calling it, so Purchasely's own flow stays on hold
                        // until setPurchaseResult releases it. A plan without a store product id
                        // is tracked as "unknown".
                        PLYPresentationAction.PURCHASE -> {
                            info?.activity?.let { purchaselyActivities.add(it) }
                            trackPurchaselyPayWallPurchaseTapped(parameters.plan?.store_product_id ?: "unknown")
                            // Released in setPurchaseResult once the purchase flow reports its result
                            pLYProcessActionListener = processAction
                        }
                        // Records the dismissal, then lets Purchasely carry out its close.
                        PLYPresentationAction.CLOSE -> {
                            trackPayWallDismissed()
                            processAction.processAction(true)
                        }
                        else -> processAction.processAction(true)
                    }
                }
            })

            // On a fetch error the screen falls back to the native paywall, the same as the
            // forced-native branch.
            Purchasely.fetchPresentation(
                placementId = placementId,
            ) { presentation, error ->
                if (error != null) {
                    Log.d("$TAG Error fetching paywall $error")
                    mPremiumFizInterface?.initPurchaseInfo()
                    mBinding.nestedScrollView.visibility = View.VISIBLE
                    mBinding.composeView.visibility = View.VISIBLE
                    PaywallTrackingHelper.trackPaywallViewed(trackingPlacementId, null)
                    return@fetchPresentation
                }

                presentation?.let {
                    Log.d("$TAG placementId: ${placementId}, presentationType: ${it.type}")
                    when (it.type) {
                        // A client presentation supplies the plans but is drawn by the native
                        // views. With exactly two plans their ids are passed in order, first plan
                        // then second, and both must carry a product id and a base plan id; any
                        // other number of plans falls back to the default ids.
                        PLYPresentationType.CLIENT -> {
                            // Extract the subscription ids of the two plans
                            val plans = it.plans
                            if (plans.size == 2) {
                                mPremiumFizInterface?.initPurchaseInfo(
                                    PremiumFizInterface.SubscriptionId(
                                        plans[0].storeProductId!!,
                                        plans[0].basePlanId!!,
                                        plans[0].storeOfferId
                                    ),
                                    PremiumFizInterface.SubscriptionId(
                                        plans[1].storeProductId!!,
                                        plans[1].basePlanId!!,
                                        plans[1].storeOfferId
                                    )
                                )
                            } else {
                                mPremiumFizInterface?.initPurchaseInfo()
                            }

                            purchaselyPresentation = it
                            mBinding.nestedScrollView.visibility = View.VISIBLE
                            mBinding.composeView.visibility = View.VISIBLE

                            // Tells Purchasely the client presentation is on screen; onDestroy
                            // reports the matching close.
                            Purchasely.clientPresentationDisplayed(it)
                            PaywallTrackingHelper.trackPaywallViewed(trackingPlacementId, it)
                        }
                        else -> {
                            // Any other presentation type is Purchasely's own view, added to
                            // purchaselyContainer. The native close icon is hidden, so closing
                            // comes through the interceptor's CLOSE action; a PURCHASED result
                            // marks cached data stale and shows the success dialog.
                            Purchasely.presentationView(
                                this,
                                placementId,
                            ) { result, _ ->
                                // Callback triggered during the purchase flow
                                if (result == PLYProductViewResult.PURCHASED) {
                                    DataAccessFactory.getDataAccess().markEverythingAsStale()
                                    showSuccessDialog()
                                }
                            }.also { view ->
                                purchaselyPresentation = it
                                mBinding.purchaselyContainer.visibility = View.VISIBLE
                                mBinding.iconClose.visibility = View.GONE
                                mBinding.purchaselyContainer.addView(view)
                            }

                            PaywallTrackingHelper.trackPaywallViewed(trackingPlacementId, it)
                        }
                    }
                } ?: run {
                    mPremiumFizInterface?.initPurchaseInfo()
                    mBinding.nestedScrollView.visibility = View.VISIBLE
                    mBinding.composeView.visibility = View.VISIBLE
                    PaywallTrackingHelper.trackPaywallViewed(trackingPlacementId, null)
                }
            }
        }

        // Experiment placements first make sure Purchasely is started, then present from its
        // callback; other placements present at once.
        if (flag != null) {
            PurchaselyManager.SINGLETON.ensureStartedForExperiment(applicationContext) {
                presentPaywall()
            }
        } else {
            presentPaywall()
        }
    }

    /**
     * Registers this activity with the purchase interface; results then arrive through
     * setPurchaseFizInfo and setPurchaseResult.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        mPremiumFizInterface?.onActivityInit(this)
    }

    /**
     * One cache request drives both futures, account state and logged account. Its callback may
     * fire more than once: a null argument means the request has not finished yet, and any
     * non-null value, whether from network or cache, reads both current values and signals that
     * data is loaded.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        // load data from backend
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val futureAccountState = dataAccess.getAccountState(request, cacheControl)
        val futureLoggedAccount = dataAccess.getLoggedAccount(request, cacheControl)

        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(fromNetwork: Boolean?) {
                if (fromNetwork == null) { // means not terminated ; wait for next call
                    return
                }
                mAccountState = futureAccountState.current
                mLoggedAccount = futureLoggedAccount.current
                notifyDataLoaded()
            }

            override fun onException(ex: Exception) {
                onLoadDataException(ex)
            }

        }
        // The callback is added before doIt so no result is delivered before it is listening.
        request.addCallback(callback)
        request.doIt()
    }

    /**
     * Same test as the experiment flag in onInitViews; experiment placements never show the
     * special-offer banner or popup.
     */
    private val isExperimentPlacement: Boolean by lazy {
        PurchaselyExperiment.fromPlacementId(intent.getStringExtra(EXTRA_PLACEMENT_ID)) != null
    }

    /**
     * Shows the special-offer banner only for a non-experiment placement whose account state has a
     * premium popup and whose yearly offer has price info with a price in micros. The title gets a
     * discount percent computed from the yearly base price and promo price in micros, with 0 for a
     * missing one, and the description gets the formatted promo price. Reads mAccountState, so it
     * relies on onLoadData having assigned it.
     */
    private fun showPopoverBannerIfNeeded() {
        if (isExperimentPlacement) return
        // display premium popup banner on pay wall
        if (mAccountState.premiumPopup == null) {
            return
        }
        if (mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY) == null) {
            return
        }
        // Leaves when the yearly offer has no price in micros.
        mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.priceAmountMicros ?: return
        mAccountState.premiumPopup
        mBinding.premiumPopupBannerTitle.visibility = View.VISIBLE
        mBinding.premiumPopupBanner.visibility = View.VISIBLE
        // Tapping the banner opens the same popup as the compose special-offer link.
        mBinding.premiumPopupBanner.setOnClickListener { raisePremiumPopup() }
        findViewById<TextView>(R.id.premiumPopupBannerTitleTextView).text = String.format(
            getString(R.string.premium_special_offer_popover_50_off_title), PremiumPricesObject.calculateDiscountPercent(
                mPremiumInfo?.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.priceAmountMicros ?: 0,
                mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.promoPriceAmountMicros ?: 0
            ).toString()
        )
        findViewById<TextView>(R.id.premiumPopupBannerDescriptionTextView).text = String.format(
            getString(R.string.premium_special_offer_promo_banner_50_off_description),
            mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.formattedPromoPrice
        )
    }

    /**
     * Opens the special-offer sheet only for a non-experiment placement with a premium popup in
     * the account state, when no sheet is already pending, and when the yearly offer has a real
     * formatted price; "?" counts as not loaded. Each time setPurchaseFizInfo runs it calls this,
     * and the pending-sheet guard keeps repeated calls from stacking sheets.
     */
    private fun raisePremiumPopup() {
        if (isExperimentPlacement) return
        if (mAccountState.premiumPopup == null || premiumPopupActivity != null) {
            return
        }
        if (mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY) == null ||
            mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.formattedPrice == null ||
            mPremiumInfo?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.formattedPrice == "?") {
            return
        }
        premiumPopupActivity = PremiumPopupActivity.newInstance(mAccountState.premiumPopup)
        // The sheet gets the info that is current when it is raised; later price updates are not
        // pushed to it.
        premiumPopupActivity?.premiumFizzInfo = (mPremiumInfo)
        premiumPopupActivity?.mListener = (object :
            PremiumPopupActivity.PremiumPopupBottomSheetListener {
            override fun onDismissClicked() {
                premiumPopupActivity = null
            }

            override fun onClaimClicked() {
                premiumPopupActivity = null
                onClaimPopoverOfferClicked()
            }

        })
        // Shown only once the activity is resumed, so the fragment transaction never runs while
        // the activity is stopped; a finishing or destroyed activity never schedules it.
        if (!isFinishing && !isDestroyed) {
            lifecycleScope.launch {
                lifecycle.withResumed {
                    premiumPopupActivity?.show(supportFragmentManager, "PremiumPopupActivity")
                }
            }
        }
    }

    /**
     * Sends the trial-taken events for the screen's origin, then either blocks child accounts with
     * an explanatory sheet, reports an error when purchase info is missing or in system error, or
     * starts a non-promo purchase for the selected period. The loading state set here is cleared
     * in setPurchaseResult.
     */
    private fun onStartClicked() {
        if (intent.getBooleanExtra("from_settings", false)) {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.SETTINGS,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_SETTINGS,
                    DralaDexEvent.Label.TAKEN,
                    1
                )
            )
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.TAKEN,
                    1
                )
            )
        }
        AnalyticsHelperFactory.get().trackEvent(AdjustEvent.newPremiumEvent(null, false))
        AnalyticsHelperFactory.get().trackEvent(AdjustEvent(AdjustEvent.EventEnum.Go_premium_total))
        // Read from the selector, which both the compose offer buttons and the native selector
        // update.
        val subscriptionType = mBinding.premiumSelector.selectedPeriod

        trackPayWallPurchaseTapped(subscriptionType)
        if (AccountUtil.isChildAccount(mLoggedAccount)) {
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                getString(R.string.error_premium_limitation_child_account_title),
                getString(R.string.error_premium_limitation_child_account_description),
                getString(R.string.common_ok_got_it)
            ).apply {
                drawableRes = R.drawable.ic_anim_teddy_bear
                drawableSize = GenericBottomSheetDialog.DrawableSize.SMALL
            }
            GenericBottomSheetDialog(options)
                .show(supportFragmentManager, "help")
        } else if (mPremiumInfo == null || mPremiumInfo!!.purchaseState == PremiumFizPurchaseStateEnum.SYSTEM_ERROR) {
            errorMessage(R.string.global_unexpectedError)
        } else {
            setLoading(true)
            mPremiumFizInterface?.startPurchase(this, subscriptionType, null, false)
        }
    }

    /**
     * Same flow as onStartClicked but for the popup's claim button: it always buys the yearly plan
     * with the promo flag set, and sends the promo-claimed event only when the purchase really
     * starts.
     */
    private fun onClaimPopoverOfferClicked() {
        if (intent.getBooleanExtra("from_settings", false)) {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.SETTINGS,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_SETTINGS,
                    DralaDexEvent.Label.TAKEN,
                    1
                )
            )
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.TAKEN,
                    1
                )
            )
        }
        AnalyticsHelperFactory.get().trackEvent(AdjustEvent.newPremiumEvent(null, false))
        AnalyticsHelperFactory.get().trackEvent(AdjustEvent(AdjustEvent.EventEnum.Go_premium_total))

        trackYearlyPromoPayWallPurchaseTapped()
        if (AccountUtil.isChildAccount(mLoggedAccount)) {
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                getString(R.string.error_premium_limitation_child_account_title),
                getString(R.string.error_premium_limitation_child_account_description),
                getString(R.string.common_ok_got_it)
            ).apply {
                drawableRes = R.drawable.ic_anim_teddy_bear
                drawableSize = GenericBottomSheetDialog.DrawableSize.MEDIUM
            }
            GenericBottomSheetDialog(options)
                .show(supportFragmentManager, "help")
        } else if (mPremiumInfo == null || mPremiumInfo!!.purchaseState == PremiumFizPurchaseStateEnum.SYSTEM_ERROR) {
            errorMessage(R.string.global_unexpectedError)
        } else {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumPromoClaimed)
            setLoading(true)
            mPremiumFizInterface?.startPurchase(this, CreditTypeOfPeriodEnum.YEARLY, null, true)
        }
    }

    /**
     * Runs on the UI thread because the purchase interface may call it from elsewhere. Only the
     * selected period's price and button texts are written; a trial of 0 days gives the
     * immediate-price texts and the plain go-premium button. For example, with yearly selected and
     * a 7-day trial, the price uses premium_suggest_price_yearly and both buttons show
     * try_xx_days_for_free with 7. The selector gets the info whenever a period's price is known,
     * even for the period that isn't selected.
     */
    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        runOnUiThread {
            mPremiumInfo = info

            // These states set the go-premium button text first; the trial branch below may
            // replace it.
            if (info.purchaseState == PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE ||
                info.purchaseState == PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING
            ) {
                mBinding.txtStart.setText(R.string.family_storage_go_premium)
                mBinding.txtStartBottom.setText(R.string.family_storage_go_premium)
            }

            val yearlyPriceInfo = info.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
            val monthlyPriceInfo = info.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)

            if (yearlyPriceInfo?.formattedPrice != null) {
                if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.YEARLY) {
                    if (yearlyPriceInfo.trialPeriodNbOfDays == 0) {
                        mBinding.txtPrice.text =
                            getString(
                                R.string.premium_price_immediate_yearly,
                                yearlyPriceInfo.formattedPrice
                            )

                        mBinding.txtPriceBottom.text =
                            getString(
                                R.string.premium_price_immediate_yearly,
                                yearlyPriceInfo.formattedPrice
                            )

                        mBinding.txtPrice.visibility = View.VISIBLE
                        mBinding.txtPriceBottom.visibility = View.VISIBLE
                    } else {
                        mBinding.txtPrice.text = getString(
                            R.string.premium_suggest_price_yearly, yearlyPriceInfo.formattedPrice
                        )
                        mBinding.txtPriceBottom.text = getString(
                            R.string.premium_suggest_price_yearly, yearlyPriceInfo.formattedPrice
                        )
                        mBinding.txtPrice.visibility = View.VISIBLE
                        mBinding.txtPriceBottom.visibility = View.VISIBLE
                    }

                    if (yearlyPriceInfo.trialPeriodNbOfDays == 0) {
                        mBinding.txtStart.text = getString(R.string.family_storage_go_premium)
                        mBinding.txtStartBottom.text = getString(R.string.family_storage_go_premium)
                    } else {
                        mBinding.txtStart.text =
                            getString(
                                R.string.try_xx_days_for_free,
                                yearlyPriceInfo.trialPeriodNbOfDays
                            )

                        mBinding.txtStartBottom.text =
                            getString(
                                R.string.try_xx_days_for_free,
                                yearlyPriceInfo.trialPeriodNbOfDays
                            )
                    }
                }
                mBinding.premiumSelector.info = (info)
            }

            // The system-error and no-more-skus checks are chained to this monthly check, so they
            // run only when no monthly price is known.
            if (monthlyPriceInfo?.formattedPrice != null) {
                if (mBinding.premiumSelector.selectedPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
                    if (monthlyPriceInfo.trialPeriodNbOfDays == 0) {
                        mBinding.txtPrice.text = getString(
                            R.string.premium_price_immediate, monthlyPriceInfo.formattedPrice
                        )
                        mBinding.txtPrice.visibility = View.VISIBLE

                        mBinding.txtPriceBottom.text = getString(
                            R.string.premium_price_immediate, monthlyPriceInfo.formattedPrice
                        )
                        mBinding.txtPriceBottom.visibility = View.VISIBLE

                    } else {
                        mBinding.txtPrice.text = getString(
                            R.string.premium_suggest_price, monthlyPriceInfo.formattedPrice
                        )
                        mBinding.txtPrice.visibility = View.VISIBLE

                        mBinding.txtPriceBottom.text = getString(
                            R.string.premium_suggest_price, monthlyPriceInfo.formattedPrice
                        )
                        mBinding.txtPriceBottom.visibility = View.VISIBLE
                    }

                    if (monthlyPriceInfo.trialPeriodNbOfDays == 0) {
                        mBinding.txtStart.text = getString(R.string.family_storage_go_premium)
                        mBinding.txtStartBottom.text = getString(R.string.family_storage_go_premium)
                    } else {
                        mBinding.txtStart.text =
                            getString(
                                R.string.try_xx_days_for_free, monthlyPriceInfo.trialPeriodNbOfDays
                            )

                        mBinding.txtStartBottom.text =
                            getString(
                                R.string.try_xx_days_for_free, monthlyPriceInfo.trialPeriodNbOfDays
                            )
                    }
                }
                mBinding.premiumSelector.info = (info)
            } else if (info.purchaseState == PremiumFizPurchaseStateEnum.SYSTEM_ERROR) {
                // should not get there
            } else if (info.purchaseState == PremiumFizPurchaseStateEnum.NO_MORE_SKUS) {
                // no subscription left to offer: the user already holds too many premium subscriptions
                showTooManyPremiumDialog()
            }

            // Re-checked on every info update because the banner needs the yearly offer price,
            // which may only now be known.
            showPopoverBannerIfNeeded()

            raisePremiumPopup()
        }
    }

    /**
     * Its positive button finishes the screen with RESULT_CANCELED.
     */
    private fun showTooManyPremiumDialog() {
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM)
            .title(R.string.premium_suggest_tooManyPremium_title)
            .message(R.string.premium_suggest_tooManyPremium_message).positiveButton(R.string.common_got_it).show(this)
    }

    /**
     * Its request code has no branch in onDialogClickPositive, so confirming only closes the
     * dialog and the paywall stays open.
     */
    internal fun showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED)
            .title(R.string.common_oops).message(R.string.premium_suggest_failed_message)
            .positiveButton(R.string.common_got_it).show(this)
    }

    /**
     * Its positive button finishes the screen with RESULT_OK.
     */
    private fun showSuccessDialog() {
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
            .view(R.layout.premium_suggest_success_dialog).positiveButton(R.string.common_got_it).show(this)
    }

    /**
     * Account state is available now, so the banner is checked again. Without Purchasely the
     * purchase info is requested here as well, in addition to the request made by the native
     * branch of onInitViews.
     */
    override fun onDataLoaded() {
        showPopoverBannerIfNeeded()
        // fetch purchase info here only when Purchasely is not activated
        if (!PurchaselyManager.SINGLETON.isPurchaselyActivated()) {
            mPremiumFizInterface?.initPurchaseInfo()
        }
    }

    override fun onDialogClickPositive(reqCode: Int, payload: Any?) {
        when (reqCode) {
            DIALOG_SUCCESS -> {
                setResult(RESULT_OK)
                finish()
            }

            DIALOG_TOO_MANY_PREMIUM -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onDialogClickNegative(reqCode: Int, payload: Any?) {}
    override fun onDialogClickListItem(reqCode: Int, index: Int, payload: Any?) {}

    /**
     * Unregisters from the purchase interface and closes a client presentation, pairing with
     * clientPresentationDisplayed, before the base class tears down.
     */
    override fun onDestroy() {
        mPremiumFizInterface?.onDestroy(this)
        purchaselyPresentation?.let {
            if (it.type == PLYPresentationType.CLIENT) {
                Purchasely.clientPresentationClosed(it)
            }
        }
        super.onDestroy()
    }

    /**
     * Clears the loading state and, when Purchasely is active, releases the purchase action held
     * back by the interceptor so its flow can go on. On success it marks cached data stale, shows
     * the success dialog, synchronizes Purchasely and finishes every recorded Purchasely activity
     * still alive. A user cancel closes the screen only on the native paywall, while a null result
     * changes nothing beyond the steps above.
     */
    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        runOnUiThread {
            setLoading(false)
            if (PurchaselyManager.SINGLETON.isPurchaselyActivated()) {
                pLYProcessActionListener?.processAction(true)
                pLYProcessActionListener = null
            }
            when (result) {
                null -> {}
                PremiumFizPurchaseResult.SUCCESS -> {
                    DataAccessFactory.getDataAccess().markEverythingAsStale()
                    showSuccessDialog()
                    if (PurchaselyManager.SINGLETON.isPurchaselyActivated()) {
                        Purchasely.synchronize()
                        purchaselyActivities.forEach { activity ->
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                activity.finish()
                            }
                        }
                        purchaselyActivities.clear()
                    }
                }

                PremiumFizPurchaseResult.GENERIC_FAILURE -> showFailedDialog()
                PremiumFizPurchaseResult.NEED_TO_WAIT -> errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
                PremiumFizPurchaseResult.USER_CANCEL -> {
                    if (PurchaselyManager.SINGLETON.isPurchaselyActivated()) {
                        // Purchasely purchase cancel (do nothing: just do not finish)
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The base back handling runs first, then the cancel events and the dismissal are reported.
     */
    override fun onBackPressedCompat() {
        super.onBackPressedCompat()
        sendCancelSubscriptionTag()
    }

    /**
     * Sends the cancel label with value 0 for the screen's origin, then reports the dismissal,
     * which is sent at most once.
     */
    private fun sendCancelSubscriptionTag() {
        if (intent.getBooleanExtra("from_settings", false)) {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.SETTINGS,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_SETTINGS,
                    DralaDexEvent.Label.CANCEL,
                    0
                )
            )
        } else {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                    DralaDexEvent.Label.CANCEL,
                    0
                )
            )
        }
        trackPayWallDismissed()
    }

    /**
     * The dialog codes tell onDialogClickPositive which dialog was confirmed.
     */
    companion object {
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2
        private const val REQUEST_PURCHASE = 0

        /**
         * Candidate features in display order; onInitViews drops any not in Features.FEATURES.
         */
        private val allPresentedFeature = arrayListOf(
            Features.Feature.FILER,
            Features.Feature.SPECIAL_DAYS,
            Features.Feature.FAMILY_VIEW_CALENDAR,
            Features.Feature.BUDGET,
            Features.Feature.MEAL_PLANNER,
            Features.Feature.TIMETABLE,
            Features.Feature.REPEATING_TASKS,
            Features.Feature.GOOGLE_CALENDAR,
            Features.Feature.RECIPE_BOX,
            Features.Feature.GEOTRACKING,
            Features.Feature.STORAGE,
            Features.Feature.VIDEO_AUDIO
        )

        /**
         * Features whose rows show a view button, passed to the feature adapter.
         */
        private val featuresWithViewButton = arrayListOf(
            Features.Feature.FILER,
            Features.Feature.SPECIAL_DAYS,
            Features.Feature.BUDGET,
            Features.Feature.MEAL_PLANNER,
            Features.Feature.TIMETABLE,
            Features.Feature.REPEATING_TASKS,
            Features.Feature.GOOGLE_CALENDAR,
            Features.Feature.RECIPE_BOX,
            Features.Feature.GEOTRACKING
        )

        // forces the native paywall instead of the Purchasely one
        const val EXTRA_FORCE_NATIVE_PAYWALL = "extra_force_native_paywall"
        /**
         * Chooses the Purchasely placement, decides whether the screen is an experiment, and takes
         * precedence as the tracking placement id.
         */
        const val EXTRA_PLACEMENT_ID = "extra_placement_id"
    }

    /**
     * Prefix for this screen's Purchasely log lines.
     */
    internal val TAG = "PurchaselyLogs"

    /**
     * Shared flow without replay that carries purchase info to compose, which collects it starting
     * from null.
     */
    val fizInfo = MutableSharedFlow<PremiumFizInfo>()

    /**
     * Purchase action held back by the interceptor, released and cleared in setPurchaseResult.
     */
    var pLYProcessActionListener : PLYProcessActionListener? = null

    /**
     * Activities hosting a Purchasely paywall where a purchase was tapped; as a set it holds each
     * activity once however often it is tapped, and it is emptied after a successful purchase
     * finishes them.
     */
    internal val purchaselyActivities = mutableSetOf<Activity>()

    /**
     * The close icon's layout margin is captured once, so each insets dispatch adds the system bar
     * height to the same base instead of stacking: a 16px margin with a 24px status bar gives
     * 40px, and a second dispatch still gives 40px. The Purchasely container's top padding is
     * replaced by the bar height. Both listeners return the insets unconsumed.
     */
    private fun applyTopInsets() {
        val iconCloseTopMargin = (mBinding.iconClose.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.iconClose) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = iconCloseTopMargin + systemInsets.top
            view.layoutParams = params
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.purchaselyContainer) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                systemInsets.top,
                view.paddingRight,
                view.paddingBottom
            )
            insets
        }
    }

    /**
     * Several paths end up here: the CLOSE action, the compose dismiss, the close icon and back.
     * Only the first one reports.
     */
    internal fun trackPayWallDismissed() {
        if (paywallDismissedTracked) return
        paywallDismissedTracked = true

        PaywallTrackingHelper.trackPaywallDismissed(trackingPlacementId, purchaselyPresentation)
    }

    /**
     * Resolves the tracked product id from the interface's subscription id for the selected
     * period; any other period, a null interface or a missing id gives "unknown".
     */
    private fun trackPayWallPurchaseTapped(selectedPeriod: CreditTypeOfPeriodEnum) {
        val productId = when (selectedPeriod) {
            CreditTypeOfPeriodEnum.MONTHLY -> mPremiumFizInterface?.getMonthlySubscriptionId()?.productId ?: "unknown"
            CreditTypeOfPeriodEnum.YEARLY -> mPremiumFizInterface?.getYearlySubscriptionId()?.productId ?: "unknown"
            else -> "unknown"
        }
        PaywallTrackingHelper.trackPaywallPurchaseTapped(trackingPlacementId, productId, purchaselyPresentation)
    }

    /**
     * Same tracking for the popup claim, using the yearly promo subscription id.
     */
    private fun trackYearlyPromoPayWallPurchaseTapped() {
        val productId = mPremiumFizInterface?.getYearlyPromoSubscriptionId()?.productId ?: "unknown"
        PaywallTrackingHelper.trackPaywallPurchaseTapped(trackingPlacementId, productId, purchaselyPresentation)
    }

    /**
     * Used by the Purchasely interceptor, which already has the tapped plan's product id.
     */
    internal fun trackPurchaselyPayWallPurchaseTapped(productId: String) {
        PaywallTrackingHelper.trackPaywallPurchaseTapped(trackingPlacementId, productId, purchaselyPresentation)
    }

}
