/*
 * Runs the app's process-wide startup and exposes the Application instance through static getters,
 * which return null until onCreate stores it. onCreate applies the saved language and night mode,
 * initializes logging, emoji and ads, and runs version-upgrade housekeeping before starting the
 * application manager; sApplication is assigned just before that step because the upgrade code
 * calls getApplicationManager(). Lifecycle callbacks lock phones to portrait, count started
 * activities to detect foreground sessions, and forward resume and pause to analytics. A cache
 * storage listener reloads home-screen widgets whose data types were just stored.
 */
package com.draladex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;

import com.bumptech.glide.request.target.ViewTarget;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.main.MainActivity;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.settings.language.LanguageActivity;
import com.draladex.app.video.VideoViewerActivity;
import com.draladex.app.widgets.MealplannerWidgetReceiver;
import com.draladex.app.widgets.SpecialDayTrackerWidget;
import com.draladex.app.widgets.TasklistWidgetReceiver;
import com.draladex.app.widgets.TimetableWidgetReceiver;
import com.draladex.applicationmanagement.ApplicationManager;
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.appwidget.CalendarWidgetProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;
import com.draladex.util.log.Log;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This extension of base android application is use to initialize some Singleton/manager and make accessible some others.
 */
@HiltAndroidApp(Application.class)
public class DralaDexApplication extends Hilt_DralaDexApplication {

	/**
	 * Shared static pool created at class load: at most 10 tasks run at once and any further tasks
	 * wait in the executor's unbounded queue.
	 */
	public static final ExecutorService DRALADEX_ASYNCTASK_EXECUTOR = Executors.newFixedThreadPool(10);

	/**
	 * Name of the private preferences file that holds the chosen language.
	 */
	public static final String PREF_LANGUAGE_FILE = "PREF_LANGUAGE";

	/**
	 * Key for the language name from LanguageActivity.LocaleWithName; a region is joined by "-r",
	 * and an absent key means follow the system.
	 */
	public static final String SELECTED_LANGUAGE = "SELECTED_LANGUAGE";

	/**
	 * Assigned in onCreate and never cleared, so static callers reach the live Application once
	 * startup has begun.
	 */
	private static Application sApplication;

	public static Application getApplication() {
		return sApplication;
	}

	/**
	 * Relies on onCreate having run; before that, ApplicationManager.get receives null.
	 */
	public static ApplicationManager getApplicationManager() {
		return ApplicationManager.get(sApplication);
	}

	/**
	 * Persists the choice, drops all cached data, updates the JVM default locale and relaunches
	 * MainActivity in a fresh task; passing null removes the stored language so getLocale returns
	 * null and the system locale applies.
	 */
	public void setAndSaveLocale(LanguageActivity.LocaleWithName localeWithName, Context context) {
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(PREF_LANGUAGE_FILE, Context.MODE_PRIVATE).edit();
		String language = null;
		if (localeWithName != null) {
			language = localeWithName.getName();
		}
		editor.putString(SELECTED_LANGUAGE, language);
		// commit writes synchronously, so the value is on disk before the activities are finished
		// and relaunched.
		editor.commit();

		// clear cache
		DataAccessFactory.getDataAccess().clearAll();

		// Below Android N the else branch sets the default to itself, leaving the current default
		// unchanged; from N on, the first system locale is used.
		if (localeWithName != null) {
			Locale.setDefault(localeWithName.getLocale());
		} else {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Locale.setDefault(Resources.getSystem().getConfiguration().getLocales().get(0));
			} else {
				Locale.setDefault(Locale.getDefault());
			}
		}

