/*
 * Runs background post jobs started by intents and shows their progress as notifications.
 * onStartCommand hands each ACTION_POST, ACTION_ABORT or ACTION_RETRY intent to a cached thread
 * pool. post builds an UploadInfo through BackgroundUploadHelper and stores it, with its ongoing
 * notification, in two SparseArrays keyed by the upload's unique id, then starts a monitor. Every
 * 2 seconds the monitor updates progress bars, replaces finished or failed entries with result
 * notifications and publishes a combined UploadStatus. Once no entries remain it shuts down both
 * executors and stops the service, and all access to the maps and the monitor executor goes
 * through lock.
 */
package com.draladex.app.postmedia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.app.main.MainActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.suggest.PremiumFeatureActivity;
import com.draladex.applicationmanagement.NotificationHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.backgroundupload.UploadInfo;
import com.draladex.backgroundupload.UploadStatus;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PostMediaService extends Service {

    /**
     * Makes every action and extra key specific to this class, so ACTION_POST becomes the fully
     * qualified class name followed by ".ACTION_POST".
     */
    private static final String PREFIX = PostMediaService.class.getName() + ".";

    public static final String ACTION_POST = PREFIX + "ACTION_POST";

    public static final String ACTION_ABORT = PREFIX + "ACTION_ABORT";

	public static final String ACTION_RETRY = PREFIX + "ACTION_RETRY";

    /**
     * Carries an Operation as a Serializable; post also copies it into the UploadInfo parameters,
     * which is where the notification builders and the retry intent read it back.
     */
    public static final String EXTRA_OPERATION = PREFIX + "EXTRA_OPERATION";

    /**
     * Absent means -1, which abort treats as a request to abort every registered upload.
     */
    public static final String EXTRA_UPLOAD_ID = PREFIX + "EXTRA_UPLOAD_ID";

	/**
	 * May contain params linked to the operation (ex: to create or update a contact)
	 */
	public static final String EXTRA_PARAMETERS = PREFIX + "EXTRA_PARAMETERS";
	/**
	 * Parcelable list of Media handed unchanged to createUploadInfo.
	 */
	public static final String EXTRA_MEDIA_LIST = PREFIX + "EXTRA_MEDIA_LIST";

	/**
	 * Every value takes the same creation path in post; values differ only in whether post starts
	 * the upload itself and in which notification strings are used.
	 */
	public enum Operation {
		MEDIA_PUBLISH_MULTIPLE,
		CONTACT_CREATE,
		CONTACT_UPDATE,
		MEMBER_UPDATE,
		MESSAGE_SEND,
		EVENT_CREATE,
		EVENT_UPDATE,
		CHECKIN_CREATE
	}

	/**
	 * Seed for getNewUniqueId; 0 means it has not been seeded yet.
	 */
	private static int sUniqueId;

	/**
	 * Non-null only while the monitor is scheduled; created and cleared under lock.
	 */
	private ScheduledExecutorService mUploadMonitorExecutor;

	/**
	 * Runs intent handlers off the main thread; stopUploadMonitor sets it to null, after which
	 * onStartCommand on this instance does no work.
	 */
	private ExecutorService mExecutorService = Executors.newCachedThreadPool();

	/**
	 * Active uploads keyed by unique id; entries leave on abort, retry, success or failure, and an
	 * empty map is what lets the monitor stop the service.
	 */
	private final SparseArray<UploadInfo> mUploadInfoMap = new SparseArray<UploadInfo>(2);

	/**
	 * The ongoing notification of each active upload, kept so the monitor can edit its RemoteViews
	 * in place and re-post it.
	 */
	private final SparseArray<Notification> mNotificationMap = new SparseArray<Notification>(2);

	/**
	 * Guards both maps and mUploadMonitorExecutor, which are touched from pool threads and the
	 * monitor thread.
	 */
	private final Object lock = new Object();


	/**
	 * Always returns START_STICKY; a null intent, which a sticky restart can deliver, is ignored,
	 * as is any action other than the three handled ones.
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (intent == null)
			return START_STICKY;
		// Reads the field once because the monitor thread can null it between the check and the
		// execute call.
		ExecutorService executorService = mExecutorService;
		if (executorService == null) {
			return START_STICKY;
		}
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				if (ACTION_POST.equals(intent.getAction())) {
					post(intent);
				} else if (ACTION_ABORT.equals(intent.getAction())) {
					abort(intent);
				} else if (ACTION_RETRY.equals(intent.getAction())) {
					retry(intent);
				}
			}
		});
		return START_STICKY;
	}

	/**
	 * The intent must carry EXTRA_OPERATION, since switching on a null enum throws
	 * NullPointerException. Registration and the ongoing notification come before the upload is
	 * started, so the monitor always finds an entry to report on.
	 */
	private void post(Intent intent) {

		Bundle parameters = intent.getBundleExtra(EXTRA_PARAMETERS);

		Operation operation = (Operation) intent.getSerializableExtra(EXTRA_OPERATION);
		ArrayList<Media> mediaList = intent.getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
		// Passed to createUploadInfo as given; from then on the id actually used is the one the
		// returned UploadInfo reports.
		int uploadId = intent.getIntExtra(EXTRA_UPLOAD_ID, -1);

		UploadInfo uploadInfo;

		switch (operation) {
			case MESSAGE_SEND:
			case CHECKIN_CREATE:
			case EVENT_CREATE:
			case EVENT_UPDATE:
			case MEMBER_UPDATE:
			case CONTACT_CREATE:
			case CONTACT_UPDATE:
			case MEDIA_PUBLISH_MULTIPLE:
				uploadInfo = BackgroundUploadHelper.get().createUploadInfo(mediaList, uploadId);
				if (uploadInfo == null)
					throw new AssertionError("uploadInfo == null");
				// Stores the operation next to the caller's parameters so later builders and a
				// retry can recover it from the UploadInfo alone.
				uploadInfo.getParameters().putAll(parameters);
				uploadInfo.getParameters().putSerializable(EXTRA_OPERATION, operation);
				break;
			default:
				throw new AssertionError("operation not handled: " + operation);
		}

		// Keying by the UploadInfo's id keeps the map key, the notification id and the
		// pending-intent request codes equal.
		uploadId = uploadInfo.getUniqueId();
		// Registering and creating the notification under one lock means the monitor never sees an
		// entry without its notification, which its UPLOADING branch reads.
		synchronized (lock) {
			mUploadInfoMap.put(uploadId, uploadInfo);

			createUploadingNotification(uploadId, uploadInfo);
		}

		// start upload monitor if needed
		startUploadMonitor();

		// A FAIL status at creation skips starting the upload; the monitor's next tick still shows
		// the fail notification. For MEDIA_PUBLISH_MULTIPLE nothing is started here, but the entry
		// is monitored all the same.
		if (uploadInfo.getStatus() != UploadInfo.Status.FAIL) {
			switch (operation) {
				case MESSAGE_SEND:
				case CHECKIN_CREATE:
				case EVENT_CREATE:
				case EVENT_UPDATE:
				case MEMBER_UPDATE:
				case CONTACT_CREATE:
				case CONTACT_UPDATE:
					BackgroundUploadHelper.get().upload(uploadInfo);
					break;
				case MEDIA_PUBLISH_MULTIPLE:
					break;
			}
		}
	}

	/**
	 * Removes the entry under lock before aborting it, so the monitor can no longer turn it into a
	 * success or fail notification. The toast goes through HandlerUtil because this runs on a pool
	 * thread, and it is shown even when the id was not registered.
	 */
	private void abort(Intent intent) {
		int uploadId = intent.getIntExtra(EXTRA_UPLOAD_ID, -1);
		if (uploadId == -1) {
			abortAll();
			return;
		}
		UploadInfo uploadInfo;
		synchronized (lock) {
			uploadInfo = mUploadInfoMap.get(uploadId);
			mNotificationMap.delete(uploadId);
			mUploadInfoMap.delete(uploadId);
		}
		if (uploadInfo != null) {
			uploadInfo.abort();
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancel(uploadId);
		}
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PostMediaService.this, R.string.postVideo_toastConfirmAborted, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Copies the entries and clears both maps under lock, then aborts and cancels notifications
	 * outside it, keeping the lock held only for the map work.
	 */
	private void abortAll() {
		ArrayList<UploadInfo> uploadInfos = null;
		synchronized (lock) {
			int count = mUploadInfoMap.size();
			uploadInfos = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				uploadInfos.add(mUploadInfoMap.valueAt(i));
			}
			mNotificationMap.clear();
			mUploadInfoMap.clear();
		}

		for (UploadInfo uploadInfo : uploadInfos) {
			if (uploadInfo != null) {
				uploadInfo.abort();
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationManager != null) {
					notificationManager.cancel(uploadInfo.getUniqueId());
				}
			}
		}
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PostMediaService.this, R.string.postVideo_toastConfirmAborted, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Drops the failed entry and its notification, then hands the same intent to post. The retry
	 * intent built in createFailNotification carries the parameters, operation, media list and old
	 * id that post needs.
	 */
	private void retry(Intent intent) {
		int uploadId = intent.getIntExtra(EXTRA_UPLOAD_ID, -1);
		synchronized (lock) {
			mNotificationMap.delete(uploadId);
			mUploadInfoMap.delete(uploadId);
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancel(uploadId);
		}
		post(intent); 
	}

	/**
	 * Calling it again while the monitor exists does nothing. The first call runs the monitor at
	 * once and then every 2 seconds, and its single thread keeps ticks from overlapping.
	 */
	private void startUploadMonitor() {
		synchronized (lock) {
			if (mUploadMonitorExecutor != null)
				return;
			mUploadMonitorExecutor = Executors.newSingleThreadScheduledExecutor();
			mUploadMonitorExecutor.scheduleAtFixedRate(mUploadMonitorRunnable, 0, 2, TimeUnit.SECONDS);
		}
	}

	/**
	 * Returns without stopping while any upload remains. When the monitor calls this from its own
	 * tick, shutdown lets that tick finish and stops later ones.
	 */
	private void stopUploadMonitor() {
		synchronized (lock) {
			if (mUploadMonitorExecutor == null || mUploadInfoMap.size() > 0)
				return;
			mUploadMonitorExecutor.shutdown();
			mUploadMonitorExecutor = null;
			if (mExecutorService != null) {
				mExecutorService.shutdown();
				mExecutorService = null;
			}
			stopSelf();
		}
	}

	/**
	 * Seeds from the current time truncated to int on the first call, then counts up, so a seed of
	 * 1000 yields 1000, 1001, 1002.
	 */
	public static int getNewUniqueId() {
		if (sUniqueId == 0) {
			sUniqueId = (int) System.currentTimeMillis();
		}
		return sUniqueId++;
	}

	/**
	 * Each tick reports per-upload progress and the combined status. A tick that finds the map
	 * empty stops everything, so an upload finishing on one tick leads to shutdown on the
	 * following tick.
	 */
	private final Runnable mUploadMonitorRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				int idx;

				ArrayList<Media> mediaList = new ArrayList<Media>();
				boolean isUploading = false;
				int stepCount = 0;
				int progressStep = 0;
				long totalSize = 0;
				long totalUploaded = 0;
				int count = 0;
				UploadInfo uploadInfo;
				synchronized (lock) {
					// Walks from the last index down so that deleting the current key, and the
					// compaction SparseArray does on the next valueAt, only shifts entries already
					// visited.
					count = mUploadInfoMap.size();
					for (idx = count - 1; idx >= 0; idx--) {
						uploadInfo = mUploadInfoMap.valueAt(idx);
						if (uploadInfo == null)
							continue;
						int uploadId = mUploadInfoMap.keyAt(idx);
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = mNotificationMap.get(uploadId);
						// FAIL and SUCCESS post a result notification under the same id, replacing
						// the ongoing one, then drop the entry; any other status leaves the entry
						// and its notification as they are.
						switch (uploadInfo.getStatus()) {
							case FAIL:
								createFailNotification(uploadId, uploadInfo);
								mNotificationMap.delete(uploadId);
								mUploadInfoMap.delete(uploadId);
								break;
							case SUCCESS:
								// create success
								createSuccessNotification(uploadId, uploadInfo);
								mNotificationMap.delete(uploadId);
								mUploadInfoMap.delete(uploadId);
								break;
							case UPLOADING:
								// The bar shows the bytes uploaded as a percentage of the total size.
								int percent = uploadInfo.getTotalSize() > 0 ? (int) (uploadInfo.getTotalUploaded() * 100 / uploadInfo.getTotalSize()) : 0;
								// With 30,000,000 of 120,000,000 bytes, 3,000,000,000 /
								// 120,000,000 gives 25; multiplying by 100 in long before dividing
								// keeps small fractions from truncating to 0.
								notification.contentView.setProgressBar(R.id.pgbProgress, 100, percent, false);

								// The step label only appears for multi-step uploads, reading for
								// example "2/3" on the second of three steps.
								if (uploadInfo.getStepCount() == 1) {
									notification.contentView.setViewVisibility(R.id.txtProgressStep, View.GONE);
								} else {
									notification.contentView.setViewVisibility(R.id.txtProgressStep, View.VISIBLE);
									notification.contentView.setTextViewText(R.id.txtProgressStep, uploadInfo.getProgressStep() + "/" + uploadInfo.getStepCount());
								}
								// Re-posting under the same id updates the existing notification,
								// and setOnlyAlertOnce keeps these updates silent.
								notificationManager.notify(uploadId, notification);
								isUploading = true;
								// Sums across every uploading entry, so uploads of 1 and 3 steps
								// give a combined stepCount of 4.
								stepCount += uploadInfo.getStepCount();
								progressStep += uploadInfo.getProgressStep();
								totalSize += uploadInfo.getTotalSize();
								totalUploaded += uploadInfo.getTotalUploaded();
								mediaList.addAll(uploadInfo.getMediaList());
								break;
						}
					}
				}
				if (count == 0) {
					stopUploadMonitor();
					BackgroundUploadHelper.get().setCurrentUploadStatus(null);
					return;
				}

				// Stays null when no entry was uploading on this tick, which clears the helper's
				// current status.
				UploadStatus uploadStatus = null;
				if (isUploading) {
					uploadStatus = new UploadStatus();
					uploadStatus.setStepCount(stepCount);
					uploadStatus.setProgressStep(progressStep);
					uploadStatus.setTotalSize(totalSize);
					uploadStatus.setTotalUploaded(totalUploaded);
					uploadStatus.setStatus(UploadInfo.Status.UPLOADING);
					uploadStatus.setMediaList(mediaList);
				}
				BackgroundUploadHelper.get().setCurrentUploadStatus(uploadStatus);
			} catch (Throwable e) {
				Log.e(e, "Error in upload monitor thread");
				CrashlyticsHelper.get().logException(new Exception("background upload helper has crashed", e));
			}
		}
	};

	/**
	 * Only started through intents; binding is not supported.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	private void createUploadingNotification(int uploadId, UploadInfo uploadInfo) {
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "familywalluploads");
		mBuilder.setSmallIcon(R.drawable.ic_stat_generic);
		PostMediaService.Operation operation = (Operation) uploadInfo.getParameters().getSerializable(EXTRA_OPERATION);
		int titleID = getTitleUploading(operation, uploadInfo.getType());
		mBuilder.setTicker(getString(titleID));
		mBuilder.setOngoing(true);
		mBuilder.setOnlyAlertOnce(true);
		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_upload);
		PendingIntent contentIntent = null;
		{ // button abort
			Intent intent = new Intent(this, PostMediaActionDialogActivity.class);
			intent.putExtra(PostMediaActionDialogActivity.EXTRA_MODE, 0);
			intent.putExtra(EXTRA_UPLOAD_ID, uploadId);
			// A time-based data URI makes this intent unequal to the ones in other uploads'
			// notifications, so request code 0 with FLAG_CANCEL_CURRENT does not cancel their
			// abort buttons.
			intent.setData(Uri.parse("data:" + System.currentTimeMillis()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			remoteView.setOnClickPendingIntent(R.id.btnAbort, contentIntent);
		}
		remoteView.setTextViewText(R.id.txtTitle, getString(titleID));
		mBuilder.setContent(remoteView);

		// create notification
		Notification notification = mBuilder.build();
		// FLAG_NO_CLEAR keeps clear-all from dismissing a running upload, and contentView is set
		// to the same RemoteViews the monitor later edits.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.contentView = remoteView;

		mNotificationMap.put(uploadId, notification);
		// show notification
		NotificationHelper notificationHelper = new NotificationHelper(getApplication());
		notificationHelper.getNotificationManager().notify(uploadId, notification);
	}

	/**
	 * Posted under the upload's id so it replaces the ongoing notification; using uploadId as the
	 * request code gives each upload its own MainActivity pending intent, and the notification
	 * dismisses itself when tapped.
	 */
	private void createSuccessNotification(int uploadId, UploadInfo uploadInfo) {
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "familywalluploads");
		mBuilder.setSmallIcon(R.drawable.ic_stat_generic);
		PostMediaService.Operation operation = (Operation) uploadInfo.getParameters().getSerializable(EXTRA_OPERATION);
		int titleID = getTitleSuccess(operation, uploadInfo.getType());
		mBuilder.setTicker(getString(titleID));
		mBuilder.setContentTitle(getString(titleID));

		mBuilder.setContentText(getTextSuccess(uploadInfo));

		PendingIntent contentIntent = PendingIntent.getActivity(this, uploadId, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		mBuilder.setColor(ResourcesCompat.getColor(getResources(), R.color.common_notification_background_color, null));

		// create notification
		Notification notification = mBuilder.build();

		// show notification
		NotificationHelper notificationHelper = new NotificationHelper(getApplication());
		notificationHelper.getNotificationManager().notify(uploadId, notification);
	}

	@SuppressWarnings("deprecation")
	private void createFailNotification(int uploadId, UploadInfo uploadInfo) {
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "familywalluploads");
		mBuilder.setSmallIcon(R.drawable.ic_stat_generic);
		PostMediaService.Operation operation = (Operation) uploadInfo.getParameters().getSerializable(EXTRA_OPERATION);
		int titleID = getTitleFail(operation, uploadInfo);
		mBuilder.setTicker(getString(titleID));
		boolean quotaReached = false;
		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_upload);
		remoteView.setTextViewText(R.id.txtTitle, getString(titleID));
		remoteView.setViewVisibility(R.id.pgbProgress, View.GONE);
		remoteView.setViewVisibility(R.id.layoutProgress, View.GONE);
		if (uploadInfo.getFailReason() == UploadInfo.FailReason.QUOTA) {
			quotaReached = true;
			remoteView.setViewVisibility(R.id.btnRetry, View.GONE);
			remoteView.setViewVisibility(R.id.btnAbort, View.GONE);
			remoteView.setViewVisibility(R.id.txtSubTitle, View.VISIBLE);
			remoteView.setTextViewText(R.id.txtSubTitle, getString(R.string.post_notification_fail_subTitle_quota));
			// click to open the storage premium feature
			Intent intent = new Intent(this, PremiumFeatureActivity.class);
			intent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", Features.Feature.STORAGE);
			intent.setData(Uri.parse("data:" + System.currentTimeMillis())); // differentiate each intent in notification center
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			mBuilder.setContentIntent(contentIntent);
			mBuilder.setAutoCancel(true);
			mBuilder.setColor(ResourcesCompat.getColor(getResources(), R.color.common_notification_background_color, null));
		} else {
			{ // button retry
				remoteView.setViewVisibility(R.id.btnRetry, View.VISIBLE);
				Intent intent = new Intent(ACTION_RETRY);
				intent.setClass(getApplicationContext(), PostMediaService.class);
				intent.putExtra(EXTRA_UPLOAD_ID, uploadId);
				// The parameters already include the operation, which post reads from the separate
				// extra; the media list is copied into an ArrayList so it can go in as a
				// parcelable list extra.
				intent.putExtra(EXTRA_PARAMETERS, uploadInfo.getParameters());
				intent.putExtra(EXTRA_OPERATION, uploadInfo.getParameters().getSerializable(EXTRA_OPERATION));
				ArrayList<Media> mediaList = new ArrayList<Media>(uploadInfo.getMediaList());
				intent.putExtra(EXTRA_MEDIA_LIST, mediaList);
				// Retry and abort share uploadId as their request code but differ in action, so
				// each button keeps its own PendingIntent.
				PendingIntent contentIntent = PendingIntent.getService(this, uploadId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				remoteView.setOnClickPendingIntent(R.id.btnRetry, contentIntent);
			}
			{ // button abort
				Intent intent = new Intent(ACTION_ABORT);
				intent.setClass(getApplicationContext(), PostMediaService.class);
				intent.putExtra(EXTRA_UPLOAD_ID, uploadId);
				PendingIntent contentIntent = PendingIntent.getService(this, uploadId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				remoteView.setOnClickPendingIntent(R.id.btnAbort, contentIntent);
			}
		}
		mBuilder.setContent(remoteView);

		// create notification
		Notification notification = mBuilder.build();
		if (!quotaReached)
			notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.contentView = remoteView;

		// show notification
		NotificationHelper notificationHelper = new NotificationHelper(getApplication());
		notificationHelper.getNotificationManager().notify(uploadId, notification);
	}

	/**
	 * Maps the operation, and for media posts the upload type, to a string resource; any
	 * combination not listed falls out of both switches and throws AssertionError.
	 */
	private int getTitleUploading(PostMediaService.Operation operation, UploadInfo.UploadType type) {
		switch (operation) {
			case MESSAGE_SEND:
				return R.string.message_message_list_sending;
			case CHECKIN_CREATE:
				return R.string.checkin_create_posting;
			case EVENT_CREATE:
			case EVENT_UPDATE:
				return R.string.event_edit_toast_posting;
			case MEMBER_UPDATE:
				return R.string.ProfileEdition_toast_posting;
			case CONTACT_CREATE:
			case CONTACT_UPDATE:
				return R.string.AddContact_toast_posting;
			case MEDIA_PUBLISH_MULTIPLE:
				switch (type) {
					case MULTIPLE:
					case MULTIPLE_PHOTO:
						return R.string.postMultiple_notification_uploading_title;
					case SINGLE_PHOTO:
						return R.string.postImage_notification_uploading_title;
					case SINGLE_VIDEO:
						return R.string.postVideo_notification_uploading_title;
				}
		}
		throw new AssertionError("operation not handled: " + operation);
	}

	/**
	 * Same mapping for the success title, including the AssertionError for an unlisted media
	 * upload type.
	 */
	private int getTitleSuccess(PostMediaService.Operation operation, UploadInfo.UploadType type) {
		switch (operation) {
			case MESSAGE_SEND:
				return R.string.message_message_list_send_success;
			case CHECKIN_CREATE:
				return R.string.checkin_create_post_success;
			case EVENT_CREATE:
			case EVENT_UPDATE:
				return R.string.event_edit_toast_postingSuccess;
			case MEMBER_UPDATE:
				return R.string.MemberEdition_toast_postingSuccess;
			case CONTACT_CREATE:
			case CONTACT_UPDATE:
				return R.string.AddContact_toast_updateSuccess;
			case MEDIA_PUBLISH_MULTIPLE:
				switch (type) {
					case MULTIPLE:
					case MULTIPLE_PHOTO:
						return R.string.postMultiple_notification_success_title;
					case SINGLE_PHOTO:
						return R.string.postImage_notification_success_title;
					case SINGLE_VIDEO:
						return R.string.postVideo_notification_success_title;
				}
		}
		throw new AssertionError("operation or upload type not handled operation:" + operation);
	}

	/**
	 * Depends only on the upload type, whatever the operation; the multiple cases pass the media
	 * count, so three items format the string with 3.
	 */
	private String getTextSuccess(UploadInfo uploadInfo) {
		switch (uploadInfo.getType()) {
			case MULTIPLE:
				return getString(R.string.postMultiple_notification_success_text, uploadInfo.getMediaList().size());
			case MULTIPLE_PHOTO:
				return getString(R.string.postMultiplePhotos_notification_success_text, uploadInfo.getMediaList().size());
			case SINGLE_PHOTO:
				return getString(R.string.postImage_notification_success_text);
			case SINGLE_VIDEO:
				return getString(R.string.postVideo_notification_success_text);
		}
		throw new AssertionError("type not handled : " + uploadInfo.getType());
	}

	/**
	 * Checkin, event, contact and media failures have QUOTA-specific titles, while message and
	 * member failures use one title whatever the reason.
	 */
	private int getTitleFail(PostMediaService.Operation operation, UploadInfo uploadInfo) {
		UploadInfo.FailReason failReason = uploadInfo.getFailReason();
		switch (operation) {
			case MESSAGE_SEND:
				return R.string.message_message_list_send_fail;
			case CHECKIN_CREATE:
				return failReason == UploadInfo.FailReason.QUOTA ? R.string.checkin_create_post_fail_quota : R.string.checkin_create_post_fail;
			case EVENT_CREATE:
			case EVENT_UPDATE:
				if (failReason == UploadInfo.FailReason.QUOTA)
					return R.string.event_edit_toast_postingFailure_quota;
				return R.string.event_edit_toast_postingFailure;
			case MEMBER_UPDATE:
				return R.string.ProfileEdition_toast_postingFailure;
			case CONTACT_CREATE:
			case CONTACT_UPDATE:
				if (failReason == UploadInfo.FailReason.QUOTA)
					return R.string.AddContact_toast_postingFailure_quota;
				return R.string.AddContact_toast_postingFailure;
			case MEDIA_PUBLISH_MULTIPLE:
				UploadInfo.UploadType type = uploadInfo.getType();
				// The else below pairs with this QUOTA check rather than with the switch; outside
				// quota, SINGLE_VIDEO gets its own title and every other type uses the image one.
				if (failReason == UploadInfo.FailReason.QUOTA)
					switch (type) {
						case MULTIPLE:
						case MULTIPLE_PHOTO:
							return R.string.postMultiple_notification_fail_quota_title;
						case SINGLE_PHOTO:
							return R.string.postImage_notification_fail_quota_title;
						case SINGLE_VIDEO:
							return R.string.postVideo_notification_fail_quota_title;
					}
				else {
					if (type == UploadInfo.UploadType.SINGLE_VIDEO)
						return R.string.postVideo_notification_fail_title;
					return R.string.postImage_notification_fail_title;
				}
		}
		return 0;
	}
}
