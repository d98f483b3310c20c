/*
 * Shows a full-screen, swipeable list of photos and videos. The list is either the medias of one
 * wall message, when the intent carries a MetaId, or an album list selected by account id and
 * best-moment flag. onInit reads the intent extras. onLoadData queues the media list, profile map
 * and admin right on one cache request, and its callback stores them and calls notifyDataLoaded.
 * onDataLoaded builds the pager and selects the start page. Each page selection loads the media's
 * parent object in the background, which fills the footer and the delete/edit flags used by the
 * menu. Share, download, delete and edit all act on mMediaList at mCurrentPosition.
 */
package com.draladex.app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.contact.draladex.edit.ContactEditActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.GallerySwipeBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.HttpUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.dialog.SafeProgressDialog;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class GallerySwipeActivity extends DataActivity {
    /**
     * Extra keys start with the fully qualified class name and a dot, so EXTRA_START_PLAY becomes
     * "com.draladex.app.gallery.GallerySwipeActivity.EXTRA_START_PLAY" and cannot clash with keys
     * defined elsewhere.
     */
    private static final String PREFIX = GallerySwipeActivity.class.getName() + '.';
    /**
     * Read in onInit only when the intent carries no wall message MetaId. It is cast to Long and
     * may be null when the extra is absent.
     */
    public static final String EXTRA_ALBUM_ACCOUNT_ID = PREFIX + "EXTRA_ALBUM_ACCOUNT_ID"; // Long
    public static final String EXTRA_ALBUM_BEST_MOMENT = PREFIX + "EXTRA_ALBUM_BEST_MOMENT"; // boolean
    /**
     * Identifies the media to open on. onDataLoaded turns it into a pager index by comparing it
     * with each item's getMediaId().
     */
    public static final String EXTRA_SELECTED_MEDIA = PREFIX + "EXTRA_SELECTED_MEDIA"; // MetaId
    /**
     * When true, the start position is passed to the pager adapter; otherwise the adapter receives
     * -1.
     */
    public static final String EXTRA_START_PLAY = PREFIX + "EXTRA_START_PLAY"; // boolean

    /**
     * Result code set just before finishing after a successful delete, so the calling screen can
     * tell the media is gone.
     */
    public static final int MEDIA_DELETED = 2;
    /**
     * The two request codes tell onRequestPermissionsResult which action, share or download, to
     * resume once storage permission is granted.
     */
    private static final int REQUEST_PERMISSION_STORAGE_TO_SHARE = 900;
    private static final int REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD = 901;


    private GallerySwipeBinding mBinding;
    private Long mAlbumAccountId;
    private boolean mAlbumBestMoment;
    /**
     * Set only on a fresh start. When it is non-null, onDataLoaded searches the list for the start
     * page instead of using mCurrentPosition.
     */
    private MetaId mCurrentMediaMetaId;
    /**
     * Index of the shown page in mMediaList. It is saved across recreation and read by share,
     * download, delete and edit, including from worker threads.
     */
    private int mCurrentPosition;
    private boolean mShouldStartPlayingVideo;
    private List<IMedia> mMediaList;
    private Map<MetaId, ? extends IProfile> mProfileMap;
    private MediaFragmentPagerAdapter mPagerAdapter;
    /**
     * Assigned by fragments through setCurrentVideoFragment. It is used to show or hide the video
     * controller and to forward swipe notifications.
     */
    private MediaFragment mCurrentVideoFragment;
    private FamilyAdminRightEnum mLoggedAdminRight;
    /**
     * Forces onDataLoaded to push the media info of the start page even when that page is not
     * index 0.
     */
    private boolean mNeedToUpdateMediaInfo;
    /**
     * Parent object (wall message, place, event, task, contact or family) of the last media whose
     * info finished loading. While it is null, delete does nothing and edit works only for profile
     * medias.
     */
    private Object mMediaParentObjectToDeleteOrEdit;
    private MetaId mMediaSetWallMessageMetaId; // passed when the media set is a wall message
    private IWallMessage mMediaSetWallMessage; // loaded when the media set is a wall message
    /**
     * Ensures the photo-viewed analytics event is sent at most once per activity instance.
     */
    private boolean mHasTrackedView;

    /**
     * Tries the cached parent first and goes to the network only when the cache yields null. For
     * example, a place already in cache is returned without a network call. Types that never have
     * a parent (message, profile, account) return null from both lookups. It blocks, so it is only
     * called from SimpleAsyncTask.background().
     */
    private static Object getParentObject(IMedia media) throws Exception {
        MetaId pointedBy = media.getPointedBy();
        // cached
        Object parentObjectLatest = getParentObject(pointedBy, CacheControl.CACHE);
        if (parentObjectLatest != null)
            return parentObjectLatest;
        // latest version
        return getParentObject(pointedBy, CacheControl.NETWORK);
    }


    /**
     * @return null if no associated object
     */
    private static Object getParentObject(MetaId pointedBy, CacheControl cacheControl) throws Exception {
        // load the parent object
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();
        CacheResult<?> result;
        switch (pointedBy.getType()) {
            case wall:
                result = da.getWallMessage(request, cacheControl, pointedBy);
                break;
            case message:
                return null; // TODO IM
            case place:
                result = da.getPlace(request, cacheControl, pointedBy);
                break;
            case event:
                result = da.getEvent(request, cacheControl, pointedBy);
                break;
            case task:
                result = da.getTask(request, cacheControl, pointedBy);
                break;
            case contact:
                result = da.getContact(request, cacheControl, pointedBy);
                break;
            case family:
                result = da.getExtendedFamilyList(request, cacheControl);
                break;
            case profile: // avatar or cover
                result = null; // no deletable pin
                break;
            case account: //AccountPicture*
                result = null; // no deletable pin
                break;
            default:
                result = null;
                break;
        }
        // Must run before result.getCurrent() is read, because the getters above only register
        // work on the request.
        request.doItAndGet(); // blocking
        if (result == null)
            return null;
        // The family getter returns the whole extended family list, so the family that is current
        // for the session is picked out of it here.
        if (pointedBy.getType() == MetaIdTypeEnum.family) {
            return FamilyUtil.getCurrentExtendedFamily((List) result.getCurrent());
        } else
            return result.getCurrent();

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Intent startIntent = getIntent();

        // see if we are opening a set or a media directly
        mMediaSetWallMessageMetaId = IntentUtil.getMetaId(startIntent);
        if (mMediaSetWallMessageMetaId == null) { // second case is an image of an album
            mAlbumAccountId = (Long) startIntent.getSerializableExtra(EXTRA_ALBUM_ACCOUNT_ID);
            mAlbumBestMoment = startIntent.getBooleanExtra(EXTRA_ALBUM_BEST_MOMENT, false);
        }

        // if the activity get killed and revived just restore the position
        if (savedInstanceState != null) {
            // After the activity is recreated, only the saved index is restored.
            // mCurrentMediaMetaId stays null, so onDataLoaded uses this index rather than
            // searching by media id.
            mCurrentPosition = savedInstanceState.getInt("mCurrentPosition");
            // The restored page may be non-zero, so this flag makes onDataLoaded refresh the
            // footer and menu for it.
            mNeedToUpdateMediaInfo = true;
        } else {
            // the position is retrieved on the IMediaList during onDataLoaded()
            mCurrentMediaMetaId = (MetaId) getIntent().getSerializableExtra(EXTRA_SELECTED_MEDIA);
        }

        // The extra is read whether or not the activity is being restored, so a recreated activity
        // can pass the start page to the adapter again.
        if (getIntent().getBooleanExtra(EXTRA_START_PLAY, false)) {
            mShouldStartPlayingVideo = true;
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The binding is created here and is used by every later method. It must exist before data
        // is loaded and pages are selected.
        mBinding = DataBindingUtil.setContentView(this, R.layout.gallery_swipe);

        setSupportActionBar(mBinding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // The title is cleared because the poster line and description are shown in the footer
            // instead.
            ab.setTitle(null);
        }

    }

    /**
     * Exposes the media controller view declared in the gallery layout.
     */
    protected com.draladex.widget.MediaController getLocalMediaController() {
        return mBinding.mcoMediaController;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class result is returned unchanged, so its own menu decisions still hold after
        // R.menu.photo is added.
        boolean ret = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.photo, menu);
        // colorized
        MenuItem mi = menu.findItem(R.id.action_menu);
        if (mi != null) {
            int tintColor = ContextCompat.getColor(thiz, R.color.common_white);
            mi.setIcon(BitmapUtil.getTintedDrawableWithColor(mi.getIcon(), tintColor));
        }
        return ret;
    }

    @Override
    protected Set<Integer> getNotTintedMenuItemIds() {
        Set<Integer> ret = new HashSet<Integer>();
        ret.add(R.id.action_menu); // leave its default icon color without colorize
        return ret;
    }

    /**
     * These two flags are written by updateMediaInfo(media, parent) and read by
     * onPrepareOptionsMenu. Both stay false until the first parent object has loaded, so delete
     * and edit start hidden.
     */
    boolean isDeletable = false;
    boolean isEditable = false;


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete and edit visibility follows the flags. The invalidateOptionsMenu call at the end
        // of updateMediaInfo re-runs this method after each page change.
        MenuItem miDelete = menu.findItem(R.id.action_delete);
        if (miDelete != null) {

            miDelete.setVisible(isDeletable);

            int tintColor = ActivityCompat.getColor(thiz, R.color.common_white);
            miDelete.setIcon(BitmapUtil.getTintedDrawableWithColor(miDelete.getIcon(), tintColor));
        }
        MenuItem miEdit = menu.findItem(R.id.action_edit);
        if (miEdit != null) {

            miEdit.setVisible(isEditable);

            int tintColor = ActivityCompat.getColor(thiz, R.color.common_white);
            miEdit.setIcon(BitmapUtil.getTintedDrawableWithColor(miEdit.getIcon(), tintColor));
        }

        // colorized
        MenuItem shareIcon = menu.findItem(R.id.action_share);
        if (shareIcon != null) {
            int tintColor2 = ActivityCompat.getColor(thiz, R.color.common_white);
            shareIcon.setIcon(BitmapUtil.getTintedDrawableWithColor(shareIcon.getIcon(), tintColor2));
        }

        MenuItem download = menu.findItem(R.id.action_download);
        if (download != null) {
            int tintColor3 = ActivityCompat.getColor(thiz, R.color.common_white);
            download.setIcon(BitmapUtil.getTintedDrawableWithColor(download.getIcon(), tintColor3));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The four gallery actions are consumed here. Any other item, such as the up arrow, is
        // left to the base class.
        switch (item.getItemId()) {
            case R.id.action_delete:
                onDelete();
                return true;
            case R.id.action_edit:
                onEdit();
                return true;
            case R.id.action_share:
                onShare();
                return true;
            case R.id.action_download:
                onDownload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save the pos in the mediaset
        outState.putInt("mCurrentPosition", mCurrentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // All getters are queued on one request, so the callback runs once with every CacheResult
        // filled.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();

        if (mMediaSetWallMessageMetaId != null) {
            // In the wall message case, the media list is built from the message's own medias
            // rather than from an album query.
            final CacheResult<IWallMessage> wallMessage = da.getWallMessage(request, cacheControl, mMediaSetWallMessageMetaId);
            final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = da.getProfileMap(request, cacheControl);
            final CacheResult<FamilyAdminRightEnum> loggedAdminRight = da.getLoggedAdminRight(request, cacheControl);
            request.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    if (data == null)
                        return; // no more task to be called
                    mMediaSetWallMessage = wallMessage.getCurrent();
                    // A new ArrayList is filled with the message's medias, so the pager works on a
                    // list owned by this activity.
                    mMediaList = new ArrayList<IMedia>();
                    mMediaList.addAll(mMediaSetWallMessage.getMedias());
                    mProfileMap = profileMap.getCurrent();
                    mLoggedAdminRight = loggedAdminRight.getCurrent();
                    notifyDataLoaded();
                }

                @Override
                public void onException(Exception e) {
                    onLoadDataException(e);
                }
            });

        } else {
            // load the list of medias only
            final CacheResult<List<IMedia>> mediaList = da.getMediaList(request, cacheControl, mAlbumAccountId, mAlbumBestMoment, null);
            final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = da.getProfileMap(request, cacheControl);
            final CacheResult<FamilyAdminRightEnum> loggedAdminRight = da.getLoggedAdminRight(request, cacheControl);
            request.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    if (data == null)
                        return; // no more task to be called
                    // Only the album branch reports whether the data came from the network.
                    setResultIsFromNetwork(data);
                    mMediaList = mediaList.getCurrent();
                    mProfileMap = profileMap.getCurrent();
                    mLoggedAdminRight = loggedAdminRight.getCurrent();
                    notifyDataLoaded();
                }

                @Override
                public void onException(Exception e) {
                    onLoadDataException(e);
                }
            });
        }
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        // we can get media either from a set, or from an individual media intent param
        int currentPosition;
        // Linear search for the selected media. The loop stops at the first match or at the first
        // null media or null id. For example, with [A, B, C] and target B, A does not match and
        // the position becomes 1, then B matches and the loop breaks at 1. With no match the
        // position ends equal to the list size, and onPageSelected then ignores it.
        if (mCurrentMediaMetaId != null) {
            currentPosition = 0;
            for (IMedia m : mMediaList) {
                if (m == null || m.getMediaId() == null || m.getMediaId().equals(mCurrentMediaMetaId))
                    break;
                currentPosition++;
            }
            mNeedToUpdateMediaInfo = true;
        } else {
            currentPosition = mCurrentPosition;
        }


        // Keeps one page on each side alive, so neighbouring medias are ready when the user
        // swipes.
        mBinding.viewPager.setOffscreenPageLimit(1);
        // The position is passed only when playback was requested; otherwise -1 is passed.
        mPagerAdapter = new MediaFragmentPagerAdapter(this, mMediaList,
                mShouldStartPlayingVideo ? currentPosition : -1);
        // If the adapter cannot be set, the activity finishes rather than showing an empty pager.
        try {
            mBinding.viewPager.setAdapter(mPagerAdapter);
        } catch (Throwable ex) {
            // give up if the adapter cannot be set
            Log.e(ex, "An exception occurred while calling setAdapter");
            finish();
            return;
        }
        mBinding.viewPager.setCurrentItem(currentPosition);

        // The listener is attached only after setCurrentItem, so the start page's info is pushed
        // by this direct call. The flag is then cleared so later loads do not force it again.
        if (currentPosition == 0 || mNeedToUpdateMediaInfo) {
            mOnPageChangeListener.onPageSelected(currentPosition);
            mNeedToUpdateMediaInfo = false;
        }
        mBinding.viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }


    /**
     * Loads the parent object on a background thread and then updates the footer and menu on the
     * UI thread. If the load fails, the previous footer text and parent object stay in place.
     */
    protected void updateMediaInfo(final IMedia media) {
        new SimpleAsyncTask(thiz) {

            private Object mMediaParentObject;

            @Override
            protected void background() throws Exception {
                mMediaParentObject = getParentObject(media);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (!success)
                    return;

                // store the current element to be deleted
                mMediaParentObjectToDeleteOrEdit = mMediaParentObject;
                updateMediaInfo(media, mMediaParentObject);
            }
        }.execute();
    }

    /**
     * Looks up the author profile by an account MetaId built from the media's account id. It then
     * switches on the parent type to set the description, the poster line, and the isDeletable and
     * isEditable flags. For wall, place, event, task, contact and family the parent is cast
     * directly, so this method expects a loaded parent for those types.
     */
    protected void updateMediaInfo(IMedia media, Object mediaParentObject) {

        final MetaId accountProfileMetaId = new MetaId(MetaIdTypeEnum.account, media.getAccountId());
        IProfile authorProfile = mProfileMap.get(accountProfileMetaId);

        String dateStr = DateTimeUtil.formatRelativeDateTime(thiz, media.getCreationDate().getTime());

        switch (media.getPointedBy().getType()) {
            case wall:
                IWallMessage wallMessage = (IWallMessage) mediaParentObject;
                // A wall post can be deleted only when it is a single- or multiple-picture post
                // and the user is an admin or the account that posted it.
                isDeletable = wallMessage.getRefObjectType() == RefObjectTypeEnum.SINGLE_PICTURE ||
                        wallMessage.getRefObjectType() == RefObjectTypeEnum.MULTIPLE_PICTURE;
                setDescription(wallMessage.getText());
                mBinding.txtPostedBy.setText(getString(R.string.AlbumPhotoViewer_postedBy, authorProfile.getFirstName(), dateStr));
                isEditable = false;

                // deletable if a picture post and admin or session account
                isDeletable = isDeletable && (FamilyAdminRightEnum.isAdmin(mLoggedAdminRight) || wallMessage.getAccountId().equals(AppPrefsHelper.get(this).getLoggedAccountId()));
                break;
            case message:
                // getParentObject returns null for the message type, so this branch shows no
                // description.
                setDescription(mediaParentObject != null ? ((IIMMessage) mediaParentObject).getText() : null);
                mBinding.txtPostedBy.setText(getString(R.string.AlbumPhotoViewer_postedByMessage, authorProfile.getFirstName(), dateStr));
                isEditable = false;
                isDeletable = false;
                break;
            case place:
                IPlace place = (IPlace) mediaParentObject;
                setDescription(place.getText());
                mBinding.txtPostedBy.setText(getString(R.string.AlbumPhotoViewer_postedByPlace, place.getName(), dateStr));
                // For place, event, task and contact, the parent's editable flag drives both edit
                // and delete.
                isEditable = place.getEditable();
                isDeletable = place.getEditable();
                break;
            case event:
                IEvent event = (IEvent) mediaParentObject;
                setDescription(event.getText());
                mBinding.txtPostedBy.setText(getString(R.string.common_detail_postedBy, authorProfile.getFirstName(), dateStr));
                isEditable = event.getEditable();
                isDeletable = event.getEditable();
                break;
            case task:
                TaskBean task = (TaskBean) mediaParentObject;
                setDescription(task.getText());
                mBinding.txtPostedBy.setText(getString(R.string.common_detail_postedBy, authorProfile.getFirstName(), dateStr));
                isEditable = task.getEditable();
                isDeletable = task.getEditable();
                break;
            case contact:
                IContact contact = (IContact) mediaParentObject;
                setDescription(null);
                mBinding.txtPostedBy.setText(getString(R.string.AlbumPhotoViewer_postedByContact, contact.getFirstName(), dateStr));
                isEditable = contact.getEditable();
                isDeletable = contact.getEditable();
                break;
            case family:
                IFamily family = (IFamily) mediaParentObject;
                setDescription(null);
                mBinding.txtPostedBy.setText(getString(R.string.AlbumPhotoViewer_postedByFamily, family.getName(), dateStr));
                isEditable = false;
                isDeletable = false;
                break;
            case profile:
                setDescription(null);
                mBinding.txtPostedBy.setText(getString(R.string.AlbumPhotoViewer_postedByProfile, authorProfile.getFirstName(), dateStr));
                // Profile pictures are editable without a parent object. onEdit special-cases this
                // type and opens the member detail screen.
                isEditable = true;
                isDeletable = false;
                break;
            default:
                setDescription(null);
                isEditable = false;
                isDeletable = false;
                break;
        }

        // Invalidating the menu triggers onPrepareOptionsMenu, so the visibility of delete and
        // edit matches the new flags.
        invalidateOptionsMenu();
    }

    /**
     * Fades out the footer and the video controller. The toolbar and footer are set to GONE only
     * when the animation ends, so a tap during the fade still sees the footer as visible.
     */
    private final Runnable mHideHeaderAndFooter = new Runnable() {
        @Override
        public void run() {
            Animation anim = AnimationUtils.loadAnimation(GallerySwipeActivity.this, R.anim.fade_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBinding.toolbar.setVisibility(View.GONE);
                    mBinding.conFooter.setVisibility(View.GONE);
                    showVideoController(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mBinding.conFooter.startAnimation(anim);
            if (mCurrentVideoFragment != null && mCurrentVideoFragment.isAdded())
                mCurrentVideoFragment.getMediaController().startAnimation(anim);
        }
    };

    public void toggleHeaderAndFooter() {
        // Footer visibility decides the direction of the toggle, because the toolbar and footer
        // are always shown or hidden together.
        if (isFooterVisible()) {
            mHideHeaderAndFooter.run();
        } else {
            showHeaderAndFooter();
        }
    }

    protected void showHeaderAndFooter() {
        mBinding.toolbar.setVisibility(View.VISIBLE);
        mBinding.conFooter.setVisibility(View.VISIBLE);

        showVideoController(true);
    }

    protected void showVideoController(boolean visible) {
        // The controller is shown only when asked to be visible and the video is prepared; in
        // every other case it is hidden. Nothing happens if no video fragment is attached.
        if (mCurrentVideoFragment != null && mCurrentVideoFragment.isAdded()) {
            if (mCurrentVideoFragment.getPrepared() && visible)
                mCurrentVideoFragment.getMediaController().show();
            else
                mCurrentVideoFragment.getMediaController().hide();
        }
    }

    public boolean isFooterVisible() {
        return (mBinding.conFooter.getVisibility() == View.VISIBLE);
    }

    private void setDescription(String text) {
        // Null or empty text hides the description view, so no blank line is left in the footer.
        if (TextUtils.isEmpty(text)) {
            mBinding.txtDescription.setVisibility(View.GONE);
            mBinding.txtDescription.setText(null);
        } else {
            mBinding.txtDescription.setVisibility(View.VISIBLE);
            mBinding.txtDescription.setText(text);
        }
    }

    public void setCurrentVideoFragment(MediaFragment fragment) {
        mCurrentVideoFragment = fragment;
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int pos) {
            // Ignores out-of-range positions, such as the index equal to the list size that a
            // failed media search produces.
            if (mMediaList == null || mMediaList.size() <= pos)
                return;
            mCurrentPosition = pos;

            IMedia media = mMediaList.get(pos);

            // log a track view for photos:
            if (!mHasTrackedView && !MediaUtil.isVideo(media)) {
                mHasTrackedView = true;
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PhotoViewed.INSTANCE);
            }

            // The info update is asynchronous, so the header and footer are shown first with the
            // previous text until the parent object arrives.
            updateMediaInfo(media);
            showHeaderAndFooter();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A page offset larger than 10 pixels in either direction counts as a swipe and is
            // forwarded to the current video fragment. For example, a 4 px drift is ignored, while
            // a 15 px drag notifies the fragment.
            if (Math.abs(positionOffsetPixels) > 10) {
                if (mCurrentVideoFragment != null)
                    mCurrentVideoFragment.onSwipe();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
            switch (requestCode) {
                case REQUEST_PERMISSION_STORAGE_TO_SHARE:
                    // Continue the share operation
                    onShare();
                    break;
                case REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD:
                    // Continue the download operation
                    onDownload();
                    break;
            }
        }
    }

    /**
     * Checks storage permission and the SD card state, shows a progress dialog, then downloads and
     * shares on a worker thread.
     */
    public void onShare() {
        if (!PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
            // ask permission.
            PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_SHARE);
            return;
        }

        // share the intent with the url
        if (!EnvironmentUtil.isSdCardMountedReadWrite()) {
            shortToast(R.string.common_noSdCard);
            return;
        }
        final SafeProgressDialog progressDialog = new SafeProgressDialog(this);
        progressDialog.setMessage(getString(R.string.AlbumPhotoViewer_sharingPhoto));
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // do the download in a separate thread then put it in the intent for sharing
        new Thread() {

            @Override
            public void run() {
                super.run();
                // The URL is read from the current page when the thread runs, so it refers to
                // whatever page is shown at that moment.
                String url = mMediaList.get(mCurrentPosition).getPictureUrl().toString();
                try {

                    // a non http URI is parsed and used directly
                    Uri uri = null;
                    boolean isVideo = MediaUtil.isVideo(mMediaList.get(mCurrentPosition));
                    String message = mBinding.txtDescription.getText().toString();
                    // http and https URLs are downloaded to a local file exposed through the
                    // FileProvider. Any other string is parsed and shared as a URI directly.
                    if (url.startsWith("http")) {
                        uri = saveAndInsertImage(url, message, isVideo);
                    } else {
                        uri = Uri.parse(url);
                    }

                    DialogUtil.dismiss(progressDialog);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    if (isVideo) {
                        share.setType("video/*");
                    } else {
                        share.setType("image/jpg");
                    }
                    // The description text goes along as EXTRA_TEXT next to the media stream.
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, message);
                    // Gives the chosen receiving app read access to the FileProvider URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, getString(R.string.AlbumPhotoViewer_share)));


                } catch (Exception e) {
                    // Any failure dismisses the dialog and posts the failure toast on the UI
                    // thread.
                    e.printStackTrace();
                    DialogUtil.dismiss(progressDialog);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(thiz, R.string.AlbumPhotoViewer_toast_sharingFailure, Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }.start();


    }

    /**
     * Creates a new picture or video file, copies the HTTP stream into it, and closes both streams
     * in the finally block even when the copy fails. The description is only logged. The authority
     * is the package name plus ".file.provider", which must match a FileProvider declared for the
     * app.
     */
    private Uri saveAndInsertImage(String url, String description, boolean isVideo) throws Exception {
        Log.d("saveAndInsertImage Downloading image url=%s message=%s", url, description);
        File f;
        if (isVideo) {
            f = IoUtil.newVideoFile(thiz);
        } else {
            f = IoUtil.newPictureFile(thiz);
        }
        InputStream stream = HttpUtil.getAsStream(url).inputStream;
        OutputStream output = null;
        try {
            output = new FileOutputStream(f);
            IoUtil.copy(stream, output);
        } finally {
            IoUtil.close(stream, output);
        }

        // convert to a file provider uri for sharing
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", f);
        Log.d("saveAndInsertImage uri=%s", uri);

        AtomicReference<Uri> ret = new AtomicReference<Uri>();
        ret.set(uri);
        return ret.get();
    }

    /**
     * Uses the same download steps as sharing, but hands the file to IoUtil.saveMediaFileToGallery
     * instead of a share intent. No progress dialog or success message is shown. A failure shows
     * the sharing-failure toast.
     */
    private void onDownload() {
        if (!PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
            // ask permission.
            PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD);
            return;
        }

        new Thread() {

            @Override
            public void run() {
                super.run();
                String url = mMediaList.get(mCurrentPosition).getPictureUrl().toString();

                try {

                    boolean isVideo = MediaUtil.isVideo(mMediaList.get(mCurrentPosition));
                    File f;
                    if (isVideo) {
                        f = IoUtil.newVideoFile(thiz);
                    } else {
                        f = IoUtil.newPictureFile(thiz);
                    }
                    InputStream stream = HttpUtil.getAsStream(url).inputStream;
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(f);
                        IoUtil.copy(stream, output);
                    } finally {
                        IoUtil.close(stream, output);
                    }

                    IoUtil.saveMediaFileToGallery(thiz, isVideo ? MediaType.VIDEO : MediaType.IMAGE, f.getAbsolutePath());

                    // Only photo downloads are reported to analytics.
                    if (!isVideo) {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PhotoDownloaded.INSTANCE);
                    }

                } catch (Exception e) {
                    // toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(thiz, R.string.AlbumPhotoViewer_toast_sharingFailure, Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Needs a loaded parent object and a MetaId on the current media. It asks for confirmation
     * with wording that depends on photo or video.
     */
    public void onDelete() {
        if (mMediaParentObjectToDeleteOrEdit == null)
            return;

        if (mMediaList.get(mCurrentPosition).getMetaId() == null)
            return;

        final boolean isVideo = MediaUtil.isVideo(mMediaList.get(mCurrentPosition));

        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_DralaDex2_Dialog_VisibleContent));
        dialog.setTitle(R.string.common_delete);
        dialog.setMessage(isVideo ? R.string.photo_detail_delete_confirm_video : R.string.photo_detail_delete_confirm_photo);
        dialog.setNegativeButton(R.string.common_cancel, null);
        dialog.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                final DataAccess da = DataAccessFactory.getDataAccess();

                // The delete is queued together with network refreshes of the wall message list,
                // the album media list and the front image list. All run in the same request, so
                // cached screens reflect the removal.
                da.mediaDelete(request, mMediaList.get(mCurrentPosition).getMetaId());
                da.getWallMessageList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);
                da.getMediaList(request, CacheControl.NETWORK, mAlbumAccountId, mAlbumBestMoment, null);
                da.getMediaFilterFrontImageList(request, CacheControl.NETWORK);

                int messageOngoing = isVideo ? R.string.photo_detail_deleting_video : R.string.photo_detail_deleting_photo;
                int messageSuccess = isVideo ? R.string.photo_detail_delete_success_video : R.string.photo_detail_delete_success_photo;
                int messageFail = isVideo ? R.string.photo_detail_delete_fail_video : R.string.photo_detail_delete_fail_photo;

                // RequestWithDialog shows the ongoing, success and failure messages. On success,
                // the result is set to MEDIA_DELETED and the viewer closes.
                RequestWithDialog.getBuilder()
                        .messageOngoing(messageOngoing)
                        .messageSuccess(messageSuccess)
                        .messageFail(messageFail)
                        .callback(new IFutureCallback<Boolean>() {

                            @Override
                            public void onResult(Boolean data) {

                                if (!isVideo) {
                                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PhotoDeleted.INSTANCE);
                                }

                                setResult(MEDIA_DELETED);
                                finish();
                            }

                            @Override
                            public void onException(Exception ex) {
                            }
                        })
                        .build()
                        .doIt(GallerySwipeActivity.this, request);
            }
        });
        dialog.show();
    }

    public void onEdit() {
        // A missing parent object blocks editing except for profile medias, whose target is built
        // from the media's account id alone.
        if (mMediaParentObjectToDeleteOrEdit == null
                && mMediaList.get(mCurrentPosition).getPointedBy().getType() != MetaIdTypeEnum.profile)
            return;

        IMedia media = mMediaList.get(mCurrentPosition);
        MetaId pointedBy = media.getPointedBy();
        switch (pointedBy.getType()) {
            case place:
                Intent intent = new Intent(thiz, PlaceEditActivity.class);
                // Each branch opens the screen for the parent and finishes this viewer. Task
                // parents open the detail screen rather than an editor.
                IntentUtil.setId(intent, (com.dranero.fiz.api.common.IHasMetaId) mMediaParentObjectToDeleteOrEdit);
                startActivity(intent);
                finish();
                break;
            case event:
                intent = new Intent(thiz, EventEditActivity.class);
                IntentUtil.setId(intent, (com.dranero.fiz.api.common.IHasMetaId) mMediaParentObjectToDeleteOrEdit);
                startActivity(intent);
                finish();
                break;
            case task:
                intent = new Intent(thiz, TaskDetailActivity.class);
                IntentUtil.setId(intent, (com.dranero.fiz.api.common.IHasMetaId) mMediaParentObjectToDeleteOrEdit);
                startActivity(intent);
                finish();
                break;
            case contact:
                intent = new Intent(thiz, ContactEditActivity.class);
                // Contacts are passed by their contact id as a string rather than by MetaId.
                IntentUtil.setId(intent, ((IContact) mMediaParentObjectToDeleteOrEdit).getContactId().toString());
                startActivity(intent);
                finish();
                break;
            case profile:
                MetaId profileMetaId = new MetaId(MetaIdTypeEnum.account, media.getAccountId());
                intent = new Intent(thiz, MemberDetailActivity.class);
                IntentUtil.setId(intent, profileMetaId);
                startActivity(intent);
                finish();
                break;
            // Wall, message, family and other parent types have no edit target, so the viewer
            // stays open.
            default:
                break;
        }
    }

}
