/*
 * Five constants naming migration states: TO_MIGRATE, MIGRATED, ERROR, EXPIRED, SOMETHING_ELSE.
 */
package com.dranero.fiz.api.billing;

public enum CreditPaymentMigratedStateEnum {
    TO_MIGRATE,
    MIGRATED,
    ERROR,
    EXPIRED,
    SOMETHING_ELSE;
    
}
