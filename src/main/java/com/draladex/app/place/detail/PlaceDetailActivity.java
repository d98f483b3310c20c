/*
 * Shows one place's details and lets the user edit, delete or check in there, and set each family
 * member's arrive/leave alerts for it. onInit reads the place id from the intent, and onInitViews
 * binds the layout. onLoadData then fetches the place, family list, account state and per-member
 * geofencing in one cache request, storing them in fields before notifyDataLoaded, and
 * onDataLoaded builds the screen from those fields. A switch click copies the switch's tags into
 * the mArrivesLeaves fields, which the sharing dialog callbacks and callArrivesLeavesApi read
 * later. The scroll listener fades the toolbar background and retints its icons using the menu
 * items cached in onPrepareOptionsMenu.
 */
package com.draladex.app.place.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.premium.Features;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.PlaceDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.html.HtmlUtil;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PlaceDetailActivity extends DetailActivity implements AlertDialogListener {

	/**
	 * Dialog id for asking a member to share location; onDialogClickPositive and
	 * onDialogClickNegative branch on it.
	 */
	private static final int DIALOG_REQUEST_SHARING = 0;

	/**
	 * Dialog id for the read-only notice shown by onEdit; no dialog callback acts on it.
	 */
	private static final int UNAUTHORIZED_FEATURE = 5;
	/**
	 * Last toolbar background alpha set by the scroll listener, in the 0 to 255 drawable range.
	 */
	int alpha = 0;
	protected ExtendedFamilyBean mFamily;
	private PlaceDetailBinding mBinding;
	private MetaId mPlaceId;
	private IPlace mPlace;
	private List<IExtendedFamily> mFamilyList;
	private Map<Long, IPlaceGeofencing> mPlaceGeofencingMap;
	private boolean mGeofencingPremiumFeatureEnabled;
	/**
	 * The mArrivesLeaves fields hold the clicked switch's data between the click and the sharing
	 * dialog's answer, since the dialog callbacks receive only the dialog id.
	 */
	private IExtendedFamilyMember mArrivesLeavesMember;
	private MetaId mArrivesLeavesPlaceId;
	private GeolocSharingEnum mArrivesLeavesGeolocSharing;
	private boolean mArrivesLeavesIsArrive;
	private SwitchCompat mArrivesLeavesSwitchView;
	/* Action Bar menu items */
	MenuItem deleteMenuItem;
	/**
	 * Cached in onPrepareOptionsMenu so the scroll listener can retint both icons without the
	 * menu.
	 */
	MenuItem editMenuItem;

	@Override
	protected void onInit(Bundle savedInstanceState) {

		initHomeButton();

		mPlaceId = IntentUtil.getMetaId(getIntent());
	}

	/**
	 * Tints the close icon with the up-arrow color and uses it as the home indicator; nothing is
	 * set when there is no support action bar.
	 */
	public void initHomeButton() {
		Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
		upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {

		// The binding has to exist before the toolbar is set and before the scroll listener can
		// read imgActionBarShadow.
		mBinding = DataBindingUtil.setContentView(this, R.layout.place_detail);
		mBinding.scrRoot.setOnScrollChangeListener(mOnScrollChangeListener);
		setSupportActionBar(mBinding.toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			Drawable bckAB = BitmapUtil.getDrawable(getResources(), R.drawable.actionbar_background_container, null).mutate();
			// Starts at 80 of 255, the same baseline the scroll listener adds, so the toolbar does
			// not jump on the first scroll.
			bckAB.setAlpha(80);
			actionBar.setBackgroundDrawable(bckAB);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Let the base class build the menu first, so the delete and edit items can be found.
		boolean result = super.onPrepareOptionsMenu(menu);

		deleteMenuItem = menu.findItem(R.id.action_delete);
		editMenuItem = menu.findItem(R.id.action_edit);
		// Before any scroll the toolbar is mostly transparent over the map, so icons and close
		// arrow use the primary text color.
		@ColorInt int toolbarDFG = ActivityCompat.getColor(thiz, R.color.fwTextPrimary);

		deleteMenuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(deleteMenuItem.getIcon(), toolbarDFG));
		editMenuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(editMenuItem.getIcon(), toolbarDFG));

		Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
		upArrow.setColorFilter(toolbarDFG, PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		return result;
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {

		// All four reads share one cache request, so the callback below fires once for the whole
		// set rather than once per read.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<IPlace> placeResult = dataAccess.getPlace(cacheRequest, cacheControl, mPlaceId);
		final CacheResult<List<IExtendedFamily>> extendedFamilyListResult = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		final CacheResult<AccountStateBean> accountStateResult = dataAccess.getAccountState(cacheRequest, cacheControl);
		final CacheResult<Map<Long, IPlaceGeofencing>> placeGeofencingMapResult = dataAccess.getPlaceGeofencingMap(cacheRequest, cacheControl, mPlaceId);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(@Nullable Boolean fromNet) {
				if (fromNet == null) {
					// Not final result yet, just do nothing, pretend you didn't see anything :-)
					return;
				}

				// Each field is assigned before notifyDataLoaded, and the family is picked from
				// the fresh list so member lookups match it.
				mPlace = placeResult.getCurrent();
				mFamilyList = extendedFamilyListResult.getCurrent();
				mFamily = FamilyUtil.getCurrentExtendedFamily(mFamilyList);
				mPlaceGeofencingMap = placeGeofencingMapResult.getCurrent();
				// Only the geolocation flag is kept from the account state; it decides whether
				// geofencing switches are usable.
				PremiumRightBean premiumRightBean = accountStateResult.getCurrent().getPremium();
				mGeofencingPremiumFeatureEnabled = premiumRightBean.isGeoLocAvailable();
				notifyDataLoaded();
			}

			@Override
			public void onException(@NonNull Exception exception) {
				onLoadDataException(exception);
			}
		});
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {

		// Delete and edit are shown only when the server marks the place as editable.
		boolean isEditable = mPlace.getEditable();
		setDeleteVisible(isEditable);
		setEditVisible(isEditable);

		mBinding.txtPlaceName.setText(mPlace.getName());
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(mPlace.getName());
		}
		mBinding.txtPlaceAddress.setText(LocationUtil.getFormattedAddress(mPlace.getGeocodedAddress()));
		mBinding.txtPlaceAddress.setOnClickListener((view) -> {
			// The URL-encoded address becomes the directions destination; if encoding throws, the
			// raw text is used.
			String fmtAddress = mPlace.getGeocodedAddress().getFormattedAddress();
			try {
				fmtAddress = URLEncoder.encode(fmtAddress, "utf-8");
			} catch (UnsupportedEncodingException e) {
				// ignore
			}

			Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + fmtAddress);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			startActivity(mapIntent);
		});

		String markerUrl = PictureUtil.getMarkerPictureUrlStr(mPlace);
		// Without a marker picture, the main image shows the map picture with the place-type icon
		// and the map card is hidden. With one, the marker picture fills the main image, the pin,
		// marker and shadow are hidden, and the map card shows the map picture and icon.
		if (markerUrl == null) {
			String bannerUrl = PictureUtil.getMapPictureUrlStr(mPlace);
			GlideApp.with(thiz)
					.load(bannerUrl)
					.centerCrop()
					.into(mBinding.imgPlaceMap);
			mBinding.imgPlaceMarker.setIconResource(PlaceUtil.getIconMedium(mPlace.getPlaceType()));
			mBinding.conMapCard.setVisibility(View.GONE);
		}
		else {
			GlideApp.with(thiz)
					.load(markerUrl)
					.centerCrop()
					.into(mBinding.imgPlaceMap);

			mBinding.icoPin.setVisibility(View.GONE);
			mBinding.imgPlaceMarker.setVisibility(View.GONE);
			mBinding.imgShadow.setVisibility(View.GONE);
			mBinding.conMapCard.setVisibility(View.VISIBLE);
			String bannerUrl = PictureUtil.getMapPictureUrlStr(mPlace);
			GlideApp.with(thiz)
					.load(bannerUrl)
					.centerCrop()
					.into(mBinding.imgMapCardPlaceMap);
			mBinding.imgMapCardPlaceMarker.setIconResource(PlaceUtil.getIconMedium(mPlace.getPlaceType()));
		}

		boolean premiumFeatureEnabled = mGeofencingPremiumFeatureEnabled;

		// sort alphabetically
		Set<IPlaceGeofencing> placeGeofencingAlphaList = new TreeSet<IPlaceGeofencing>(new Comparator<IPlaceGeofencing>() {

			@Override
			public int compare(IPlaceGeofencing lhs, IPlaceGeofencing rhs) {
				// Entries are ordered by the publisher's first name, then by publisher id, so two
				// members with the same first name both stay in the set. If either publisher is
				// not in the current family, 0 is returned and the TreeSet treats the two entries
				// as equal, keeping only the first one added.
				IExtendedFamilyMember lhsMember = mFamily.getMember(lhs.getPublisherId());
				IExtendedFamilyMember rhsMember = mFamily.getMember(rhs.getPublisherId());
				if (lhsMember == null || rhsMember == null) {
					return 0;
				}

				int byName = lhsMember.getFirstName().compareTo(rhsMember.getFirstName());
				return byName != 0 ? byName : Long.compare(lhs.getPublisherId(), rhs.getPublisherId());
			}
		});
		placeGeofencingAlphaList.addAll(mPlaceGeofencingMap.values());
		// Starts true only for a non-empty set, and the loop clears it at the first entry not
		// marked KO_HIDE. An empty map gives false, so the section shows the empty-family views.
		// Two entries flagged KO_HIDE and OK give false; two KO_HIDE entries give true and hide
		// the section.
		boolean allHidden = !placeGeofencingAlphaList.isEmpty();
		if (!placeGeofencingAlphaList.isEmpty()) {
			for (IPlaceGeofencing placeGeofencing : placeGeofencingAlphaList) {
				if (placeGeofencing.getRightFlag() != PremiumRightFlagEnum.KO_HIDE) {
					allHidden = false;
					break;
				}
			}
		}
		if (allHidden) {
			mBinding.conGeofencingSettings.setVisibility(View.GONE);
		}
		else {
			mBinding.conGeofencingSettings.setVisibility(View.VISIBLE);
			if (placeGeofencingAlphaList.isEmpty()) {
				mBinding.vieEmptyFamilySeparator.setVisibility(View.VISIBLE);
				mBinding.txtEmptyFamily.setVisibility(View.VISIBLE);
			}
			else {
				// remove all child views but the first one
				mBinding.conGeofencingSettings.removeViews(1, mBinding.conGeofencingSettings.getChildCount() - 1);
				for (IPlaceGeofencing placeGeofencing : placeGeofencingAlphaList) {

					// Looked up again in the current family; the comparator has already kept only
					// entries whose publishers are found.
					final IExtendedFamilyMember familyMember = mFamily.getMember(placeGeofencing.getPublisherId());
					View geofencingView = getLayoutInflater().inflate(R.layout.place_detail_geofencing_item, mBinding.conGeofencingSettings, false);

					AvatarView vieAvatar = (AvatarView) geofencingView.findViewById(R.id.vieAvatar);
					vieAvatar.fill(familyMember);

					TextView txtFirstName = (TextView) geofencingView.findViewById(R.id.txtFirstName);
					txtFirstName.setText(familyMember.getFirstName());

					TextView txtMode = (TextView) geofencingView.findViewById(R.id.txtMode);
					// Any sharing value other than the three listed leaves the mode text as the
					// layout has it.
					switch (placeGeofencing.getGeolocSharing()) {
						case NEVER:
							txtMode.setText(R.string.place_detail_geofencing_mode_never);
							break;
						case PLACES:
							txtMode.setText(R.string.place_detail_geofencing_mode_places);
							break;
						case ALWAYS:
							txtMode.setText(R.string.place_detail_geofencing_mode_always);
							break;
						default:
							// do nothing
							break;
					}

					// Arrives Switch

					SwitchCompat swiArrives = (SwitchCompat) geofencingView.findViewById(R.id.swiArrives);
					// Each switch carries in its tags the direction (true for arrives), the place
					// id, the member and their sharing mode, so one shared listener can serve
					// every row.
					swiArrives.setChecked(placeGeofencing.isIn());
					swiArrives.setTag(R.id.arrives, true);// isArrive
					swiArrives.setTag(R.id.placeId, mPlaceId);
					swiArrives.setTag(R.id.member, familyMember);
					swiArrives.setTag(R.id.geolocSharing, placeGeofencing.getGeolocSharing());
					swiArrives.setOnClickListener(mArrivesLeavesOnClickListener);

					SwitchCompat swiLeaves = (SwitchCompat) geofencingView.findViewById(R.id.swiLeaves);
					swiLeaves.setChecked(placeGeofencing.isOut());
					swiLeaves.setTag(R.id.arrives, false);// is Leaves
					swiLeaves.setTag(R.id.placeId, mPlaceId);
					swiLeaves.setTag(R.id.member, familyMember);
					swiLeaves.setTag(R.id.geolocSharing, placeGeofencing.getGeolocSharing());
					swiLeaves.setOnClickListener(mArrivesLeavesOnClickListener);

					// A row is locked when the place's right flag is anything but OK or the
					// account lacks geolocation. Its switches are disabled, its texts and avatar
					// are dimmed, and tapping the row offers the geotracking premium feature.
					if (placeGeofencing.getRightFlag() != PremiumRightFlagEnum.OK || !premiumFeatureEnabled) {
						swiArrives.setEnabled(false);
						swiArrives.setClickable(false);
						swiLeaves.setEnabled(false);
						swiLeaves.setClickable(false);
						int txtColorDisabled = ResourcesCompat.getColor(this.getResources(), R.color.common_text_disabled, null);
						txtFirstName.setTextColor(txtColorDisabled);
						txtMode.setTextColor(txtColorDisabled);
						vieAvatar.setColorFilter(0x80FFFFFF);
						TextView txtArrives = (TextView) geofencingView.findViewById(R.id.txtArrives);
						txtArrives.setTextColor(txtColorDisabled);
						TextView txtLeaves = (TextView) geofencingView.findViewById(R.id.txtLeaves);
						txtLeaves.setTextColor(txtColorDisabled);

						geofencingView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								suggestPremium(Features.Feature.GEOTRACKING);
							}
						});
					}

					mBinding.conGeofencingSettings.addView(geofencingView);
				}
			}

		}

	}

	/**
	 * The switch has already toggled when this runs, so isChecked is the requested new state.
	 */
	private final View.OnClickListener mArrivesLeavesOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mArrivesLeavesSwitchView = (SwitchCompat) v;
			mArrivesLeavesGeolocSharing = (GeolocSharingEnum) mArrivesLeavesSwitchView.getTag(R.id.geolocSharing);
			mArrivesLeavesMember = (IExtendedFamilyMember) mArrivesLeavesSwitchView.getTag(R.id.member);
			mArrivesLeavesPlaceId = (MetaId) mArrivesLeavesSwitchView.getTag(R.id.placeId);
			mArrivesLeavesIsArrive = (Boolean) mArrivesLeavesSwitchView.getTag(R.id.arrives);

			// Turning an alert on for a member whose sharing is neither ALWAYS nor PLACES (for
			// example NEVER) first asks them to share location. Turning one off, or on with
			// sharing already allowed, goes straight to the server.
			if (mArrivesLeavesSwitchView.isChecked() && mArrivesLeavesGeolocSharing != GeolocSharingEnum.ALWAYS
					&& mArrivesLeavesGeolocSharing != GeolocSharingEnum.PLACES) {
				Spanned message = HtmlUtil
						.fromHtml(thiz, R.string.location_map_requestSharingDialog_message, mArrivesLeavesMember.getFirstName());
				AlertDialogFragment.newInstance(DIALOG_REQUEST_SHARING)
						.title(R.string.location_map_requestSharingDialog_title)
						.message(message)
						.positiveButton(R.string.location_map_requestSharingDialog_positive)
						.negativeButton(R.string.common_cancel)
						.show(thiz);
			}
			else {
				callArrivesLeavesApi();
			}

		}

	};

	/**
	 * Reads the state saved by the click listener, so it must run after a switch click, directly
	 * or from the sharing dialog's positive button.
	 */
	private void callArrivesLeavesApi() {
		boolean onOffState = mArrivesLeavesSwitchView.isChecked();
		// Captured locally so the revert on failure targets this switch even if another switch is
		// clicked before the reply.
		final SwitchCompat switchView = mArrivesLeavesSwitchView;

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		Long accountId = mArrivesLeavesMember.getAccountId();
		// Only the clicked direction is sent and the other is null. Checking an arrives switch
		// sends isIn = true and isOut = null; unchecking a leaves switch sends isIn = null and
		// isOut = false.
		Boolean isIn = mArrivesLeavesIsArrive ? onOffState : null;
		Boolean isOut = !mArrivesLeavesIsArrive ? onOffState : null;
		dataAccess.setGeofencingSettings(cacheRequest, mArrivesLeavesPlaceId, accountId, isIn, isOut);
		// Invalidating the cached geofencing map in the same request means the reload after
		// success reads the server's new settings.
		dataAccess.getPlaceGeofencingMap(cacheRequest, CacheControl.INVALIDATE, mPlaceId);

		IFutureCallback<Boolean> futureCallback = new IFutureCallback<Boolean>() {

			@Override
			public void onResult(@Nullable Boolean result) {
				thiz.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
			}

			@Override
			public void onException(@NonNull Exception exception) {
				// On failure the switch goes back to its previous position, so the screen matches
				// the server again.
				switchView.setChecked(!onOffState);
			}
		};
		RequestWithDialog.getBuilder().messageOngoing(R.string.place_detail_geofencing_updateSettings_ongoing)
				.messageSuccess(R.string.place_detail_geofencing_updateSettings_success).callback(futureCallback)
				.messageFail().build().doIt(thiz, cacheRequest);
	}

	@Override
	protected void onEdit() {
		// Read-only users get an explanation dialog instead of the edit screen.
		if (EnvironmentUtil.isUserReadOnly(thiz)) {
			AlertDialogFragment.newInstance(UNAUTHORIZED_FEATURE).message(R.string.feature_unauthorized_message)
					.positiveButton(R.string.common_ok).show(thiz);

			return;
		}
		Intent intent = new Intent(thiz, PlaceEditActivity.class);
		IntentUtil.setId(intent, mPlace);
		startActivity(intent);
	}

	@Override
	protected CharSequence getDeleteConfirmDialogMessage() {
		return getString(R.string.place_detail_delete_confirm);
	}

	@Override
	protected void onDelete() {

		// The delete request runs behind a progress dialog, which also closes this screen on
		// success.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccessFactory.getDataAccess().placeDelete(cacheRequest, mPlaceId);

		RequestWithDialog.getBuilder().messageOngoing(R.string.place_detail_deleting)
				.messageSuccess(R.string.place_detail_delete_success).messageFail().finishOnSuccess(true)
				.callback(new IFutureCallback<Boolean>() {

					@Override
					public void onResult(@Nullable Boolean result) {
						// Tracked only on success; a failure is left to the dialog's generic fail
						// message.
						AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PlaceDeleted.INSTANCE);
					}

					@Override
					public void onException(@NonNull Exception exception) {
						// ignore
					}
				}).build().doIt(thiz, cacheRequest);
	}

	/**
	 * Opens the phonebook invitation screen. The extra says whether existing members may be
	 * invited, judged from the loaded family list and the current family scope.
	 */
	public void onEmptyGeofencingClicked(View v) {
		Intent intent = new Intent(thiz, PhonebookInviteActivity.class);
		intent.putExtra("INVITE_EXISTING_MEMBERS",
				FamilyUtil.canInviteOtherMembers(mFamilyList, MultiFamilyManager.get().getFamilyScope()));
		// bring an already running instance to the front
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	public void onDialogClickListItem(int dialogResId, int which, Object data) {
		// Do nothing
	}

	@Override
	public void onDialogClickPositive(int dialogId, Object data) {
		// Confirming the sharing request still sends the alert change the user turned on.
		switch (dialogId) {
			case DIALOG_REQUEST_SHARING:
				callArrivesLeavesApi();
				break;
			// $CASES-OMITTED$
			default:
				break;
		}
	}

	@Override
	public void onDialogClickNegative(int dialogId, Object data) {
		switch (dialogId) {
			case DIALOG_REQUEST_SHARING:
				// Cancelling the sharing request unchecks the switch, since the alert was never
				// sent.
				mArrivesLeavesSwitchView.setChecked(false);
				break;
			// $CASES-OMITTED$
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For this request code the screen reloads from the network so it shows data changed on
		// the other screen.
		switch (requestCode) {
			case 61440:
				requestLoadData(CacheControl.NETWORK);
				break;
			// $CASES-OMITTED$
			default:
				break;
		}
	}

	/**
	 * Hands the place id to the check-in screen rather than creating the check-in here.
	 */
	public void onCheckinClick(View v) {
		Intent checkinIntent = new Intent(thiz, CheckinCreateActivity.class);
		IntentUtil.setId(checkinIntent, mPlace);
		startActivity(checkinIntent);
	}

	/**
	 * Counts the check-in in analytics and in a stored counter before sending. The check-in, a
	 * network reload of the wall and an invalidated account activity share one request. On success
	 * the result is set to RESULT_OK and the screen closes.
	 */
	private void executeCheckinFromPlace(IPlace place) {
		AnalyticsHelperFactory.get()
				.trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CHECKIN, Event.Label.FROM_LOCATION_SECTION));
		AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(thiz);
		appPrefsHelper.putNumberOfCheckinDone(appPrefsHelper.getNumberOfCheckinDone() + 1);

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		dataAccess.checkinCreate(cacheRequest, place.getPlaceId(), null, null, null, null);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		dataAccess.getAccountActivityBean(cacheRequest, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());

		RequestWithDialog.getBuilder().messageOngoing(R.string.checkin_create_posting)
				.messageSuccess(R.string.checkin_create_post_success).messageFail(R.string.checkin_create_post_fail)
				.finishOnSuccess(true).callback(new IFutureCallback<Boolean>() {

					@Override
					public void onResult(@Nullable Boolean result) {
						setResult(Activity.RESULT_OK);
					}

					@Override
					public void onException(@NonNull Exception exception) {
						// do nothing
					}
				}).build().doIt(this, cacheRequest);
	}

	/**
	 * Same behavior as onEmptyGeofencingClicked: opens the invitation screen, reusing an existing
	 * instance if one is running.
	 */
	public void onEmptyFamilyClicked(View v) {
		Intent intent = new Intent(thiz, PhonebookInviteActivity.class);
		intent.putExtra("INVITE_EXISTING_MEMBERS",
				FamilyUtil.canInviteOtherMembers(mFamilyList, MultiFamilyManager.get().getFamilyScope()));
		// bring an already running instance to the front
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * Background alpha grows with scroll: the toolbar becomes fully opaque once the scroll nears
	 * the bottom of the map. TOP_PADDING is the map height minus half the shadow height. With a
	 * 200 px map and a 16 px shadow it is 192, and at scrollY 96 the alpha is 127 + 80 = 207,
	 * capped at 255.
	 */
	public NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

		private Drawable mBackgroundDrawable;

		@Override
		public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

			ActionBar actionBar = getSupportActionBar();
			// Mutated once and reused so alpha changes apply to this copy, not to a drawable
			// shared with other users of the resource.
			if (mBackgroundDrawable == null) {
				mBackgroundDrawable = BitmapUtil
						.getDrawable(getResources(), R.drawable.actionbar_background_container, null)
						.mutate();
			}

			int height = mBinding.imgActionBarShadow.getHeight();
			int margin = height / 2;

			int TOP_PADDING = getResources().getDimensionPixelSize(R.dimen.place_edit_map_height) - margin;

			int scrolledAlpha = (int) ((scrollY / (float) TOP_PADDING) * 255);

			scrolledAlpha += 80;
			alpha = Math.min(scrolledAlpha, 255);
			mBackgroundDrawable.setAlpha(alpha);
			actionBar.setBackgroundDrawable(mBackgroundDrawable);
			// Above the threshold, the title, icons and close arrow switch to the action bar
			// colors. Otherwise the close arrow and icons are drawn white.
			if (alpha > 20) {
				if (mPlace != null) {
					setTitle(mPlace.getName());
				}
				@ColorInt int toolbarDFG = ActivityCompat.getColor(thiz, R.color.actionBar_button_icon);
				deleteMenuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(deleteMenuItem.getIcon(), toolbarDFG));
				editMenuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(editMenuItem.getIcon(), toolbarDFG));

				Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
				upArrow.setColorFilter(
						ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null),
						PorterDuff.Mode.SRC_ATOP);
				getSupportActionBar().setHomeAsUpIndicator(upArrow);
			}
			else {

				initHomeButton();

				@ColorInt int toolbarIcon = ActivityCompat.getColor(thiz, R.color.common_white);

				Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
				upArrow.setColorFilter(toolbarIcon, PorterDuff.Mode.SRC_ATOP);
				getSupportActionBar().setHomeAsUpIndicator(upArrow);

				deleteMenuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(deleteMenuItem.getIcon(), toolbarIcon));
				editMenuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(editMenuItem.getIcon(), toolbarIcon));
			}

		}
	};

	/**
	 * The base class is told not to tint icons because this screen tints them itself in
	 * onPrepareOptionsMenu and while scrolling.
	 */
	@Override
	public boolean shouldTintIcons() {
		return false;
	}

	/**
	 * Opens the map on this place at zoom 19, passing the same id read from the launching intent.
	 */
	public void onMapCardClicked(View v) {
		Intent intent = new Intent(this, LocationMapActivity.class);
		intent.putExtra(LocationMapActivity.EXTRA_PLACE_ID, mPlaceId);
		intent.putExtra(LocationMapActivity.EXTRA_ZOOM, 19);
		startActivity(intent);
	}

}
