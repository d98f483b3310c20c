/*
 * Keeps yearly premium prices in memory for the whole process. On the first call to either public
 * getter, it loads the account state through a cache request. It then asks the purchase interface
 * for price info and stores the yearly base price, promo price and formatted promo price. Finally
 * it calls the caller's consumer on the UI thread. Later calls reuse the stored values while all
 * three are set. If the loaded info fails the checks, nothing is stored, so the next call loads
 * again.
 */
package com.draladex.util

import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import kotlin.math.ceil

object PremiumPricesObject {
    private var accountStateBean: AccountStateBean? = null
    private var mPremiumInfo: PremiumFizInfo? = null
    private var yearlyPriceAmountMicros: Long? = null
    private var yearlyPromoPriceAmountMicros: Long? = null
    private var yearlyPromoFormattedPrice: String? = null

    /**
     * A missing price counts as 0, so with both missing the discount is 0/0 in double math, which
     * is NaN, and toInt turns that into 0.
     */
    fun getDiscountPercent(discountConsumer: (discount: Int, accountState: AccountStateBean?, premiumInfo: PremiumFizInfo?) -> Unit) {
        refreshPrices { accountState, premiumInfo ->
            val basePrice = yearlyPriceAmountMicros ?: 0L
            val promoPrice = yearlyPromoPriceAmountMicros ?: 0L
            discountConsumer(calculateDiscountPercent(basePrice, promoPrice), accountState, premiumInfo)
        }
    }

    /**
     * The consumer is not called when no formatted promo price was stored.
     */
    fun getYearlyPromoFormattedPrice(yearlyPromoPriceConsumer: (String) -> Unit) {
        refreshPrices { _, _ ->
            if (yearlyPromoFormattedPrice != null) {
                yearlyPromoPriceConsumer(yearlyPromoFormattedPrice!!)
            }
        }
    }

    private fun refreshPrices(onRefreshed: (accountState: AccountStateBean?, premiumInfo: PremiumFizInfo?) -> Unit) {
        // The stored values are reused only when all three fields are set; otherwise a fresh load
        // runs.
        if (yearlyPriceAmountMicros != null && yearlyPromoPriceAmountMicros != null && yearlyPromoFormattedPrice != null) {
            onRefreshed(accountStateBean, mPremiumInfo)
        } else {
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            val dataAccess = DataAccessFactory.getDataAccess()
            val accountState = dataAccess.getAccountState(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)

            // The error lambda does nothing, so on a failed load onRefreshed is never called.
            cacheRequest.addCallback({
                val pfi = PremiumFizFactory.get()
                accountStateBean = accountState.current as AccountStateBean?
                pfi.onActivityInit(object : PremiumFizInterfaceCallback {
                    override fun setPurchaseFizInfo(info: PremiumFizInfo?) {
                        mPremiumInfo = info
                        HandlerUtil.runOnUiThread {
                            Log.d("PremiumPricesObject setPurchaseFizInfo $info")
                            // Prices are stored only if a yearly offer exists, its price is
                            // nonzero, its promo price is null or nonzero (takeIf yields null
                            // unless the promo is 0), and it has a formatted promo price.
                            if (info?.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY) != null &&
                                    info.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY).priceAmountMicros != 0L &&
                                    info.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY).promoPriceAmountMicros?.takeIf { it == 0L } == null &&
                                    info.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY).formattedPromoPrice != null) {
                                // When the account has a premiumPopup, the base price comes from
                                // the base price info instead of the offer; the promo values
                                // always come from the offer.
                                val offerPriceInfo = if (accountStateBean?.premiumPopup != null)
                                    info.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
                                else
                                    info.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)
                                yearlyPriceAmountMicros = offerPriceInfo.priceAmountMicros
                                yearlyPromoPriceAmountMicros = info.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY).promoPriceAmountMicros
                                yearlyPromoFormattedPrice = info.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY).formattedPromoPrice
                            }
                            // Detaches this callback from pfi before the consumer runs.
                            pfi.onDestroy(this)
                            // The fresh info is passed along even when the checks above failed and
                            // nothing was stored.
                            onRefreshed(accountStateBean, info)
                        }
                    }

                    override fun setPurchaseResult(purchaseResult: PremiumFizPurchaseResult?) {
                        // Nothing
                    }
                })
                pfi.initPurchaseInfo()

            }, { exception ->
                // Nothing
            })

            cacheRequest.doIt()
        }
    }

    /**
     * Rounds up. For example, base 29,990,000 and promo 19,990,000 give 10,000,000 / 29,990,000 ×
     * 100 = 33.34, which ceil makes 34.
     */
    fun calculateDiscountPercent(yearlyBasePrice: Long, yearlyPromoPrice: Long): Int {
        return ceil((yearlyBasePrice - yearlyPromoPrice).toDouble() / yearlyBasePrice * 100).toInt()
    }
}
