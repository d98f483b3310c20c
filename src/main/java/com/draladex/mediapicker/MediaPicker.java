/*
 * Lets an activity or fragment get a photo or video from the camera or gallery, turns it into a
 * local file plus thumbnail, and reports it to a listener. A pick overload stores Options and a
 * listener, then showPickDialog builds a list whose entries depend on those options. Each choice
 * records a Mode and launches an external activity with REQUEST_MEDIA_PICKER. The host must
 * forward its results to onActivityResult, which uses the stored Mode, processes the result on
 * DRALADEX_ASYNCTASK_EXECUTOR, fills fields exposed by getters, then calls the listener on the UI
 * thread.
 */
package com.draladex.mediapicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.premium.Features;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.dialog.SafeProgressDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;

public class MediaPicker {
    /**
     * Request code for every chooser this class launches; onActivityResult ignores any other code.
     */
    public static final int REQUEST_MEDIA_PICKER = 0x400;
    protected Media mPickedMedia;
    /**
     * Only the camera-photo path sets this, to a file: Uri of the output file, and the picked type
     * is derived from it.
     */
    protected Uri mPickedUrl;
    protected File mPickedFile;
    /**
     * A non-null thumbnail also makes the reset entry appear in the dialog.
     */
    protected Bitmap mThumbnail;
    protected MediaType mPickedType;
    private MediaPickedListener mMediaPickedListener;

    /**
     * Each onChoice method sets this before launching, and onActivityResult switches on it; it is
     * not cleared after a result, and NONE means nothing has been launched yet.
     */
    private Mode mCurrentMode = Mode.NONE;
    /**
     * True after the user chose reset; only a successful photo result clears it again.
     */
    private boolean mHasBeenReset;
    /**
     * Lets the caller show the reset entry even when no thumbnail has been picked yet.
     */
    private boolean mShowReset;
    /**
     * When non-null, choosers are started from this fragment, so results arrive in the fragment's
     * onActivityResult and must be forwarded from there.
     */
    private Fragment mFragment;
    private final BaseActivity mActivity;
    /**
     * Output file handed to the camera; reset clears it.
     */
    private File mTakenPhotoFile;
    /**
     * The dialog and the result handlers read this, so it must be set before showPickDialog or
     * onActivityResult runs.
     */
    private Options mOptions;

    public MediaPicker(Fragment aFragment) {
        mFragment = aFragment;
        // The fragment must already be attached to a BaseActivity; the cast fails for any other
        // activity type, and a detached fragment leaves null here.
        mActivity = (BaseActivity) mFragment.getActivity();
    }

    public MediaPicker(BaseActivity aActivity) {
        mActivity = aActivity;
    }

    public void setOptions(Options aOptions) {
        mOptions = aOptions;
    }

    public void setMediaPickedListener(MediaPickedListener aListener) {
        mMediaPickedListener = aListener;
    }

    /**
     * setListener and use default behavior with ImageView and reset icon
     */
    public void setMediaPickedListener(Options aOptions, final ImageView aImageView, final int aImageDefaultResource) {
        // A non-positive thumbnail size means the size is taken from the target ImageView.
        if (aOptions.thumbWidth <= 0 || aOptions.thumbHeight <= 0) {
            aOptions.dimensions(aImageView);
        }
        setOptions(aOptions);
        setMediaPickedListener(new MediaPickedListener() {

            @Override
            public void onMediaPicked(MediaType aType, Bitmap aThumbnail, File aTmpLocalFile) {
                aImageView.setImageBitmap(aThumbnail);
            }

            @Override
            public void onReset() {
                // Zero means there is no default drawable, so the view is cleared.
                if (aImageDefaultResource == 0)
                    aImageView.setImageDrawable(null);
                else
                    aImageView.setImageResource(aImageDefaultResource);
            }

        });
    }

    public void pick(Options aOptions, final MediaPickedListener aListener) {
        // Stores the options and listener, then opens the chooser; the outcome arrives later
        // through onActivityResult.
        setOptions(aOptions);
        setMediaPickedListener(aListener);
        showPickDialog();
    }

    /**
     * Show pick dialog and use default behavior with ImageView and reset icon
     */
    public void pick(Options aOptions, final ImageView aImageView, final int aImageDefaultResource) {
        setMediaPickedListener(aOptions, aImageView, aImageDefaultResource);
        showPickDialog();
    }

