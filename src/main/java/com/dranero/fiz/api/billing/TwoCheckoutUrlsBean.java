/*
 * A plain data holder for a monthly and a yearly offer, each with a price string and a URL string,
 * plus a trial flag and an optional promotion bean. Every field has a getter and an @Encodable
 * setter; the URLs serializer and decode handler below read it through the getters and fill a new
 * instance through the setters.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class TwoCheckoutUrlsBean {
    String monthlyPrice;
    String monthlyUrl;
    TwoCheckoutPromotionBean promotion;
    /**
     * Primitive, so an instance whose setter was never called reports false.
     */
    boolean trialAllowed;
    String yearlyPrice;
    String yearlyUrl;

    public String getYearlyUrl() {
        return yearlyUrl;
    }

    @Encodable
    public void setYearlyUrl( final String yearlyUrl ) {
        this.yearlyUrl = yearlyUrl;
    }

    public String getMonthlyUrl() {
        return monthlyUrl;
    }

    @Encodable
    public void setMonthlyUrl( final String monthlyUrl ) {
        this.monthlyUrl = monthlyUrl;
    }

    public boolean isTrialAllowed() {
        return trialAllowed;
    }

    @Encodable
    public void setTrialAllowed( final boolean trialAllowed ) {
        this.trialAllowed = trialAllowed;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    @Encodable
    public void setMonthlyPrice( final String monthlyPrice ) {
        this.monthlyPrice = monthlyPrice;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }

    @Encodable
    public void setYearlyPrice( final String yearlyPrice ) {
        this.yearlyPrice = yearlyPrice;
    }

    public TwoCheckoutPromotionBean getPromotion() {
        return promotion;
    }

    /**
     * The only setter marked nullable; an absent promotion stays null.
     */
    @Encodable( isNullable = true )
    public void setPromotion( final TwoCheckoutPromotionBean promotion ) {
        this.promotion = promotion;
    }
}
