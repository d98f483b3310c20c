/*
 * Shows one wall message's media set: a header with the poster's avatar, a title chosen by media
 * count and type, a relative date, the optional message text, and a photo set overview. Taps in
 * the overview open the swipe gallery or the full grid. A long press on the text opens an options
 * dialog whose items depend on the message's rights. An edit started there triggers a forced
 * reload when the editor returns. Deleting queues the delete and a wall list refetch on one
 * request, run behind a progress dialog that closes the screen on success.
 */
package com.draladex.app.media.set.detail.preview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.media.set.OnMediaClickListener;
import com.draladex.app.media.set.detail.grid.MediaSetDetailGridActivity;
import com.draladex.app.wall.TextEditActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.MediaSetDetailPreviewBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.media.MediaUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;

import java.util.ArrayList;
import java.util.List;

public class MediaSetDetailPreviewActivity extends WallMessageDetailActivity {

    private MediaSetDetailPreviewBinding mBinding;

    private static final int REQUEST_CODE_EDIT_TITLE = 1;

    /**
     * Receives clicks from the photo set overview wired up in onDataLoaded; each target activity
     * is given the same wall message through IntentUtil.setId.
     */
    private final OnMediaClickListener mOnMediaClickListener = new OnMediaClickListener() {

        @Override
        public void onMediaClick(IWallMessage wallMessage, IMedia media) {
            Intent intent = new Intent(thiz, GallerySwipeActivity.class);
            IntentUtil.setId(intent, getObject());
            intent.putExtra(GallerySwipeActivity.EXTRA_SELECTED_MEDIA, media.getMediaId());
            intent.putExtra(GallerySwipeActivity.EXTRA_START_PLAY, true);
            // Request code 0 is not handled specially, so in onActivityResult only the result code
            // 2 check applies to the gallery.
            startActivityForResult(intent, 0);
        }

        @Override
        public void onMediaMoreClick(IWallMessage wallMessage) {
            Intent intent = new Intent(thiz, MediaSetDetailGridActivity.class);
            // MediaSetDetailGridActivity reads this id back with IntentUtil.getMetaId in its
            // onInit.
            IntentUtil.setId(intent, getObject());
            startActivity(intent);
        }

        @Override
        public void onMediaDoubleTap(IWallMessage wallMessage, View v) {
            // Double tap is handed to the base class's best moment handling.
            onBestMomentClicked();
        }
    };

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.media_set_detail_preview);
        // Opening this screen clears the picture notification and resets its counter.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.PICTURE);

        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void populateDetails() {
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();

        final IWallMessage wallMessage = getObject();
        IProfile posterProfile = getPosterProfile();

        mBinding.conHeader.vieAvatar.fill(posterProfile);
        mBinding.conHeader.vieAvatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMemberClicked();
            }
        });

        // pre-format title (use span from string resource file)
        String firstName = posterProfile.getFirstName();
        // One media picks the single video or picture string by whether it is a video; otherwise
        // only videos, only photos or a mix picks the plural string. For example, three items that
        // are all videos give wall_picture_multiple_created_videos, and two photos plus one video
        // give wall_picture_multiple_created_mix.
        int mTitleRes = wallMessage.getMedias().size() == 1
                ? (MediaUtil.isVideo(wallMessage)
                ? R.string.wall_picture_created_video
                : R.string.wall_picture_created_picture)
                : ((MediaUtil.hasOnlyVideos(wallMessage)
                ? R.string.wall_picture_multiple_created_videos
                : (MediaUtil.hasOnlyPhotos(wallMessage)
                ? R.string.wall_picture_multiple_created_pictures
                : R.string.wall_picture_multiple_created_mix)));
        // The poster's first name and the media count fill the chosen HTML string resource.
        mBinding.conHeader.txtText.setText(HtmlUtil.fromHtml(
                        thiz,
                        mTitleRes,
                        firstName,
                        wallMessage.getMedias().size())
        );

        // initialise date
        long date = wallMessage.getCreationDate().getTime();
        mBinding.conHeader.txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, date));

        final String text = wallMessage.getText();
        // GONE rather than INVISIBLE, so a message without text takes no space.
        if (!TextUtils.isEmpty(text)) {
            mBinding.txtContentText.setText(text);
            mBinding.txtContentText.setVisibility(View.VISIBLE);
        } else {
            mBinding.txtContentText.setVisibility(View.GONE);
        }
        // Set even when the text view is hidden, so it only fires once the text is visible.
        mBinding.txtContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOptionsDialog(wallMessage);
                return true;
            }
        });

        mBinding.conPhotoSetOverview.setWallMessage(getObject());
        mBinding.conPhotoSetOverview.setOnMediaClickListener(mOnMediaClickListener);
    }

    private void showOptionsDialog(final IWallMessage shout) {
        // With no message there is nothing to copy, edit or delete, so no dialog is shown.
        if (shout == null) {
            return;
        }
        MaterialAlertDialogBuilder dlgBuilder = new MaterialAlertDialogBuilder(thiz);
        dlgBuilder.setTitle(R.string.photo_options_title);
        List<CharSequence> optionsList = new ArrayList<>();
        optionsList.add(getString(R.string.photo_options_copy));
        // edit
        final Boolean canEdit;
        // Null rights or a null flag count as no right. canEdit records whether the edit item was
        // added, because that decides what index 1 means in the click handler.
        if (shout.getRights() != null && shout.getRights().getCanUpdate() != null && shout.getRights().getCanUpdate()) {
            optionsList.add(getString(R.string.photo_options_edit));
            canEdit = true;
        } else {
            canEdit = false;
        }
        // delete
        if (shout.getRights() != null && shout.getRights().getCanDelete() != null && shout.getRights().getCanDelete()) {
            optionsList.add(getString(R.string.photo_options_delete));
        }
        // Copy is always index 0, and the indices follow the items actually added. With edit and
        // delete rights the list is copy, edit, delete. With only a delete right it is copy,
        // delete, so index 1 falls through to case 2. With neither right only index 0 can be
        // chosen.
        final DialogInterface.OnClickListener lOnClickListener = (dialog, which) -> {
            switch (which) {
                case 0:
                    // copy text
                    ClipboardManager clipboard = (ClipboardManager) thiz.getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", shout.getText());
                    clipboard.setPrimaryClip(clip);
                    BaseActivity.broadCastSnackBarText(getString(R.string.shout_text_copied), thiz, R.color.draladex_green);
                    break;
                case 1:
                    if (canEdit) {
                        // Edit shout: open another activity with edit text included
                        Intent intent = new Intent(thiz, TextEditActivity.class);
                        intent.putExtra(TextEditActivity.EXTRA_ACTIVITY_TITLE, R.string.photo_options_edit_title);
                        intent.putExtra(TextEditActivity.EXTRA_TEXT_TO_EDIT, shout.getText());
                        intent.putExtra(TextEditActivity.EXTRA_META_ID, shout.getMetaId());
                        this.startActivityForResult(intent, REQUEST_CODE_EDIT_TITLE);
                        break;
                    }
                    // without edit right, the second item is delete
                case 2:
                    // Delete shout
                    onDelete();
                    break;
            }
        };
        CharSequence[] options = optionsList.toArray(new CharSequence[optionsList.size()]);
        dlgBuilder.setItems(options, lOnClickListener);
        dlgBuilder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked for every request code, so a result code of 2 from the gallery or the editor
        // finishes this screen; super still runs afterwards.
        if (resultCode == 2) {
            finish();
        }
        // Reloads whatever result code the editor returns, a cancelled edit included.
        if (requestCode == REQUEST_CODE_EDIT_TITLE) {
            // Reload to display title changes
            requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        // Message text for the base class's delete confirmation.
        return getText(R.string.media_set_detail_delete_confirm);
    }

    @Override
    protected void onDelete() {
        // The delete and a network refetch of the family's wall message list share this one
        // request, so the progress dialog below covers both.
        CacheRequest requestDelete = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();
        da.wallMessageDelete(requestDelete, this.getMetaId());
        da.getWallMessageList(requestDelete, CacheControl.NETWORK,
                MultiFamilyManager.get().getFamilyScope(), null);

        // An ongoing message shows while the request runs, then a success or failure message;
        // finishOnSuccess closes the screen once the delete succeeds.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.media_set_detail_deleting)
                .messageSuccess(R.string.media_set_detail_delete_success)
                .messageFail()
                .finishOnSuccess(true)
                .build().doIt(thiz, requestDelete);
    }

    @Override
    protected boolean getShowEditButton() {
        // disable default implementation
        return false;
    }
}
