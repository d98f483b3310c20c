/*
 * Logs the user out in two phases that share one singleton and the context taken from
 * DralaDexApplication.getApplication() when the class is first used. logout first clears analytics
 * identity, the logged account id, a permission preferences file, mealplanner and timetable
 * widgets and notifications on the caller's thread. It then starts a thread that waits a second
 * and calls clearAllDataAndFinishApp. That method sends device-delete and logout calls to the
 * server, wipes preferences, cached data and the OAuth token, and resets calendar widgets. It can
 * then restart at the first-use screen, and it removes accounts of the app's type.
 */
package com.draladex.app.logout;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.draladex.DralaDexApplication;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.widgets.MealplannerWidgetConfigureActivity;
import com.draladex.app.widgets.TimetableWidgetConfigureActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.appwidget.AppWidgetUtils;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.appwidget.CalendarWidgetProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.di.FeatureFlagEntryPoint;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;

import dagger.hilt.android.EntryPointAccessors;

public class LogoutHelper {

    /**
     * Eager singleton: the constructor runs once at class initialization, so every later call uses
     * the context read at that moment.
     */
    static private final LogoutHelper INSTANCE = new LogoutHelper();

    private final Context mContext;

    public static LogoutHelper get() {
        return INSTANCE;
    }

    private LogoutHelper() {
        mContext = DralaDexApplication.getApplication();
    }

    public void logout() {
        logout(true);
    }

    /**
     * doFinish is unboxed when it is checked in clearAllDataAndFinishApp, so null throws there.
     * This returns before server logout and data clearing, which run on a background thread. It
     * takes no lock: it is called from request threads that hold the cache's read lock, which the
     * clearing (under this object's lock) waits for.
     */
    public void logout(Boolean doFinish) {
        Log.d("logout");
        AnalyticsHelperFactory.get().resetUser();
        // clear sp containing user ref
        AppPrefsHelper.get(mContext).removeLoggedAccountId();
        // Empties the whole named preferences file rather than single keys; apply clears the
        // in-memory copy at once and writes to disk later.
        mContext.getSharedPreferences("PermissionManager.FWPERMISSION", Context.MODE_PRIVATE).edit().clear().apply();
        MealplannerWidgetConfigureActivity.Companion.clearAllWidgets(mContext);
        NotificationManager.clearNotificationAndResetCounter(mContext, NotificationManager.NotificationKind.ALL);
        TimetableWidgetConfigureActivity.Companion.clearAllWidgets(mContext);
        new Thread() {
            @Override
            public void run() {
                // wait a second before clearing the data
                SystemClock.sleep(1000);
                // clearAllDataAndFinishApp takes this object's lock itself.
                clearAllDataAndFinishApp(doFinish);
            }
        }.start();
    }

    /**
     * RemovedAccountReceiver calls this form from a background task, so logouts triggered by
     * account removal always restart the app.
     */
    synchronized void clearAllDataAndFinishApp() {
        clearAllDataAndFinishApp(true);
    }

    synchronized void clearAllDataAndFinishApp(Boolean doFinish) {
        Log.d("clearAllDataAndFinishApp");
        // delete device Id
        IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        final String deviceId = EnvironmentUtil.getUniqueDeviceId(mContext);
        request.getStub(IDeviceConfigApiFutured.class).delete(deviceId);
        // logout
        request.getStub(IAccountLoginApiNewFutured.class).logout();
        try {
            request.doRequestAsync();
        } catch (FizApiCodecException e) {
            Log.w(e, "unregisterDeviceId Could not call devicedelete");
        }
        // clear user data
        clearAllData();
        resetWidgets();
        if (doFinish) {
            finishApp();
        }
        // clear android accounts
        AccountManager accountManager = AccountManager.get(mContext);
        Account[] accounts = accountManager.getAccountsByType(AccountHelper.get().getAccountType());
        // removeAccount gets no callback or handler, so removals finish asynchronously and their
        // results are never checked; the length check only skips an empty loop.
        if (accounts.length > 0) {
            for (Account account : accounts) {
                accountManager.removeAccount(account, null, null);
            }
        }
        MultiFamilyManager.get().resetFamilyScope();
        EntryPointAccessors.fromApplication(mContext, FeatureFlagEntryPoint.class).featureFlagProvider().onLogout();
    }

    private void resetWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        // first calendar widget
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, CalendarWidgetProvider.class));
        // Each placed widget's preferences are deleted by id, then one refresh redraws them all.
        // When no widget of this provider is placed, neither step runs; the null check guards
        // getAppWidgetIds returning null.
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            for (int appWidgetId : appWidgetIds) {
                AppWidgetUtils.deletePref(mContext, appWidgetId);
            }
            CalendarWidgetProvider.refreshWidgets(mContext, null);
        }

        //Calendar Month Widget
        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, CalendarMonthWidgetProvider.class));
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            for (int appWidgetId : appWidgetIds) {
                AppWidgetUtils.deletePref(mContext, appWidgetId);
            }
            CalendarMonthWidgetProvider.Refresh.refreshWidget(mContext, -1, null);
        }
    }

    /**
     * Clear all data fw related (e.g not account)
     */
    public void clearAllData() {
        DashboardViewModel.setRefreshActivities();
        EventBrowseActivity.resetCalendarExperimentTracking();
        AppPrefsHelper.get(mContext).edit().clear().apply();
        DataAccessFactory.getDataAccess().clearAll();
        // Runs after the cache is cleared and is the last step, so both the cached data and the
        // stored token are gone when this returns.
        ApiClientRequestFactory.get().resetOauthToken();
    }

    public void finishApp() {
        // restart app with first use
        Intent intent = new Intent(mContext, FirstUseActivity.class);
        // NEW_TASK is required because the start comes from a non-activity context. CLEAR_TASK
        // drops the existing back stack, so no earlier screen stays reachable after the restart.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
