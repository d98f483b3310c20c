/*
 * Offers a premium subscription, for the billing period passed in the "type" extra, and runs the
 * purchase. onLoadData fetches the logged account into mLoggedAccount. onDataLoaded asks the
 * premium interface for purchase info, which arrives in setPurchaseFizInfo, is kept in
 * mPremiumInfo and fills the price text. The start button reads both fields before calling
 * startPurchase. The outcome comes back through setPurchaseResult, which opens a dialog whose tag
 * decides, in onDialogClickPositive, what result code the activity finishes with.
 */
package com.draladex.app.premium.suggest

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.databinding.DataBindingUtil

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseStateEnum
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPremiumSuggestAtSubscriptionBinding
import com.draladex.util.AccountUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.core.future.IFutureCallback

class PremiumSuggestAtSubscriptionActivity : DataActivity(), AlertDialogListener, PremiumFizInterfaceCallback {

    companion object {
        private const val REQUEST_PURCHASE = 0
        /**
         * Tags for AlertDialogFragment, routed back through onDialogClickPositive; DIALOG_FAILED
         * matches no branch there, so the activity stays open after it.
         */
        private const val DIALOG_SUCCESS = 0
        private const val DIALOG_TOO_MANY_PREMIUM = 1
        private const val DIALOG_FAILED = 2
    }

