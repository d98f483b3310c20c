package com.draladex.analytics;

import android.app.Activity;
import android.app.Application;

import com.draladex.multifamily.UserInfo;

/**
 * One analytics provider (or the fan-out to all of them, AnalyticsHelperFactory.get()).
 */
public interface IAnalyticsHelper {

    /** A disabled helper receives no call from the fan-out. */
    boolean isEnabled();

    void onStartApplication(Application application);

    void setUserId(String dralaDexId);

    void identifyUser(String dralaDexId, UserInfo userInfo);

    void resetUser();

    void trackEvent(IAnalyticEvent event);

    void trackEvent(AnalyticEvents eventEnum);

    void onAnalyticPageResume(Activity activity, IAnalyticPage page);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onSubscriptionPurchased(TrackSubscriptionBean subscription);

    /**
     * A store subscription just bought: price in micros of the currency, product id (sku) and the
     * store's order id, signature and purchase token.
     */
    class TrackSubscriptionBean {
        private final long price;
        private final String currency;
        private final String sku;
        private final String orderId;
        private final String signature;
        private final String purchaseToken;

        public TrackSubscriptionBean(long price, String currency, String sku, String orderId,
                                     String signature, String purchaseToken) {
            this.price = price;
            this.currency = currency;
            this.sku = sku;
            this.orderId = orderId;
            this.signature = signature;
            this.purchaseToken = purchaseToken;
        }

        public long getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public String getSku() {
            return sku;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSignature() {
            return signature;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }
}
