/*
 * Every purchase query and purchase attempt is answered with a failure through the callback saved
 * in onActivityInit, while the remaining lifecycle hooks do nothing.
 */
package com.draladex.app.premium;

import android.app.Application;

import com.draladex.app.common.base.BaseActivity;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

public class DummyPremiumInterface implements PremiumFizInterface {

    /**
     * Set only by onActivityInit; the purchase methods dereference it, so calling them before
     * onActivityInit throws a NullPointerException.
     */
    PremiumFizInterfaceCallback callback;

    @Override
    public void onApplicationStart(Application app) {
    }

    @Override
    public void onActivityInit(BaseActivity parentActivity, PremiumFizInterfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void initPurchaseInfo() {
        //fail exec
        callback.setPurchaseFizInfo(new PremiumFizInfo(null,
                                                       null,
                                                       null,
                                                       null,
                                                       PremiumFizPurchaseStateEnum.SYSTEM_ERROR,
                                                       null));
    }

    /**
     * All arguments are ignored, and the result is reported synchronously as a generic failure.
     */
    @Override
    public void startPurchase(int requestCode, CreditTypeOfPeriodEnum subscriptionPeriodType, String replaceSkuId, String replacePurchaseId, boolean creditLift) {
        //fail exec
        callback.setPurchaseResult(PremiumFizPurchaseResult.GENERIC_FAILURE);
    }
}
