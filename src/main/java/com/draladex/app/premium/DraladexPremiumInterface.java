/*
 * Loads subscription offers and prices from the Google Play store through
 * GooglePlayStorePremiumGlue, sends the results to registered screen callbacks, and starts
 * purchases with the offers it found. The legacy path first asks the backend API for the monthly
 * and yearly product ids and the account's premium popup. The Purchasely path takes the ids from
 * its parameters and the popup from PurchaselyManager. Both paths then query the store, build a
 * PremiumFizInfo and store the matched SubscriptionId values in fields. startPurchase and the
 * getters read those fields later, so a purchase by period needs a finished initPurchaseInfo call
 * first. Screens register through onActivityInit and leave through onDestroy, and each price or
 * purchase outcome goes to every callback that is still reachable.
 */
package com.draladex.app.premium;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.draladex.DralaDexApplication;
import com.draladex.applicationmanagement.ApplicationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds no state of its own beyond the store glue, the callback list and the three subscription
 * ids filled in by the fetch callbacks.
 */
public class DraladexPremiumInterface implements PremiumFizInterface {

    /**
     * Each instance creates and owns its own glue object, and every lifecycle and store call is
     * forwarded to it.
     */
    private final GooglePlayStorePremiumGlue googlePlayStorePremiumGlue = new GooglePlayStorePremiumGlue();

    /**
     * Callbacks are held weakly so a registered screen can still be garbage collected; every read
     * and write of the list synchronizes on the list itself.
     */
    final List<WeakReference<PremiumFizInterfaceCallback>> premiumFizInterfaceCallbackList = new ArrayList<>();

    /**
     * Written by either fetch path once the store answers, and read by the period-based
     * startPurchase and by the getter; it stays null until a fetch has matched a monthly offer.
     */
    private SubscriptionId monthlySubscriptionId;

    /**
     * Written by either fetch path once the store answers; the legacy path sets it as soon as the
     * yearly offer is found, while the Purchasely path sets it only when both monthly and yearly
     * are found.
     */
    private SubscriptionId yearlySubscriptionId;

    /**
     * Set only when a promo product id was supplied and the store returned the matching offer;
     * startPurchase uses it when useYearlyPromo is true.
     */
    private SubscriptionId yearlyPromoSubscriptionId;


    /**
     * Duplicates are not checked, so registering the same callback twice makes it receive each
     * event twice until it is removed.
     */
    private void addPremiumFizInterfaceCallback(PremiumFizInterfaceCallback premiumFizInterfaceCallback) {
        synchronized (premiumFizInterfaceCallbackList) {
            premiumFizInterfaceCallbackList.add(new WeakReference<>(premiumFizInterfaceCallback));
        }
    }

    /**
     * Besides removing every entry equal to the given callback, this pass also drops entries whose
     * referent has already been collected, which is the only place the list is pruned.
     */
    private void removePremiumFizInterfaceCallback(PremiumFizInterfaceCallback premiumFizInterfaceCallback) {
        synchronized (premiumFizInterfaceCallbackList) {
            Iterator<WeakReference<PremiumFizInterfaceCallback>> it = premiumFizInterfaceCallbackList.iterator();
            while (it.hasNext()) {
                PremiumFizInterfaceCallback curCallback = it.next().get();
                // A cleared reference is removed whatever callback was passed in.
                if (curCallback == null) {
                    it.remove();
                } else if (curCallback.equals(premiumFizInterfaceCallback)) {
                    it.remove();
                }
            }
        }
    }


    /**
     * Sends the same PremiumFizInfo to every live callback while holding the list lock; cleared
     * references are skipped but left in the list.
     */
    private void setCallbackPurchaseFizInfo(PremiumFizInfo premiumFizInfo) {
        synchronized (premiumFizInterfaceCallbackList) {
            for (WeakReference<PremiumFizInterfaceCallback> ref : premiumFizInterfaceCallbackList) {
                PremiumFizInterfaceCallback purchaseActivity = ref.get();
                if (purchaseActivity != null) {
                    purchaseActivity.setPurchaseFizInfo(premiumFizInfo);
                }
            }
        }
    }

