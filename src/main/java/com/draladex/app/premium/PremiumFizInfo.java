/*
 * Immutable snapshot of the monthly and yearly subscription prices, each with a base and a
 * promotional PriceInfo, plus a purchase state. The getters pick a price by CreditTypeOfPeriodEnum
 * and return null for SOMETHING_ELSE. PriceInfo copies a Google Play base pricing phase and an
 * optional promo phase into plain fields, and its no-argument form gives a "?" price of 0 in EUR.
 */
package com.draladex.app.premium;

import com.android.billingclient.api.ProductDetails;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

/**
 * Class to keep localized prices of purchases provided by Google Play.
 */
public class PremiumFizInfo {

    private final PriceInfo monthyBasePriceInfo;
    private final PriceInfo yearlyBasePriceInfo;
    private final PriceInfo monthlyPromoPriceInfo;
    private final PriceInfo yearlyPromoPriceInfo;
    private final PremiumFizPurchaseStateEnum purchaseState;

    public PremiumFizInfo(
            PriceInfo monthyBasePriceInfo,
            PriceInfo yearlyBasePriceInfo,
            PriceInfo monthlyPromoPriceInfo,
            PriceInfo yearlyPromoPriceInfo,
            PremiumFizPurchaseStateEnum purchaseState) {
        this.monthyBasePriceInfo = monthyBasePriceInfo;
        this.yearlyBasePriceInfo = yearlyBasePriceInfo;
        this.monthlyPromoPriceInfo = monthlyPromoPriceInfo;
        this.yearlyPromoPriceInfo = yearlyPromoPriceInfo;
        this.purchaseState = purchaseState;
    }

    /**
     * SOMETHING_ELSE has no stored price and yields null; any other constant reaches the default
     * branch and throws IncompatibleClassChangeError.
     */
    public PriceInfo getBasePriceInfo(CreditTypeOfPeriodEnum typeOfSubscription) {
        switch (typeOfSubscription) {
            case MONTHLY:
                return monthyBasePriceInfo;
            case YEARLY:
                return yearlyBasePriceInfo;
            case SOMETHING_ELSE:
                return null;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Same mapping as getBasePriceInfo over the promo fields, which are null whenever the
     * constructor received null.
     */
    public PriceInfo getOfferPriceInfo(CreditTypeOfPeriodEnum typeOfSubscription) {
        switch (typeOfSubscription) {
            case MONTHLY:
                return monthlyPromoPriceInfo;
            case YEARLY:
                return yearlyPromoPriceInfo;
            case SOMETHING_ELSE:
                return null;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    public PremiumFizPurchaseStateEnum getPurchaseState() {
        return purchaseState;
    }

    @Override
    public String toString() {
        return "PremiumFizInfo{" +
                "monthyBasePriceInfo=" + monthyBasePriceInfo +
                ", yearlyBasePriceInfo=" + yearlyBasePriceInfo +
                ", monthlyPromoPriceInfo=" + monthlyPromoPriceInfo +
                ", yearlyPromoPriceInfo=" + yearlyPromoPriceInfo +
                ", purchaseState=" + purchaseState +
                '}';
    }

    /**
     * Amounts follow Play Billing micro-units, a million per currency unit, so 4990000 stands for
     * 4.99.
     */
    public static class PriceInfo {
        public final String formattedPrice;
        public final long priceAmountMicros;
        public final String currencyCode;
        public final int trialPeriodNbOfDays;
        public final String formattedPromoPrice;
        /**
         * Boxed so null can mean no promo phase; hasPromo tests this field, not
         * formattedPromoPrice.
         */
        public final Long promoPriceAmountMicros;

        public PriceInfo(String formattedPrice, long priceAmountMicros, String formattedPromoPrice, Long promoPriceAmountMicros, String currencyCode, int trialPeriodNbOfDays) {
            this.formattedPrice = formattedPrice;
            this.trialPeriodNbOfDays = trialPeriodNbOfDays;
            this.formattedPromoPrice = formattedPromoPrice;
            this.promoPriceAmountMicros = promoPriceAmountMicros;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }

        public PriceInfo() {
            // Fallback value labelled "?"; hasPromo() is false for it because the promo amount is
            // null.
            this("?", 0, null, null, "EUR",  0);
        }

        /**
         * Currency always comes from the base phase; the promo phase gives only its label and
         * amount, both null when it is absent, while basePricingPhase must be non-null.
         */
        public PriceInfo(ProductDetails.PricingPhase basePricingPhase, ProductDetails.PricingPhase promoPricingPhase, int trialPeriodNbOfDays) {
            this(
                    basePricingPhase.getFormattedPrice(),
                    basePricingPhase.getPriceAmountMicros(),
                    promoPricingPhase == null ? null : promoPricingPhase.getFormattedPrice(),
                    promoPricingPhase == null ? null : promoPricingPhase.getPriceAmountMicros(),
                    basePricingPhase.getPriceCurrencyCode(), trialPeriodNbOfDays
            );
        }

        public boolean hasPromo() {
            return promoPriceAmountMicros != null;
        }

        @Override
        public String toString() {
            return "PriceInfo{" +
                    "formattedPrice='" + formattedPrice + '\'' +
                    ", priceAmountMicros=" + priceAmountMicros +
                    (hasPromo()? ", formattedPromoPrice=" + formattedPromoPrice + ", promoPriceAmountMicros=" + promoPriceAmountMicros : " noPromo") +
                    ", currencyCode='" + currencyCode + '\'' +
                    ", trialPeriodNbOfDays=" + trialPeriodNbOfDays +
                    '}';
        }
    }
}