    /**
     * Show pick dialog and use default behavior with ImageView and no default image
     */
    public void pick(Options aOptions, final ImageView aImageView) {
        pick(aOptions, aImageView, 0);
    }

    /**
     * Show pick dialog and use default behavior with ImageView and reset icon
     */
    public void pick(Options aOptions, final ImageView aImageView, final int aImageDefaultResource, final MediaPickedListener aListener) {
        // Same size fallback as the listener-only overload, but both the view and aListener are
        // updated, and aListener is called without a null check.
        if (aOptions.thumbWidth <= 0 || aOptions.thumbHeight <= 0) {
            aOptions.dimensions(aImageView);
        }
        setOptions(aOptions);
        setMediaPickedListener(new MediaPickedListener() {

            @Override
            public void onMediaPicked(MediaType aType, Bitmap aThumbnail, File aTmpLocalFile) {
                aImageView.setImageBitmap(aThumbnail);
                aListener.onMediaPicked(aType, aThumbnail, aTmpLocalFile);
            }

            @Override
            public void onReset() {
                if (aImageDefaultResource == 0)
                    aImageView.setImageDrawable(null);
                else
                    aImageView.setImageResource(aImageDefaultResource);
                aListener.onReset();
            }

        });
        showPickDialog();
    }

    private void showPickDialog() {
        // Items are added in a fixed order (take photo, pick photo, take video, pick video,
        // reset), with disabled groups left out; the click handler maps the tapped index back to
        // fixed action numbers 0 to 4.
        ArrayList<CharSequence> appliedItems = new ArrayList<CharSequence>(5);
        // When the two photo entries are absent, every later item shifts down by two, so the
        // handler adds this back.
        final int OFFSET_IF_NO_TAKE = 2;// Do not show take, so has to modify
                                         // index below
        if (mOptions.withPhoto) {
            appliedItems.add(mActivity.getString(R.string.imagePicker_takePicture));//0
            appliedItems.add(mActivity.getString(R.string.imagePicker_choosePicture));//1
        }
        if (mOptions.withVideo) {
            // Without video premium the items stay selectable but are greyed, and choosing one
            // suggests the premium feature instead.
            if (!mOptions.hasVideoPremium) {
                appliedItems.add(HtmlUtil.fromHtml(mActivity, "<font color='#909090'>" + mActivity.getString(R.string.imagePicker_takeVideo) + "</font>"));//2
                appliedItems.add(HtmlUtil.fromHtml(mActivity, "<font color='#909090'>" + mActivity.getString(R.string.imagePicker_chooseVideo) + "</font>"));//3
            } else {
                appliedItems.add(mActivity.getString(R.string.imagePicker_takeVideo));//2
                appliedItems.add(mActivity.getString(R.string.imagePicker_chooseVideo));//3
            }
        }
        // Reset is offered only when options enable it and either the caller forced it or a
        // thumbnail exists.
        final boolean resetToShow = mOptions.withReset && (mShowReset || mThumbnail != null);
        if (resetToShow)
            appliedItems.add(mActivity.getString(R.string.imagePicker_reset));

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(mActivity);
        if (mOptions.titleRes > 0)
            dialog.setTitle(mOptions.titleRes);
        final CharSequence[] originalItems = appliedItems.toArray(new CharSequence[0]);

        dialog.setItems(originalItems,
                (dialog1, which) -> {
                    // in any case, add the offset to which
                    which += OFFSET_IF_NO_TAKE;
                    if (mOptions.withPhoto) {
                        which = which - OFFSET_IF_NO_TAKE;
                    }
                    // Example: with photo off, video on and reset shown, the items are takeVideo,
                    // chooseVideo, reset at 0..2, and tapping reset (2) becomes 4. With photo on
                    // and video off, reset sits at index 2, and case 2 routes it to reset because
                    // withVideo is false. With both off, reset sits at 0 and becomes 2, reaching
                    // reset the same way.
                    switch (which) {
                        case 0:
                            onChoiceTakePhoto();
                            break;
                        case 1:
                            onChoicePickPhoto();
                            break;
                        case 2:
                            if (resetToShow && !mOptions.withVideo)
                                onChoiceReset();
                            else if (!mOptions.hasVideoPremium)
                                mActivity.suggestPremium(Features.Feature.VIDEO);
                            else
                                onChoiceTakeVideo();
                            break;
                        case 3:
                            if (!mOptions.hasVideoPremium)
                                mActivity.suggestPremium(Features.Feature.VIDEO);
                            else
                                onChoicePickVideo();
                            break;
                        case 4:
                            onChoiceReset();
                            break;
                        default:
                            break;
                    }
                    // Closes the list after every choice, premium prompts included.
                    DialogUtil.dismiss(dialog1);
                }

        ).show();
    }

