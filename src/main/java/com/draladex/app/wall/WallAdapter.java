/*
 * Backs the family wall list: each row wraps a cached wall message, together with its upload
 * progress, and is shown in one of several layouts chosen from the message's reference type.
 * getView picks a per-type builder to fill the row's own content, then applies shared decoration
 * to most rows: avatar, date, comments summary, attached picture, upload state and error dialog.
 * The setters must be called before rows are drawn, because the builders read profiles, family,
 * calendars, places, contacts and link previews from them without null checks. Likes, comments,
 * task completion and avatar taps change the wall message in memory, redraw the row at once and
 * report through WallCallbacks. Reaching the last rows asks the owning fragment to load more,
 * guarded by the growing, has-more and network-problem flags.
 */
package com.draladex.app.wall;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.bdaytracker.SpecialDaysViewModel;
import com.draladex.app.filer.FileManagerFolderItemViewModel;
import com.draladex.app.media.set.PhotoSetOverviewView;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.task.list.TaskListActivity;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.event.TaskBeanCalculated;
import com.draladex.backend.event.TaskManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.dataextensions.ITasklistKt;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.IntExtensionsKt;
import com.draladex.util.PictureUtil;
import com.draladex.util.TextUtil;
import com.draladex.util.UiUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaUtil;
import com.draladex.util.ui.OnDoubleClickListener;
import com.draladex.view.extensions.ActivityKt;
import com.draladex.widget.AvatarView;
import com.draladex.widget.BounceInterpolator;
import com.draladex.widget.IconView;
import com.draladex.widget.LinkShortener;
import com.draladex.widget.UrlPreviewer;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.web.OpenGraphDataBean;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.json.simple.JSONObject;

public class WallAdapter extends ArrayAdapter<CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>>> implements View.OnClickListener {

    /**
     * Host callbacks for every user action in a row; taken from the constructor's Context, so that
     * Context must implement WallCallbacks.
     */
    final private WallCallbacks mWallCallbacks;
    /**
     * Fragment asked to fetch the next page when the list nears its end.
     */
    final private WallListFragment mWallListFragment;
    /**
     * Profiles keyed by account MetaId; every poster, commenter and liker is looked up here, and
     * several lookups use the result without a null check.
     */
    private Map<MetaId, ? extends IProfile> mProfileMap;
    private IExtendedFamily mFamily;
    /**
     * Calendars searched by getEventView to colour event rows; the last one whose MetaId matches
     * the event's calendar wins.
     */
    private ArrayList<CalendarBean> mCalendars = new ArrayList<>();
    /**
     * Places keyed by the string form of a place MetaId; used only to name an event's location.
     */
    private final Map<String, IPlace> mPlaces;

    /**
     * Account of the current user; compared with mood map keys and comment authors to tell whether
     * this user has starred a message.
     */
    private Long mLoggedInAccountId;

    /**
     * True while a bottom page load is in flight; it blocks further growBottom requests and shows
     * the bottom spinner on the last row. The owner clears it through setGrowingBottom.
     */
    private boolean mGrowingBottom;
    /**
     * Cleared by the owner once no older messages remain; growBottom does nothing afterwards.
     */
    private boolean mHasMore = true;

    /**
     * Set after a failed load; the next growBottom call consumes it and returns without loading,
     * so a failing network does not trigger a reload on every redraw.
     */
    private boolean mNetworkProblem = false;

    private MediaPlayer mMediaPlayer;

    private List<IContact> mContactList;

    /**
     * Open Graph previews keyed by wall message MetaId; a STATUS message with an entry here gets
     * the preview layout instead of the plain shout layout.
     */
    private Map<MetaId, OpenGraphDataBean> mUrlPreviewerCache = new HashMap<>();

    /**
     * Redraws the whole list; release removes any pending post of it from the main handler.
     */
    private final Runnable mMediaPlayerCallbackRunnable = () -> WallAdapter.this.notifyDataSetChanged();

    /**
     * Resource id 0 is passed because every row layout is inflated by the builders below. The cast
     * throws ClassCastException if the context does not implement WallCallbacks.
     */
    public WallAdapter(Context context, WallListFragment wallListFragment, Map<String, IPlace> places) {
        super(context, 0);
        this.mWallCallbacks = (WallCallbacks) context;
        this.mWallListFragment = wallListFragment;
        this.mPlaces = places;
    }

    public void setProfileMap(Map<MetaId, ? extends IProfile> profileMap) {
        this.mProfileMap = profileMap;
    }

    public void setFamily(IExtendedFamily family) {
        this.mFamily = family;
    }

    public void setCalendars(ArrayList<CalendarBean> calendars) {
        this.mCalendars = calendars;
    }

    public void setLoggedInAccountId(Long loggedInAccountId) {
        this.mLoggedInAccountId = loggedInAccountId;
    }

    public void setUrlPreviewerCache(Map<MetaId, OpenGraphDataBean> urlPreviewerCache) {
        this.mUrlPreviewerCache = urlPreviewerCache;
    }