    /**
     * Every live callback receives the purchase result, not only the screen that started the
     * purchase.
     */
    private void setCallbackPurchaseResult(PremiumFizPurchaseResult premiumFizPurchaseResult) {
        synchronized (premiumFizInterfaceCallbackList) {
            for (WeakReference<PremiumFizInterfaceCallback> ref : premiumFizInterfaceCallbackList) {
                PremiumFizInterfaceCallback purchaseActivity = ref.get();
                if (purchaseActivity != null) {
                    purchaseActivity.setPurchaseResult(premiumFizPurchaseResult);
                }
            }
        }
    }


    /**
     * Runs the legacy fetch: three API calls share one request object, and their FutureResult
     * values are read only after doRequestAsync's reader completes, inside the callback below. The
     * returned future then completes from fetchPricesFromStoreFromSkuApis, with NO_MORE_SKUS, or
     * with an exception.
     */
    private IListenableFuture<PremiumFizInfo> retrieveIabProductIdAndPrice() {
        Context context = googlePlayStorePremiumGlue.getAndroidContext();
        // Created before any request is sent so that every outcome, including a synchronous codec
        // failure, can be reported through it.
        final ARepetableListenableFuture<PremiumFizInfo> result = new ARepetableListenableFuture<>();


        final IApiClientRequest request = ApiClientRequestFactory.newRequest();

        // first get the product ids from the api
        FutureResult<String> productIdMonthly = request.getStub(ICreditApiFutured.class).getFreeSku(CreditTypeEnum.DRALADEX_PREMIUM, CreditPaymentTypeEnum.GPLAYSTORE, CreditTypeOfPeriodEnum.MONTHLY);
        FutureResult<String> productYearly = request.getStub(ICreditApiFutured.class).getFreeSku(CreditTypeEnum.DRALADEX_PREMIUM, CreditPaymentTypeEnum.GPLAYSTORE, CreditTypeOfPeriodEnum.YEARLY);

        final ApplicationManager applicationManager = DralaDexApplication.getApplicationManager();
        // Queried together with the product ids because its premium popup carries the optional
        // yearly promo product, base plan and offer ids.
        final FutureResult<AccountStateBean> accountStateBeanFutureResult = request.getStub(IAccountApiFutured.class).getAccountState(EnvironmentUtil.getUniqueDeviceId(context),
                DeviceModelTypeEnum.Android_PersistentPush_FCM, String.valueOf(applicationManager.getVersionCode()), TimeZone.getDefault(),
                Locale.getDefault().toString(),
                applicationManager.getBuildTimestampForApi());
        // The Boolean argument is not used; the call only signals that the shared request has
        // finished so the FutureResult values can be read.
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {

                final PremiumPopupBean premiumPopupBean = accountStateBeanFutureResult.getResult().getPremiumPopup();
                String monthlySkuFromApi = productIdMonthly.getResult();
                String yearlySkuFromApi = productYearly.getResult();
                String yearlyPromoSkuFromApi = null;
                String yearlyPromoBasePlanIdFromApi = null;
                String yearlyPromoOfferIdFromApi = null;
                // The promo is taken only when both its product id and its offer id are present;
                // the base plan id is copied as is and may be null.
                if (premiumPopupBean != null &&
                        premiumPopupBean.getAndroidYearlySku() != null &&
                        premiumPopupBean.getAndroidYearlyOfferId() != null) {
                    yearlyPromoSkuFromApi = premiumPopupBean.getAndroidYearlySku();
                    yearlyPromoOfferIdFromApi = premiumPopupBean.getAndroidYearlyOfferId();
                    yearlyPromoBasePlanIdFromApi = premiumPopupBean.getAndroidYearlyBasePlanId();
                }
                // One non-null product id is enough to go to the store. When both are null nothing
                // can be sold, so the result is a PremiumFizInfo with all slots null and state
                // NO_MORE_SKUS.
                if (monthlySkuFromApi != null || yearlySkuFromApi != null) {
                    fetchPricesFromStoreFromSkuApis(monthlySkuFromApi, yearlySkuFromApi, yearlyPromoSkuFromApi,
                            yearlyPromoBasePlanIdFromApi, yearlyPromoOfferIdFromApi
                    )
                            .addCallback(result::setResult, result::setException);
                } else {
                    result.setResult(
                            new PremiumFizInfo(null, null, null, null, PremiumFizPurchaseStateEnum.NO_MORE_SKUS));
                }
            }

            @Override
            public void onException(Exception e) {
                // Any failure of the shared request, including the codec exception caught below,
                // ends here and fails the returned future.
                Log.e(e, "Could not retrieve free sku");
                result.setException(e);
            }
        };

