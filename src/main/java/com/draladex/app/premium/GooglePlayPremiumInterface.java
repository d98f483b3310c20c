/*
 * Connects an activity to the Google Play Billing client, loads the subscription product ids from
 * the app's server, fetches store prices and offers for them, launches purchase flows, and
 * registers each completed purchase with the server before acknowledging it on the store.
 * initPurchaseInfo starts a connection and a server request; the server result leads to
 * updatePriceInfo, whose store query ends in setPurchaseFizInfo on the callback. startPurchase
 * opens the store flow, and its result arrives in purchasesUpdatedListener, which hands each
 * unacknowledged purchase to sendPurchaseTokenToServer and acknowledges it once the server accepts
 * the token. Connection state lives in two fields guarded by mServiceConnectLock, which also
 * serves as the monitor that waitForServiceConnected sleeps on. onActivityInit must run first,
 * since it creates the activity provider and the client holder that every other method reads.
 */
package com.draladex.app.premium;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.applicationmanagement.ApplicationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.api.billing.SubscriptionTicketBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class GooglePlayPremiumInterface implements PremiumFizInterface {

	/**
	 * Product id given to the test detail, and also matched when looking up the price of a
	 * purchase for revenue reporting.
	 */
	private static final String SKU_FOR_TESTS = "android.test.purchased";

	/**
	 * When true, a successful billing connection runs performQueryPurchase; it is cleared when a
	 * query result comes back or through setQuerySubscriptionFlag(false).
	 */
	public boolean mCallPremiumQueryRefresh = true;

	/**
	 * Each get() checks that the activity is still alive and returns null once it is not, so
	 * callers must handle null.
	 */
	private SProvider<BaseActivity> mParentActivity;
	/**
	 * Builds the BillingClient lazily from the live activity and rebuilds it after onDestroy.
	 */
	private BillingClientHolder mBillingClient;
	/**
	 * Last price and state snapshot passed to the callback; it is replaced as a whole at each
	 * stage and never edited in place.
	 */
	private PremiumFizInfo mPremiumInfo;
	private PremiumFizInterfaceCallback mCallback;
	/**
	 * All five details start as empty placeholders, so their fields can be read without null
	 * checks on the object itself; server ids and then store data replace them with new immutable
	 * instances.
	 */
	private SubscriptionDetail mMonthlySubscriptionDetail = SubscriptionDetail.empty();
	private SubscriptionDetail mYearlySubscriptionDetail = SubscriptionDetail.empty();
	private SubscriptionDetail mTestSubscriptionDetail = SubscriptionDetail.empty();
	private SubscriptionDetail monthlyPromoSubscriptionDetail = SubscriptionDetail.empty();
	private SubscriptionDetail yearlyPromoSubscriptionDetail = SubscriptionDetail.empty();

	/**
	 * True only after an OK setup result; cleared on a disconnect, on a failed setup and in
	 * onDestroy.
	 */
	private boolean mServiceConnected = false;
	/**
	 * Zero means no connection attempt is in flight; 1 to 3 counts the attempts in the current
	 * round.
	 */
	private int mServiceConnectingTryNumber = 0;
	/**
	 * Guards both connection fields and wakes waiters through notifyAll whenever either field
	 * changes.
	 */
	private final Object mServiceConnectLock = new Object();

	/**
	 * On BillingClient register pour le retour de l'achat
	 */
	private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
		// Called by the billing client after a store purchase flow, and also directly by
		// performQueryPurchase with the list of owned subscriptions, so the same path handles new
		// purchases and older ones the server never recorded.
		@Override
		public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
			Log.i("on purchase update called with billing result=" + billingResult.getResponseCode() + " and debug=" + billingResult.getDebugMessage());
			if (purchases == null) {
				Log.i("purchase list received null");
			} else {
				for (Purchase purchase: purchases) {
					Log.i("purchase received=" + String.join("; ", purchase.getProducts()) + " " + purchase.getQuantity() + " with orderid=" + purchase.getOrderId() + " state=" + purchase.getPurchaseState());
				}
			}
			// Every update spends one unit of the persisted retry budget: startPurchase sets it to
			// 50, one update takes it to 49, and any positive value still stored at the next
			// onActivityInit triggers a purchase query.
			BaseActivity activity = mParentActivity.get();
			if (activity != null) {
				// decrement the retry flag should this be a record error retry
				Integer retryFlag = AppPrefsHelper.get(activity).getPrefInappPurchaseRetryFlag();
				Log.i("purchase makes the retry counter (=" + retryFlag + ") decrement");
				if (retryFlag != null && retryFlag > 0) {
					AppPrefsHelper.get(activity).setPrefInappPurchaseRetryFlag(retryFlag - 1);
				}
			}

			// On OK, each purchased but unacknowledged purchase is sent to the server and the
			// method returns without clearing the retry flag; only a null list or a list with
			// nothing left to register clears it.
			switch (billingResult.getResponseCode()) {
				case BillingClient.BillingResponseCode.OK:
					String currentfamily = MultiFamilyManager.get().getFamilyScope();
					// With the sentinel scope the method returns at once: nothing is sent, the
					// retry flag keeps its decremented value and the activity stays open.
					if (currentfamily.equals("NO_FAMILY_SCOPE")) {
						// no family selected, nothing to record
						return;
					}
					if (purchases != null) {
						boolean allAcknowledged = true;
						for (final Purchase purchase : purchases) {
							// Pending purchases and already acknowledged ones are skipped, so a
							// query result holding only acknowledged subscriptions leads straight
							// to clearing the retry flag.
							if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
								String productId;
								List<String> products = purchase.getProducts();
								// Only the first product id is registered. An empty product list
								// gives null, which trySendPurchaseTokenToServer rejects each
								// time, so all six attempts fail and the result is NEED_TO_WAIT
								// without the runnable ever running.
								if (!products.isEmpty()) {
									productId = products.get(0);
								} else {
									productId = null;
								}
								String purchaseToken = purchase.getPurchaseToken();
								Log.i("send token to server orderid=" + purchase.getOrderId() + " for family=" + currentfamily + " and productId=" + productId);
								String finalProductId = productId;
								final String inAppPurchaseToken = purchaseToken;
								final String finalfamily = currentfamily;
								// The runnable is posted to the UI thread only after the server
								// has validated the token; it reports analytics and revenue, then
								// acknowledges the purchase on the store.
								sendPurchaseTokenToServer(inAppPurchaseToken, finalfamily, finalProductId, () -> {
									AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.B_PREMIUM_PURCHASE, DralaDexEvent.Label.TAKEN, 1));
									long costMicro;
									String currency;
									// Revenue comes from the pricing phase chosen in
									// updatePriceInfo, in micros of the currency; a price of 4.99
									// is 4990000. An id matching none of the loaded details
									// reports cost 0 with an empty currency and logs the mismatch
									// to the crash reporter.
									if (finalProductId.equals(mMonthlySubscriptionDetail.mIabProductId) && mMonthlySubscriptionDetail.pricingfinalPhase != null) {
										costMicro = mMonthlySubscriptionDetail.pricingfinalPhase.getPriceAmountMicros();
										currency = mMonthlySubscriptionDetail.pricingfinalPhase.getPriceCurrencyCode();
									} else if (finalProductId.equals(mYearlySubscriptionDetail.mIabProductId) && mYearlySubscriptionDetail.pricingfinalPhase != null) {
										costMicro = mYearlySubscriptionDetail.pricingfinalPhase.getPriceAmountMicros();
										currency = mYearlySubscriptionDetail.pricingfinalPhase.getPriceCurrencyCode();
									} else if (finalProductId.equals(SKU_FOR_TESTS) && mTestSubscriptionDetail.pricingfinalPhase != null) {
										costMicro = mTestSubscriptionDetail.pricingfinalPhase.getPriceAmountMicros();
										currency = mTestSubscriptionDetail.pricingfinalPhase.getPriceCurrencyCode();
									} else {
										FizRuntimeException ex = new FizRuntimeException("Adjust integration error: cannot match productId " + finalProductId + " from store info, revenue won't be avail");
										CrashlyticsHelper.get().logException(ex);
										Log.e(ex, "Adjust Subscription Error");
										costMicro = 0;
										currency = "";
									}

									// The order id, signature and token go along with the price so
									// the analytics side can tie the revenue to this exact
									// purchase.
									IAnalyticsHelper.TrackSubscriptionBean bean = new IAnalyticsHelper.TrackSubscriptionBean(costMicro, currency, finalProductId, purchase.getOrderId(), purchase.getSignature(), purchase.getPurchaseToken());
									AnalyticsHelperFactory.get().onSubscriptionPurchased(bean);

									// acknowledge the billing purchase
									connectAsync();
									final boolean serviceConnected = waitForServiceConnected();
									if (!serviceConnected) {
										postOnUIThread(() -> mParentActivity.get().longToast(R.string.premium_dialog_playStoreUnavailable));
									}
									// Reads the state again under the lock, since the connection
									// can drop between the wait returning and this check.
									final boolean billServiceConnected = isBillingServiceConnected();
									if (!billServiceConnected) {
										CrashlyticsHelper.get().logException(new FizRuntimeException("Billing ack error, cannot connect to billing service"));
									} else {
										try {
											AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
													.setPurchaseToken(purchase.getPurchaseToken())
													.build();
											waitForServiceConnected();
											Log.i("acknowledging purchase " + String.join("; ", purchase.getProducts()) + " orderid=" + purchase.getOrderId());
											// The holder returns null once the activity has died,
											// so the acknowledgement is dropped and logged.
											BillingClient billingClient = mBillingClient.getBillingClient();
											if (billingClient == null) {
												CrashlyticsHelper.get().logException(new FizRuntimeException("Billing ack error, billing client null"));
												return;
											}
											// An acknowledgement failure is only logged here; the
											// purchase stays unacknowledged, so the next
											// performQueryPurchase sees it again and sends its
											// token to the server once more.
											AcknowledgePurchaseResponseListener res = responseCodeAck -> {
												if (responseCodeAck.getResponseCode() != BillingClient.BillingResponseCode.OK) {
													Log.e("Cannot ack purchase, no worry, error code=" + responseCodeAck.getResponseCode() + " debug=" + responseCodeAck.getDebugMessage());
													CrashlyticsHelper.get().logException(new FizRuntimeException("Billing ack error, error code=" + responseCodeAck.getResponseCode() + " debug=" + responseCodeAck.getDebugMessage()));
												}
											};
											billingClient.acknowledgePurchase(acknowledgePurchaseParams, res);
										} catch (Exception ackexception) {
											FizRuntimeException ex = new FizRuntimeException("Billing ack error, unattended exception", ackexception);
											Log.e(ex, "error");
											CrashlyticsHelper.get().logException(ex);
										}
									}
								});
								// Marks that at least one purchase is still being registered,
								// which keeps the retry flag for a later query.
								allAcknowledged = false;
							}
						}
						if (!allAcknowledged) {
							return;
						}
					}
					// Reached when the list is null or when no purchase in it needed registering.
					Log.i("All purchase are acknowledged, set retry flag to zero");
					if (activity != null) {
						AppPrefsHelper.get(activity).setPrefInappPurchaseRetryFlag(0);
					}

					return;
				// A cancel is reported to the callback and tracked, then falls through to clearing
				// the retry flag and closing the activity, as every other non-OK code does.
				case BillingClient.BillingResponseCode.USER_CANCELED:
					mCallback.setPurchaseResult(PremiumFizPurchaseResult.USER_CANCEL);
					AnalyticsHelperFactory.get().trackEvent(
							new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW, DralaDexEvent.Action.B_PREMIUM_PURCHASE,
									DralaDexEvent.Label.CANCEL, 0));
					break;
				default:
					Log.e("Error code while purchasing: " + billingResult.getResponseCode() + " debug=" + billingResult.getDebugMessage());
			}

			// Every non-OK response code ends here: the retry budget is reset and the activity is
			// finished.
			Log.i("Purchase is not ok, clearing the retry flag");
			if (activity != null) {
				AppPrefsHelper.get(activity).setPrefInappPurchaseRetryFlag(0);
			}
			if (activity != null) {
				activity.finish();
			}
		}
	};

	/**
	 * Connection listener; each callback changes state only while holding mServiceConnectLock and
	 * ends with notifyAll so waiting threads recheck.
	 */
	private final BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
			synchronized (mServiceConnectLock) {
				// On success the pending refresh runs before the counter is reset and waiters are
				// woken.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Log.i("connected to google billing service");
					mServiceConnected = true;
					if (mCallPremiumQueryRefresh) {
						Log.i("refreshing subscriptions for user after connection established");
						performQueryPurchase();
					}
					mServiceConnectingTryNumber = 0;
					mServiceConnectLock.notifyAll();
				} else {
					Log.e("Cannot connect to google billing service because status=" + billingResult.getResponseCode() + " debug msg=" + billingResult.getDebugMessage());
					// A failed setup goes through the disconnect path, so it uses the same bounded
					// retry logic.
					onBillingServiceDisconnected();
				}
			}
		}

		@Override
		public void onBillingServiceDisconnected() {
			synchronized (mServiceConnectLock) {
				mServiceConnected = false;
				// Reconnection stops after the counter reaches 3. Starting from connectAsync at 1:
				// a failure gives 2 and a retry, another gives 3 and a retry, a third resets to 0,
				// so three starts in all.
				if (mServiceConnectingTryNumber < 3) {
					Log.i("failed to connect to google billing service, retry =" + mServiceConnectingTryNumber);
					mServiceConnectingTryNumber += 1;
					BillingClient billingClient = mBillingClient.getBillingClient();
					if (billingClient == null) {
						// With no client left the counter goes back to 0, which makes
						// waitForServiceConnected give up instead of waiting for an attempt that
						// will never happen.
						mServiceConnectingTryNumber = 0;
					} else {
						billingClient.startConnection(mBillingClientStateListener);
					}
				} else {
					Log.i("failed to connect to google billing service, final failure, won't try anymore");
					mServiceConnectingTryNumber = 0;
				}
				// Waiters are woken on every outcome; a counter of 0 tells them the round is over.
				mServiceConnectLock.notifyAll();
			}
		}
	};

	/**
	 * Credit type sent with the server calls that fetch product ids and validate tokens.
	 */
	private final CreditTypeEnum mCreditType = CreditTypeEnum.DRALADEX_PREMIUM;

	public GooglePlayPremiumInterface() {
	}

	@Override
	public void onApplicationStart(Application app) {
	}

	/**
	 * Must be called before any other method, because it creates the activity provider, the client
	 * holder and the client itself.
	 */
	@Override
	public void onActivityInit(final BaseActivity parentActivity, PremiumFizInterfaceCallback callback) {
		// Once the activity reports it is no longer alive, the reference is dropped for good, so
		// every later get() returns null even if called again.
		mParentActivity = new SProvider<BaseActivity>() {
			private BaseActivity activity = parentActivity;

			@Override
			public BaseActivity get() {
				if (activity == null) {
					Log.e(new FizRuntimeException(), "Cannot execute this, activity is no more...");
					return null;
				}
				if (!activity.isStillALive()) {
					activity = null;
					Log.e(new FizRuntimeException(), "Cannot execute this, activity is no alive...");
					return null;
				}
				return activity;
			}
		};

		mCallback = callback;
		mBillingClient = new BillingClientHolder(mParentActivity, purchasesUpdatedListener);
		BillingClient billingClient = mBillingClient.getBillingClient();// init client, lazy loading

		// A positive retry flag left by an earlier purchase means its registration may not have
		// finished, so existing subscriptions are queried again once the billing service is
		// connected.
		new Thread(() -> {
			Integer retryFlag = AppPrefsHelper.get(parentActivity).getPrefInappPurchaseRetryFlag();
			if (retryFlag != null && retryFlag > 0) {
				setQuerySubscriptionFlag(true);
			}
		}).run();
	}

	/**
	 * With true, queries at once if already connected; otherwise it sets the refresh flag so
	 * onBillingSetupFinished runs the query after connecting. With false it only clears the flag.
	 */
	private void setQuerySubscriptionFlag(boolean flagValue) {
		if (flagValue) {
			if (isBillingServiceConnected()) {
				Log.i("querying purchases because service is already connected");
				mCallPremiumQueryRefresh = true;
				performQueryPurchase();
			} else {
				Log.i("setting pu flag mCallPremiumQueryRefresh and try to connect to billing service");
				mCallPremiumQueryRefresh = true;
				connectAsync();
				// the refresh shall be done after connection
			}
		} else {
			Log.i("clear subscription refresh flag");
			mCallPremiumQueryRefresh = false;
		}
	}

	/**
	 * Asks the store for owned subscriptions and feeds the result into purchasesUpdatedListener,
	 * so unacknowledged purchases take the normal registration path; the refresh flag is cleared
	 * first so later connections do not query again.
	 */
	private void performQueryPurchase() {
		Log.i("Calling query purchase to refresh purchases");
		BillingClient billingClient = mBillingClient.getBillingClient();
		if (billingClient == null) {
			return;
		}
		final PurchasesResponseListener purchasesResponseListener = (billingResult1, list) -> {
			Log.i("Result query purchase to refresh purchases is status=" + billingResult1.getResponseCode() + " debug=" + billingResult1.getDebugMessage() + " and purchase list is" + list);
			mCallPremiumQueryRefresh = false;
			purchasesUpdatedListener.onPurchasesUpdated(billingResult1, list);
		};
		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
						.setProductType(BillingClient.ProductType.SUBS)
						.build()
				, purchasesResponseListener);
	}

	/**
	 * Blocks the calling thread until connected. It starts at most one attempt itself; when the
	 * counter falls back to 0 after that attempt, it returns false. For example: counter 0 leads
	 * to one start, three failed setups reset the counter to 0 and notify, and the loop then
	 * returns false.
	 */
	private boolean waitForServiceConnected() {
		Log.i("waiting for billing service connection");
		// Used as a plain mutable flag read and written only by the thread running this method.
		AtomicBoolean billingConnectionAlreadyAttempted = new AtomicBoolean(false);
		synchronized (mServiceConnectLock) {
			while (!mServiceConnected) {
				if (mServiceConnectingTryNumber == 0) {// service not yet trying to connect
					if (billingConnectionAlreadyAttempted.get()) {
						Log.i("Billing connection failed, waiting is over");
						return false;
					}
					BillingClient billingClient = mBillingClient.getBillingClient();
					if (billingClient == null) {
						return false;
					}
					billingConnectionAlreadyAttempted.set(true);// only one connection attempt from here
					mServiceConnectingTryNumber = 1;
					billingClient.startConnection(mBillingClientStateListener);
				}
				try {
					// if we wake, we will check again, and we sleep if not connected (no more try), this ensure that a concurrent call to connectAsync will wake us if necessary
					mServiceConnectLock.wait(500);
				} catch (InterruptedException ignore){}
			}
		}
		Log.i("Billing connection successful, waiting is over");
		return true;
	}

	/**
	 * Does nothing when connected or when an attempt is in flight, so concurrent callers never
	 * start a second connection at the same time.
	 */
	private void connectAsync() {
		synchronized (mServiceConnectLock) {
			if (mServiceConnected || mServiceConnectingTryNumber != 0) {
				return;
			}
			mServiceConnectingTryNumber = 1;
			BillingClient billingClient = mBillingClient.getBillingClient();
			if (billingClient == null) {
				return;
			}
			billingClient.startConnection(mBillingClientStateListener);
		}
	}

	/**
	 * Reads under the lock so worker threads see the value written by the billing callbacks.
	 */
	private boolean isBillingServiceConnected() {
		synchronized (mServiceConnectLock) {
			return mServiceConnected;
		}
	}

	@Override
	public void initPurchaseInfo() {
		connectAsync();
		retrieveIabProductId();// shall call postOnUIThread for all result
	}

	/**
	 * The runnable is dropped without notice when the activity has died, so callbacks may never be
	 * told the result.
	 */
	private void postOnUIThread(Runnable runnable) {
		BaseActivity activity = mParentActivity.get();
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	// on retrouve l'info id google (eg this.monthlyProductIds) par ID sur le server
	private void retrieveIabProductId() {
		// Batches three server calls in one request: the monthly and yearly product ids and the
		// account state, whose premium popup may carry a yearly promotion. A failure shows the
		// builder's fail message and reaches onException.
		final BaseActivity context = mParentActivity.get();
		if (context == null) {
			return;
		}
		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		final FutureResult<String> productIdMonthly = request.getStub(ICreditApiFutured.class).getFreeSku(mCreditType, CreditPaymentTypeEnum.GPLAYSTORE, CreditTypeOfPeriodEnum.MONTHLY);
		final FutureResult<String> productYearly = request.getStub(ICreditApiFutured.class).getFreeSku(mCreditType, CreditPaymentTypeEnum.GPLAYSTORE, CreditTypeOfPeriodEnum.YEARLY);
		final ApplicationManager applicationManager = DralaDexApplication.getApplicationManager();
		final FutureResult<AccountStateBean> accountStateBeanFutureResult = request.getStub(IAccountApiFutured.class).getAccountState(EnvironmentUtil.getUniqueDeviceId(context),
				DeviceModelTypeEnum.Android_PersistentPush_FCM, String.valueOf(applicationManager.getVersionCode()), TimeZone.getDefault(), Locale.getDefault().toString(),
				applicationManager.getBuildTimestampForApi());
		// Any request failure leaves the screen with SYSTEM_ERROR and no prices.
		final IFutureCallback<Boolean> callbackProductIds = new IFutureCallback<Boolean>() {

			@Override
			public void onException(Exception ex) {
				Log.e(ex, "Could not retrieve free sku");
				mPremiumInfo = new PremiumFizInfo(null, null, null, null,
						PremiumFizPurchaseStateEnum.SYSTEM_ERROR, GooglePlayPremiumInterface.class);
				postOnUIThread(() -> mCallback.setPurchaseFizInfo(mPremiumInfo));
			}

			@Override
			public void onResult(Boolean res) {

				// The yearly promotion is added only when the popup carries both a product id and
				// an offer id; the offer id later selects the one matching store offer.
				PremiumPopupBean premiumPopup = accountStateBeanFutureResult.getResult().getPremiumPopup();

				mMonthlySubscriptionDetail = new SubscriptionDetail(CreditTypeOfPeriodEnum.MONTHLY, productIdMonthly.getResult(), null);
				mYearlySubscriptionDetail = new SubscriptionDetail(CreditTypeOfPeriodEnum.YEARLY, productYearly.getResult(), null);

				// If popup data are present (promotional valid period) then a yearly promo subscription is added
				if (premiumPopup != null && premiumPopup.getAndroidYearlySku() != null && premiumPopup.getAndroidYearlyOfferId() != null) {
					yearlyPromoSubscriptionDetail = new SubscriptionDetail(CreditTypeOfPeriodEnum.YEARLY, premiumPopup.getAndroidYearlySku(), premiumPopup.getAndroidYearlyOfferId());
				}

				// Only when both ids are missing does the flow stop with NO_MORE_SKUS; one missing
				// id still proceeds, because updatePriceInfo skips null or empty ids.
				if (mMonthlySubscriptionDetail.mIabProductId == null && mYearlySubscriptionDetail.mIabProductId == null) {
					mPremiumInfo = new PremiumFizInfo(null, null, null, null,
							PremiumFizPurchaseStateEnum.NO_MORE_SKUS, GooglePlayPremiumInterface.class);
					postOnUIThread(() -> mCallback.setPurchaseFizInfo(mPremiumInfo));
				} else {
					mTestSubscriptionDetail = new SubscriptionDetail(null, SKU_FOR_TESTS, null);
					updatePriceInfo();
				}
			}


		};
		RequestWithDialog.Builder builder = RequestWithDialog.getBuilder();
		builder.callback(callbackProductIds).messageFail().build().doIt(context, request);
	}

	/**
	 * Runs on the app executor because it blocks waiting for the connection; when no connection is
	 * made it posts SYSTEM_ERROR to the callback.
	 */
	private void updatePriceInfo() {
		DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
			final boolean serviceConnected = waitForServiceConnected();
			if (!serviceConnected) {
				postOnUIThread(() -> mParentActivity.get().longToast(R.string.premium_dialog_playStoreUnavailable));
			}
			final boolean billServiceConnected = isBillingServiceConnected();
			if (!billServiceConnected) {
				Log.d("cannot connect to billing service ...");
				mPremiumInfo = new PremiumFizInfo(null, null, null, null,
						PremiumFizPurchaseStateEnum.SYSTEM_ERROR, GooglePlayPremiumInterface.class);
				postOnUIThread(() -> mCallback.setPurchaseFizInfo(mPremiumInfo));
			}

			// Only details with a non-empty product id are queried; the test detail is not in this
			// list, so it never receives store data here.
			final List<QueryProductDetailsParams.Product> products = new ArrayList<>();

			if (!StringUtil.isNullOrEmpty(mMonthlySubscriptionDetail.mIabProductId)) {
				products.add(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(mMonthlySubscriptionDetail.mIabProductId)
						.setProductType(BillingClient.ProductType.SUBS)
						.build());
			}
			if (!StringUtil.isNullOrEmpty(mYearlySubscriptionDetail.mIabProductId)) {
				products.add(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(mYearlySubscriptionDetail.mIabProductId)
						.setProductType(BillingClient.ProductType.SUBS)
						.build());
			}
			if (!StringUtil.isNullOrEmpty(monthlyPromoSubscriptionDetail.mIabProductId)) {
				products.add(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(monthlyPromoSubscriptionDetail.mIabProductId)
						.setProductType(BillingClient.ProductType.SUBS)
						.build());
			}
			if (!StringUtil.isNullOrEmpty(yearlyPromoSubscriptionDetail.mIabProductId)) {
				products.add(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(yearlyPromoSubscriptionDetail.mIabProductId)
						.setProductType(BillingClient.ProductType.SUBS)
						.build());
			}

			QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder()
					.setProductList(products);
			BillingClient billingClient = mBillingClient.getBillingClient();
			if (billingClient == null) {
				return;
			}

			// The store returns each product with all of its base plans and offers, so every offer
			// is examined and filtered against the loaded details below.
			ProductDetailsResponseListener productDetailsResponseListener = (billingResult, productDetailsList) -> {// return every sku: need to filter it in fact
				Log.w("skuDetails=%s", productDetailsList + " and billing result code = " + billingResult.getResponseCode() +" debugmsg="+ billingResult.getDebugMessage());
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					Log.e("Cannot get sku detail response service because status=" + billingResult.getResponseCode() + " debug msg=" + billingResult.getDebugMessage());
					mPremiumInfo = new PremiumFizInfo(null, null, null, null,
							PremiumFizPurchaseStateEnum.SYSTEM_ERROR, GooglePlayPremiumInterface.class);
					postOnUIThread(() -> mCallback.setPurchaseFizInfo(mPremiumInfo));
				} else {
					for (ProductDetails productDetails : productDetailsList) {
						String productId = productDetails.getProductId();
						Log.d("product found=" + productId + " typ= " + productDetails.getProductType() + " name=" + productDetails.getName());
						for (ProductDetails.SubscriptionOfferDetails offerDetails: productDetails.getSubscriptionOfferDetails()) {
							List<String> tags = offerDetails.getOfferTags();
							String offerToken = offerDetails.getOfferToken();
							String offerId = offerDetails.getOfferId();
							Log.d("offer found: " + offerId + " for basePlanId=" + offerDetails.getBasePlanId() + " tags:" + String.join(",", tags) + " with token=" + offerToken);
							// Phases decide the offer's role. For a seven-day free trial followed
							// by 4.99 a month, the phases are [0 finite, 4990000 infinite]: a
							// trial is present, the base phase is found, and there is no finite
							// paid phase, so the offer suits the standard monthly plan.
							for (ProductDetails.PricingPhase pricingPhase: offerDetails.getPricingPhases().getPricingPhaseList()) {
								long priceAmountMicros = pricingPhase.getPriceAmountMicros();
								String formattedPrice = pricingPhase.getFormattedPrice();
								String priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
								int recurrenceMode = pricingPhase.getRecurrenceMode();
								String billingPeriod = pricingPhase.getBillingPeriod();
								int billingCycleCount = pricingPhase.getBillingCycleCount();
								Log.d("offer phase found: priceAmountMicros=" + priceAmountMicros + " priceFound=" + formattedPrice + " currencyCode=" + priceCurrencyCode + " recmore=" + recurrenceMode + " billingPeriod=" + billingPeriod + " billingCycleCount=" + billingCycleCount);
							}
							// We need to remember that the subscription has a trial period inside it
							boolean isTrialPeriod = offerDetails.getPricingPhases().getPricingPhaseList().stream()
									.anyMatch(a -> a.getPriceAmountMicros() == 0 && a.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING); // if trial usage
							// Find a paid phase that recurs indefinitely (the base price)
							Optional<ProductDetails.PricingPhase> optionalOfferPricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().stream().filter(a -> a.getPriceAmountMicros() != 0 && a.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING).findAny();
							// Find a paid phase that recurs a finite number of times (the promotional price)
							Optional <ProductDetails.PricingPhase> optionalOfferPricingPhaseNotRecurring = offerDetails.getPricingPhases().getPricingPhaseList().stream().filter(a -> a.getPriceAmountMicros() != 0 && a.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING).findAny();
							// Offers without a paid phase that recurs forever are ignored
							// entirely, whatever product they belong to.
							if (optionalOfferPricingPhase.isPresent()) { // there should be only one...
								// Standard plans take only offers with no finite paid phase. The
								// first such offer is kept, and it is replaced only by a trial
								// offer when the kept one has none. offerToken and priceInfo are
								// always set together, so the null check makes the trialPeriod
								// read safe.
								if (productId.equals(mMonthlySubscriptionDetail.mIabProductId) && optionalOfferPricingPhaseNotRecurring.isEmpty()) {
									// Take the first offer found, or a trial one over a non trial one
									if (mMonthlySubscriptionDetail.offerToken == null || isTrialPeriod && !mMonthlySubscriptionDetail.priceInfo.trialPeriod) {
										mMonthlySubscriptionDetail = new SubscriptionDetail(mMonthlySubscriptionDetail.periodType, mMonthlySubscriptionDetail.mIabProductId, offerId, productDetails, offerToken, optionalOfferPricingPhase.get(), new PremiumFizInfo.PriceInfo(optionalOfferPricingPhase.get(), isTrialPeriod));
									}
								} else if (productId.equals(mYearlySubscriptionDetail.mIabProductId) && optionalOfferPricingPhaseNotRecurring.isEmpty()) {
									// Same selection rule as the monthly plan, applied to the
									// yearly product.
									if (mYearlySubscriptionDetail.offerToken == null || isTrialPeriod && !mYearlySubscriptionDetail.priceInfo.trialPeriod) {
										mYearlySubscriptionDetail = new SubscriptionDetail(mYearlySubscriptionDetail.periodType, mYearlySubscriptionDetail.mIabProductId, offerId, productDetails, offerToken, optionalOfferPricingPhase.get(), new PremiumFizInfo.PriceInfo(optionalOfferPricingPhase.get(), isTrialPeriod));
									}
								} else if (productId.equals(monthlyPromoSubscriptionDetail.mIabProductId) && offerId != null && offerId.equals(monthlyPromoSubscriptionDetail.mIabOfferId)) {
									// A promotion is matched by the server's offer id, not by its
									// phases; its price is the finite paid phase, and the first
									// match found is kept.
									if (monthlyPromoSubscriptionDetail.offerToken == null) {
										monthlyPromoSubscriptionDetail = new SubscriptionDetail(monthlyPromoSubscriptionDetail.periodType, mMonthlySubscriptionDetail.mIabProductId, offerId, productDetails, offerToken, optionalOfferPricingPhaseNotRecurring.get(), new PremiumFizInfo.PriceInfo(optionalOfferPricingPhaseNotRecurring.get(), isTrialPeriod));
									}
								} else if (productId.equals(yearlyPromoSubscriptionDetail.mIabProductId) && offerId != null && offerId.equals(yearlyPromoSubscriptionDetail.mIabOfferId)) {
									if (yearlyPromoSubscriptionDetail.offerToken == null) {
										yearlyPromoSubscriptionDetail = new SubscriptionDetail(yearlyPromoSubscriptionDetail.periodType, yearlyPromoSubscriptionDetail.mIabProductId, offerId, productDetails, offerToken, optionalOfferPricingPhaseNotRecurring.get(), new PremiumFizInfo.PriceInfo(optionalOfferPricingPhaseNotRecurring.get(), isTrialPeriod));
									}
								} else if (productId.equals(mTestSubscriptionDetail.mIabProductId)) {
								}
							}
						}
					}
					// Built on the UI thread after all offers are scanned. Without a usable
					// standard offer, the state is SYSTEM_ERROR with empty price infos; otherwise
					// the purchase state follows the monthly plan's trial flag only.
					postOnUIThread(() -> {
						if (mMonthlySubscriptionDetail.offerToken == null && mYearlySubscriptionDetail.offerToken == null) {
							mPremiumInfo = new PremiumFizInfo(new PremiumFizInfo.PriceInfo(),
									new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(),
									new PremiumFizInfo.PriceInfo(),
									PremiumFizPurchaseStateEnum.SYSTEM_ERROR, GooglePlayPremiumInterface.class);
						} else {
							var purchaseState =
                                    mMonthlySubscriptionDetail.priceInfo.trialPeriod ?
											PremiumFizPurchaseStateEnum.SUBSCRIPTION_TRIAL    :
											PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING;
							mPremiumInfo = new PremiumFizInfo(
									mMonthlySubscriptionDetail.priceInfo,
									mYearlySubscriptionDetail.priceInfo,
									monthlyPromoSubscriptionDetail.priceInfo,
									yearlyPromoSubscriptionDetail.priceInfo,
									purchaseState, GooglePlayPremiumInterface.class);
						}
						Log.i("PremiumFizInfo=%s", mPremiumInfo);
						mCallback.setPurchaseFizInfo(mPremiumInfo);
					});
				}
			};

			billingClient.queryProductDetailsAsync(params.build(), productDetailsResponseListener);
		});
	}

	/**
	 * Ends the store connection and resets both state fields, so a later onActivityInit and
	 * connectAsync start from a clean state.
	 */
	@Override
	public void onDestroy() {
		mBillingClient.destroyClient();
		synchronized (mServiceConnectLock) {
			mServiceConnected = false;
			mServiceConnectingTryNumber = 0;
		}
	}

	/**
	 * Starts a store purchase flow for the plan chosen by period and promo flag; the outcome comes
	 * back through purchasesUpdatedListener, not through this method.
	 */
	@Override
	public void startPurchase(final int requestCode, final CreditTypeOfPeriodEnum subscriptionPeriodType, String lastSubscriptionProductId, String lastSubscriptionPurchaseToken, boolean promo) {
		AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.PURCHASE_PREMIUM, Event.Label.UNKNOWN));
		final BaseActivity activity = this.mParentActivity.get();
		if (activity == null)
			return;
		activity.setLoading(true);
		// A budget of 50 is stored before the flow opens. Each update spends one unit, and if the
		// app stops before registration completes, a positive value makes the next onActivityInit
		// query purchases.
		DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
			// set the retry flag, because purchase is in progress
			AppPrefsHelper.get(activity).setPrefInappPurchaseRetryFlag(50);
			final boolean serviceConnected = waitForServiceConnected();
			if (!serviceConnected) {
				postOnUIThread(() -> activity.longToast(R.string.premium_dialog_playStoreUnavailable));
				return;
			}
			final BillingClient billingClient = mBillingClient.getBillingClient();
			if (billingClient == null) {
				return;
			}
			final SubscriptionDetail subscriptionDetail;
			if (promo) {
				if (subscriptionPeriodType == CreditTypeOfPeriodEnum.YEARLY) {
					subscriptionDetail = yearlyPromoSubscriptionDetail;
				} else {
					subscriptionDetail = monthlyPromoSubscriptionDetail;
				}
			} else {
				if (subscriptionPeriodType == CreditTypeOfPeriodEnum.YEARLY) {
					subscriptionDetail = mYearlySubscriptionDetail;
				} else {
					subscriptionDetail = mMonthlySubscriptionDetail;
				}
			}
			if (subscriptionDetail == null) {
				throw new FizRuntimeException("sub not avail, no sku, normally the ui shall test and not use for useYearlyFlag=" + subscriptionPeriodType + "and promo=" + promo);
			}

			// The chosen detail must already hold store data from updatePriceInfo, since both the
			// ProductDetails and the offer token come from there.
			BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(
					List.of(
							BillingFlowParams.ProductDetailsParams.newBuilder()
									.setProductDetails(subscriptionDetail.productDetails)
									// For One-time products, setOfferToken method shouldn't be called
									// For subs products, to get an offer token, call ProductDetails.getSubscriptionOfferDetails() for a list of offers
									// that are available to the user
									.setOfferToken(subscriptionDetail.offerToken)
									.build()));
			final String oldSku = lastSubscriptionProductId;
			final String oldPurchaseToken = lastSubscriptionPurchaseToken;
			// Switching from an existing subscription needs both the old product id and its token,
			// though only the token is passed to the store. A yearly target switches at once with
			// the remaining time credited; a monthly target takes effect at the next renewal.
			if (!StringUtil.isNullOrEmpty(oldSku) && !StringUtil.isNullOrEmpty(oldPurchaseToken)) {
				BillingFlowParams.SubscriptionUpdateParams.Builder builder = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken);
				if (subscriptionPeriodType == CreditTypeOfPeriodEnum.YEARLY) {
					builder.setReplaceProrationMode(BillingFlowParams.SubscriptionUpdateParams.ReplaceProrationMode.IMMEDIATE_WITH_TIME_PRORATION);
				} else {
					builder.setReplaceProrationMode(BillingFlowParams.SubscriptionUpdateParams.ReplaceProrationMode.DEFERRED);
				}
				flowParamsBuilder.setSubscriptionUpdateParams(builder.build());
			}
			// A non-OK result here means the flow could not open; the user sees a generic error
			// and no purchase update follows.
			final BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
			int responseCode = billingResult.getResponseCode();
			if (responseCode != BillingClient.BillingResponseCode.OK) {
				Log.e("Error billing service, code=" + billingResult.getResponseCode() + " debug=" + billingResult.getDebugMessage());
				activity.shortToast(R.string.global_unexpectedError);
			}
		});
	}

	private static void logConsumeResponse(BillingResult result, String token) {
		Log.d("on consume response:" + result.getResponseCode() + " token=" + token);
	}

	/**
	 * Returns at once with a Future while the work runs on the app executor. Up to six attempts
	 * run (index 0 to 5) with 5 s between failures: five failures bring the index to 5 and log a
	 * warning, and a sixth failure ends the loop.
	 */
	private Future<Boolean> sendPurchaseTokenToServer(final String inAppPurchaseToken, final String familyScope, final String iaSubscriptionId, Runnable acknowledge) {
		return DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.submit(() -> {
			boolean success = false;
			int trialIndex = 0;
			try {
				while (!success && trialIndex <= 5) {
					if (trialIndex == 5) {
						Log.w("After %s trials, trySendPurchaseTokenToServer still returns false: giving up", trialIndex);
					}
					success = trySendPurchaseTokenToServer(inAppPurchaseToken, familyScope, iaSubscriptionId);
					if (success) {
						invalidateCache();
					} else {
						trialIndex++;
						SystemClock.sleep(5000);
					}
				}
				var finalSuccess = success;

				// Success runs the acknowledgement runnable and reports SUCCESS. Failure reports
				// NEED_TO_WAIT and leaves the purchase unacknowledged, so a later query can send
				// it again.
				if (finalSuccess) {
					postOnUIThread(() -> {
						acknowledge.run();
						mParentActivity.get().setLoading(false);
						PremiumFizPurchaseResult result = PremiumFizPurchaseResult.SUCCESS;
						mCallback.setPurchaseResult(result);
					});
				} else {
					postOnUIThread(() -> {
						Log.w("Purchase was successful but the draladex server could not be notified of this fact");
						mParentActivity.get().setLoading(false);
						PremiumFizPurchaseResult result = PremiumFizPurchaseResult.NEED_TO_WAIT;
						mCallback.setPurchaseResult(result);
					});
				}
				return success;
			} catch (Exception ex) {
				Log.e(ex, "Unattended exception while trying to send purchase to server");
				CrashlyticsHelper.get().logException(new Exception("Unattended exception while trying to send purchase to server", ex));
			}
			return success;
		});
	}

	/**
	 * Marks the cached account state and the calendar list for the current family as invalid in
	 * one batch; failures are ignored, as this only refreshes caches.
	 */
	private void invalidateCache() {
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		{// cleanup the cache for getAccountState
			dataAccess.getAccountState(cacheRequest, CacheControl.INVALIDATE);
		}
		{// purge the cache here
			dataAccess.getCalendarList(cacheRequest, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope());
		}
		try {
			cacheRequest.doItAndGet();
		} catch (Exception ingored) {}
	}

	/**
	 * Returns false without any network call when the product id is null.
	 */
	private boolean trySendPurchaseTokenToServer(String inAppPurchaseToken, String familyScope, String iaSubscriptionId) {
		if (iaSubscriptionId == null) {
			return false;
		} else {
			// serveur store android
			IApiClientRequest request = ApiClientRequestFactory.newRequest(familyScope);
			// Validation is batched with network reloads of the account state and credit list.
			// True is returned only when the batch and the validation future both complete without
			// exception.
			FutureResult<SubscriptionTicketBean> res = request.getStub(ICreditApiFutured.class).validateGooglePlayToken(EnvironmentUtil.getUniqueDeviceId(DralaDexApplication.getApplication()), inAppPurchaseToken, mCreditType, iaSubscriptionId);
			DataAccess dm = DataAccessFactory.getDataAccess();
			CacheRequest cachereq = DataAccessFactory.newCacheRequest(request);
			// reload the account state and the credit list from network
			dm.getAccountState(cachereq, CacheControl.NETWORK);
			dm.getCreditList(cachereq, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
			try {
				cachereq.doItAndGet();
				res.get();
				return true;
			} catch (Exception ex) {
				Log.w(ex, "Could not call validateGooglePlayToken");
				return false;
			}
		}
	}

	/**
	 * Immutable snapshot of one plan. The three-argument constructor carries server ids only; the
	 * full constructor adds the store data that updatePriceInfo selected.
	 */
	private static class SubscriptionDetail {
		// periodType : needed for set types of subscription details, null for test subscription
		final CreditTypeOfPeriodEnum periodType;
		final String mIabProductId;
		/**
		 * Offer id from the server, set only for promotions and compared with the store's offer
		 * id; standard plans leave it null.
		 */
		final String mIabOfferId;
		final ProductDetails productDetails;
		final String offerToken;
		/**
		 * Paid phase chosen for this plan; its amount and currency feed revenue reporting after a
		 * purchase.
		 */
		final ProductDetails.PricingPhase pricingfinalPhase;
		final PremiumFizInfo.PriceInfo priceInfo;

		public SubscriptionDetail(CreditTypeOfPeriodEnum periodType, String iabProductId, String iabOfferType,
								ProductDetails productDetails, String offerToken,
								ProductDetails.PricingPhase pricingfinalPhase, PremiumFizInfo.PriceInfo priceInfo) {
			this.periodType = periodType;
			mIabProductId = iabProductId;
			mIabOfferId = iabOfferType;
			this.productDetails = productDetails;
			this.offerToken = offerToken;
			this.pricingfinalPhase = pricingfinalPhase;
			this.priceInfo = priceInfo;
		}

		/**
		 * Server-stage constructor: all store fields stay null, and a null offerToken tells
		 * updatePriceInfo that no offer has been chosen yet.
		 */
		public SubscriptionDetail(CreditTypeOfPeriodEnum periodType, String iabProductId, String iabOfferType) {
			this.periodType = periodType;
			mIabProductId = iabProductId;
			mIabOfferId = iabOfferType;
			this.productDetails = null;
			this.offerToken = null;
			this.pricingfinalPhase = null;
			this.priceInfo = null;
		}

		/**
		 * All fields null; code tests mIabProductId or offerToken for null to tell an empty detail
		 * apart.
		 */
		public static SubscriptionDetail empty() {
			return new SubscriptionDetail(null, null, null);
		}

		@NonNull
		@Override
		public String toString() {
			return "SubscriptionDetail{" +
					"periodType=" + periodType +
					", mIabProductId='" + mIabProductId + '\'' +
					", productDetails=" + productDetails +
					", offerToken='" + offerToken + '\'' +
					", pricingfinalPhase=" + pricingfinalPhase +
					'}';
		}
	}

	/**
	 * Supplier that may return null; used so callers always go through the activity liveness
	 * check.
	 */
	private interface SProvider<T> {
		T get();
	}

	/**
	 * Garde le billing client en cache le temps que l'actvité est vivante
	 */
	private static class BillingClientHolder {
		private final SProvider<BaseActivity> baseActivityHolder;
		private final PurchasesUpdatedListener purchasesUpdatedListener;
		private BillingClient mBillingClient;

		private BillingClientHolder(SProvider<BaseActivity> baseActivityHolder, PurchasesUpdatedListener purchasesUpdatedListener) {
			this.baseActivityHolder = baseActivityHolder;
			this.purchasesUpdatedListener = purchasesUpdatedListener;
		}

		/**
		 * Builds the client on first use from the live activity and reuses it afterwards; returns
		 * null while none exists and the activity is gone. Pending purchases are enabled, so
		 * PENDING purchases can arrive, and the listener skips them.
		 */
		private BillingClient getBillingClient() {
			if (mBillingClient == null) {
				BaseActivity baseActivity = baseActivityHolder.get();
				if (baseActivity == null) {
					return null;
				}
				mBillingClient = BillingClient.newBuilder(baseActivity)
						.setListener(purchasesUpdatedListener)
						.enablePendingPurchases()
						.build();
			}
			return mBillingClient;
		}

		/**
		 * Ends the connection and drops the client, so the next getBillingClient builds a new one
		 * if an activity is still alive.
		 */
		private void destroyClient() {
			BillingClient billingClient = mBillingClient;
			if (billingClient == null) {
				return;
			}
			billingClient.endConnection();
			mBillingClient = null;
		}
	}
}
