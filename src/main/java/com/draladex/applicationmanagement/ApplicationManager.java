/*
 * Keeps one process-wide ApplicationManager holding the Application plus the version code and name
 * read from the package manager at construction. onApplicationStart runs the startup sequence at
 * most once: the Fiz API init goes to a background executor, then analytics, push scheduling,
 * crash reporting, feature flags, map zoom, premium, cache and purchase setup run on the calling
 * thread. Login state is whether an OAuth access token exists, and the build time is recovered
 * from the version code or from a string resource.
 */
package com.draladex.applicationmanagement;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.draladex.Constants;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.premium.PremiumFizFactory;
import com.draladex.app.premium.PurchaselyManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.di.FeatureFlagEntryPoint;
import com.dranero.fiz.api.server.InitFizApiFactory;

import dagger.hilt.android.EntryPointAccessors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ApplicationManager {

	/**
	 * Created lazily by get and never replaced, so the first Application passed in is the one kept
	 * for the process.
	 */
	private static ApplicationManager sApplicationManager = null;

	private final Application mApplication;
	private final int mVersionCode;
	private final String mVersionName;

	/**
	 * Guarded by the synchronized onApplicationStart so the startup steps run once even if several
	 * components call it.
	 */
	private boolean applicationAlreadyStarted = false;

	private ApplicationManager(Application application) {
		mApplication = application;
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			mVersionCode = info.versionCode;
			mVersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) { // won't happen
			throw new AssertionError(e);
		}
	}

	/**
	 * Later calls return the existing instance and ignore their argument.
	 */
	public synchronized static ApplicationManager get(Application application) {
		if (sApplicationManager == null) {
			sApplicationManager = new ApplicationManager(application);
		}
		return sApplicationManager;
	}

	public synchronized void onApplicationStart() {
		if (applicationAlreadyStarted) {
			return;
		}
		applicationAlreadyStarted = true;
		// Only the Fiz API init is pushed to the shared executor; the steps after it do not wait
		// for it to finish.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				InitFizApiFactory.init();
				return null;
			}
		}.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
		AnalyticsHelperFactory.get().onStartApplication(mApplication);

		PushBackgroundService.registerBackgroundTaskForBackgroundService(mApplication);
		CrashlyticsHelper.get(); // init

		EntryPointAccessors.fromApplication(mApplication, FeatureFlagEntryPoint.class)
				.featureFlagProvider()
				.initialize();

		DisplayMetrics dMetrics = mApplication.getResources().getDisplayMetrics();
		// Screens at 320 dpi or denser get static map zoom 19, so a 480 dpi phone gets 19 while a
		// 240 dpi one gets 18.
		if (dMetrics.densityDpi >= 320) {
			Constants.GOOGLE_MAPS_STATIC_ZOOM = 19;
		} else {
			Constants.GOOGLE_MAPS_STATIC_ZOOM = 18;
		}

		PremiumFizFactory.get().onApplicationStart(mApplication);
		DataAccessFactory.getDataAccess().markEverythingAsStale();
		WriteCacheAndroidJobService.onApplicationStarted(getApplication());
		// Background push handling is only started for a signed-in user, as judged by
		// isUserLogguedIn.
		if (isUserLogguedIn()) {
			PushBackgroundService.onApplicationStart(getApplication());
		}
		PurchaselyManager.SINGLETON.onApplicationStart(getApplication());
	}

	public Application getApplication() {
		return mApplication;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public boolean isUserLogguedIn() {
		String accessToken = ApiClientRequestFactory.get().getOAuthAccessToken();
		// Any non-null token counts as signed in, including an empty one.
		return accessToken != null;
	}


	public Date getBuildTimestamp() {
		if (mVersionCode == 1) {
			// builds without a specified versionCode carry their date in a resource
			String msg = mApplication.getString(R.string.build_timestamp);
			try {
				// The resource must be a UTC stamp with a literal Z; a value that does not parse
				// ends in AssertionError rather than a null Date.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				return format.parse(msg);
			} catch (ParseException pe) {
				throw new AssertionError(pe);
			}
		} else {
			// Other codes count five-minute steps above 2010000000, so 2010000012 gives 12 steps,
			// 3600 seconds, one hour after the Unix epoch.
			int versionCode = mVersionCode - 2010000000;
			// convert to unix time (sec.), versionCode counts 5 minute steps
			long unixTime = (versionCode * 5L * 60L);
			// return Date
			return new Date(unixTime * 1000L);
		}
	}

	/**
	 * Same instant in whole seconds, truncated by integer division.
	 */
	public long getBuildTimestampForApi() {
		return getBuildTimestamp().getTime() / 1000L;
	}
}
