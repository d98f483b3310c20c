/*
 * Collects a short text and at most one picture for a check-in, then posts it. onInit reads the
 * target from the intent. onLoadData fetches the place, only when an id was given, and the family
 * list in one batched request. onDataLoaded then fills the address line and the family chip once
 * both have arrived. onSave sends the post through the background uploader when a picture was
 * picked, or otherwise through a cache request that also refreshes the wall and the account
 * activity. Either way it finishes with a result telling the caller whether the screen was opened
 * from the activity bar.
 */
package com.draladex.app.checkin.create;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.location.pick.GeocodedAddressPickActivity;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.databinding.CheckinCreateBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creates a check-in either for an existing place, when the intent carries data, or for a geocoded
 * address passed in EXTRA_GEOCODED_ADDRESS. Code below tells the two cases apart by mPlace or
 * mPlaceMetaId, which are set only in the place case.
 */
public class CheckinCreateActivity extends EditActivity {
	/**
	 * Prefixing extra keys with the class name keeps them apart from other activities' extras.
	 */
	private static final String PREFIX = CheckinCreateActivity.class.getName() + '.';
	public static final String EXTRA_GEOCODED_ADDRESS = PREFIX + "EXTRA_GEOCODED_ADDRESS";

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_LOCATION_PICK = 0;
	private static final int REQUEST_PICK_MEDIAS = 1;

	private CheckinCreateBinding mBinding;

	private ExtendedFamilyBean mFamily;
	private GeocodedAddress mGeocodedAddress;
	private IPlace mPlace;
	private MetaId mPlaceMetaId;
	private List<Media> mPickedMediaList;
	/**
	 * Boxed Boolean read from the FROM_ACTIVITY_BAR extra; it picks the analytics label in onSave
	 * and is returned as SHOULD_SCROLL_TO_TOP.
	 */
	private Boolean mFromActivityBar;


	@Override
	protected void onInit(@Nullable Bundle savedInstanceState) {
		// An id in the intent selects the place case; otherwise the geocoded-address extra is
		// expected, since its formatted address is set straight away.
		if (IntentUtil.getId(getIntent()) != null) {
			mPlaceMetaId = IntentUtil.getMetaId(getIntent());
		} else {
			mGeocodedAddress = (GeocodedAddress) getIntent().getSerializableExtra(EXTRA_GEOCODED_ADDRESS);
			// Storing the formatted address on the object lets onSave send it as the check-in's
			// address text.
			mGeocodedAddress.setFormattedAddress(LocationUtil.getFormattedAddress(mGeocodedAddress));
		}
		// Defaults to false when the extra is absent.
		mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR", false);
	}

	@Override
	protected void onInitViews(@Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.setContentView(this, R.layout.checkin_create);
		setSupportActionBar(mBinding.toolbar);
		setTitle(R.string.checkin_placePick_title);
		setSaveEnabled(true);
	}