    /**
     * Only the listed types are clickable rows; FAMILY_CREATED, INVITATION_SENT and any other type
     * return false.
     */
    @Override
    public boolean isEnabled(int position) {
        CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> item = getItem(position);
        IWallMessage wallMessage = item.getValue().getEntry().getVal();
        switch (wallMessage.getRefObjectType()) {
            case TASKLIST:
            case TASK_ASSIGNED:
            case TASK_COMMENTED:
            case TASK_CREATED:
            case TASK_UPDATED:
            case TASK_MARKED_COMPLETED:
            case PLACE_IN:
            case SINGLE_PICTURE:
            case MULTIPLE_PICTURE:
            case EVENT:
            case EVENT_COMMENTED:
            case EVENT_CREATED:
            case EVENT_UPDATED:
            case MEMBER_JOIN:
            case PREMIUM_ACQUIRED:
            case PREMIUM_LOST:
            case PREMIUM_SPRINT_TRIAL_ACQUIRED:
            case STATUS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps each reference type to a recycling bucket so ListView only passes back a convertView
     * inflated from the matching layout. STATUS and the event types split further: a STATUS with a
     * cached preview gets 3, without one 2; a special-days event gets 6, other events 7. Any
     * unlisted type throws.
     */
    @Override
    public int getItemViewType(int position) {
        CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> item = getItem(position);
        IWallMessage wallMessage = item.getValue().getEntry().getVal();
        switch (wallMessage.getRefObjectType()) {
            case TASKLIST:
                return 13;
            case TASK_ASSIGNED:
            case TASK_COMMENTED:
            case TASK_CREATED:
            case TASK_UPDATED:
            case TASK_MARKED_COMPLETED:
                return 0;
            case PLACE_IN:
                return 1;
            case STATUS: { // SHOUT
                OpenGraphDataBean openGraph = mUrlPreviewerCache.get(wallMessage.getMetaId());
                if (openGraph == null) {
                    return 2;
                }
                return 3;
            }
            case SINGLE_PICTURE:
                return 4;
            case MULTIPLE_PICTURE:
                return 5;
            case EVENT:
            case EVENT_COMMENTED:
            case EVENT_CREATED:
            case EVENT_UPDATED:
                IEvent event = wallMessage.getEvent();
                boolean isSpecialDays = event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays;
                if (isSpecialDays) {
                    return 6;
                }
                return 7;
            case PREMIUM_LOST:
            case PREMIUM_SPRINT_TRIAL_ACQUIRED:
            case INVITATION_SENT:
                return 8;
            case PREMIUM_ACQUIRED:
            case FAMILY_CREATED:
                return 9;
            case MEMBER_JOIN:
                return 12;
            default:
                throw new RuntimeException("Unknown item type: " + wallMessage.getRefObjectType());
        }
    }

    /**
     * Must exceed the largest value getItemViewType returns; the highest used is 13, so 15 leaves
     * room.
     */
    @Override
    public int getViewTypeCount() {
        return 15;
    }

    /**
     * Writes the upload percentage for a live-data row; a row whose job value is not yet set is
     * left unchanged.
     */
    public void updateProgressView(TextView v, CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> liveData) {
        WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>> job = liveData.getValue();


        if (job == null) {
            return;
        }

        // Integer percent, 0 when the total length is unknown (zero) to avoid dividing by zero.
        // Example: 512 of 2048 transferred gives 100 * 512 / 2048 = 25.
        final int percent = (job.getTotalLength() != 0) ? (int) (100 * job.getTransferred() / job.getTotalLength()) : 0;
        v.setText(getContext().getString(R.string.uploading_percent, percent));
    }

    /**
     * Same as the overload above, taking the job directly; also returns quietly when the TextView
     * is null.
     */
    public void updateProgressView(TextView v, WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>> job) {

        if (job == null || v == null) {
            return;
        }

        final int percent = (job.getTotalLength() != 0) ? (int) (100 * job.getTransferred() / job.getTotalLength()) : 0;
        v.setText(getContext().getString(R.string.uploading_percent, percent));
    }

    /**
     * Builds a row in two stages: a type-specific builder fills the content and may inflate or
     * swap convertView, then shared decoration is applied on top. getItem's value must be non-null
     * here, since its entry is read straight away.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> liveData = getItem(position);
        ICacheEntry<IWallMessage> cacheMsg = liveData.getValue().getEntry();

        final IWallMessage wallMessage = cacheMsg.getVal();

        // Special-days events are drawn with the birthday layout rather than the standard event
        // card.
        boolean isSpecialDays = false;
        IEvent event = wallMessage.getEvent();
        if (event != null) {
            isSpecialDays = event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays;
        }
        final boolean isSpecialDays2 = isSpecialDays;

        // Both lookups run for every row; getObjectContact reads mContactList, which is
        // dereferenced only for special-days events.
        final IProfile objectProfile = getObjectProfile(wallMessage);
        final IContact objectContact = getObjectContact(wallMessage);

        // Switch on the type of item to display
        switch (wallMessage.getRefObjectType()) {
            case TASKLIST:
                convertView = getTaskListView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case TASK_ASSIGNED:
            case TASK_COMMENTED:
            case TASK_CREATED:
            case TASK_UPDATED:
            case TASK_MARKED_COMPLETED:
                convertView = getTaskView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case PREMIUM_ACQUIRED:
                convertView = getPremiumView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case FAMILY_CREATED:
                convertView = getFamilyCreatedView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case PLACE_IN:
                convertView = getCheckinView(position, convertView, parent, wallMessage, objectProfile);
                break;
            // Tests the same cache entry getItemViewType used, so the layout built matches the
            // view type bucket.
            case STATUS: {
                if (mUrlPreviewerCache.containsKey(wallMessage.getMetaId())) {
                    convertView = getUrlPreviewView(position, convertView, parent, wallMessage, objectProfile);
                } else {
                    convertView = getShoutView(position, convertView, parent, wallMessage, objectProfile);
                }
                break;
            }
            case MEMBER_JOIN:
                convertView = getNewMemberView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case PREMIUM_LOST:
            case PREMIUM_SPRINT_TRIAL_ACQUIRED:
            case INVITATION_SENT:
                convertView = getLifeCycleView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case MULTIPLE_PICTURE:
            case SINGLE_PICTURE:
                convertView = getMultiplePictureView(position, convertView, parent, wallMessage, objectProfile);
                break;
            case EVENT:
            case EVENT_COMMENTED:
            case EVENT_CREATED:
            case EVENT_UPDATED:
                if (isSpecialDays2) {
                    convertView = getBirthdayEventView(position, convertView, parent, wallMessage, objectProfile, objectContact);
                } else {
                    convertView = getEventView(position, convertView, parent, wallMessage, objectProfile);
                }
                break;
        }

        // Shared decoration is skipped only for a row with no resolvable profile whose event has a
        // calendar that is not special days; every other row, including all rows without an event,
        // gets it.
        if (objectProfile != null
                || wallMessage.getEvent() == null
                || wallMessage.getEvent().getCalendarId() == null
                || wallMessage.getEvent().getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays) {

            // On tablets the row gets horizontal grid margins; a position-0 row loses them again
            // further down, because its own setPadding call resets left and right to 0.
            Resources res = getContext().getResources();
            if (res != null && res.getBoolean(R.bool.isTablet)) {
                convertView.setPadding(res.getDimensionPixelOffset(R.dimen.common_grid_margins), 0, res.getDimensionPixelOffset(R.dimen.common_grid_margins), 0);
            }

            // Update comments that may have subsequents events on them
            updateMetaText(convertView, wallMessage);

            // Grab avatar view, initialize with default if needed
            AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
            // Avatar filling is skipped when the layout has no avatar view or the profile is
            // unknown, leaving whatever the recycled view showed.
            if (vieAvatar != null && objectProfile != null) {
                vieAvatar.fill(objectProfile);
                vieAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWallCallbacks.onAvatarClicked(objectProfile, v);
                    }
                });
            }

            // Date
            TextView txtDate = (TextView) ViewHolder.get(convertView, R.id.txtDate);
            // Each type has its own source for the shown time: creation date for most, last
            // modification for updated or completed tasks, the event's last action date for
            // updated events. EVENT and EVENT_COMMENTED keep 0, so their date line is hidden.
            if (txtDate != null) {
                long creationDate = 0;
                switch (wallMessage.getRefObjectType()) {
                    case TASK_COMMENTED:
                    case PLACE_IN:
                    case TASKLIST:
                    case TASK_CREATED:
                    case TASK_ASSIGNED:
                    case SINGLE_PICTURE:
                    case MULTIPLE_PICTURE:
                    case EVENT_CREATED:
                    case MEMBER_JOIN:
                    case PREMIUM_ACQUIRED:
                    case PREMIUM_LOST:
                    case PREMIUM_SPRINT_TRIAL_ACQUIRED:
                    case INVITATION_SENT:
                    case FAMILY_CREATED:
                    case STATUS:
                        creationDate = wallMessage.getCreationDate().getTime();
                        break;
                    case TASK_UPDATED:
                    case TASK_MARKED_COMPLETED:
                        creationDate = wallMessage.getModifDate().getTime();
                        break;
                    case EVENT_UPDATED:
                        creationDate = event.getLastActionDate().getTime();
                        break;
                }
                // Display date only if present
                if (creationDate != 0) {
                    txtDate.setVisibility(View.VISIBLE);
                    txtDate.setText(DateTimeUtil.formatRelativeDateTime(getContext(), creationDate));
                } else {
                    txtDate.setVisibility(View.GONE);
                }
            }

            populateComments(convertView, wallMessage);

            // Picture block: hidden unless the first media is an image or the message is a video;
            // otherwise loaded either from a URL or from the first media with a height that
            // matches its aspect ratio.
            ImageView imgPicture = (ImageView) ViewHolder.get(convertView, R.id.imgPicture);
            if (imgPicture != null) {
                final String pictureUrlStr = PictureUtil.getPictureUrlStr(wallMessage);
                // Operator precedence makes this (has media and the first one's MIME type maps to
                // IMAGE) or is a video.
                boolean isImage = wallMessage.getMedias().size() > 0 &&
                        FileManagerFolderItemViewModel.FileManagerFileViewModel.Companion.getFileTypeFromMime(wallMessage.getMedias().get(0).getMimeType()) == FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE
                        || MediaUtil.isVideo(wallMessage); // a video shows its picture, a tap plays it
                // Hidden when there is neither a picture URL nor any media, or when the media
                // check above failed.
                if (pictureUrlStr == null && (wallMessage.getMedias() == null || wallMessage.getMedias().size() == 0) || !isImage) {
                    imgPicture.setVisibility(View.GONE);

                } else {
                    imgPicture.setVisibility(View.VISIBLE);
                    // Check-ins and messages without media load the picture URL directly, cropped
                    // to the view's existing size.
                    if (wallMessage.getRefObjectType() == RefObjectTypeEnum.PLACE_IN || wallMessage.getMedias() == null || wallMessage.getMedias().size() == 0) {
                        GlideApp.with(getContext())
                                .load(pictureUrlStr)
                                .centerCrop()
                                .into(imgPicture);
                        // One tap opens the picture, a double tap toggles the star on this
                        // message.
                        imgPicture.setOnClickListener(new OnDoubleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                mWallCallbacks.onPictureClicked(wallMessage, pictureUrlStr);
                            }

                            @Override
                            public void onDoubleClick(View v) {
                                onBestMomentClick(v, wallMessage);
                            }
                        });
                    } else { // media attached: size the picture from its resolution
                        final IMedia media = wallMessage.getMedias().get(0);
                        final View convertViewFinal = convertView;
                        // Width is 0 before the first layout pass, for example on a freshly
                        // inflated row; sizing then waits for measurement.
                        int width = imgPicture.getMeasuredWidth();
                        if (width > 0) {
                            // Failures while sizing or loading are only logged, so one bad media
                            // record does not stop the row from drawing.
                            try {
                                resizeAndLoad(wallMessage, imgPicture, media, convertViewFinal, width);
                            } catch (Exception e) {
                                Log.d("cannot show image");
                            }
                        } else {
                            // Posting to the view queues the runnable after the pending layout,
                            // when getMeasuredWidth returns the real width.
                            Runnable pictureSizingRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        resizeAndLoad(wallMessage, imgPicture, media, convertViewFinal, imgPicture.getMeasuredWidth());
                                    } catch (Exception e) {
                                        Log.d("cannot show image");
                                    }
                                }
                            };
                            // wait for the view to be measured
                            imgPicture.post(pictureSizingRunnable);
                        }
                    }
                }
            }
            // Post a new item load if needed
            if (position >= getCount() - 5) {
                // Prefetch: the last five rows request the next page. Example: with 20 rows,
                // drawing positions 15 to 19 calls growBottom, which ignores calls while a load is
                // running or nothing remains.
                growBottom();
            }

            // Bottom loading bar handling
            // activate only when we "going to bottom" and loading new items

            ProgressBar pgbBottom = (ProgressBar) ViewHolder.get(convertView, R.id.pgbLoadingBottom);
            // The spinner appears only on the very last row and only while a bottom load is in
            // flight; the layout is expected to contain pgbLoadingBottom, as its result is not
            // null-checked.
            if (position == getCount() - 1 && mGrowingBottom) {
                pgbBottom.setVisibility(View.VISIBLE);
            } else {
                pgbBottom.setVisibility(View.GONE);
            }
            if(convertView.findViewById(R.id.txtWillBeShared)!=null){
                final TextView txtWillBeShared = (TextView) convertView.findViewById(R.id.txtWillBeShared);
                // Tags the upload text with the cache entry key and fills it with the current
                // percentage once the job's total length is known.
                txtWillBeShared.setTag(Objects.requireNonNull(Objects.requireNonNull(getItem(position)).getValue()).getEntry().getKey());
                if(Objects.requireNonNull(Objects.requireNonNull(getItem(position)).getValue()).getTotalLength() > 0){
                    WallAdapter.this.updateProgressView(txtWillBeShared, getItem(position));
                }

            }
            // Upload state decides which caption shows: pending shows the upload text instead of
            // the date, an error hides both, and a completed write shows the date.
            if(cacheMsg.getWriteBackStatus() == WriteBackCacheStatusEnum.PENDING){
                if(convertView.findViewById(R.id.txtWillBeShared) != null){
                    convertView.findViewById(R.id.txtWillBeShared).setVisibility(View.VISIBLE);
                }
                if(convertView.findViewById(R.id.txtDate) != null){
                    convertView.findViewById(R.id.txtDate).setVisibility(View.GONE);
                }
                // While pending with no network, the upload text is replaced with a paused
                // message, overriding the percentage set above.
                if(!WriteCacheAndroidJobService.isNetworkConnected(getContext())){
                    TextView w = convertView.findViewById(R.id.txtWillBeShared);
                    w.setText(getContext().getString(R.string.uploading_paused_no_network));

                }

            }else if(cacheMsg.getWriteBackStatus().isError()){
                if(convertView.findViewById(R.id.txtWillBeShared) != null){
                    convertView.findViewById(R.id.txtWillBeShared).setVisibility(View.GONE);
                }
                if(convertView.findViewById(R.id.txtDate) != null){
                    convertView.findViewById(R.id.txtDate).setVisibility(View.GONE);
                }

            }else{
                if(convertView.findViewById(R.id.txtWillBeShared) != null) {
                    convertView.findViewById(R.id.txtWillBeShared).setVisibility(View.GONE);
                }
                if(convertView.findViewById(R.id.txtDate) != null) {
                    convertView.findViewById(R.id.txtDate).setVisibility(View.VISIBLE);
                }
            }
            // Only layouts with an error view show upload failures; the message names the quota
            // when that is the cause, otherwise it offers a retry.
            if(convertView.findViewById(R.id.error)!=null){
                if(cacheMsg.getWriteBackStatus().isError()) {
                    int messageRes = R.string.upload_failed_retry;
                    if (cacheMsg.getWriteBackStatus() == WriteBackCacheStatusEnum.ERROR_QUOTA) {
                        messageRes = R.string.upload_failed_quota;
                    }
                    TextView errorTxt = (TextView) convertView.findViewById(R.id.error);

                    errorTxt.setText(messageRes);
                    convertView.findViewById(R.id.error).setVisibility(View.VISIBLE);
                    // Tapping the error opens a dialog whose title and text depend on the error
                    // kind; the status is read again at tap time, not when the row was drawn.
                    convertView.findViewById(R.id.error).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int title = R.string.offline_dialog_error_generic_title;
                            int message = R.string.offline_dialog_error_generic_message;
                            if (cacheMsg.getWriteBackStatus() == WriteBackCacheStatusEnum.ERROR_QUOTA) {
                                title = R.string.offline_dialog_error_quota_title;
                                message = R.string.offline_dialog_error_quota_message;
                            } else if(cacheMsg.getWriteBackStatus() == WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY){
                                title = R.string.common_oops;
                                message = R.string.offline_dialog_error_toomuchentry_message;
                            }
                            NewDialogUtil classicDialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                                    .title(title)
                                    .message(message)
                                    .setDialogListener(new NewDialogUtil.DialogListener() {
                                        @Override
                                        public void onPositiveButtonClick() {
                                            // Positive button asks the data layer to retry the
                                            // pending write for this cache entry.
                                            DataAccessFactory.getDataAccess().retryOfflineOperation(cacheMsg);
                                        }

                                        @Override
                                        public void onNegativeButtonClick() {
                                            // Negative button cancels the offline write; for
                                            // errors other than quota and too many retries this
                                            // button is labelled OK, so dismissing with it also
                                            // cancels.
                                            DataAccessFactory.getDataAccess().cancelOfflineOperation(cacheMsg);
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }

                                        @Override
                                        public void onPositiveButtonClick(String selectedAvatarURL) {

                                        }

                                        @Override
                                        public void onPositiveButtonClick(String eventCategory, String eventName) {

                                        }
                                    });
                            // Quota and too-many-retry errors get Delete and Retry buttons; other
                            // errors get a single OK button.
                            if(cacheMsg.getWriteBackStatus()==WriteBackCacheStatusEnum.ERROR_QUOTA || cacheMsg.getWriteBackStatus()==WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY){
                                classicDialog.negativeButton(getContext().getString(R.string.common_delete))
                                .positiveButton(getContext().getString(R.string.common_retry));
                            }else{
                                classicDialog.negativeButton(getContext().getString(R.string.common_ok));
                            }
                            // The cast requires the adapter's Context to be a FragmentActivity.
                            classicDialog.positiveIsCritical(false).show((FragmentActivity) getContext());
                        }
                    });
                }else{
                    if(convertView.findViewById(R.id.error)!=null)
                        convertView.findViewById(R.id.error).setVisibility(View.GONE);
                }
            }
                // apply background
            convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // The first row gets 10dp of top padding; left, right and bottom become 0.
            if (position==0)
                convertView.setPadding(0, (int) ActivityKt.dpToPx((Activity) getContext(), 10),0,0);
        }
        return convertView;
    }

    /**
     * Sets the ImageView height so the picture keeps the media's aspect ratio at the given width,
     * then loads it. Nothing happens when either computed dimension is not positive, for example a
     * media with no resolution.
     */
    private void resizeAndLoad(final IWallMessage wallMessage, ImageView imgPicture, IMedia media, View convertViewFinal, int width) {
        int height = UiUtil.getScaledHeight(media.getResolutionX(), width, media.getResolutionY());

        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = imgPicture.getLayoutParams();
            // Height is set on the layout params before loading, so the loader sizes the request
            // to the final box and the row does not jump when the image arrives.
            lp.height = height;
            imgPicture.setLayoutParams(lp);
            final String pictureUri = media.getPictureUrl().toString();

            GlideApp.with(getContext())
                    .load(pictureUri)
                    .centerCrop()
                    .into(imgPicture);


            // The video marker is made visible whenever the layout has one; this method does not
            // hide it.
            View imgVideo = ViewHolder.get(convertViewFinal, R.id.imgVideo);
            if (imgVideo != null) {
                imgVideo.setVisibility(View.VISIBLE);
            }

            // One tap plays a video or opens a picture; a double tap toggles the star.
            imgPicture.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MediaUtil.isVideo(wallMessage)) {
                        mWallCallbacks.onVideoClicked(wallMessage);
                    } else {
                        mWallCallbacks.onPictureClicked(wallMessage, pictureUri);
                    }
                }

                @Override
                public void onDoubleClick(View v) {
                    onBestMomentClick(v, wallMessage);
                }
            });
        }
    }

    /**
     * Fills the social footer of a row: comment and star buttons, the last comment preview, the
     * comment and star counts and, for non-card layouts, the backgrounds that depend on whether
     * comments exist. Called from getView and again from updateView after a like changes the
     * comments.
     */
    private void populateComments(final View convertView, final IWallMessage wallMessage) {
        android.view.View btnComment, btnBestMoment;

        // Layouts whose main block is a CardView keep their card background; only the comment area
        // is tinted, and the background swaps below are skipped.
        boolean cardViewLayout = convertView.findViewById(R.id.conMainBlock) instanceof CardView;
        if (cardViewLayout) {
            convertView.findViewById(R.id.conComments).setBackgroundResource(R.color.black_5);
        }

        // Create new comment button
        btnComment = ViewHolder.get(convertView, R.id.btnComment);
        if (btnComment != null) {
            // Buttons carry the wall message in their tag; onClick reads it back from the tag.
            btnComment.setTag(wallMessage);
            btnComment.setOnClickListener(this);

        }

        // Just Love
        btnBestMoment = ViewHolder.get(convertView, R.id.btnBestMoment);
        if (btnBestMoment != null) {
            btnBestMoment.setTag(wallMessage);
            btnBestMoment.setOnClickListener(this);

        }

        // Birthday
        IEvent event = wallMessage.getEvent();

        // Birthday here covers both BIRTHDAY and BIRTHDAY_ACCOUNT; it decides which account the
        // row belongs to and whether a coloured band is drawn.
        boolean isBirthday = event != null;
        if (isBirthday) {
            isBirthday = (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT);
        }

        // New member
        boolean isNewMember = wallMessage.getRefObjectType() == RefObjectTypeEnum.MEMBER_JOIN;

        final ViewGroup conComments = (ViewGroup) ViewHolder.get(convertView, R.id.conComments);
        final View conMainBlock = ViewHolder.get(convertView, R.id.conMainBlock);

        // Starts from the default event colour; replaced by the poster's profile colour except for
        // BIRTHDAY events.
        int color = ResourcesCompat.getColor(getContext().getResources(),R.color.event_default, null);

        // The event is dereferenced when the message has no account id, so a message with neither
        // must not reach this line.
        if (wallMessage.getAccountId() != null || wallMessage.getEvent().getAccountId() != null) {
            final MetaId postAccountId;
            // For birthdays the row belongs to the person whose birthday it is, taken from the
            // event, not to the message author.
            if (isBirthday) {
                postAccountId = new MetaId(MetaIdTypeEnum.account, wallMessage.getEvent().getAccountId());
            } else {
                postAccountId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
            }

            // The profile must be in mProfileMap whenever a colour is computed, since its getColor
            // result is used without a null check.
            IProfile postAccountProfile = mProfileMap.get(postAccountId);
            if (event == null || event.getEventType() != EventTypeEnum.BIRTHDAY) {
                color = Color.parseColor(EventUtil.getInstance().curateHexColor(getContext(), postAccountProfile.getColor()));
            }

        }
        int commentsSize = 0;
        if (conComments != null) {
            // With comments, the comment area shows and the main block gets a background cut to
            // join it; without comments, the area hides and the main block gets a self-contained
            // card.
            if (!hasNoComment(wallMessage)) {
                commentsSize = wallMessage.getComments().size();
                if (isBirthday || isNewMember || cardViewLayout) {
                    if (!cardViewLayout) {
                        // Non-card birthday and new-member rows use the cut card; new-member rows
                        // also get the coloured rectangle band, birthdays do not.
                        conMainBlock.setBackgroundResource(R.drawable.common_card_cut);
                        if (!isBirthday) {
                            // set background color
                            setColoredBackground(convertView, R.drawable.new_member_event_background_rectangle, R.id.imgWallItemNewMemberBgk, color);
                        }
                    }

                } else {
                    conMainBlock.setBackgroundResource(R.drawable.common_card_negative_padding_top);
                }
                conComments.setVisibility(View.VISIBLE);

                // Comments are kept sorted, so last() is the most recent one, which is the one
                // previewed.
                IComment lastComment = wallMessage.getComments().last();

                // fill last comment area

                AvatarView vieCommentAvatar = (AvatarView) ViewHolder.get(convertView, R.id.vieCommentAvatar);
                Long commentAccountId = lastComment.getAccountId();
                MetaId commnetAccountMetaId = new MetaId(MetaIdTypeEnum.account, commentAccountId);
                // The commenter's profile must be present; its avatar and first name are used
                // directly.
                IProfile accountProfile = mProfileMap.get(commnetAccountMetaId);

                vieCommentAvatar.fill(accountProfile);


                TextView txtCommentText = (TextView) ViewHolder.get(convertView, R.id.txtCommentText);

                String posterAccountName = accountProfile.getFirstName();
                Spanned html = null;
                Spanned htmlContent = null;
                // A STAR comment is shown as a "best moment" line with a heart instead of its
                // text; any other mood, or none, shows name and text.
                if (lastComment.getMood() == null) {
                    htmlContent = HtmlUtil.fromHtml(getContext(), R.string.wall_comment, posterAccountName, lastComment.getText());
                } else {
                    switch (lastComment.getMood()) {
                        case STAR:
                            html = HtmlUtil.fromHtml(getContext(), R.string.wall_bestMoment, posterAccountName);
                            htmlContent = TextUtil.addHeartToText(getContext(), html);
                            break;
                        default:
                            htmlContent = HtmlUtil.fromHtml(getContext(), R.string.wall_comment, posterAccountName, lastComment.getText());
                    }
                }
                // A comment that contains a URL and the text "gif" is summarised as a posted GIF
                // instead of showing the link.
                if (lastComment.getText() != null && !UrlPreviewer.parseUrl(lastComment.getText()).isEmpty() && lastComment.getText().contains("gif") && posterAccountName != null) {
                    htmlContent = HtmlUtil.fromHtml(getContext(), R.string.wall_posted_gif, posterAccountName);
                    txtCommentText.setText(htmlContent);
                } else {
                    // The auto-link mask is set before setText because TextView applies it when
                    // the text is assigned.
                    txtCommentText.setAutoLinkMask(15);
                    txtCommentText.setText(htmlContent);
                }
            }
            // if no comments
            else {
                // hide last comment area
                conComments.setVisibility(View.GONE);

                // set background
                if (isBirthday || isNewMember || cardViewLayout) {
                    // New-member rows without comments get the full band shape instead of the
                    // rectangle used above the comments.
                    if (!cardViewLayout) {
                        if (!isBirthday) {
                            // set background color
                            setColoredBackground(convertView, R.drawable.new_member_event_background, R.id.imgWallItemNewMemberBgk, color);
                        }
                    }
                } else {
                    conMainBlock.setBackgroundResource(R.drawable.common_card_negative_padding);
                }
            }
        }
        // hide comment count if necessary
        Map<Long, Set<MoodEnum>> moodMap = wallMessage.getMoodMap();
        TextView txtCommentCount = (TextView) ViewHolder.get(convertView, R.id.txtCommentCount);
        int currentMoodSize = 0;

        if (moodMap != null) {
            currentMoodSize = moodMap.size();
        }
        if (txtCommentCount != null) {
            // Example: 5 comments, 2 of them star reactions from 2 accounts, gives 5 - 2 = 3
            // shown; a result of 0 clears the text rather than showing "0". commentsSize stays 0
            // in layouts without a comment area.
            int nbComment = commentsSize - currentMoodSize;
            if (nbComment == 0) {
                txtCommentCount.setText(null);
            } else {
                txtCommentCount.setText(String.valueOf(nbComment));
            }
        }

        TextView txtBestMomentCount = ViewHolder.get(convertView, R.id.txtBestMomentCount);
        ImageView imgBestMoment = ViewHolder.get(convertView, R.id.imgBestMoment);

        int starCount = 0;
        if (txtBestMomentCount != null) {
            txtBestMomentCount.setVisibility(View.VISIBLE);


            if (moodMap == null) {
                moodMap = Collections.emptyMap();
            }

            boolean currentUserLikeIt = false;

            // Counts accounts whose mood set contains STAR and notes whether one of them is the
            // current user, which picks the pink or grey icon.
            for (Map.Entry<Long, Set<MoodEnum>> longSetEntry : moodMap.entrySet()) {
                // The cast is redundant; the loop variable already has this type.
                Map.Entry<Long, Set<MoodEnum>> entry = (Map.Entry<Long, Set<MoodEnum>>) longSetEntry;
                if (entry.getValue().contains(MoodEnum.STAR)) {
                    starCount++;
                    if (!currentUserLikeIt) {
                        currentUserLikeIt = entry.getKey().equals(mLoggedInAccountId);
                    }
                }
            }

            if (starCount == 0) {
                txtBestMomentCount.setText(null);
            } else {
                txtBestMomentCount.setText(String.valueOf(starCount));
            }

            if (currentUserLikeIt) {
                imgBestMoment.setImageResource(R.drawable.common_like_icon_pink_24dp);
            } else {
                imgBestMoment.setImageResource(R.drawable.common_like_icon_lightgrey_24dp);
            }
        }
    }

    /**
     * Sets a layer-list background on the given view and recolours its profile-colour layer.
     * mutate() gives this view its own drawable state, so the tint does not spread to other rows
     * that use the same resource.
     */
    private void setColoredBackground(View convertView, int geometricShape, int imgWallItemNewMemberBgk, int color) {
        ViewHolder.get(convertView, imgWallItemNewMemberBgk).setBackgroundResource(geometricShape);
        ((GradientDrawable) ((LayerDrawable) ViewHolder.get(convertView, imgWallItemNewMemberBgk).getBackground().mutate())
                .findDrawableByLayerId(R.id.profileColor)).setColor(color);
    }

    /**
     * Ask for more item to be loaded at the bottom.
     */
    public void growBottom() {
        // At most one bottom load runs at a time, and none once the owner has said there is
        // nothing more.
        if (mGrowingBottom || !mHasMore) {
            return;
        }

        // avoid bottom infinite loop on network problem
        if (mNetworkProblem) {
            // One skip after a network failure: the flag is cleared, so the next call that reaches
            // here loads again.
            mNetworkProblem = false;
            return;
        }

        // Set before asking the fragment, so rows drawn while the load runs see it and show the
        // spinner.
        mGrowingBottom = true;
        mWallListFragment.growBottom();
    }

    public void setGrowingBottom(boolean growingBottom) {
        this.mGrowingBottom = growingBottom;
    }

    public void setNetworkProblem(boolean networkProblem) {
        // Redraws only when the value actually changes, so repeated reports do not trigger extra
        // list refreshes.
        boolean notify = mNetworkProblem != networkProblem;
        this.mNetworkProblem = networkProblem;
        if (notify) {
            //remove infinite loop "growBottom", "network issue", "we load again on network again",...
            notifyDataSetChanged();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    /**
     * Handles the comment and star buttons: plays a short press animation first and acts only when
     * it ends. Each action also increments a stored counter of comments and best moments.
     */
    @Override
    public void onClick(final View v) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.on_click_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (v.getId() == R.id.btnBestMoment) {
                    onBestMomentClick(v);
                    AppPrefsHelper helper = AppPrefsHelper.get(getContext());
                    helper.putNumberOfCommentsOrBestMoments(helper.getNumberOfCommentsOrBestMoments()+1);
                } else if (v.getId() == R.id.btnComment) {
                    onCommentClick(v);
                    AppPrefsHelper helper = AppPrefsHelper.get(getContext());
                    helper.putNumberOfCommentsOrBestMoments(helper.getNumberOfCommentsOrBestMoments()+1);
                }
            }
        });
        v.startAnimation(anim);
    }

    /**
     * Reads the wall message from the button tag set in populateComments.
     */
    private void onBestMomentClick(View v) {
        onBestMomentClick(v, ((IWallMessage) v.getTag()));
    }

    /**
     * Toggles the current user's star on a message in memory, updates the row and reports the new
     * state through onBestMomentClicked. Unstarring removes the user's mood entry and their latest
     * STAR comment; starring plays an animation, adds the mood entry and appends a new STAR
     * comment.
     */
    public void onBestMomentClick(View v, IWallMessage wallMessage) {
        Map<Long, Set<MoodEnum>> moodMap = wallMessage.getMoodMap();
        if (moodMap == null) {
            moodMap = Collections.emptyMap();
        }
        boolean starItPreviously = false;
        // The user counts as having starred only if their own entry contains STAR; other moods
        // alone do not count.
        for (Map.Entry<Long, Set<MoodEnum>> entry : moodMap.entrySet())
            if (entry.getValue().contains(MoodEnum.STAR) && entry.getKey().equals(mLoggedInAccountId)) {
                starItPreviously = true;
                break;
            }
        boolean currentlyStared = starItPreviously;
        if (currentlyStared) {
            // The whole mood entry of the user is removed, not just STAR.
            moodMap.remove(mLoggedInAccountId);
            // also remove comment with mood
            List<IComment> commentList = new ArrayList<>(wallMessage.getComments());
            ListIterator<IComment> li = commentList.listIterator(commentList.size());

            while (li.hasPrevious()) {
                IComment comment = li.previous();
                if (comment.getAccountId().equals(mLoggedInAccountId) && comment.getMood() == MoodEnum.STAR) {
                    wallMessage.getComments().remove(comment);
                    break;
                }
            }
            // Redraws counts and comment preview right away without waiting for the server.
            updateView(v, wallMessage);
        } else {
            // get parents...
            View conMainBlock = UiUtil.findParent(v, R.id.conMainBlock);
            // Both views are looked up from the row root above conMainBlock, so the tapped view
            // must sit inside conMainBlock.
            final View view = (View) conMainBlock.getParent();

            final TextView txtBestMomentCount = (TextView) ViewHolder.get(view, R.id.txtBestMomentCount);
            final LottieAnimationView imgBestMoment = (LottieAnimationView) ViewHolder.get(view, R.id.imgBestMoment);

            // When the animation finishes, or is cancelled, the static pink icon and the hidden
            // count come back. A listener is added on every star action.
            imgBestMoment.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imgBestMoment.setImageResource(R.drawable.common_like_icon_pink_24dp);
                    txtBestMomentCount.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    txtBestMomentCount.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            // The count is hidden while the animation plays and reappears from the listener above.
            txtBestMomentCount.setVisibility(View.INVISIBLE);
            imgBestMoment.setAnimation(R.raw.anim_best_moment);
            imgBestMoment.playAnimation();

            // add to the current map for displaying instantly the star
            Set<MoodEnum> moodSet = new HashSet<>(Collections.singletonList(MoodEnum.STAR));
            // The star is stored in the message's own mood map so the next redraw counts it
            // immediately.
            moodMap.put(mLoggedInAccountId, moodSet);

            //create comment
            CommentBean comment = new CommentBean();
            comment.setMood(MoodEnum.STAR);
            comment.setAccountId(mLoggedInAccountId);
            comment.setCreationDate(new Date());
            comment.setUpdatedDate(new Date());
            ((java.util.SortedSet<IComment>) wallMessage.getComments()).add(comment);
        }
        // Reports the state after the toggle: true when the star was just added.
        mWallCallbacks.onBestMomentClicked(wallMessage, !currentlyStared);

    }

    /**
     * Update and repaint a specific item.
     */
    private void updateView(View view, IWallMessage wallMessage) {
        View conMainBlock = UiUtil.findParent(view, R.id.conMainBlock);
        if (conMainBlock != null) {
            final View rowView = (View) conMainBlock.getParent();
            // request for a complete board repaint
            populateComments(rowView, wallMessage);
            updateMetaText(rowView, wallMessage);
            setTaskMetaText(wallMessage, getObjectProfile(wallMessage), rowView);

            // notify
            notifyDataSetChanged();

        }
    }


    /**
     * Shows or hides the meta line telling who last commented or starred, and picks the new-member
     * band shape to match. The line shows only when the last comment is at least as recent as the
     * item's last action, meaning the latest activity on the row is that comment.
     */
    private void updateMetaText(View convertView, IWallMessage wallMessage) {
        IProfile accountProfile;
        // Birthday
        IEvent event = wallMessage.getEvent();
        // Here a special-days calendar counts as a birthday, unlike populateComments, which checks
        // the event type.
        boolean isBirthday = (event != null) && (event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays);

        // New member
        boolean isNewMember = wallMessage.getRefObjectType() == RefObjectTypeEnum.MEMBER_JOIN;

        TextView txtMetaText = (TextView) (ViewHolder.get(convertView, R.id.txtMetaText));

        View vieMetaSeparator = null;


        if (!isBirthday) {
            // Birthday layouts have no separator, so it stays null and is never toggled for them.
            vieMetaSeparator = ViewHolder.get(convertView, R.id.vieMetaSeparator);
        }

        // for a special day, the poster is the account of the event
        final MetaId postAccountId;
        if (isBirthday) {
            postAccountId = new MetaId(MetaIdTypeEnum.account, wallMessage.getEvent().getAccountId());
        } else {
            postAccountId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
        }

        accountProfile =  mProfileMap.get(postAccountId);

        int color = ResourcesCompat.getColor(getContext().getResources(),R.color.event_default, null);
        if (accountProfile != null) {
            // The profile colour is used only when the curated hex string is not empty, so an
            // account without a usable colour keeps the default.
            if ((event == null || event.getEventType() != EventTypeEnum.BIRTHDAY)
                    && EventUtil.getInstance().curateHexColor(getContext(), accountProfile.getColor()).length() > 0) {
                color = Color.parseColor(EventUtil.getInstance().curateHexColor(getContext(), accountProfile.getColor()));
            }
        }

        boolean isUpdated = false;

        if (!hasNoComment(wallMessage)) {
            IComment comment = wallMessage.getComments().last();
            // EVENT
            if (event != null) {
                // Example: last comment at 10:05 and last event action at 10:00 gives compareTo >
                // 0, so isUpdated is true; a comment at 09:55 gives false and the meta line hides.
                isUpdated = !(comment.getCreationDate().compareTo(event.getLastActionDate()) < 0);
            } else if (wallMessage.getRefObjectType().equals(RefObjectTypeEnum.TASKLIST)) {
                TaskListBean nested = (TaskListBean) wallMessage.getNested();
                if (nested != null) {
                    isUpdated = !(comment.getCreationDate().compareTo(nested.getLastActionDate()) < 0);
                } else {
                    // Without a nested tasklist, the modification date is used, falling back to
                    // the creation date when none is set.
                    isUpdated = !(comment.getCreationDate().compareTo(wallMessage.getModifDate() != null ? wallMessage.getModifDate() : wallMessage.getCreationDate()) < 0);
                }
            } else {
                TaskBean nested = (TaskBean) wallMessage.getNested();
                if (nested != null) {
                    isUpdated = !(comment.getCreationDate().compareTo(nested.getLastActionDate()) < 0);
                } else {
                    isUpdated = !(comment.getCreationDate().compareTo(wallMessage.getModifDate() != null ? wallMessage.getModifDate() : wallMessage.getCreationDate()) < 0);
                }
            }
        }

        if (txtMetaText != null) {
            // The meta line needs both a known acting account and activity newer than the item's
            // own last change.
            if (wallMessage.getPostAccountId() != null && isUpdated) {
                MetaId id = new MetaId(MetaIdTypeEnum.account, wallMessage.getPostAccountId());
                // The acting account's profile must be present, since its first name is used
                // unchecked.
                IProfile accProfile = mProfileMap.get(id);

                // Only comment and star actions produce a meta line; any other action hides it.
                switch (wallMessage.getRefObjectAction()) {
                    case COMMENTED:
                        txtMetaText.setVisibility(View.VISIBLE);
                        txtMetaText.setText(HtmlUtil.fromHtml(getContext(), R.string.wall_meta_commented, accProfile.getFirstName()));
                        if (vieMetaSeparator != null) {
                            vieMetaSeparator.setVisibility(View.VISIBLE);
                        }
                        if (isNewMember) {
                            // set background color
                            setColoredBackground(convertView, R.drawable.new_member_event_background_rectangle, R.id.imgWallItemNewMemberBgk, color);
                        }
                        break;
                    case MOOD_STAR:
                        txtMetaText.setVisibility(View.VISIBLE);
                        txtMetaText.setText(HtmlUtil.fromHtml(getContext(), R.string.wall_meta_bestMoment, accProfile.getFirstName()));
                        if (vieMetaSeparator != null) {
                            vieMetaSeparator.setVisibility(View.VISIBLE);
                        }
                        if (isNewMember) {
                            // set background color
                            setColoredBackground(convertView, R.drawable.new_member_event_background_rectangle, R.id.imgWallItemNewMemberBgk, color);
                        }

                        break;
                    default:
                        txtMetaText.setVisibility(View.GONE);
                        if (vieMetaSeparator != null) {
                            vieMetaSeparator.setVisibility(View.GONE);
                        }
                        if (isNewMember) {
                            // set background color
                            setColoredBackground(convertView, R.drawable.new_member_event_background, R.id.imgWallItemNewMemberBgk, color);
                        }
                        break;
                }
            } else {
                txtMetaText.setVisibility(View.GONE);

                if (vieMetaSeparator != null) {
                    vieMetaSeparator.setVisibility(View.GONE);
                }
                if (isNewMember) {
                    // set background color
                    setColoredBackground(convertView, R.drawable.new_member_event_background, R.id.imgWallItemNewMemberBgk, color);
                }
            }
        }
    }

    /**
     * Passes the tagged wall message and whether the row shows a real avatar to the host's comment
     * handler.
     */
    private void onCommentClick(View v) {
        IWallMessage wallMessage = (IWallMessage) v.getTag();
        boolean haveProfilePic = hasAvatar(wallMessage);
        mWallCallbacks.onCommentClicked(wallMessage, haveProfilePic);

    }

    /**
     * True only for new-member rows and account birthdays whose profile is known and has a
     * non-default picture. Plain BIRTHDAY events always return false.
     */
    boolean hasAvatar(IWallMessage wallMessage) {
        IEvent event = wallMessage.getEvent();

        if (event != null && event.getEventType().equals(EventTypeEnum.BIRTHDAY))
            return false;

        //who "posts" will be the kid because it's his birthday
        MetaId postAccountId;
        // With any event, the event's account is used; otherwise the message's account.
        if (event != null)
            postAccountId = new MetaId(MetaIdTypeEnum.account, event.getAccountId());
        else {
            postAccountId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
        }

        IProfile accountProfile = mProfileMap.get(postAccountId);

        if (accountProfile != null && (wallMessage.getRefObjectType() == RefObjectTypeEnum.MEMBER_JOIN
                || (event != null && event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT))) {
            return !accountProfile.isPictureDefault();
        }

        return false;
    }

    /**
     * Returns the {@link IProfile} associated to item depending on {@link RefObjectTypeEnum} and {@link EventTypeEnum}
     */
    private IProfile getObjectProfile(IWallMessage wallMessage) {
        Boolean isSpecialDays = wallMessage.getEvent() != null && (wallMessage.getEvent().getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays);
        MetaId metaId = null;
        if (isSpecialDays) {
            metaId = wallMessage.getEvent().getRefPersonId();
            return mProfileMap.get(metaId);
        } else if (wallMessage.getPostAccountId() != null) {
            switch (wallMessage.getRefObjectType()) {
                case TASKLIST:
                    // last modification date by update or complete the tasklist
                    metaId = new MetaId(MetaIdTypeEnum.account, ((TaskListBean) wallMessage.getNested()).getLastActionAuthor());
                    break;
                case TASK_COMMENTED:
                    metaId = new MetaId(MetaIdTypeEnum.account, ((TaskBean) wallMessage.getNested()).getLastActionAuthor());
                    break;
                case EVENT_COMMENTED:
                    metaId = new MetaId(MetaIdTypeEnum.account, wallMessage.getEvent().getAccountId());
                    break;
                default:
                    metaId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
                    break;
            }
        } else {
            metaId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
        }
        return mProfileMap.get(metaId);

    }

    /**
     * For special-days events, finds the first contact with the event's referenced person id, or
     * null; other messages return null. setContactList must have been called before any
     * special-days row is drawn.
     */
    private IContact getObjectContact(IWallMessage wallMessage) {
        Boolean isSpecialDays = wallMessage.getEvent() != null && (wallMessage.getEvent().getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays);
        if (isSpecialDays) {
            final MetaId metaId = wallMessage.getEvent().getRefPersonId();
            if (mContactList.stream().filter(contact -> contact.getMetaId().equals(metaId)).findFirst().isPresent())
                return mContactList.stream().filter(contact -> contact.getMetaId().equals(metaId)).findFirst().get();
            else return null;
        } else return null;
    }

    /**
     * Tasklist row: action text, tasklist name, colour badge, remaining task count and a tap that
     * opens the tasklist screen. Rows without a profile keep an empty or recycled layout.
     */
    private View getTaskListView(int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            // If convertView is null, then inflate the appropriate layout file
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_tasklist, parent, false);
        }
        if (objectProfile == null) {
            return convertView;
        }

        int textId = 0;

        TaskListBean taskList = ((TaskListBean) wallMessage.getNested());

        // Only CREATED and UPDATED have texts; any other action leaves textId at 0.
        switch (taskList.getLastAction()) {
            case CREATED:
                textId = R.string.wall_tasklist_created;
                break;
            case UPDATED:
                textId = R.string.wall_tasklist_updated;
                break;
        }

        String taskListName = ITasklistKt.getNameOrSystemName(taskList, getContext());
        String posterAccountName = objectProfile.getFirstName();
        Spanned html = HtmlUtil.fromHtml(getContext(), textId, posterAccountName);

        TextView txtText = ViewHolder.get(convertView, R.id.txtText);
        txtText.setText(html);

        // Display only name of tasklist
        TextView txtContentText = ViewHolder.get(convertView, R.id.txtContentText);
        txtContentText.setText(taskListName);

        IconView imgIcon = ViewHolder.get(convertView, R.id.imgIcon);

        // The badge is tinted only when the tasklist has a non-empty colour; otherwise a recycled
        // row keeps the previous badge.
        if (taskList.getColor() != null && taskList.getColor().length() > 0) {
            int color = Color.parseColor(taskList.getColor());            Drawable bg = BitmapUtil.getTintedDrawableWithColor(getContext(), R.drawable.wall_content_icon_color_back, color);
            imgIcon.setBackground(bg);
        }

        // Tasklist details
        TextView txtRemaining = ViewHolder.get(convertView, R.id.txtRemaining);
        ViewHolder.get(convertView, R.id.conDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PRIVATE by default; TO_ALL when shared with everyone; SPECIFIED_MEMBERS when
                // more than one member id is listed, so a single listed member stays PRIVATE.
                TaskListActivity.SharingStatus sharingStatus = TaskListActivity.SharingStatus.PRIVATE;

                if (taskList.isSharedToAll()) {
                    sharingStatus = TaskListActivity.SharingStatus.TO_ALL;
                } else if (taskList.getSharedMemberIds().size() > 1)
                    sharingStatus = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS;

                Intent i = new Intent(getContext(), TaskListActivity.class);
                i.putExtra(TaskListActivity.CATEGORY_EXTRA, taskList);
                // System tasklists, which have a system id, open read-only.
                i.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, taskList.getSystemId() != null ? false : true);
                i.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, sharingStatus);
                i.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, taskList.getMetaId());
                getContext().startActivity(i);
            }
        });
        // The plural form and the number both come from the remaining count, for example 1 selects
        // the singular text.
        txtRemaining.setText(getContext().getResources().getQuantityString(R.plurals.wall_tasklist_remaining, taskList.getRemainingTaskNumber(), taskList.getRemainingTaskNumber()));
        txtRemaining.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Task row: action text, task text, due date coloured by overdue state, recurrence and a
     * completion checkbox. Toggling the checkbox updates the task in memory and on the wall before
     * reporting to the host.
     */
    private View getTaskView(int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            // If convertView is null, then inflate the appropriate layout file
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_task, parent, false);
        }

        if (objectProfile == null) {
            return convertView;
        }

        TaskBean task = (TaskBean) wallMessage.getNested();
        // Derived values such as due date, overdue, recurrence and completion come from this
        // wrapper instead of the raw bean.
        TaskBeanCalculated sec = new TaskBeanCalculated(task);

        // Meta text
        setTaskMetaText(wallMessage, objectProfile, convertView);

        // Display only the task text
        TextView txtTaskText = ViewHolder.get(convertView, R.id.txtContentText);
        txtTaskText.setText(task.getText());

        // Deadline
        TextView txtContentDate = ViewHolder.get(convertView, R.id.txtContentDate);
        // Hidden by default so a recycled row does not keep a previous task's date.
        txtContentDate.setVisibility(View.GONE);

        if (sec.isWithDueDate()) {
            String formattedDueDate = DateTimeUtil.formatRelativeDateTime(getContext(), sec.getDisplayDate().getTime());
            Drawable d = BitmapUtil.getDrawable(getContext().getResources(), R.drawable.common_event_16dp, null);
            if (sec.isOverdue()) {
                txtContentDate.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.task_overdue_date, null));
                // The icon drawable is tinted to match the text colour; overdue tasks use the
                // overdue colour for both.
                d.setTint(ContextCompat.getColor(getContext(), R.color.task_overdue_date));

            } else {
                txtContentDate.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_text_light, null));
                d.setTint(ContextCompat.getColor(getContext(), R.color.common_text_light));
            }

            txtContentDate.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

            txtContentDate.setText(formattedDueDate);
            txtContentDate.setVisibility(View.VISIBLE);
        }

        TextView txtRecurrence = ViewHolder.get(convertView, R.id.txtRecurrence);
        if (sec.isRecurrent()) {
            txtRecurrence.setText(getContext().getString(R.string.event_detail_txtRecurrency, sec.getRecurrenceText(getContext())));
            txtRecurrence.setVisibility(View.VISIBLE);
        } else {
            txtRecurrence.setVisibility(View.GONE);
        }

        // Set check box status
        final CheckBox chkComplete = ViewHolder.get(convertView, R.id.chkComplete);
        chkComplete.setChecked(sec.isCompleted());

        final View btnComplete = ViewHolder.get(convertView, R.id.btnComplete);
        btnComplete.setTag(wallMessage);
        // Toggle flow: flip the box, mark the task through TaskManager, stamp a new last action
        // date, switch the message type to completed or updated so the texts change, repaint,
        // animate, then notify the host with the new state.
        btnComplete.setOnClickListener(v -> {
            // btnComplete's direct parent must be the view that holds chkComplete.
            View conMainBlock = (View) v.getParent();
            CheckBox chkComplete1 = ViewHolder.get(conMainBlock, R.id.chkComplete);
            chkComplete1.toggle();
            TaskBean nested = (TaskBean) wallMessage.getNested();
            TaskManager.get().markAs(nested, chkComplete1.isChecked());
            // The new action date makes updateMetaText treat older comments as stale, hiding the
            // commented meta line.
            nested.setLastActionDate(new Date());
            if (chkComplete1.isChecked())
                wallMessage.setRefObjectType(RefObjectTypeEnum.TASK_MARKED_COMPLETED);
            else wallMessage.setRefObjectType(RefObjectTypeEnum.TASK_UPDATED);
            wallMessage.setNested(nested);
            updateView(v, wallMessage);
            animateCheckBoxes(chkComplete1, conMainBlock);
            mWallCallbacks.onTaskChecked(wallMessage, chkComplete1.isChecked());
        });


        return convertView;
    }

    /**
     * Sets the task action line. A commented task reads as completed when done and as created
     * otherwise; non-task types return without touching the view.
     */
    private void setTaskMetaText(IWallMessage wallMessage, IProfile objectProfile, View convertView) {
        int textId = 0;

        switch (wallMessage.getRefObjectType()) {
            case TASK_ASSIGNED:
                textId = R.string.wall_task_assigned;
                break;
            case TASK_COMMENTED:
                TaskBean task = (TaskBean) wallMessage.getNested();

                // Completed tasks break here; incomplete ones fall through to the created text
                // below.
                if (task.getComplete()) {
                    textId = R.string.wall_task_marked_completed;
                    break;
                }
                // not completed: shown as created
            case TASK_CREATED:
                textId = R.string.wall_task_created;
                break;
            case TASK_UPDATED:
                textId = R.string.wall_task_updated;
                break;
            case TASK_MARKED_COMPLETED:
                textId = R.string.wall_task_marked_completed;
                break;
            default:
                return;

        }


        String posterAccountName = objectProfile.getFirstName();

        Spanned html = HtmlUtil.fromHtml(getContext(), textId, posterAccountName);
        TextView txtText = ViewHolder.get(convertView, R.id.txtText);
        txtText.setText(html);
    }

    /**
     * Plays a bounce scale on the row and redraws the list only once it ends, so the redraw does
     * not cut the animation short.
     */
    private void animateCheckBoxes(CheckBox chkComplete, View convertView1) {
        // animate
        Animation anim = AnimationUtils.loadAnimation(convertView1.getContext(), R.anim.shrink_grow_from_center);
        anim.setInterpolator(new BounceInterpolator(0.15, 15));
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WallAdapter.this.notifyDataSetChanged();
            }
        });
        convertView1.startAnimation(anim);
    }

    /**
     * Check-in row: text naming the place, optional message text, a static map image that opens
     * the map on tap, and a marker image or a place-type icon. Returns early when profile or place
     * is missing.
     */
    private View getCheckinView(int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_checkin, parent, false);
        }

        if (objectProfile == null) {
            return convertView;
        }

        IPlace place = wallMessage.getPlace();
        if (place == null) {
            return convertView;

        }

        String posterAccountName = objectProfile.getFirstName();
        Spanned html = HtmlUtil.fromHtml(getContext(), R.string.wall_checkin_text, posterAccountName, place.getName());
        TextView txtText = ViewHolder.get(convertView, R.id.txtText);
        txtText.setText(html);

        // fill comment
        String contentText = wallMessage.getText();
        // Empty or null text hides the message area.
        boolean hasContent = !(TextUtils.isEmpty(contentText));

        TextView txtContentText = ViewHolder.get(convertView, R.id.txtContentText);
        if (!hasContent) {
            txtContentText.setVisibility(View.GONE);
        } else {
            txtContentText.setText(contentText);
            txtContentText.setVisibility(View.VISIBLE);
        }

        ImageView imgMap = ViewHolder.get(convertView, R.id.imgMap);
        String mapUrlStr = PictureUtil.getMapPictureUrlStr(place);
        GlideApp.with(getContext()).load(mapUrlStr).centerCrop().into(imgMap);
        imgMap.setOnClickListener((v) -> {
            mWallCallbacks.onMapClicked(wallMessage);
        });

        IconView imgMarker = ViewHolder.get(convertView, R.id.imgMarker);

        String markerUrlStr = PictureUtil.getMarkerPictureUrlStr(place);

        // Without a marker picture URL the icon is taken from the place type instead of loading an
        // image.
        if (markerUrlStr == null) {
            imgMarker.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()));
        } else {
            GlideApp.with(getContext()).load(markerUrlStr).circleCrop().into(imgMarker);
        }


        return convertView;
    }

    /**
     * Plain status row: author line plus message text with its links shortened for display.
     */
    private View getShoutView(final int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile wallMessageProfile) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_shout, parent, false);
        }

        if (wallMessageProfile == null) {
            return convertView;
        }

        String posterAccountName = wallMessageProfile.getFirstName();
        Spanned html = HtmlUtil.fromHtml(getContext(), R.string.wall_shout_text, posterAccountName);
        TextView txtText = ViewHolder.get(convertView, R.id.txtText);
        txtText.setText(html);

        String text = wallMessage.getText();

        // Transform links into shorter links
        String shortText = LinkShortener.shortenLinks(text).toString();
        TextView txtContentText = ViewHolder.get(convertView, R.id.txtContentText);
        txtContentText.setText(shortText);

        return convertView;
    }

    /**
     * Status row with a link preview: the posted text is HTML-encoded, its links become clickable
     * short links, GIF links are dropped, and the cached Open Graph preview fills the preview
     * card.
     */
    private View getUrlPreviewView(final int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        boolean hasOnlyGifsInText = false;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_url_preview, parent, false);
        }

        if (objectProfile == null)
            return convertView;

        String rawText = wallMessage.getText();
        // The posted text is plain text: encode it before building the HTML
        String text = rawText != null ? TextUtils.htmlEncode(rawText) : null;
        // Transform links into real clickable links
        if (rawText != null && LinkShortener.textContainsUrls(rawText)) {
            // Stays true only if every URL is removed as a GIF; any link rewritten below sets it
            // to false, which switches the author line from the GIF text to the shout text.
            hasOnlyGifsInText = true;
            List<String> listOfUrl = LinkShortener.extractUrls(rawText);
            for (String url : listOfUrl) {
                String encodedUrl = TextUtils.htmlEncode(url);
                // The GIF test looks at the message's single cached preview, so when that preview
                // is a GIF every URL in the text is removed.
                if (this.mUrlPreviewerCache.containsKey(wallMessage.getMetaId())
                        && UrlPreviewer.isAGif(this.mUrlPreviewerCache.get(wallMessage.getMetaId()))) {
                    text = text.replace(encodedUrl, "");
                } else {
                    text = text.replaceAll("(?<=\\s|^)" + Pattern.quote(encodedUrl) + "(?=\\W+|$)",
                            Matcher.quoteReplacement(getContext().getString(R.string.wall_link_comment, encodedUrl, TextUtils.htmlEncode(LinkShortener.shortenLinks(url).toString()))));
                    hasOnlyGifsInText = false;
                }
            }
            // collapse double spaces left by removed links
            text = text.replaceAll(" {2}", " ");
        }

        TextView txtContentText = ViewHolder.get(convertView, R.id.txtContentText);
        // Text of one character or less, for example one space left after removing a link, hides
        // the content area.
        if (text != null && text.length() > 1) {
            txtContentText.setVisibility(View.VISIBLE);
            // Newlines become line breaks because HTML collapses them otherwise.
            txtContentText.setText(Html.fromHtml(text.replace("\n", "<br>")));
            // Text that already holds anchors is linkified as HTML; otherwise plain links are
            // auto-detected.
            if (LinkShortener.textContainsUrls(text)) {
                BetterLinkMovementMethod.linkifyHtml(txtContentText);
            } else {
                BetterLinkMovementMethod.linkify(Linkify.ALL, txtContentText);
            }
        } else {
            txtContentText.setVisibility(View.GONE);
        }


        String posterAccountName = objectProfile.getFirstName();
        Spanned html = HtmlUtil.fromHtml(getContext(), hasOnlyGifsInText ? R.string.wall_posted_gif : R.string.wall_shout_text, posterAccountName);
        TextView txtText = ViewHolder.get(convertView, R.id.txtText);
        txtText.setText(html);

        // Generating Open graph preview
        if (mUrlPreviewerCache != null) {
            if (mUrlPreviewerCache.containsKey(wallMessage.getMetaId())) {
                UrlPreviewer conPreviewer = ViewHolder.get(convertView, R.id.conPreviewer);

                if (conPreviewer != null) {
                    conPreviewer.setOgPreview(mUrlPreviewerCache.get(wallMessage.getMetaId()));
                }
            }
        }

        return convertView;

    }

    /**
     * Media post row: the author line depends on the count and mix of media, an optional caption,
     * and a photo set view that handles its own taps through the host callbacks.
     */
    private View getMultiplePictureView(int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_multiple_picture, parent, false);

        }

        if (objectProfile == null) {
            return convertView;
        }

        // Meta text
        String posterAccountName = objectProfile.getFirstName();
        TextView txtCapture = ViewHolder.get(convertView, R.id.txtText);

        int id = R.string.wall_picture_multiple_created_mix;

        // Example: one video gives the video text; three photos give the multiple pictures text;
        // two videos and a photo keep the mixed text. The count is also passed to the string.
        if (wallMessage.getMedias().size() == 1) {
            if (MediaUtil.isVideo(wallMessage)) {
                id =  R.string.wall_picture_created_video;
            } else {
                id =   R.string.wall_picture_created_picture;
            }
        } else if (MediaUtil.hasOnlyVideos(wallMessage)) {
            id = R.string.wall_picture_multiple_created_videos;
        } else if (MediaUtil.hasOnlyPhotos(wallMessage)) {
            id = R.string.wall_picture_multiple_created_pictures;
        }

        Spanned html = HtmlUtil.fromHtml(getContext(), id, posterAccountName, wallMessage.getMedias().size());

        txtCapture.setText(html);
        // description
        TextView txtContentText = ViewHolder.get(convertView, R.id.txtContentText);
        if (TextUtils.isEmpty(wallMessage.getText())) {
            txtContentText.setVisibility(View.GONE);
        } else {
            txtContentText.setVisibility(View.VISIBLE);
            txtContentText.setText(wallMessage.getText());
        }

        // picture set management
        PhotoSetOverviewView conPictureSet = ViewHolder.get(convertView, R.id.conPictureSet);
        conPictureSet.setWallMessage(wallMessage);
        conPictureSet.setOnMediaClickListener(mWallCallbacks);

        return convertView;
    }

    /**
     * Standard event row: action text, a background colour computed from event, attendees, family
     * and calendar, day and month of the start date, title, time and location.
     */
    private View getEventView(int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            // If convertView is null, then inflate the appropriate layout file
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_event, parent, false);
        }

        if (objectProfile == null) {
            return convertView;
        }

        // Meta text
        final IEvent event = wallMessage.getEvent();

        int textId = 0;
        switch (wallMessage.getRefObjectType()) {
            case EVENT_CREATED:
                textId = R.string.wall_event_created;
                break;
            case EVENT_UPDATED:
                textId = R.string.wall_event_updated;
                break;
            case EVENT_COMMENTED:
            case EVENT:
                textId = R.string.wall_event_occurs_other;
                break;
        }

        // last calendar matching the event, an empty one if none
        CalendarBean calendarBean = new CalendarBean();
        Iterator<CalendarBean> iterator = mCalendars.iterator();
        while (iterator.hasNext()) {
            CalendarBean nextCalendar = iterator.next();
            if (nextCalendar != null) {
                if (event.getCalendarId().equals(nextCalendar.getMetaId())) {
                    calendarBean = nextCalendar;
                }
            }
        }

        ArrayList<Long> attendeeIds = new ArrayList<>();
        // Attendee ids are passed only for events not shared with everyone; shared events pass an
        // empty list.
        if (!event.isToAll()) {
            attendeeIds.addAll(event.getAttendeeIds());
        }

        String color = EventUtil.getInstance().calculateEventColor(getContext(), event, attendeeIds, mFamily, calendarBean);

        // The colour string must be parseable by Color.parseColor, or this throws.
        int pastelColor = Color.parseColor(color);

        ViewHolder.get(convertView, R.id.llContent).setBackgroundColor(pastelColor);


        // All-day events get a start date adjusted to the local time zone so the day shown is the
        // right one.
        Date date = EventUtil.getStartDateWithLocalTZForAllDayEvents(event);
        long startMillis = date.getTime();

        // Day
        SimpleDateFormat formatter = new SimpleDateFormat("d", Locale.getDefault());

        // Day
        TextView txtContentDate = ViewHolder.get(convertView, R.id.txtContentDate);
        txtContentDate.setText(formatter.format(startMillis));

        // Month
        SimpleDateFormat formatterMonth = new SimpleDateFormat("MMM", Locale.getDefault());

        // Month
        TextView txtContentMonth = ViewHolder.get(convertView, R.id.txtContentMonth);
        txtContentMonth.setText(formatterMonth.format(startMillis));

        // Build main text
        String posterAccountName = objectProfile.getFirstName();
        TextView txtText = ViewHolder.get(convertView, R.id.txtText);

        // Event title
        TextView txtContentText = ViewHolder.get(convertView, R.id.txtContentText);

        // Set data depending on event.type
        Spanned html = HtmlUtil.fromHtml(getContext(), textId, posterAccountName);
        txtText.setText(html);
        txtContentText.setText(event.getText());

        // Set time of item
        TextView txtContentTime = ViewHolder.get(convertView, R.id.txtContentTime);
        txtContentTime.setAutoLinkMask(0);
        txtContentTime.setText(DateTimeUtil.formatTimeForEventOnWall(getContext(), event));

        // Set place
        TextView txtContentLocation = ViewHolder.get(convertView, R.id.txtContentLocation);
        txtContentLocation.setAutoLinkMask(0);

        // A known place id wins over the free-text location; with neither, the location line is
        // hidden.
        if (event.getPlaceId() != null && mPlaces.containsKey(event.getPlaceId().toString())) {
            IPlace place = mPlaces.get(event.getPlaceId().toString());

            txtContentLocation.setVisibility(View.VISIBLE);
            txtContentLocation.setText(place.getName());
        } else if (!TextUtils.isEmpty(event.getWhere())) {
            txtContentLocation.setVisibility(View.VISIBLE);
            txtContentLocation.setText(event.getWhere());
        } else {
            txtContentLocation.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Special-days row, for birthdays, anniversaries and celebrations. It always inflates a fresh
     * view and ignores convertView. The picture falls back from profile avatar to contact avatar
     * to the event's emoji to a default emoji for the event type.
     */
    private View getBirthdayEventView(int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile, IContact objectContact) {
        View inflatedView = LayoutInflater.from(getContext())
                .inflate(R.layout.wall_list_item_birthday_avatar_comment, parent, false);

        View cover = ViewHolder.get(inflatedView, R.id.backgroundCover);

        String eventColor = wallMessage.getEvent().getColor();
        String defaultEventColor = SpecialDaysViewModel.Companion.getDefaultColorForEventType(wallMessage.getEvent().getEventType());
        String enoji = wallMessage.getEvent().getEmoji();

        String objectProfileColor = null;
        // get default profile picture is no picture available
        if (objectProfile != null) {
            ViewHolder.get(inflatedView, R.id.emojiContainer).setVisibility(View.INVISIBLE);
            ViewHolder.get(inflatedView, R.id.vieAvatar).setVisibility(View.VISIBLE);
            AvatarView vieAvatar = ViewHolder.get(inflatedView, R.id.vieAvatar);
            vieAvatar.fill(objectProfile);
            objectProfileColor = objectProfile.getColor();

        } else if (objectContact != null) {
            ViewHolder.get(inflatedView, R.id.emojiContainer).setVisibility(View.INVISIBLE);
            ViewHolder.get(inflatedView, R.id.vieAvatar).setVisibility(View.VISIBLE);
            AvatarView vieAvatar = ViewHolder.get(inflatedView, R.id.vieAvatar);
            vieAvatar.fill(objectContact);
            //objectContact has no color

        } else if (enoji != null) {
            ViewHolder.get(inflatedView, R.id.vieAvatar).setVisibility(View.INVISIBLE);
            ViewHolder.get(inflatedView, R.id.emojiContainer).setVisibility(View.VISIBLE);

            AppCompatTextView emoji = ViewHolder.get(inflatedView, R.id.emoji);
            emoji.setText(enoji);
        } else {
            ViewHolder.get(inflatedView, R.id.vieAvatar).setVisibility(View.INVISIBLE);
            ViewHolder.get(inflatedView, R.id.emojiContainer).setVisibility(View.VISIBLE);

            Map<EventTypeEnum, Integer> defaultEmojies = SpecialDaysViewModel.Companion.getDefaultEmojiesForTypes();
            Integer defaultEmojiResourceId = defaultEmojies.get(wallMessage.getEvent().getEventType());
            if (defaultEmojiResourceId != null) {
                AppCompatTextView emoji = ViewHolder.get(inflatedView, R.id.emoji);
                emoji.setText(inflatedView.getContext().getString(defaultEmojiResourceId));
            }
        }

        // Special days and anniversaries use the event colour or the type default; other types use
        // the event colour, then the profile colour, then the type default.
        if (wallMessage.getEvent().getEventType() == EventTypeEnum.SPECIAL_DAYS) {
            //it has a default color depending by type
            cover.setBackgroundColor(eventColor != null ? Color.parseColor(eventColor) : Color.parseColor(defaultEventColor));

        } else if (wallMessage.getEvent().getEventType() == EventTypeEnum.ANNIVERSARY) {

            cover.setBackgroundColor(eventColor != null ? Color.parseColor(eventColor) : Color.parseColor(defaultEventColor));

        } else {
            //it is BTD OR CUSTOM, it has as color the color of the obj profile OR the custom color OR the default color
            if (eventColor != null) {
                cover.setBackgroundColor(Color.parseColor(eventColor));
            } else {
                //we need AvatarBgColor
                cover.setBackgroundColor(objectProfileColor != null ? Color.parseColor(objectProfileColor) : Color.parseColor(defaultEventColor));
            }
        }

        TextView extraTv = ViewHolder.get(inflatedView, R.id.txtBtdDate);
        TextView guestPerson = ViewHolder.get(inflatedView, R.id.txtBtdContent);
        TextView eventDescription = ViewHolder.get(inflatedView, R.id.txtDescription);

        String occurence = "";

        // An occurrence number is shown only when the birth date includes a year; a null flag
        // counts as having one.
        Boolean birthdateNoyear = wallMessage.getEvent().getBirthDateNoYear();

        if (birthdateNoyear == null || !wallMessage.getEvent().getBirthDateNoYear()) {
            // Index 0 or null gives an empty occurrence, which selects the plain title below
            // instead of the ordinal one.
            occurence = wallMessage.getEvent().getOccurenceIndex() != null ?
                    wallMessage.getEvent().getOccurenceIndex() == 0 ? "" :
                            IntExtensionsKt.toOrdinal(wallMessage.getEvent().getOccurenceIndex(), Locale.getDefault()) : "";
        }

        String text = "";

        switch (wallMessage.getEvent().getEventType()) {
            case BIRTHDAY:
            case BIRTHDAY_ACCOUNT:
            case BIRTHDAY_CUSTOM:
                text = !occurence.isEmpty() ? inflatedView.getContext().getString(R.string.special_days_details_birthday_ordinal, occurence) :
                        inflatedView.getContext().getString(R.string.special_days_create_event_dispatcher_birthday_title);
                break;
            case ANNIVERSARY:
                text = !occurence.isEmpty() ? inflatedView.getContext().getString(R.string.special_days_details_anniversary_ordinal, occurence) :
                        inflatedView.getContext().getString(R.string.special_days_create_event_dispatcher_anniversary_title);
                break;
            case SPECIAL_DAYS:
                text = !occurence.isEmpty() ? inflatedView.getContext().getString(R.string.special_days_details_edition_ordinal, occurence) :
                        inflatedView.getContext().getString(R.string.special_days_create_event_dispatcher_celebration_title);
                break;
            default:
                break;
        }
        eventDescription.setText(text);


        Calendar eventDate = Calendar.getInstance();
        eventDate.setTime(wallMessage.getEvent().getStartDate());
        // The year is hidden when the event starts in the current year; FORMAT_SHOW_DATE is always
        // included.
        extraTv.setText(DateUtils.formatDateTime(getContext(), wallMessage.getEvent().getStartDate().getTime(), (eventDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_DATE) | DateUtils.FORMAT_SHOW_DATE));


        // The name shown falls back from profile to contact to the event text.
        if (objectProfile != null) {
            guestPerson.setText(objectProfile.getFirstName());
        } else if (objectContact != null) {
            guestPerson.setText(objectContact.getFirstName());
        } else {
            guestPerson.setText(wallMessage.getEvent().getText());
        }


        return inflatedView;
    }

    /**
     * Lifecycle row for invitations, lost premium and sprint trial. Only INVITATION_SENT and
     * PREMIUM_LOST produce text; other types pass null, which clears the text.
     */
    private View getLifeCycleView(final int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            // If convertView is null, then inflate the appropriate layout file
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_life_cycle, parent, false);
        }

        if (objectProfile == null) {
            return convertView;
        }

        // Depending on reftype
        Spanned html = null;
        switch (wallMessage.getRefObjectType()) {
            case INVITATION_SENT:
                html = HtmlUtil.fromHtml(getContext(), R.string.wall_lifeCycle_invitationSent, objectProfile.getFirstName(), getInviteeName(wallMessage));
                break;
            case PREMIUM_LOST:
                // The message creation date is shown as the premium end date; mFamily must be set,
                // since its name is used.
                String premiumEndDate = DateUtils.formatDateTime(getContext(), wallMessage.getCreationDate().getTime(), DateUtils.FORMAT_ABBREV_MONTH);
                html = HtmlUtil.fromHtml(getContext(), R.string.wall_lifecycle_premiumLost, mFamily.getName(), premiumEndDate);
                break;
        }

        TextView txtText = ViewHolder.get(convertView, R.id.txtText);
        txtText.setText(html);

        return convertView;
    }

    /**
     * Premium row; always inflates a fresh layout, then shows avatar, a description naming the
     * member and the application, and the relative date.
     */
    private View getPremiumView(final int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_premium, parent, false);

        if (objectProfile == null) {
            return convertView;
        }

        // get meta text
        String posterAccountName = objectProfile.getFirstName();
        String html = getContext().getString(R.string.wall_lifeCycle_memberJoin, posterAccountName);
        AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
        vieAvatar.fill(objectProfile);

        String formattedJoinDate = DateTimeUtil.formatRelativeDate(getContext(), wallMessage.getCreationDate().getTime());

        TextView txtDescription = ViewHolder.get(convertView, R.id.txtDescription);
        txtDescription.setText(HtmlUtil.fromHtml(getContext(), R.string.wall_lifecycle_premiumAcquired, objectProfile.getFirstName(), getContext().getString(R.string.applicationName)));


        TextView txtJoinDate = ViewHolder.get(convertView, R.id.txtDate);
        txtJoinDate.setText(formattedJoinDate);

        return convertView;
    }

    /**
     * Family-created row; the text names the family, so mFamily must be set whenever a profile is
     * found.
     */
    private View getFamilyCreatedView(final int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, IProfile objectProfile) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_family_created, parent, false);
        }

        if(objectProfile != null) {

            TextView txtText = ViewHolder.get(convertView, R.id.txtText);
            if(txtText != null)
                txtText.setText(HtmlUtil.fromHtml(getContext(), R.string.wall_familyCreated,mFamily.getName()));
        }

        return convertView;
    }

    /**
     * Create a new member cell.
     *
     * @param position    List position
     * @param convertView View to update
     * @param parent      The containing parent
     * @return The new view
     */
    private View getNewMemberView(final int position, View convertView, ViewGroup parent, final IWallMessage wallMessage, final IProfile objectProfile) {
        if (hasAvatar(wallMessage)) {
            if (hasNoComment(wallMessage)) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_new_member_avatar, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_new_member_avatar_comment, parent, false);
            }

            // Describe the new member with avatar view
            AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
            // Filled before the null check below, so this runs with whatever profile was resolved,
            // including null.
            vieAvatar.fill(objectProfile);
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_list_item_new_member, parent, false);
        }

        if (objectProfile == null) {
            return convertView;
        }

        // Meta text
        String posterAccountName = objectProfile.getFirstName();
        String html = getContext().getString(R.string.wall_lifeCycle_memberJoin, posterAccountName);
        // set title
        TextView txtMemberContent = ViewHolder.get(convertView, R.id.txtMemberContent);
        txtMemberContent.setText(html);

        String formattedJoinDate = DateTimeUtil.formatRelativeDate(getContext(), wallMessage.getCreationDate().getTime());

        TextView txtJoinDate = ViewHolder.get(convertView, R.id.txtJoinDate);
        txtJoinDate.setText(formattedJoinDate);

        return convertView;
    }

    /**
     * Treats a null comment collection the same as an empty one.
     */
    private boolean hasNoComment(IWallMessage wallMessage) {
        return wallMessage.getComments() == null || wallMessage.getComments().isEmpty();
    }

    /**
     * Non stable method, extract the invitee name from a raw json.
     */
    private String getInviteeName(IWallMessage wallMessage) {
        JSONObject json = (JSONObject) wallMessage.getExtraReferences().getObject()
                .get("profile");
        return (String) json.get("name");
    }

    /**
     * Release allocated resources.
     */
    public void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(e, "Could not stop media player");
            }
            try {
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IllegalStateException e) {
                Log.w(e, "Could not release media player");
            }
            mMediaPlayer = null;
        }
        HandlerUtil.getMainHandler().removeCallbacks(mMediaPlayerCallbackRunnable);
    }

    /**
     * Must be called before any special-days row is drawn, since getObjectContact streams over
     * this list.
     */
    public void setContactList(List<IContact> contactList) {
        this.mContactList = contactList;
    }

}
