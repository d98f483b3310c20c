/*
 * Lets the user post a set of pictures and videos, with an optional caption, to one or more
 * families. Media arrive in one of two ways. A normal start launches the multiple-pick activity
 * and takes its result. A share intent has its EXTRA_STREAM URIs resolved on a background
 * executor. Both paths then rebuild the thumbnail strip and, the first time only, load the default
 * family selection. That selection is mPickedFamilyList, which onFamilySelectionChanged keeps in
 * step with the FamilyListFragment, while chip views in conFamilyList mirror it. onSave checks
 * storage permission, then builds the upload on a new thread and hands it to RequestWithDialog,
 * with isAlreadySaving blocking a second upload.
 */
package com.draladex.app.media.set.post;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.pick.FamilyListCallbacks;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.video.VideoViewerActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.MediaPostBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.dialog.SafeProgressDialog;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Posts picked or shared pictures and videos to the selected families
 */
public class MediaPostActivity extends EditActivity implements FamilyListCallbacks {

    /**
     * Request code for the picker; onActivityResult matches on it, and any non-OK result from the
     * picker finishes this activity.
     */
    private static final int REQUEST_PICK_MEDIAS = 0;
    /**
     * Permission request code; onRequestPermissionsResult reruns onSave only when it sees this
     * code and storage access is granted at that moment.
     */
    private static final int REQUEST_PERMISSION_STORAGE_TO_SAVE = 9222;

    private static final String PREFIX = MediaPostActivity.class.getName() + '.';
    private MediaPostBinding mBinding;
    /**
     * Filled from the account's premium rights when onLoadData gets a non-null result; false until
     * then.
     */
    protected boolean mPremiumPhotoHd;
    /**
     * Read from the FROM_ACTIVITY_BAR extra, false when absent, and forwarded to the picker on
     * every launch.
     */
    private Boolean mFromActivityBar;
    /**
     * Set just before an upload starts and cleared only by the upload request's failure callback,
     * so further Save presses during an upload return early.
     */
    private boolean isAlreadySaving;

    /**
     * Families chosen as post targets, each with a matching chip in conFamilyList. It stays null
     * until initFamilyList runs, and the null checks on both entry paths use that to load the
     * default selection only once.
     */
    private List<IExtendedFamily> mPickedFamilyList;
    /**
     * User has clicked on family list, displaying family list fragment
     */
    private boolean mFamilyListVisible;
    /**
     * Cached by getFamilyListFragment so that later calls skip the fragment manager lookup.
     */
    private FamilyListFragment mFamilyListFragment;
    /**
     * Media to upload; replaced wholesale by a picker result or by resolved shared URIs, and
     * shrunk by each thumbnail's remove button.
     */
    private List<Media> mPickedMediaList;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Without a logged-in account id the activity hands over to first-use setup and returns
        // before the picker or anything else is started.
        if (!AppPrefsHelper.get(this).containsLoggedAccountId()) {
            Log.d("onCreate User has not logged in: start the setup activity");
            startActivity(new Intent(this, FirstUseActivity.class));
            finish();
            return;
        }

        mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR", false);

        // The picker is launched only on a fresh start; when savedInstanceState is non-null the
        // screen is being recreated and must not push a second picker.
        if (!isShareAction() && savedInstanceState == null) {
            // Not a share: let the user pick the medias first
            startPickMedias();
        }