	@Override
	public void onLoadData(@NonNull CacheControl pCacheControl) {
		// Every lookup below is queued on this one request, so the callback runs once for the
		// whole batch after doIt.
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// The AtomicReference only gives the anonymous callback a final holder; it stays empty in
		// the geocoded-address case.
		AtomicReference<CacheResult<IPlace>> place = new AtomicReference<>();
		if (mPlaceMetaId != null) {
			place.set(dataAccess.getPlace(request, pCacheControl, mPlaceMetaId));
		}
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(request, pCacheControl);

		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean pFuture) {
				// A null result is ignored: the fields stay unset and notifyDataLoaded is skipped.
				if (pFuture == null) {
					return;
				}
				if (mPlaceMetaId != null) {
					// Guarded by the same check as the lookup, so place.get() holds a result here.
					mPlace = place.get().getCurrent();
				}
				// Chooses the current family from the loaded list; onDataLoaded reads its cover
				// and name.
				mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
				notifyDataLoaded();
			}
			@Override
			public void onException(Exception pException) {
				onLoadDataException(pException);
			}
		});
		request.doIt();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_LOCATION_PICK:
				if (resultCode == RESULT_OK) {
					// A newly picked address replaces the current one, and the data is reloaded
					// from cache so the address line is redrawn.
					mGeocodedAddress = (GeocodedAddress) data.getSerializableExtra(GeocodedAddressPickActivity.EXTRA_RESULT);
					requestLoadData(CacheControl.CACHE);
					return;
				}
				break;
			case REQUEST_PICK_MEDIAS:
				if (resultCode == RESULT_OK) {
					// Only the first picked item is shown here and later uploaded; the picker is
					// opened in single mode.
					mPickedMediaList = data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
					GlideApp.with(thiz)
							.load(mPickedMediaList.get(0).getThumbnailUri())
							.centerCrop()
							.into(mBinding.imgPicture);
				}
				return;
			default:
		}
	}

	/**
	 * Opens the picker for photos only, one item at a time; its result comes back under
	 * REQUEST_PICK_MEDIAS.
	 */
	public void onPhotoPickerClicked(View v) {
		Intent intent = new Intent(this, MediaMultiplePickActivity.class);
		intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false);
		intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true);
		startActivityForResult(intent, REQUEST_PICK_MEDIAS);
	}

	@Override
	public void onDataLoaded() {
		// mPlace is set only in the place case, so its name is shown; otherwise the text is
		// formatted from the geocoded address.
		if (mPlace != null) {
			mBinding.txtAddress.setText(mPlace.getName());
		} else {
			mBinding.txtAddress.setText(LocationUtil.getFormattedAddress(mGeocodedAddress));
		}

		GlideApp.with(thiz)
				.load(mFamily.getCoverUri().toString())
				.circleCrop()
				.into(mBinding.familyChip.imgAvatar);
		mBinding.familyChip.txtName.setText(mFamily.getName());
		// Hiding the close button keeps the family fixed on this screen.
		mBinding.familyChip.btnClose.setVisibility(View.GONE);
		// The keyboard opens on the text field once the data is on screen.
		KeyboardUtil.showKeyboard(mBinding.edtText);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// ------------------------------------------
	// Listeners
	// ------------------------------------------

	public void onAddressClick(View pView) {
		// user can not change address here
		finish();
	}

	// ------------------------------------------
	// Actions
	// ------------------------------------------

	@Override
	protected void onSave() {
		// Trimmed, so text made only of whitespace is sent as an empty string.
		final String text = mBinding.edtText.getText().toString().trim();
		AnalyticsHelperFactory.get().trackEvent(new Event(
				Event.Category.USER_ACTIVITY,
				Event.Action.ADD_CHECKIN,
				(mFromActivityBar ? Event.Label.FROM_ACTIVITY_BAR : Event.Label.FROM_LOCATION_SECTION)));

		AppPrefsHelper prefs = AppPrefsHelper.get(thiz);
		// The stored check-in counter goes up before the post is sent, on both paths below.
		prefs.putNumberOfCheckinDone(prefs.getNumberOfCheckinDone()+1L);

		// With a picture, the post is handed to the background uploader and the screen closes at
		// once, without waiting for the server.
		if (mPickedMediaList != null && !mPickedMediaList.isEmpty()) {
			// The place case sends the place id with no address or coordinates; the other branch
			// sends the address text and E6 coordinates instead.
			if (mPlaceMetaId != null) {
				BackgroundUploadHelper.get().checkinCreate(text, mPlaceMetaId,
						null, mPickedMediaList.get(0), null, null);
			} else {
				BackgroundUploadHelper.get().checkinCreate(text, null,
						mGeocodedAddress.getFormattedAddress(), mPickedMediaList.get(0),
						mGeocodedAddress.getLatitudeE6(), mGeocodedAddress.getLongitudeE6());
			}
			setResult(RESULT_OK, new Intent().putExtra("SHOULD_SCROLL_TO_TOP", mFromActivityBar));
			finish();
		} else {
			// Without a picture, the create call and the two refreshes after it are all queued on
			// one request.
			final CacheRequest request = DataAccessFactory
					.newCacheRequest(ApiClientRequestFactory.newRequest());
			DataAccess dataAccess = DataAccessFactory.getDataAccess();
			if (mPlaceMetaId != null) {
				dataAccess.checkinCreate(request, mPlaceMetaId,
						null, text, null, null);
			} else {
				dataAccess.checkinCreate(request, null,
						mGeocodedAddress.getFormattedAddress(), text,
						mGeocodedAddress.getLatitudeE6(), mGeocodedAddress.getLongitudeE6());
			}
			// first create then update current wallMsg list
			dataAccess.getWallMessageList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
			dataAccess.getAccountActivityBean(request, CacheControl.INVALIDATE,
					AppPrefsHelper.get(this).getLoggedAccountId());
			// The dialog shows progress and the failure message; on failure the screen stays open,
			// so the user can save again.
			RequestWithDialog.getBuilder()
					.messageOngoing(R.string.checkin_create_posting)
					.messageFail(R.string.checkin_create_post_fail)
					.callback(new IFutureCallback<Boolean>() {
						@Override
						public void onResult(Boolean pFuture) {
							// This is the same result the picture path sets, so the caller can
							// scroll its list to the top when the screen was opened from the
							// activity bar.
							final Intent data = new Intent()
									.putExtra("SHOULD_SCROLL_TO_TOP", mFromActivityBar);
							setResult(RESULT_OK, data);
							finish();
						}
						@Override
						public void onException(Exception pException) {
							// nothing to do here
						}
					})
					.build()
					.doIt(this, request);
		}
	}
}
