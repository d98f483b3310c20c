package com.dranero.fiz.api.billing;

/**
 * The section headers mark which constants belong to which caller group; this enum itself does not
 * enforce those limits.
 */
public enum CreditPaymentTypeEnum {

    // /////////////////////////////////////////////
    // allowed for MASTER,DEALER,RESELLER
    // /////////////////////////////////////////////

    /** for master/dealer: credit are offered as MASTER */
    SYSTEM,
    /** for master/dealer: credit are offered as TEST */
    TEST,
    /**
     * Deprecated constants stay declared, so existing names still resolve through valueOf and the
     * ordinals of later constants do not shift.
     */
    @Deprecated
    ORANGE,
    /** the credit is payed through iTunes Connect API */
    ITUNES,
    /** the credit is payed through Google play store */
    GPLAYSTORE,
    /** the credit is payed as PROMO */
    PROMO,

    @Deprecated
    SPRINT,

    @Deprecated
    TMO_TOPAPPS_TRIAL,

    @Deprecated
    SPRINT_TRIAL,


    // /////////////////////////////////////////////
    // only allowed for PROVISIONNING_API
    // /////////////////////////////////////////////

    /** new credits are affected after a successfull call to provisioning API */
    PROVISIONNING_API,

    /** no email sent at the end of creeation @deprecated */
    @Deprecated
    MOVISTAR_API,

    @Deprecated
    SPRINT_PROMO_ONEYEAR,

    /** no email sent at the end of creeation @deprecated */
    @Deprecated
    TELEKOM_API,

    /** no email sent at the end of creeation @deprecated */
    @Deprecated
    VIVO_API,

    /** in fact, PROMO_CAMPAIGN imply $ sending a promo code (that has to be checked and flaged as sent when needed) */
    PROMO_CAMPAIGN,

    /** the credit is payed through iTunes Connect API - iOS7 version */
    ITUNES_IOS7,

    @Deprecated
    PROXIMUS_INTEGRATION,
    TWOCHECKOUT, TWOCHECKOUT_TEMP,

    @Deprecated
    ORANGE_TEMP,

    /**
     * Declared last; any constant added above it changes its ordinal.
     */
    SOMETHING_ELSE
}
