/*
 * Turns server push messages and locally scheduled reminder occurrences into Android
 * notifications, and clears them again. showNotification switches on the push type and hands off
 * to a compute method. Most compute methods block on a CacheRequest that loads the needed objects
 * from the network, read the results, build an Intent to the matching screen and ask
 * NotificationHelper for a builder, then add comment, like, reply or accept actions. A posted
 * notification's id is the ordinal of the NotificationKind mapped from its push type, and its tag
 * is usually the target object's id. Tags for several kinds are kept in shared preferences so the
 * static clear methods can cancel every notification of a kind. The display methods for reminder
 * occurrences post directly, and some pushes only refresh location, geofencing or reminders
 * without posting anything.
 */
package com.draladex.applicationmanagement;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draladex.ApplicationLifecycleManager;
import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.CampaignEvent;
import com.draladex.analytics.Event;
import com.draladex.app.bdaytracker.BirthdayTrackerActivity;
import com.draladex.app.bdaytracker.SpecialDaysViewModel;
import com.draladex.app.budget.BudgetActivity;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.detail.CommentableDetailActivity;
import com.draladex.app.contact.draladex.list.ContactListActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity;
import com.draladex.app.filer.FilerActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.PositionRefreshPayload;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingRequestForegroundService;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.location.request.PickMeUpRequestCallActivity;
import com.draladex.app.main.MainActivity;
import com.draladex.app.mealplanner.MealPlannerActivity;
import com.draladex.app.mealplanner.mealbox.MealBoxActivity;
import com.draladex.app.media.set.detail.preview.MediaSetDetailPreviewActivity;
import com.draladex.app.member.NewMemberDetailsActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.message.thread.list.ThreadListActivity;
import com.draladex.app.photo.album.list.AlbumListActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.app.settings.SettingsActivity;
import com.draladex.app.shout.detail.ShoutDetailActivity;
import com.draladex.app.task.category.TaskListDetailActivity;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.task.list.TaskListActivity;
import com.draladex.app.timetables.TimeTableActivity;
import com.draladex.app.timetables.TimetableEventDetailActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.RecurrencyOccurrence;
import com.draladex.backend.event.RecurrencyOccurrenceAndMetaId;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.databinding.DatabindingAdapter;
import com.draladex.dataextensions.ITasklistKt;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.StringUtil;
import com.draladex.util.TextUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.draladex.widget.UrlPreviewer;
import com.google.common.base.Strings;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.HasReminderDelegate;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.push.PromoPushExtraPayload;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.ByteBufferJsonCodecFormat;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IJsonCodecFormat;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;

/**
 * Holds a Context and a NotificationHelper. Instance methods build and post notifications, and
 * many of them block on network loads or image downloads, so they belong on a worker thread. The
 * static methods only map push types to ids, keep the stored tag sets and cancel notifications, so
 * they can be called without an instance.
 */
public class NotificationManager {

    public static final String FROM_INGRACE_NOTIFICATION = "FROM_ONHOLD_NOTIFICATION";
    /**
     * Boolean extra put on the dashboard intent by both the on-hold and the in-grace premium
     * notifications; the receiving screen reads it under this exact string.
     */
    public static final String FROM_ONHOLD_NOTIFICATION = "FROM_ONHOLD_NOTIFICATION";
    /**
     * Boolean extra set on the home intent by both quota notifications so the opened screen can
     * tell it came from a quota warning.
     */
    public static final String FROM_QUOTA_NOTIFICATION = "FROM_QUOTA_NOTIFICATION";

    public static final String TELEFONICA_GMLC_ERROR_CODE_1 = "gmlc.1";
    public static final String TELEFONICA_GMLC_ERROR_CODE_2 = "gmlc.2";
    public static final String TELEFONICA_GMLC_ERROR_CODE_4 = "gmlc.4";
    public static final String TELEFONICA_GMLC_ERROR_CODE_5 = "gmlc.5";
    public static final String TELEFONICA_GMLC_ERROR_CODE_301 = "gmlc.301";


    /**
     * The kinds a notification can belong to. The ordinal of each constant is used directly as the
     * Android notification id (see getNotificationId), so inserting, removing or reordering
     * constants changes the ids. Notifications already on screen would then no longer match the
     * ids used to cancel them.
     */
    public enum NotificationKind {
        /**
         * ALL has ordinal 0. It doubles as the "every kind" selector for
         * clearNotificationAndResetCounter and as notification id 0 for the ongoing
         * location-request notification.
         */
        ALL,
        MESSAGE,
        CHECKIN,
        EVENT,
        PICTURE,
        REMINDER,
        PREMIUM,
        TASK,
        FAMILY_INVITATION,
        SHOUT,
        MEMBER_JOIN,
        QUOTA,
        SOMETHING_ELSE,
        LOCATION_SHARING_REQUEST,
        GEOFENCING_IN_OUT,
        PANIC,
        PANIC_ONGOING,
        CATEGORY_ADDED,
        TASKLIST_ADD,
        TASKLIST_COMMENTED,
        PROMO,
        FILER,
        BUDGET;
    }

    /**
     * Namespacing prefix built from the class name, so for example KEY_TEXT_REPLY becomes the
     * fully qualified class name followed by ".KEY_TEXT_REPLY" and cannot clash with extras or
     * actions defined elsewhere.
     */
    private static final String PREFIX = NotificationManager.class.getName() + ".";

    /**
     * Result key of every RemoteInput built in this class; whatever reads the typed reply or
     * comment text from the fired intent has to look it up under this key.
     */
    public static final String KEY_TEXT_REPLY = PREFIX + "KEY_TEXT_REPLY";
    /**
     * Reply, comment, like and check-in message actions are set as Intent actions. Because the
     * action takes part in PendingIntent identity, pending intents with different actions never
     * replace one another even when they share a request code.
     */
    public static final String REPLY_ACTION = PREFIX + "REPLY_ACTION";
    public static final String COMMENT_ACTION = PREFIX + "COMMENT_ACTION";
    public static final String LIKE_ACTION = PREFIX + "LIKE_ACTION";
    public static final String CHECKIN_MESSAGE_ACTION = PREFIX + "CHECKIN_MESSAGE_ACTION";
    /**
     * Extra carrying the numeric notification id, so the component that handles a button press
     * knows which notification id it came from.
     */
    public static final String KEY_NOTIFICATION_ID = PREFIX + "KEY_NOTIFICATION_ID";
    /**
     * Boolean extra marking a screen launch that came from tapping a notification.
     */
    public static final String EXTRA_FROM_NOTIFICATION = PREFIX + "NOTIFICATION";
    /**
     * Extra with the promo campaign tracking name; computePromoNotification always sets it, using
     * an empty string when no campaign name was sent.
     */
    public static final String EXTRA_FROM_NOTIFICATION_CAMPAIGN = PREFIX + "NOTIFICATION_CAMPAIGN";

    /**
     * Context used for string resources, intents, pending intents, layout inflation and starting
     * activities; it is also cast to BaseActivity when a promo targets a premium-gated section.
     */
    private final Context context;
    /**
     * Builds the base NotificationCompat builders and exposes the system notification manager; it
     * is created once in the constructor from the same context.
     */
    private final NotificationHelper notificationHelper;

    /**
     * Renders a detached view into an ARGB_8888 bitmap of its natural size. measure(0,0) passes
     * MeasureSpec.UNSPECIFIED with size 0 on both axes, so the view chooses its content size;
     * layout then places it at that size and draw paints it onto a canvas backed by the bitmap. If
     * the view measures to zero width or height, Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    @Deprecated
    private static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        view.measure(0,0);
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        android.graphics.Canvas canvas = new android.graphics.Canvas(returnedBitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Writes the legacy priority field on an already built Notification. It only affects devices
     * before Android O; from O on, the importance of the notification channel decides instead.
     */
    private static void setNotificationMaxPriority(@NonNull Notification notification) {
        notification.priority = Notification.PRIORITY_MAX;
    }

