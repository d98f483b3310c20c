/*
 * Reports an immediate subscription as soon as an activity initialises it, and turns any purchase
 * request into a hand-over to the premium webview. onActivityInit must run before startPurchase,
 * which launches from and finishes the stored activity.
 */
package com.draladex.app.premium;

import android.app.Application;
import android.content.Intent;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.premium.telefonica.PremiumWebviewActivity;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

/**
 * Custom Telefonica payment interface, opening the premium webview.
 */
public class TelefonicaPremiumInterface implements PremiumFizInterface {

	private BaseActivity mParentActivity;

	@Override
	public void onApplicationStart(Application application) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityInit(BaseActivity parentActivity, PremiumFizInterfaceCallback callback) {
		mParentActivity = parentActivity;

		// simulate an immediate subscription purchase
		PremiumFizInfo premiumFizInfo = new PremiumFizInfo(null, null, null, null, null, null, PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE, TelefonicaPremiumInterface.class);
		callback.setPurchaseFizInfo(premiumFizInfo);
	}

	@Override
	public void initPurchaseInfo() {
	}

	@Override
	public void startPurchase(int monthDuration, CreditTypeOfPeriodEnum paymentPeriod, String productId, String accountDetailsToken) {
		// open Telefonica premium webview
		Intent intent = new Intent(mParentActivity, PremiumWebviewActivity.class);
		// The purchase arguments go unused; forwarding lets the webview return its result to
		// whoever started the parent, which is then finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		mParentActivity.startActivity(intent);
		mParentActivity.finish();
	}

}
