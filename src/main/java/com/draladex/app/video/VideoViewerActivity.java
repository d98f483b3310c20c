/*
 * Plays a video whose URI comes from the launching intent. When a wall message id extra is
 * present, it also loads that message, the logged account and the account's admin right, which
 * decide whether deletion is offered. Playback starts once the player reports it is prepared;
 * onVideoClick toggles the toolbar and media controller, and one second after preparation the same
 * toggle runs once by itself. The menu offers share, download and, for owners or admins of
 * single-picture messages, delete. Share and download need storage permission; when it is missing
 * they request it with their own request code and are re-run from the permission callback, then do
 * their file work on a new thread.
 */
package com.draladex.app.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.VideoViewerBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.HttpUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.VideoUtil;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.dialog.SafeProgressDialog;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class VideoViewerActivity extends SimpleDataActivity {

    /**
     * Request codes sent with the storage permission request; onRequestPermissionsResult switches
     * on them to retry either sharing or downloading.
     */
    private static final int REQUEST_PERMISSION_STORAGE_TO_SHARE = 800;
    private static final int REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD = 801;
    private static final String PREFIX = VideoViewerActivity.class.getName() + '.';
    /**
     * MetaId of the wall message whose video is shown.
     */
    public static final String EXTRA_WALL_MESSAGE_ID = PREFIX + "EXTRA_WALL_MESSAGE_ID";

    private VideoViewerBinding mBinding;

    /**
     * Parsed from EXTRA_WALL_MESSAGE_ID in onInit; while it is null no data is loaded, so
     * isEditable and mIsOwnerOrAdmin stay false and delete stays hidden.
     */
    private MetaId mWallMessageMetaId;
    private IWallMessage mWallMessage;
    private IAccount mLoggedAccount;

    /**
     * True when the logged account wrote the message or holds an admin right; combined with
     * isEditable to decide delete visibility.
     */
    private boolean mIsOwnerOrAdmin;

    /**
     * Starts as the intent id, then is replaced by VideoUtil's connectivity-dependent URI; the
     * same value is used for playback, sharing and download.
     */
    private String mVideoUri;
    private boolean isEditable = false;

    /**
     * Captured in onPause before pausing, because isPlaying reads false once paused; onResume
     * restarts playback only when it was set.
     */
    private boolean mWasPlaying;
    private boolean mPrepared; // Indicates if the video is prepared
    /**
     * Starts false, so the first onVideoClick hides the toolbar; flipped at the end of every call.
     */
    private boolean mFooterHidden; // Updated while we're handling toggling the header/footer.

    @Override public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_CREATE;
    }
    /**
     * A missing id finishes the activity and returns before the URI or message id is resolved.
     */
    @Override protected void onInit(Bundle savedInstanceState) {
        mVideoUri = IntentUtil.getId(getIntent());
        if (mVideoUri == null) {
            finish();
            return;
        }
        // Here we handle what url to play, in case we play from the internet, we need to pick the right one
        // in case of the user is on the data.
        mVideoUri = VideoUtil.getUriForCurrentConnectivity(this, mVideoUri);
        // Without this extra mWallMessageMetaId stays null, which later makes onLoadData skip the
        // cache load.
        if (getIntent().hasExtra(EXTRA_WALL_MESSAGE_ID)) {
            mWallMessageMetaId = MetaId.parse(getIntent().getStringExtra(EXTRA_WALL_MESSAGE_ID), true);
        }
    }
    @Override protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.video_viewer);
        setSupportActionBar(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(null);
        }

        // Setup the listeners and such
        mBinding.vidVideo.setOnPreparedListener(mOnPreparedListener);
        mBinding.vidVideo.setOnErrorListener(mOnErrorListener);
        // Adapter that lets the platform MediaController drive the video view. Seeking and pausing
        // are always allowed, position and duration are narrowed from long to int, and the audio
        // session id is reported as 0.
        mBinding.mcoMediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {

            @Override public boolean canSeekBackward() {
                return true;
            }

            @Override public boolean canSeekForward() {
                return true;
            }

            @Override public boolean canPause() {
                return true;
            }

            @Override public boolean isPlaying() {
                return mBinding.vidVideo.isPlaying();
            }

            @Override public void start() {
                mBinding.vidVideo.start();
            }

            @Override public void seekTo(int pos) {
                mBinding.vidVideo.seekTo(pos);
            }

            @Override public int getDuration() {
                return (int)mBinding.vidVideo.getDuration();
            }

            @Override public int getBufferPercentage() {
                return mBinding.vidVideo.getBufferPercentage();
            }

            @Override public int getCurrentPosition() {
                return (int)mBinding.vidVideo.getCurrentPosition();
            }

            @Override public int getAudioSessionId() {
                return 0;
            }

            @Override public void pause() {
                mBinding.vidVideo.pause();
            }
        });
    }

    @Override public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_FORCE;
    }

    /**
     * Overrides the entry point so that nothing is read from the cache when there is no message
     * id; otherwise it defers to the base implementation.
     */
    @Override public void onLoadData(CacheControl cacheControl) {
        if (mWallMessageMetaId == null) {
            // Without a wall message id nothing can be loaded; the video is played without its data.
            notifyDataLoaded();
        }
        else {
            super.onLoadData(cacheControl);
        }
    }

    /**
     * Requests three cache results (the message, the logged account and its admin right) and
     * returns a Runnable that copies their current values into fields. Owner-or-admin is true when
     * the admin check passes or the message's account id equals the logged account's.
     */
    @Override protected Runnable onLoadData(DataAccess dao, CacheRequest cacheRequest, CacheControl cacheControl) {
        CacheResult<IWallMessage> wmc = dao.getWallMessage(cacheRequest, cacheControl, mWallMessageMetaId);
        CacheResult<IAccount> lac = dao.getLoggedAccount(cacheRequest, cacheControl);
        CacheResult<FamilyAdminRightEnum> adminCache = dao.getLoggedAdminRight(cacheRequest, cacheControl);
        return new Runnable() {
            @Override public void run() {
                mWallMessage = wmc.getCurrent();
                mLoggedAccount = lac.getCurrent();
                boolean isAdmin = FamilyAdminRightEnum.isAdmin(adminCache.getCurrent());
                boolean isOwner = mWallMessage.getAccountId().equals(mLoggedAccount.getAccountId());
                mIsOwnerOrAdmin = isAdmin || isOwner;
            }
        };
    }
    /**
     * When the message is known, it recomputes isEditable and invalidates the menu so
     * onPrepareOptionsMenu re-evaluates delete visibility. The media is set whether or not a
     * message was loaded, and a failure there is only logged.
     */
    @Override public void onDataLoaded() {
        if (mWallMessage != null) {
            isEditable = mWallMessage.getRefObjectType().equals(RefObjectTypeEnum.SINGLE_PICTURE);
            invalidateOptionsMenu();
        }
        try {
            mBinding.vidVideo.setMedia(Uri.parse(mVideoUri));
        }
        catch (Throwable e) {
            Log.w(e, "Could not start video");
        }
    }

    //region APP Life Cycle
    @Override public void onResume() {
        super.onResume();

        // When we return to the activity we want to show the video playing again
        // when it was playing, otherwise don't show it
        if (mWasPlaying) {
            mBinding.vidVideo.start();
        }
    }
    @Override public void onPause() {
        // Here we keep in mind what is playing
        mWasPlaying = mBinding.vidVideo.isPlaying();

        // We make sure it stops anyway
        mBinding.vidVideo.pause();
        super.onPause();
    }
    @Override protected void onDestroy() {
        try {
            // Any Throwable from suspending is logged so that super.onDestroy still runs.
            if (mBinding.vidVideo != null) {
                mBinding.vidVideo.suspend();
            }
        }
        catch (Throwable e) {
            Log.w(e, "onDestroy");
        }
        super.onDestroy();
    }
    //endregion

    public void onVideoClick(View view) {
        // Trace: the first call, with mFooterHidden false, hides the toolbar (and the controller
        // if prepared) and sets the flag to true; the next call shows them again and sets it back
        // to false.
        if (mFooterHidden) {
            mBinding.toolbar.setVisibility(View.VISIBLE);
            if (mPrepared) // Only show the controller once the video is prepared
                mBinding.mcoMediaController.show();
        } else {
            mBinding.toolbar.setVisibility(View.GONE);
            if (mPrepared)
                mBinding.mcoMediaController.hide();
        }

        mFooterHidden = !mFooterHidden;
    }
    /**
     * Once the message has loaded, it asks for confirmation; only the OK button continues to
     * onDelete, while cancel just closes the dialog.
     */
    public void onDeleteClick(View view) {
        if (mWallMessage == null) {
            return; // Not loaded yet
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(thiz);
        builder.setTitle(R.string.common_delete);
        builder.setMessage(R.string.photo_detail_delete_confirm_video);
        builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int whichButton) {
                onDelete();
            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }
    /**
     * Issues the deletion, then refreshes of the wall message list, the media filter front images
     * and the media list with CacheControl.NETWORK, all against one request. That request is
     * passed to RequestWithDialog, which is built to show ongoing, success and failure messages
     * and to finish the activity on success. mWallMessage must be non-null; onDeleteClick checks
     * this before showing the dialog.
     */
    protected void onDelete() {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.wallMessageDelete(request, mWallMessage.getMetaId());
        // Force refresh
        dataAccess.getWallMessageList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);
        dataAccess.getMediaFilterFrontImageList(request, CacheControl.NETWORK);
        dataAccess.getMediaList(request, CacheControl.NETWORK, null, false, null);
        RequestWithDialog requestWithDialog = RequestWithDialog.getBuilder().messageOngoing(R.string.photo_detail_deleting_video)
                .messageSuccess(R.string.photo_detail_delete_success_video).messageFail(R.string.photo_detail_delete_fail_video).finishOnSuccess(true).build();
        requestWithDialog.doIt(thiz, request);
    }

    /**
     * Inflates the photo menu and tints action_menu white, but returns the base class result
     * rather than true.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean isOnCreateOptionsMenuCalled = super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo, menu);

        // action_menu icon update
        MenuItem actionMenu = menu.findItem(R.id.action_menu);
        if (actionMenu != null)
            actionMenu.setIcon(BitmapUtil.getTintedDrawableWithColor(actionMenu.getIcon(), ContextCompat.getColor(thiz, R.color.common_white)));

        return isOnCreateOptionsMenuCalled;
    }
    /**
     * action_menu is listed here because onCreateOptionsMenu already gives it its own white tint.
     */
    @Override protected Set<Integer> getNotTintedMenuItemIds() {
        Set<Integer> ids = new HashSet<>();
        ids.add(R.id.action_menu);
        return ids;
    }
    /**
     * Delete shows only for a single-picture message whose owner or an admin is logged in, and
     * edit is always hidden. The share and download icons are re-tinted white each time the menu
     * is prepared.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem delete = menu.findItem(R.id.action_delete);
        if (delete != null)
            delete.setVisible(isEditable && mIsOwnerOrAdmin);
        menu.findItem(R.id.action_edit).setVisible(false);

        // share icon update
        MenuItem share = menu.findItem(R.id.action_share);
        if (share != null)
            share.setIcon(BitmapUtil.getTintedDrawableWithColor(share.getIcon(), ActivityCompat.getColor(thiz, R.color.common_white)));

        // download icon update
        MenuItem download = menu.findItem(R.id.action_download);
        if (download != null)
            download.setIcon(BitmapUtil.getTintedDrawableWithColor(download.getIcon(), ActivityCompat.getColor(thiz, R.color.common_white)));


        return super.onPrepareOptionsMenu(menu);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            // Passes null because onDeleteClick never reads its view argument.
            onDeleteClick(null);
            return true;
        } else if (itemId == R.id.action_share) {
            onShare();
            return true;
        } else if (itemId == R.id.action_download) {
            onDownload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Rechecks the storage permission instead of reading grantResults. When the permission is
     * still missing it returns without feedback; otherwise the request code picks which action to
     * retry, and unknown codes do nothing.
     */
    @Override public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(!PermissionManager.checkPermission(thiz, FWPermission.STORAGE)){
            return;
        }
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE_TO_SHARE:
                onShare();
                break;
            case REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD:
                onDownload();
                break;
        }
    }

    /**
     * With the permission missing, it requests it and returns, to be re-run from
     * onRequestPermissionsResult. Without writable external storage it shows a toast and stops.
     */
    public void onShare() {
        if(!PermissionManager.checkPermission(thiz, FWPermission.STORAGE)){
            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_SHARE);
            return;
        }
        if (!EnvironmentUtil.isSdCardMountedReadWrite()) {
            shortToast(R.string.common_noSdCard);
            return;
        }

        // Create progress dialog
        final SafeProgressDialog progress = new SafeProgressDialog(this);
        progress.setMessage(getString(R.string.AlbumPhotoViewer_sharingPhoto));
        progress.setIndeterminate(true);
        progress.show();

        // Thread to share the video
        new Thread() {

            @Override public void run() {
                super.run();
                try {
                    // Get text
                    String textToShare = "";
                    // Without a loaded message, the shared text stays an empty string.
                    if (mWallMessage != null) {
                        textToShare = mWallMessage.getText();
                    }

                    // Get video
                    Uri toShareUri;
                    // Any URI starting with "http", which includes https, is first downloaded to a
                    // local file; any other URI is shared as parsed.
                    if (mVideoUri.startsWith("http")) {
                        toShareUri = saveAndInsertImage(mVideoUri);
                    } else {
                        toShareUri = Uri.parse(mVideoUri);
                    }

                    // Dismiss progress
                    DialogUtil.dismiss(progress);

                    // Share video and text
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, toShareUri);
                    share.putExtra(Intent.EXTRA_TEXT, textToShare);
                    startActivity(Intent.createChooser(share, VideoViewerActivity.this.getString(R.string.AlbumPhotoViewer_share)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // cancel progress
                    DialogUtil.dismiss(progress);
                    // Toasts must be shown on the main thread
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
     * Downloads the video into a new file and returns a shareable content uri for it
     *
     * @param imageUri
     *            is the url of the video
     * @throws Exception
     */
    private Uri saveAndInsertImage(String imageUri) throws Exception {
        // The downloaded file is exposed through FileProvider with the authority packageName +
        // ".file.provider", which must match a provider declared for the app or getUriForFile
        // throws.
        File file = downloadVideo(imageUri);

        // Create uri
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", file);
        AtomicReference<Uri> innerUri = new AtomicReference<>();
        innerUri.set(uri);
        return innerUri.get();
    }
    /**
     * Fetches the video at the url into a new video file and returns the file; both streams are
     * closed whatever fails.
     */
    private File downloadVideo(String url) throws Exception {
        // Retrieve a file from the sdcard
        File file = IoUtil.newVideoFile(thiz);

        // Create the stream and write data
        InputStream inputStream = HttpUtil.getAsStream(url).inputStream;
        // If the output file cannot be opened, the already open input stream is closed before
        // rethrowing, because the finally below does not cover this step.
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            inputStream.close();
            throw e;
        }

        try {
            IoUtil.copy(inputStream, outputStream);
        } finally {
            IoUtil.close(inputStream, outputStream);
        }
        return file;
    }

    /**
     * On a worker thread, downloads mVideoUri whatever its scheme and registers the file as a
     * video in the gallery. Only failures are reported, reusing the sharing-failure text.
     */
    private void onDownload() {
        if(!PermissionManager.checkPermission(thiz, FWPermission.STORAGE)){
            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD);
            return;
        }

        Thread downloadPicture = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Download video from url
                    File file = downloadVideo(mVideoUri);

                    // Add video to gallery
                    IoUtil.saveMediaFileToGallery(thiz, MediaType.VIDEO, file.getAbsolutePath());

                } catch (Exception e) {
                    e.printStackTrace();
                    // Toasts must be shown on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(thiz, R.string.AlbumPhotoViewer_toast_sharingFailure, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        downloadPicture.start();
    }



    // Prepared listener
    private final OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        // Marks the player prepared so onVideoClick may show or hide the controller, hides the
        // loading pane and starts playback. After 1000 ms it calls onVideoClick, which hides the
        // toolbar if it is still showing, or shows it again if it was already toggled.
        @Override public void onPrepared() {
            mPrepared = true;
            mBinding.conLoadingPane.setVisibility(View.GONE);
            mBinding.vidVideo.start();

            // Hide the toolbar and the controller after a short delay
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override public void run() {
                    onVideoClick(null);
                }
            }, 1000);
        }
    };

    // Error listener
    private final OnErrorListener mOnErrorListener = new OnErrorListener() {
        // Returning true marks the error as handled; the activity closes after a long toast.
        @Override public boolean onError(Exception e) {
            Log.w(e, "Error occurred while playing the video");
            longToast(R.string.videoViewer_toastCannotPlayVideo);
            finish();
            return true;
        }
    };
}