        // Save stays enabled from the start; validation happens later in showErrors and onSave
        // rather than by toggling this.
        setSaveEnabled(true);
    }

    /**
     * @return True if this activity has be started because users tries to share an image/video with DralaDex
     */
    private boolean isShareAction() {
        // Both actions deliver their content through EXTRA_STREAM, as a single Uri for SEND and as
        // a list for SEND_MULTIPLE; handleSharing reads it accordingly.
        return Intent.ACTION_SEND.equals(getIntent().getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The binding must exist before getFamilyListFragment and adjustTransitionAnimations,
        // which both work on its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.media_post);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setElevation(6);

        // Called for its side effect of finding or adding the fragment; its container is then
        // hidden until showFamilyList reveals it.
        getFamilyListFragment();
        mBinding.conFamilyListFragment.setVisibility(View.GONE);
        adjustTransitionAnimations();
        // The icon is enabled only while the family list is shown; showFamilyList and
        // hideFamilyList toggle it together with mFamilyListVisible.
        mBinding.imgFamilyListIcon.setEnabled(false);
        mBinding.edtTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void onPostInitViews(Bundle savedInstanceState) {
        // Sharing is handled after the views exist, because handleSharing ends by filling
        // conThumbnails and possibly the family chips.
        if (isShareAction()) {
            handleSharing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handleSharing() {
        ArrayList<Uri> sharedUriList;
        // A single shared Uri is wrapped in a one-element list so that both share actions go
        // through the same resolution loop.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            sharedUriList = new ArrayList<>(1);
            sharedUriList.add((Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        } else {
            sharedUriList = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        }
        new AsyncTask<Void, Void, Void>() {
            private SafeProgressDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                // The dialog is indeterminate and cannot be cancelled, so the user waits until
                // every URI has been tried.
                mProgressDialog = new SafeProgressDialog(thiz);
                mProgressDialog.setMessage(getString(R.string.common_pleaseWait));
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A fresh list replaces any earlier selection; the UI only reads it in
                // onPostExecute, after this loop has finished.
                mPickedMediaList = new ArrayList<>();
                for (Uri uri : sharedUriList) {
                    SystemClock.sleep(100);
                    // Each URI becomes a Media typed by MediaUtil. One whose local temp file
                    // cannot be obtained is logged and dropped, so three shared URIs with one
                    // unreadable give two thumbnails.
                    Media file = new Media(MediaUtil.getMediaType(uri), uri, null, MediaPostActivity.this, 0, false);
                    if (file.getLocalTempFileOrLoad() == null) {
                        Log.w("handleSharing The uri " + uri + " could not be resolved as a file");
                    } else {
                        mPickedMediaList.add(file);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                // The dialog is closed before the views are rebuilt from the resolved list.
                DialogUtil.dismiss(mProgressDialog);

                // Now that we have files, let's show them to the users
                updateThumbnails();

                // Same guard as the picker path, so the default family selection is fetched only
                // once.
                if (mPickedFamilyList == null) {
                    initFamilyList();
                }
            }
        }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
    }

    /**
     * Applies to conFamilyList, where chips are added and removed. A zero start delay on all five
     * transition types makes chips animate at once, over 150 ms.
     */
    private void adjustTransitionAnimations() {
        // Disable delays in family list animation
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(150);
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGING, 0);
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        mBinding.conFamilyList.setLayoutTransition(layoutTransition);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // Starting an async request
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The CacheResult is filled by the request itself and is read only inside onResult, once
        // the request has completed.
        final CacheResult<AccountStateBean> accountState = DataAccessFactory.getDataAccess().getAccountState(request, cacheControl);
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean fromNetwork) {
                // A null result counts as nothing loaded, so the premium flag is left unchanged
                // and notifyDataLoaded is not called.
                if (fromNetwork == null) {
                    return; // Nothing to do
                }
                PremiumRightBean premiumRight = accountState.getCurrent().getPremium();
                mPremiumPhotoHd = premiumRight.isPhotoHD();
                Log.d("onLoadData mPremiumPhotoHd=%s", mPremiumPhotoHd);
                notifyDataLoaded();
            }

            @Override
            public void onException(@NonNull Exception ex) {
                onLoadDataException(ex);
            }
        });
        // The callback is attached before doIt, so the request runs with its handler already in
        // place.
        request.doIt();
    }


    private void startPickMedias() {
        Intent pickIntent = new Intent(this, MediaMultiplePickActivity.class);
        pickIntent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, true);
        pickIntent.putExtra("FROM_ACTIVITY_BAR", mFromActivityBar);
        // The current selection is copied into a new ArrayList and passed as
        // EXTRA_CURRENT_SELECTION, so the picker receives what is already chosen.
        if (mPickedMediaList != null) {
            ArrayList<Media> cloneList = new ArrayList<>(mPickedMediaList.size());
            cloneList.addAll(mPickedMediaList);
            pickIntent.putExtra(MediaMultiplePickActivity.EXTRA_CURRENT_SELECTION, cloneList);
        }
        startActivityForResult(pickIntent, REQUEST_PICK_MEDIAS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_MEDIAS: {
                // This also applies when the picker was reopened from Back or from the add tile,
                // so cancelling there closes the whole post screen.
                if (resultCode != RESULT_OK) {
                    // User has cancelled -> Let's quit this activity
                    finish();
                    return;
                }

                // The picker's results replace the list entirely; entries absent from the result
                // are no longer posted.
                mPickedMediaList = data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
                updateThumbnails();

                if (mPickedFamilyList == null) {
                    // Load default family selection
                    initFamilyList();
                }

                break;
            }
        }
    }

    @Override
    public void onBackPressedCompat() {
        // Back is routed by priority. If the family strip is GONE, Back only hides the keyboard.
        // Otherwise an open family list closes first, a share returns to its caller, and a normal
        // post reopens the picker, whose cancel then finishes.
        if (mBinding.conFamilyListAndIndicator.getVisibility() == View.GONE) {
            KeyboardUtil.hideKeyboard(thiz);
        } else if (mFamilyListVisible) {
            hideFamilyList();
        } else if (isShareAction()) {
            super.onBackPressedCompat();
        } else {
            startPickMedias();
        }
    }

    private void updateThumbnails() {
        // The container is rebuilt from scratch on each call, so it always holds one tile per
        // entry of mPickedMediaList followed by a single add tile.
        mBinding.conThumbnails.removeAllViews();

        // New controls for media list
        for (final Media media : mPickedMediaList) {
            View part = getLayoutInflater().inflate(R.layout.media_post_thumbnail, mBinding.conThumbnails, false);
            ImageView imgThumbnail = part.findViewById(R.id.imgThumbnail);
            GlideApp.with(thiz).load(media.getThumbnailUri()).into(imgThumbnail);

            ImageView imgVideoIndicator = part.findViewById(R.id.imgVideoIndicator);
            MediaType mediaType = media.getType();
            if (mediaType == MediaType.VIDEO) {
                imgVideoIndicator.setVisibility(View.VISIBLE);
            } else {
                imgVideoIndicator.setVisibility(View.GONE);
            }

            View vRemove = part.findViewById(R.id.btnRemove);
            // The tile is detached by removing the button's parent from that parent's own parent.
            // The same Media is then dropped from the list and cleaned up, so the view and the
            // list stay in step without a full rebuild.
            vRemove.setOnClickListener(v -> {
                ViewGroup parent = (ViewGroup) ((View) v.getParent()).getParent();
                parent.removeView((View) v.getParent());
                mPickedMediaList.remove(media);
                media.cleanup();
            });

            imgThumbnail.setOnClickListener(v -> {
                // VIDEO items open the video viewer and everything else opens the photo viewer;
                // both receive the URI string as the intent id and as EXTRA_IMAGE_URI.
                Intent intent = new Intent(thiz, mediaType == MediaType.VIDEO ? VideoViewerActivity.class : PhotoViewerActivity.class);
                Uri uri = media.getUri();
                IntentUtil.setId(intent, uri.toString());
                intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, uri.toString());
                startActivity(intent);
            });

            mBinding.conThumbnails.addView(part);
        }

        // The trailing add tile reopens the picker with the current selection; its single-click
        // listener is meant to stop a double tap from launching two pickers.
        View ll = getLayoutInflater().inflate(R.layout.media_post_thumbnail_add, mBinding.conThumbnails, false);
        ll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View pV) {
                startPickMedias();
            }
        });
        mBinding.conThumbnails.addView(ll);
    }

    private FamilyListFragment getFamilyListFragment() {
        // Resolution order is the cached field, then a fragment the manager already holds in the
        // container, and only then a new instance. This keeps a restored fragment from being
        // duplicated.
        if (mFamilyListFragment == null) {
            mFamilyListFragment = (FamilyListFragment) getSupportFragmentManager().findFragmentById(R.id.conFamilyListFragment);
            if (mFamilyListFragment == null) {
                mFamilyListFragment = FamilyListFragment.newInstance(R.layout.base_list_divider, R.layout.pick_family_list_item_with_check, false, false, true, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.conFamilyListFragment, mFamilyListFragment);
                fragmentTransaction.commit();
            }
        }
        return mFamilyListFragment;
    }

    private void initFamilyList() {
        // The list is allocated before the request returns, so later null checks skip a second
        // load, and showErrors from then on treats an empty list as no family picked.
        mPickedFamilyList = new ArrayList<>();

        // Starting an async request
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The family list is read with CacheControl.CACHE.
        final CacheResult<List<IExtendedFamily>> familyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.CACHE);
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean fromNetwork) {
                if (fromNetwork == null) {
                    return;
                }
                final ArrayList<MetaId> familyMetaIds = new ArrayList<>();
                // Only a family whose MetaId equals the current family scope, parsed with the true
                // flag, is preselected.
                familyMetaIds.add(MetaId.parse(MultiFamilyManager.get().getFamilyScope(), true));
                // Selection, chip and layout changes are posted to the UI thread because they
                // touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (IExtendedFamily family : familyList.getCurrent()) {
                            // The contains check keeps a family that appears twice in the result
                            // from getting a second chip.
                            if (familyMetaIds.contains(family.getMetaId()) && !mPickedFamilyList.contains(family)) { // Family page is selected by default
                                mPickedFamilyList.add(family);
                                addFamilyView(family);
                            }
                        }
                        // The default selection is pushed into the fragment so that its checked
                        // rows match the chips.
                        getFamilyListFragment().setSelection(mPickedFamilyList);
                        int nbFamilies = familyList.getCurrent().size();
                        // With exactly one family the strip gets zero-size layout params but stays
                        // VISIBLE, so the visibility checks in onBackPressedCompat and onSave
                        // still take their other branches.
                        if (nbFamilies == 1) {
                            // Hide the family picker if there is only one family
                            mBinding.conFamilyListAndIndicator.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                        } else {
                            mBinding.conFamilyListAndIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                });
            }

            @Override
            public void onException(@NonNull Exception ex) {
                onLoadDataException(ex);
            }
        });
        request.doIt();
    }

    private void addFamilyView(IExtendedFamily family) {
        View ll = getLayoutInflater().inflate(R.layout.chip_item, mBinding.conFamilyList, false);
        // The family is stored as the tag, so removeFamilyView can find this chip by equals.
        ll.setTag(family);
        TextView txtName = ll.findViewById(R.id.txtName);
        txtName.setText(family.getName());
        ImageView imgAvatar = ll.findViewById(R.id.imgAvatar);
        String coverUrlStr = PictureUtil.getCoverUrlStr(family);
        GlideApp.with(thiz).load(coverUrlStr).circleCrop().into(imgAvatar);
        // Disable the close button
        View btnClose = ll.findViewById(R.id.btnClose);
        btnClose.setVisibility(View.GONE);
        mBinding.conFamilyList.addView(ll);
    }

    /**
     * Removes at most one view per call, the first chip whose tag equals the family.
     */
    private void removeFamilyView(IExtendedFamily family) {
        int nbViews = mBinding.conFamilyList.getChildCount();
        for (int i = 1; i < nbViews; i++) { // Skip the child at position 0
            View view = mBinding.conFamilyList.getChildAt(i);
            if (family.equals(view.getTag())) {
                mBinding.conFamilyList.removeView(view);
                break;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Click listeners
    ///////////////////////////////////////////////////////////////////////////

    private void showFamilyList() {
        // Hide the compose view and show the family list fragment
        mBinding.conCompose.setVisibility(View.GONE);
        mBinding.conCompose.startAnimation(AnimationUtils.loadAnimation(thiz, R.anim.window_fade_out_slide_left));

        mBinding.conFamilyListFragment.setVisibility(View.VISIBLE);
        mBinding.conFamilyListFragment.startAnimation(AnimationUtils.loadAnimation(thiz, R.anim.window_slide_right_enter));

        // onBackPressedCompat, onSave and onFamilyListClicked read this flag to send the next
        // action to hideFamilyList.
        mFamilyListVisible = true;
        mBinding.imgFamilyListIcon.setEnabled(true);
        setTitle(R.string.media_post_title_pickFamilies);
    }

    private void hideFamilyList() {
        // Show the compose view again and hide the family list fragment
        mBinding.conCompose.setVisibility(View.VISIBLE);
        mBinding.conCompose.startAnimation(AnimationUtils.loadAnimation(thiz, R.anim.window_fade_in_slide_left));

        mBinding.conFamilyListFragment.setVisibility(View.GONE);
        mBinding.conFamilyListFragment.startAnimation(AnimationUtils.loadAnimation(thiz, R.anim.window_slide_right_exit));

        mFamilyListVisible = false;
        mBinding.imgFamilyListIcon.setEnabled(false);
        setTitle(R.string.media_post_title);
    }

    /**
     * Toggles between the compose view and the family list depending on mFamilyListVisible.
     */
    public void onFamilyListClicked(View view) {
        if (mFamilyListVisible) {
            hideFamilyList();
        } else {
            showFamilyList();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Family list callbacks
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void setWallCount(int count, int countNonSyncEvents) {
    }

    @Override
    public void showInvitationDialog(InvitationReceivedBean invitation) {
    }

    @Override
    public void onFamilyNameAvailable(String name) {
    }

    @Override
    public void onNewFamily() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onFamilyPicked(IExtendedFamily family) {
    }

    @Override
    public void onInvitationPicked(InvitationReceivedBean invitation) {
    }

    @Override
    public void onFamilySelectionChanged(List<IExtendedFamily> selected) {
        // Reconciles in two passes, first adding then removing. For example, picked [A,B] with
        // selected [B,C] adds C to give [A,B,C], then drops A to give [B,C], and the chips follow
        // both steps.
        for (IExtendedFamily family : selected) { // Add those not already in the list to the displayed family container
            if (!mPickedFamilyList.contains(family)) {
                mPickedFamilyList.add(family);
                addFamilyView(family);
            }
        }

        // The removal pass uses the iterator's own remove, since removing from the list directly
        // during a for-each loop would throw ConcurrentModificationException.
        Iterator<IExtendedFamily> iterator = mPickedFamilyList.iterator();
        while (iterator.hasNext()) { // Removing those present in the container but not in the selection
            IExtendedFamily family = iterator.next();
            if (!selected.contains(family)) {
                iterator.remove();
                removeFamilyView(family);
            }
        }
    }

    @Override
    protected boolean showErrors() {
        // Only the first failing check shows a toast. A null family list counts as valid because
        // no selection has loaded yet.
        boolean atLeastOneMedia = !mPickedMediaList.isEmpty();
        boolean atLeastOneFamilyPicked = mPickedFamilyList == null ? true : !mPickedFamilyList.isEmpty();

        if (!atLeastOneMedia) {
            shortToast(R.string.media_post_validation_atLeastOneMedia);
        } else if (!atLeastOneFamilyPicked) {
            shortToast(R.string.media_post_validation_atLeastOneFamily);
        }

        return atLeastOneMedia && atLeastOneFamilyPicked;
    }

    @Override
    protected void onSave() {
        // Save follows the same routing as Back: it first collapses a hidden strip or an open
        // family list, and uploads only from the plain compose state.
        if (mBinding.conFamilyListAndIndicator.getVisibility() == View.GONE) { // In case hidden
            KeyboardUtil.hideKeyboard(thiz);
        } else if (mFamilyListVisible) { // In case this is triggered when the family picker is displayed
            hideFamilyList();
        } else {
            if (isAlreadySaving) { // Avoiding a second click from double clicking the save button
                return;
            }
            // An empty family list returns silently here; the toast for this case comes from
            // showErrors.
            if (mPickedFamilyList.size() < 1) {
                return;
            }
            // Storage permission is requested only when there is media to send; a later grant
            // reruns onSave through onRequestPermissionsResult.
            if (mPickedMediaList != null && mPickedMediaList.size() > 0 && !PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_SAVE);
                return;
            }
            // Set only after the permission branch, so a retry from onRequestPermissionsResult is
            // not blocked. It is cleared again when the upload request fails, so Save can be retried.
            isAlreadySaving = true;

            setLoading(true); // We need to prevent the user from double clicking the button

            // The upload is prepared on a plain background thread.
            new Thread(() -> {
                // Starting an async request
                CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

                DataAccess dataAccess = DataAccessFactory.getDataAccess();

                List<MetaId> familyMetaIds = new ArrayList<>();

                // Post under the family page if it is selected, else under the first picked family
                MetaId familyPageId = MetaId.parse(MultiFamilyManager.get().getFamilyScope(), false);
                MetaId selectedFamilyPageId = null;
                for (IExtendedFamily family : mPickedFamilyList) {
                    familyMetaIds.add(family.getMetaId());
                    if (family.getMetaId().equals(familyPageId)) {
                        selectedFamilyPageId = familyPageId;
                    }
                }
                // With picked [X, page] the post goes under the page id; with [X, Y] it goes under
                // X. The earlier size check ensures the list is not empty.
                MetaId postTreeId = selectedFamilyPageId == null ? mPickedFamilyList.get(0).getMetaId() : selectedFamilyPageId;
                int nbPics = mPickedMediaList != null ? mPickedMediaList.size() : 0;
                // The analytics event always has the source "gallery" and the media count, shared
                // posts included, and is sent before the upload starts.
                AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.PhotoUploaded("gallery", nbPics));
                dataAccess.uploadPics(request, mPickedMediaList, familyMetaIds, postTreeId, mBinding.edtTitle.getText().toString().trim());

                // Only failure acts here: it re-enables Save by clearing isAlreadySaving and the
                // loading state on the UI thread.
                request.addCallback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(@Nullable Boolean fromNetwork) {
                    }

                    @Override
                    public void onException(@NonNull Exception ex) {
                        runOnUiThread(() -> {
                            isAlreadySaving = false;
                            setLoading(false);
                        });
                    }
                });

                // The activity finishes once the upload request succeeds. Failures are shown
                // as an error dialog by this builder.
                RequestWithDialog requestWithDialog = RequestWithDialog.getBuilder().finishOnSuccess(true).showErrorOnFail(true).build();
                // Inside the lambda, this refers to the activity, which RequestWithDialog closes
                // once the upload succeeds.
                requestWithDialog.doIt(this, request);
            }).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is checked again rather than read from grantResults, so onSave reruns only if
        // access is actually granted now.
        if (requestCode == REQUEST_PERMISSION_STORAGE_TO_SAVE && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            onSave();
        }
    }

    private void showComposeTop() {
        // Restores the family strip, the compose header and the separator, and lets the caption
        // shrink back to three lines.
        mBinding.conFamilyListAndIndicator.setVisibility(View.VISIBLE);
        mBinding.conComposeTop.setVisibility(View.VISIBLE);
        mBinding.imgSeparator.setVisibility(View.VISIBLE);

        mBinding.edtTitle.setMinLines(3);
        setTitle(R.string.media_post_title);
    }

    private void hideComposeTop() {
        // Collapses to caption-only editing with six minimum lines. While the strip is GONE, Back
        // and Save only hide the keyboard.
        mBinding.conFamilyListAndIndicator.setVisibility(View.GONE);
        mBinding.conComposeTop.setVisibility(View.GONE);
        mBinding.imgSeparator.setVisibility(View.GONE);

        mBinding.edtTitle.setMinLines(6);
        setTitle(R.string.media_post_title_editTitle);
    }
}
