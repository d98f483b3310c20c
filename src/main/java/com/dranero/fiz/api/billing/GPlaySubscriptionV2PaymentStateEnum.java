package com.dranero.fiz.api.billing;

/**
 * Google Play subscription states, each mapped to a CreditStatusDetailEnum.
 *
 * NB: several subscription states can hold at the same time on one subscription, but only one creditStatusDetail
 * can be kept at once, so some information might be lost here.
 */
@Deprecated
public enum GPlaySubscriptionV2PaymentStateEnum {

    /** Subscription is in Pending rebill state. This is only used by Products for which is_prepayment_plan is false. */
    SUBSCRIPTION_STATE_PENDING(CreditStatusDetailEnum.PENDING),

    /** Subscription is active. */
    SUBSCRIPTION_STATE_ACTIVE(CreditStatusDetailEnum.ACTIVE),

    /** Trial state synthetic from the former state sync. */
    LEGACY_TRIAL_SYNTHETICS(CreditStatusDetailEnum.TRIAL),

    /** Deferred plan change. */
    LEGACY_DEFERRED(CreditStatusDetailEnum.ACTIVE),

    /** Default value, used when there is not enough data to tell the state. */
    SUBSCRIPTION_STATE_UNSPECIFIED(CreditStatusDetailEnum.ACTIVE),

    /** Subscription is paused. */
    SUBSCRIPTION_STATE_PAUSED(CreditStatusDetailEnum.PAUSED),

    /**
     * Subscription is in grace period. This is only used by prepaid subscriptions with auto renew enabled.
     */
    SUBSCRIPTION_STATE_IN_GRACE_PERIOD(CreditStatusDetailEnum.IN_GRACE),
    /**
     * User has hold their subscription.
     */
    SUBSCRIPTION_STATE_ON_HOLD(CreditStatusDetailEnum.ON_HOLD),

    /**
     * Subscription has been canceled. This means that either the user has canceled and then valid-until has passed, OR
     * the subscription was refunded.
     */
    SUBSCRIPTION_STATE_CANCELED(CreditStatusDetailEnum.CANCELLED),

    /** Subscription has expired. */
    SUBSCRIPTION_STATE_EXPIRED(CreditStatusDetailEnum.EXPIRED);

    /**
     * The mapping is many to one. SUBSCRIPTION_STATE_ACTIVE, LEGACY_DEFERRED and
     * SUBSCRIPTION_STATE_UNSPECIFIED all map to ACTIVE, so a detail cannot be traced back to a
     * single state.
     */
    private final CreditStatusDetailEnum creditStatusDetail;

    private GPlaySubscriptionV2PaymentStateEnum(CreditStatusDetailEnum creditStatusDetail) {
        this.creditStatusDetail = creditStatusDetail;
    }

    public CreditStatusDetailEnum getCreditStatusDetail() {
        return creditStatusDetail;
    }

    /**
     * @return the constant at the given ordinal
     */
    public static GPlaySubscriptionV2PaymentStateEnum fromOrdinal(int ordinal) {
        // Valid range is 0 to values().length - 1. With ten constants, 0 gives
        // SUBSCRIPTION_STATE_PENDING, 9 gives SUBSCRIPTION_STATE_EXPIRED, and -1 or 10 throw.
        // Reordering or inserting constants changes which state a stored ordinal decodes to.
        if (ordinal < 0 || ordinal >= values().length) {
            throw new IndexOutOfBoundsException("Invalid ordinal");
        }
        return values()[ordinal];
    }

}
