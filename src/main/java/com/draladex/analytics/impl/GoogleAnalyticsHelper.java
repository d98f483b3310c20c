/*
 * Connects the app's analytics interface to a Google Analytics Tracker. onStartApplication stores
 * the application context and forces the tracker to be created. When an activity resumes with an
 * analytic page, a screen-view hit is sent, named from the page's name. Events log themselves
 * through toGoogle, and user ids are hashed into the "&uid" field.
 */
package com.draladex.analytics.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.draladex.R;
import com.draladex.analytics.AAnalyticsHelper;
import com.draladex.analytics.IAnalyticEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper extends AAnalyticsHelper implements IAnalyticsHelper {

    private Tracker mTracker;

    private Context mContext;

    /**
     * Creates the tracker lazily from the analytics_tracker XML config and turns on advertising-id
     * collection. It needs mContext, so the first call must come after onStartApplication.
     */
    public Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.analytics_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    public GoogleAnalyticsHelper() {
    }

    @Override
    public void onStartApplication(Application context) {
        mContext = context;
        getTracker();
    }

    @Override
    public void trackEvent(final IAnalyticEvent event) {
        event.toGoogle(this);
    }

    @Override
    public void onAnalyticPageResume(final Activity activity, final IAnalyticPage iAnalyticPage) {
        // A null page means the activity reports no page, so no hit is sent.
        if (iAnalyticPage != null) {
            trackView(iAnalyticPage);
        }
    }

    private void trackView(final IAnalyticPage page) {
        if (!isEnabled()) {
            return;
        }
        // The page name is converted by StringUtil.stringToAnalytics before it is used as the
        // screen name.
        final String scope = StringUtil.stringToAnalytics(page.name());
        try {
            final Tracker tracker = getTracker();
            // The screen name stays set on the tracker, so later hits from this tracker carry it
            // too.
            tracker.setScreenName(scope);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (final Exception e) {
            Log.w(e, "An exception occurred while calling Google Analytics");
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setUserId(String userId) {
        try {
            // "&uid" is the Google Analytics user-id parameter. It is set on the tracker, so it
            // applies to every hit sent afterwards.
            getTracker().set("&uid", hashUserId(userId));
        } catch (Throwable t) {
            Log.e(t, "cannot compute userid hash");
            getTracker().set("&uid", "");
        }
    }

}
