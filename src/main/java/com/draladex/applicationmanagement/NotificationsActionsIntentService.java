/*
 * Handles the actions a user taps on app notifications. Each action runs on the IntentService
 * worker thread: onHandleIntent dispatches on the intent action to send an inline chat reply,
 * start a new chat thread, post a comment, star an item, or accept a pick-me-up or
 * location-sharing request. Reply text comes from the RemoteInput bundle and is sent through an
 * API stub taken from a fresh request; a cache request can then refresh the affected lists in the
 * same thread. Reply and comment paths post a confirmation notification, sleep so it stays
 * visible, then clear notifications of that kind.
 */
package com.draladex.applicationmanagement;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.location.request.PickMeUpRequestCallActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Service used to send a message from a notification action.
 */
public class NotificationsActionsIntentService extends IntentService {

    /**
     * The fully qualified class name as prefix keeps these extra keys from colliding with extras
     * that other components put on the same intent.
     */
    private static final String PREFIX = NotificationsActionsIntentService.class.getName() + '.';


    /**
     * Extra holding a serializable NotificationKind; onHandleIntent reads it and passes it to the
     * clear calls once an action has been handled.
     */
    public static final String NOTIFICATION_KIND = PREFIX + "NOTIFICATION_KIND";
    public static final String NOTIFICATION_TAG = PREFIX + "NOTIFICATION_TAG";
    public static final String MESSAGE_BEAN = PREFIX + "MESSAGE_BEAN";

    /**
     * IntentService uses this name for its worker thread.
     */
    public NotificationsActionsIntentService() {
        super(NotificationsActionsIntentService.class.getName());
    }