		Intent intent = new Intent(context, MainActivity.class);
		// Only a BaseActivity context clears its task stack here; other contexts leave their
		// activities running.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).finishAffinity();
		}
		// Needed because startActivity is called on the Application, which is not an activity and
		// has no task to join.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * A configuration change can bring back the system locale, so the saved one is reapplied; the
	 * night mode may also have changed, so widgets are redrawn.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setLocale();
		updateWidgetDarkMode();
	}

	/**
	 * Widgets are redrawn only when the theme follows the system, because otherwise their colors
	 * do not depend on the system night setting.
	 */
	private void updateWidgetDarkMode() {
		if(AppPrefsHelper.get(getApplicationContext()).getInheritSystemTheme()) {
			CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
			CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
			TasklistWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());
			SpecialDayTrackerWidget.Companion.reloadAllWidgets(getApplicationContext());
			TimetableWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());
		}
	}

	private void setLocale() {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		Locale locale = getLocale();
		Log.d("Locale update %s from %s", locale, config.locale);
		// Resources are rewritten only when a language is stored and differs, so with no stored
		// language the system configuration is left as is.
		if (locale != null && !config.locale.equals(locale)) {
			config.setLocale(locale);
			resources.updateConfiguration(config, getResources().getDisplayMetrics());
		}
	}

	/**
	 * Returns null when no language is stored, which callers treat as following the system. A
	 * region in the stored name is used as the country, otherwise the country comes from the
	 * current default locale: for "pt-rBR" the result is pt_BR.
	 */
	public Locale getLocale() {
		SharedPreferences sharedPreferences = getSharedPreferences(PREF_LANGUAGE_FILE, Context.MODE_PRIVATE);
		String lang = sharedPreferences.getString(SELECTED_LANGUAGE, null);

		Locale curLocale = null;
		if (lang != null) {
			if (lang.contains("-r")) {
				//Used for languages which have region
				String[] splitStr = lang.split("-r");
				curLocale = new Locale(splitStr[0], splitStr[1]);
			} else {
				//No need to worry on country
				curLocale = new Locale(lang, Locale.getDefault().getCountry());
			}
		}

		return curLocale;
	}

	/**
	 * Locale and night mode are set first so that any resources loaded later in startup already
	 * use them.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		setLocale();

		setDarkModeFromPreferences();

		Log.init(this);

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		initEmojiCompat();

		// Force context class loader
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

		// Local references
		sApplication = this;

		// Check upgrades
		handleVersionUpgrades();

		// Start the Application Manager
		getApplicationManager().onApplicationStart();

		// Glide keeps its request on each view under this id, so the app's own view tags do not
		// overwrite it.
		ViewTarget.setTagId(R.id.glide_tag);

		registerActivityLifecycleCallbacks(new ApplicationLifecycleManager());

		// An ads initialization failure is only logged, so startup continues; the completion
		// listener only logs.
		try {
			// Initialize the Google Mobile Ads SDK
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
					Log.d("Google Mobile Ads SDK initialized successfully");
				}
			});
		} catch (Exception e) {
			Log.e(e, "Could not initialize Google Mobile Ads SDK");
		}

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// The gallery, photo and video viewers are exempt so they can rotate; every other
				// activity on a non-tablet is held in portrait.
				String[] list = new String[]{GallerySwipeActivity.class.getName(), PhotoViewerActivity.class.getName(), VideoViewerActivity.class.getName()};
				boolean exception = false;
				for (int x = 0; x < list.length; x++) {
					if (list[x].equals(activity.getClass().getName())) {
						exception = true;
					}
				}
				if (!exception) {
					if (!getResources().getBoolean(R.bool.isTablet)) {
						// setRequestedOrientation can throw IllegalStateException; the activity
						// then just keeps its orientation.
						try {
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
						} catch (IllegalStateException ise) {
							// ignored
						}
					}
				}
			}

			// activeActivities counts started minus stopped activities. Example: A starts (1, open
			// counted), B starts (2), A stops (1), B stops (0, background); the next start counts
			// a new open.
			@Override
			public void onActivityStarted(Activity act) {
				// Update the application state

				activeActivities++;
				if (!isAppInForeground) {
					// 1. Increase the number of open
					incrementOpenCount();

					// 2. Put the application in foreground
					isAppInForeground = true;
				}
			}

			@Override
			public void onActivityStopped(Activity act) {
				// Reaching zero marks the app as backgrounded and re-arms the list-limit warning
				// for the next session.
				activeActivities--;

				// reset the list limit warning once the app goes to background
				if (activeActivities == 0) {
					AppPrefs.get(getApplication()).setHasSeenListLimitWarning(false);
					isAppInForeground = false;
				}
			}

			public void onActivityResumed(Activity activity) {
				AnalyticsHelperFactory.get().onResume(activity);
			}

			public void onActivityPaused(Activity activity) {
				AnalyticsHelperFactory.get().onPause(activity);
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				// Nothing to do
			}

			public void onActivityDestroyed(Activity activity) {
				// Nothing to do
			}

		});

		// The location popup flag is cleared on every process start, so the popup counts as unseen
		// per session.
		AppPrefsHelper.get(this).putHasSeenLocationPopupInThisSession(false);

		new Handler(Looper.getMainLooper());

		// Runs for each stored cache entry whose key is a CacheKey. Meal types reload the meal
		// widget by calling its receiver with an empty intent; task types reload task and calendar
		// widgets only when the entry's write-back state is NO_OP and ApplicationLifecycleManager
		// reports the app in foreground; timetable and event types reload timetable widgets.
		DataAccessFactory.getCache().addCacheStorageListener(entry -> {
			ICacheKey key = entry.getKey();
			if (key instanceof CacheKey) {
				CacheObjectType objectType = ((CacheKey) key).getType();
				// update meal widget if necessary
				if (objectType == CacheObjectType.MEALPLANNER_DISH ||
						objectType == CacheObjectType.MEALPLANNER_MEAL ||
						objectType == CacheObjectType.MEALPLANNER_RECIPE) {
					Log.i("Updating meal widget:" + key + " for " + entry);
					new MealplannerWidgetReceiver().onReceive(this, new Intent());
				}
				// update tasks widget if necessary
				if (entry.getWriteBackState() == WriteBackCacheStateEnum.NO_OP &&
						ApplicationLifecycleManager.Companion.isAppInForeground() &&
						(objectType == CacheObjectType.TASK ||
								objectType == CacheObjectType.TASKLIST ||
								objectType == CacheObjectType.TASK_CATEGORY)) {
					Log.i("Updating tasks widget:" + key + " for " + entry);
					TasklistWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());
					CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
					CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
				}
				// update timetable widgets if necessary
				if (objectType == CacheObjectType.TIMETABLE || objectType == CacheObjectType.EVENT) {
					TimetableWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());
				}
			}
		});
	}

	/**
	 * Both fields are changed only by the lifecycle callbacks above; the cache listener reads the
	 * foreground state from ApplicationLifecycleManager instead.
	 */
	private int activeActivities = 0;
	private boolean isAppInForeground = false;

	/**
	 * Notify the preference manager to increase the number of application open
	 */
	private void incrementOpenCount() {
		AppPrefsHelper.get(getApplicationContext()).incrementInitialOpens();
	}

	private void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
	}

	/**
	 * Compares the stored version code with the running one: no stored value is a fresh install, a
	 * lower value is an upgrade, and a higher one is a downgrade; equal values do nothing beyond
	 * the steps that always run first.
	 */
	private void handleVersionUpgrades() {
		// Bug #154855417 workaround
		handleGoogleMapsBug154855417();

		// Null when no version code has ever been stored.
		Integer fwVCode = AppPrefsHelper.get(this).getVersionCode();
		int newVCode = getApplicationManager().getVersionCode();

		// cache version
		AppPrefsHelper.get(this).putVersionCode(newVCode);

		// remove stale CachePreloader job
		cancelStaleCachePreloaderJob();

		// fresh installation
		if (fwVCode == null) {
			// clear all cache
			DataAccessFactory.getDataAccess().clearAll();
			// clear cookies saved in client
			ApiClientRequestFactory.get().getClient().clearCookies();
			// clear "tus" shared preferences
			getSharedPreferences("tus", Context.MODE_PRIVATE).edit().clear().apply();
			// refresh reminders
			ReminderManager.get().fireReminderChanged(true);
		}
		// different versions
		else if (fwVCode < newVCode) {
			// clear all cache
			DataAccessFactory.getDataAccess().clearAll();
			// clear cookies saved in client
			ApiClientRequestFactory.get().getClient().clearCookies();
			// clear "tus" shared preferences
			getSharedPreferences("tus", Context.MODE_PRIVATE).edit().clear().apply();

			// clear notification
			NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.ALL);

			// Stop service geotracking
			GeotrackingManager.startStopService(this, false, false, null, 0);

			// Stop service geofencing
			GeofencingManager.startStopService(this, false, false, 0);

			// stop ongoing panic service
			PanicOngoingNotificationJobIntentService.showHideNotification(this, true, null, null);

			// show the premium popup again
			AppPrefsHelper.get(this).setHasSeenPremiumPopupAfterFirstLogin(false);

			Log.d("Upgrading from %s to %s", fwVCode, getApplicationManager().getVersionCode());

			try {
				// Steps are cumulative: a stored 5000 runs both steps, 8000 runs only the 9077
				// step, and 9500 runs neither. A Throwable is logged so the rest of the upgrade
				// still runs.
				if (fwVCode <= 6992) {
					handleVersionUpgradeFrom6992();
				}
				if (fwVCode <= 9077) {
					handleVersionUpgradeFrom9077();
				}
			} catch (Throwable t) {
				Log.e(t, "Could not upgrade version");
			}

			// cache version
			AppPrefsHelper.get(this).putVersionCode(newVCode);

			//refresh widgets
			CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
			CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
			TasklistWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());
			TimetableWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());

			// refresh reminders
			ReminderManager.get().fireReminderChanged(true);

			// register for push token with updated request
			FcmFirebaseInstanceIdService.registerForPushToken(this, false, false);
		}
		// downgrade
		else if (fwVCode != newVCode) {
			// A downgrade keeps cached data and only stores the lower code and refreshes
			// reminders.
			AppPrefsHelper.get(this).putVersionCode(newVCode);
			ReminderManager.get().fireReminderChanged(true);
		}
	}

	private void initEmojiCompat() {
		// A null config means no emoji font provider was found; EmojiCompat is then left
		// uninitialized.
		EmojiCompat.Config config = DefaultEmojiCompatConfig.create(this);

		if (config == null) {
			return;
		}

		// setReplaceAll(true) makes EmojiCompat render every emoji itself, not only those the
		// system font lacks.
		EmojiCompat.Config emojiConfig = config.setReplaceAll(true);

		EmojiCompat.init(emojiConfig);
	}

	/**
	 * Prevent bug report 154855417.
	 */
	private void handleGoogleMapsBug154855417() {
		// Deletes four files in the app's files directory once, guarded by the "fixed" marker.
		// File.delete returns false for a missing file, which is ignored; if anything throws
		// before the marker is written, the deletion is tried again on the next start.
		try {
			// make sure the fix is done once
			SharedPreferences sharedPref = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
			if (!sharedPref.contains("fixed")) {

				File zoomtables = new File(getFilesDir(), "ZoomTables.data");
				File clientparams = new File(getFilesDir(), "SavedClientParameters.data.cs");
				File gmsStartDatav0 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + this.getBaseContext().getPackageName());
				File gmsStartDatav1 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + this.getBaseContext().getPackageName());

				zoomtables.delete();
				clientparams.delete();
				gmsStartDatav0.delete();
				gmsStartDatav1.delete();

				sharedPref.edit().putBoolean("fixed", true).apply();
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Runs on every start; cancel on a job id that is not scheduled does nothing, and any failure
	 * is only logged.
	 */
	private void cancelStaleCachePreloaderJob() {
		try {
			JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
			if (jobScheduler != null) {
				jobScheduler.cancel(680);
			}
		} catch (Exception e) {
			Log.e(e, "Could not cancel stale CachePreloader job");
		}
	}

	/**
	 * Enables automatic contacts & calendar sync for the application accounts.
	 */
	private void handleVersionUpgradeFrom6992() {
		// Covers only the accounts that exist at upgrade time; accounts added later are not
		// changed here.
		final AccountManager accountManager = AccountManager.get(this);
		Account[] fwAccounts = accountManager.getAccountsByType(AccountHelper.get().getAccountType());
		for (final Account account : fwAccounts) {
			ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
			ContentResolver.setSyncAutomatically(account, "com.android.calendar", true);
		}
	}

	private void handleVersionUpgradeFrom9077() {
		// Nothing to do
	}

	/**
	 * The forced dark preference wins; otherwise dark only when following the system and the
	 * system is in night mode. Example: inherit on, system night on, dark off gives true.
	 */
	public boolean isDarkMode() {
		int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		boolean currentNightModeEnabled = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
		AppPrefsHelper appPrefs =  AppPrefsHelper.get(getApplicationContext());
		return (appPrefs.getInheritSystemTheme() && currentNightModeEnabled) || appPrefs.getDarkMode();
	}

	/**
	 * The forced dark preference takes precedence over following the system; with both off the app
	 * is always light.
	 */
	public void setDarkModeFromPreferences() {
		AppPrefsHelper appPrefs =  AppPrefsHelper.get(getApplicationContext());
		if(appPrefs.getDarkMode()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		} else {
			if (appPrefs.getInheritSystemTheme()) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
			} else {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			}
		}
	}

	/**
	 * Android calls onTerminate only in emulated process environments, so on real devices this
	 * unregistration does not run here.
	 */
	@Override
	public void onTerminate() {
		// Unregister the network status receiver
		WriteCacheAndroidJobService.disableNetworkStatusReceiver(this);
		super.onTerminate();
	}

}
