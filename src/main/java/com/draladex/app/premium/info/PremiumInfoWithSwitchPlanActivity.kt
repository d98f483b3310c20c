/*
 * Shows the family's premium state and lets the owner manage or upgrade the subscription. onInit
 * reads the display mode from the intent, and onInitViews relies on that because it reads mMode to
 * decide on confetti. onLoadData loads the family, account state, logged account and credits in
 * one request, then finds the active family credits: who owns the store or 2checkout subscription,
 * its SKU, token and period, and the earliest start date. onDataLoaded builds the member avatars,
 * may replace the mode based on premium flags and credit status details, then calls showTexts to
 * fill the title, description and positive button for that mode. The billing interface calls back
 * into setPurchaseFizInfo with prices and into setPurchaseResult with the outcome of the yearly
 * upgrade started by startUpgradePlanToYearly.
 */
package com.draladex.app.premium.info

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.compose.material3.Text
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.Features
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.info.PremiumInfoActivity.Mode
import com.draladex.app.premium.suggest.FeatureAdapter
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.app.webview.WebViewActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumInfoWithSwitchPlanBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.AccountUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.html.HtmlUtil
import com.draladex.util.ui.OnSingleClickListener
import com.draladex.util.launchPlaystoreResubscribe
import com.draladex.util.launchPlaystoreSubscriptionManagement
import com.draladex.view.extensions.pxToDp
import com.draladex.view.extensions.setVerticalSpaceinDp
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IInvitation
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum
import com.dranero.fiz.api.billing.CreditStatusDetailEnum
import com.dranero.fiz.api.billing.CreditStatusEnum
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.api.billing.ICredit
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.future.IFutureCallback

import java.time.ZoneId
import java.time.temporal.ChronoUnit

import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlin.ranges.ClosedFloatingPointRange

import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * Premium info screen: shows the premium state of the family (already premium, 2checkout,
 * on hold, in grace, needs restore) and lets the owner manage the subscription.
 */
class PremiumInfoWithSwitchPlanActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback, NewDialogUtil.DialogListener {

    /**
     * The current family chosen by FamilyUtil from the loaded list. It is lateinit and only
     * assigned in the load callback, so showTexts and onDataLoaded must not run before data has
     * loaded.
     */
    private lateinit var mFamily: ExtendedFamilyBean
    private lateinit var mInvitationList: List<IInvitation>
    /**
     * Every loaded credit, including credits not linked to the family and credits that are not
     * active. When no family credit is active, the fallback path in onLoadData scans this list
     * instead.
     */
    private lateinit var mAllCredits: List<ICredit>
    private lateinit var mBinding: ActivityPremiumInfoWithSwitchPlanBinding
    /**
     * Starts as the intent's mode in onInit and can be replaced in onDataLoaded. It drives the
     * confetti, the texts and the positive button's click action.
     */
    private lateinit var mMode: PremiumInfoActivity.Mode
    private var mPremiumInfo: PremiumFizInfo? = null
    private val mPremiumFizInterface = PremiumFizFactory.get()
    /**
     * Earliest start date among the active family credits, or the last Play Store credit's start
     * date on the fallback path. It feeds the "members since" line.
     */
    private var creditDate: Date? = null
    private lateinit var mAccountStateBean: AccountStateBean
    /**
     * Owner id of the last store or 2checkout credit visited in onLoadData. showTexts uses it to
     * look up the owner's first name for the non-owner texts.
     */
    private var playstorePremiumOwnerMetaId: Long? = null
    /**
     * Becomes true when any matching credit is owned by the logged account. The shown code only
     * ever sets it to true.
     */
    private var isUserPlaystorePremiumOwner = false
    private lateinit var mLoggedAccount: IAccount
    /**
     * Calendar days from today to the end date of the last Play Store credit examined in
     * onDataLoaded. A value of 0 selects the "lose today" wording instead of the day count.
     */
    private var premiumRemainingDays = 0


    /**
     * Scales the receiver by the ratio of the target width to the original width, so only the
     * widths of the two ranges matter and their start points are ignored. Example:
     * 120.convert(0f..240f, 0f..16f) = 120 / 240 * 16 = 8.
     */
    fun Int.convert(original: ClosedFloatingPointRange<Float>, target: ClosedFloatingPointRange<Float>): Float {
        return (this / (original.endInclusive - original.start) *
                (target.endInclusive - target.start)).toFloat()
    }