    /**
     * Null until setPurchaseFizInfo runs; onStartClicked treats null as an error.
     */
    private var mPremiumInfo: PremiumFizInfo? = null
    /**
     * Null until the account request succeeds; it is written from the request callback.
     */
    private var mLoggedAccount: IAccount? = null
    private lateinit var mBinding: ActivityPremiumSuggestAtSubscriptionBinding
    /**
     * May be null, so every use goes through a null check or safe call.
     */
    private val mPremiumFizInterface = PremiumFizFactory.get()

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_premium_suggest_at_subscription
        )
        mBinding.txtStartBottom.setOnClickListener {
            onStartClicked()
        }
        // Logs a cancel event and closes without setting a result code.
        mBinding.btnLater.setOnClickListener {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.PREMIUM_FLOW,
                    DralaDexEvent.Action.ANDROID_TRIAL_FROM_SIGNUP,
                    DralaDexEvent.Label.CANCEL,
                    0
                )
            )
            finish()
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        mPremiumFizInterface?.onActivityInit(this)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // notifyDataLoaded runs here and again once the account arrives, so both paths report
        // loading as done.
        notifyDataLoaded()
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val loggedAccount = DataAccessFactory.getDataAccess().getLoggedAccount(request, cacheControl)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                // A null result stores no account and skips the second notification.
                if (isNetwork == null) {
                    return
                }
                // The account is read from the holder only after the request has completed.
                mLoggedAccount = loggedAccount.current
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        // The callback is attached before doIt, so it is in place when the request runs.
        request.doIt()
    }

    private fun onStartClicked() {
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(
                DralaDexEvent.Category.PREMIUM_FLOW,
                DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM,
                DralaDexEvent.Label.TAKEN,
                1
            )
        )
        // Child accounts get an explanatory bottom sheet and never reach the purchase.
        if (AccountUtil.isChildAccount(mLoggedAccount)) {
            GenericBottomSheetDialog(
                GenericBottomSheetDialog.GenericBottomSheetOptions(
                    getString(R.string.error_premium_limitation_child_account_title),
                    getString(R.string.error_premium_limitation_child_account_description),
                    getString(R.string.common_ok_got_it)
                ).apply {
                    drawableRes = R.drawable.ic_anim_teddy_bear
                    drawableSize = GenericBottomSheetDialog.DrawableSize.MEDIUM
                }
            ).show(supportFragmentManager, "help")
            return
        }
        val purchaseInfo = mPremiumInfo
        // Purchase info that has not arrived yet, or that reports SYSTEM_ERROR, shows the generic
        // error instead.
        if (purchaseInfo == null || purchaseInfo.purchaseState == PremiumFizPurchaseStateEnum.SYSTEM_ERROR) {
            errorMessage(R.string.global_unexpectedError)
            return
        }
        // Without the "type" extra the cast yields null and the click does nothing further, with
        // no loading state shown.
        val selectedType = intent.getSerializableExtra("type") as CreditTypeOfPeriodEnum?
        if (selectedType != null) {
            // Loading stays on until setPurchaseResult clears it.
            setLoading(true)
            mPremiumFizInterface?.startPurchase(this, selectedType, null, false)
        }
    }

    override fun setPurchaseFizInfo(info: PremiumFizInfo) {
        // The field and the views are only touched on the UI thread, so this callback may be
        // called from any thread.
        runOnUiThread {
            mPremiumInfo = info
            // For subscription states the button label switches to the go premium text.
            if (info.purchaseState == PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE || info.purchaseState == PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING) {
                mBinding.txtStartBottom.setText(R.string.family_storage_go_premium)
            }
            val selectedType = intent.getSerializableExtra("type") as CreditTypeOfPeriodEnum?
            val yearlyPrice = info.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
            val monthlyPrice = info.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)
            // Only the price for the period in the extra is shown; if neither branch matches,
            // txtPrice is left as the layout set it.
            if (yearlyPrice != null && selectedType == CreditTypeOfPeriodEnum.YEARLY) {
                mBinding.txtPrice.visibility = View.VISIBLE
                val yearlyPriceValue = yearlyPrice.priceAmountMicros
                // The savings need both prices: with no monthly price, or a negative one, txtPrice
                // is made visible but its text is not changed.
                monthlyPrice?.priceAmountMicros?.let { monthlyPriceValue ->
                    if (yearlyPriceValue >= 0 && monthlyPriceValue >= 0) {
                        val yearPriceMonthly = monthlyPriceValue * 12
                        val yearPrice = yearlyPriceValue.toDouble()
                        // Savings percent against twelve monthly payments: monthly 5,000,000
                        // micros gives 60,000,000 a year; with a yearly price of 45,000,000,
                        // (60,000,000 − 45,000,000) / 60,000,000 × 100 = 25.0.
                        val result = (yearPriceMonthly - yearPrice) / yearPriceMonthly * 100
                        // A yearly price with trial days gets the "then" wording; one without gets
                        // the plain yearly wording.
                        if (yearlyPrice.trialPeriodNbOfDays != 0) {
                            mBinding.txtPrice.text =
                                getString(
                                    R.string.premium_price_then_just_yearly,
                                    yearlyPrice.formattedPrice
                                ) + "\n" + getString(
                                    R.string.premium_save_xx_percent,
                                    result
                                )
                        } else {
                            mBinding.txtPrice.text =
                                getString(
                                    R.string.premium_price_just_yearly,
                                    yearlyPrice.formattedPrice
                                ) + "\n" + getString(
                                    R.string.premium_save_xx_percent,
                                    result
                                )
                        }
                    }
                }
            } else if (monthlyPrice != null && selectedType == CreditTypeOfPeriodEnum.MONTHLY) {
                mBinding.txtPrice.text =
                    if (monthlyPrice.trialPeriodNbOfDays == 0)
                        getString(R.string.premium_price_immediate, monthlyPrice.formattedPrice)
                    else
                        getString(R.string.premium_suggest_price, monthlyPrice.formattedPrice)
                mBinding.txtPrice.visibility = View.VISIBLE
            }
        }
    }

    override fun onDataLoaded() {
        // Without a premium interface no purchase info is requested, so mPremiumInfo stays null
        // and the start button shows the error.
        if (mPremiumFizInterface != null) {
            mPremiumFizInterface.initPurchaseInfo()
        }
    }

    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any?) {
        // not needed
    }

    override fun onDialogClickPositive(tag: Int, payload: Any?) {
        when (tag) {
            DIALOG_SUCCESS -> {
                // Confirming success returns RESULT_OK to the caller; the too-many-premium dialog
                // returns RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            }

            DIALOG_TOO_MANY_PREMIUM -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onDialogClickNegative(tag: Int, payload: Any?) {
        // not needed
    }

    override fun onDestroy() {
        // The premium interface is released before the activity's own teardown.
        mPremiumFizInterface?.onDestroy(this)
        super.onDestroy()
    }

    override fun setPurchaseResult(result: PremiumFizPurchaseResult?) {
        runOnUiThread {
            // Clears the loading state set in onStartClicked for every result, null included.
            setLoading(false)
            when (result) {
                PremiumFizPurchaseResult.SUCCESS -> {
                    // the cache is marked stale after a successful purchase, to tell everyone that things may have changed
                    DataAccessFactory.getDataAccess().markEverythingAsStale()
                    showSuccessDialog()
                }

                PremiumFizPurchaseResult.GENERIC_FAILURE -> showFailedDialog()
                // Waiting only shows a message and leaves the screen open.
                PremiumFizPurchaseResult.NEED_TO_WAIT -> errorMessage(R.string.premium_successPurchaseDialog_text_pleaseWait)
                // A user cancel closes the screen without setting a result code.
                PremiumFizPurchaseResult.USER_CANCEL -> finish()
                null -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedCompat() {
        // Back logs the same cancel event as the later button, after the superclass has handled
        // the press.
        super.onBackPressedCompat()
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(
                DralaDexEvent.Category.PREMIUM_FLOW,
                DralaDexEvent.Action.ANDROID_TRIAL_FROM_SIGNUP,
                DralaDexEvent.Label.CANCEL,
                0
            )
        )
    }

    private fun showTooManyPremiumDialog() {
        AlertDialogFragment.newInstance(DIALOG_TOO_MANY_PREMIUM)
            .title(R.string.premium_suggest_tooManyPremium_title)
            .message(R.string.premium_suggest_tooManyPremium_message)
            .positiveButton(R.string.common_got_it).show(this@PremiumSuggestAtSubscriptionActivity)
    }

    private fun showFailedDialog() {
        AlertDialogFragment.newInstance(DIALOG_FAILED).title(R.string.common_oops)
            .message(R.string.premium_suggest_failed_message)
            .positiveButton(R.string.common_got_it)
            .show(this@PremiumSuggestAtSubscriptionActivity)
    }

    private fun showSuccessDialog() {
        // Logs a taken event with the signup action, while the start click logged the premium
        // action.
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(
                DralaDexEvent.Category.PREMIUM_FLOW,
                DralaDexEvent.Action.ANDROID_TRIAL_FROM_SIGNUP,
                DralaDexEvent.Label.TAKEN,
                1
            )
        )
        // Tagged DIALOG_SUCCESS, so its positive button finishes with RESULT_OK.
        AlertDialogFragment.newInstance(DIALOG_SUCCESS)
            .view(R.layout.premium_suggest_success_dialog)
            .positiveButton(R.string.common_got_it)
            .show(this@PremiumSuggestAtSubscriptionActivity)
    }
}
