/*
 * Connects the app's subscription purchases to the Play Billing client. Its main paths are loading
 * store product details into the shared allSubscriptions catalogue, launching a purchase, and
 * sending the resulting token to the server. Each launched purchase is registered in
 * ongoingPurchaseRef. The single purchasesUpdatedListener later claims it and resolves its future,
 * whether the update comes from the billing flow or from a purchase refresh started by
 * setQuerySubscriptionFlag. A retry flag stored in preferences marks that a billing flow was
 * launched, so app start and activity destroy can keep or restore the billing connection. At
 * start, a subscription record kept in preferences is also checked against the server credit list
 * once 24 hours have passed, and an analytics event fires if the subscription is still active.
 */
package com.draladex.app.premium;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.draladex.DralaDexApplication;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.GoogleAdsEvent;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.api.billing.SubscriptionTicketBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.FinishedFuture;
import com.dranero.fiz.core.future.IListenableFuture;

import java.time.Duration;
import java.time.Period;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class GooglePlayStorePremiumGlue {


    /**
     * Only handler for purchase outcomes. It receives both results of launchBillingFlow and the
     * lists returned by queryPurchasesAsync in setQuerySubscriptionFlag, then maps each case to a
     * PremiumFizPurchaseResult on whatever purchase is registered at that moment.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            final int rcode = billingResult.getResponseCode();
            // null when the update comes from a purchase refresh and not from startPurchase()
            final OngoingPurchase ongoingPurchase = ongoingPurchaseRef.getAndSet(null);
            // Only exactly one purchase is handled as a success path. An OK result with an empty
            // or multi-element list falls through to the else branch, where it is not
            // USER_CANCELED and so becomes GENERIC_FAILURE. For example, a refresh with no active
            // subscription returns OK with an empty list.
            if (rcode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() == 1) {
                Purchase purchase = purchases.get(0);
                // A pending purchase resolves the caller with NEED_TO_WAIT, and its token is not
                // sent to the server on this path.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Log.i("please wait after purchase: status=" + rcode);
                    if (ongoingPurchase != null) {
                        ongoingPurchase.futurePurchaseResult.setResult(PremiumFizPurchaseResult.NEED_TO_WAIT);
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) { // all good by default
                    Log.i("success purchase: status=" + rcode);
                    // Only the first product of the purchase is sent, together with the family
                    // scope current at callback time. The registered future is resolved later,
                    // from the server call's own future, not inside this listener.
                    sendPurchaseTokenToServer(purchase.getPurchaseToken(), MultiFamilyManager.get().getFamilyScope(), purchase.getProducts().get(0))
                            .addCallback(apiResult -> {
                                if (ongoingPurchase != null) {
                                    ongoingPurchase.futurePurchaseResult.setResult(apiResult);
                                }
                            }, e -> {
                                if (ongoingPurchase != null) {
                                    ongoingPurchase.futurePurchaseResult.setException(e);
                                }
                            });
                } else {
                    // Any state other than PENDING or PURCHASED is reported to the caller the same
                    // way as PENDING.
                    Log.w("Unknown purchase status=" + purchase.getPurchaseState());
                    if (ongoingPurchase != null) {
                        ongoingPurchase.futurePurchaseResult.setResult(PremiumFizPurchaseResult.NEED_TO_WAIT);
                    }
                }
            } else {
                if (rcode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.i("Cancel after purchase");
                    if (ongoingPurchase != null) {
                        ongoingPurchase.futurePurchaseResult.setResult(PremiumFizPurchaseResult.USER_CANCEL);
                    }
                } else {
                    Log.i("Generic failure rcode=" + rcode + " debug=" + billingResult.getDebugMessage());
                    if (ongoingPurchase != null) {
                        ongoingPurchase.futurePurchaseResult.setResult(PremiumFizPurchaseResult.GENERIC_FAILURE);
                    }
                }
            }
        }
    };

    /**
     * Set by the first onApplicationStart call and kept afterwards. It is read for preferences and
     * for creating the billing holder, so those calls depend on onApplicationStart having run.
     */
    Context androidContext;

    /**
     * Created lazily under the instance lock by whichever of onApplicationStart or onActivityInit
     * runs first, and then reused.
     */
    GooglePlayBillingClientHolder mBillingClient;

    /**
     * Single catalogue shared by every updateSubscriptionInfo call. Each query adds its offers
     * here, and fetchForSubscriptionId looks entries up here before querying the store.
     */
    final AllSubscriptions allSubscriptions = new AllSubscriptions();

    /**
     * At most one purchase in flight. startPurchase sets it, the listener takes it, and the
     * failure paths of startPurchase clear it.
     */
    final AtomicReference<OngoingPurchase> ongoingPurchaseRef = new AtomicReference<>();

    /**
     * Offer tags read from the store. The base plan tag marks the current plan in
     * updateSubscriptionInfo, and the offer tag sets the immediateAvailable flag passed to
     * allSubscriptions.
     */
    public static final String OFFER_TAG_DRALADEX_DEFAULT_BASEPLAN = "fw-default-baseplan";
    public static final String OFFER_TAG_DRALADEX_DEFAULT_OFFER = "fw-default-offer";

    /**
     * Couples the caller's result future with the subscription id, which is used only to log an
     * overridden purchase.
     */
    static class OngoingPurchase {
        final ARepetableListenableFuture<PremiumFizPurchaseResult> futurePurchaseResult; // purchase completion
        final PremiumFizInterface.SubscriptionId subscriptionId;

        OngoingPurchase(PremiumFizInterface.SubscriptionId subscriptionId) {
            this.subscriptionId = subscriptionId;
            this.futurePurchaseResult = new ARepetableListenableFuture<>();
        }
    }

    /**
     * One offer of a product, as built by updateSubscriptionInfo. The final phase is the paid
     * infinitely recurring phase, and the promo phase is the paid finite phase or null.
     * startPurchase passes productDetails and offerToken to the billing flow and uses periodType
     * to choose the replacement mode.
     */
    public static class SubscriptionDetail {
        final CreditTypeOfPeriodEnum periodType;
        final PremiumFizInterface.SubscriptionId subscriptionId;
        final String offerToken;
        final ProductDetails.PricingPhase pricingFinalPhase;
        final ProductDetails.PricingPhase pricingPromoPhase;
        final PremiumFizInfo.PriceInfo priceInfo;
        final ProductDetails productDetails;

        public SubscriptionDetail(CreditTypeOfPeriodEnum periodType, PremiumFizInterface.SubscriptionId subscriptionId,
                                  ProductDetails productDetails,
                                  String offerToken, ProductDetails.PricingPhase pricingFinalPhase, ProductDetails.PricingPhase pricingPromoPhase, PremiumFizInfo.PriceInfo priceInfo) {
            this.periodType = periodType;
            this.subscriptionId = subscriptionId;
            this.productDetails = productDetails;
            this.offerToken = offerToken;
            this.pricingFinalPhase = pricingFinalPhase;
            this.pricingPromoPhase = pricingPromoPhase;
            this.priceInfo = priceInfo;
        }

        @NonNull
        @Override
        public String toString() {
            // Leaves out productDetails and both pricing phases, printing only the summary in
            // priceInfo.
            return "SubscriptionDetail{" +
                    "periodType=" + periodType +
                    ", " + subscriptionId +
                    ", offerToken='" + offerToken + '\'' +
                    ", priceInfo=" + priceInfo +
                    '}';
        }
    }

    /**
     * Called at app start to keep the context and create the billing holder. It then checks in the
     * background for a purchase left over from a previous run, and may run the delayed 24-hour
     * subscription check.
     */
    public void onApplicationStart(@NonNull final Application appContext) {
        // Locking keeps concurrent callers from creating two holders. A second call with another
        // Application keeps the first context.
        synchronized (this) {
            if (androidContext == null) {
                androidContext = appContext;
            }
            if (mBillingClient == null) {
                mBillingClient = new GooglePlayBillingClientHolder(androidContext, purchasesUpdatedListener);
            }
        }

        // Runs off the caller's thread. startPurchase stores a positive retry flag before
        // launching a billing flow, so a positive value here means a flow was started earlier. In
        // that case it connects and refreshes purchases, letting the listener process a purchase
        // that finished while the app was gone.
        new Thread(() -> {
            Integer prefInappPurchaseRetryFlag = AppPrefsHelper.get(androidContext).getPrefInappPurchaseRetryFlag();
            if (prefInappPurchaseRetryFlag != null && prefInappPurchaseRetryFlag > 0) {
                // Connect now! A subscription has been placed.
                mBillingClient.onActivityInit();
                setQuerySubscriptionFlag(true);   // Look if any purchase is pending on reboot
            }
        }).start();

        //Checks whether a recently recorded subscription is still not cancelled 24h later, to track it
        final GoogleAdsEvent.PremiumSubscribedTrackNotCancelled notCancelledTracker = GoogleAdsEvent.getFromPref(appContext);
        // Captured once and reused for the 24-hour test and for the credit activity filter, so
        // credits are judged as of start time rather than callback time.
        final Date now = new Date();
        if (notCancelledTracker != null && notCancelledTracker.subscriptionDate() != null) {
            Log.i("Found a recent subscription record in the pref");
            //For the 24h delay, we check if at least 24h are passed with the original subscription date
            final long delay = Duration.between(notCancelledTracker.subscriptionDate().toInstant(), now.toInstant()).toHours();
            if (delay >= 24) {
                Log.i("The pref is older than the trigger duration, we fetch the credit list from the server");
                //If yes, we fetch the credit list from the server.
                final DataAccess dataAccess = DataAccessFactory.getDataAccess();
                // One cache request carries both the family list and credit list fetches, both
                // forced to the network, and is sent by doIt below.
                final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
                final CacheResultList creditList = dataAccess.getCreditList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

                cacheRequest.onResult((token) -> {
                    //When we have the credit list, we check if we still have a currently active credit. The pref might have been cleared in the meantime
                    Log.i("Credit list received to check if the subsription has been cancelled");
                    // The pref is read again at callback time because it may have been cleared
                    // while the network call ran. In that case the callback ends without firing
                    // the event.
                    if (GoogleAdsEvent.getFromPref(appContext) == null) {
                        Log.i("In the meantime, the pref has been cleared, we abort the process");
                        return;
                    }
                    // Unchecked cast of the cached current value. A null list skips the block, so
                    // the pref stays and the check repeats at the next start.
                    final List<? extends ICredit> serverCredits = (List<? extends ICredit>) creditList.getCurrent();
                    if (serverCredits != null) {
                        final List<? extends ICredit> notCancelledCredit = serverCredits.stream()
                                .filter((credit) -> isActiveGooglePlayCredit(now, credit))
                                .collect(Collectors.toUnmodifiableList());

                        Log.i("Credit list shows that the subscription not-cancel state is " + !notCancelledCredit.isEmpty());

                        //If it still have one, we fire the event and clear the pref. Else we clear the pref, doing nothing.
                        if (!notCancelledCredit.isEmpty()) {
                            Log.i("We fire the not cancelled after 24h event");
                            AnalyticsHelperFactory.get().trackEvent(GoogleAdsEvent.after24HSubscription(notCancelledTracker));
                        } else {
                            Log.i("All credits are cancelled, we don't file the not-cancelled event");
                        }

                        // The pref is cleared whether or not an active credit was found, so the
                        // event fires at most once per stored record.
                        GoogleAdsEvent.storeInPref(appContext, null);
                    }
                });

                // The pref is left untouched on failure, so the same record is checked again at
                // the next start.
                cacheRequest.onException((ex) -> {
                    Log.e(ex, "Cannot retrieve the credit list on google play store premium glue start");
                    //Log but do nothing - we might try again the next time the app is started.
                });

                cacheRequest.doIt();
            }
        }
    }

    /**
     * Makes sure the billing holder exists, tells it an activity started, and refreshes purchases
     * on a new thread. It expects androidContext to be set already by onApplicationStart.
     */
    void onActivityInit() {
        synchronized (this) {
            if (mBillingClient == null) {
                mBillingClient = new GooglePlayBillingClientHolder(androidContext, purchasesUpdatedListener);
            }
        }
        mBillingClient.onActivityInit();
        new Thread(() -> setQuerySubscriptionFlag(true)).start(); // refresh purchases
    }

    /**
     * On a background thread, tells the holder whether a purchase is still outstanding. That is
     * the case when one is registered in ongoingPurchaseRef or the stored retry flag is positive.
     */
    void onActivityDestroy() {
        new Thread(() -> {
            final boolean HasOngoingPurchase = ongoingPurchaseRef.get() != null;
            final Integer purchasePrefRetryFlag = AppPrefsHelper.get(androidContext).getPrefInappPurchaseRetryFlag();
            final boolean hasPendingPurchase = purchasePrefRetryFlag != null && purchasePrefRetryFlag > 0;
            mBillingClient.onActivityDestroy(hasPendingPurchase || HasOngoingPurchase);
        }).start();
    }

    Context getAndroidContext() {
        return androidContext;
    }


    /**
     * With true, it obtains the client asynchronously, queries active subscription purchases and
     * feeds the result to purchasesUpdatedListener as if it were a purchase update. With false it
     * only logs.
     */
    private void setQuerySubscriptionFlag(boolean flag) {
        if (flag) {
            mBillingClient.getBillingClientAsync().onResult(client -> {
                Log.i("Calling query purchase to refresh purchases");
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (billingResult, purchaseList) -> {
                        Log.i("Result query purchase to refresh purchases is status=" + billingResult.getResponseCode() +
                                " debug=" + billingResult.getDebugMessage() + " and purchase list is" + String.valueOf(purchaseList));
                        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchaseList);
                    });

            });
        } else {
            Log.i("clear subscription refresh flag");
        }
    }

    /*
     * Queries the store for the details of the given subscription products and registers each of their offers.
     */
    IListenableFuture<AllSubscriptions> updateSubscriptionInfo(final Collection<String> productIds) {
        // Completed once from the store callback, either with the shared catalogue or with an
        // exception for a connection failure or a non-OK response.
        final ARepetableListenableFuture<AllSubscriptions> future = new ARepetableListenableFuture<>();

        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
            // Every id is queried as a subscription product.
            List<QueryProductDetailsParams.Product> products = productIds.stream()
                    .map(GooglePlayStorePremiumGlue::toSubsProduct)
                    .collect(Collectors.toList());

            final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();

            final BillingClient billingClient;
            try {
                // If the client cannot connect, the returned future fails with that exception and
                // no query is sent.
                billingClient = mBillingClient.getBillingClient();
            } catch (BillingClientCannotConnectException ex) {
                Log.e("Billing Client Cannot Connect Exception", ex);
                future.setException(ex);
                return;
            }

            billingClient.queryProductDetailsAsync(params,
                    (billingResult, queryProductDetailsResult) -> {
                        final List<ProductDetails> skuDetailsList = queryProductDetailsResult; // billing 7: the list itself
                        final List<?> unfetchedSkuList = java.util.Collections.emptyList(); // billing 7 does not report unfetched products
                        if (!unfetchedSkuList.isEmpty()) {
                            Log.w("unfetched products (not returned by Play Store, check SKU config): " + unfetchedSkuList);
                        }

                        Log.w("skuDetails=%s", skuDetailsList + " and billing result code = " + billingResult.getResponseCode() + " debugmsg=" + billingResult.getDebugMessage());

                        // Zero is BillingResponseCode.OK. Any other code fails the future, and the
                        // catalogue is not changed by this call.
                        if (billingResult.getResponseCode() != 0) {
                            final String msg = "Cannot get sku detail response service because status=" + billingResult.getResponseCode() + " debug msg=" + billingResult.getDebugMessage();
                            Log.e(msg);
                            future.setException(new Exception(msg));
                            return;
                        }

                        //Each product contains 1+ offers (base plans and offers on top of them)
                        //  each offer contains
                        //  1+ pricingPhases
                        //     each phase has a billing period and a billingCycleCount
                        for (ProductDetails skuDetails : skuDetailsList) {
                            Log.d("product found=" + skuDetails.getProductId() + " typ= " + skuDetails.getProductType() + " name=" + skuDetails.getName());

                            //Base plan tagged as default base plan, else the first base plan
                            final String currentOfferDetailId = skuDetails.getSubscriptionOfferDetails().stream()
                                    .filter(GooglePlayStorePremiumGlue::isDefaultBaseplanOffer)
                                    .findAny()
                                    .map(GooglePlayStorePremiumGlue::basePlanIdOf)
                                    .orElse(skuDetails.getSubscriptionOfferDetails().stream()
                                            .filter(GooglePlayStorePremiumGlue::hasNoOfferId)
                                            .findFirst()
                                            .map(GooglePlayStorePremiumGlue::offerBasePlanId)
                                            .orElse(null));

                            for (final ProductDetails.SubscriptionOfferDetails offerDetails : skuDetails.getSubscriptionOfferDetails()) {

                                final String offerToken = offerDetails.getOfferToken();
                                final String basePlanId = offerDetails.getBasePlanId();

                                Log.d("offer found: " + offerDetails.getOfferId() + " for basePlanId=" + basePlanId + " tags:" + String.join(",", offerDetails.getOfferTags()) + " with token=" + offerToken);

                                for (ProductDetails.PricingPhase pricingPhase : offerDetails.getPricingPhases().getPricingPhaseList()) {
                                    Log.d("offer phase found: priceAmountMicros=" + pricingPhase.getPriceAmountMicros() +
                                            " priceFound=" + pricingPhase.getFormattedPrice() +
                                            " currencyCode=" + pricingPhase.getPriceCurrencyCode() +
                                            " recmore=" + pricingPhase.getRecurrenceMode() +
                                            " billingPeriod=" + pricingPhase.getBillingPeriod() +
                                            " billingCycleCount=" + pricingPhase.getBillingCycleCount());
                                }

                                // Length in days of the free trial phase, if any.
                                int initialRemainingDays = 0;
                                {
                                    // A free trial is a zero-priced, finitely recurring phase. If
                                    // several match, findAny picks one.
                                    final Optional<ProductDetails.PricingPhase> freePricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().stream()
                                            .filter((pp) -> pp.getPriceAmountMicros() == 0 && pp.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING)
                                            .findAny();

                                    if (freePricingPhase.isPresent()) {
                                        final ProductDetails.PricingPhase phase = freePricingPhase.get();
                                        final String billingPeriod = phase.getBillingPeriod(); //Format ISO 8601
                                        Period days;
                                        try {
                                            // The billing period is ISO 8601. A parse failure is
                                            // logged, and the trial length stays 0.
                                            days = Period.parse(billingPeriod);
                                        } catch (Throwable ex) {
                                            days = null;
                                            Log.e(ex, "Error parsing duration " + billingPeriod);
                                        }
                                        if (days != null) {
                                            // getDays reads only the day field of the Period. P1W
                                            // parses to 7 days, so a P1W phase with 2 billing
                                            // cycles gives 14, while month and year fields are not
                                            // counted.
                                            initialRemainingDays = (int) days.getDays() * phase.getBillingCycleCount();
                                        }
                                    }
                                }


                                // The final price is the paid, infinitely recurring phase, and the
                                // promo price is the paid, finitely recurring phase. Zero-priced
                                // phases are excluded from both.
                                final Optional<ProductDetails.PricingPhase> finalPricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().stream()
                                        .filter(GooglePlayStorePremiumGlue::isPaidInfinitePhase)
                                        .findAny();

                                final Optional<ProductDetails.PricingPhase> finitePricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().stream()
                                        .filter(GooglePlayStorePremiumGlue::isPaidFinitePhase)
                                        .findAny();

                                if (finalPricingPhase.isPresent()) {
                                    final ProductDetails.PricingPhase latestPricingPhase = finalPricingPhase.get();
                                    final String billingPeriod = latestPricingPhase.getBillingPeriod();

                                    final CreditTypeOfPeriodEnum periodType;
                                    // Only exact matches count. P1Y maps to YEARLY and P1M to
                                    // MONTHLY, while P3M or P12M map to SOMETHING_ELSE.
                                    if ("P1Y".equals(billingPeriod)) {
                                        periodType = CreditTypeOfPeriodEnum.YEARLY;
                                    } else if ("P1M".equals(billingPeriod)) {
                                        periodType = CreditTypeOfPeriodEnum.MONTHLY;
                                    } else {
                                        periodType = CreditTypeOfPeriodEnum.SOMETHING_ELSE;
                                    }

                                    final SubscriptionDetail subscrDetail = new SubscriptionDetail(periodType,
                                            new PremiumFizInterface.SubscriptionId(skuDetails.getProductId(), offerDetails.getBasePlanId(), offerDetails.getOfferId()),
                                            skuDetails,
                                            offerToken,
                                            latestPricingPhase,
                                            finitePricingPhase.orElse(null),
                                            new PremiumFizInfo.PriceInfo(latestPricingPhase, finitePricingPhase.orElse(null), initialRemainingDays));

                                    // The comparison is on base plan id, so every offer built on
                                    // the current base plan is marked current, not only the base
                                    // plan entry itself.
                                    final boolean currentPlan = offerDetails.getBasePlanId().equals(currentOfferDetailId);
                                    final boolean immediateAvailable = offerDetails.getOfferTags().contains(OFFER_TAG_DRALADEX_DEFAULT_OFFER);
                                    allSubscriptions.put(subscrDetail, currentPlan, immediateAvailable);
                                } else {
                                    // Final pricing not found.
                                    final Exception ex = new Exception("Offer " + offerDetails + " has no pricing final phase, ignoring...");
                                    Log.e("Error in parsing billing get subscription details", ex);
                                    CrashlyticsHelper.get().logException(ex);
                                }
                            }
                        }

                        // The shared catalogue is returned, so it also holds entries added by
                        // earlier calls for other products.
                        future.setResult(allSubscriptions);
                        allSubscriptions.log();
                    });

        });

        return future;
    }

    private static QueryProductDetailsParams.Product toSubsProduct(String productId) {
        return QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build();
    }


    /**
     * A zero price excludes the phase, so a free infinite phase is never taken as the final price.
     */
    private static boolean isPaidInfinitePhase(@NonNull ProductDetails.PricingPhase phase) {
        return phase.getPriceAmountMicros() != 0 && phase.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING;
    }

    /**
     * Matches introductory paid phases with a limited number of cycles, used as the promo price.
     */
    private static boolean isPaidFinitePhase(ProductDetails.PricingPhase pp) {
        return pp.getPriceAmountMicros() != 0 && pp.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING;
    }

    /**
     * Both conditions are needed: a plain base plan (no offer id) and the default base plan tag.
     */
    private static boolean isDefaultBaseplanOffer(ProductDetails.SubscriptionOfferDetails offer) {
        return offer.getOfferId() == null && offer.getOfferTags().contains(OFFER_TAG_DRALADEX_DEFAULT_BASEPLAN);
    }

    private static String basePlanIdOf(ProductDetails.SubscriptionOfferDetails offer) {
        return offer.getBasePlanId();
    }

    private static boolean hasNoOfferId(ProductDetails.SubscriptionOfferDetails offer) {
        return offer.getOfferId() == null;
    }

    private static String offerBasePlanId(ProductDetails.SubscriptionOfferDetails offer) {
        return offer.getBasePlanId();
    }

    /**
     * Returns a finished future when the catalogue already holds the id. Otherwise it queries the
     * store for that one product and looks the id up again. A product the store does not return,
     * or an offer skipped for lacking a final phase, makes the future fail with a
     * NullPointerException.
     */
    private IListenableFuture<SubscriptionDetail> fetchForSubscriptionId(final PremiumFizInterface.SubscriptionId subscriptionId) {
        SubscriptionDetail subscription = allSubscriptions.get(subscriptionId);
        if (subscription != null) {
            return new FinishedFuture<>(subscription);
        }
        final ARepetableListenableFuture<SubscriptionDetail> futureMain = new ARepetableListenableFuture<>();
        updateSubscriptionInfo(List.of(subscriptionId.productId)).addCallback(allSubscriptions -> {
            final SubscriptionDetail matchingSubscription = allSubscriptions.get(subscriptionId);
            if (matchingSubscription == null) {
                futureMain.setException(new NullPointerException("The subscription " + subscriptionId + " is not found in the fetched subscription from the store"));
            } else {
                futureMain.setResult(matchingSubscription);
            }
        }, futureMain::setException);
        return futureMain;
    }

    /**
     * Starts a purchase on a set of products
     *
     * @param blockingActivity the activity blocking the UI while purchasing
     * @param subscriptionId   the subscriptionId describing the product offer for which we look out the purchase
     * @return the result of the purchase flow
     */
    public IListenableFuture<PremiumFizPurchaseResult> startPurchase(final Activity blockingActivity, final PremiumFizInterface.SubscriptionId subscriptionId, @Nullable final String oldPurchaseToken) {

        // Register the new purchase; a previous ongoing one is overridden
        OngoingPurchase newPurchase = new OngoingPurchase(subscriptionId);
        // Registration happens before any async work, so the listener can find this purchase once
        // the flow reports back. A replaced purchase is only logged, and its future is not
        // completed here.
        OngoingPurchase oldPurchase = ongoingPurchaseRef.getAndSet(newPurchase);
        if (oldPurchase != null) {
            Log.e("A purchase is already ongoing, it has been overridden. Old subscriptionId=" + oldPurchase.subscriptionId);
        }

        // Catalogue lookup, connection and flow launch run on the app executor. The caller gets
        // the future at once.
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() ->
                fetchForSubscriptionId(subscriptionId).addCallback(
                        subscription -> {

                            final BillingClient billingClient;
                            try {
                                billingClient = mBillingClient.getBillingClient();
                            } catch (BillingClientCannotConnectException ex) {
                                Log.d("cannot connect to billing service ...");
                                newPurchase.futurePurchaseResult.setException(ex);
                                // Failure paths clear the registration so that a later refresh
                                // cannot claim this purchase, and onActivityDestroy no longer
                                // counts it as ongoing.
                                ongoingPurchaseRef.set(null);
                                return;
                            }

                            Log.d("Starting purchase via subId=" + subscriptionId);
                            BillingFlowParams.Builder billingBuilder = BillingFlowParams.newBuilder()
                                    //Only one product is launched at a time
                                    .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(subscription.productDetails)
                                            .setOfferToken(subscription.offerToken)
                                            .build()));
                            // A null or empty old token starts a new subscription. Otherwise the
                            // flow replaces the subscription behind that token.
                            if (!StringUtil.isNullOrEmpty(oldPurchaseToken)) {
                                //If the user currently is on a credit, then we perform an upgrade of the subscription
                                BillingFlowParams.SubscriptionUpdateParams.Builder billingSubsUpgradeBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldPurchaseToken(oldPurchaseToken);

                                //The replacement mode depends on the period of the new subscription
                                if (subscription.periodType == CreditTypeOfPeriodEnum.YEARLY) {
                                    //Yearly: the replacement is immediate, the remaining time of the old plan is prorated
                                    billingSubsUpgradeBuilder.setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION);
                                } else {
                                    //Otherwise: the replacement is deferred to the renewal of the old plan
                                    billingSubsUpgradeBuilder.setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED);
                                }

                                billingBuilder.setSubscriptionUpdateParams(billingSubsUpgradeBuilder.build());
                            }

                            final BillingFlowParams billingFlowParams = billingBuilder.build(); // Create the billing flow & run billing flow

                            // Stored before launching, so a restart or activity destroy during the
                            // flow sees a positive flag. onApplicationStart and onActivityDestroy
                            // in this class only test for a value above zero.
                            final int retry = 50;
                            AppPrefsHelper.get(androidContext).setPrefInappPurchaseRetryFlag(retry);
                            // A non-OK result completes the purchase right away. An OK launch
                            // leaves completion to purchasesUpdatedListener.
                            final BillingResult responseCode = billingClient.launchBillingFlow(blockingActivity, billingFlowParams);
                            //Billing flow called to initiate purchase from sku . Will get result (onPurchaseUpdated()
                            // calls sendPurchaseTokenToServer() which resolves the future)
                            if (responseCode.getResponseCode() != 0) {
                                Log.e("Error billing service, code=" + responseCode.getResponseCode() + " debug=" + responseCode.getDebugMessage());
                                newPurchase.futurePurchaseResult.setResult(PremiumFizPurchaseResult.GENERIC_FAILURE);
                                ongoingPurchaseRef.set(null);
                            }

                        }, e -> {
                            newPurchase.futurePurchaseResult.setException(e);
                            ongoingPurchaseRef.set(null);
                        }));
        return newPurchase.futurePurchaseResult;
    }

    /**
     * Sends a valid purchase token to the server
     * Also refreshes the cached account data
     *
     * @param inAppPurchaseToken the purchase token issued by the store
     * @param familyScope        the family on which this purchase is bound on
     * @return a futurePurchaseResult with values describing the result of the purchase
     */
    final IListenableFuture<PremiumFizPurchaseResult> sendPurchaseTokenToServer(@NonNull final String inAppPurchaseToken, @Nullable final String familyScope, @NonNull final String iaSubscriptionId) {
        // Runs the server validation on the app executor with a fixed retry loop. It resolves
        // SUCCESS after a validation succeeds and the cache is invalidated. If every attempt
        // fails, or an exception escapes, it resolves NEED_TO_WAIT.
        final ARepetableListenableFuture<PremiumFizPurchaseResult> futurePurchaseResult = new ARepetableListenableFuture<>();
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.submit(() -> {
            try {
                final int maxRetry = 5;
                // i runs 0 through 5, giving six attempts with a 5-second sleep after each
                // failure, the last one included. The worst case is about 30 seconds before
                // NEED_TO_WAIT. The warning is written just before the sixth attempt.
                for (int i = 0; i <= maxRetry; i++) {
                    final boolean success;
                    if (i == 5) {
                        Log.w("After %s trials, trySendPurchaseTokenToServer still returns false: giving up", i);
                    }
                    success = trySendPurchaseTokenToServer(inAppPurchaseToken, familyScope, iaSubscriptionId);
                    if (success) {
                        //The server has registered the purchase: invalidate the cached account state and calendar list
                        invalidateCache();

                        //The purchase went well.
                        futurePurchaseResult.setResult(PremiumFizPurchaseResult.SUCCESS);
                        return;
                    } else {
                        //RPC Failed. Retry
                        SystemClock.sleep(5000);
                    }
                }
                futurePurchaseResult.setResult(PremiumFizPurchaseResult.NEED_TO_WAIT);
            } catch (Exception ex) {
                Log.e(ex,"Unattended exception while trying to send purchase to server");
                CrashlyticsHelper.get().logException(new Exception("Unattended exception while trying to send purchase to server", ex));
                futurePurchaseResult.setResult(PremiumFizPurchaseResult.NEED_TO_WAIT);
            }
        });
        return futurePurchaseResult;
    }

    /**
     * Blocks until the account state and calendar list entries are invalidated. It runs on the
     * executor thread of sendPurchaseTokenToServer.
     */
    private void invalidateCache() {
        final CacheRequest invalidateRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.getAccountState(invalidateRequest, CacheControl.INVALIDATE);
        dataAccess.getCalendarList(invalidateRequest, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope());
        try {
            invalidateRequest.doItAndGet();
        } catch (Exception ex) {
            //Failures are ignored
        }
    }

    /**
     * Returns true only when the validation call and the account, credit and family refreshes all
     * finish without an exception. A null subscription id returns false without any network call.
     */
    private boolean trySendPurchaseTokenToServer(@NonNull final String inAppPurchaseToken, @Nullable final String familyScope, final String subscriptionId) {
        if (subscriptionId == null) {
            return false;
        }
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest(familyScope);
        FutureResult<SubscriptionTicketBean> res = apiClientRequest.getStub(ICreditApiFutured.class).validateGooglePlayToken(
                EnvironmentUtil.getUniqueDeviceId(DralaDexApplication.getApplication()),
                inAppPurchaseToken,
                null,
                subscriptionId); // internal API call
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The cache request wraps the same api client request that carries the validation call.
        // res.get() is read only after doItAndGet has run that request.
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        dataAccess.getCreditList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());  // for expiration information
        dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        try {
            cacheRequest.doItAndGet();
            //The cache invalidation is done by the caller
            res.get();
        } catch (Exception  e) {
            Log.w(e, "Could not call validateGooglePlayToken");
            return false;
        }
        return true;
    }

    /**
     * A credit counts only if it is neither expired nor inactive at now, was paid through the Play
     * Store and has no cancel date. A cancelled but unexpired credit therefore returns false.
     */
    static boolean isActiveGooglePlayCredit(@NonNull Date now, ICredit credit) {
        return !credit.isExpiredOrInactive(now) && credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE && credit.getPaymentCancelDate() == null;
    }
}
