/*
 * Wraps a Context to register the app's notification channels and to build NotificationCompat
 * builders for them. On Android O and newer the constructor registers every channel each time a
 * helper is made, and computeNotification assembles a builder from a title, text, open intent,
 * icon and optional picture. Sound and vibration are set on the builder only below O; on O and
 * newer they come from the channel.
 */
package com.draladex.applicationmanagement;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.Config;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.BitmapUtil;
import com.draladex.util.log.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NotificationHelper extends ContextWrapper {

	private static final String PREFIX = "draladex";

	/**
	 * Channel ids are passed as they are to the system, so renaming one registers a new channel
	 * and leaves the old one with its user settings.
	 */
	public static final String EMERGENCY_ALERTS_CHANNEL = PREFIX + "_emergency";
	public static final String CHAT_MESSAGES_CHANNEL = PREFIX + "_chat";
	public static final String COMMENTS_LIKES_CHANNEL = PREFIX + "_comments";
	public static final String REMINDERS_CHANNEL = PREFIX + "_reminders";
	public static final String RECOMMENDATIONS_CHANNEL = PREFIX + "_recommendation";
	public static final String INVITATIONS_CHANNEL = PREFIX + "_invitations";
	public static final String NEW_ACTIVITY_CHANNEL = PREFIX + "_new_activity";
	public static final String LOCATION_ACTIVITY_CHANNEL = PREFIX + "_location";
	public static final String MEDIA_UPLOAD_CHANNEL = PREFIX + "uploads";
	public static final String FILER_CHANNEL = PREFIX + "filer";
	public static final String BUDGET_CHANNEL = PREFIX + "budget";

	/**
	 * Fetched on first use by getNotificationManager and reused afterwards.
	 */
	private android.app.NotificationManager mManager;

	public NotificationHelper(Context base) {
		super(base);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Runs on every construction; registering an id that already exists keeps the
			// importance the user may have set.
			addNotificationChannels();
		}
	}

	@RequiresApi(Build.VERSION_CODES.O)
	private void addNotificationChannels() {
		List<NotificationChannel> list = new ArrayList<>();
		list.add(new NotificationChannel(CHAT_MESSAGES_CHANNEL,
				getString(R.string.channel_chat_messages_name), android.app.NotificationManager.IMPORTANCE_HIGH));
		list.add(new NotificationChannel(COMMENTS_LIKES_CHANNEL,
				getString(R.string.channel_comments_likes_name), android.app.NotificationManager.IMPORTANCE_HIGH));
		list.add(new NotificationChannel(EMERGENCY_ALERTS_CHANNEL,
				getString(R.string.channel_emergency_alerts_name), android.app.NotificationManager.IMPORTANCE_HIGH));
		list.add(new NotificationChannel(INVITATIONS_CHANNEL, getString(R.string.channel_invitations_name),
				android.app.NotificationManager.IMPORTANCE_HIGH));
		list.add(new NotificationChannel(LOCATION_ACTIVITY_CHANNEL, getString(R.string.channel_location_activity_name),
				android.app.NotificationManager.IMPORTANCE_HIGH));
		list.add(new NotificationChannel(NEW_ACTIVITY_CHANNEL, getString(R.string.channel_new_activity_name),
				android.app.NotificationManager.IMPORTANCE_HIGH));
		// Recommendations use default importance, the upload, file and budget channels low
		// importance, and the rest high importance.
		list.add(new NotificationChannel(RECOMMENDATIONS_CHANNEL, getString(R.string.channel_recommendations_name),
				android.app.NotificationManager.IMPORTANCE_DEFAULT));
		list.add(new NotificationChannel(REMINDERS_CHANNEL, getString(R.string.channel_reminders_name),
				android.app.NotificationManager.IMPORTANCE_HIGH));
		list.add(new NotificationChannel(MEDIA_UPLOAD_CHANNEL, getString(R.string.channel_media_upload_name),
				android.app.NotificationManager.IMPORTANCE_LOW));
		list.add(new NotificationChannel(FILER_CHANNEL, getString(R.string.launchpad_tile_files_title),
				android.app.NotificationManager.IMPORTANCE_LOW));
		list.add(new NotificationChannel(BUDGET_CHANNEL, getString(R.string.launchpad_tile_budget_title),
				android.app.NotificationManager.IMPORTANCE_LOW));

		getNotificationManager().createNotificationChannels(list);
	}

	public android.app.NotificationManager getNotificationManager() {
		if (mManager == null) {
			mManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return mManager;
	}


	NotificationCompat.Builder computeNotification(NotificationManager.NotificationKind kind, CharSequence contentTitle, CharSequence tickerText,
			Intent openIntent, URI picture, Bitmap iconBitmap, Bitmap heroBitmap, String category, String channelId) {
		PendingIntent contentIntent;
		if (openIntent != null) {
			// PendingIntent matching ignores extras and every call here uses request code 0, so a
			// per-notification timestamp URI keeps two intents for the same target distinct and
			// stops FLAG_UPDATE_CURRENT from replacing an earlier notification's extras.
			if (openIntent.getData() == null) {
				// unique data per notification intent
				openIntent.setData(Uri.parse("data:" + System.currentTimeMillis()));
			}
		}

		if (openIntent != null) {
			// An intent with no explicit component is wrapped directly, without a back stack.
			if (openIntent.getComponent() == null) {
				contentIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				// put the home activity below the target when the target declares a parent
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				try {
					// Resolving the target and its declared parent can throw for an unknown
					// activity; that is logged and the stack is built without the home activity.
					String parentName = NavUtils.getParentActivityName(this, openIntent.resolveActivity(getPackageManager()));
					if (parentName != null) {
						stackBuilder.addNextIntent(Config.getHomeActivityIntent(this));
					}
				} catch (PackageManager.NameNotFoundException e) {
					Log.e(e, "Could not call resolveActivity");
				}
				// Also adds the parent chain declared for the target, placed after the home
				// activity when one was added.
				stackBuilder.addNextIntentWithParentStack(openIntent);
				contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			}
		} else {
			contentIntent = null;
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);

		// The large icon is iconBitmap passed through BitmapUtil.getRoundedCorners with all four
		// corner flags set.
		builder.setLargeIcon(BitmapUtil.getRoundedCorners(iconBitmap, true, true, true, true, 180));
		builder.setSmallIcon(R.drawable.ic_stat_generic);
		builder.setTicker(tickerText);
		builder.setWhen(System.currentTimeMillis());

		if (contentTitle != null) {
			builder.setContentTitle(contentTitle.toString());
		}
		builder.setContentText(tickerText);
		builder.setContentIntent(contentIntent);
		builder.setNumber(1);
		builder.setAutoCancel(true);
		// EVENT, TASK and MESSAGE notifications alert on every update; every other kind does not
		// sound again when an already shown notification is updated.
		switch (kind) {
			case EVENT:
			case TASK:
			case MESSAGE:
				break;
			default:
				builder.setOnlyAlertOnce(true);
		}

		int color = ResourcesCompat.getColor(getResources(), R.color.common_notification_background_color, null);
		builder.setColor(color);
		// The light blinks in the notification color, 300 ms on and 2000 ms off.
		builder.setLights(color, 300, 2000);
		if (category != null) {
			builder.setCategory(category);
		}
		// Below O the stored ringtone preference, or the system default when unset, is applied
		// unless it equals the silent marker string.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			String notificationRingTone = AppPrefsHelper.get(this).getNotificationRingTone();
			if (notificationRingTone == null) {
				notificationRingTone = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
			}
			if (!"PREF_NOTIFICATION_RINGTONE_SILENT".equals(notificationRingTone)) {
				builder.setSound(Uri.parse(notificationRingTone));
				// Vibration pattern: start at once, vibrate 250 ms, pause 250 ms, vibrate 250 ms.
				builder.setVibrate(new long[] { 0, 250, 250, 250 });
			}
		}

		if (picture != null || heroBitmap != null) {
			Bitmap bitmapWithImage = null;
			if (picture != null) {
				try {
					// Glide's submit().get() blocks the calling thread until the picture is loaded
					// at the big-picture width.
					bitmapWithImage = GlideApp.with(getApplicationContext()).asBitmap()
							.override(getResources().getDimensionPixelSize(R.dimen.notificationBigPictureWidth))
							.load(picture.toString())
							.submit().get();
				} catch (InterruptedException e) {
					// After an interrupt the loaded picture stays null, so with no hero bitmap
					// neither style is applied.
					Log.e(e, "interrupted");
				} catch (ExecutionException e) {
					// A failed load aborts building the notification with an unchecked exception.
					throw new RuntimeException("api execution error", e);
				}
			}
			if (bitmapWithImage != null || heroBitmap != null) {
				NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
				// A supplied hero bitmap wins over the loaded picture.
				style.bigPicture(heroBitmap != null ? heroBitmap : bitmapWithImage);
				style.bigLargeIcon(iconBitmap);
				style.setBigContentTitle(contentTitle);
				style.setSummaryText(tickerText);
				builder.setStyle(style);
			}
		} else {
			// Without any picture source the full ticker text is shown in the expanded view.
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
			style.bigText(tickerText);
			builder.setStyle(style);
		}
		return builder;
	}

}
