package com.draladex.applicationmanagement;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.FizTokenNeededException;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages Push :
 * <ul>
 *     <li>Display notification of new push</li>
 * </ul>
 */
public class PushBackgroundService implements ApplicationBackgroundManager.UnitOfWork {
	
	/**
	  * wake up every 6 hours to be sure we do not miss push
	 */
	private static final long WAKE_UP_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(6);

	/**
	 * true while a fetch from the server is ongoing
	 */
	private static boolean fetching = false;
	/**
	 * Guards the pending-ack ids in prefs and in memory. It is separate from the class monitor,
	 * which only guards the fetch flags.
	 */
	private static final Object lockPref = new Object();
	/** this is set as long as a notification has been shown */
	private static final Set<String> pendingAckCurrentProcess = new HashSet<>();
	/** this is set when at least one thread has download something from the backend */
	private static boolean loadMessageDoneAtLeastOnce = false;

	/**
	 * Runs on the periodic job. It always returns STOP because rescheduling comes from the
	 * periodic registration, not from this result.
	 */
	@Override
	public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context context, Bundle bundle) {
		// there is no point to wake up if there is no network
		if (WriteCacheAndroidJobService.isNetworkConnected(context.getApplicationContext())) {
			// do nothing if the user is not logged in
			if (checkLogState(context)) {
				// This path passes runInBackground true and does not force a fetch. If a fetch is
				// already running, the list is empty and nothing is shown.
				showNotification(context, loadPushMessage(context, true, false));
			}
		}

		return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
	}

	/**
	 * Check if the user is logged in
	 */
	private static boolean checkLogState(Context context) {
		if (DralaDexApplication.getApplicationManager().isUserLogguedIn()) {
			return true;
		}
		Log.d("user is not logged, we won't ping...");

		// our job is done.
		return false;
	}

	/**
	 * @param ignoreConcurrentCall true to fetch even if another fetch is ongoing
	 * @param runInBackground true if this request can be handled in the background
	 */
	private static List<PushMessageBean> loadPushMessage(Context context, boolean runInBackground, boolean ignoreConcurrentCall) {
		// The flag is checked and set under one lock, so only one fetch runs at a time unless
		// ignoreConcurrentCall is true.
		synchronized (PushBackgroundService.class) {
			if (fetching && !ignoreConcurrentCall) {
				Log.d("fetching already ongoing, skipping this request");
				return Collections.emptyList();
			}

			fetching = true;
			// This is set before the request, so even a failed fetch makes onApplicationStart skip
			// its own fetch.
			loadMessageDoneAtLeastOnce = true;
		}
		try {
			// we ask for unread notification pushes
			Log.d("fetch notification from server");
			IApiClientRequest request = ApiClientRequestFactory.newRequest();
			String deviceUniqueId = EnvironmentUtil.getUniqueDeviceId(context);
			DeviceConfigBean config = new DeviceConfigBean();
			config.setDeviceId(deviceUniqueId);
			FutureResult<List<PushMessageBean>> lpushMessages = request.getStub(IDeviceConfigApiFutured.class).checkPush(config, runInBackground);
			try {
				request.doRequest();
			} catch (IOException e) {
				// connexion pb
				Log.d(e, "error while fetching push");
				// will be done next time
				return Collections.emptyList();
			} catch (FizApiCodecException e) {
				// Decode errors escape as unchecked. The finally block still resets fetching.
				throw new FizRuntimeException("cannot decode push", e);
			}

			// Interruption or a failed future both leave this empty list, so callers simply show
			// nothing.
			List<PushMessageBean> pushMsgs = Collections.emptyList();
			try {
				pushMsgs = lpushMessages.get();
			} catch (InterruptedException e) {
				// should never append, return empty list
			} catch (ExecutionException e) {
				// A missing token triggers re-registration. This call still returns empty, and the
				// messages come on a later fetch.
				if (e.getCause() instanceof FizTokenNeededException) {
					Log.d(e, "Token needed error, will re register for a token");
					// yes, replace the current token
					FcmFirebaseInstanceIdService.registerForPushToken(context, true, false);
				} else {
					Log.e(e.getCause(), "error while fetching message");
				}
			}
			return pushMsgs;
		} finally {
			// The reset sits in finally so an IO, decode or runtime failure never blocks later
			// fetches.
			synchronized (PushBackgroundService.class) {
				Log.d("fetching set to false");
				fetching = false;
			}
		}
	}

	/**
	 * Registers the push token, waits 5 s, then fetches only if no fetch has started by then.
	 */
	public static void onApplicationStart(Context ctx) {
		DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				FcmFirebaseInstanceIdService.registerForPushToken(ctx, true, true);
				try {
					// give a chance to a pending fetch
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
				synchronized (PushBackgroundService.class) {
					if (loadMessageDoneAtLeastOnce) {
						// already done
						return;
					}
				}
				// no fetch done yet, do it now
				showNotification(ctx, loadPushMessage(ctx, false, false));
			}
		});
	}

	/**
	 * Periodic job with the first run after 6 h and then every 6 h, on any network. It may be
	 * killed and is not retried.
	 */
	public static void registerBackgroundTaskForBackgroundService(Application application) {
		ApplicationBackgroundManager.registerBackgroundTask(
				application,
				new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
						.setJobId(ApplicationBackgroundJobId.PushBackgroundService)
						.setIsPeriodic(true)
						.setInitialTimerMs(WAKE_UP_PERIOD_MILLIS)
						.setPeriodTimerMs(WAKE_UP_PERIOD_MILLIS)
						.setRequireIdle(false)
						.setRequireCharging(false)
						.setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
						.setClassNameUnitOfWork(PushBackgroundService.class)
						.setCanKill(true)
						.setRetryIfKilled(false)
						.createBackgroundJobInfo()
		);
	}

	/**
	 * Fetches notifications in the background and, after 4 seconds, shows the offline notification of the push unless it was already handled.
	 */
	public static void onPushWakeUpFetchAndShowNotification(final Application application, final PushMessageBean push) {
		final Context ctx = application;
		final NotificationManager notificationManager = new NotificationManager(application);
		PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running through the 4 s wait. The 2 min timeout
		// frees it even if release is never reached.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "draladex:fetchpush");
		wakeLock.acquire(2 * 60 * 1000);
		try {
			// get the offline notification id per fetch thread, identify the thread shwoing the notification
			final AtomicReference<String> offlineNotificationId = new AtomicReference<String>(null);
			// Orders the fetch thread's cancel against the publishing of the offline notification
			// id. If the fetch ends first, the id is still null and nothing is cancelled.
			final Object referenceLock = new Object();
			DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// ignoreConcurrentCall is true, so a push wake-up always queries even while a
					// periodic fetch runs.
					List<PushMessageBean> msgs = loadPushMessage(application, false, true);
					if (msgs.isEmpty()) {
						// no new message, the time we wake up the app, all messages where already fetched, this is a regular case
						return;
					}

					// cancel the offline notification if it was shown meanwhile
					synchronized (referenceLock) {
						if (offlineNotificationId.get() != null) {
							notificationManager.cancelOfflineNotification(offlineNotificationId.get(), push.getShadowMessageType());
							// The fetched messages replace the offline one, so its id is dropped
							// from the prefs to ack.
							removePrefPendingIds(application, push.getMetaId());
						}
					}
					showNotification(ctx, msgs);
				}
			});
			try {
				// give the fetch thread a chance to finish
				Thread.sleep(4000);
			} catch (InterruptedException e) {
			}

			// Without a meta id the push cannot be deduplicated or acked, so no offline
			// notification is shown.
			if (push.getMetaId() == null) {
				return;
			}

			synchronized (lockPref) {
				// pending acks stored in shared pref
				Set<String> pref = getPrefPendingAcks(application);
				if (isPendingAck(pref, push.getMetaId())) {
					return;
				}
				// Recorded before showing, so a fetch thread that has not yet filtered will skip
				// this id.
				addPrefPendingIds(application, push.getMetaId());
			}

			String offlineNotificationId2;
			try {
				// Shown even though the fetch may still finish later. In that case the fetch
				// thread cancels it through the shared id.
				offlineNotificationId2 = notificationManager.showOfflineNotification(push);
			} catch (Exception e) {
				Log.e(e, "cannot display notification %s", push.toString());
				return;
			}

			synchronized (referenceLock) {
				offlineNotificationId.set(offlineNotificationId2);
			}

		} finally {
			wakeLock.release();
		}
	}

	/**
	 * Makes a notification for each pushBm.<br/>
	 * Will skip if already displayed.
	 */
	private static void showNotification(Context context, List<PushMessageBean> pushBms) {
		// display those push
		NotificationManager notificationManager = new NotificationManager(context);

		// Filtering and recording happen in one lockPref block, so two threads cannot both notify
		// the same id.
		List<PushMessageBean> pushBmToNotify = new ArrayList<>();

		// also remove push already pending
		synchronized (lockPref) {
			// pending acks stored in shared pref
			Set<String> pref = getPrefPendingAcks(context);
			// avoid double notification if notification did not ack to cloud AM yet
			for (PushMessageBean pushBm : pushBms) {
				// Prefs ids survive process restarts until acked. In-memory ids last the process
				// unless an offline notification is replaced by fetched messages.
				if (isPendingAck(pref, pushBm.getMetaId())) {
					continue;
				}
				pushBmToNotify.add(pushBm);
				addPrefPendingIds(context, pushBm.getMetaId());
			}
		}

		boolean oneNotification = false;
		for (PushMessageBean pushBm : pushBmToNotify) {

			boolean shown = false;
			try {
				shown = notificationManager.showNotification(pushBm);
			} catch (Exception e) {
				Log.e(e, "Could not compute notification");
			}

			// Stays true once any notification returned true. A notification that throws counts as
			// not shown.
			if (oneNotification || shown) {
				oneNotification = true;
			}
		}

		// ask screens to reload from network
		if (oneNotification) {
			DataActivity.sendReloadBroadcast(context, CacheControl.NETWORK);
		}

		// acknowledge the pending messages to the server
		sendPendingAcks(context, getPrefPendingAcks(context));
	}

	private static Set<String> getPrefPendingAcks(Context context) {
		return AppPrefsHelper.get(context).getPendingAckPushMessageIds();
	}

	private static boolean isPendingAck(Set<String> pendingAckIdsToBeSent, MetaId pushMetaId) {
		return pendingAckIdsToBeSent.contains(pushMetaId.toString()) || pendingAckCurrentProcess.contains(pushMetaId.toString());
	}

	/**
	 * Acknowledges the given push ids to the server and clears them from prefs on success
	 */
	private static void sendPendingAcks(Context context, Set<String> pendingAckIdsToBeSent) {
		// A null or empty set sends no request.
		if (pendingAckIdsToBeSent != null && !pendingAckIdsToBeSent.isEmpty()) {
			List<MetaId> ids = new ArrayList<>();
			for (String s : pendingAckIdsToBeSent) {
				ids.add(MetaId.parse(s, false));
			}

			IApiClientRequest request = ApiClientRequestFactory.newRequest();
			request.getStub(IDeviceConfigApiFutured.class).ackPush(ids);
			try {
				request.doRequest();
			} catch (Exception e) {
				// On failure the ids stay in prefs and are sent again by the next
				// showNotification.
				Log.e(e, "cannot send ack");
				return;
			}

			// done, remove id from to sent list
			synchronized (lockPref) {
				AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(context);
				HashSet<String> newPref = new HashSet<String>(appPrefsHelper.getPendingAckPushMessageIds());
				newPref.removeAll(pendingAckIdsToBeSent);
				appPrefsHelper.putPendingAckPushMessageIds(newPref);
			}
		}
	}

	private static void removePrefPendingIds(Context context, MetaId id) {
		synchronized (lockPref) {
			AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(context);
			Set<String> pref = appPrefsHelper.getPendingAckPushMessageIds();
			// Copies the set so the one returned by prefs is not modified in place.
			HashSet<String> newPref = new HashSet<String>(pref);
			newPref.remove(id.toString());
			appPrefsHelper.putPendingAckPushMessageIds(newPref);
			pendingAckCurrentProcess.remove(id.toString());
		}
	}

	private static void removeAllPrefPendingIds(Context context) {
		synchronized (lockPref) {
			AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(context);
			appPrefsHelper.removePendingAckPushMessageIds();
		}
	}

	private static void addPrefPendingIds(Context context, MetaId id) {
		// kept in memory and in prefs
		synchronized (lockPref) {
			// The memory copy still dedupes after prefs are cleared by a successful ack.
			pendingAckCurrentProcess.add(id.toString());
			AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(context);
			Set<String> pref = appPrefsHelper.getPendingAckPushMessageIds();
			HashSet<String> newPref = new HashSet<String>(pref);
			newPref.add(id.toString());
			appPrefsHelper.putPendingAckPushMessageIds(newPref);
		}
	}
}
