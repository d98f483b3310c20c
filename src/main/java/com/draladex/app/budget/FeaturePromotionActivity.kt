/*
 * Shows a promotion screen for the budget feature and routes its start button by whether the
 * account already has premium rights. onInitViews binds the layout, wires both buttons and
 * re-indents the feature lines. onLoadData queues account-state, credit-list and family-list
 * requests on one cache request, and its success callback stores the results before calling
 * notifyDataLoaded. onDataLoaded derives isPremium from the stored account bean and pushes it into
 * the binding. Until that happens isPremium is false, so a click made earlier is tracked and
 * routed as non-premium.
 */
package com.draladex.app.budget

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import androidx.core.view.WindowCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.emoji.widget.EmojiTextView
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityFeaturePromotionBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.auth.MovistarMemberStatusEnum
import com.dranero.fiz.api.billing.ICredit

class FeaturePromotionActivity : DataActivity() {
    private var mAccountStateBean: AccountStateBean? = null
    private var mCreditList: List<ICredit>? = null
    var isPremium = false
    private lateinit var mBinding: ActivityFeaturePromotionBinding
    override fun onInit(savedInstanceState: Bundle?) {}

    fun createIndentedText(text: String, marginFirstLine: Int, marginNextLines: Int): SpannableString {
        val result = SpannableString(text)
        result.setSpan(LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length, 0)
        return result
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_feature_promotion)
        // With this set to false, content draws behind the system bars, so the layout has to
        // handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mBinding.txtStartBottom.setOnClickListener { onStartClicked() }
        // Logs a cancel event under the premium or non-premium action, then closes the screen.
        mBinding.btnLater.setOnClickListener {
            if (isPremium) {
                AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.BUDGET_PROMOTION, DralaDexEvent.Action.OPEN_BUDGET_PREMIUM, DralaDexEvent.Label.CANCEL, 0))
            } else {
                AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.BUDGET_PROMOTION, DralaDexEvent.Action.OPEN_BUDGET, DralaDexEvent.Label.CANCEL, 0))
            }
            finish()
        }

        val features = mBinding.features
        // Only direct children are visited, and only EmojiTextView ones are changed; toString()
        // drops any spans the text already had.
        for (child in features.children) {
            if (child is EmojiTextView) {
                child.text = createIndentedText(child.text.toString(), 0, this.dpToPx(23).toInt())
            }
        }
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        da.getExtendedFamilyList(cr, cacheControl)
        val rAccountState = da.getAccountState(cr, cacheControl)
        // The credit list is requested for the current family scope.
        val rCreditListScoped = da.getCreditList(cr, cacheControl, MultiFamilyManager.get().familyScope)

        // Runs after the batched requests finish and casts their current values. The failure
        // handler is empty, so on error nothing is stored and notifyDataLoaded is not called.
        cr.addCallback({
            mAccountStateBean = rAccountState.current as AccountStateBean
            mCreditList = rCreditListScoped.current as List<ICredit>

            notifyDataLoaded()
        }, {})
        // The callback is registered before this call, which starts the queued requests.
        cr.doIt()
    }

    /**
     * Premium users go straight to the budget screen, while others are sent to the premium
     * suggestion page. Both paths log a try event with value 1 and close this screen.
     */
    private fun onStartClicked() {
        if (isPremium) {
            startActivity(Intent(this, BudgetActivity::class.java))
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.BUDGET_PROMOTION, DralaDexEvent.Action.OPEN_BUDGET_PREMIUM, DralaDexEvent.Label.TRY, 1))
            finish()
        } else {
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.BUDGET_PROMOTION, DralaDexEvent.Action.OPEN_BUDGET, DralaDexEvent.Label.TRY, 1))
            startActivity(Intent(this, PremiumSuggestSinglePageActivity::class.java))
            finish()
        }
    }

    override fun onDataLoaded() {
        // The !! throws if this runs before the load callback has stored the account state.
        val premiumRight = mAccountStateBean!!.premium
        // Any one of the four rights is enough; movistarMemberStatus is compared with == true, so
        // a null or false value does not count.
        isPremium = (premiumRight.isFWPremiumPopup
                || premiumRight.isOrangePremiumPopup
                || premiumRight.movistarMemberStatus == true
                || premiumRight.isDTelecomPremium)
        mBinding.isPremium = isPremium
    }
}
