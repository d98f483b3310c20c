package com.draladex.app.premium;

/**
 * Receives the purchase info and purchase outcomes of a PremiumFizInterface. Registered with
 * onActivityInit and unregistered with onDestroy.
 */
public interface PremiumFizInterfaceCallback {

    /** Called with the current premium and price info, or null when it could not be loaded. */
    void setPurchaseFizInfo(PremiumFizInfo info);

    /** Called with the outcome of a purchase attempt. */
    void setPurchaseResult(PremiumFizPurchaseResult purchaseResult);
}
