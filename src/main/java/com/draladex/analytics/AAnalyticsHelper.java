/*
 * Base for analytics back ends. Every IAnalyticsHelper callback is a no-op and isEnabled reports
 * false, so a subclass overrides only the hooks it supports. It must also override isEnabled, or
 * the dispatcher that checks that flag will never call it. The class also provides a user-id
 * hashing helper.
 */
package com.draladex.analytics;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.draladex.multifamily.UserInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class AAnalyticsHelper implements IAnalyticsHelper {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setUserId(String dralaDexId) {

    }

    @Override
    public void identifyUser(String dralaDexId, UserInfo userInfo) {

    }

    @Override
    public void resetUser() {

    }

    /**
     * Takes the SHA-1 digest of the UTF-8 bytes and Base64-encodes it on one line without '='
     * padding, so the 20-byte digest yields 27 characters. Throws if the algorithm is unavailable,
     * and a null id fails at getBytes.
     */
    public String hashUserId(String originalUserId) throws Exception {
        MessageDigest crypt = MessageDigest.getInstance("SHA-1");
        crypt.reset();
        byte[] shaUserId = crypt.digest(originalUserId.getBytes(StandardCharsets.UTF_8));

        return Base64.encodeToString(shaUserId, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Override
    public void onStartApplication(Application application) {

    }

    @Override
    public void trackEvent(AnalyticEvents eventEnum) {

    }

    @Override
    public void onAnalyticPageResume(Activity activity, IAnalyticPage page) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onSubscriptionPurchased(TrackSubscriptionBean subscription) {

    }

    @Override
    public void trackEvent(IAnalyticEvent event) {

    }
}