        IListenableFuture<Reader> reader;
        try {
            reader = request.doRequestAsync();
        } catch (FizApiCodecException e) {
            callback.onException(e);
            return result;
        }
        // The reader value itself is ignored; its completion only triggers the callback.
        reader.addCallback(reader1 -> callback.onResult(true),
                            callback::onException);
        return result;
    }

    /**
     * Looks up the monthly, yearly and optional promo products in the store and builds the legacy
     * PremiumFizInfo. Each matched offer's SubscriptionId is stored in the fields as it is found.
     */
    private IListenableFuture<PremiumFizInfo> fetchPricesFromStoreFromSkuApis(
            String monthlySubscriptionSkuFromApi,
            String yearlySubscriptionSkuFromApi,
            String yearlyPromoSkuFromApi,
            String yearlyPromoBasePlanIdFromApi,
            String yearlyPromoOfferIdFromApi
    ) {

        Log.d("fetch subscription for legacy draladex for monthly=" + monthlySubscriptionSkuFromApi + " and yearly=" + yearlySubscriptionSkuFromApi
                + "promosku=" + yearlyPromoSkuFromApi + " promoplan=" + yearlyPromoBasePlanIdFromApi + " promooffer=" + yearlyPromoOfferIdFromApi);


        final ARepetableListenableFuture<PremiumFizInfo> premiumFizInfoIListenableFuture = new ARepetableListenableFuture<>();
        // Both API product ids are added even when one of them is null, while the promo id is
        // added only when present.
        List<String> skus = new ArrayList<>();
        skus.add(monthlySubscriptionSkuFromApi);
        skus.add(yearlySubscriptionSkuFromApi);
        if (yearlyPromoSkuFromApi != null) {
            skus.add(yearlyPromoSkuFromApi);
        }
        googlePlayStorePremiumGlue.updateSubscriptionInfo(skus)
                .addCallback(subscriptionInfo -> {
                    // A null answer from the store is reported as a value, not an exception: all
                    // four price slots are empty PriceInfo objects and the state is SYSTEM_ERROR.
                    if (subscriptionInfo == null) {
                        premiumFizInfoIListenableFuture.setResult(new PremiumFizInfo(new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(), PremiumFizPurchaseStateEnum.SYSTEM_ERROR));
                    } else {
                        // now that we have the info from store, let's make a pre-filled purchase info
                        final GooglePlayStorePremiumGlue.SubscriptionDetail monthly = subscriptionInfo.getDefaultOffer(monthlySubscriptionSkuFromApi, null);
                        if (monthly != null) {
                            this.monthlySubscriptionId = monthly.subscriptionId;
                        }
                        final GooglePlayStorePremiumGlue.SubscriptionDetail yearly = subscriptionInfo.getDefaultOffer(yearlySubscriptionSkuFromApi, null);
                        if (yearly != null) {
                            this.yearlySubscriptionId = yearly.subscriptionId;
                        }
                        final GooglePlayStorePremiumGlue.SubscriptionDetail yearlyPromo;
                        if (yearlyPromoSkuFromApi != null) {
                            // The promo needs an exact match on product, base plan and offer id,
                            // unlike the monthly and yearly lookups, which take the default offer.
                            yearlyPromo = subscriptionInfo.get(yearlyPromoSkuFromApi, yearlyPromoBasePlanIdFromApi, yearlyPromoOfferIdFromApi);
                            if (yearlyPromo != null) {
                                this.yearlyPromoSubscriptionId = yearlyPromo.subscriptionId;
                            }
                        } else {
                            yearlyPromo = null;
                        }
                        Log.d("fetchED subscription for legacy draladex for monthly=" + monthlySubscriptionId + " and yearly=" + yearlySubscriptionId
                                + "promo=" + yearlyPromoSubscriptionId);

                        // The future gets a value only when both monthly and yearly offers are
                        // found; the fields above may still have been updated by a partial match.
                        if (monthly != null && yearly != null) {
                            PremiumFizPurchaseStateEnum premiumFizPurchaseStateEnum;
                            // The state is chosen from the monthly offer alone: for example, a
                            // 7-day monthly trial gives SUBSCRIPTION_TRIAL and 0 days gives
                            // SUBSCRIPTION_PAYING, whatever the yearly offer says.
                            if (monthly.priceInfo.trialPeriodNbOfDays != 0) {
                                premiumFizPurchaseStateEnum = PremiumFizPurchaseStateEnum.SUBSCRIPTION_TRIAL;
                            } else {
                                premiumFizPurchaseStateEnum = PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING;
                            }
                            // the promo price info is used for both the third and the fourth slot
                            PremiumFizInfo.PriceInfo yearlyPromoPriceInfo = yearlyPromo != null ? yearlyPromo.priceInfo : new PremiumFizInfo.PriceInfo();
                            // When no promo was matched, the third and fourth slots hold empty
                            // PriceInfo objects rather than null.
                            PremiumFizInfo selleableOffer = new PremiumFizInfo(monthly.priceInfo, yearly.priceInfo, yearlyPromoPriceInfo, yearlyPromoPriceInfo, premiumFizPurchaseStateEnum);
                            Log.i("PremiumFizInfo=%s", selleableOffer);
                            premiumFizInfoIListenableFuture.setResult(selleableOffer);
                        }
                    }
                }, premiumFizInfoIListenableFuture::setException);
        return premiumFizInfoIListenableFuture;
    }

    /**
     * Purchasely path: takes the monthly and yearly ids from the caller and the promo ids from
     * PurchaselyManager's popup, then matches them against the store. Unlike the legacy path, the
     * third price slot is always null and the fourth holds the promo price or null.
     */
    public IListenableFuture<PremiumFizInfo> fetchPriceInfoForPurchasely(
            SubscriptionId monthlySubscriptionIdParam,
            SubscriptionId yearlySubscriptionIdParam) {

        final ARepetableListenableFuture<PremiumFizInfo> premiumFizInfoIListenableFuture = new ARepetableListenableFuture<>();

        Log.d("fetch subscription for purchasely for monthly=" + monthlySubscriptionIdParam + " and yearly=" + yearlySubscriptionIdParam);


        List<String> skus = new ArrayList<>();

        // A null parameter adds no product to the store query and also makes its lookup below
        // return null.
        if (monthlySubscriptionIdParam != null) {
            skus.add(monthlySubscriptionIdParam.productId);
        }
        if (yearlySubscriptionIdParam != null) {
            skus.add(yearlySubscriptionIdParam.productId);
        }

        final PremiumPopupBean premiumPopupBean = PurchaselyManager.SINGLETON.getPremiumPopupBean();

        String yearlyPromoSkuFromApi = null;
        String yearlyPromoBasePlanIdFromApi = null;
        String yearlyPromoOfferIdFromApi = null;
        // All three promo values are copied as soon as a popup exists, without checking them for
        // null; the later lookup runs only if the promo product id is non-null.
        if (premiumPopupBean != null) {
            yearlyPromoSkuFromApi = premiumPopupBean.getAndroidYearlySku();
            yearlyPromoBasePlanIdFromApi = premiumPopupBean.getAndroidYearlyBasePlanId();
            yearlyPromoOfferIdFromApi = premiumPopupBean.getAndroidYearlyOfferId();
            skus.add(yearlyPromoSkuFromApi);
        }

        // Effectively final copies are needed because the lambda below captures these values.
        String finalYearlyPromoSkuFromApi = yearlyPromoSkuFromApi;
        String finalYearlyPromoBasePlanIdFromApi = yearlyPromoBasePlanIdFromApi;
        String finalYearlyPromoOfferIdFromApi = yearlyPromoOfferIdFromApi;
        googlePlayStorePremiumGlue.updateSubscriptionInfo(skus).addCallback(subscriptionInfo -> {
            if (subscriptionInfo == null) {
                premiumFizInfoIListenableFuture.setResult(new PremiumFizInfo(new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(), new PremiumFizInfo.PriceInfo(), PremiumFizPurchaseStateEnum.SYSTEM_ERROR));
            } else {
                // now that we have the info from store, let's make a pre-filled purchase info
                final GooglePlayStorePremiumGlue.SubscriptionDetail monthly = monthlySubscriptionIdParam != null ? (monthlySubscriptionIdParam.offerId == null ? subscriptionInfo.getDefaultOffer(monthlySubscriptionIdParam.productId, monthlySubscriptionIdParam.basePlanId) : subscriptionInfo.get(monthlySubscriptionIdParam)) : null;

                final GooglePlayStorePremiumGlue.SubscriptionDetail yearly = yearlySubscriptionIdParam != null ? (yearlySubscriptionIdParam.offerId == null ? subscriptionInfo.getDefaultOffer(yearlySubscriptionIdParam.productId, yearlySubscriptionIdParam.basePlanId) : subscriptionInfo.get(yearlySubscriptionIdParam)) : null;

                final GooglePlayStorePremiumGlue.SubscriptionDetail yearlyPromo;
                if (finalYearlyPromoSkuFromApi != null) {
                    yearlyPromo = subscriptionInfo.get(finalYearlyPromoSkuFromApi, finalYearlyPromoBasePlanIdFromApi, finalYearlyPromoOfferIdFromApi);
                    // The promo field is updated on its own, even when the monthly or yearly
                    // lookup fails below.
                    if (yearlyPromo != null) {
                        this.yearlyPromoSubscriptionId = yearlyPromo.subscriptionId;
                    }
                } else {
                    yearlyPromo = null;
                }

                // Both fields are written only when monthly and yearly are both found, so a
                // partial match leaves the earlier ids in place and leaves the future without a
                // value.
                if (monthly != null && yearly != null) {
                    this.monthlySubscriptionId = monthly.subscriptionId;
                    this.yearlySubscriptionId = yearly.subscriptionId;

                    Log.d("fetchED subscription for purchasely for monthly=" + monthlySubscriptionId + " and yearly=" + yearlySubscriptionId + " promoId=" + yearlyPromoSubscriptionId);

                    PremiumFizPurchaseStateEnum premiumFizPurchaseStateEnum;
                    // As in the legacy path, only the monthly offer's trial days decide between
                    // SUBSCRIPTION_TRIAL and SUBSCRIPTION_PAYING.
                    if (monthly.priceInfo.trialPeriodNbOfDays != 0) {
                        premiumFizPurchaseStateEnum = PremiumFizPurchaseStateEnum.SUBSCRIPTION_TRIAL;
                    } else {
                        premiumFizPurchaseStateEnum = PremiumFizPurchaseStateEnum.SUBSCRIPTION_PAYING;
                    }
                    PremiumFizInfo selleableOffer = new PremiumFizInfo(monthly.priceInfo, yearly.priceInfo, null, yearlyPromo != null ? yearlyPromo.priceInfo : null, premiumFizPurchaseStateEnum);
                    Log.i("PremiumFizInfo=%s", selleableOffer);
                    premiumFizInfoIListenableFuture.setResult(selleableOffer);
                }
            }
        }, premiumFizInfoIListenableFuture::setException);
        return premiumFizInfoIListenableFuture;
    }


    @Override
    public void initPurchaseInfo() {
        // The legacy fetch gets its product ids from the backend API before asking the store.
        this.propagatePremiumFizInfoFuture(retrieveIabProductIdAndPrice());
    }

    @Override
    public void initPurchaseInfo(SubscriptionId monthlySubscriptionIdParam, SubscriptionId yearlySubscriptionIdParam) {
        // Either parameter may be null; that product is then not looked up and no PriceInfo is
        // produced for the future.
        this.propagatePremiumFizInfoFuture(fetchPriceInfoForPurchasely(monthlySubscriptionIdParam, yearlySubscriptionIdParam));
    }

    /**
     * Connects a fetch future to the registered callbacks: a non-null value is broadcast as is,
     * and any exception becomes a broadcast PremiumFizInfo with all slots null and state
     * SYSTEM_ERROR.
     */
    private void propagatePremiumFizInfoFuture(IListenableFuture<PremiumFizInfo> premiumFizInfoIListenableFuture) {

        premiumFizInfoIListenableFuture.onResult(premiumFizInfo -> {
            // A null value is dropped, so the callbacks hear nothing for it.
            if (premiumFizInfo != null) {
                setCallbackPurchaseFizInfo(premiumFizInfo);
            }
        });
        premiumFizInfoIListenableFuture.onException(e -> {
            Log.e(e, "error in initPurchaseInfo");
            setCallbackPurchaseFizInfo(new PremiumFizInfo(null, null, null, null, PremiumFizPurchaseStateEnum.SYSTEM_ERROR));
        });
    }


    @Override
    public void onActivityInit(PremiumFizInterfaceCallback premiumFizInterfaceCallback) {
        Log.d("Activity init draladex premium interface: " + premiumFizInterfaceCallback);
        // The glue is prepared before the callback is added, so the screen is registered only
        // after the store side has been set up.
        this.googlePlayStorePremiumGlue.onActivityInit();
        addPremiumFizInterfaceCallback(premiumFizInterfaceCallback);
    }

    @Override
    public void onApplicationStart(Application android) {
        // Application start is forwarded to the glue with no other work here.
        this.googlePlayStorePremiumGlue.onApplicationStart(android);
    }

    @Override
    public void onDestroy(PremiumFizInterfaceCallback premiumFizInterfaceCallback) {
        Log.d("Activity destroy draladex premium interface: " + premiumFizInterfaceCallback);
        // The callback is removed before the glue is told, so no further broadcast reaches this
        // screen once its destroy has begun.
        removePremiumFizInterfaceCallback(premiumFizInterfaceCallback);
        this.googlePlayStorePremiumGlue.onActivityDestroy();
    }


    /**
     * Chooses a stored SubscriptionId by period and promo flag, then starts the store purchase,
     * passing oldPurchaseToken on to the glue. The outcome, or GENERIC_FAILURE on any error, goes
     * to every registered callback.
     */
    @Override
    public void startPurchase(Activity activity, CreditTypeOfPeriodEnum creditTypeOfPeriodEnum, String oldPurchaseToken, boolean useYearlyPromo) {
        final SubscriptionId subscriptionId;
        Log.d("starting purchase legacy draladex for period=" + creditTypeOfPeriodEnum + " and upgrade old token="+oldPurchaseToken+ " with promo="+useYearlyPromo);
        if (creditTypeOfPeriodEnum == CreditTypeOfPeriodEnum.MONTHLY) {
            subscriptionId = this.monthlySubscriptionId;
        } else if (creditTypeOfPeriodEnum == CreditTypeOfPeriodEnum.YEARLY) {
            // The promo flag matters only for YEARLY; for MONTHLY it is ignored.
            if (useYearlyPromo) {
                subscriptionId = this.yearlyPromoSubscriptionId;
            } else {
                subscriptionId = this.yearlySubscriptionId;
            }
        } else {
            // Any period other than MONTHLY or YEARLY is rejected before the store is touched.
            throw new IllegalArgumentException("unknown subscription type " + creditTypeOfPeriodEnum + " to take premium draladex ");
        }

        // The id is null until a fetch has matched that offer, so calling this before
        // initPurchaseInfo has finished, or after a fetch that did not find the offer, throws
        // here.
        if(subscriptionId == null) {
            throw new NullPointerException("Subscription id not fetched to purchase for period="+creditTypeOfPeriodEnum+" and promo="+useYearlyPromo);
        }
        Log.d("starting purchase legacy draladex subscriptionid="+subscriptionId);
        googlePlayStorePremiumGlue.startPurchase(activity, subscriptionId, oldPurchaseToken)
                .addCallback(this::setCallbackPurchaseResult,
                        throwable -> {
                            Log.e(throwable, "error in startPurchase");
                            setCallbackPurchaseResult(PremiumFizPurchaseResult.GENERIC_FAILURE);
                        });
    }


    /**
     * Purchases exactly the given id with no old purchase token, and reports the result to every
     * callback the same way as the period-based overload.
     */
    @Override
    public void startPurchase(Activity activity,
                              SubscriptionId subscriptionId
    ) {
        Log.d("starting purchase generic subscriptionid="+subscriptionId);
        googlePlayStorePremiumGlue.startPurchase(activity, subscriptionId,null)
                .addCallback(this::setCallbackPurchaseResult,
                        throwable -> {
                            Log.e(throwable, "error in startPurchase");
                            setCallbackPurchaseResult(PremiumFizPurchaseResult.GENERIC_FAILURE);
                        });
    }


        /**
         * Returns the monthly id stored by the most recent fetch that matched one, or null if none
         * has.
         */
        @Override
        public SubscriptionId getMonthlySubscriptionId() {
            return monthlySubscriptionId;
        }

        /**
         * Returns the stored yearly id, which is null until a fetch has matched one.
         */
        @Override
        public SubscriptionId getYearlySubscriptionId () {
            return yearlySubscriptionId;
        }

        /**
         * Returns the stored promo id, which is null until a promo offer has been matched in the
         * store.
         */
        @Override
        public SubscriptionId getYearlyPromoSubscriptionId () {
            return yearlyPromoSubscriptionId;
        }


}
