/*
 * Shows one check-in wall message: the poster header, optional text, a static map of the place
 * with its marker, and an optional picture. onInitViews binds the layout, wires the map tap and
 * clears check-in notifications before handing over to the parent. onDataLoaded fills every view
 * from getObject() after the parent has done its own handling. onDelete deletes the message and
 * refreshes the picture lists in one request, shown with a progress dialog.
 */
package com.draladex.app.checkin.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.CheckinDetailBinding;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;

/**
 * Editing is turned off and populateDetails does nothing, so all filling happens in onDataLoaded.
 */
public class CheckinDetailActivity extends WallMessageDetailActivity {
	private CheckinDetailBinding mBinding;

	@Override
	protected void onInitViews(@Nullable Bundle savedInstanceState) {

		mBinding = DataBindingUtil.setContentView(this, R.layout.checkin_detail);

		mBinding.imgMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(thiz, LocationMapActivity.class);
				// Place extras are added only when the object and its place are loaded; otherwise
				// the map opens with no place.
				if (getObject() != null && getObject().getPlace() != null) {
					intent.putExtra(LocationMapActivity.EXTRA_PLACE_ID, getObject().getPlace().getPlaceId());
					intent.putExtra(LocationMapActivity.EXTRA_SPECIAL_TEMP_PLACE, getObject().getPlace().getIsTemporary());
				}
				startActivity(intent);
			}
		});

		// Opening a check-in detail clears pending check-in notifications and resets their
		// counter.
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.CHECKIN);
		super.onInitViews(savedInstanceState);
	}

	@Override
	protected void populateDetails() {
		//nothing done here
	}

	@Override
	public void onDataLoaded() {
		super.onDataLoaded();

		// The place is read without a null check, so every later step relies on the check-in
		// having a place.
		final IPlace place = getObject().getPlace();
		// header
		final IProfile posterProfile = getPosterProfile();
		mBinding.conHeader.vieAvatar.fill(posterProfile);
		mBinding.conHeader.vieAvatar.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				onMemberClicked();
			}
		});
		// txtText
		final String posterFirstName = getPosterProfile().getFirstName();
		// The header sentence is built from an HTML string resource with the poster's first name
		// and the place name filled in.
		mBinding.conHeader.txtText.setText(HtmlUtil.fromHtml(thiz, R.string.wall_checkin_text, posterFirstName, place.getName()));
		// txtDate
		final long creationTime = getObject().getCreationDate().getTime();
		mBinding.conHeader.txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, creationTime));
		// content
		final String text = getObject().getText();
		// Null or empty text hides the content block instead of leaving a blank gap.
		if (!TextUtils.isEmpty(text)) {
			mBinding.txtContentText.setText(text);
			mBinding.txtContentText.setVisibility(View.VISIBLE);
		} else {
			mBinding.txtContentText.setVisibility(View.GONE);
		}
		// map
		String mapUrl = PictureUtil.getMapPictureUrlStr(place);
		GlideApp.with(thiz)
				.load(mapUrl)
				.centerCrop()
				.placeholder(R.drawable.common_placeholder_photo)
				.into(mBinding.imgMap);
		// business marker
		String businessMarkerUrl = PictureUtil.getMarkerPictureUrlStr(place);
		// With no marker URL, the medium icon for the place type is shown instead.
		if (businessMarkerUrl == null) {
			mBinding.imgMarker.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()));	// default marker
		} else {
			GlideApp.with(thiz)
					.load(businessMarkerUrl)
					.circleCrop()
					.into(mBinding.imgMarker);
		}
		// picture
		final String pictureUrl = PictureUtil.getPictureUrlStr(getObject());
		// The picture view is hidden when the message has no picture URL; otherwise tapping it
		// opens the gallery.
		if (pictureUrl == null) {
			mBinding.imgPicture.setVisibility(View.GONE);
		} else {
			GlideApp.with(thiz)
					.load(pictureUrl)
					.centerCrop()
					.into(mBinding.imgPicture);
			mBinding.imgPicture.setOnClickListener(view -> {
				Intent intent = new Intent(thiz, GallerySwipeActivity.class);
				IntentUtil.setId(intent, getObject());
				intent.putExtra(GallerySwipeActivity.EXTRA_SELECTED_MEDIA,
						((IMedia) ((IWallMessage) getObject()).getMedias().get(0)).getMediaId());
				intent.putExtra(GallerySwipeActivity.EXTRA_START_PLAY, false);
				startActivity(intent);
			});
		}


	}

	@Override
	protected CharSequence getDeleteConfirmDialogMessage() {
		return getText(R.string.checkin_detail_delete_confirm);
	}

	@Override
	protected void onDelete() {
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// The picture album lists are refreshed from the network on the same request, after the
		// delete.
		dataAccess.wallMessageDelete(request, getMetaId());
		// update pictures album
		dataAccess.getMediaFilterFrontImageList(request, CacheControl.NETWORK);
		dataAccess.getMediaList(request, CacheControl.NETWORK, null, false, null);

		// finishOnSuccess closes the screen once the delete succeeds; on failure it stays open and
		// shows the fail message.
		RequestWithDialog.getBuilder()
				.messageOngoing(R.string.checkin_detail_deleting)
				.messageSuccess(R.string.checkin_detail_delete_success)
				.messageFail(R.string.checkin_detail_delete_fail)
				.finishOnSuccess(true)
				.build()
				.doIt(thiz, request);
	}

	@Override
	protected boolean getShowEditButton() {
		// Hides the edit button for check-ins.
		return false;
	}

}