    /**
     * Returns at once: the work runs on a new thread, so this can be called from any thread,
     * including the main one. The accept call, the device flag update and the network refresh of
     * the location list all go through the same request, and doItInThisThread runs them together.
     * Any exception is only logged, and the broadcast is then skipped.
     */
    public static void acceptPickMeUpRequest(Long senderProfileId, final Context context) {
        final Long requestProfileId = senderProfileId;

        Thread activate = new Thread() {
            @Override
            public void run() {
                super.run();
                IApiClientRequest req = ApiClientRequestFactory.newRequest();
                CacheRequest cache = DataAccessFactory.newCacheRequest(req);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                try {
                    req.getStub(ILocationApiFutured.class).acceptPickMeUp(requestProfileId);
                    LocationDeviceFlags locationDeviceFlag = new LocationDeviceFlags();
                    // The flag update is keyed by this device's unique id.
                    locationDeviceFlag.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(context));
                    dataAccess.locationDeviceFlagUpdate(cache, locationDeviceFlag);
                    dataAccess.getLocationList(cache, CacheControl.NETWORK);
                    cache.doItInThisThread();
                    // Handler() with no Looper binds to the current thread's looper, so it is
                    // built inside the UI-thread runnable; the broadcast then fires 2 * 1000 ms,
                    // that is two seconds, after the refresh completed.
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent();
                                    BaseActivity.sendNotifyBroadCast(context, i, BaseActivityBroadcastTypeEnum.PICKME_UP_ACCEPT);
                                }
                            }, 2 * 1000);
                        }
                    });
                } catch (Exception e) {
                    Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
                }
            }
        };
        activate.start();
    }

    /**
     * Unlike acceptPickMeUpRequest, this blocks the calling thread until doItInThisThread returns;
     * onHandleIntent calls it from the service worker thread. A timeMs of zero or less, such as
     * the -1 from the plain accept, sends a null duration map. A positive value, such as 3600 from
     * the temporary accept, is mapped to the requester's id.
     */
    public static void acceptLocationSharingRequest(Long requestProfileId, long timeMs, Context context) {
        IApiClientRequest req = ApiClientRequestFactory.newRequest();
        CacheRequest cache = DataAccessFactory.newCacheRequest(req);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        Map<Long, Boolean> accept = new HashMap<>();
        accept.put(requestProfileId, true);
        try {
            Map<Long, Long> timeMsMap = null;
            if (timeMs > 0) {
                timeMsMap = new HashMap<>();
                timeMsMap.put(requestProfileId, timeMs);
            }
            req.getStub(ILocationApiFutured.class).respondToGeolocRequest(accept, timeMsMap, null, null);
            LocationDeviceFlags locationDeviceFlag = new LocationDeviceFlags();
            locationDeviceFlag.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(context));
            dataAccess.locationDeviceFlagUpdate(cache, locationDeviceFlag);
            dataAccess.getLocationList(cache, CacheControl.NETWORK);
            cache.doItInThisThread();
        } catch (Exception e) {
            Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
        }
    }


    /**
     * Used when a check-in notification has no thread id: send gets a null thread and a
     * one-element recipient array, which starts a new conversation with the sender. It then forces
     * a refresh of threads and messages and invalidates the logged-in account's activity bean, all
     * run in this thread.
     */
    private void createNewThread(String repliedMessage, Long senderId) {
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_MESSAGE, Event.Label.FROM_NOTIFICATION));
        Long[] dest = new Long[1];
        dest[0] = senderId;

        IApiClientRequest req = ApiClientRequestFactory.newRequest();
        CacheRequest cache = DataAccessFactory.newCacheRequest(req);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        try {
            req.getStub(IIMApiFutured.class).send(null, dest, repliedMessage, null, IMMessageTypeEnum.Text, null, null);
            dataAccess.getIMThreadsAndMessages(cache, CacheControl.CACHE_AND_NETWORK_FORCE);
            dataAccess.getAccountActivityBean(cache, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());
            cache.doItInThisThread();
        } catch (Exception e) {
            Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
        }
    }

    /**
     * Shared by the reply and check-in paths: it reads the RemoteInput text, sends it into the
     * thread identified by id, then shows the confirmation and clears. id must be non-null, since
     * toString is called on it.
     */
    private void processSendMessage(Intent intent, MetaId id, Context context, int _notificationId, NotificationManager.NotificationKind notificationKind) {
        String repliedMessage = getReplyMessage(intent);
        sendRepliedMessage(repliedMessage, id);
        updateAndClearNotification(context, repliedMessage, _notificationId, notificationKind, id.toString());
    }

    /**
     * Reposts the notification as a MessagingStyle one that shows the user's own reply. It uses
     * the same notification id and the stored tag that equals threadId ignoring case, so notify
     * replaces an entry posted under that tag and id. With no match the tag stays null; if several
     * match, the last one iterated wins. After seven seconds, notifications of this kind are
     * cleared and their counter reset.
     */
    private void updateAndClearNotification(Context context, String repliedMessage, int _notificationId, NotificationManager.NotificationKind notificationKind, String threadId) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        Person me = new Person.Builder()
                .setName(context.getString(R.string.common_you))
                .build();

        // On Android 8 and later the channel id must match a registered channel for the
        // notification to appear.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "draladex_chat")
                        .setStyle(new NotificationCompat.MessagingStyle(me)
                                .addMessage(repliedMessage, 200, me))
                        .setSmallIcon(R.drawable.ic_stat_generic)
                        .setAutoCancel(true);

        int color = ResourcesCompat.getColor(context.getResources(), R.color.common_notification_background_color, null);
        builder.setColor(color);
        // The light blinks 300 ms on and 2000 ms off in the notification color; on Android 8 and
        // later the channel settings control lights instead.
        builder.setLights(color, 300, 2000);
        String tag = null;
        // With a null threadId, String.valueOf gives the text "null", so in practice the check-in
        // path without a thread posts with a null tag.
        Set<String> tags = NotificationManager.getNotificationTag(context, notificationKind);
        if(!tags.isEmpty()){
            Iterator<String> it = tags.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if(next.equalsIgnoreCase(String.valueOf(threadId))){
                    tag = next;
                }
            }
        }

        // Android 13 (TIRAMISU) added a runtime notification permission. Below it, posting needs
        // no check; from it on, a denied permission skips the update, but the sleep and the clear
        // below still run.
        if((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                PermissionManager.checkPermission(context, FWPermission.NOTIFICATIONS))) {
            notificationManager.notify(tag, _notificationId, builder.build());

        }
        // Update the notification to indicate that action was received.
        // Be careful, calling multiple time an intentService can modify comportment

        // Leave the updated notification visible for a while before clearing it
        try {
            // Blocks the worker thread for seven seconds so the confirmation can be read; later
            // intents wait in the queue meanwhile. An interrupt only ends the wait early.
            Thread.sleep(7 * 1000);
        } catch (InterruptedException ignore) {
        }
        // The clear goes by kind, not by the tag or id posted above.
        NotificationManager.clearNotificationAndResetCounter(context, notificationKind);
    }


    /**
     * Returns null when the intent carries no RemoteInput results or no text under KEY_TEXT_REPLY.
     */
    private String getReplyMessage(Intent intent) {
        Bundle wear_remoteInput = RemoteInput.getResultsFromIntent(intent);

        String repliedMessage = null;
        // Obtain the text of the message
        if (wear_remoteInput != null) {
            repliedMessage = wear_remoteInput.getString(NotificationManager.KEY_TEXT_REPLY);
        }

        return repliedMessage;
    }

    /**
     * Posts a comment within the family scope parsed from familyScope. When that scope is the
     * currently selected family, the same request also refreshes the wall list from the network.
     * Otherwise only the comment request is sent. Failures are logged at error level, while the
     * other handlers log at debug level.
     */
    private void postComment(String repliedMessage, MetaId id, String familyScope) {
        IApiClientRequest req = ApiClientRequestFactory.newRequest();
        try {
            req.setScope(MetaId.parse(familyScope, true));
            req.getStub(IMetaApiFutured.class).comment(id, repliedMessage, null, null);
            if (familyScope.equals(MultiFamilyManager.get().getFamilyScope())) {
                CacheRequest cache = DataAccessFactory.newCacheRequest(req);
                DataAccessFactory.getDataAccess().getWallMessageList(cache, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
                cache.doItInThisThread();
            } else {
                req.doRequest();
            }
        } catch (Exception e) {
            Log.e(e, "BroadcastMessageReceiver." + e.getMessage());
        }
    }

    /**
     * Does nothing when the reply is null, as when RemoteInput returned no text; the analytics
     * event is tracked only when a message is actually sent. The message goes into the thread
     * identified by id, with no recipient list.
     */
    private void sendRepliedMessage(String repliedMessage, MetaId id) {
        if (repliedMessage != null) {
            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_MESSAGE, Event.Label.FROM_NOTIFICATION));
            IApiClientRequest req = ApiClientRequestFactory.newRequest();
            try {
                req.getStub(IIMApiFutured.class).send(id, null, repliedMessage, null, IMMessageTypeEnum.Text, null, null);
                req.doRequest();
            } catch (Exception e) {
                Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
            }
        }
    }


    /**
     * IntentService calls this on its worker thread, one intent at a time, so the sleeps and
     * synchronous requests below delay later intents. Intents with any other action, or a null
     * intent, do nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Context context = getApplicationContext();
            NotificationManager.NotificationKind notificationKind = (NotificationManager.NotificationKind) intent.getSerializableExtra(NOTIFICATION_KIND);

            if (NotificationManager.REPLY_ACTION.equals(intent.getAction())) {
                // Defaults to 0 when the intent has no notification id extra.
                int _notificationId = intent.getIntExtra(NotificationManager.KEY_NOTIFICATION_ID, 0);
                processSendMessage(intent, IntentUtil.getMetaId(intent), context, _notificationId, notificationKind);
            } else if (PickMeUpRequestCallActivity.ACTION_ACCEPT.equals(intent.getAction())) {
                // The accept runs on its own thread, so the notification is cleared before the
                // request finishes.
                acceptPickMeUpRequest(IntentUtil.getIdAsLong(intent), this);
                NotificationManager.clearNotificationAndResetCounter(context, NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
            } else if (LocationRequestCallActivity.ACTION_ACCEPT.equals(intent.getAction())) {
                Long requestProfileId = IntentUtil.getIdAsLong(intent);
                Boolean hasLocationPermission = PermissionManager.checkPermission(this, FWPermission.LOCATION);
                boolean hasLocationPermissionAskOnReceiveAlsoBackground;
                // On Android 10 (Q) and later, background location is a separate permission, and
                // both are required here. For example, foreground granted but background denied
                // goes to the activity branch. Below Q, the foreground check alone decides.
                if (hasLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    hasLocationPermissionAskOnReceiveAlsoBackground = permissionState == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasLocationPermissionAskOnReceiveAlsoBackground = hasLocationPermission;
                }
                if (hasLocationPermissionAskOnReceiveAlsoBackground) {
                    // -1 makes acceptLocationSharingRequest send no duration map.
                    acceptLocationSharingRequest(requestProfileId, -1, context);
                    NotificationManager.clearNotificationAndResetCounter(context, NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
                } else {
                    // Missing permission: open LocationMapActivity with the accept action
                    Intent newIntent = new Intent(this, LocationMapActivity.class);
                    // Id, profile and family scope are copied from the notification intent so the
                    // activity can handle the same request.
                    IntentUtil.setId(newIntent, IntentUtil.getId(intent));
                    IntentUtil.setProfile(newIntent, IntentUtil.getProfile(intent));
                    IntentUtil.setFamilyScope(newIntent, IntentUtil.getFamilyScope(intent));
                    newIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT);
                    newIntent.putExtra("FORCE_SHOW_WINDOW", true);
                    // From Android 9 (P), starting an activity from a non-activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws; the flag is added only on those versions.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(newIntent);
                }
            } else if (LocationRequestCallActivity.ACTION_ACCEPT_TEMPORARY.equals(intent.getAction())) {
                // Same permission logic as ACTION_ACCEPT; only the duration passed and the action
                // forwarded differ.
                Long requestProfileId = IntentUtil.getIdAsLong(intent);
                Boolean hasLocationPermission = PermissionManager.checkPermission(this, FWPermission.LOCATION);
                boolean hasLocationPermissionAskOnReceiveAlsoBackground;
                if (hasLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    hasLocationPermissionAskOnReceiveAlsoBackground = permissionState == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasLocationPermissionAskOnReceiveAlsoBackground = hasLocationPermission;
                }
                if (hasLocationPermissionAskOnReceiveAlsoBackground) {
                    // A positive timeMs, so a duration map holding 3600 for the requester is sent.
                    acceptLocationSharingRequest(requestProfileId, 3600L, context);
                    NotificationManager.clearNotificationAndResetCounter(context, NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
                } else {
                    // Missing permission: open LocationMapActivity with the temporary accept action
                    Intent newIntent = new Intent(this, LocationMapActivity.class);
                    IntentUtil.setId(newIntent, IntentUtil.getId(intent));
                    IntentUtil.setProfile(newIntent, IntentUtil.getProfile(intent));
                    IntentUtil.setFamilyScope(newIntent, IntentUtil.getFamilyScope(intent));
                    newIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT_TEMPORARY);
                    newIntent.putExtra("FORCE_SHOW_WINDOW", true);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(newIntent);
                }
            } else if (NotificationManager.COMMENT_ACTION.equals(intent.getAction())) {
                int _notificationId = intent.getIntExtra(NotificationManager.KEY_NOTIFICATION_ID, 0);
                String repliedMessage = getReplyMessage(intent);
                MetaId id = IntentUtil.getMetaId(intent);
                String familyScope = IntentUtil.getFamilyScope(intent);
                // postComment only logs its errors, so the confirmation below is posted even if
                // the comment failed.
                this.postComment(repliedMessage, id, familyScope);

                // Show a "comment sent" notification
                final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(context, "draladex_comments")
                                .setSmallIcon(R.drawable.ic_stat_generic)
                                .setContentText(getString(R.string.notification_comment_sent_label))
                                .setAutoCancel(true);

                int color = ResourcesCompat.getColor(context.getResources(), R.color.common_notification_background_color, null);
                builder.setColor(color);
                builder.setLights(color, 300, 2000);
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        PermissionManager.checkPermission(context, FWPermission.NOTIFICATIONS)) {
                    // Tagged with the item id when one is present, so it can replace an entry
                    // posted under that tag and id; otherwise it is posted untagged.
                    if(id != null){
                        notificationManager.notify(id.toString(), _notificationId, builder.build());
                    }else{
                        notificationManager.notify( _notificationId, builder.build());
                    }

                }

                // Leave the updated notification visible for a while before clearing it
                try {
                    // Five seconds here, against seven for chat replies.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException ignore) {
                }
                NotificationManager.clearNotificationAndResetCounter(context, notificationKind);

            } else if (NotificationManager.LIKE_ACTION.equals(intent.getAction())) {
                // The star is sent, then the notification is cleared right away, with no
                // confirmation.
                this.sendLike(IntentUtil.getMetaId(intent), IntentUtil.getFamilyScope(intent));

                NotificationManager.clearNotificationAndResetCounter(context, notificationKind);
            } else if (NotificationManager.CHECKIN_MESSAGE_ACTION.equals(intent.getAction())) {
                // With a thread id, the reply goes into that thread like a normal reply. Without
                // one, a new thread is started with the profile from EXTRA_SELECT_PROFILE_ID,
                // which defaults to 0 when absent.
                int _notificationId = intent.getIntExtra(NotificationManager.KEY_NOTIFICATION_ID, 0);
                MetaId id = IntentUtil.getMetaId(intent);
                if (id != null) {
                    processSendMessage(intent, id, context, _notificationId, notificationKind);
                } else {
                    Long senderId = intent.getLongExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, 0);
                    String repliedMessage = getReplyMessage(intent);
                    createNewThread(repliedMessage, senderId);
                    updateAndClearNotification(context, repliedMessage, _notificationId, notificationKind, null);
                }
            }
        }
    }

    /**
     * Sets a one-element mood set holding STAR on the item within the given family scope. For the
     * current family, it also refreshes the wall list from the network and invalidates the front
     * image list in the same request; here the last argument is -1L, while postComment passes
     * null. For other families, only the mood request is sent.
     */
    private void sendLike(MetaId id, String familyScope) {
        IApiClientRequest req = ApiClientRequestFactory.newRequest();
        try {
            HashSet<MoodEnum> mood = new HashSet<MoodEnum>(1);
            mood.add(MoodEnum.STAR);
            req.setScope(MetaId.parse(familyScope, true));
            req.getStub(IMetaApiFutured.class).setMood(id, mood, null, null);
            if (familyScope.equals(MultiFamilyManager.get().getFamilyScope())) {
                CacheRequest cache = DataAccessFactory.newCacheRequest(req);
                DataAccess da = DataAccessFactory.getDataAccess();
                da.getWallMessageList(cache, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);
                da.getMediaFilterFrontImageList(cache,CacheControl.INVALIDATE);
                cache.doItInThisThread();
            } else {
                req.doRequest();
            }
        } catch (Exception e) {
            Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
        }
    }

}
