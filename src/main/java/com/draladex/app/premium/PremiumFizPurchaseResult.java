/*
 * Possible outcomes of a purchase attempt, from success to user cancellation.
 */
package com.draladex.app.premium;

public enum PremiumFizPurchaseResult {
    SUCCESS, GENERIC_FAILURE, NEED_TO_WAIT, USER_CANCEL
}