    /**
     * Fills the screen for the current mode: the members-since line, the positive button's click
     * action, then the title, description and button label. It ends by clearing the loading state,
     * so it must run only after mMode is final.
     */
    private fun showTexts() {
        // Skipped when no credit supplied a start date, leaving the members-since text as
        // inflated.
        creditDate?.let {
            // These flags format the date with the month and year but no day of the month.
            mBinding.txtMembersSince.text = getString(R.string.members_since, DateUtils.formatDateTime(thiz, it.time, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY))
        }

        // The listener reads mMode when the button is clicked, not when the listener is set, so it
        // follows the mode chosen in onDataLoaded.
        mBinding.btnPositive.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                when (mMode) {
                    // The subscription owner is sent to store subscription management; anyone else
                    // just closes the screen.
                    Mode.ALREADY_PREMIUM, Mode.PREMIUM_ON_HOLD, Mode.PREMIUM_IN_GRACE ->
                        if (isUserPlaystorePremiumOwner)
                            (thiz as BaseActivity).launchPlaystoreSubscriptionManagement()
                        else finish()
                    // Relies on playStoreSKU having been set from an active credit in onLoadData
                    // before the owner can press this button.
                    Mode.PREMIUM_ON_NEEDS_RESTORE ->
                        if (isUserPlaystorePremiumOwner)
                            (thiz as BaseActivity).launchPlaystoreResubscribe(playStoreSKU!!)
                        else finish()
                    // The 2checkout owner gets the manage-subscription page in WebViewActivity,
                    // titled with the application name.
                    Mode.PREMIUM_2CHECKOUT ->
                        if (isUserPlaystorePremiumOwner) {
                            startActivity(Intent(thiz, WebViewActivity::class.java).apply {
                                data = Uri.parse(getString(R.string.url_manage_2checkout_subscription))
                                putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.applicationName))
                            })
                        } else {
                            finish()
                        }
                    else -> finish()
                }
            }
        })

        // Text per mode. The ALREADY_PREMIUM and 2checkout texts name the provider, and the other
        // premium modes add the owner's name for non-owners.
        when (mMode) {
            Mode.ALREADY_PREMIUM, Mode.PREMIUM_2CHECKOUT -> {
                val premiumProvider: String
                premiumProvider = if (isUserPlaystorePremiumOwner) {
                    getString(R.string.common_you)
                } else {
                    // Looks up the premium provider among the family members. onLoadData holds
                    // back notifyDataLoaded for cached data until this member is present.
                    mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider).firstName
                }
                mBinding.txtTitle.text = HtmlUtil.fromHtml(thiz, R.string.premium_info_with_switch_title_alreadyPremium, premiumProvider)
                mBinding.txtDescription.text = getString(R.string.enjoy_premium_description)
                mBinding.txtDescription.visibility = View.VISIBLE
                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.btnPositive.setText(if (isUserPlaystorePremiumOwner) R.string.premium_manage_subscription else R.string.common_got_it)
            }
            Mode.PREMIUM_ON_HOLD -> {
                mBinding.txtTitle.setText(R.string.premium_onhold_dialog_title)
                mBinding.btnPositive.visibility = View.VISIBLE
                if (isUserPlaystorePremiumOwner) {
                    mBinding.txtDescription.setText(R.string.premium_onhold_dialog_description)
                    mBinding.btnPositive.setText(R.string.premium_manage_subscription)
                } else {
                    mBinding.btnPositive.setText(R.string.common_got_it)
                    // When the owner id matches no family member, an empty name is passed into the
                    // description.
                    mBinding.txtDescription.text = getString(R.string.premium_onhold_dialog_description_not_owner, if (mFamily.getMember(playstorePremiumOwnerMetaId) != null) {
                        mFamily.getMember(playstorePremiumOwnerMetaId).firstName
                    } else {
                        ""
                    })
                }
            }
            Mode.PREMIUM_IN_GRACE -> {
                mBinding.txtTitle.setText(R.string.premium_ingrace_dialog_title)
                mBinding.btnPositive.visibility = View.VISIBLE
                if (isUserPlaystorePremiumOwner) {
                    // Prepends the remaining-days sentence to the in-grace text. Example: 3 days
                    // gives the lose-in-days string filled with 3, followed by the in-grace
                    // description.
                    mBinding.txtDescription.text = if (premiumRemainingDays == 0) {
                        getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_ingrace_dialog_description)
                    } else
                        getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_ingrace_dialog_description)
                    mBinding.btnPositive.setText(R.string.premium_manage_subscription)
                } else {
                    mBinding.btnPositive.setText(R.string.common_got_it)
                    mBinding.txtDescription.text = if (premiumRemainingDays == 0) {
                        // Non-owner variant: the same day prefix, then a description naming the
                        // subscription owner.
                        getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_ingrace_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).firstName)
                    } else
                        getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_ingrace_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).firstName)
                }
            }
            Mode.PREMIUM_ON_NEEDS_RESTORE -> {
                // The restore title is formatted with the application name.
                mBinding.txtTitle.text = getString(R.string.premium_restore_dialog_title, getString(R.string.applicationName))
                mBinding.btnPositive.visibility = View.VISIBLE
                if (isUserPlaystorePremiumOwner) {
                    mBinding.txtDescription.text = if (premiumRemainingDays == 0) {
                        getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_restore_dialog_description)
                    } else
                        getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_restore_dialog_description)
                    // For the owner, this button resubscribes in the store through the click
                    // handler above.
                    mBinding.btnPositive.setText(R.string.premium_restore_dialog_resubscribe)
                } else {
                    mBinding.btnPositive.setText(R.string.common_got_it)
                    mBinding.txtDescription.text = if (premiumRemainingDays == 0) {
                        getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_restore_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).firstName)
                    } else
                        getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_restore_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).firstName)
                }
            }
            // Leaves the title, description and button exactly as inflated.
            Mode.FAMILYLIFE_NOT_PREMIUM -> {
            }
            else -> {
                // Any other mode gets a generic premium title, hides the description and shows an
                // OK button whose click finishes the activity.
                mBinding.txtTitle.text = HtmlUtil.fromHtml(thiz, getString(R.string.app_name_premium_info_title, getString(R.string.applicationName)))
                mBinding.btnPositive.visibility = View.VISIBLE
                mBinding.txtDescription.visibility = View.GONE
                mBinding.btnPositive.setText(R.string.common_ok)
            }
        }
        // Clearing the loading state here is the last step of filling the UI.
        setLoading(false)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // Inflates the layout and keeps the binding that every later view access goes through.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_premium_info_with_switch_plan)

        val vto = mBinding.viewKonfetti.viewTreeObserver
        // Confetti runs only for modes flagged with confettis. This reads mMode, so onInit must
        // already have set it.
        if (mMode.confettis && vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes the burst start once, after the first
                    // layout, when measuredWidth is known.
                    mBinding.viewKonfetti.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // The emitter spans x from 0 to the view width plus 50 and y from -50 to 50.
                    // Example: width 1080 gives x from 0 to 1130.
                    val emitterBegin = mBinding.viewKonfetti.measuredWidth * 1f
                    val emitterEnd = emitterBegin + 50f
                    val emitterHeight = 50f

                    // Particles travel between 0 and 180 degrees, live 5 seconds and fade out.
                    // They are streamed at 30 per second for 3 seconds.
                    mBinding.viewKonfetti.build()
                            .addColors(Color.parseColor("#4784EC"), Color.parseColor("#FD706C"), Color.parseColor("#FED759"), Color.parseColor("#FF3366"))
                            .setDirection(0.0, 180.0)
                            .setSpeed(4f, 7f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(5000L)
                            .addShapes(Shape.RECT, Shape.CIRCLE)
                            .addSizes(Size(12, 5f))
                            .setPosition(0f, emitterEnd, -1f * emitterHeight, emitterHeight)
                            .streamFor(30, 3000L)
                }
            })
        }
        // Disabling nested scrolling on the recycler lets the enclosing NestedScrollView handle
        // all scrolling.
        mBinding.recycler.isNestedScrollingEnabled = false
        val activity = this
        // Shrinks and flattens the premium card over the first 240 dp of scroll. Example: at 120
        // dp the elevation is 16 - 8 = 8 and the scale is 1 - 0.025 = 0.975. At 300 dp the
        // computed scale of 0.9375 is clamped to 0.95, and from 240 dp on the elevation would go
        // negative, so it is floored at 0.
        mBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val dp = (activity as Activity).pxToDp(scrollY).toInt()
            // 0 -> 240 :
            var cardElevation = 16 - dp.convert(0f..240f, 0f..16f)
            var cardScale = 1f - dp.convert(0f..240f, 0f..0.05f)
            if(cardScale >= 0.95f)
                cardScale = 1f - dp.convert(0f..240f, 0f..0.05f)
            else
                cardScale = 0.95f

            mBinding.cardPremium.scaleY = cardScale
            mBinding.cardPremium.scaleX = cardScale
            mBinding.cardPremium.cardElevation = if (cardElevation >= 0) cardElevation else 0f
        })
        // The switch-plan button starts the monthly-to-yearly upgrade, which first checks for
        // child accounts.
        mBinding.btnSwitchPlan.setOnClickListener {
            startUpgradePlanToYearly()
        }
        // Closing tracks the same two dismissal events as a back press, then finishes the
        // activity.
        mBinding.iconClose.setOnClickListener{
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM, DralaDexEvent.Label.CANCEL, 0))
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumScreenDismissed("premium_info"))
            finish()
        }
        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)

        // Adds 8 dp of vertical spacing between feature rows.
        mBinding.recycler.setVerticalSpaceinDp(8)

    }


    override fun onInitFragments(fragmentTransaction: FragmentTransaction?) {
        super.onInitFragments(fragmentTransaction)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Falls back to ALREADY_PREMIUM when the intent carries no mode.
        mMode = intent.getSerializableExtra(PremiumInfoActivity.EXTRA_MODE) as PremiumInfoActivity.Mode? ?: Mode.ALREADY_PREMIUM // By Default display Mode.ALREADY_PREMIUM
        // Registers this activity with the billing interface. It is paired with the onDestroy call
        // in onDestroy.
        mPremiumFizInterface?.onActivityInit(this)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // One request is shared by all five data accesses, so a single callback sees every result
        // together.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val extendedFamilyList = dataAccess.getExtendedFamilyList(request, cacheControl)
        val invitationList = dataAccess.getInvitationList(request, cacheControl)
        val accountState = dataAccess.getAccountState(request, cacheControl)
        val loggedAccount = dataAccess.getLoggedAccount(request, cacheControl)
        // Credits are scoped to the family selected in MultiFamilyManager.
        val creditList = dataAccess.getCreditList(request, cacheControl, MultiFamilyManager.get().familyScope)

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                // A null result carries no data and is ignored.
                isNetwork ?: return
                mInvitationList = invitationList.current
                mAccountStateBean = accountState.current
                mAllCredits = creditList.current
                mLoggedAccount = loggedAccount.current
                mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.current)
                val premiumBean = mFamily.state.premium
                // Keeps only credits that are listed in the family's premium credit ids and are
                // ACTIVE.
                val onlyFamilyCredits: List<ICredit> = mAllCredits.filter { credit ->
                    premiumBean.creditIds.contains(credit.metaId) && credit.creditStatus == CreditStatusEnum.ACTIVE
                }

                // Orders credits by payment type enum order, then newest start date first. Because
                // the loop below overwrites its fields, the last matching credit in this order
                // decides the owner, SKU, token and period.
                val comparatorChain = compareBy<ICredit> { it.paymentType }
                val comparatorReverseCreditTypeBean = CreditThenByDescendingComparator(comparatorChain)
                if (onlyFamilyCredits.isNotEmpty()) {
                    val sortedCredits = onlyFamilyCredits.sortedWith(comparatorReverseCreditTypeBean)
                    sortedCredits.forEach { credit ->
                        if (credit.paymentType == CreditPaymentTypeEnum.GPLAYSTORE ||
                                credit.paymentType == CreditPaymentTypeEnum.TWOCHECKOUT_TEMP ||
                                credit.paymentType == CreditPaymentTypeEnum.TWOCHECKOUT
                        ) {
                            // Any matching credit owned by the logged account marks the user as
                            // owner, even if a later credit in the loop belongs to someone else.
                            if (credit.ownerId == mLoggedAccount.accountId) isUserPlaystorePremiumOwner = true
                            playstorePremiumOwnerMetaId = credit.ownerId
                            if (credit.creditStatus == CreditStatusEnum.ACTIVE) {
                                // The SKU feeds the resubscribe button, and the token and period
                                // gate and drive the yearly upgrade in startUpgradePlanToYearly.
                                playStoreSKU = credit.paymentSKU
                                playStorePaymentToken = credit.paymentKey
                                playStoreTypeOfPeriod = credit.periodType
                            }
                        }
                        // Read as (active and no date yet) or (has start date and date set and
                        // starts earlier). The first credit sets creditDate, and any later credit
                        // with an earlier start replaces it, so the earliest start wins. Example:
                        // a later start followed by an earlier one ends with the earlier date.
                        if (credit.creditStatus == CreditStatusEnum.ACTIVE && creditDate == null
                                || credit.startDate != null && creditDate != null && credit.startDate.before(creditDate)) creditDate = credit.startDate
                    }
                } else {
                    // With no credits at all, the screen closes and notifyDataLoaded is never
                    // reached.
                    if (mAllCredits.isEmpty()) {
                        finish()
                        return
                    }
                    // Fallback: every Play Store credit, whatever its status or family link,
                    // overwrites the owner and date, so the last one in the list wins.
                    mAllCredits.forEach { credit ->
                        if (credit.paymentType == CreditPaymentTypeEnum.GPLAYSTORE) {
                            if (credit.ownerId == mLoggedAccount.accountId) isUserPlaystorePremiumOwner = true
                            playstorePremiumOwnerMetaId = credit.ownerId
                            creditDate = credit.startDate
                        }
                    }
                }

                // cached data may not contain the premium provider yet: then wait for the network result
                if ( mFamily.getMember(mAccountStateBean.premium.accountIdOfPremiumProvider) != null || isNetwork ) {
                    // all loaded
                    notifyDataLoaded()
                }
            }

            // Load failures are handed to the base class handler.
            override fun onException(e: Exception) {
                onLoadDataException(e)
            }
        })
        // Starts the request; the callback above runs once results are available.
        request.doIt()
    }

    /**
     * Child accounts get an explanatory bottom sheet instead of a purchase. Otherwise a yearly
     * purchase starts only when the current store credit is monthly and its SKU and token are
     * known; if not, the click does nothing. The loading state it sets is cleared in
     * setPurchaseResult.
     */
    private fun startUpgradePlanToYearly() {
        if ( AccountUtil.isChildAccount(mLoggedAccount) ) {
            var dialog = GenericBottomSheetDialog.GenericBottomSheetOptions(
                    getString(R.string.error_premium_limitation_child_account_title),
                    getString(R.string.error_premium_limitation_child_account_description),
                    getString(R.string.common_ok_got_it)
            )
            // The bottom sheet uses the teddy bear animation at medium size.
            dialog.drawableRes = R.drawable.ic_anim_teddy_bear
            dialog.drawableSize = GenericBottomSheetDialog.DrawableSize.MEDIUM
            val dialogFragment = GenericBottomSheetDialog(dialog)

            dialogFragment.show(supportFragmentManager, "help")
            return
        }
        if( playStoreSKU != null && playStorePaymentToken != null && playStoreTypeOfPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
            setLoading(true)
            // Passes the current subscription token along with the YEARLY period when starting the
            // purchase.
            mPremiumFizInterface?.startPurchase(this, CreditTypeOfPeriodEnum.YEARLY, playStorePaymentToken, false)
        }
    }

    /**
     * These three fields are filled in onLoadData from the chosen credit.
     */
    private var playStoreSKU: String? = null
    private var playStorePaymentToken: String? = null
    private var playStoreTypeOfPeriod: CreditTypeOfPeriodEnum? = null

    /**
     * Can be called off the UI thread, so all view updates run inside runOnUiThread.
     */
    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        runOnUiThread {
            mPremiumInfo = info
            val yearInfo = info.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
            val monthlyInfo = info.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)

            if( yearInfo != null && monthlyInfo != null) {

                // Negative micro amounts skip the savings text.
                if( yearInfo.priceAmountMicros>=0 && monthlyInfo.priceAmountMicros>=0){

                    // Savings percentage = (12 × monthly − yearly) / (12 × monthly) × 100.
                    // Example: monthly 5,000,000 and yearly 48,000,000 micros give (60M − 48M) /
                    // 60M × 100 = 20.
                    val savePercentage:Double = ((monthlyInfo.priceAmountMicros*12).toDouble()- yearInfo.priceAmountMicros.toDouble()) / (monthlyInfo.priceAmountMicros*12).toDouble() * 100.0;
                    mBinding.floatingActionButton.text = getString(R.string.premium_save_xx_percent, savePercentage)
                    mBinding.txtPremiumSwitchSubTitle.text =  getString(R.string.premium_switchplan_subtitle, savePercentage)
                }
            }

            if( yearInfo!=null && monthlyInfo!=null ) {
                // Uses the monthly price's currency code, or the default locale's currency when
                // the code is null.
                val currency = (monthlyInfo.currencyCode?.let { Currency.getInstance(it) } ?: Currency.getInstance(Locale.getDefault()))
                // Micros divided by 1,000,000 give currency units, then times 12 for a year.
                // Example: 5,000,000 micros gives 60.
                mBinding.priceNoSave.text = HtmlUtil.fromHtml(thiz, getString( R.string.currency_price, currency.symbol, (monthlyInfo.priceAmountMicros / 1000000f) * 12F ))
                mBinding.priceSave.text = yearInfo.formattedPrice
                // Yearly price per month. Example: 48,000,000 micros gives 4.
                val saved = yearInfo.priceAmountMicros  / 1000000f / 12F
                mBinding.txtThatsOnly.text = getString(R.string.month_to_year_saving, currency.symbol, saved)
            }
        }
    }

    /**
     * Each dialog's tag selects its button handling in onDialogClickPositive.
     */
    private fun showTooManyPremiumDialog(){
        val ad = AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM).title(R.string.premium_suggest_tooManyPremium_title).message(R.string.premium_suggest_tooManyPremium_message).positiveButton(R.string.common_got_it)
        ad.show(thiz)
    }

    private fun showFailedDialog(){
        val ad = AlertDialogFragment.newInstance(DIALOG_FAILED).title(R.string.common_oops).message(R.string.premium_suggest_failed_message).positiveButton(R.string.common_got_it)
        ad.show(thiz)
    }

    private fun showSuccessDialog() {
        val ad = AlertDialogFragment.newInstance(DIALOG_SUCCESS).view(R.layout.premium_suggest_success_dialog).positiveButton(R.string.common_got_it)
        ad.show(thiz)
    }

    override fun onPositiveButtonClick() {}

    override fun onPositiveButtonClick(input1: String?, input2: String?) {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}

    /**
     * Runs after the data fields are set. It requests purchase info, builds the avatar row,
     * settles the mode, fills the texts and feature list, and then logs the paywall view.
     */
    override fun onDataLoaded() {
        mPremiumFizInterface?.initPurchaseInfo()

        // member
        var zElevation: Float = mFamily.extendedFamilyMembers.size * 1f
        // Clearing first keeps reloads from stacking duplicate avatars.
        mBinding.conMember.removeAllViews()
        var isFirst = true
        // index of the avatar that shows the overflow count when the family has more than 5 members
        var membersOverflow  = 0
        // Each avatar overlaps the previous one by 8 dp through a negative start margin, and
        // elevations decrease so earlier avatars draw on top. Example: with 7 members the
        // elevations go 7, 6, 5, 4, 3; the fifth avatar shows "+3" and the loop stops. With
        // exactly 5 members all five show with no count.
        for (extFamilyMember in mFamily.extendedFamilyMembers) {
            val view = layoutInflater.inflate( R.layout.common_member_selector_list_item_premiumcard, mBinding.conMember, false)
            view.elevation = zElevation--
            val member = extFamilyMember
            val vieAvatar = view.findViewById<AvatarView>(R.id.vieAvatar)
            vieAvatar.fill(member)
            val imageSize = dpToPx(32)
            val imageMargin = 8
            val params = LinearLayout.LayoutParams(imageSize, imageSize)
            if (!isFirst) params.marginStart = dpToPx(-imageMargin)
            view.layoutParams = params
            if( membersOverflow == 4 && mFamily.extendedFamilyMembers.size > 4 + 1 ){
                val membersOverflowTextView = view.findViewById<android.widget.TextView>(R.id.membersOverflow)
                membersOverflowTextView.visibility = View.VISIBLE
                membersOverflowTextView.text = "+"+(mFamily.extendedFamilyMembers.size-4)
                mBinding.conMember.addView(view)
                break
            }
            mBinding.conMember.addView(view)
            membersOverflow++
            isFirst = false
        }


        // With either premium flag, the mode resets to ALREADY_PREMIUM, and then the first
        // decisive credit ends the loop. A Play Store credit marked cancelled gives NEEDS_RESTORE,
        // one in grace gives IN_GRACE, and any 2checkout credit gives 2CHECKOUT. Other Play Store
        // credits only update premiumRemainingDays and the loop goes on.
        if(mAccountStateBean.premium.isFWPremiumPopup || mAccountStateBean.premium.isDTelecomPremium) {

            mMode = Mode.ALREADY_PREMIUM
            val premiumBean = mFamily.state.premium
            val onlyFamilyCredits: List<ICredit> = mAllCredits.filter { credit ->
                premiumBean.creditIds.contains(credit.metaId) && credit.creditStatus == CreditStatusEnum.ACTIVE
            }

            for (credit in onlyFamilyCredits) {
                if( credit.paymentType == CreditPaymentTypeEnum.GPLAYSTORE ){
                    val endDate = credit.endDate
                    // Counts calendar days in the system time zone. An end date of today gives 0,
                    // and a past end date gives a negative number.
                    premiumRemainingDays = ChronoUnit.DAYS.between(
                            Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                            endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                    ).toInt()
                    if( credit.creditStatusDetail == CreditStatusDetailEnum.CANCELLED ){
                        mMode = PremiumInfoActivity.Mode.PREMIUM_ON_NEEDS_RESTORE
                        break
                    } else if( credit.creditStatusDetail == CreditStatusDetailEnum.IN_GRACE ) {
                        mMode = PremiumInfoActivity.Mode.PREMIUM_IN_GRACE
                        break
                    }
                } else if( credit.paymentType == CreditPaymentTypeEnum.TWOCHECKOUT || credit.paymentType == CreditPaymentTypeEnum.TWOCHECKOUT_TEMP) {
                    mMode = PremiumInfoActivity.Mode.PREMIUM_2CHECKOUT
                    break
                }
            }

        } else {
            // Without either flag, the intent's mode stands unless an active Play Store credit is
            // on hold.
            val premiumBean = mFamily.state.premium
            val onlyFamilyCredits: List<ICredit> = mAllCredits.filter { credit ->
                premiumBean.creditIds.contains(credit.metaId) && credit.creditStatus == CreditStatusEnum.ACTIVE
            }

            for (credit in onlyFamilyCredits) {
                if( credit.paymentType == CreditPaymentTypeEnum.GPLAYSTORE && credit.creditStatusDetail == CreditStatusDetailEnum.ON_HOLD ){
                    mMode = PremiumInfoActivity.Mode.PREMIUM_ON_HOLD
                    break
                }
            }
        }

        // Confetti may already have started from the intent's mode in onInitViews, so it is reset
        // when the settled mode has no confetti.
        if(  !mMode.confettis ){
            mBinding.viewKonfetti.reset()
        }

        // Must follow the mode decision above, because showTexts and its click handler read mMode.
        showTexts()

        // Copies the shared companion list before handing it to the adapter.
        val allFeatures: ArrayList<Features.Feature> = ArrayList(allPresentedFeature)

        val enabledFeatures: MutableList<Features.Feature> = mutableListOf()
        for (feature in allFeatures) {
            if (Features.FEATURES.contains(feature)) {
                enabledFeatures.add(feature)
            }
        }

        // Clicking a feature opens PremiumFeatureActivity showcasing that feature, marked as
        // coming from this screen with the paywall disabled.
        mBinding.recycler.adapter =
                FeatureAdapter(allFeatures, true, featuresWithViewButton) {
                    startActivity(Intent(thiz, PremiumFeatureActivity::class.java).apply {
                        putExtra("EXTRA_FEATURE_TO_SHOWCASE", it)
                        putExtra("EXTRA_FROM_PREMIUM_SCREEN", true)
                        putExtra("EXTRA_SHOW_PAYWALL", false)
                    })
                }
        (mBinding.recycler.adapter as FeatureAdapter).setItems(allFeatures)
        // Refreshes the recycler after the items are set.
        mBinding.recycler.adapter?.notifyDataSetChanged()

        setupComposeFAQ()
        // Logs the paywall view with the final mode name in lowercase, e.g. "already_premium".
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PaywallViewed("premium_info", null, mMode.name.lowercase(), null, null, null))

        // the plan switch card is not shown
        mBinding.cardPremiumSwitch.visibility = View.GONE
        mBinding.separatorPremiumSwitch.visibility = View.GONE
        mBinding.txtPremiumSwitchTitle.visibility = View.GONE
        mBinding.txtPremiumSwitchSubTitle.visibility = View.GONE
    }

    private fun setupComposeFAQ() {
        mBinding.composeFAQ.setContent {
            Text(text = "lorem ipsum dolor sit amet")
        }
    }

    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any?) {}
    /**
     * Success closes with RESULT_OK, and too many premiums closes with RESULT_CANCELED. After a
     * failure the screen stays open.
     */
    override fun onDialogClickPositive(tag: Int, payload: Any?) {
        when (tag) {
            DIALOG_SUCCESS -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            DIALOG_TOO_MANY_PREMIUM -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            DIALOG_FAILED -> {

            }
        }
    }
    override fun onDialogClickNegative(tag: Int, payload: Any?) {

    }

    override fun onDismiss() {
    }

    override fun onDestroy() {
        // Unregisters from the billing interface before the base teardown, matching onActivityInit
        // in onInit.
        mPremiumFizInterface?.onDestroy(this)
        super.onDestroy()
    }

    /**
     * Clears loading before the null check, so the spinner from startUpgradePlanToYearly stops
     * even when there is no result. Failure shows a dialog and keeps the screen open, while a user
     * cancel closes it.
     */
    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        runOnUiThread {
            setLoading(false)
            val purchaseResult = result ?: return@runOnUiThread
            when (purchaseResult) {
                PremiumFizPurchaseResult.SUCCESS -> {
                    showSuccessDialog()
                }
                PremiumFizPurchaseResult.GENERIC_FAILURE -> {
                    showFailedDialog()
                }
                PremiumFizPurchaseResult.NEED_TO_WAIT -> {
                    // A pending purchase only shows a message and leaves the screen open.
                    errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
                }
                PremiumFizPurchaseResult.USER_CANCEL -> {
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tracks the same two dismissal events as the close icon.
     */
    override fun onBackPressedCompat() {
        super.onBackPressedCompat()
        AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM, DralaDexEvent.Label.CANCEL, 0))
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumScreenDismissed("premium_info"))
    }

    /**
     * The dialog tags must stay distinct, because onDialogClickPositive branches on them.
     */
    companion object {
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2
        private const val REQUEST_PURCHASE = 0
        /**
         * All features handed to the feature adapter, in this order.
         */
        private val allPresentedFeature: ArrayList<Features.Feature> = arrayListOf( Features.Feature.FILER,
                Features.Feature.SPECIAL_DAYS,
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
         * The first nine features from the list above, passed to the adapter as its second list.
         */
        private val featuresWithViewButton = arrayListOf( Features.Feature.FILER,
                Features.Feature.SPECIAL_DAYS,
                Features.Feature.BUDGET,
                Features.Feature.MEAL_PLANNER,
                Features.Feature.TIMETABLE,
                Features.Feature.REPEATING_TASKS,
                Features.Feature.GOOGLE_CALENDAR,
                Features.Feature.RECIPE_BOX,
                Features.Feature.GEOTRACKING
        )
    }

}