    public void onChoiceTakePhoto() {
        // The mode is set even if file creation fails. In that case nothing is launched, no toast
        // appears, and a later result returns false.
        mCurrentMode = Mode.TAKE_PHOTO;
        mTakenPhotoFile = IoUtil.newPictureFile(mActivity);
        mPickedUrl = mTakenPhotoFile != null ? Uri.fromFile(mTakenPhotoFile) : null;

        if (mTakenPhotoFile != null) {
            // The camera app receives a content Uri from this app's FileProvider authority
            // (package name plus ".file.provider"), while mPickedUrl keeps the plain file Uri.
            Uri pictureUrl = FileProvider.getUriForFile(mActivity, mActivity.getApplicationContext().getPackageName() + ".file.provider", mTakenPhotoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, pictureUrl);
            // check if camera exist to avoid crash
            if (IntentUtil.isCallable(mActivity, intent)) {
                // add rights to the intent to avoid accident rights not granted
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (mFragment != null) {
                    mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
                } else {
                    mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
                }
            } else {
                toastProblem(R.string.imagePicker_cannotFindCameraAppToast);
            }
        }
    }

    public void onChoicePickPhoto() {
        mCurrentMode = Mode.PICK_PHOTO;
        // Asks for any image type and prefers local content; the picked content Uri comes back as
        // the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(Intent.CATEGORY_OPENABLE, true);
        if (IntentUtil.isCallable(mActivity, intent)) {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            }
        } else {
            toastProblem(R.string.imagePicker_toast_cannotFoundGallery);
        }
    }

    protected void onChoiceTakeVideo() {
        mCurrentMode = Mode.TAKE_VIDEO;
        // Quality value 1 requests high quality. No output file is given, so the recorded video's
        // Uri comes back as the result data.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //check if camera exist to avoid crash
        if (!IntentUtil.isCallable(mActivity, intent)) {
            toastProblem(R.string.imagePicker_cannotFindCameraAppToast);
            return;
        }
        //add rights to the intent to avoid accident rights not granted
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (mFragment != null) {
            mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
        } else {
            mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
        }
    }

    private void onChoicePickVideo() {
        mCurrentMode = Mode.PICK_VIDEO;
        // Same launch pattern as picking a photo, but for any video type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        if (IntentUtil.isCallable(mActivity, intent)) {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            }
        } else {
            toastProblem(R.string.imagePicker_toast_cannotFoundGallery);
        }
    }

    public void onChoiceReset() {
        // Clears the picked state first, then notifies the listener. With mShowReset off and the
        // thumbnail null, the reset entry stays hidden until something is picked again.
        mHasBeenReset = true;
        mShowReset = false;
        reset();
        if (mMediaPickedListener != null)
            mMediaPickedListener.onReset();
    }

    // Returns false when the result was not consumed by this picker
    public boolean onActivityResult(int aRequestCode, int aResultCode, final Intent aData) {
        // Cancelled results and other request codes are left for the host to handle.
        if (aResultCode != Activity.RESULT_OK || aRequestCode != REQUEST_MEDIA_PICKER) {
            return false;
        } else {
            switch (mCurrentMode) {
                case TAKE_PHOTO:
                    // Without an output file there is nothing to read, so the result is reported
                    // as not consumed.
                    if (mTakenPhotoFile == null || mPickedUrl == null)
                        return false;
                    // The photo is resized on DRALADEX_ASYNCTASK_EXECUTOR, so true means the
                    // result was claimed, not processed. The listener fires later from
                    // onPostExecute on the UI thread.
                    new AsyncTask<Void, Void, Void>() {

                        // Resized output file; null tells onPostExecute that the step failed.
                        private File mResFile;

                        protected void onPreExecute() {
                        }

                        ;

                        @Override
                        protected Void doInBackground(Void... params) {
                            // Passes a limit of 1024 to the resize helper, or 1600 with HD photo
                            // premium.
                            if (!mOptions.hasHdPhotoPremium)
                                mResFile = BitmapUtil.resizeAndRotateIfNeeded(mTakenPhotoFile, 1024);
                            else
                                mResFile = BitmapUtil.resizeAndRotateIfNeeded(mTakenPhotoFile, 1600);

                            if (mResFile == null)
                                return null;

                            // Writes the shared mThumbnail from the background thread;
                            // onPostExecute checks it.
                            mThumbnail = getPhotoThumbnail(mResFile);
                            return null;
                        }

                        protected void onPostExecute(Void result) {
                            if (mResFile == null || mThumbnail == null) {
                                // If either step fails, the generic decode-image toast appears,
                                // because -1 maps to it.
                                toastProblem(-1);
                                return;
                            }

                            mHasBeenReset = false;
                            // The type comes from the file Uri of the camera output.
                            mPickedType = MediaUtil.getMediaType(mPickedUrl);
                            mPickedFile = mResFile;
                            IoUtil.saveMediaFileToGallery(mActivity, mPickedType, mPickedFile.getAbsolutePath());

                            // Uses the current time where the gallery path passes DATE_TAKEN.
                            mPickedMedia = new Media(mPickedType, mPickedUrl, null, mActivity, System.currentTimeMillis(), false);
                            if (mMediaPickedListener != null)
                                mMediaPickedListener.onMediaPicked(mPickedType, mThumbnail, mPickedFile);
                        }

                        ;
                    }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
                    // We handled activity result
                    return true;
                case PICK_PHOTO:
                    // With no data Uri the result is claimed, but no field changes and the
                    // listener is not called.
                    if (aData == null || aData.getData() == null)
                        return true;
                    // data is not null
                    new AsyncTask<Void, Void, Void>() {

                        private File mResFile;
                        private Bitmap mResThumbnail;
                        // Stays -1, which shows the generic decode-image toast, unless the source
                        // could not be read locally.
                        private int mErrorMsgId = -1;

                        @Override
                        protected void onPreExecute() {
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            String[] projection = new String[] {
                                MediaStore.Images.ImageColumns.DATE_TAKEN
                            };
                            Uri originUri = aData.getData();
                            Media media = null;
                            // Queries DATE_TAKEN for the picked Uri, and try-with-resources closes
                            // the cursor. Each row overwrites media, so the last row read wins; no
                            // rows or a null cursor leave media null, which leads to the
                            // external-source error.
                            try (Cursor cursor = mActivity.getContentResolver().query(originUri, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " desc")) {
                                while (cursor != null && cursor.moveToNext()) {
                                    mPickedType = MediaUtil.getMediaType(originUri);
                                    media = new Media(mPickedType, originUri, null, mActivity, cursor.getLong(0), false);
                                }
                            }
                            File file = null;
                            if (media != null) {
                                // Stored as soon as a row is found, before the local file is
                                // loaded.
                                mPickedMedia = media;
                                // Gets a local file for the content Uri, because the resize helper
                                // works on files.
                                file = mPickedMedia.getLocalTempFileOrLoad();
                            }

                            if (file == null) {
                                mErrorMsgId = R.string.imagePicker_externalSource;
                                return null;
                            }
                            if (!mOptions.hasHdPhotoPremium)
                                mResFile = BitmapUtil.resizeAndRotateIfNeeded(file, 1024);
                            else
                                mResFile = BitmapUtil.resizeAndRotateIfNeeded(file, 1600);

                            if (mResFile == null)
                                return null;

                            mResThumbnail = getPhotoThumbnail(mResFile);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // mErrorMsgId picks the message; a resize or thumbnail failure keeps
                            // -1.
                            if (mResFile == null || mResThumbnail == null) {
                                toastProblem(mErrorMsgId);
                                return;
                            }

                            // Unlike the camera path, this file is not passed to the gallery
                            // helper, and mPickedType was already set from the content Uri in the
                            // background step.
                            mHasBeenReset = false;
                            mPickedFile = mResFile;
                            mThumbnail = mResThumbnail;

                            if (mMediaPickedListener != null) {
                                mMediaPickedListener.onMediaPicked(mPickedType, mResThumbnail, mPickedFile);
                            }
                        }
                    }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
                    // We handled activity result
                    return true;
                case TAKE_VIDEO:
                case PICK_VIDEO:
                    // Both video modes deliver a content Uri in the result data and share this
                    // handler.
                    if (aData == null || aData.getData() == null)
                        return true;
                    new AsyncTask<Void, Void, Void>() {
                        private File mResFile;
                        private Bitmap mResThumbnail;
                        private SafeProgressDialog mProgressDialog;

                        @Override
                        protected void onPreExecute() {
                            // The wait dialog appears on the UI thread before the copy starts, and
                            // onPostExecute dismisses it.
                            mProgressDialog = showProgressDialog();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            Uri uri = aData.getData();
                            // Passes 0 as the date, since this path does not query the provider.
                            mPickedMedia = new Media(MediaType.VIDEO, uri, null, mActivity, 0, false);
                            mResFile = mPickedMedia.getLocalTempFileOrLoad();
                            try {
                                // parseId needs a Uri that ends in a numeric id. Any failure here
                                // falls through to extracting a frame from the local file.
                                long pickedFileId = ContentUris.parseId(uri);
                                mResThumbnail = MediaStore.Video.Thumbnails.getThumbnail(mActivity.getContentResolver(), pickedFileId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                            } catch (Exception ex) {
                                // If some problem => will try extracting ourself
                                // the frame from the video file
                                Log.w(ex, "doInBackground Could not get video thumbnail from media store");
                            }
                            // Covers both a thrown lookup and a null thumbnail from the media
                            // store.
                            if (mResThumbnail == null)
                                mResThumbnail = BitmapUtil.getVideoThumbnail(mResFile);

                            return null;
                        }

                        protected void onPostExecute(Void result) {
                            DialogUtil.dismiss(mProgressDialog);

                            // Without a local file the pick fails. A missing thumbnail only
                            // triggers a warning toast, and the listener still receives a null
                            // thumbnail.
                            if (mResFile == null) {
                                toastProblem(R.string.imagePicker_cannotDecodeVideo);
                                return;
                            }
                            if (mResThumbnail == null)
                                toastProblem(R.string.imagePicker_noVideoThumbnail);

                            mPickedType = MediaType.VIDEO;
                            mPickedFile = mResFile;
                            IoUtil.saveMediaFileToGallery(mActivity, mPickedType, mPickedFile.getAbsolutePath());

                            mThumbnail = mResThumbnail;
                            if (mMediaPickedListener != null)
                                mMediaPickedListener.onMediaPicked(MediaType.VIDEO, mResThumbnail, mPickedFile);
                        }
                    }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
                    // We handled activity result
                    return true;
                // NONE means this picker launched nothing, yet the result is still claimed.
                default:
                    return true;
            }
        }
    }

    /**
     * Indeterminate and not cancelable, so the user waits until the video task dismisses it.
     */
    private SafeProgressDialog showProgressDialog() {
        SafeProgressDialog progressDialog = new SafeProgressDialog(mActivity);
        progressDialog.setMessage(mActivity.getText(R.string.common_pleaseWait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    protected void toastProblem(int aMessageId) {
        // -1 selects the generic decode-image message. Posting through runOnUiThread lets
        // background code call this too.
        final int messageId = aMessageId == -1 ? R.string.imagePicker_cannotDecodeImage : aMessageId;
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, messageId, Toast.LENGTH_LONG).show());
    }

    private Bitmap getPhotoThumbnail(File aFile) {
        // The thumbnail size comes from the stored options.
        return BitmapUtil.getPhotoThumbnail(aFile, mOptions);
    }

    /**
     * Null before any pick and after reset; the result handlers set it.
     */
    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    public File getPickedFile() {
        return mPickedFile;
    }

    public MediaType getPickedType() {
        return mPickedType;
    }

    public Media getPickedMedia() {
        return mPickedMedia;
    }

    /**
     * Clears picked data only; the mode and the two reset flags are left as they are, and
     * onChoiceReset handles the flags.
     */
    public void reset() {
        mPickedMedia = null;
        mPickedFile = null;
        mThumbnail = null;
        mPickedType = null;
        mTakenPhotoFile = null;
        mPickedUrl = null;
    }

    public boolean getHasBeenReset() {
        return mHasBeenReset;
    }

    /**
     * Call before the dialog opens to offer reset without a picked thumbnail; onChoiceReset turns
     * it off again.
     */
    public void setShowReset(boolean aShowReset) {
        mShowReset = aShowReset;
    }

    /**
     * Records which chooser was launched last; onActivityResult dispatches on it.
     */
    private enum Mode {
        NONE,
        TAKE_PHOTO,
        PICK_PHOTO,
        TAKE_VIDEO,
        PICK_VIDEO,
    }

}
