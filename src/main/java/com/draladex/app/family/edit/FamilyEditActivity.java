/*
 * Screen for editing a family's name and cover picture. onInit takes the family id from the
 * intent, or from the current family scope. onInitViews binds the layout and wires up the picture
 * button, a name watcher and a not-empty validator. onLoadData groups four cache reads into one
 * request; its callback stores the results once and calls notifyDataLoaded, and onDataLoaded fills
 * the form from the stored family. mSomethingHasBeenChanged records edits so that back asks before
 * discarding them, and onSave sends the trimmed name and any picked file, then reloads the family
 * list from the network.
 */
package com.draladex.app.family.edit;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.common.views.OverQuotaBottomSheet;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.FamilyEditBinding;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.media.MediaType;
import com.draladex.util.validation.Validators;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.util.List;

public class FamilyEditActivity extends EditActivity {

	/**
	 * Request code for the storage permission prompt, so onRequestPermissionsResult can tell its
	 * own answer apart from others.
	 */
	private static final int REQUEST_PERMISSION_STORAGE = 456;
	private FamilyEditBinding mBinding;
	private IFamily mFamily;
	/**
	 * Set by the name watcher and by both picker callbacks; cleared at the end of onDataLoaded.
	 */
	private Boolean mSomethingHasBeenChanged = false;
	private String mFamilyId;
	private Validators mValidators;
	/**
	 * Stays null until loading finishes, and while it is null the picture button does nothing.
	 */
	private MediaQuota mMediaQuota = null;
	private AccountStateBean mAccountStateBean;
	private IAccount mLoggedAccount;
	protected MediaPicker mMediaPicker;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// An id in the intent wins; without one, the active family scope is edited.
		mFamilyId = IntentUtil.getId(getIntent());
		if (mFamilyId == null) {
			mFamilyId = MultiFamilyManager.get().getFamilyScope();
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mBinding = DataBindingUtil.setContentView(thiz, R.layout.family_edit);
		setSupportActionBar(mBinding.toolbar);

		mBinding.fabChangeImage.setOnClickListener(mMediaPickerOnClickListener);

		mBinding.edtName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change marks the form dirty, including the append made in onDataLoaded,
				// which is why that method clears the flag afterwards.
				mSomethingHasBeenChanged = true;
			}

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		mValidators = Validators.newValidators();
		// The name must not be empty; showErrors hands this check to the validator.
		mValidators.addNotEmptyValidator(mBinding.edtName);
		mValidators.addListener(this);
		setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
	}

	@Override
	protected boolean showErrors() {
		return mValidators.showErrors();
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		// All four reads are registered on this one request, so a single callback handles the
		// whole batch.
		CacheRequest oCacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess oDataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = oDataAccess.getExtendedFamilyList(oCacheRequest, cacheControl);
		// The quota is read for the edited family, mFamilyId.
		final CacheResult<MediaQuota> mediaQuota = oDataAccess.getMediaQuota(oCacheRequest, cacheControl, mFamilyId);
		final CacheResult<AccountStateBean> accountState = oDataAccess.getAccountState(oCacheRequest, cacheControl);
		final CacheResult<IAccount> loggedAccount = oDataAccess.getLoggedAccount(oCacheRequest, cacheControl);

		oCacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result is ignored and leaves every field unset.
				if (result == null) {
					return;
				}
				// With this guard, only the first non-null result fills the fields; later results
				// for the same request change nothing.
				if (!isDataLoaded()) {
					mMediaQuota = mediaQuota.getCurrent();
					mAccountStateBean = accountState.getCurrent();
					mLoggedAccount = loggedAccount.getCurrent();
					// The edited family is picked out of the extended family list by mFamilyId.
					mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mFamilyId);
					notifyDataLoaded();
				}
			}

			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});
		oCacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		setTitle(getString(R.string.family_edit_title));
		// append adds the name after whatever text the field already holds.
		mBinding.edtName.append(mFamily.getName());
		GlideApp.with(thiz).load(mFamily.getCoverUri().toString()).centerCrop().placeholder(R.drawable.common_placeholder_photo).into(mBinding.imgPicture);
		// The reset must come after the append above, because the append fires the text watcher.
		mSomethingHasBeenChanged = false;
	}

	private final View.OnClickListener mMediaPickerOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The bottom sheet checks the loaded quota, account and account state, and runs the
			// lambda only when picking may go ahead.
			if (mMediaQuota != null) {
				new OverQuotaBottomSheet(FamilyEditActivity.this.thiz, getSupportFragmentManager()).showBottomSheetOrExecute(mMediaQuota,
						mLoggedAccount, mAccountStateBean, () -> {
							// init media picker if necessary

							if (mMediaPicker == null) {
								mMediaPicker = new MediaPicker(FamilyEditActivity.this.thiz);
							}

							// With storage permission the picker opens at once; otherwise
							// permission is requested and the pick is started again in
							// onRequestPermissionsResult.
							if (PermissionManager.checkPermission(FamilyEditActivity.this.thiz, FWPermission.STORAGE)) {
								mMediaPicker.pick(new Options(mBinding.imgPicture), mBinding.imgPicture, 0, new MediaPickedListener() {
									@Override
									public void onMediaPicked(MediaType type, @Nullable Bitmap thumbnail, @Nullable File file) {
										mSomethingHasBeenChanged = true;
									}

									@Override
									public void onReset() {

									}
								});
							} else {
								PermissionManager.askPermissionAndroid(FamilyEditActivity.this.thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE);
							}

							return null;
						});
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker is created only on first use, so results are forwarded only once it exists.
		if (mMediaPicker != null) {
			mMediaPicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Reacts only to its own request code, and only when the permission is now granted.
		if (requestCode == REQUEST_PERMISSION_STORAGE && PermissionManager.checkPermission(FamilyEditActivity.this.thiz, FWPermission.STORAGE)) {
			mMediaPicker.pick(new Options(mBinding.imgPicture), mBinding.imgPicture, 0, new MediaPickedListener() {
				@Override
				public void onMediaPicked(MediaType type, @Nullable Bitmap thumbnail, @Nullable File file) {
					mSomethingHasBeenChanged = true;
				}

				@Override
				public void onReset() {

				}
			});
		}
	}

	@Override
	public void onBackPressedCompat() {
		// An unchanged form closes at once; a changed one asks first whether to discard the
		// changes.
		if (!mSomethingHasBeenChanged) {
			super.onBackPressedCompat();
			return;
		}

		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
		builder.setTitle(R.string.common_discard);
		builder.setMessage(R.string.common_detail_discard_changes_confirm);
		builder.setPositiveButton(R.string.common_discard, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Discarding closes the screen without saving.
				finish();
			}
		});
		builder.setNegativeButton(R.string.common_detail_continue_editing, new DialogInterface.OnClickListener() {
			// The handler is empty, so the dialog closes and editing goes on.
			public void onClick(DialogInterface dialogInterface, int i) {
			}
		});
		builder.show();
	}

	@Override
	protected void onSave() {
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// The name is trimmed before sending; if the picker was never created, null is passed as
		// the file.
		dataAccess.familyUpdate(request, mFamily.getMetaId(), mBinding.edtName.getText().toString().trim(), null,
				mMediaPicker == null ? null : mMediaPicker.getPickedFile());
		// Queued on the same request, this network read reloads the family list after the update
		// is sent.
		dataAccess.getExtendedFamilyList(request, CacheControl.NETWORK);
		// RequestWithDialog shows the ongoing, success and failure messages for the request, and
		// finishes the screen on success.
		RequestWithDialog.getBuilder().messageOngoing(R.string.FamilyProfileEdition_toast_posting)
				.messageSuccess(R.string.FamilyProfileEdition_toast_postingSuccess).messageFail(R.string.FamilyProfileEdition_toast_postingFailure)
				.finishOnSuccess(true).callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean network) {
						// The analytics event is sent from onResult; onException below does
						// nothing.
						AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FamilyProfileEdited.INSTANCE);
					}

					@Override
					public void onException(Exception exception) {
					}
				}).build().doIt(this, request);
	}

}
