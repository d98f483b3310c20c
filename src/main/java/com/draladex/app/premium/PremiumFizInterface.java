package com.draladex.app.premium;

import android.app.Activity;
import android.app.Application;

import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

/**
 * Billing entry point used by the app. Each onActivityInit is expected to be balanced by onDestroy
 * with the same callback.
 */
public interface PremiumFizInterface {
    /**
     * Call this to get purchased / previously purchased licenses.
     * Useful to avoid the weird "item already purchased error"
     */
    void initPurchaseInfo();

    /**
     * And if we already know at compile time which sku to look for, we can also call this.
     *
     * @param monthlySubscriptionId
     * @param yearlySubscriptionId
     */
    void initPurchaseInfo(SubscriptionId monthlySubscriptionId, SubscriptionId yearlySubscriptionId);


    /**
     * Init google play library.
     *
     * @param application android context
     */
    void onApplicationStart(final Application application);

    /**
     * Remember to release license(s)
     *
     * @param onPurchaseChanged a listener to notify purchase changed
     */
    void onActivityInit(final PremiumFizInterfaceCallback onPurchaseChanged);

    /**
     * Release google play library, forgotten transactions, remove callback to avoid leak
     *
     * @param onPurchaseChanged a listener to notify purchase changed
     */
    void onDestroy(final PremiumFizInterfaceCallback onPurchaseChanged);

    SubscriptionId getMonthlySubscriptionId();

    /**
     * @return same id as getYearlyPromoSubscriptionId but with a different basePlanId
     */
    SubscriptionId getYearlySubscriptionId();

    /**
     * @return same id as getYearlySubscriptionId but with a different basePlanId
     */
    SubscriptionId getYearlyPromoSubscriptionId();

    /**
     * Starts the purchase flow for an explicit product, base plan and offer.
     */
    void startPurchase(Activity activity, SubscriptionId subscriptionId);

    //prefer this one only when you know what you are doing
    void startPurchase(Activity activity, com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum typeOfPeriod, String placementName, boolean isOfferCase);

    /**
     * Identifies a subscription by product, base plan and offer. Fields are package-private, and
     * only the product id has a public getter.
     */
    class SubscriptionId {
        final String basePlanId;
        final String productId;
        final String offerId;

        public SubscriptionId(String productId, String basePlanId, String offerId) {
            this.basePlanId = basePlanId;
            this.productId = productId;
            this.offerId = offerId;
        }

        public String getProductId() {
            return productId;
        }

        @Override
        public String toString() {
            return "Id{" +
                    "productId='" + productId + '\'' +
                    ", basePlanId='" + basePlanId + '\'' +
                    ", offerId='" + offerId + '\'' +
                    '}';
        }
    }
}
