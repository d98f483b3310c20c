/*
 * Keeps the application context from onStartApplication and, on setUserId, stores the logged
 * account id read from app preferences through that context. trackEvent hands each event back
 * through toAdobe(this), so the event can read the context and user id through the getters.
 * isEnabled always reports false, and page resumes are ignored.
 */
package com.draladex.analytics.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.draladex.analytics.AAnalyticsHelper;
import com.draladex.analytics.IAnalyticEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;

public class AdobeAnalyticsHelper extends AAnalyticsHelper implements IAnalyticsHelper {

    private String userGid;
    private Context mContext;

    public AdobeAnalyticsHelper() {
    }

    @Override
    public void onStartApplication(Application application) {
        mContext = application;
    }

    @Override
    public void trackEvent(IAnalyticEvent eventEnum) {
        // The event chooses its own handling and calls back into this helper for the context and
        // user id.
        eventEnum.toAdobe(this);
    }

    @Override
    public void onAnalyticPageResume(Activity activity, IAnalyticPage page) {

    }

    @Override
    public void setUserId(String newUserGid) {

        Log.d("userId %s pref %s", newUserGid, AppPrefsHelper.get(mContext).getLoggedAccountGid());

        // The stored logged account is used rather than the given id
        String loggedUser = AppPrefsHelper.get(mContext).getLoggedAccountGid();
        // A missing logged account becomes an empty string, so after setUserId getUserGid never
        // returns null; before any call it is still null.
        if (loggedUser == null) {
            userGid = "";
        } else {
            userGid = loggedUser;
        }

    }

    @Override
    public boolean isEnabled() {
        return false;
    }


    public Context getContext() {
        return mContext;
    }

    public String getUserGid() {
        return userGid;
    }

}
