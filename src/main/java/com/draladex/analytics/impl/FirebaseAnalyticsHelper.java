/*
 * Connects the app's analytics interface to Firebase Analytics. onStartApplication must run first:
 * it stores the context and gets the Firebase instance that the other methods use. trackEvent lets
 * each event call back through toFirebase to log itself. User ids are hashed before they are sent.
 */
package com.draladex.analytics.impl;

import android.app.Application;
import android.content.Context;

import com.draladex.analytics.AAnalyticsHelper;
import com.draladex.analytics.IAnalyticEvent;
import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.util.log.Log;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper extends AAnalyticsHelper implements IAnalyticsHelper {

    private Context mContext;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public FirebaseAnalyticsHelper() {
    }

    @Override
    public void onStartApplication(Application context) {
        mContext = context;
        // trackEvent callers and setUserId dereference this field, so calling them before
        // onStartApplication would fail.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void trackEvent(IAnalyticEvent event) {
        event.toFirebase(this);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setUserId(String userId) {
        try {
            mFirebaseAnalytics.setUserId(hashUserId(userId));
        } catch (Throwable t) {
            Log.e(t, "cannot compute userid hash");
            mFirebaseAnalytics.setUserId("");
        }
    }

}
