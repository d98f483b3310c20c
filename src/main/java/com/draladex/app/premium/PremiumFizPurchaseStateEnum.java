package com.draladex.app.premium;

/**
 * A state of subscription.
 * Aggregated in order to avoid to expose Google Play types.
 */
public enum PremiumFizPurchaseStateEnum {
    SUBSCRIPTION_IMMEDIATE,
    SUBSCRIPTION_TRIAL,
    SUBSCRIPTION_PAYING,
    NO_MORE_SKUS,
    SYSTEM_ERROR
}