    /**
     * Cancels every notification of one kind that was recorded with a tag, then stores an empty
     * tag set. When no tags are stored, it falls back to cancelling the kind's id with no tag,
     * which only removes a notification that was posted without a tag.
     */
    private static void clearNotificationsWithTagAndReset(Context context, NotificationKind notificationKind) {
        Set<String> lastTags = getNotificationTag(context, notificationKind);
        Log.d("notificationKind=%s id %s lastTags %s", notificationKind, getNotificationId(notificationKind), lastTags);
        // The system manager matches on both tag and id, so each stored tag needs its own cancel
        // call with the kind's id.
        if (!lastTags.isEmpty()) {
            for (String lastTag : lastTags) {
                ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(lastTag, getNotificationId(notificationKind));
            }
            // Resetting to an empty set makes the next clear take the untagged branch, unless new
            // tags are recorded in between.
            setNotificationTag(context, notificationKind, new HashSet<String>()); // reset
        } else {
            ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId(notificationKind));
        }
    }

    /**
     * Cancels one tagged notification of a kind and drops that tag from the stored set. The cancel
     * call runs even when no tags were stored, so a notification posted under this tag is still
     * removed.
     */
    public static void clearNotification(Context context, NotificationKind notificationKind, String tag) {
        Set<String> lastTags = getNotificationTag(context, notificationKind);
        if (!lastTags.isEmpty()) {
            // Tags are compared ignoring case (see matchesTag), so "ABC" and "abc" both count as
            // the same stored entry.
            lastTags.removeIf(it -> matchesTag(it, tag));
            setNotificationTag(context, notificationKind, (HashSet<String>) lastTags);
        }
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tag, getNotificationId(notificationKind));
    }

    /**
     * Case-insensitive tag comparison used by clearNotification; for example "Event:12" matches
     * "event:12".
     */
    static boolean matchesTag(String it, String tag) {
        return it.equalsIgnoreCase(tag);
    }

    /**
     * Clears notifications of one kind, or of every kind when given ALL. EVENT, TASK, MESSAGE,
     * PICTURE, CHECKIN and SHOUT go through the stored-tag path; every other kind only has its
     * untagged id cancelled.
     */
    public static void clearNotificationAndResetCounter(Context context, NotificationKind notificationKind) {
        Log.d("clearNotifications notificationKind=%s", notificationKind);
        if (notificationKind == NotificationKind.ALL) {
            // ALL itself is skipped in the loop because its id 0 belongs to the ongoing
            // location-request notification, which has its own cancel method.
            for (NotificationKind aNotificationKind : NotificationKind.values()) {
                if (aNotificationKind == NotificationKind.ALL) {
                    continue;
                }
                // Only these six kinds are cleared tag by tag. Kinds whose tags are also recorded
                // by showNotification, such as FILER, BUDGET or TASKLIST_COMMENTED, still get only
                // the untagged cancel here.
                if (aNotificationKind == NotificationKind.EVENT ||
                        aNotificationKind == NotificationKind.TASK ||
                        aNotificationKind == NotificationKind.MESSAGE ||
                        aNotificationKind == NotificationKind.PICTURE ||
                        aNotificationKind == NotificationKind.CHECKIN ||
                        aNotificationKind == NotificationKind.SHOUT) {
                    clearNotificationsWithTagAndReset(context, aNotificationKind);
                } else {
                    ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId(aNotificationKind));
                }
            }
        } else {
            // Same split as in the ALL loop, applied to the single requested kind.
            if (notificationKind == NotificationKind.EVENT ||
                    notificationKind == NotificationKind.TASK ||
                    notificationKind == NotificationKind.MESSAGE ||
                    notificationKind == NotificationKind.PICTURE ||
                    notificationKind == NotificationKind.CHECKIN ||
                    notificationKind == NotificationKind.SHOUT) {
                clearNotificationsWithTagAndReset(context, notificationKind);
            } else {
                ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId(notificationKind));
            }
        }
    }

    /**
     * Groups push types into kinds, so related types share one notification id. For example
     * New_Event, Update_Event, Comment_Event, Event_Reminder and the three timetable types all map
     * to EVENT, which is id 3. Types that are not listed, such as GeolocPickMeUpResponse,
     * DailyBrief, PremiumGracePeriod or AlamPanicCleared, fall to SOMETHING_ELSE.
     */
    static NotificationKind getNotificationKind(PushTypeEnum pushMessageType) {
        switch (pushMessageType) {
            case GeoFencingIn:
            case GeoFencingOut:
                return NotificationKind.GEOFENCING_IN_OUT;
            case GeolocAutotrackRequest:
            case GeolocFencingRequest:
            case GeolocPickMeUpRequest:
                return NotificationKind.LOCATION_SHARING_REQUEST;
            case Event_Reminder:
                return NotificationKind.EVENT;
            case New_Message:
                return NotificationKind.MESSAGE;
            case New_Checkin:
            case Comment_Checkin:
                return NotificationKind.CHECKIN;
            case New_Event:
            case Update_Event:
            case Comment_Event:
                return NotificationKind.EVENT;
            case TimetableCreate:
            case TimetableUpdate:
            case TimetableReminder:
                return NotificationKind.EVENT;
            case PremiumLost:
            case PremiumOnHold:
            case PremiumRecovered:
                return NotificationKind.PREMIUM;
            case New_Picture:
            case New_Multiple_Picture:
            case Comment_Picture:
            case Multiple_Picture_Comment:
                return NotificationKind.PICTURE;
            case Task_Reminder:
            case New_Task:
            case Update_Task:
            case Comment_Task:
            case Complete_Task:
                return NotificationKind.TASK;
            case CategoryAdded:
                return NotificationKind.CATEGORY_ADDED;
            case FamilyInvitation:
                return NotificationKind.FAMILY_INVITATION;
            case New_Status:
            case Comment_Status:
                return NotificationKind.SHOUT;
            case Member_Joined:
                return NotificationKind.MEMBER_JOIN;
            case QuotaExceeded:
            case QuotaAlmostExceeded:
                return NotificationKind.QUOTA;
            case AlarmPanicButton:
                return NotificationKind.PANIC;
            case TaskListAdded:
                return NotificationKind.TASKLIST_ADD;
            case TaskListCommmented:
            case TaskListContentModified:
                return NotificationKind.TASKLIST_COMMENTED;
            case Promo:
                return NotificationKind.PROMO;
            case BudgetTransactionReminder:
                return NotificationKind.BUDGET;
            case BudgetAdded:
            case BudgetContentModified:
                return NotificationKind.BUDGET;
            case FilerFolderCreated:
            case FilerFileCreated:
                return NotificationKind.FILER;
            default:
                return NotificationKind.SOMETHING_ELSE;
        }
    }

    /**
     * The notification id is simply the enum ordinal: MESSAGE gives 1 and PANIC gives 15. The kind
     * → id mapping therefore changes whenever the enum's order changes.
     */
    public static int getNotificationId(NotificationKind notificationKind) {
        return notificationKind.ordinal();
    }

    /**
     * Stores the tag set under the key "notification.count.tags" followed by the kind name, for
     * example "notification.count.tagsTASK". apply() writes asynchronously, but the in-memory
     * preferences see the new set at once.
     */
    private static void setNotificationTag(Context context, NotificationKind notificationKind, HashSet<String> lastTags) {
        AppPrefsHelper.get(context).edit().putStringSet("notification.count.tags" + notificationKind, lastTags).apply();

    }

    /**
     * Copies the stored set into a fresh HashSet before adding. This keeps the set returned by
     * getStringSet unmodified and hands putStringSet a new instance to persist. Adding a tag that
     * is already there leaves the set unchanged.
     */
    private static void addNotificationTag(Context context, NotificationKind notificationKind, String tag) {
        HashSet<String> lastTags = new HashSet<>(getNotificationTag(context, notificationKind));
        lastTags.add(tag);

        setNotificationTag(context, notificationKind, lastTags);
    }

    /**
     * Returns the stored tag set for a kind, or a new empty set when none has been saved yet, so
     * callers never receive null.
     */
    @NonNull
    static Set<String> getNotificationTag(Context context, NotificationKind notificationKind) {
        return AppPrefsHelper.get(context).getStringSet("notification.count.tags" + notificationKind, new HashSet<>());
    }

    /**
     * Finds the comment whose id, as a string, equals the push's extraInfo. The first match in
     * iteration order wins; with no match it logs and returns null, and the compute methods then
     * post nothing.
     */
    @Nullable
    private static IComment findComment(Collection<? extends IComment> commentList, PushMessageBean pushMessageBean) {
        String commentId = pushMessageBean.getExtraInfo();
        for (IComment comment : commentList) {
            // The comment id is compared through toString(), so extraInfo must carry the exact
            // string form of the comment's id.
            if (commentId.equals(comment.getCommentId().toString())) {
                return comment;
            }
        }
        Log.d("Could not find comment " + commentId + " in comment list");
        return null;
    }

    /**
     * The helper is built from the same context, so both share one application environment for
     * channels and the system notification service.
     */
    public NotificationManager(Context context) {
        this.context = context;
        this.notificationHelper = new NotificationHelper(context);
    }

    /**
     * Builds a notification from the push's own text and posts it under a random tag, returning
     * that tag so the same notification can later be removed with cancelOfflineNotification. If
     * building fails, the error is logged and null is returned; nothing is posted.
     */
    public String showOfflineNotification(PushMessageBean pushMessageBean) throws Exception {
        // The kind, and so the id, comes from the shadow message type, while
        // buildOfflineNotification passes the regular message type to the helper.
        PushTypeEnum messageType = pushMessageBean.getShadowMessageType();
        Notification notification;
        // A random value such as "0.4182..." gives each call its own tag, so several offline
        // notifications of the same kind stack instead of replacing one another.
        String tag = String.valueOf(Math.random());
        NotificationKind notificationKind = getNotificationKind(messageType);
        try {
            notification = buildOfflineNotification(pushMessageBean);
        } catch (Exception e) {
            Log.e("error while building temporary notifications", e);
            return null;
        }
        int notificationId = getNotificationId(notificationKind);
        // Posting with the same tag and id as an existing notification would replace it; the
        // random tag makes that practically impossible here.
        notificationHelper.getNotificationManager().notify(tag, notificationId, notification);
        return tag;
    }

    /**
     * Same flow as showOfflineNotification, but with the meal planner reminder content; it returns
     * the random tag, or null when building throws.
     */
    public String showMealplannerReminderNotification(PushMessageBean pushMessageBean) {
        PushTypeEnum messageType = pushMessageBean.getShadowMessageType();
        Notification notification;
        String tag = String.valueOf(Math.random());
        NotificationKind notificationKind = getNotificationKind(messageType);
        try {
            notification = buildMealplannerReminderNotification(pushMessageBean);
        } catch (Exception e) {
            Log.e("error while building temporary notifications", e);
            return null;
        }
        int notificationId = getNotificationId(notificationKind);
        notificationHelper.getNotificationManager().notify(tag, notificationId, notification);
        return tag;
    }

    /**
     * Same flow as showOfflineNotification for the daily budget reminder; the returned tag and the
     * shadow message type together identify the notification for cancelling.
     */
    public String showBudgetDailyReminderNotification(PushMessageBean pushMessageBean) {
        PushTypeEnum messageType = pushMessageBean.getShadowMessageType();
        Notification notification;
        String tag = String.valueOf(Math.random());
        NotificationKind notificationKind = getNotificationKind(messageType);
        try {
            notification = buildBudgetDailyReminderNotification(pushMessageBean);
        } catch (Exception e) {
            Log.e("error while building temporary notifications", e);
            return null;
        }
        int notificationId = getNotificationId(notificationKind);
        notificationHelper.getNotificationManager().notify(tag, notificationId, notification);
        return tag;
    }

    /**
     * Posts nothing itself. It asks ReminderManager to process due reminders and returns null, so
     * showNotification skips the notify step for BudgetTransactionReminder pushes.
     */
    private Notification computeBudgetTransactionReminderNotification(PushMessageBean pushMessageBean) throws Exception {
        ReminderManager.get().onAlarm(DralaDexApplication.getApplication(), false);
        return null;
    }

    /**
     * Builds the notification for a budget being added or changed. The family scope comes from the
     * push, or from the current family when the push has no family id. All budget-related lists
     * are reloaded from the network first, but their results are not read here.
     */
    private Notification computeBudgetLifeCycleNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope;
        if (pushMessageBean.getFamilyId() == null) {
            familyScope = MultiFamilyManager.get().getFamilyScope();
        } else {
            familyScope = pushMessageBean.getFamilyId().toString();
        }

        CacheRequest cacheRequestBudget = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.getProfileMap(cacheRequestBudget, CacheControl.NETWORK, familyScope);
        dataAccess.getBudgetList(cacheRequestBudget, CacheControl.NETWORK, familyScope);
        dataAccess.getBudgetTransactionList(cacheRequestBudget, CacheControl.NETWORK, familyScope);
        dataAccess.getBudgetCategoryList(cacheRequestBudget, CacheControl.NETWORK, familyScope, null, null);
        dataAccess.getPaymentMethodList(cacheRequestBudget, CacheControl.NETWORK, familyScope, null);
        // Blocks until every queued request in this CacheRequest has finished; an
        // ExecutionException or InterruptedException propagates to the caller.
        cacheRequestBudget.doItAndGet();

        MetaId budgetMetaId = pushMessageBean.getTargetId();
        String notificationTitle = pushMessageBean.getTitle();
        String notificationText = pushMessageBean.getMessage();

        // The tap opens the budget screen scoped to the push's family with the budget's id, which
        // is taken from the push target id.
        Intent intent = new Intent(context, BudgetActivity.class);
        intent.putExtra(BudgetActivity.EXTRA_BUDGET_ID, budgetMetaId);
        IntentUtil.setFamilyScope(intent, familyScope);

        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        NotificationCompat.Builder builder = notificationHelper.computeNotification(notificationKind, notificationTitle, notificationText, intent, null, null, null, NotificationCompat.CATEGORY_SOCIAL, "familywallbudget");

        return builder.build();
    }

    /**
     * Shows a reminder for one occurrence of a recurring budget transaction. Unlike most methods
     * here, it does not block: the budget list loads in the background and the notification is
     * posted from the callback. The notification is only posted when the transaction's budget is
     * found.
     */
    public void displayBudgetTransactionReminderNotification(final RecurrencyOccurrenceAndMetaId occAndMetaId) throws Exception {
        // The id comes from BUDGET, the kind mapped from BudgetTransactionReminder, even though
        // the builder below is created with kind REMINDER.
        int notificationId = getNotificationId(getNotificationKind(PushTypeEnum.BudgetTransactionReminder));
        // Tagging by the transaction's id means a later reminder for the same transaction replaces
        // the previous one.
        String notificationTag = occAndMetaId.metaId.toString();

        // The family scope is rebuilt from the owner id of the transaction's MetaId, so the
        // occurrence does not need to carry a scope.
        String familyScope = new MetaId(MetaIdTypeEnum.family, occAndMetaId.metaId.getOwnerId()).toString();
        final Intent clickIntent = new Intent(context, BudgetActivity.class);
        IntentUtil.setFamilyScope(clickIntent, familyScope);

        try {
            // The recurrence holder is expected to wrap a BudgetTransactionBean; any other type
            // throws ClassCastException, which the outer catch only logs.
            final BudgetTransactionBean transaction = (BudgetTransactionBean) ((HasReminderDelegate) occAndMetaId.occ.getHasRecurrency()).getDelegate();
            RecurrencyOccurrence occ = occAndMetaId.occ;

            CacheRequest cacheRequestBudget = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
            DataAccess dataAccess = DataAccessFactory.getDataAccess();
            final CacheResultList<BudgetBean, List<BudgetBean>> budgetFuture = dataAccess.getBudgetList(cacheRequestBudget, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyScope);
            // The callback fires once the request completes; the whole lookup, text formatting and
            // notify happen there, on whatever thread the cache layer calls back on.
            cacheRequestBudget.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean isStale) {
                    BudgetBean budgetBean = null;
                    if (budgetFuture.getCurrent() != null) {
                        // Scans every budget without breaking early, so if two entries share the
                        // transaction's budget id, the last one wins.
                        for (BudgetBean budget : budgetFuture.getCurrent()) {
                            if (budget.getMetaId().equals(transaction.getBudgetId())) {
                                budgetBean = budget;
                            }
                        }

                        if (budgetBean != null) {
                            // Budget id, transaction id and occurrence index together let the
                            // budget screen open directly on this occurrence.
                            clickIntent.putExtra(BudgetActivity.EXTRA_BUDGET_ID, budgetBean.getMetaId());
                            clickIntent.putExtra(BudgetActivity.EXTRA_TRANSACTION_ID, occAndMetaId.metaId);
                            clickIntent.putExtra(BudgetActivity.EXTRA_TRANSACTION_OCCURENCE, occAndMetaId.occ.getOccurenceIndex());

                            // The amount is formatted in the budget's currency, and the date shows
                            // the day without the year. For example, an occurrence on 5 March
                            // gives a date string like "Mar 5", depending on locale.
                            String amountStr = DatabindingAdapter.getFormatedPrice(transaction.getAmount(), false, budgetBean.getCurrencyCode());
                            String dateStr = DateUtils.formatDateTime(context, occAndMetaId.occ.getStartDate().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                            String notificationText = context.getString(R.string.budget_transaction_reminder_notification_description_notitle, amountStr, dateStr);
                            // The variant without a title is the default and is replaced only when
                            // the transaction has a non-empty title, which is then placed between
                            // the amount and the date.
                            if (transaction.getTitle() != null && transaction.getTitle().length() > 0) {
                                notificationText = context.getString(R.string.budget_transaction_reminder_notification_description, amountStr, transaction.getTitle(), dateStr);
                            }
                            NotificationCompat.Builder builder = notificationHelper.computeNotification(NotificationKind.REMINDER,
                                context.getString(R.string.budget_transaction_reminder_notification_title),
                                notificationText,
                                clickIntent, null, null, null,
                                NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity"
                            );

                            Notification notification = builder.build();
                            setNotificationMaxPriority(notification);
                            Log.d("showNotification notification=%s", notification);
                            // Posted under the BUDGET id with the transaction tag, at maximum
                            // priority for pre-O devices.
                            notificationHelper.getNotificationManager().notify(notificationTag, notificationId, notification);
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    Log.e(e, "ERROR");
                }
            });
            // doIt starts the request without waiting; the method returns before the callback
            // runs.
            cacheRequestBudget.doIt();
        } catch (Exception ex) {
            // Failures while setting up the request, such as the cast above, are logged at debug
            // level only.
            Log.d(ex.getMessage());
        }
    }

    /**
     * To find the same notification, the message type must be the one whose kind gave the id at
     * show time: the show methods use the shadow type for that.
     */
    public void cancelOfflineNotification(String tag, PushTypeEnum messageType) {
        int notificationId = getNotificationId(getNotificationKind(messageType));
        notificationHelper.getNotificationManager().cancel(tag, notificationId);
    }

    /**
     * Removes the ongoing location-request notification, which lives under id 0, the ordinal of
     * ALL; the tag must be the one it was posted with.
     */
    public void cancelLocationRequestOngoingNotification(String tag) {
        Log.d("notif=%s", tag);
        int notificationId = getNotificationId(NotificationKind.ALL);
        notificationHelper.getNotificationManager().cancel(tag, notificationId);
    }

    /**
     * Main entry point for an incoming push. It computes a notification for the push type, records
     * the target id as a tag for kinds that use tags, and posts the result under the kind's id.
     * The returned boolean is the switch's own managed flag and is independent of whether anything
     * was posted: Promo, Filer or budget pushes post a notification but return false.
     */
    @WorkerThread
    public boolean showNotification(final PushMessageBean pushMessageBean) throws Exception {
        Log.d("pushMessageBean=%s", pushMessageBean);
        // The tag defaults to the target object's id, so a second push about the same object
        // replaces its notification within the same kind. A push without a target id posts with a
        // null tag.
        String tag = null;
        if (pushMessageBean.getTargetId() != null) {
            tag = pushMessageBean.getTargetId().toString();
        }

        PushTypeEnum messageType = pushMessageBean.getMessageType();
        Log.d("messageType=%s", messageType);
        Notification notification = null;
        // Most cases keep managed true. Reminders, budget, filer, promo, daily brief, category,
        // refresh-only and unknown pushes set it to false.
        boolean managed = true;
        switch (messageType) {
            case New_Message:
                notification = computeMessageNotification(pushMessageBean);
                // Recording the tag lets clearNotificationAndResetCounter cancel this message
                // notification later, because MESSAGE is one of the kinds cleared tag by tag.
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                break;
            case New_Checkin:
            case Comment_Checkin:
                notification = computeCheckInNotification(pushMessageBean);
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                break;
            case New_Status:
            case Comment_Status:
                notification = computeStatusNotification(pushMessageBean);
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                break;
            case PremiumLost:
                notification = computePremiumLostNotification(pushMessageBean);
                break;
            case PremiumOnHold:
                notification = computePremiumOnHoldNotification(pushMessageBean);
                break;
            case New_Event:
            case Update_Event:
            case Comment_Event:
                // For events and tasks, the tag is recorded before computing, so it is stored even
                // if computing returns null or throws; for messages, checkins and statuses it is
                // recorded only after a successful compute.
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                notification = computeEventNotification(pushMessageBean);
                break;
            case TimetableReminder:
            case Event_Reminder:
                // The reminder compute methods return null after triggering ReminderManager, so
                // these push types post nothing from here.
                managed = false;
                notification = computeEventReminderNotification(pushMessageBean);
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
               break;
            case TimetableCreate:
            case TimetableUpdate:
                notification = computeTimetableLifecycleNotification(pushMessageBean);
                break;
            case New_Picture:
            case New_Multiple_Picture:
            case Comment_Picture:
            case Multiple_Picture_Comment:
                notification = computePictureNotification(pushMessageBean);
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                break;
            case PremiumRecovered:
                notification = computePremiumRecoveredNotification(pushMessageBean);
                break;
            case PremiumGracePeriod:
                notification = computePremiumInGraceNotification(pushMessageBean);
                break;
            case FamilyInvitation:
                notification = computeFamilyInvitationNotification(pushMessageBean);
                break;
            case QuotaAlmostExceeded:
                notification = computeQuotaAlmostExpiredNotification(pushMessageBean);
                break;
            case QuotaExceeded:
                notification = computeQuotaExpiredNotification(pushMessageBean);
                break;
            case Member_Joined:
                notification = computeMemberJoinNotification(pushMessageBean);
                break;
            case New_Task:
            case Update_Task:
            case Comment_Task:
            case Complete_Task:
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                notification = computeTaskNotification(pushMessageBean);
                break;
            case Task_Reminder:
                managed = false;
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                notification = computeTaskReminderNotification(pushMessageBean);
                break;
            case CategoryAdded:
                managed = false;
                // Category pushes are not tagged, so clearing can only remove them through the
                // untagged id of CATEGORY_ADDED.
                notification = computeNewListCatgoryNotification(pushMessageBean);
                break;
            case GeolocFencingRequest:
            case GeolocAutotrackRequest:
                notification = computeLocationSharingRequest(pushMessageBean);
                break;
            case GeolocPickMeUpRequest:
                notification = computeLocationPickMeUpRequest(pushMessageBean);
                break;
            case GeolocPickMeUpResponse:
                notification = computeLocationPickMeUpResponse(pushMessageBean);
                break;
            case GeoFencingIn:
            case GeoFencingOut:
                notification = computeGeofenceInOutNotification(pushMessageBean);
                // A random tag replaces the target id so each geofence entry or exit becomes a
                // separate notification rather than replacing the previous one for the same
                // person.
                tag = String.valueOf(Math.random());
                break;
            case AlarmPanicButton:
                notification = computePanicNotification(pushMessageBean);
                break;
            case AlamPanicCleared:
                // The cleared push shares the alarm's target id as its tag, so this cancel removes
                // the earlier alarm under the PANIC id. The cleared notification itself maps to
                // SOMETHING_ELSE and is posted under that id.
                notificationHelper.getNotificationManager().cancel(tag, getNotificationId(NotificationKind.PANIC));
                notification = computePanicNotification(pushMessageBean);
                break;

            case GeolocFencingNewPlace:
                managed =false;
                // Geofence and position-refresh pushes only trigger background work or broadcasts;
                // notification stays null, so nothing is posted.
                refreshGeofences(pushMessageBean);
                break;
            case GeolocPositionRefreshRequest:
                managed =false;
                refreshGeotracking(pushMessageBean);
                break;
            case GeolocPositionRefreshResponse:
                managed =false;
                handlePositionRefreshResponse(pushMessageBean);
                break;
            case GeolocPositionRefreshError:
                managed =false;
                handlePositionRefreshError(pushMessageBean);
                break;
            case GeolocAutotrackTemporaryFinished:
                // Temporary sharing ended, started and accepted all go through the
                // location-sharing builders, which map to the SOMETHING_ELSE id because their push
                // types are not listed in getNotificationKind.
                notification = computeLocationSharingFinished(pushMessageBean);
                break;
            case GeolocAutotrackTemporaryStarted:
            case GeolocAutotrackAccepted:
                notification = computeLocationSharingRequestAccepted(pushMessageBean);
                break;
            case FilerFolderCreated:
            case FilerFileCreated:
                managed = false;
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                notification = computeFilerNotification(pushMessageBean);
                break;
            case BudgetTransactionReminder:
                managed = false;
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                // Returns null after handing off to ReminderManager; only the tag is recorded.
                notification = computeBudgetTransactionReminderNotification(pushMessageBean);
                break;
            case BudgetAdded:
            case BudgetContentModified:
                managed = false;
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                notification = computeBudgetLifeCycleNotification(pushMessageBean);
                break;
            case DailyBrief:
                managed = false;
                notification = computeDailyBriefPush(pushMessageBean);
                break;
            case Promo:
                managed = false;
                notification = computePromoNotification(pushMessageBean);
                break;
            case TaskListAdded:
            case TaskListCommmented:
                notification = computeTasklistNotification(pushMessageBean);
                addNotificationTag(context, getNotificationKind(pushMessageBean.getMessageType()), tag);
                break;
            case TaskListContentModified:
               // Content changes on a list are posted without recording a tag, unlike adds and
               // comments.
               notification = computeTaskListContentModified(pushMessageBean);
               break;
            default:
                // unknown push, ignore it
                managed = false;
        }

        Log.d("showNotification notification=%s", notification);

        // A null result from a compute method, for example when a referenced account or comment
        // cannot be found, skips the notify step entirely.
        if (notification != null) {
            // The id is recomputed from the original message type, so it matches whatever kind
            // getNotificationKind assigns, not the kind a compute method may have passed to the
            // helper.
            int notificationId = getNotificationId(getNotificationKind(messageType));
            Log.d("notificationTag=%s notificationId=%s", tag, notificationId);
            notificationHelper.getNotificationManager().notify(tag, notificationId, notification);
        }

        return managed;
    }

    /**
     * Builds the notification for a timetable being created or updated. It refreshes the timetable
     * list, wall messages and launchpad from the network and opens the timetable screen for the
     * push target.
     */
    private Notification computeTimetableLifecycleNotification(PushMessageBean pushMessageBean) {
        String familyScope = pushMessageBean.getFamilyId().toString();

        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // These three loads are started for their effect on the data layer; their results are not
        // read in this method.
        dataAccess.getTimetableList(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, familyScope, null);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);

        // start network call and wait for data
        try {
            cacheRequest.doItAndGet();
        } catch (InterruptedException ex) {
            Log.e("interrupted while displaying notif", ex);
        } catch (ExecutionException ex) {
            Log.e("Cannot load notif", ex);
            return null;
        }

        Intent intent = new Intent(context, TimeTableActivity.class);
        intent.putExtra("timetable", pushMessageBean.getTargetId());
        IntentUtil.setFamilyScope(intent, familyScope);

        // The large icon is a drawable resource drawn onto a background by BitmapUtil rather than
        // a user avatar.
        Bitmap largeIconToUse = BitmapUtil.getBitmapWithBkgFromResId(context, R.drawable.ic_timetable_for_notif);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            pushMessageBean.getTitle(), pushMessageBean.getMessage(), intent, null, largeIconToUse, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the notification for a task list being added or commented on. The title is the
     * author's first name and the message says the list was created. If the push's comment is
     * found, the channel switches to comments, and for TaskListCommmented the message becomes a
     * like or a comment text. A comment reply action is always added, and a like action only when
     * no comment was shown.
     */
    private Notification computeTasklistNotification(PushMessageBean pushMessageBean) {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<ITaskList> taskListFuture = dataAccess.getTaskList(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        // The wall list is reloaded for the currently selected family, not the push's family.
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);

        try {
            cacheRequest.doItAndGet();
        } catch (InterruptedException ex) {
            Log.e("interrupted while displaying notif", ex);
        } catch (ExecutionException ex) {
            Log.e("Cannot load notif", ex);
            return null;
        }

        // Defaults: the new-activity channel and no message; both are overwritten below.
        String title, message = null, channelId = "draladex_new_activity";

        ITaskList taskList = taskListFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        // Uses the list's display name, which may be a system name when the list has no user-given
        // name.
        String taskListName = ITasklistKt.getNameOrSystemName(taskList, context);
        // The author is looked up by the push's account id, turned into an account MetaId because
        // the profile map is keyed by MetaId.
        IProfile author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, pushMessageBean.getAccountId()));

        title = author.getFirstName();
        message = context.getString(R.string.notification_tasklist_created, taskListName);
        boolean hasComment = false;

        // A matching comment switches the channel to comments even for TaskListAdded. The message
        // text only changes for TaskListCommmented pushes.
        IComment iComment = findComment(taskList.getComments(), pushMessageBean);
        if (iComment != null) {
            IProfile commentAuthor = mapProfile.get(new MetaId(MetaIdTypeEnum.account, iComment.getAccountId()));
            channelId = "draladex_comments";
            if (pushMessageBean.getMessageType() == PushTypeEnum.TaskListCommmented) {
                hasComment = true;
                // A comment with the STAR mood counts as a like and uses the "liked" text instead
                // of quoting the comment.
                if (iComment.getMood() == MoodEnum.STAR) {
                    message = context.getString(R.string.notification_tasklist_liked, taskListName);
                } else {
                    message = context.getString(R.string.notification_tasklist_commented, taskListName, iComment.getText());
                }
            }
        }

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        Intent intent = new Intent(context, TaskListDetailActivity.class);
        IntentUtil.setId(intent, taskList);
        IntentUtil.setFamilyScope(intent, familyScope);

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        NotificationCompat.Builder builder = notificationHelper.computeNotification(notificationKind,
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_SOCIAL, channelId
        );

        // The comment action targets the list's detail screen; below Android N, getCommentIntent
        // opens that activity with the keyboard up instead of using inline reply.
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel,
                getCommentIntent(TaskListDetailActivity.class, pushMessageBean.getTargetId(), pushMessageBean.getMessageType(), familyScope))
            ;

        // RemoteInput inline replies are only supported from Android N on; earlier versions get a
        // plain action that opens the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            // Lets the system offer generated smart replies in addition to free text.
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        {
            // The like button fires LIKE_ACTION at the actions service with the kind and the whole
            // push bean, so the service can act without another lookup.
            Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
            IntentUtil.setId(handleCommentIntent, pushMessageBean.getTargetId());
            IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
            handleCommentIntent.setAction(LIKE_ACTION);
            handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, getNotificationKind(pushMessageBean.getMessageType()));
            handleCommentIntent.putExtra(NotificationsActionsIntentService.MESSAGE_BEAN, pushMessageBean);

            // FLAG_MUTABLE is kept on these service intents; request code 100 with
            // FLAG_UPDATE_CURRENT means any existing pending intent for the same service and
            // action has its extras replaced with this push's.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            PendingIntent pi = PendingIntent.getService(context, 100, handleCommentIntent, flag);

            // Once a comment is shown, the like button is left out.
            if (!hasComment) {
                builder.addAction(R.drawable.ic_best_moment_heart, "Like", pi);
            }
        }
        Notification notification = builder.build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the notification for changed list content. It loads the list and related data, then
     * opens the list screen with the list object itself attached. The notification has no title;
     * the text is the push message.
     */
    private Notification computeTaskListContentModified(PushMessageBean pushMessageBean) {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<ITaskList> taskListFuture = dataAccess.getTaskList(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);
        // Also reloads all lists of the family; only the single list's result is read below.
        dataAccess.getTaskList(cacheRequest, CacheControl.NETWORK, familyScope);

        try {
            cacheRequest.doItAndGet();
        } catch (InterruptedException ex) {
            Log.e("interrupted while displaying notif", ex);
        } catch (ExecutionException ex) {
            Log.e("Cannot load notif", ex);
            return null;
        }
        ITaskList taskListResult = taskListFuture.getCurrent();

        Intent intent = new Intent(context, TaskListActivity.class);
        // The full list object travels in the intent along with its MetaId and an editable flag,
        // so the list screen can render without first loading the list.
        intent.putExtra(TaskListActivity.CATEGORY_EXTRA, taskListResult);
        intent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, true);
        intent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, taskListResult.getMetaId());
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        IntentUtil.setFamilyScope(intent, familyScope);
        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            null, pushMessageBean.getMessage(), intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity"
        ).build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the chat notification for the newest message in the pushed thread. It returns null
     * when threads cannot be loaded, when the thread is unknown, or when the user is already
     * viewing that thread.
     */
    private Notification computeMessageNotification(PushMessageBean pushMessageBean) throws Exception {
        // Message threads are loaded without a family scope, unlike the family-scoped objects
        // elsewhere.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<? extends IMThreadsAndMessages> threadListFuture = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.NETWORK);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);
        cacheRequest.doItAndGet();
        IMThreadsAndMessages imThreadsAndMessages = threadListFuture.getCurrent();

        MetaId messageThreadId = pushMessageBean.getTargetId();

        if (imThreadsAndMessages == null) {
            Log.w("Received a notification for thread id=" + messageThreadId + " but the list of threads was not found");
            return null;
        }

        // When the messaging section is open on exactly this thread, the user already sees the
        // message, so no notification is posted.
        if (ApplicationLifecycleManager.Companion.isSectionOpen(SectionEnum.MESSAGE) && AppPrefsHelper.get(context).getCurrentThread().equals(messageThreadId.toString())) {
            // already listening to this thread
            return null;
        }

        List<IMMessageBean> messageList = imThreadsAndMessages.getMessageList(messageThreadId);

        if (messageList == null) {
            Log.w("Received a notification for thread id=" + messageThreadId + " that was not found");
            return null;
        }

        // Sorts the thread's list in place with the message comparator and takes its last element
        // as the message to show.
        Collections.sort(messageList, new IIMMessageComparator());
        IMMessageBean lastMessageBean = messageList.get(messageList.size() - 1);

        // The participant map is keyed by account id so the newest message's sender id can be
        // turned into a participant for the avatar and first name.
        Map<Object, IIMParticipant> mapParticipant = new HashMap<>();
        for (IIMParticipant p : imThreadsAndMessages.getThread(messageThreadId).getParticipants())
            mapParticipant.put(p.getAccountId(), p);

        IIMParticipant author = mapParticipant.get(lastMessageBean.getFromId());

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);
        String title = author.getAccountFirstname();
        String message = lastMessageBean.getText();
        URI bigPictureUri = null;
        MediaType mediaType = MediaUtil.getMediaType(lastMessageBean);

        // Images and GIFs supply a big picture URL; other media types show text only.
        if (mediaType == MediaType.IMAGE || mediaType == MediaType.GIF) {
            bigPictureUri = PictureUtil.getPictureUrl(lastMessageBean);
        }

        // With no text, the message becomes "sent you a photo/video/audio" by media type. For
        // other types, such as a file, the empty text stays as it is.
        if (TextUtils.isEmpty(message)) {
            // if there is no text just put "sent you a [media type]"
            switch (mediaType) {
                case IMAGE:
                case GIF:
                    message = context.getString(R.string.notification_message_newPhoto, title);
                    break;
                case VIDEO:
                    message = context.getString(R.string.notification_message_newVideo, title);
                    break;
                case AUDIO:
                    message = context.getString(R.string.notification_message_newAudio, title);
                    break;
                default:
                    break;
            }
        } else if (!UrlPreviewer.parseUrl(lastMessageBean.getText()).isEmpty() && lastMessageBean.getText().contains(".gif")) {
            message = context.getString(R.string.notification_message_new_gif, title);
        }
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        IntentUtil.setId(intent, messageThreadId);

        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        NotificationCompat.Builder builder = notificationHelper.computeNotification(notificationKind,
            title, message, intent, bigPictureUri, avatar, null,
            NotificationCompat.CATEGORY_MESSAGE, "draladex_chat"
        );

        // The reply action opens inline reply on Android N and later, and the thread screen on
        // older versions.
        String replyLabel = context.getResources().getString(R.string.notification_reply_label);
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.common_message_24dp,
                replyLabel, getReplyIntent(MessageListActivity.class, messageThreadId));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(replyLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());
        Notification notification = builder.build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Makes the pending intent behind the chat reply action. On N and later it targets the actions
     * service with REPLY_ACTION, the MESSAGE id and the thread id as tag, so a reply can be sent
     * and the right notification updated. Earlier versions open the given activity in a new task.
     */
    private PendingIntent getReplyIntent(Class classToUse, MetaId messageThreadLocalId) {
        NotificationKind notificationKind = getNotificationKind(PushTypeEnum.New_Message);
        int notificationId = getNotificationId(notificationKind);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent handleResponseIntent = new Intent(context, NotificationsActionsIntentService.class);
            IntentUtil.setId(handleResponseIntent, messageThreadLocalId);
            handleResponseIntent.setAction(REPLY_ACTION);
            handleResponseIntent.putExtra(KEY_NOTIFICATION_ID, notificationId);
            handleResponseIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, notificationKind);
            handleResponseIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_TAG, messageThreadLocalId.toString());

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            // The request code is the thread id's hash, so each thread gets its own pending intent
            // and replies cannot be routed to another thread's extras.
            return PendingIntent.getService(context, (int) messageThreadLocalId.hashCode(), handleResponseIntent, flag);
        } else {
            Intent handleResponseIntent = new Intent(context, classToUse);
            IntentUtil.setId(handleResponseIntent, messageThreadLocalId);
            handleResponseIntent.setAction(REPLY_ACTION);
            handleResponseIntent.putExtra(KEY_NOTIFICATION_ID, notificationId);
            handleResponseIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, notificationKind);
            handleResponseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            // Below N, request code 100 is shared by every thread. With FLAG_UPDATE_CURRENT, the
            // newest reply intent overwrites the extras of the older one.
            return PendingIntent.getActivity(context, 100, handleResponseIntent, flag);
        }
    }

    /**
     * Builds a plain notification from the push message alone, with no network call, opening the
     * wall screen for the push's family.
     */
    private Notification buildOfflineNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();

        Intent intent = new Intent(context, WallActivity.class);
        intent.putExtra("timetable", pushMessageBean.getTargetId());
        IntentUtil.setFamilyScope(intent, familyScope);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            null, pushMessageBean.getMessage(), intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the persistent notification shown while a location request runs. It has no tap intent
     * and no sound, is ongoing and not auto-cancelled, and uses the ALL kind, which is id 0.
     */
    public Notification buildLocationRequestOngoingNotification() {
        NotificationCompat.Builder builder = notificationHelper.computeNotification(NotificationKind.ALL,
            context.getString(R.string.notification_geoloc_update_title),
            context.getString(R.string.notification_geoloc_update_text),
            null, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity"
        );

        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setSound(null);
        // A single-element pattern of zero milliseconds gives no vibration.
        builder.setVibrate(new long[]{0L});
        Notification notification = builder.build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the daily budget reminder from resource strings only, opening the budget screen for
     * the push's target id and family without loading anything.
     */
    private Notification buildBudgetDailyReminderNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        Intent intent = new Intent(context, BudgetActivity.class);
        IntentUtil.setId(intent, pushMessageBean.getTargetId());
        IntentUtil.setFamilyScope(intent, familyScope);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            context.getString(R.string.budget_notification_time_to_budget_reminder_title), context.getString(R.string.budget_notification_time_to_budget_reminder_description), intent, null, null, null,
            NotificationCompat.CATEGORY_REMINDER, "draladex_new_activity").build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the meal planner reminder from resource strings. The title takes an emoji produced
     * from a code point, and the tap opens the meal planner for the push's target and family.
     */
    private Notification buildMealplannerReminderNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();

        Intent intent = new Intent(context, MealPlannerActivity.class);
        IntentUtil.setId(intent, pushMessageBean.getTargetId());
        IntentUtil.setFamilyScope(intent, familyScope);

        final String emojiUnicode = TextUtil.getEmojiByUnicode(0x1F514);
        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            context.getString(R.string.notification_mealplanner_reminder_title, emojiUnicode), context.getString(R.string.mealplanner_reminder_notification_description), intent, null, null, null,
            NotificationCompat.CATEGORY_REMINDER, "draladex_new_activity").build();
        setNotificationMaxPriority(notification);
        return notification;
    }


    /**
     * Builds the notification for a new status or a comment on one. It loads the wall message and
     * profiles, uses the author or commenter as title and avatar, and opens the status detail
     * screen, scrolled down when a comment is shown. It returns null when the author, the comments
     * or the specific comment are missing.
     */
    private Notification computeStatusNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<IWallMessage> statusFuture = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        // The wall list of the current family is reloaded alongside; its result is not read here.
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

        cacheRequest.doItAndGet();

        IWallMessage status = statusFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        // The profile map is keyed by account MetaIds, so the status's raw account id is wrapped
        // before lookup.
        MetaId accountId = new MetaId(MetaIdTypeEnum.account, status.getAccountId());

        IProfile author = mapProfile.get(accountId);

        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }

        String title, message;
        String channelId = "draladex_new_activity";
        boolean hasComment = false;

        // Only New_Status and Comment_Status reach this method through showNotification; the
        // default branch leaves title and message null.
        switch (pushMessageBean.getMessageType()) {
            case New_Status:
                title = author.getFirstName();
                message = status.getText();
                break;

            case Comment_Status:
                SortedSet<? extends IComment> comments = status.getComments();
                // A comment push about an object that has no comments yet gives no notification,
                // and the stack is logged for diagnosis.
                if (comments.isEmpty()) {
                    Log.w(new Exception(), "Received a comment push, but the object has no comments");
                    return null;
                }
                IComment comment = findComment(comments, pushMessageBean);
                if (comment == null) {
                    return null;
                }
                channelId = "draladex_comments";
                hasComment = true;

                // From here on, the commenter replaces the status author for the title, the
                // message and the avatar.
                author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, comment.getAccountId()));
                title = author.getFirstName();
                // STAR-mood comments show the "best moment" text with no comment body.
                if (comment.getMood() == MoodEnum.STAR) {
                    message = context.getString(R.string.notification_bestMoment, author.getFirstName());
                } else {
                    message = context.getString(R.string.notification_newComment, author.getFirstName(), comment.getText());
                }
                break;

            default:
                message = null;
                title = null;
        }

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        Intent intent = new Intent(context, ShoutDetailActivity.class);
        IntentUtil.setId(intent, pushMessageBean.getTargetId());
        IntentUtil.setFamilyScope(intent, familyScope);

        // Asks the detail screen to scroll to the comments when the notification is about a
        // comment.
        if (hasComment) {
            intent.putExtra(CommentableDetailActivity.EXTRA_SCROLL_DOWN, true);
        }

        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_SOCIAL, channelId
        );

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel, getCommentIntent(ShoutDetailActivity.class, pushMessageBean.getTargetId(), pushMessageBean.getMessageType(), familyScope));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        // Comment notifications get only the comment action; other statuses also get a like
        // button.
        if (hasComment) {
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        } else {
            {
                Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
                IntentUtil.setId(handleCommentIntent, pushMessageBean.getTargetId());
                IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
                handleCommentIntent.setAction(LIKE_ACTION);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, NotificationKind.SHOUT);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.MESSAGE_BEAN, pushMessageBean);
                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                // Shares request code 100 and LIKE_ACTION with the other like buttons, so posting
                // it updates the extras of any existing like pending intent to this status's push.
                PendingIntent pi = PendingIntent.getService(context, 100, handleCommentIntent, flag);

                builder.addAction(R.drawable.ic_best_moment_heart, "Like", pi);
            }
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        }


    }

    /**
     * Makes the pending intent behind the comment action. On N and later it goes to the actions
     * service with COMMENT_ACTION, the object id, the family and the notification id, so an inline
     * comment can be posted. Earlier versions open the given detail activity with the keyboard
     * open, in a new task.
     */
    private PendingIntent getCommentIntent(Class<?> nextActivity, MetaId mid, @NonNull PushTypeEnum pushTypeEnum, String familyScope) {
        NotificationKind notificationKind = getNotificationKind(pushTypeEnum);
        int notificationId = getNotificationId(notificationKind);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
            IntentUtil.setId(handleCommentIntent, mid);
            IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
            handleCommentIntent.setAction(COMMENT_ACTION);
            handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, notificationKind);
            handleCommentIntent.putExtra(KEY_NOTIFICATION_ID, notificationId);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            // Request code 100 and COMMENT_ACTION are the same for every object on N and later, so
            // FLAG_UPDATE_CURRENT makes the newest comment notification's extras apply to the
            // shared pending intent.
            return PendingIntent.getService(context, 100, handleCommentIntent, flag);
        } else {
            Intent commentIntent = new Intent(context, nextActivity);
            IntentUtil.setId(commentIntent, mid);
            IntentUtil.setFamilyScope(commentIntent, familyScope);
            commentIntent.setAction(COMMENT_ACTION);
            commentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, notificationKind);
            commentIntent.putExtra(KEY_NOTIFICATION_ID, notificationId);
            commentIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
            commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            return PendingIntent.getActivity(context, 100, commentIntent, flag);
        }
    }

    /**
     * Builds the notification for a check-in or a comment on one. It finds the checked-in place,
     * downloads a map image, renders it with the avatar into a custom layout bitmap, and adds
     * comment and directions actions. It returns null when the author is unknown or no matching
     * place gives a message.
     */
    private Notification computeCheckInNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<IWallMessage> wallMessageFuture = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<List<IPlace>> placeFuture = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        // Blocks until the wall message, profiles and places are loaded; load failures propagate
        // as exceptions.
        cacheRequest.doItAndGet();

        IWallMessage wallMessage = wallMessageFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        List<IPlace> placeList = placeFuture.getCurrent();
        MetaId accountId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
        IProfile author = mapProfile.get(accountId);
        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }
        String title = null;
        String message = null;
        String placeUrl = "";
        String channelId = "draladex_new_activity";
        // Only the place whose id equals the check-in's referenced object is used; the outer break
        // stops after the first match.
        for (IPlace place : placeList) {
            if (!wallMessage.getRefObjectId().equals(place.getPlaceId())) {
                continue;
            }

            // New_Checkin shows the author with a flag emoji and the place name. Comment_Checkin
            // shows the commenter's text, or the "best moment" text for STAR comments.
            switch (pushMessageBean.getMessageType()) {
                case New_Checkin:
                    title = author.getFirstName();
                    String emoji = TextUtil.getEmojiByUnicode(0x1F3C1); // Chequered Flag
                    message = context.getString(R.string.CheckInCompletion_defaultMessage, emoji, place.getName());
                    placeUrl = PictureUtil.getMapPictureUrlStr(place);
                    break;

                case Comment_Checkin:
                    SortedSet<? extends IComment> comments = wallMessage.getComments();
                    if (comments.isEmpty()) {
                        Log.w(new Exception(), "Received a comment push, but the object has no comments");
                        return null;
                    }
                    IComment wallMessageComment = findComment(comments, pushMessageBean);
                    if (wallMessageComment == null) {
                        return null;
                    }
                    channelId = "draladex_comments";

                    author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, wallMessageComment.getAccountId()));
                    title = author.getFirstName();
                    if (wallMessageComment.getMood() == MoodEnum.STAR) {
                        message = context.getString(R.string.notification_bestMoment, author.getFirstName());
                    } else {
                        message = context.getString(R.string.notification_newComment, author.getFirstName(), wallMessageComment.getText());
                    }
                    placeUrl = PictureUtil.getMapPictureUrlStr(place);
                    break;

            }
            break;
        }
        // No matching place, or a message type other than the two handled, leaves message null,
        // and then nothing is posted.
        if (message == null) {
            return null;
        }
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        Intent intent = new Intent(context, CheckinDetailActivity.class);
        IntentUtil.setId(intent, wallMessage);
        IntentUtil.setFamilyScope(intent, familyScope);

        NotificationCompat.Builder builder;

        int width = context.getResources().getDimensionPixelOffset(R.dimen.notificationBigPictureWidth);
        Bitmap bitmapMap = null;
        if (placeUrl != null && !placeUrl.isEmpty()) {
            // Glide's submit().get() downloads the square map image synchronously, which is why
            // this must run on a worker thread.
            bitmapMap = GlideApp.with(context).asBitmap().override(width, width).load(placeUrl).submit().get();
        }

        // Copies the downloaded bitmap into a mutable one, so the ImageView works with its own
        // bitmap rather than the instance Glide returned.
        Bitmap mBitmapOfMap = bitmapMap!=null?bitmapMap.copy(bitmapMap.getConfig(),true):null;

        // The check-in layout is inflated without a parent and then drawn off-screen by
        // getBitmapFromView; the resulting bitmap goes in the slot after the avatar in
        // computeNotification.
        View layout = LayoutInflater.from(context).inflate(R.layout.notification_checkin_improved, null, false);

        ImageView mapImageView = layout.findViewById(R.id.imgMap);
        ImageView avatarImageView = layout.findViewById(R.id.imgAvatar);

        avatarImageView.setImageBitmap(avatar);
        mapImageView.setImageBitmap(mBitmapOfMap);

        Bitmap mBitmapOfLayout = getBitmapFromView(layout);

        builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, mBitmapOfLayout,
            NotificationCompat.CATEGORY_SOCIAL, channelId
        );

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel, getCommentIntent(CheckinDetailActivity.class, pushMessageBean.getTargetId(), pushMessageBean.getMessageType(), familyScope));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        // The directions button builds its address by reverse-geocoding the check-in place's
        // stored coordinates.
        String locationGeocoded = getEncodedLocation(wallMessage);
        String encodedLocation = null;
        try {
            // The address is URL-encoded so spaces and commas survive in the query. UTF-8 is a
            // charset every Java runtime must support, so the empty catch is not expected to run.
            encodedLocation = URLEncoder.encode(locationGeocoded, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + encodedLocation);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Request code 0 with FLAG_CANCEL_CURRENT: any earlier directions pending intent with the
        // same view action and URI identity is cancelled and replaced.
        PendingIntent getDirectionPendingIntent = PendingIntent.getActivity(context, 0, mapIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.addAction(R.drawable.ic_checkin,
            context.getString(R.string.notification_checkin_get_to_label),
            getDirectionPendingIntent);

        return builder.build();
    }

    /**
     * Makes the pending intent behind "send a message" buttons. With a known thread id it targets
     * that thread; without one it passes the profile id so a new conversation can be started with
     * that person. On N and later it goes to the actions service with CHECKIN_MESSAGE_ACTION;
     * earlier versions open the given activity with the keyboard open.
     */
    private PendingIntent getSendMessageIntent(Class<?> nextActivity, MetaId messageId, @NonNull PushTypeEnum pushTypeEnum, Long profileId) {
        NotificationKind notificationKind = getNotificationKind(pushTypeEnum);
        int notificationId = getNotificationId(notificationKind);
        PendingIntent returnValue;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent createMessageIntent = new Intent(context, NotificationsActionsIntentService.class);
            if (messageId == null) {
                createMessageIntent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profileId);
            } else {
                IntentUtil.setId(createMessageIntent, messageId);
            }
            createMessageIntent.setAction(CHECKIN_MESSAGE_ACTION);
            createMessageIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, notificationKind);
            createMessageIntent.putExtra(KEY_NOTIFICATION_ID, notificationId);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            returnValue = PendingIntent.getService(context, 100, createMessageIntent, flags);
            return returnValue;
        }

        Intent createMessageIntent = new Intent(context, nextActivity);
        if (messageId == null) {
            createMessageIntent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profileId);
            // Only in the activity path is family selection switched off, so the thread creation
            // screen starts with just that one profile.
            createMessageIntent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false);
        } else {
            IntentUtil.setId(createMessageIntent, messageId);
        }
        createMessageIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
        createMessageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        returnValue = PendingIntent.getActivity(context, 100, createMessageIntent, flags);
        return returnValue;
    }

    /**
     * Builds a RemoteViews check-in layout: the first bitmap fills the map view, the second bitmap
     * fills the avatar view, the two texts fill name and description, and the two pending intents
     * back the message and route buttons.
     */
    private RemoteViews getComplexNotificationView(Bitmap placeBitmap, Bitmap placeUri, PendingIntent buildPendingIntent, PendingIntent pendingIntent,
                                                   String title, String description) {

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_checking);
        contentView.setImageViewBitmap(R.id.imgAvatar, placeUri);
        contentView.setTextViewText(R.id.txtName, title);
        contentView.setTextViewText(R.id.txtDescription, description);
        contentView.setImageViewBitmap(R.id.imgMap, placeBitmap);
        contentView.setOnClickPendingIntent(R.id.btnMessage, buildPendingIntent);
        contentView.setOnClickPendingIntent(R.id.btnRoute, pendingIntent);
        return contentView;
    }

    /**
     * Converts the place's E6 coordinates to degrees and reverse-geocodes them into a formatted
     * address. For example, a latitude of 48856613 in E6 becomes 48.856613.
     */
    private String getEncodedLocation(IWallMessage wallMessage) {
        IPlace place = wallMessage.getPlace();
        // intValue() before dividing keeps the E6 integer, and dividing by the double 1e6 gives
        // fractional degrees, not an integer division.
        double latitude = place.getGeocodedAddress().getLatitudeE6().intValue() / 1e6;
        double longitude = place.getGeocodedAddress().getLongitudeE6().intValue() / 1e6;

        return LocationUtil.reverseGeocode(context, latitude, longitude).getFormattedAddress();
    }

    /**
     * Builds the notification for an event being created, updated or commented on. The title names
     * who acted and whether it is a calendar or special-days event, and the message gives the
     * event text and its formatted date. It also starts a background calendar sync and reminder
     * refresh, and opens either the special-days screen or the event detail.
     */
    @Nullable
    private Notification computeEventNotification(final PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        String extraJson = pushMessageBean.getExtraJson();
        MetaId timetableEventId = null;
        // An optional "calId" in the extra JSON points the event lookup at a timetable event; a
        // value that parses to SOMETHING_ELSE is dropped so the plain event lookup is used.
        if (!Strings.isNullOrEmpty(extraJson)) {
            FizJSONObject jContent = new FizJSONObject(extraJson);
            @SuppressWarnings("unchecked")
            String string = (String) jContent.getObject().get("calId");
            timetableEventId = MetaId.parse(string, true);
            if (timetableEventId.getType() == MetaIdTypeEnum.SOMETHING_ELSE) {
                timetableEventId = null;
            }
        }

        CacheResult<IEvent> eventFuture = dataAccess.getEvent(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope, timetableEventId);
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);

        cacheRequest.doItAndGet();

        IEvent event = eventFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        // Update_Event pushes may name the account that made the change in extraInfo. That account
        // becomes the "actor" used for the title and avatar, and an unknown actor aborts with
        // null.
        boolean optionalProfile = pushMessageBean.getMessageType().equals(PushTypeEnum.Update_Event);
        IProfile actor = null;
        if (optionalProfile && !TextUtils.isEmpty(pushMessageBean.getExtraInfo())) {
            MetaId actorId = MetaId.parse(pushMessageBean.getExtraInfo(), true);
            actor = mapProfile.get(actorId);
            if (actor == null) {
                Log.w("Received a notification with a non existing account id=" + actorId);
                return null;
            }
        }

        MetaId accountId = new MetaId(MetaIdTypeEnum.account, event.getAccountId());
        IProfile author = mapProfile.get(accountId);

        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }

        String title, message;
        String channelId = "draladex_new_activity";
        boolean hasComment = false;

        // A special-days calendar switches the title strings, the target screen and the comment
        // activity.
        boolean isSpecialDays = event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays;
        String eventText = event.getText();
        // All three birthday event types get their text wrapped in the birthday title format
        // before it is used in the message.
        if (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT || event.getEventType() == EventTypeEnum.BIRTHDAY_CUSTOM) {
            eventText = context.getString(R.string.event_eventDay_birthday_title, event.getText());
        }

        switch (pushMessageBean.getMessageType()) {
            case New_Event:
                title = context.getString(R.string.notification_calendar_lifecycle_create_event, author.getFirstName());
                if (isSpecialDays) {
                    title = context.getString(R.string.notification_specialday_lifecycle_create_event, author.getFirstName());
                }
                message = context.getString(R.string.notification_event_newEvent, eventText, DateTimeUtil.formatDateForEvent(
                    context, event));
                break;
            // The title names the actor rather than the event's author, and the actor also becomes
            // the avatar source.
            case Update_Event:
                title = context.getString(R.string.notification_calendar_lifecycle_update_event, actor.getFirstName());
                if (isSpecialDays) {
                    title = context.getString(R.string.notification_specialday_lifecycle_update_event, actor.getFirstName());
                }
                message = context.getString(R.string.notification_event_newEvent, eventText, DateTimeUtil.formatDateForEvent(
                    context, event));
                author = actor;
                break;
            // Comment pushes keep the event text and date as the first line and append the comment
            // text after a newline; STAR comments only change the title to the "liked" variant.
            case Comment_Event:
                SortedSet<? extends IComment> comments = event.getComments();
                if (comments.isEmpty()) {
                    Log.w(new Exception(), "Received a comment push, but the object has no comments");
                    return null;
                }
                IComment comment = findComment(comments, pushMessageBean);
                if (comment == null) {
                    return null;
                }
                channelId = "draladex_comments";
                hasComment = true;

                author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, comment.getAccountId()));

                if (comment.getMood() == MoodEnum.STAR) {
                    title = context.getString(R.string.notification_calendar_lifecycle_like_event, author.getFirstName());
                    if (isSpecialDays) {
                        title = context.getString(R.string.notification_specialday_lifecycle_like_event, author.getFirstName());
                    }
                } else {
                    title = context.getString(R.string.notification_calendar_lifecycle_comment_event, author.getFirstName());
                    if (isSpecialDays) {
                        title = context.getString(R.string.notification_specialday_lifecycle_comment_event, author.getFirstName());
                    }

                }
                message = context.getString(R.string.notification_event_newEvent, eventText, DateTimeUtil.formatDateForEvent(
                    context, event));
                message = message + "\n" + comment.getText();
                break;

            default:
                // unknown event prevent crash
                message = null;
                title = null;
        }
        // Requests a calendar sync and a reminder refresh in the background, since the event may
        // have changed what reminders are due. This runs for every type, including those that
        // returned null earlier.
        new SimpleAsyncTask(null) {
            @Override
            protected void background() throws Exception {
                SyncAdapter.requestCalendarSync(context, true);
                ReminderManager.get().fireReminderChanged(true);
            }
        }.execute();
        Intent intent;
        if (isSpecialDays) {
            intent = new Intent(context, BirthdayTrackerActivity.class);
        } else {
            intent = new Intent(context, EventDetailActivity.class);
        }
        // For special days, the occurrence MetaId, when it has meta content, overrides the master
        // id set just before; regular events keep the master id and pass the occurrence only as an
        // extra.
        if (isSpecialDays) {
            if (event.getCalendarId() != null) {
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID, event.getCalendarId());
            }
            IntentUtil.setId(intent, event.getEventMasterId());
            if (event.getMetaId().getMetaContent() != null) {
                IntentUtil.setId(intent, event.getMetaId());
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
            }
        } else {
            IntentUtil.setId(intent, event.getEventMasterId());
            if (event.getMetaId().getMetaContent() != null) {
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
            }
        }
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);

        IntentUtil.setFamilyScope(intent, familyScope);

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        NotificationCompat.Builder builder = notificationHelper.computeNotification(notificationKind,
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_EVENT, channelId
        );

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        // Comments target the specific occurrence when its MetaId carries meta content, and
        // otherwise the event's master id.
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel, getCommentIntent(isSpecialDays ? BirthdayTrackerActivity.class : EventDetailActivity.class,
                event.getMetaId().getMetaContent() != null ? event.getMetaId() : event.getEventMasterId(),
                pushMessageBean.getMessageType(), familyScope));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        if (hasComment) {
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        } else {
            {
                PendingIntent pi;
                Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
                IntentUtil.setId(handleCommentIntent, pushMessageBean.getTargetId());
                IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
                handleCommentIntent.setAction(LIKE_ACTION);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, NotificationKind.EVENT);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.MESSAGE_BEAN, pushMessageBean);

                pi = PendingIntent.getService(context, 100, handleCommentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                builder.addAction(R.drawable.ic_best_moment_heart, "Like", pi);
            }
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        }
    }

    /**
     * Posts nothing itself: it lets ReminderManager process due reminders and returns null, so
     * showNotification skips notify for event and timetable reminder pushes.
     */
    @Nullable
    private Notification computeEventReminderNotification(final PushMessageBean pushMessageBean) throws Exception {
        ReminderManager.get().onAlarm(DralaDexApplication.getApplication(), false);
        return null;
    }

    /**
     * Builds the reminder notification for one event occurrence. The title is the event text, with
     * the birthday format, a type emoji on special days, or a "no title" fallback. The message is
     * the occurrence date, and the tap opens the special-days screen or the event detail for that
     * occurrence.
     */
    @Nullable
    private Notification computeEventReminderNotification(final IEvent event, String familyScope) throws Exception {
        boolean isSpecialDay = event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays;
        String eventText = event.getText();
        if (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT || event.getEventType() == EventTypeEnum.BIRTHDAY_CUSTOM) {
            eventText = context.getString(R.string.event_eventDay_birthday_title, event.getText());
        }

        Intent intent;
        if (isSpecialDay) {
            // The emoji is looked up by event type; when the event text is null, the emoji alone
            // becomes the title.
            Integer emojiRes = SpecialDaysViewModel.Companion.getDefaultEmojiesForTypes().get(event.getEventType());
            if (emojiRes != null && eventText != null) {
                eventText += " " + context.getString(emojiRes);
            } else if (eventText == null && emojiRes != null) {
                eventText = context.getString(emojiRes);
            }
            intent = new Intent(context, BirthdayTrackerActivity.class);
        } else {
            intent = new Intent(context, EventDetailActivity.class);
        }
        String title = eventText != null ? eventText : context.getString(R.string.event_no_title);

        // The master id is set first and replaced by the occurrence MetaId only on special days
        // when it has meta content.
        IntentUtil.setId(intent, event.getEventMasterId());
        if (isSpecialDay) {
            if (event.getCalendarId() != null) {
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID, event.getCalendarId());
            }

            IntentUtil.setId(intent, event.getEventMasterId());
            if (event.getMetaId().getMetaContent() != null) {
                IntentUtil.setId(intent, event.getMetaId());
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
            }
        } else {
            if (event.getCalendarId() != null) {
                // Regular events pass the calendar id as a string under the literal key
                // "EXTRA_CALENDAR_ID", not under the EventDetailActivity constant used for special
                // days.
                intent.putExtra("EXTRA_CALENDAR_ID", event.getCalendarId().toString());
            }

            if (event.getMetaId().getMetaContent() != null) {
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
            }
        }

        IntentUtil.setFamilyScope(intent, familyScope);

        String message = DateTimeUtil.formatDateForEventNotification(context, event);

        Bitmap largeIcon;
        // Special days use an illustration for the large icon; other events use the reminder icon
        // drawn on a background.
        if (isSpecialDay) {
            largeIcon = BitmapUtil.getBitmapForNotification(context, R.drawable.illustration_calendar_special, null);
        } else {
            largeIcon = BitmapUtil.getBitmapWithBkgFromResId(context, R.drawable.ic_event_reminder_notification);
        }

        Notification notification = notificationHelper.computeNotification(getNotificationKind(PushTypeEnum.Event_Reminder),
            title, message, intent, null, largeIcon, null,
            NotificationCompat.CATEGORY_REMINDER, "draladex_reminders"
        ).build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the reminder for one timetable occurrence: the event text, or the "no title" string,
     * as title, the formatted date as message, and a tap that opens the timetable event detail
     * with its calendar, event and family ids.
     */
    @Nullable
    private Notification computeTimetableReminderNotification(final IEvent timeTable, String familyScope) {
        String title;
        title = timeTable.getText();
        Intent intent = new Intent(context, TimetableEventDetailActivity.class);

        title = title != null ? title : context.getString(R.string.event_no_title);

        IntentUtil.setFamilyScope(intent, familyScope);
        intent.putExtra("timetable", timeTable.getCalendarId());
        intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, timeTable.getEventId());
        intent.putExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID, familyScope);
        String message = DateTimeUtil.formatDateForEventNotification(context, timeTable);

        Bitmap largeIcon = BitmapUtil.getBitmapWithBkgFromResId(context, R.drawable.ic_timetable_for_notif);
        Notification notification = notificationHelper.computeNotification(getNotificationKind(PushTypeEnum.TimetableReminder),
            title, message, intent, null, largeIcon, null,
            NotificationCompat.CATEGORY_REMINDER, "draladex_reminders"
        ).build();

        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Wraps the recurring event in an EventOccurrence carrying this occurrence's dates, all-day
     * flag and index. It builds the reminder from that and posts it under the EVENT id, tagged
     * with the wrapped event's MetaId, so each occurrence tag replaces only its own earlier
     * reminder.
     */
    public void displayEventReminderNotification(RecurrencyOccurrenceAndMetaId occAndId) throws Exception {
        RecurrencyOccurrence occ = occAndId.occ;
        IEvent event = (IEvent) occ.getHasRecurrency();
        event = new EventOccurrence(event,occ.getStartDate(),occ.getEndDate(),occ.getAllDay(),occ.getOccurenceIndex());

        Notification notification = computeEventReminderNotification(event, occAndId.familyScope);
        Log.d("showNotification notification=%s", notification);

        int notificationId = getNotificationId(getNotificationKind(PushTypeEnum.Event_Reminder));
        String notificationTag = event.getMetaId().toString();

        notificationHelper.getNotificationManager().notify(notificationTag, notificationId, notification);
    }

    /**
     * Same wrapping as displayEventReminderNotification, but for timetables; TimetableReminder
     * also maps to EVENT, so timetable and event reminders share id 3 and differ only by tag.
     */
    public void displayTimetableReminderNotification(RecurrencyOccurrenceAndMetaId occAndId) throws Exception {
        RecurrencyOccurrence occ = occAndId.occ;
        IEvent event = (IEvent) occ.getHasRecurrency();
        event = new EventOccurrence(event,occ.getStartDate(),occ.getEndDate(),occ.getAllDay(),occ.getOccurenceIndex());

        Notification notification = computeTimetableReminderNotification(event, occAndId.familyScope);
        Log.d("showNotification notification=%s", notification);

        int notificationId = getNotificationId(getNotificationKind(PushTypeEnum.TimetableReminder));
        String notificationTag = event.getMetaId().toString();

        Log.d("notificationTag=%s notificationId=%s for event reminder id=%s startdate=%s", notificationTag, notificationId, event.getMetaId(),event.getStartDate());

        notificationHelper.getNotificationManager().notify(notificationTag, notificationId, notification);
    }

    /**
     * Builds the notification for new photos or videos, or comments on them. The text depends on
     * media type and count, the first medium's picture URL is shown as the big picture, and the
     * tap opens the media set preview. It returns null when the author, the comments or the
     * specific comment are missing.
     */
    private Notification computePictureNotification(PushMessageBean pushMessageBean) throws Exception {

        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<IWallMessage> pictureFuture = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);
        cacheRequest.doItAndGet();

        IWallMessage picture = pictureFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        MetaId accountId = new MetaId(MetaIdTypeEnum.account, picture.getAccountId());
        IProfile author = mapProfile.get(accountId);

        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }
        String title;
        CharSequence message;
        String channelId = "draladex_new_activity";
        boolean hasComment = false;

        boolean isVideo = MediaUtil.isVideo(picture);

        switch (pushMessageBean.getMessageType()) {
            case New_Picture:
                title = author.getFirstName();
                // A single-medium post is worded as a video or a photo according to
                // MediaUtil.isVideo.
                if (isVideo) {
                    message = context.getString(R.string.notification_video_newVideo, title);
                } else {
                    message = context.getString(R.string.notification_picture_newPicture, title);
                }
                break;
            case New_Multiple_Picture:
                title = author.getFirstName();

                int messageId;

                // For multi-media posts, the string is chosen by count and type. For example, 3
                // photos use the "multiple pictures" string with "3", a mix of photos and videos
                // uses the mixed string, and a single item falls back to the one-item strings.
                if (picture.getMedias().size() == 1) {
                    if (MediaUtil.isVideo(picture)) {
                        messageId = R.string.wall_picture_created_video;
                    } else {
                        messageId = R.string.wall_picture_created_picture;
                    }
                } else {
                    if (MediaUtil.hasOnlyVideos(picture)) {
                        messageId = R.string.wall_picture_multiple_created_videos;
                    } else if (MediaUtil.hasOnlyPhotos(picture)) {
                        messageId = R.string.wall_picture_multiple_created_pictures;
                    } else {
                        messageId = R.string.wall_picture_multiple_created_mix;
                    }
                }
                // The chosen string is HTML, so it goes through Html.fromHtml and the message is a
                // styled CharSequence rather than a String.
                message = Html.fromHtml(context.getString(messageId, title, String.valueOf(picture.getMedias().size())));
                break;
            case Comment_Picture:
            case Multiple_Picture_Comment:
                SortedSet<? extends IComment> comments = picture.getComments();
                if (comments.isEmpty()) {
                    Log.w(new Exception(), "Received a comment push, but the object has no comments");
                    return null;
                }
                IComment comment = findComment(comments, pushMessageBean);
                if (comment == null) {
                    return null;
                }
                channelId = "draladex_comments";
                hasComment = true;

                author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, comment.getAccountId()));
                title = author.getFirstName();
                if (comment.getMood() == MoodEnum.STAR) {
                    message = context.getString(R.string.notification_bestMoment, author.getFirstName());
                } else {
                    message = context.getString(R.string.notification_newComment, author.getFirstName(), comment.getText());
                }
                break;

            default:

                // unknown event prevent crash
                message = null;
                title = null;
        }

        Intent intent = new Intent(context, MediaSetDetailPreviewActivity.class);
        IntentUtil.setId(intent, picture);
        IntentUtil.setFamilyScope(intent, familyScope);

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        // The big picture is always the first medium's picture URL, which requires the post to
        // have at least one medium.
        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, picture.getMedias().get(0).getPictureUrl(), avatar, null,
            NotificationCompat.CATEGORY_SOCIAL, channelId
        );

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel, getCommentIntent(MediaSetDetailPreviewActivity.class, pushMessageBean.getTargetId(), pushMessageBean.getMessageType(), familyScope));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        if (hasComment) {
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        } else {
            {
                PendingIntent pi;
                Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
                IntentUtil.setId(handleCommentIntent, pushMessageBean.getTargetId());
                IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
                handleCommentIntent.setAction(LIKE_ACTION);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, NotificationKind.PICTURE);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.MESSAGE_BEAN, pushMessageBean);

                pi = PendingIntent.getService(context, 100, handleCommentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                builder.addAction(R.drawable.ic_best_moment_heart, "Like", pi);
            }
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        }

    }

    /**
     * Builds the notification for a new task list category. The author comes from the push's
     * account id and the category name from extraInfo; the tap opens the list screen with the
     * loaded list and the target id. It is not raised to maximum priority.
     */
    private Notification computeNewListCatgoryNotification(PushMessageBean pushMessageBean) throws Exception {

        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<ITaskList> resultFuture = dataAccess.getTaskList(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        cacheRequest.doItAndGet();

        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        Long accountId1 = pushMessageBean.getAccountId();
        MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, accountId1);
        IProfile author = mapProfile.get(accountMetaId);
        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId1);
            return null;
        }
        String title, message;

        String categoryName = pushMessageBean.getExtraInfo();
        MetaId categoryId = pushMessageBean.getTargetId();
        title = context.getString(R.string.notification_task_newCategory_title);
        message = context.getString(R.string.notification_task_newCategory, author.getFirstName(), categoryName);

        Intent intent = null;

        intent = new Intent(context, TaskListActivity.class);
        intent.putExtra(TaskListActivity.CATEGORY_EXTRA, resultFuture.getCurrent());
        intent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, true);
        intent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, categoryId);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        return notification;
    }

    /**
     * Posts nothing itself; it lets ReminderManager process due reminders and returns null.
     */
    private Notification computeTaskReminderNotification(PushMessageBean pushMessageBean) throws Exception {
        ReminderManager.get().onAlarm(DralaDexApplication.getApplication(), false);
        return null;
    }

    /**
     * Builds the notification for a task being created, updated, completed or commented on. Update
     * and complete name the actor from extraInfo, new names the task's author, and comments name
     * the commenter. Unhandled types are reported to crash logging and give null.
     */
    private Notification computeTaskNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();

        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<TaskBean> taskFuture = dataAccess.getTask(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);

        cacheRequest.doItAndGet();

        TaskBean task = taskFuture.getCurrent();

        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        // Only update and complete pushes may carry the acting account in extraInfo; an unknown
        // actor aborts with null.
        boolean optionalProfile = pushMessageBean.getMessageType().equals(PushTypeEnum.Update_Task)
            || pushMessageBean.getMessageType().equals(PushTypeEnum.Complete_Task);
        IProfile actor = null;
        if (optionalProfile && !TextUtils.isEmpty(pushMessageBean.getExtraInfo())) {
            MetaId actorId = MetaId.parse(pushMessageBean.getExtraInfo(), true);
            actor = mapProfile.get(actorId);
            if (actor == null) {
                Log.w("Received a notification with a non existing account id=" + actorId);
                return null;
            }
        }

        MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, task.getAccountId());
        IProfile author = mapProfile.get(accountMetaId);
        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountMetaId);
            return null;
        }
        String title, message;
        String channelId = "draladex_new_activity";
        boolean hasComment = false;

        switch (pushMessageBean.getMessageType()) {
            case Complete_Task:
                title = context.getString(R.string.notification_task_completed_title);
                message = context.getString(R.string.notification_task_completed, actor.getFirstName(), task.getText());
                break;
            case Update_Task:
                title = context.getString(R.string.notification_task_updateTask_title);
                message = context.getString(R.string.notification_task_updateTask, actor.getFirstName(), task.getText());
                break;
            case New_Task:
                title = context.getString(R.string.notification_task_newTask_title);
                message = context.getString(R.string.notification_task_newTask, author.getFirstName(), task.getText());
                break;
            case Comment_Task:
                SortedSet<? extends IComment> comments = task.getComments();
                if (comments.isEmpty()) {
                    Log.w(new Exception(), "Received a comment push, but the object has no comments");
                    return null;
                }
                IComment comment = findComment(comments, pushMessageBean);
                if (comment == null) {
                    return null;
                }
                channelId = "draladex_comments";
                hasComment = true;

                author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, comment.getAccountId()));
                if (comment.getMood() == MoodEnum.STAR) {
                    title = context.getString(R.string.notification_task_bestMoment_title);
                    message = context.getString(R.string.notification_task_bestMoment, author.getFirstName(), task.getText());
                } else {
                    title = context.getString(R.string.notification_task_newComment_title);
                    message = context.getString(R.string.notification_task_newComment, author.getFirstName(), task.getText(), comment.getText());
                }
                break;

            default:
                // Reports the unexpected type with the full push bean to crash logging instead of
                // posting an empty notification.
                FizRuntimeException exception = new FizRuntimeException("task notification type " + pushMessageBean.getMessageType() + " of " + pushMessageBean + " not managed");
                CrashlyticsHelper.get().logException(exception);
                return null;
        }

        Intent intent = new Intent(context, TaskDetailActivity.class);
        IntentUtil.setId(intent, task);

        // The task's list id travels with the task so the detail screen can open within its list.
        intent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.getTaskListId());

        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        IntentUtil.setFamilyScope(intent, familyScope);

        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        NotificationCompat.Builder builder = notificationHelper.computeNotification(notificationKind,
            title, message, intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, channelId
        );

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel, getCommentIntent(TaskDetailActivity.class, task.getMetaId(), pushMessageBean.getMessageType(), familyScope));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        if (hasComment) {
            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        } else {
            {
                PendingIntent pi;
                Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
                IntentUtil.setId(handleCommentIntent, pushMessageBean.getTargetId());
                IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
                handleCommentIntent.setAction(LIKE_ACTION);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, NotificationKind.TASK);
                handleCommentIntent.putExtra(NotificationsActionsIntentService.MESSAGE_BEAN, pushMessageBean);

                pi = PendingIntent.getService(context, 100, handleCommentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                builder.addAction(R.drawable.ic_best_moment_heart, "Like", pi);
            }
            // The like variant is returned without setNotificationMaxPriority, unlike the comment
            // variant above.
            return builder.build();
        }
    }

    /**
     * Shows the reminder for one occurrence of a recurring task, with complete and postpone
     * actions, and posts it directly under the TASK id tagged with the task's MetaId. The family
     * scope is rebuilt from the task id's owner.
     */
    public void displayTaskReminderNotification(RecurrencyOccurrenceAndMetaId occAndId) throws Exception {
        RecurrencyOccurrence occ = occAndId.occ;
        TaskBean task = (TaskBean) occ.getHasRecurrency();
        Date occDate = occ.getStartDate();
        final String familyScope = new MetaId(MetaIdTypeEnum.family, task.getMetaId().getOwnerId()).toString();
        int notificationId = getNotificationId(getNotificationKind(PushTypeEnum.Task_Reminder));
        String notificationTag = task.getMetaId().toString();

        String title = task.getText();
        // The message is the occurrence's start time formatted for a task, not the task's own due
        // date.
        String message = DateTimeUtil.formatDateForTaskOccurrence(context, occDate.getTime());

        Bitmap largeIcon = BitmapUtil.getBitmapWithBkgFromResId(context, R.drawable.ic_checked_item);

        Intent intent = new Intent(context, TaskDetailActivity.class);
        IntentUtil.setId(intent, task);

        intent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.getTaskListId());

        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        IntentUtil.setFamilyScope(intent, familyScope);

        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(PushTypeEnum.Task_Reminder),
            title, message, intent, null, largeIcon, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity"
        );

        Intent intentCompleteTask = new Intent(context, TaskDetailActivity.class);
        IntentUtil.setId(intentCompleteTask, task);
        IntentUtil.setFamilyScope(intentCompleteTask, familyScope);
        intentCompleteTask.setAction(TaskDetailActivity.ACTION_MARK_COMPLETED);

        // Request codes 200 and 220 keep the complete and postpone pending intents apart. They are
        // immutable because no RemoteInput needs to write into them.
        PendingIntent piCompleteTask = PendingIntent.getActivity(context, 200, intentCompleteTask, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.ic_action_ok, context.getString(R.string.notification_complete_task_label), piCompleteTask);
        // Category and channel are overwritten after the helper built the builder, so the reminder
        // channel applies instead of the new-activity channel passed above.
        builder.setCategory(NotificationCompat.CATEGORY_REMINDER);
        builder.setChannelId("draladex_reminders");

        Intent intentPostponeTask = new Intent(context, TaskDetailActivity.class);
        intentPostponeTask.setAction(TaskDetailActivity.ACTION_POSTPONE);
        IntentUtil.setId(intentPostponeTask, task);
        IntentUtil.setFamilyScope(intentPostponeTask, familyScope);
        PendingIntent piPostponeTask = PendingIntent.getActivity(context, 220, intentPostponeTask, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.ic_task_postpone, context.getString(R.string.notification_postpone_task_label), piPostponeTask);

        Notification notification = builder.build();
        Log.d("showNotification notification=%s", notification);
        notificationHelper.getNotificationManager().notify(notificationTag, notificationId, notification);
    }

    /**
     * Builds the "premium expired" notification. Family list, account state and credits are
     * reloaded first but not read here, and the tap opens the premium suggestion page.
     */
    private Notification computePremiumLostNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<List<IExtendedFamily>> familyListFuture = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        dataAccess.getCreditList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

        cacheRequest.doItAndGet();

        List<IExtendedFamily> familyList = familyListFuture.getCurrent();

        Intent intent = new Intent(context, PremiumSuggestSinglePageActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            context.getString(R.string.applicationName),
            context.getString(R.string.premium_notification_expired_content),
            intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        return notification;
    }

    /**
     * Builds the "premium recovered" notification. It resets the API client before loading, logs
     * the account's premium flag and every credit's payment type and status, sets a flag so a
     * recovery dialog is shown, and opens the dashboard.
     */
    private Notification computePremiumRecoveredNotification(PushMessageBean pushMessageBean) throws Exception {
        // Resetting the client before building the request means the loads below use a freshly
        // created client.
        ApiClientRequestFactory.get().resetClient();
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<List<IExtendedFamily>> familyListFuture = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        CacheResult<AccountStateBean> accountStateFuture = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        CacheResultList<ICredit, List<ICredit>> creditListFuture = dataAccess.getCreditList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

        cacheRequest.doItAndGet();

        AccountStateBean accountState = accountStateFuture.getCurrent();
        Log.d("isPremium : " + accountState.getPremium().isFWPremiumPopup());
        List<ICredit> creditList = creditListFuture.getCurrent();
        // Each credit's payment type and status are logged only; nothing is decided from them
        // here.
        for (ICredit credit : creditList) {
            Log.d("computePremiumRecoveredNotification: " + credit.getPaymentType().name() + " " + credit.getCreditStatus().name());
        }

        Intent intent = new Intent(context, DashboardActivity.class);

        // Setting the preference before returning means the dialog flag is stored even if the
        // notification is never tapped.
        AppPrefs.get(context).putNeedToShowPremiumRecoverDialog(true);
        IntentUtil.setFamilyScope(intent, familyScope);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            context.getString(R.string.premium_recovered_notification_title),
            context.getString(R.string.premium_recovered_notification_description),
            intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        return notification;
    }

    /**
     * Builds the "premium on hold" notification: it reloads account data, then opens the dashboard
     * with the on-hold extra set.
     */
    private Notification computePremiumOnHoldNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<List<IExtendedFamily>> familyListFuture = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        CacheResult<AccountStateBean> accountStateFuture = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        CacheResultList<ICredit, List<ICredit>> creditListFuture = dataAccess.getCreditList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

        cacheRequest.doItAndGet();

        Intent intent = new Intent(context, DashboardActivity.class);

        intent.putExtra(FROM_ONHOLD_NOTIFICATION, true);
        IntentUtil.setFamilyScope(intent, familyScope);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            context.getString(R.string.premium_onhold_notification_title),
            context.getString(R.string.premium_onhold_notification_description),
            intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        return notification;
    }

    /**
     * Builds the "premium in grace period" notification. It uses the same dashboard intent and
     * on-hold extra as the on-hold case, but its own title, text and large icon.
     */
    private Notification computePremiumInGraceNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<List<IExtendedFamily>> familyListFuture = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        CacheResult<AccountStateBean> accountStateFuture = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        CacheResultList<ICredit, List<ICredit>> creditListFuture = dataAccess.getCreditList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

        cacheRequest.doItAndGet();

        Intent intent = new Intent(context, DashboardActivity.class);

        intent.putExtra(FROM_ONHOLD_NOTIFICATION, true);
        IntentUtil.setFamilyScope(intent, familyScope);

        Bitmap largeIcon = BitmapUtil.getBitmapWithBkgFromResId(context, R.drawable.premium_billing_dialog_picture_ingrace);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            context.getString(R.string.premium_ingrace_notification_title),
            context.getString(R.string.premium_ingrace_notification_description), intent, null, largeIcon, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        return notification;
    }

    /**
     * Reloads the family's media quota and the launchpad so screens reflect the new quota.
     * Failures are logged and the method returns normally, so the quota notification is still
     * shown.
     */
    private void refreshQuota(PushMessageBean pushMessageBean) {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.getMediaQuota(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK);
        try {
            cacheRequest.doItAndGet();
        } catch (InterruptedException ex) {
            Log.e("interrupted while displaying notif", ex);
            return;
        } catch (ExecutionException ex) {
            Log.e("Cannot load notif", ex);
            return;
        }
    }

    /**
     * Posts the push's own title and text on the recommendation channel, after refreshing quota
     * data. The tap opens the home screen with the quota extra set.
     */
    private Notification computeQuotaAlmostExpiredNotification(final PushMessageBean pushMessageBean) {
        String familyScope = pushMessageBean.getFamilyId().toString();
        refreshQuota(pushMessageBean);
        Intent intent = Config.getHomeActivityIntent(context);
        IntentUtil.setFamilyScope(intent, familyScope);
        intent.putExtra(FROM_QUOTA_NOTIFICATION, true);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            pushMessageBean.getTitle(),
            pushMessageBean.getMessage(),
            intent, null, null, null,
            NotificationCompat.CATEGORY_RECOMMENDATION, "draladex_recommendation").build();
        return notification;
    }

    /**
     * Same as the almost-exceeded case, with the push's own title and text; the two differ only in
     * push type, which both map to QUOTA.
     */
    private Notification computeQuotaExpiredNotification(final PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        refreshQuota(pushMessageBean);
        Intent intent = Config.getHomeActivityIntent(context);
        IntentUtil.setFamilyScope(intent, familyScope);
        intent.putExtra(FROM_QUOTA_NOTIFICATION, true);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            pushMessageBean.getTitle(),
            pushMessageBean.getMessage(),
            intent, null, null, null,
            NotificationCompat.CATEGORY_RECOMMENDATION, "draladex_recommendation").build();
        return notification;
    }

    /**
     * Builds the "new member joined" notification. It finds the profile of the joining account and
     * the MEMBER_JOIN wall message for them, then offers comment and like actions on that wall
     * message. It returns null if either is missing.
     */
    private Notification computeMemberJoinNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<List<IExtendedFamily>> extendedFamilyListFuture = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        CacheResult<List<IWallMessage>> wallMessagesFuture = dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, familyScope, null);
        // The invitation list is invalidated rather than loaded, presumably refreshing it on next
        // read now that an invitation was accepted; its result is not used here.
        dataAccess.getInvitationList(cacheRequest, CacheControl.INVALIDATE, familyScope);

        cacheRequest.doItAndGet();


        IExtendedFamily extendedFamily = FamilyUtil.getExtendedFamily(extendedFamilyListFuture.getCurrent(), familyScope);
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();

        MetaId accountMetaId = pushMessageBean.getTargetId();
        IProfile profile = mapProfile.get(accountMetaId);
        if (profile == null) {
            Log.w("Received a notification with a non existing account id=" + accountMetaId);
            return null;
        }
        List<IWallMessage> messages = wallMessagesFuture.getCurrent();
        IWallMessage wallMessage = null;
        // Scans every wall message without breaking, so the last MEMBER_JOIN message whose
        // referenced object is this account wins.
        for (IWallMessage message : messages) {
            if(message.getRefObjectType() == RefObjectTypeEnum.MEMBER_JOIN) {
                MetaId refObjectId = message.getRefObjectId();

                if(refObjectId.equals(accountMetaId)) {
                    wallMessage = message;
                }
            }
        }

        if (wallMessage == null) {
            Log.w("Received a notification with a non existing account id=" + accountMetaId);
            return null;
        }

        String title, message;

        title = profile.getFirstName();
        // The message names the new member and the extended family's display name, looked up from
        // the family list for the push's scope.
        message = context.getString(R.string.notification_memberJoin, title, extendedFamily.getName());
        title = profile.getFirstName();


        Intent intent = Config.getHomeActivityIntent(context);
        IntentUtil.setFamilyScope(intent, familyScope);

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, profile);
        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        NotificationCompat.Builder builder = notificationHelper.computeNotification(notificationKind,
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity");

        String actionLabel = context.getResources().getString(R.string.notification_comment_label);
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.ic_comment_notif_24dp,
                actionLabel,
                getCommentIntent(NewMemberDetailsActivity.class, wallMessage.getMetaId(), pushMessageBean.getMessageType(), familyScope));

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        {
            Intent handleCommentIntent = new Intent(context, NotificationsActionsIntentService.class);
            IntentUtil.setId(handleCommentIntent, wallMessage.getMetaId());
            IntentUtil.setFamilyScope(handleCommentIntent, familyScope);
            handleCommentIntent.setAction(LIKE_ACTION);
            handleCommentIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, NotificationKind.MEMBER_JOIN);
            handleCommentIntent.putExtra(NotificationsActionsIntentService.MESSAGE_BEAN, pushMessageBean);

            // This like intent is immutable, while the other like buttons in this class use
            // FLAG_MUTABLE.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pi = PendingIntent.getService(context, 100, handleCommentIntent, flag);

            builder.addAction(R.drawable.ic_best_moment_heart, "Like", pi);
        }

        return builder.build();
    }

    /**
     * Builds the family invitation notification. The first received invitation whose id matches
     * the push target supplies the inviter's name, the family name and the avatar, and the tap
     * opens the dashboard with the invitation attached. It returns null when no invitation
     * matches.
     */
    private Notification computeFamilyInvitationNotification(PushMessageBean pushMessageBean) throws Exception {
        // Received invitations are loaded without a family scope, since the user is not yet part
        // of the inviting family.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<List<InvitationReceivedBean>> invitationReceivedListFuture = dataAccess.getInvitationReceivedList(cacheRequest, CacheControl.NETWORK);
        cacheRequest.doItAndGet();

        InvitationReceivedBean invitationReceived = null;
        List<InvitationReceivedBean> invitationReceivedList = invitationReceivedListFuture.getCurrent();
        for (InvitationReceivedBean item : invitationReceivedList) {
            if (item.getInvitation().getMetaId().equals(pushMessageBean.getTargetId())) {
                invitationReceived = item;
                break;
            }

        }
        if (invitationReceived == null) {
            return null;
        }
        String title = invitationReceived.getInviterName();
        Spanned message = Html.fromHtml(context.getString(R.string.family_receivedInvitationDialog_txtMessage1, invitationReceived.getInviterName(), invitationReceived.getFamilyName()));

        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION, invitationReceived);
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, invitationReceived);
        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_invitations").build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the reply to a pick-me-up request. The responding account comes from the target id,
     * and the tap opens the map for that person. A message action points at the one-to-one thread
     * with them, or at a new conversation when none exists.
     */
    private Notification computeLocationPickMeUpResponse(PushMessageBean pushMessageBean) throws Exception {
        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<? extends IMThreadsAndMessages> threadListFuture = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.NETWORK);

        cacheRequest.doItAndGet();

        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        MetaId accountId = pushMessageBean.getTargetId();
        IMThreadsAndMessages imThreadsAndMessages = threadListFuture.getCurrent();

        IProfile author = mapProfile.get(accountId);
        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }
        MetaId messageThreadLocalId = null;
        // A one-to-one thread is one that contains this account and has exactly two participants;
        // the first such thread is used.
        for (IMThreadBean oneLocal : imThreadsAndMessages.getThreadList()) {
            IIMParticipant participant = oneLocal.getParticipant(author.getAccountId());
            if (participant != null) {
                if (oneLocal.getParticipants().size() == 2) {
                    messageThreadLocalId = oneLocal.getMetaId();
                    break;
                }
            }
        }

        String title = author.getFirstName();
        String message = context.getString(R.string.notification_pickmeup_response);
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        Intent intent = new Intent(context, LocationMapActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);
        IntentUtil.setProfile(intent, author);
        IntentUtil.setId(intent, accountId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_MESSAGE, "draladex_location"
        );


        String replyLabel = context.getResources().getString(R.string.notification_pickmeup_reply);
        String actionLabel = context.getResources().getString(R.string.notification_pickmeup_reply);

        PendingIntent sendMessageIntent;
        // A null thread id makes getSendMessageIntent pass the profile id instead, so a
        // conversation can be started.
        sendMessageIntent = getSendMessageIntent(MessageListActivity.class, messageThreadLocalId, pushMessageBean.getMessageType(), author.getAccountId());
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.common_message_24dp,
                replyLabel, sendMessageIntent);

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());


        Notification notification = builder.build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the incoming pick-me-up request. The message names the street line and town from the
     * push's geocoded address, and there are accept and message actions. When the app is visible
     * and no call screen is already showing for this account, the request screen is opened
     * directly.
     */
    private Notification computeLocationPickMeUpRequest(PushMessageBean pushMessageBean) throws Exception {
        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<? extends IMThreadsAndMessages> threadListFuture = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.NETWORK);

        cacheRequest.doItAndGet();


        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        Long accountId1 = pushMessageBean.getAccountId();
        IMThreadsAndMessages imThreadsAndMessages = threadListFuture.getCurrent();

        IProfile author = mapProfile.get(new MetaId(MetaIdTypeEnum.account, accountId1));
        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId1);
            return null;
        }
        MetaId messageThreadLocalId = null;
        for (IMThreadBean oneLocal : imThreadsAndMessages.getThreadList()) {
            IIMParticipant participant = oneLocal.getParticipant(author.getAccountId());
            if (participant != null) {
                if (oneLocal.getParticipants().size() == 2) {
                    messageThreadLocalId = oneLocal.getMetaId();
                    break;
                }
            }
        }

        String title = author.getFirstName();
        // The address comes from the push itself, not from loaded data, so a push without a
        // geocoded address cannot be shown.
        String message = context.getString(R.string.notification_pickmeup_joinme, pushMessageBean.getGeocodedAddress().getAttribute4Line(), pushMessageBean.getGeocodedAddress().getAttribute2Town());
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        Intent intent = new Intent(context, PickMeUpRequestCallActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);
        IntentUtil.setProfile(intent, author);
        intent.putExtra("message", pushMessageBean);
        Long accountId = pushMessageBean.getAccountId();
        IntentUtil.setId(intent, accountId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(PickMeUpRequestCallActivity.ACTION_DIALOG);


        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_MESSAGE, "draladex_invitations"
        );

        NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
        int notificationId = getNotificationId(notificationKind);
        {
            Intent acceptIntent = new Intent(context, NotificationsActionsIntentService.class);
            acceptIntent.putExtra(NotificationsActionsIntentService.NOTIFICATION_KIND, notificationKind);
            acceptIntent.putExtra(KEY_NOTIFICATION_ID, notificationId);
            acceptIntent.setAction(PickMeUpRequestCallActivity.ACTION_ACCEPT);
            IntentUtil.setId(acceptIntent, accountId);
            IntentUtil.setFamilyScope(acceptIntent, familyScope);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            // The request code is the current time masked with 0xfffffff, which keeps the low 28
            // bits and so a non-negative int. Accept intents from different pushes normally get
            // different codes and do not overwrite each other.
            PendingIntent piAccept = PendingIntent.getService(context, (int) (System.currentTimeMillis() & 0xfffffff), acceptIntent,flag);
            builder.addAction(R.drawable.ic_action_ok, context.getString(R.string.notification_pickmeup_response), piAccept);
        }

        String replyLabel = context.getResources().getString(R.string.notification_pickmeup_reply);
        String actionLabel = context.getResources().getString(R.string.notification_pickmeup_reply);

        PendingIntent sendMessageIntent;
        sendMessageIntent = getSendMessageIntent(MessageListActivity.class, messageThreadLocalId, pushMessageBean.getMessageType(), author.getAccountId());
        NotificationCompat.Action.Builder actionBuilder =
            new NotificationCompat.Action.Builder(R.drawable.common_message_24dp,
                replyLabel, sendMessageIntent);

        // Notification Action with RemoteInput instance added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the remote input
            RemoteInput remoteInput =
                new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(actionLabel)
                    .build();
            actionBuilder.addRemoteInput(remoteInput);
            actionBuilder.setAllowGeneratedReplies(true);
        }
        builder.addAction(actionBuilder.build());

        // The call screen is launched right away only when the app is in the foreground and no
        // screen is already showing for this account id, so two dialogs do not open for the same
        // request.
        if (ApplicationLifecycleManager.Companion.isAppVisible() && !PickMeUpRequestCallActivity.isSubscriberIfAlreadyPresent(accountId.toString())) {
            Intent i = new Intent(context, PickMeUpRequestCallActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(PickMeUpRequestCallActivity.ACTION_DIALOG);
            IntentUtil.setProfile(i, author);
            i.putExtra("message", pushMessageBean);
            IntentUtil.setFamilyScope(i, familyScope);
            IntentUtil.setId(i, accountId);
            context.startActivity(i);
        }

        Notification notification = builder.build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the incoming location-sharing request with a fixed background image and two accept
     * actions, a temporary one and a permanent one. When the app is in the foreground, the request
     * dialog is also opened at once.
     */
    private Notification computeLocationSharingRequest(PushMessageBean pushMessageBean) throws Exception {
        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
        cacheRequest.doItAndGet();

        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        MetaId accountId = pushMessageBean.getTargetId();

        IProfile author = mapProfile.get(accountId);
        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }

        String title = author.getFirstName();
        // The message is the request text followed by an emoji built from a code point.
        String message = context.getString(R.string.notification_sharingRequest_request) + " " + TextUtil.getEmojiByUnicode(0x1F30E);
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        Intent intent;
        intent = new Intent(context, LocationMapActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);

        Bitmap backgroundToUse = BitmapFactory.decodeResource(context.getResources(), R.drawable.bkg_locrequest);

        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, backgroundToUse,
            NotificationCompat.CATEGORY_MESSAGE, "draladex_invitations"
        );
        {
            Intent acceptIntent = new Intent(context, NotificationsActionsIntentService.class);
            acceptIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT_TEMPORARY);
            IntentUtil.setId(acceptIntent, accountId);
            IntentUtil.setFamilyScope(acceptIntent, familyScope);
            IntentUtil.setProfile(acceptIntent, author);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            // Both accept intents use the masked current time as request code, which can be equal
            // for the two; their different actions still keep them as separate pending intents.
            PendingIntent piAccept = PendingIntent.getService(context, (int) (System.currentTimeMillis() & 0xfffffff), acceptIntent, flag);
            builder.addAction(R.drawable.ic_selective_location_sharing_temporary, context.getString(R.string.notification_sharingRequest_accept1h), piAccept);
        }

        {
            Intent acceptIntent = new Intent(context, NotificationsActionsIntentService.class);
            acceptIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT);
            IntentUtil.setId(acceptIntent, accountId);
            IntentUtil.setFamilyScope(acceptIntent, familyScope);
            IntentUtil.setProfile(acceptIntent, author);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            PendingIntent piAccept = PendingIntent.getService(context, (int) (0xfffffff & System.currentTimeMillis()), acceptIntent, flag);
            builder.addAction(R.drawable.ic_action_ok, context.getString(R.string.notification_sharingRequest_accept), piAccept);
        }

        // Opening the dialog while the app is visible gives an immediate prompt; the notification
        // is still built and returned for posting.
        if (ApplicationLifecycleManager.Companion.isAppVisible()) {
            Intent i = new Intent(context, LocationRequestCallActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(LocationRequestCallActivity.ACTION_DIALOG);
            IntentUtil.setProfile(i, author);
            IntentUtil.setFamilyScope(i, familyScope);
            IntentUtil.setId(i, accountId);
            context.startActivity(i);
        }

        Notification notification = builder.build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the notification telling the user their sharing request was accepted or a temporary
     * share started. Only the temporary-start case gets the emoji message, a message action and a
     * "see on map" action; the other types get a plain notification opening the map at that
     * account.
     */
    private Notification computeLocationSharingRequestAccepted(PushMessageBean pushMessageBean) throws Exception {
        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<? extends IMThreadsAndMessages> threadListFuture = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        cacheRequest.doItAndGet();
        IMThreadsAndMessages imThreadsAndMessages = threadListFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        MetaId accountMetaId = pushMessageBean.getTargetId();
        IProfile author = mapProfile.get(accountMetaId);

        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountMetaId);
            return null;
        }
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, author);

        String title = author.getFirstName();
        String message = context.getString(R.string.notification_sharingRequest_reply_positive);

        Intent intent = new Intent(context, LocationMapActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);
        intent.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, author.getAccountId());


        // The inflated layout gets the avatar set, but it is not rendered into a bitmap in this
        // branch.
        if (pushMessageBean.getMessageType() == PushTypeEnum.GeolocAutotrackTemporaryStarted) {
            message = context.getString(R.string.notification_temporary_sharing, TextUtil.getEmojiByUnicode(0x23F3), TextUtil.getEmojiByUnicode(0x1F30E));
            View layout = LayoutInflater.from(context).inflate(R.layout.notification_checkin_improved, null, false);

            ImageView avatarImageView = layout.findViewById(R.id.imgAvatar);
            avatarImageView.setImageBitmap(avatar);

            NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()), title, message, intent,
                null, avatar, null,
                NotificationCompat.CATEGORY_SOCIAL, "draladex_location"
            );

            MetaId messageThreadLocalId = null;
            for (IMThreadBean oneLocal : imThreadsAndMessages.getThreadList()) {
                IIMParticipant participant = oneLocal.getParticipant(author.getAccountId());
                if (participant != null) {
                    if (oneLocal.getParticipants().size() == 2) {
                        messageThreadLocalId = oneLocal.getMetaId();
                        break;
                    }
                }
            }
            String replyLabel = context.getResources().getString(R.string.notification_message_label);
            String actionLabel = context.getResources().getString(R.string.notification_message_label);

            PendingIntent sendMessageIntent;
            // Existing one-to-one threads open the thread list screen; otherwise the thread
            // creation screen is used with the profile id preselected.
            sendMessageIntent = messageThreadLocalId != null ?
                getSendMessageIntent(MessageListActivity.class, messageThreadLocalId, pushMessageBean.getMessageType(), author.getAccountId()) :
                getSendMessageIntent(ThreadCreateActivity.class, null, pushMessageBean.getMessageType(), author.getAccountId());

            NotificationCompat.Action.Builder actionBuilder =
                new NotificationCompat.Action.Builder(R.drawable.common_message_24dp,
                    replyLabel, sendMessageIntent);

            // Notification Action with RemoteInput instance added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Create the remote input
                RemoteInput remoteInput =
                    new RemoteInput.Builder(KEY_TEXT_REPLY)
                        .setLabel(actionLabel)
                        .build();
                actionBuilder.addRemoteInput(remoteInput);
                actionBuilder.setAllowGeneratedReplies(true);
            }
            builder.addAction(actionBuilder.build());

            // The map action reuses the tap intent with request code 0, so it opens the same map
            // view focused on the account.
            builder.addAction(
                R.drawable.ic_map_24dp,
                context.getString(R.string.notification_see_on_map_label),
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
            );

            Notification notification = builder.build();
            setNotificationMaxPriority(notification);
            return notification;
        }


        // Accepted and non-temporary cases get no actions and no maximum priority.
        return notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_location").build();
    }

    /**
     * Builds the "temporary sharing ended" notification naming the person, opening the map with
     * its privacy panel shown.
     */
    private Notification computeLocationSharingFinished(PushMessageBean pushMessageBean) throws Exception {
        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        cacheRequest.doItAndGet();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        MetaId accountMetaId = pushMessageBean.getTargetId();
        IProfile author = mapProfile.get(accountMetaId);

        if (author == null) {
            Log.w("Received a notification with a non existing account id=" + accountMetaId);
            return null;
        }

        String firstName = author.getFirstName();
        String title = context.getString(R.string.notification_temporary_sharing_title);
        String message = context.getString(R.string.notification_temporary_sharing_ended, TextUtil.getEmojiByUnicode(0x23F3), firstName);

        Intent intent = new Intent(context, LocationMapActivity.class);
        intent.putExtra(LocationMapActivity.EXTRA_OPEN_PRIVACY, true);
        IntentUtil.setFamilyScope(intent, familyScope);


        return notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_location").build();

    }


    /**
     * Builds the notification for a new file or folder from the push's own title and text, opening
     * the file screen at the target folder.
     */
    private Notification computeFilerNotification(PushMessageBean pushMessageBean) throws Exception {

        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        // File and folder lists are refreshed for the currently selected family, while the
        // profiles and the intent use the push's family.
        dataAccess.getFileList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        dataAccess.getFolderList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        cacheRequest.doItAndGet();

        MetaId folderId = pushMessageBean.getTargetId();
        String title = pushMessageBean.getTitle();
        String message = pushMessageBean.getMessage();

        Intent intent = new Intent(context, FilerActivity.class);
        intent.putExtra("folderId", folderId);
        IntentUtil.setFamilyScope(intent, familyScope);
        NotificationCompat.Builder builder =
            notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
                title, message, intent, null, null, null,
                NotificationCompat.CATEGORY_SOCIAL, "familywallfiler"
            );
        return builder.build();

    }


    /**
     * Builds the geofence entry or exit notification. It finds the person from the target id and
     * the place whose id string equals extraInfo. Entries also show a rendered map image; exits
     * show text only. It returns null when the person or the place is unknown.
     */
    private Notification computeGeofenceInOutNotification(PushMessageBean pushMessageBean) throws Exception {
        final String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        CacheResult<List<IPlace>> placeFuture = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);

        cacheRequest.doItAndGet();

        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        MetaId accountId = pushMessageBean.getTargetId();


        IProfile profile = mapProfile.get(accountId);

        if (profile == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }

        IPlace place = null;
        // The place is matched by comparing its MetaId string with extraInfo, and the first match
        // wins.
        for (IPlace item : placeFuture.getCurrent()) {
            if (item.getMetaId().toString().equals(pushMessageBean.getExtraInfo())) {
                place = item;
                break;
            }
        }

        if (place == null) {
            Log.w("Received a " + pushMessageBean.getMessageType() + " push notification with a non existing place id=" + pushMessageBean.getExtraInfo());
            return null;
        }
        String placeName = place.getName();
        String title, message;

        title = profile.getFirstName();
        String placeUrl = null;
        // Only entries get a map URL, so only entries reach the image branch below.
        if (pushMessageBean.getMessageType() == PushTypeEnum.GeoFencingIn) {
            String emoji = TextUtil.getEmojiByUnicode(0x1F3C1); // Chequered Flag
            placeUrl = PictureUtil.getMapPictureUrlStr(place);
            message = context.getString(R.string.notification_geofencing_in, emoji, profile.getFirstName(), placeName);
        } else {
            message = context.getString(R.string.notification_geofencing_out, profile.getFirstName(), placeName);
        }


        View layout = LayoutInflater.from(context).inflate(R.layout.notification_checkin_improved, null, false);

        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, profile);
        Intent intent = new Intent(context, LocationMapActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);

        Bitmap mBitmapOfLayout = null;
        Bitmap mBitmapOfMap;
        if (placeUrl != null) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.notificationBigPictureWidth);
            try {
                // override(width) gives a square target of that size, and get() blocks until the
                // image is loaded.
                mBitmapOfMap = GlideApp.with(context).asBitmap().override(width).load(placeUrl).submit().get();
            } catch (InterruptedException e) {
                Log.e(e, "interrupted");
                // An interruption leaves the map view empty, but the avatar and layout are still
                // rendered.
                mBitmapOfMap = null;
            } catch (ExecutionException e) {
                // A failed image load becomes an unchecked exception that leaves showNotification,
                // so no notification is posted for this push.
                throw new RuntimeException("api execution error", e);
            }

            mBitmapOfMap = mBitmapOfMap!=null?mBitmapOfMap.copy(mBitmapOfMap.getConfig(),true):null;

            ImageView mapImageView = layout.findViewById(R.id.imgMap);
            ImageView avatarImageView = layout.findViewById(R.id.imgAvatar);

            avatarImageView.setImageBitmap(avatar);
            mapImageView.setImageBitmap(mBitmapOfMap);

            mBitmapOfLayout = getBitmapFromView(layout);
        }
        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, mBitmapOfLayout,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_location").build();

        setNotificationMaxPriority(notification);
        return notification;
    }


    /**
     * Forwards a position update for one account to the map screen by local broadcast, with
     * latitude and longitude in E6 and accuracy in meters from the parsed payload. An unparsable
     * payload is logged and dropped.
     */
    private void handlePositionRefreshResponse(PushMessageBean pushMessageBean) {

        PositionRefreshPayload payload = PositionRefreshPayload.parse(pushMessageBean.getExtraInfo());
        if (payload == null) {
            Log.w("Ignoring GeolocPositionRefreshResponse with unusable extraInfo=%s",pushMessageBean.getExtraInfo());
            return;
        }
        Intent intent = new Intent(LocationMapActivity.ACTION_POSITION_UPDATE);
        intent.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, pushMessageBean.getTargetId());
        intent.putExtra(LocationMapActivity.EXTRA_LATITUDE_E6, payload.getLatitudeE6());
        intent.putExtra(LocationMapActivity.EXTRA_LONGITUDE_E6, payload.getLongitudeE6());
        intent.putExtra(LocationMapActivity.EXTRA_ACCURACY_M, payload.getRadiusM());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Broadcasts a position error for one account to the map screen with the generic error string;
     * the push's extraInfo is only used in the log line.
     */
    private void handlePositionRefreshError(PushMessageBean pushMessageBean) {
        Intent intent = new Intent(LocationMapActivity.ACTION_POSITION_UPDATE);
        String extraInfo = pushMessageBean.getExtraInfo();
        String errorMessage;
        errorMessage = context.getString(R.string.common_error);
        if (errorMessage == null) {
            Log.w("Unknown GMLC error code %s", extraInfo);
            return;
        }

        intent.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, pushMessageBean.getTargetId());
        intent.putExtra(LocationMapActivity.EXTRA_ERROR_MESSAGE, errorMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Restarts or updates the geofencing service with fixed arguments after a new place push;
     * nothing is posted.
     */
    private void refreshGeofences(PushMessageBean pushMessageBean) {
        GeofencingManager.startStopService(context, false,false,0);
    }


    /**
     * Starts the foreground geotracking service for the account in the push target, but only when
     * location permission checks pass, so the service is not started without them.
     */
    private void refreshGeotracking(PushMessageBean pushMessageBean) {
        // Long.valueOf parses the target id's string form and throws NumberFormatException if it
        // is not a plain number.
        Long accountId = Long.valueOf(pushMessageBean.getTargetId().toString());
        if(accountId != null) {
            if(isLocationPermissionGranted(context)) {
                GeotrackingRequestForegroundService.startForegroundGeolocService(context, accountId);
            }
        }
    }

    /**
     * True when fine or coarse location is granted and, on API 34 (UPSIDE_DOWN_CAKE) and later,
     * the foreground-service location permission is granted too. Below API 34 the second check
     * always passes.
     */
    private boolean isLocationPermissionGranted(Context context){

        boolean finePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean bgPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE?
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.FOREGROUND_SERVICE_LOCATION) == PackageManager.PERMISSION_GRANTED:true;
        return finePermission && bgPermission;
    }

    /**
     * Builds a promo notification. The optional extra JSON is decoded into a payload that selects
     * the target: a URL, a launchpad section, or the launchpad. Campaign and view analytics events
     * are recorded, and the campaign name travels in the intent.
     */
    private Notification computePromoNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        // Without extra JSON, the target stays LAUNCHPAD and all payload fields stay null.
        PromoPushScreenTarget screenTarget = PromoPushScreenTarget.LAUNCHPAD;
        String promoPushPayloadUrl = null;
        SectionEnum promoPushLaunchpadSection = null;
        String promoPushCampaignTrackingName = null;
        if (pushMessageBean.getExtraJson() != null) {
            // get payload as decoded PromoPushExtraPayload object
            ByteBufferJsonCodecFormat payloadFormat = ByteBufferJsonCodecFormat.fromJsonString(pushMessageBean.getExtraJson());
            ICodecEngine<ByteBufferJsonCodecFormat> codecEngine = CodecServiceFactory.get().getCodecEngine(IJsonCodecFormat.class, ICodecService.EngineType.INMEMORY);
            PromoPushExtraPayload decodedPayload;
            try {
                // A payload that cannot be decoded is rethrown unchecked, so showNotification
                // fails for this push instead of showing a default promo.
                decodedPayload = codecEngine.decode(GenerifiedClass.get(PromoPushExtraPayload.class), payloadFormat, false);
            } catch (FizApiCodecException | IOException e) {
                throw new FizRuntimeException(e);
            }
            screenTarget = decodedPayload.getScreenTarget();

            promoPushPayloadUrl = decodedPayload.getUrl();
            promoPushLaunchpadSection = decodedPayload.getLaunchpadSection();
            promoPushCampaignTrackingName = decodedPayload.getCampaignTrackingName();
        }
        // checking if have a campaign name
        if (!Strings.isNullOrEmpty(promoPushCampaignTrackingName)) {
            sendPromoPushCampainTrackingEvent(promoPushCampaignTrackingName);
        }
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.PROMOPUSH_VIEW, Event.Label.UNKNOWN));
        // compute target intent
        Intent intent;
        switch (screenTarget) {
            case URL:
                intent = new Intent(Intent.ACTION_VIEW);
                // For URL targets the intent is a plain ACTION_VIEW of the payload URL, opened by
                // whatever app handles it.
                intent.setData(Uri.parse(promoPushPayloadUrl));
                break;
            // Section targets first load account state and credits so getSectionIntent can check
            // premium rights for gated sections.
            case LAUNCHPAD_SECTION:
                //Premium subscription information
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                CacheResult<AccountStateBean> accountStateFuture = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
                CacheResultList<ICredit, List<ICredit>> creditListFuture = dataAccess.getCreditList(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE, familyScope);

                cacheRequest.doItAndGet();

                intent = getSectionIntent(promoPushLaunchpadSection, accountStateFuture.getCurrent().getPremium(), creditListFuture.getCurrent());
                break;
            case LAUNCHPAD:
            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        // An empty string is stored when there is no campaign name, so the extra always exists on
        // the intent.
        intent.putExtra(EXTRA_FROM_NOTIFICATION_CAMPAIGN, promoPushCampaignTrackingName == null ? "" : promoPushCampaignTrackingName);

        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            pushMessageBean.getTitle(),
            pushMessageBean.getMessage(),
            intent, null, null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Sends an analytics campaign event from a name of the form campaign:source:medium. Null or
     * empty names are ignored, and other malformed names are logged and reported to crash logging.
     */
    public static void sendPromoPushCampainTrackingEvent(String promoPushCampaignTrackingName) {
        // a tracking name that cannot be parsed is logged and reported to crash reporting
        if (StringUtil.isNullOrEmpty(promoPushCampaignTrackingName)) {
            return;
        }
        String errorMessage = "Tracking campaign: promo push tracking name non parsable, need to be of the form campagnName:source:medium instead of " + promoPushCampaignTrackingName;
        // String.split drops trailing empty strings. So "spring:push:mobile" gives three parts and
        // is tracked, "a:b:" gives two parts and is rejected, and "a::b" gives three parts with an
        // empty middle one and is rejected by the next check.
        String[] split = promoPushCampaignTrackingName.split(":");
        if (split.length != 3) {
            Log.e(errorMessage);
            CrashlyticsHelper.get().logException(new FizRuntimeException(errorMessage));
            return;
        } else if (StringUtil.isNullOrEmpty(split[0]) ||
            StringUtil.isNullOrEmpty(split[1]) ||
            StringUtil.isNullOrEmpty(split[2])) {
            Log.e(errorMessage);
            CrashlyticsHelper.get().logException(new FizRuntimeException(errorMessage));
            return;
        } else {
            // Parts map in order to campaign name, source and medium; for example,
            // "spring:push:mobile" gives campaign "spring", source "push" and medium "mobile".
            CampaignEvent campaignEvent = new CampaignEvent(
                split[0],// can't be null
                split[1],// can't be null
                split[2]); // can't be null
            AnalyticsHelperFactory.get().trackEvent(campaignEvent);
            Log.i("Tracking campaign '" + campaignEvent + "'");
        }
    }

    /**
     * Maps a launchpad section to the intent for its screen. Premium-gated sections return their
     * screen only when the right flag allows it; otherwise the premium suggestion is shown on the
     * context, cast to BaseActivity, and null is returned. Unlisted sections and LAUNCHPAD open
     * the main screen.
     */
    private Intent getSectionIntent(SectionEnum section, PremiumRightBean premiumRightBean, List<ICredit> creditListFuture) {
        Intent intent;
        switch (section) {
            case LIST:
                return new Intent(context, CategoryListActivity.class);

            case CALENDAR:
                return new Intent(context, EventBrowseActivity.class);

            case MAP:
                return new Intent(context, LocationMapActivity.class);

            case GALLERY:
                return new Intent(context, AlbumListActivity.class);

            case CONTACT:
                return new Intent(context, ContactListActivity.class);

            case FAMILY:
                return new Intent(context, FamilyProfileActivity.class);

            case SETTINGS:
                return new Intent(context, SettingsActivity.class);

            case ACTIVITY:
                return new Intent(context, WallActivity.class);

            case MEALPLANNER:
                // Meal planner, timetable, budget and special days require a non-null flag that is
                // not KO_PREMIUM.
                if (premiumRightBean.getMealPlannerFlag() != null && premiumRightBean.getMealPlannerFlag() != PremiumRightFlagEnum.KO_PREMIUM) {
                    return new Intent(context, MealPlannerActivity.class);
                } else {
                    ((BaseActivity) context).suggestPremium(Features.Feature.MEAL_PLANNER);
                    return null;
                }

            case RECIPEBOX:
                // The recipe box is refused only for KO_PREMIUM, so a null flag still opens it,
                // unlike the other gated sections.
                if (premiumRightBean.getRecipeBoxFlag() == PremiumRightFlagEnum.KO_PREMIUM) {
                    ((BaseActivity) context).suggestPremium(Features.Feature.RECIPE_BOX);
                    return null;
                } else {
                    return new Intent(context, MealBoxActivity.class);
                }

            case TIMETABLE:
                if (premiumRightBean.getTimetable() != null && premiumRightBean.getTimetable() != PremiumRightFlagEnum.KO_PREMIUM) {
                    return new Intent(context, TimeTableActivity.class);
                } else {
                    ((BaseActivity) context).suggestPremium(Features.Feature.TIMETABLE);
                    return null;
                }

            case BUDGET:
                if (premiumRightBean.getBudget() != null && premiumRightBean.getBudget() != PremiumRightFlagEnum.KO_PREMIUM) {
                    return new Intent(context, BudgetActivity.class);
                } else {
                    ((BaseActivity) context).suggestPremium(Features.Feature.BUDGET);
                    return null;
                }

            // Premium users get the "already premium" info screen. Others get the "on hold" info
            // screen when any credit is paid through GPLAYSTORE and on hold, and the suggestion
            // page otherwise.
            case PREMIUM:
                if (premiumRightBean.isFWPremiumPopup()) {
                    intent = new Intent(context, PremiumInfoActivity.class);
                    intent.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.ALREADY_PREMIUM);
                    return intent;
                } else {
                    for (ICredit item : creditListFuture) {
                        if (item.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE && item.getCreditStatusDetail().equals(CreditStatusDetailEnum.ON_HOLD)) {
                            intent = new Intent(context, PremiumInfoActivity.class);
                            intent.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.PREMIUM_ON_HOLD);
                            return intent;
                        }
                    }
                    return new Intent(context, PremiumSuggestSinglePageActivity.class);
                }
            case MESSAGE:
                return new Intent(context, ThreadListActivity.class);
            case EXPLORE:
                intent = new Intent(context, DashboardActivity.class);
                // The explore tab is reached through the dashboard with an "OPEN_EXPLORE" flag
                // rather than with its own activity.
                intent.putExtra("OPEN_EXPLORE", true);
                return intent;
            case SPECIAL_DAYS:
                if (premiumRightBean.getSpecialDays() != null && premiumRightBean.getSpecialDays() != PremiumRightFlagEnum.KO_PREMIUM) {
                    return new Intent(context, BirthdayTrackerActivity.class);
                } else {
                    ((BaseActivity) context).suggestPremium(Features.Feature.SPECIAL_DAYS);
                    return null;
                }
            case LAUNCHPAD:
            default:
                return new Intent(context, MainActivity.class);
        }
    }

    /**
     * Builds the daily brief notification from the push's title, text and author icon. The tap
     * opens event browsing on the day parsed from extraInfo.
     */
    private Notification computeDailyBriefPush(PushMessageBean pushMessageBean) throws Exception {
        Calendar calendar;
        Intent intent = new Intent(context, EventBrowseActivity.class);
        SimpleDateFormat dma = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        try {
            // extraInfo must be a date like "2024-05-17" in yyyy-MM-dd; if parsing fails, the
            // calendar keeps the current time and the screen opens on today.
            calendar.setTime(dma.parse(pushMessageBean.getExtraInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Calendar object itself is passed as a serializable extra.
        intent.putExtra("FORCE_SHOW_DAYS_IN_MONTHVIEW", calendar);
        Notification notification = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            pushMessageBean.getTitle(), pushMessageBean.getMessage(), intent, pushMessageBean.getAuthorIcon(), null, null,
            NotificationCompat.CATEGORY_SOCIAL, "draladex_new_activity").build();
        setNotificationMaxPriority(notification);
        return notification;
    }

    /**
     * Builds the panic alarm notification and the one sent when the alarm is cleared. The alarm
     * version shows a rendered map with a tinted pin when the push has an image, adds message and
     * map actions, and uses a dedicated sound; the cleared version is plain text. It returns null
     * when the person is unknown.
     */
    private Notification computePanicNotification(PushMessageBean pushMessageBean) throws Exception {
        String familyScope = pushMessageBean.getFamilyId().toString();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<Map<MetaId, ? extends IProfile>> mapProfileFuture = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
        CacheResult<? extends IMThreadsAndMessages> threadListFuture = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE);
        CacheResult<List<IPlace>> placeFuture = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);

        cacheRequest.doItAndGet();

        IMThreadsAndMessages imThreadsAndMessages = threadListFuture.getCurrent();
        Map<MetaId, ? extends IProfile> mapProfile = mapProfileFuture.getCurrent();
        List<IPlace> placeList = placeFuture.getCurrent();

        MetaId accountId = pushMessageBean.getTargetId();


        IProfile profile = mapProfile.get(accountId);

        if (profile == null) {
            Log.w("Received a notification with a non existing account id=" + accountId);
            return null;
        }

        String title = profile.getFirstName();
        String message = null;
        // Types other than the two panic types leave the message null.
        switch (pushMessageBean.getMessageType()) {
            case AlarmPanicButton:
                message = context.getString(R.string.notification_family_checkin, profile.getFirstName());
                break;
            case AlamPanicCleared:
                message = context.getString(R.string.notification_family_checkin_cleared, profile.getFirstName());
                break;
        }

        URL url = null;
        // Only the alarm push, and only one with an image URI, produces the map bitmap below.
        if (pushMessageBean.getMessageType() == PushTypeEnum.AlarmPanicButton && pushMessageBean.getImage() != null) {
            url = pushMessageBean.getImage().toURL();
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.notification_checkin_improved, null, false);
        Bitmap avatar = BitmapUtil.getAvatarBitmap(context, profile);
        Intent intent = new Intent(context, LocationMapActivity.class);
        IntentUtil.setFamilyScope(intent, familyScope);
        IntentUtil.setProfile(intent, profile);


        Bitmap mBitmapOfLayout = null;
        Bitmap mBitmapOfMap;
        if (url != null) {
            Log.d(" map placeUrl " + url);
            int width = context.getResources().getDimensionPixelSize(R.dimen.notificationBigPictureWidth);
            try {
                mBitmapOfMap = GlideApp.with(context).asBitmap().override(width).load(url.toString()).submit().get();
            } catch (InterruptedException e) {
                Log.e(e, "interrupted");
                mBitmapOfMap = null;
            } catch (ExecutionException e) {
                throw new RuntimeException("api execution error", e);
            }
            mBitmapOfMap = mBitmapOfMap != null ? mBitmapOfMap.copy(mBitmapOfMap.getConfig(), true) : null;

            ImageView mapImageView = layout.findViewById(R.id.imgMap);
            ImageView avatarImageView = layout.findViewById(R.id.imgAvatar);
            ImageView pinImageView = layout.findViewById(R.id.imgPin);
            // The pin is tinted with the panic color, which is the only difference from the
            // check-in and geofence renderings of the same layout.
            pinImageView.setColorFilter(ContextCompat.getColor(context, R.color.common_panic));

            avatarImageView.setImageBitmap(avatar);
            mapImageView.setImageBitmap(mBitmapOfMap);

            mBitmapOfLayout = getBitmapFromView(layout);
        }

        NotificationCompat.Builder builder = notificationHelper.computeNotification(getNotificationKind(pushMessageBean.getMessageType()),
            title, message, intent, null, avatar, mBitmapOfLayout,
            NotificationCompat.CATEGORY_ALARM, "draladex_emergency");

        // Message and map actions, and the custom sound, are only added for an active alarm, not
        // for a cleared one.
        boolean openChoiceView = pushMessageBean.getMessageType() == PushTypeEnum.AlarmPanicButton;
        if (openChoiceView) {
            Intent mapIntent = new Intent(context, LocationMapActivity.class);
            IntentUtil.setFamilyScope(mapIntent, familyScope);
            IntentUtil.setProfile(mapIntent, profile);
            // The placeholder action gives this map intent an identity distinct from the tap
            // intent, and together with the time-based request code and FLAG_CANCEL_CURRENT it
            // yields a new pending intent for each alarm.
            mapIntent.setAction("com.no.action");
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent piMap = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), mapIntent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);


            String mapLabel = context.getString(R.string.notification_see_on_map_label);


            MetaId messageThreadLocalId = null;
            for (IMThreadBean oneLocal : imThreadsAndMessages.getThreadList()) {
                IIMParticipant participant = oneLocal.getParticipant(profile.getAccountId());
                if (participant != null) {
                    if (oneLocal.getParticipants().size() == 2) {
                        messageThreadLocalId = oneLocal.getMetaId();
                        break;
                    }
                }
            }
            String replyLabel = context.getResources().getString(R.string.notification_message_label);

            PendingIntent sendMessageIntent;
            sendMessageIntent = messageThreadLocalId != null ?
                getSendMessageIntent(MessageListActivity.class, messageThreadLocalId, pushMessageBean.getMessageType(), profile.getAccountId()) :
                getSendMessageIntent(ThreadCreateActivity.class, null, pushMessageBean.getMessageType(), profile.getAccountId());

            NotificationCompat.Action.Builder actionBuilder =
                new NotificationCompat.Action.Builder(R.drawable.common_message_24dp,
                    replyLabel, sendMessageIntent);

            // Notification Action with RemoteInput instance added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Create the remote input
                RemoteInput remoteInput =
                    new RemoteInput.Builder(KEY_TEXT_REPLY)
                        .setLabel(replyLabel)
                        .build();
                actionBuilder.addRemoteInput(remoteInput);
                actionBuilder.setAllowGeneratedReplies(true);
            }
            builder.addAction(actionBuilder.build());
            builder.addAction(R.drawable.ic_map_24dp, mapLabel, piMap);
        }

        Notification notification = builder.build();
        if (openChoiceView) {
            // The sound is set on the built Notification from the app's raw resource. On Android O
            // and later the channel's sound setting is used instead of this field.
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification_panic");
        }

        setNotificationMaxPriority(notification);
        return notification;
    }
}
