/*
 * Shows one image full screen from the URI in the launching intent, loading it with Glide into a
 * zoomable view, and offers delete, share and download from the toolbar menu. onInit reads the
 * extras first, then onInitViews binds the views and starts the load; a failed load closes the
 * screen. Share and download first check storage permission and, when it is missing, ask for it
 * with their own request code so onRequestPermissionsResult can resume the same action. Delete
 * either hands the result back with RESULT_OK for task photos or deletes the media through the
 * data layer.
 */
package com.draladex.app.photo.viewer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.HttpUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.async.Task;
import com.draladex.util.async.TaskFragment;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import io.getstream.photoview.PhotoView;
import io.getstream.photoview.PhotoViewAttacher;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class PhotoViewerActivity extends BaseActivity {

	/**
	 * The fully qualified class name prefixes every extra key, so these keys cannot clash with
	 * extras of other screens.
	 */
	private static final String PREFIX = PhotoViewerActivity.class.getName() + ".";

	/**
	 * Required for the screen to work: onInitViews loads this URI, and share and download read it
	 * again from the intent rather than from mImageUri.
	 */
	public static final String EXTRA_IMAGE_URI = PREFIX + "EXTRA_IMAGE_URI";
	public static final String EXTRA_IMAGE_METAID = PREFIX + "EXTRA_IMAGE_METAID";
	public static final String EXTRA_TEXT = PREFIX + "EXTRA_TEXT";
	public static final String EXTRA_PARENT_TYPE = PREFIX + "EXTRA_PARENT_TYPE";

	@BindView(R.id.imgPicture)
    PhotoView mImgPicture;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Stays null when no MetaId extra was passed; that hides the delete item and makes
     * onDeleteClicked return early.
     */
    private MetaId mImageMetaId;
	private String mImageUri;
	private MetaIdTypeEnum mMetaType;
	/**
	 * Two separate codes let onRequestPermissionsResult tell which action to resume once storage
	 * permission is granted.
	 */
	private static final int REQUEST_PERMISSION_STORAGE_TO_SHARE = 800;
	private static final int REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD = 801;


	@Override
	protected void onInit(Bundle savedInstanceState) {
		if (getIntent().hasExtra(EXTRA_IMAGE_METAID)) {
			mImageMetaId = (MetaId) getIntent().getSerializableExtra(EXTRA_IMAGE_METAID);
		}
		if (getIntent().hasExtra(EXTRA_PARENT_TYPE)) {
			mMetaType = (MetaIdTypeEnum) getIntent().getSerializableExtra(EXTRA_PARENT_TYPE);
		}
		mImageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
	}



	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		super.onInitViews(savedInstanceState);

		setContentView(R.layout.photo_viewer);
		ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
		// Enable up navigation
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Clearing the title leaves the toolbar with only the up arrow and the action icons.
            getSupportActionBar().setTitle(null);
		}
		mImgPicture.setMinimumScale(1);

		AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PhotoViewed.INSTANCE);
        // Both listener methods return false, so Glide still does its own handling: it puts the
        // drawable into the view on success and notifies the target on failure.
        GlideApp.with(this).load(mImageUri)
                .centerInside()
                .listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// With nothing to show, a failed load shows the I/O error toast and closes
						// the viewer.
						ToastHelper.get().longToast(R.string.common_exception_io);
						finish();
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// The attacher is created only once the drawable is ready. A tap toggles
						// the toolbar; a pinch that takes the scale below 0.7, for example to
						// 0.65, acts like the back button.
						PhotoViewAttacher attacher = new PhotoViewAttacher(mImgPicture);
						attacher.setOnPhotoTapListener((view, x, y) -> {
							startFooterAnimation();
						});

						// zooming out far enough closes the viewer
						attacher.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
							if (attacher.getScale() < 0.7) {
								onBackPressed();
							}
						});
						return false;
					}
				}).into(mImgPicture);
	}



	/**
	 * Shows the toolbar if it is hidden, otherwise fades it out and hides it.
	 */
	private void startFooterAnimation() {
		// Showing is immediate and not animated; only hiding fades. INVISIBLE rather than GONE
		// keeps the toolbar's space in the layout.
		if (mToolbar.getVisibility() == View.INVISIBLE) {
			mToolbar.setVisibility(View.VISIBLE);
			return;
		}
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// nothing
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A view animation does not change the view's real visibility, so without this the
				// toolbar would reappear when the fade ends.
				mToolbar.setVisibility(View.INVISIBLE);
			}
		});
		mToolbar.startAnimation(fadeOutAnimation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The result of super is kept and returned after the photo menu is inflated, and the
		// overflow icon is tinted white.
		boolean superCreate = super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.photo, menu);
		MenuItem action_menu = menu.findItem(R.id.action_menu);
		if(action_menu != null){
			final Drawable overflowIcon = action_menu.getIcon();
			action_menu.setIcon(BitmapUtil.getTintedDrawableWithColor(overflowIcon, ContextCompat.getColor(this, R.color.common_white)));
		}
		return superCreate;
	}

	@Override
	protected Set<Integer> getNotTintedMenuItemIds() {
		// Lists action_menu, the item that onCreateOptionsMenu tints white itself.
		Set<Integer> integerSet = new HashSet<>();
		integerSet.add(R.id.action_menu);
		return integerSet;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem deleteItem = menu.findItem(R.id.action_delete);
		if (deleteItem != null) {
			// Delete is offered only when a MetaId was passed in the intent.
			deleteItem.setVisible(mImageMetaId != null);
		}

		MenuItem actionEdit = menu.findItem(R.id.action_edit);
		// This result is used without a null check, so the photo menu must contain action_edit.
		actionEdit.setVisible(false);

		final MenuItem actionShare = menu.findItem(R.id.action_share);
		if (actionShare != null) {
			// The share and download icons are tinted white again each time the menu is prepared.
			actionShare.setIcon(BitmapUtil.getTintedDrawableWithColor(actionShare.getIcon(), ActivityCompat.getColor(this, R.color.common_white)));
		}
		final MenuItem actionDownload = menu.findItem(R.id.action_download);
		if (actionDownload != null) {
			actionDownload.setIcon(BitmapUtil.getTintedDrawableWithColor(actionDownload.getIcon(), ActivityCompat.getColor(this, R.color.common_white)));
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_delete:
				onDeleteClicked();
				return true;
			case R.id.action_share:
				onShareClicked();
				return true;
			case R.id.action_download:
				onDownload();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// This checks the current permission state rather than grantResults; after a denial
		// nothing happens, and unknown request codes are ignored.
		if (PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
			switch (requestCode) {
				case REQUEST_PERMISSION_STORAGE_TO_SHARE:
					onShareClicked();
					break;
				case REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD:
					onDownload();
					break;
			}
		}
	}

	public void onShareClicked() {
		if (!PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
			PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_SHARE);
		}
		else {
			// Sharing needs writable external storage; otherwise only a short toast is shown.
			if (EnvironmentUtil.isSdCardMountedReadWrite()) {
				new TaskFragment<PhotoViewerActivity>(new Task<PhotoViewerActivity>() {

					private Uri mImageMediaStoreUri;

					@Override
					protected void doInBackground() throws Throwable {
						// save remote image before sharing
						String imageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
						// A URI starting with "http" (which also matches https) is downloaded and
						// shared through a FileProvider URI; any other, such as a content URI, is
						// parsed and shared as it is.
						if (imageUri.startsWith("http")) {
							mImageMediaStoreUri = saveAndInsertImage(imageUri);
						}
						else {
							mImageMediaStoreUri = Uri.parse(imageUri);
						}
					}

					@Override
					protected void onPostExecuteOk() {
						PhotoViewerActivity activity = getActivity();
						Intent intent = activity.getIntent();

						Intent newIntent = new Intent(Intent.ACTION_SEND);
						// The MIME type is always image/jpg, and the caption is added only when
						// EXTRA_TEXT was supplied.
						newIntent.setType("image/jpg");
						newIntent.putExtra(Intent.EXTRA_STREAM, mImageMediaStoreUri);
						String text = intent.getStringExtra(EXTRA_TEXT);
						if (text != null) {
							newIntent.putExtra(Intent.EXTRA_TEXT, text);
						}
						activity.startActivity(Intent.createChooser(newIntent, activity.getString(R.string.AlbumPhotoViewer_share)));
					}
				}.toastFail(R.string.AlbumPhotoViewer_toast_sharingFailure)).execute(getSupportFragmentManager());
			}
			else {
				shortToast(R.string.common_noSdCard);
			}

		}
	}

	/**
	 * Downloads the image into a new picture file and returns a content URI for it under the
	 * authority package name + ".file.provider", which must match a FileProvider declared for the
	 * app.
	 */
	private Uri saveAndInsertImage(final String imageUri) throws Exception {
		Log.d("url=%s", imageUri);
		File f = IoUtil.newPictureFile(this);
		Log.d("Downloading image url=%s", imageUri);
		InputStream inputStream = HttpUtil.getAsStream(imageUri).inputStream;
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(f);
			IoUtil.copy(inputStream, fileOutputStream);
		}
		finally {
			// Both streams are closed in finally, so they are released even when the copy throws.
			IoUtil.close(inputStream, fileOutputStream);
		}
		Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", f);
		Log.d("uri=%s", uri);
		// The reference is set and read at once, so the returned value is exactly the FileProvider
		// URI.
		AtomicReference<Uri> imageMediaStoreUri = new AtomicReference<>();
		imageMediaStoreUri.set(uri);
		return imageMediaStoreUri.get();
	}

	private void onDownload() {
		if (!PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
			PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD);
		}
		else {
			// Runs on a plain thread, so the network and file work stays off the UI thread, and no
			// result is sent back to the screen.
			Thread downloadThread = new Thread() {
				@Override
				public void run() {
					super.run();
					String imageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
					try {
						File f = IoUtil.newPictureFile(PhotoViewerActivity.this);
						InputStream inputStream = HttpUtil.getAsStream(imageUri).inputStream;
						FileOutputStream fileOutputStream = null;
						try {
							fileOutputStream = new FileOutputStream(f);
							IoUtil.copy(inputStream, fileOutputStream);
						}
						finally {
							IoUtil.close(inputStream, fileOutputStream);
						}
						// The copied file is handed to the gallery, and the download event is
						// tracked only after this succeeds; no success message is shown.
						IoUtil.saveMediaFileToGallery(PhotoViewerActivity.this, MediaType.IMAGE, f.getAbsolutePath());

						AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PhotoDownloaded.INSTANCE);
					}
					catch (Exception e) {
						// Any failure in fetching, copying or saving ends here and shows the
						// sharing-failure message.
						e.printStackTrace();
						// toasts must be shown from the UI thread
						runOnUiThread(() -> Toast.makeText(PhotoViewerActivity.this,
								R.string.AlbumPhotoViewer_toast_sharingFailure, Toast.LENGTH_LONG).show());
					}
				}
			};

			downloadThread.start();
		}
	}

	private void onDeleteClicked() {

		// Guards the call even though the menu item is already hidden when there is no MetaId.
		if (mImageMetaId == null) {
			return;
		}

		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
		builder.setTitle(R.string.common_delete);
		builder.setMessage(R.string.photo_detail_delete_confirm_photo);
		builder.setPositiveButton(R.string.common_ok, (dialog, which) -> {
			// delete displayed photo
			if (mMetaType != null && mMetaType == MetaIdTypeEnum.task) {
				setResult(RESULT_OK);
				finish();
			}
			else {
				onDelete();
			}
		});
		builder.setNegativeButton(R.string.common_cancel, null);
		builder.show();
	}

	private void onDelete() {

		// A single request carries both the media delete and a network reload of the wall message
		// list for the current family scope.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		dataAccess.mediaDelete(request, mImageMetaId);
		dataAccess.getWallMessageList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);


		// The builder's ongoing, success and failure messages cover the request; only success
		// tracks the event and closes the screen, and on an exception the viewer stays open.
		RequestWithDialog.getBuilder().messageOngoing(R.string.photo_detail_deleting_photo).messageSuccess(R.string.photo_detail_delete_success_photo).messageFail(R.string.photo_detail_delete_fail_photo).callback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PhotoDeleted.INSTANCE);
				finish();
			}

			@Override
			public void onException(Exception exception) {
				// nothing
			}
		}).build().doIt(this, request);
	}
}
