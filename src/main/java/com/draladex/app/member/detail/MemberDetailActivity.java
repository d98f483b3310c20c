/*
 * Shows one family member's detail screen and lets the viewer message, locate or pick up that
 * member, and change their avatar or email identifier. onInit and onInitViews read the member id,
 * and optionally a profile and family, from the launching Intent so the header can be drawn at
 * once. onLoadData then queues about ten cache lookups on one CacheRequest. Its callback copies
 * the member, birthday event, last location, place, address, admin right and premium flags into
 * fields and calls notifyDataLoaded. onDataLoaded builds every section from those fields. Avatar
 * changes flow from onAvatarClick through the dialog callbacks to MediaPicker or a profile API
 * request, and email verification runs through the two ActivityResultLaunchers.
 */
package com.draladex.app.member.detail;

import static com.draladex.util.BitmapUtil.getTintedDrawableWithColor;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.bdaytracker.BirthdayTrackerActivity;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.common.views.OverQuotaBottomSheet;
import com.draladex.app.emailverification.ChangeEmailActivity;
import com.draladex.app.emailverification.EmailAlreadyVerifiedBottomSheetDialog;
import com.draladex.app.emailverification.EmailFromKidsAccountBottomSheetDialog;
import com.draladex.app.emailverification.EmailSentBottomSheetDialog;
import com.draladex.app.emailverification.EmailVerificationActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.family.common.AdminRightUtil;
import com.draladex.app.family.common.RoleUtil;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.request.LocationRequestConfirmActivity;
import com.draladex.app.member.edit.MemberEditActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.info.PremiumInfoWithSwitchPlanActivity;
import com.draladex.app.shout.detail.ShoutDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.databinding.MemberDetailBinding;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.AccountUtil;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.AccountIdentifierBean;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.profile.IProfileApiFutured;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * FamilyProfile detail screen
 */
public class MemberDetailActivity extends DetailActivity implements AlertDialogListener, NewDialogUtil.DialogListener {

	/**
	 * Request code for MemberEditActivity, started in onEdit; onActivityResult may finish this
	 * screen on RESULT_FIRST_USER and otherwise marks the avatar for refilling.
	 */
	private static final int REQUEST_EDIT = 3;

	/** dialog avatar choice */
	private static final int DIALOG_AVATAR = 0;
	/** dialog for requesting tracking of this member family */
	private static final int DIALOG_REQUEST_SHARING = 4;

	/**
	 * Request codes for the storage permission prompt; onRequestPermissionsResult uses them to
	 * resume gallery picking (450) or photo taking (452) once storage access is granted.
	 */
	private static final int REQUEST_PERMISSION_STORAGE_FOR_GALLERY = 450;

	/**
	 * Paired with the take-photo path of onDialogClickListItem case 1.
	 */
	private static final int REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 452;

	/**
	 * Bound in onInitViews; every view access goes through it, so no view can be touched before
	 * onInitViews has run.
	 */
	private MemberDetailBinding mBinding;

	/**
	 * True once onInitViews has filled the avatar from an Intent profile; onDataLoaded then skips
	 * refilling the avatar unless hasImageChanged is set.
	 */
	public boolean dataFromIntent;

	/**
	 * Id of the thread that includes the member and has exactly two participants, found in
	 * onDataLoaded; when set, the message button opens it instead of creating a thread.
	 */
	private MetaId mThreadMetaId;

	/**
	 * True when the account state's premium right has either the FWPremiumPopup flag or the
	 * DTelecom premium flag; it is bound to the layout and keeps the empty placeholder hidden.
	 */
	boolean isPremium;
	/**
	 * Taken from the family's premium state; the pick-me-up and locate buttons act only when it is
	 * true and otherwise call suggestPremium for GEOTRACKING.
	 */
	boolean isGeoLocAvailable;

	/**
	 * Read from the Intent in onInit; it is the key for the activity lookup, family member search,
	 * thread search and every profile update sent from this screen.
	 */
	Long mMemberAccountId;
	/**
	 * Account-typed MetaId built from mMemberAccountId, used to look the member up in the current
	 * family and in the profile map.
	 */
	MetaId mMemberAccountMetaId;
	/**
	 * First set from the Intent profile, then replaced in the load callback; onDataLoaded
	 * dereferences it without checks, relying on the callback finishing the screen when it is
	 * null.
	 */
	IExtendedFamilyMember mMember;
	/**
	 * Reassigned in the load callback by scanning the extended family members; onDataLoaded reads
	 * its role and admin right for the role text.
	 */
	IFamilyMember mFamilyMember;

	/**
	 * Looked up in the profile map by mMemberAccountMetaId; sent unchanged in the profile update
	 * when the avatar is changed or reset.
	 */
	IProfile mMemberProfile;

	/**
	 * Passed with mMediaQuota and mLoggedAccount to OverQuotaBottomSheet before any photo is taken
	 * or picked.
	 */
	AccountStateBean mAccountStateBean;

	/**
	 * Starts as the Intent family, then becomes the current extended family after loading; its
	 * member list supplies mFamilyMember and the logged user's admin right.
	 */
	ExtendedFamilyBean mExtendedFamily;
	/** chosen extended family right, if loaded: a copy of {@link IFamilyMember#getAdminRight()}*/
	FamilyAdminRightEnum mLoggedAdminRight;

	/**
	 * Always fetched with CacheControl.NETWORK, whatever cache control the load was asked for.
	 */
	IAccount mLoggedAccount;

	/** if This account is Self one, then it's him! */
	boolean mIsSelf;

	/** may be null if not loaded */
	IMThreadsAndMessages mIMThreadsAndMessages;
	/** may be null if not loaded */
	IEvent mEvent;
	/** may be null if not loaded */
	IWallMessage mShout;
	/** may be null if not loaded */
	ILocation mLocation;
	/** may be null if no location or not loaded */
	IPlace mPlace;
	/** may be null if no location or not loaded */
	String mLocationAddress;

	/** may be null if not loaded */
	ILocation mCurrentLocation;

	/**
	 * Handles only SNACKBAR broadcasts, showing the Intent's "text" extra in a long snackbar;
	 * returning true marks the broadcast as consumed, false lets other types through.
	 */
	@Override
	protected boolean onNotifyBroadcast(Context pContext, Intent pIntent, BaseActivityBroadcastTypeEnum broadcastType) {
		if (broadcastType == BaseActivityBroadcastTypeEnum.SNACKBAR) {
			String msg = pIntent.getStringExtra("text");
			// Stored in the shared snackbar field, so this replaces any reference kept by the
			// verification or pick-me-up snackbars.
			snackbar = Snackbar.make(mBinding.conSnack, msg, Snackbar.LENGTH_LONG);
			AppCompatTextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
			// White text is forced because the default snackbar text color is not used on this
			// screen.
			tv.setTextColor(Color.WHITE);
			snackbar.show();
			return true;
		}
		return false;
	}

	@Override
	protected boolean shouldFixAnimations() {
		return false;
	}

	@Override
	public boolean shouldTintIcons() {
		return true;
	}

	@Override
	public void onBackPressedCompat() {
		finish();
		// Runs after finish(), which has already set no_move transitions, so this slide-right exit
		// is the transition that applies on back.
		overridePendingTransition(0, R.anim.window_slide_right_exit);
	}

	@Override
	protected boolean wantLoadingPane() {
		return true;
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// The member id is mandatory input; every later lookup and API call uses it.
		mMemberAccountId = IntentUtil.getIdAsLong(getIntent());
		mMemberAccountMetaId = new MetaId(MetaIdTypeEnum.account, mMemberAccountId);
		IProfile familyMember = IntentUtil.getProfile(getIntent());
		// The profile extra is optional; without it the header stays empty until the load
		// completes.
		if (familyMember != null) {
			// The extra is cast to both IFamilyMember and IExtendedFamilyMember, so it must
			// implement both or a ClassCastException is thrown here.
			mFamilyMember = (IFamilyMember) familyMember;
			mMember = (IExtendedFamilyMember) mFamilyMember;
		}
		final ExtendedFamilyBean familyBean = (ExtendedFamilyBean) IntentUtil.getFamily(getIntent());
		mExtendedFamily = familyBean;

		// Lets the window draw the system bar backgrounds itself, which the member-colored
		// setSystemBarsColor call in onDataLoaded needs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}



	/**
	 * Used on onScrollChange to set the Toolbar transparent and show them with transition
	 */
	private final NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
		// Rebuilt on every scroll event from the member color with the computed alpha.
		private Drawable mBackgroundDrawable;

		@Override
		public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
			// Fades the action bar background in as the header scrolls away, from transparent at
			// the top to fully opaque in the member color.
			ActionBar ab = getSupportActionBar();

			int toolbarHeight = mBinding.toolbar.getHeight();
			int totalHeight = getResources().getDimensionPixelSize(R.dimen.member_detail_header_height);
			// toolbarHeight / 2 is integer division. Example: header 600 px, toolbar 112 px,
			// denominator 544; scrollY 272 gives 127.5, so alpha 127; scrollY 600 gives about 281,
			// capped to 255 below.
			float alpha = scrollY / ((float) totalHeight - toolbarHeight / 2) * 255;
			int transparency = Math.min((int) alpha, 255);
			// Before the member is known the action bar background is left untouched.
			if (mMember != null) {
				mBackgroundDrawable = new ColorDrawable(Color.parseColor(mMember.getColor()));
				mBackgroundDrawable.setAlpha(transparency);
				ab.setBackgroundDrawable(mBackgroundDrawable);
			}
		}
	};

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// Inflates the layout through data binding; all later view work depends on mBinding being
		// set here.
		mBinding = DataBindingUtil.setContentView(this, R.layout.member_detail);
		mBinding.conSecondaryFields.setVisibility(View.GONE);
		mBinding.scrollView.setOnScrollChangeListener(mOnScrollChangeListener);

		// Main fields and cover stay hidden until onDataLoaded decides what to show.
		mBinding.conMainFields.setVisibility(View.GONE);
		mBinding.conSecondaryFields.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the cover's size for the circular reveal; onDataLoaded
		// tests this visibility to run the reveal only on the first render.
		mBinding.imgCover.setVisibility(View.INVISIBLE);
		// With an Intent profile the avatar, geoloc flag, self flag and admin right are filled now
		// so the header renders before the network answers.
		if (mFamilyMember != null) {

			mBinding.imgAvatarView.fill(mFamilyMember, true);
			dataFromIntent = true;

			if (mExtendedFamily != null) {
				// The Intent family may be absent; then isGeoLocAvailable stays false until the
				// load callback sets it.
				isGeoLocAvailable = mExtendedFamily.getState().getPremium().isGeoLocAvailable();
			}

			// Self check compares the logged account id from preferences with the member's account
			// id.
			mIsSelf = AppPrefsHelper.get(thiz).getLoggedAccountId().equals(mMember.getAccountId());

			final IFamilyMember currentFamilyMemberRightRole = (IFamilyMember) IntentUtil.getProfile(getIntent());
			mLoggedAdminRight = currentFamilyMemberRightRole.getAdminRight();
		}

		// The binding toolbar becomes the action bar so onScrollChange can recolor it.
		setSupportActionBar(mBinding.toolbar);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Replaces the default up arrow with a back icon drawn on its own background, which stays
		// readable over the colored header.
		final Drawable drawable = BitmapUtil.getDrawable(getResources(), R.drawable.ic_back_icon_with_background, null);
		actionBar.setHomeAsUpIndicator(drawable);
	}

	@Override
	public void finish() {
		// Neutral transitions and a fade exit are applied on every finish, including the failure
		// paths of onLoadData.
		super.finish();
		overridePendingTransition(R.anim.no_move, R.anim.no_move);
		getWindow().setEnterTransition(null);
		getWindow().setExitTransition(new Fade(Fade.IN));
	}

	@Override
	public void onLoadData(final CacheControl pCacheControl) {
		// All lookups below attach to this one CacheRequest; nothing is sent until doIt, and one
		// callback receives the combined outcome.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResultList<IExtendedFamily, List<IExtendedFamily>> extendedFamilies = dataAccess.getExtendedFamilyList(request, pCacheControl);
		// The logged account is always fetched from the network, whatever pCacheControl says.
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(request, CacheControl.NETWORK);
		final CacheResult<AccountActivityBean> activity = dataAccess.getAccountActivityBean(request, pCacheControl, mMemberAccountId);
		// Raw cast reinterprets the profile map result with IProfile values so lookups by MetaId
		// are typed.
		final CacheResult<Map<MetaId, IProfile>> profileMap = (CacheResult) dataAccess.getProfileMap(request, pCacheControl);
		final CacheResultList<IPlace, List<IPlace>> placeList = dataAccess.getPlaceList(request, pCacheControl);
		// Locations use CACHE_AND_NETWORK_IF_STALE regardless of pCacheControl.
		final CacheResultList<ILocation, List<ILocation>> locationList = dataAccess.getLocationList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE);
		final CacheResult<IMThreadsAndMessages> threadsAndMessages = dataAccess.getIMThreadsAndMessages(request, pCacheControl);
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(request, pCacheControl);
		final CacheResult<MediaQuota> mediaQuota = dataAccess.getMediaQuota(request, pCacheControl, MultiFamilyManager.get().getFamilyScope());
		// Birthday events are looked up only in the special days calendar of the current family
		// scope.
		MetaId specialDaysCalendarMetaId = EventCreateOrUpdateOperation.Companion.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().getFamilyScope());

		final CacheResultList<IEvent, List<IEvent>> eventList = dataAccess.getEventList(request, pCacheControl, MultiFamilyManager.get().getFamilyScope(), specialDaysCalendarMetaId);

		request.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean pNetworkRefreshed) {
				// The callback may be called with null before completion; it returns and waits for
				// a later call carrying a result.
				if (pNetworkRefreshed == null) {
					// not yet finished,
					return;
				}
				// find additionnal data
				ExtendedFamilyBean currentFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilies.getCurrent());
				// Member lookup in the current family by account MetaId; a missing member closes
				// the screen before any field is read.
				mMember = (IExtendedFamilyMember) currentFamily.getMember(mMemberAccountMetaId);
				// The media quota is stored before the null check, so it is set even when the
				// screen finishes.
				mMediaQuota = mediaQuota.getCurrent();
				if (mMember == null) {
					Log.w("onLoadData Could not find family member with accountId=" + mMemberAccountId);
					finish();
					return;
				}

				// Birthday event is the first special-days event whose referenced person is this
				// member and that is not a recurrence exception; if none matches, eventBirthday
				// keeps its previous value.
				Optional<IEvent> eventBirthdayOptional = eventList.getCurrent().stream()
						.filter(it -> {
							return it.getRefPersonId() != null && it.getRefPersonId().getOwnerId().equals(mMember.getAccountId()) && it.getRecurrencyExceptionOfId() == null;
						})
						.findFirst();
				if(eventBirthdayOptional.isPresent()) {
					eventBirthday = eventBirthdayOptional.get();
				}
				mMemberProfile = profileMap.getCurrent().get(mMemberAccountMetaId);
				isGeoLocAvailable = currentFamily.getState().getPremium().isGeoLocAvailable();
				mLoggedAccount = loggedAccount.getCurrent();
				mAccountStateBean = accountState.getCurrent();
				final Long loggedAccountId = AppPrefsHelper.get(thiz).getLoggedAccountId();
				// Recomputed from fresh data so it stays correct even when no Intent profile was
				// given.
				mIsSelf = loggedAccountId.equals(mMember.getAccountId());
				mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilies.getCurrent());
				mIMThreadsAndMessages = threadsAndMessages.getCurrent();
				// First location entry belonging to the member; its sharing mode decides what the
				// locate button does. With no match the previous value is kept.
				for (ILocation aLocation : locationList.getCurrent()) {
					Long accountId = aLocation.getAccountId();
					if (mMember.getAccountId().equals(accountId)) {
						mCurrentLocation = aLocation;
						break;
					}
				}
				// IExtendedFamilyMember found ?
				for (IExtendedFamilyMember extendedFamilyMember : mExtendedFamily.getExtendedFamilyMembers()) {
					if (extendedFamilyMember.getAccountId().equals(mMemberAccountId)) {
						mFamilyMember = extendedFamilyMember;
					}
					if (extendedFamilyMember.getAccountId().equals(loggedAccountId)) {
						mLoggedAdminRight = extendedFamilyMember.getAdminRight();
					}
				}
				// A member present in the family but absent from the extended member list also
				// closes the screen.
				if (mFamilyMember == null) {
					Log.w("onLoadData Could not find family member with accountId=" + mMemberAccountId);
					finish();
					return;
				}
				PremiumRightBean premium = accountState.getCurrent().getPremium();
				isPremium = premium.isFWPremiumPopup() || premium.getIsDTelecomPremium();

				// Activity may be null; then the last event, shout and location keep their
				// previous values.
				AccountActivityBean activityData = activity.getCurrent();
				if (activityData != null) {
					mEvent = activityData.getLastModifiedEvent();
					mShout = activityData.getLastStatus();
					mLocation = activityData.getLocation();
					if (mLocation != null) {
						// The place is matched by MetaId equality with the location's place id;
						// with no match mPlace keeps its previous value.
						for (IPlace aPlace : placeList.getCurrent()) {
							MetaId placeMetaId = aPlace.getMetaId();
							if (placeMetaId.equals(mLocation.getPlaceId())) {
								mPlace = aPlace;
								break;
							}
						}
						// Address text comes from the location's geocoded address; an empty
						// formatted result triggers a reverse geocode below.
						if (mLocation.getGeocodedAddress() != null) {
							mLocationAddress = LocationUtil.getFormattedAddress(mLocation.getGeocodedAddress());
							if (mLocationAddress == null || mLocationAddress.isEmpty()) {
								// TOCHECK is not UI thread here ?!
								Integer latitudeE6 = mLocation.getGeocodedAddress().getLatitudeE6();
								Integer longitudeE6 = mLocation.getGeocodedAddress().getLongitudeE6();
								if (latitudeE6 != null && longitudeE6 != null) {
									// E6 values are degrees times one million; for example
									// 45500000 becomes 45.5.
									double lat = latitudeE6 / 1E6;
									double lng = longitudeE6 / 1E6;
									// reverseGeocode may return null, leaving the empty or null
									// address in place.
									GeocodedAddress geocodedAddress = LocationUtil.reverseGeocode(thiz, lat, lng);
									if (geocodedAddress != null) {
										mLocationAddress = LocationUtil.getFormattedAddress(geocodedAddress);
									}
								}
							}
						}
					}
				}
				// Edit is offered to the member themselves or to a family admin; this code only
				// ever turns it on.
				if (mIsSelf || FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {
					setEditVisible(true);
				}

				// Deleting a member is never offered from this screen.
				setDeleteVisible(false);

				// Called only after every field above is set, because onDataLoaded reads them
				// without null checks on the member.
				notifyDataLoaded();
			}



			@Override
			public void onException(Exception pException) {
				// A missing member is reported by the cause type; the user gets a toast and the
				// screen closes, while other errors go to the generic handler.
				if (pException.getCause() instanceof FizApiModelDoesNotExistException) {
					Log.w(pException, "onException");
					shortToast(R.string.member_detail_memberDoesNotExist);
					finish();
					return;
				}
				onLoadDataException(pException);
			}
		});
		request.doIt();
	}

	/**
	 * Queues a requestAutotracking call for the profile's account on a fresh request;
	 * RequestWithDialog sends it and reports failure with its default message.
	 */
	private void callRequestLocationShareApi(IProfile profile) {
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();

		ILocationApiFutured api = apiClientRequest.getStub(ILocationApiFutured.class);
		api.requestAutotracking(profile.getAccountId());

		IFutureCallback<Boolean> apiCall = new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean data) {
				// Success broadcasts a snackbar text; onNotifyBroadcast is where this screen shows
				// SNACKBAR broadcasts.
				BaseActivity.broadCastSnackBarText(getResources().getString(
								R.string.location_map_requestSharing_success),
						MemberDetailActivity.this,
						R.color.black_85);

			}

			@Override
			public void onException(Exception e) {


			}
		};

		final RequestWithDialog.Builder builder = RequestWithDialog.getBuilder();
		// Null ongoing and success messages suppress those dialog texts, leaving only the default
		// failure message.
		builder.messageOngoing(null);
		builder.messageSuccess(null);
		builder.messageFail();
		builder.callback(apiCall);
		RequestWithDialog req = builder.build();
		req.doIt(thiz, apiClientRequest);
	}

	/**
	 * Renders the whole screen from loaded fields. It may run more than once, so lists are cleared
	 * and first-time animations are gated by firstTime and forecedLoadData.
	 */
	@Override
	public void onDataLoaded() {

		mBinding.btnPickMeUp.setVisibility(View.VISIBLE);
		// Pick-me-up opens the place picker for this member with request code 9; without
		// geolocation premium it suggests the GEOTRACKING feature instead.
		mBinding.btnPickMeUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isGeoLocAvailable) {
					Intent placePickIntent = new Intent(thiz, CheckinPlacePickActivity.class);
					IntentUtil.setId(placePickIntent, mMemberAccountId);
					startActivityForResult(placePickIntent, 9);
				}
				else {
					suggestPremium(Features.Feature.GEOTRACKING);
				}
			}
		});

		// Color.parseColor throws IllegalArgumentException for an unparsable color string, which
		// would abort the whole render.
		final int memberColor = Color.parseColor(mMember.getColor());

		// Child accounts get a child icon next to the identifier; all others get the generic
		// account-id icon, both tinted with the member color.
		if (AccountUtil.isChildAccount(mMember)) {
			mBinding.icoIdentifier.setImageDrawable(getTintedDrawableWithColor(thiz, R.drawable.ic_child_account, memberColor));
		} else {
			mBinding.icoIdentifier.setImageDrawable(getTintedDrawableWithColor(thiz, R.drawable.ic_profile_account_id, memberColor));
		}

		mBinding.txtIdentifierTitle.setTextColor(memberColor);

		// Only true on the first render because the runnable below makes the cover VISIBLE.
		if (mBinding.imgCover.getVisibility() != View.VISIBLE) {
			mBinding.imgCover.setBackgroundColor(memberColor);
			mBinding.vieHeaderOverlay.setVisibility(View.VISIBLE);
			// Posted so the cover has its measured size. For 1080 by 600 px, cx is 540, cy is 300
			// and the final radius is about 618, reaching the corners.
			mBinding.imgCover.post(new Runnable() {

				@Override
				public void run() {
					int cx = mBinding.imgCover.getWidth() / 2;
					int cy = mBinding.imgCover.getHeight() / 2;
					float finalRadius = (float) Math.hypot(cx, cy);
					Animator anim = ViewAnimationUtils.createCircularReveal(mBinding.imgCover, cx, cy, 0, finalRadius);
					anim.setDuration(400L);
					anim.start();
					mBinding.imgCover.setVisibility(View.VISIBLE);
					// Resumes the postponed shared-element enter transition once the reveal
					// starts.
					supportStartPostponedEnterTransition();
				}
			});

		}

		setSystemBarsColor(memberColor, 0);
		// find thread for mini discussion
		if (mIMThreadsAndMessages != null) {
			// Takes the first thread that includes the member and has exactly two participants,
			// i.e. a one-to-one conversation; group threads are skipped.
			for (IMThreadBean thread : mIMThreadsAndMessages.getThreadList()) {
				if (thread.getParticipant(mMemberAccountId) != null) {
					if (thread.getParticipants().size() != 2) {
						continue;
					}
					mThreadMetaId = thread.getMetaId();
					break;
				}
			}
		}
		// find account identifier
		IAccountIdentifier luAccountIdentifier = null;
		IAccountIdentifier emailAccountIdentifier = null;

		luAccountIdentifier = getLAccountIdentifier();
		emailAccountIdentifier = getEmailAccountIdentifier();

		// Child accounts show their login identifier when they have one; everyone else shows the
		// last email identifier, or blank text when there is none.
		if (AccountUtil.isChildAccount(mMember) && luAccountIdentifier != null) {
			accountIdentifier = luAccountIdentifier;
			mBinding.txtIdentifier.setText(accountIdentifier.getValue());
		}
		else {
			accountIdentifier = emailAccountIdentifier;
			mBinding.txtIdentifier.setText(accountIdentifier != null ? accountIdentifier.getValue() : null);
		}
		// The chosen identifier is bound to the layout and kept in accountIdentifier for the
		// verification launchers.
		mBinding.setIdentifier(accountIdentifier);

		// For the viewer's own profile an unvalidated identifier raises an indefinite snackbar,
		// and the identifier row becomes tappable.
		if (mIsSelf) {

			if (!accountIdentifier.getValidated()) {

				snackbar =
						Snackbar.make(mBinding.conSnack, R.string.email_verification_profile_snackbar, Snackbar.LENGTH_INDEFINITE);

				View snackbarView = snackbar.getView();

				// Clickable and focusable let the whole snackbar act as a button that starts
				// verification.
				snackbarView.setClickable(true);

				snackbarView.setFocusable(true);
				snackbarView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Login-type identifiers cannot be verified directly; the sheet offers to
						// set an email through ChangeEmailActivity, whose result goes to
						// resultChangeIdentifier.
						if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {
							BottomSheetDialogFragment fragment =
									EmailFromKidsAccountBottomSheetDialog.newInstance(accountIdentifier, view1 -> {
										Intent intent = new Intent(thiz, ChangeEmailActivity.class);
										intent.putExtra("identifier", accountIdentifier);
										resultChangeIdentifier.launch(intent);
									});

							fragment.show(getSupportFragmentManager(), fragment.getTag());
						}
						else {
							// Email identifiers go to the verification screen; its result returns
							// through resultVerifyIdentifier.
							Intent intent = new Intent(thiz, EmailVerificationActivity.class);
							intent.putExtra("identifier", accountIdentifier);
							resultVerifyIdentifier.launch(intent);
						}

					}
				});
				snackbarView.setBackgroundColor(Color.parseColor("#FD7777"));
				AppCompatTextView tv = snackbarView.findViewById(R.id.snackbar_text);
				tv.setTextColor(Color.WHITE);
				snackbar.show();
			}

				mBinding.conMainAccountIdentifier.setVisibility(View.VISIBLE);

				// Validated email opens the already-verified sheet with a change option, a login
				// identifier opens the child-account sheet, and an unverified email opens
				// verification.
				mBinding.conMainAccountIdentifier.setOnClickListener(view -> {
					if (accountIdentifier.getValidated() && accountIdentifier.getTypeEnum() != AccountIdentifierTypeEnum.Login) {

						BottomSheetDialogFragment fragment =
								EmailAlreadyVerifiedBottomSheetDialog.newInstance(accountIdentifier, view1 -> {
									Intent intent = new Intent(thiz, ChangeEmailActivity.class);
									intent.putExtra("identifier", accountIdentifier);
									resultChangeIdentifier.launch(intent);
								});

						fragment.show(getSupportFragmentManager(), fragment.getTag());
					}
					else if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {

						BottomSheetDialogFragment fragment =
								EmailFromKidsAccountBottomSheetDialog.newInstance(accountIdentifier, view1 -> {
									Intent intent = new Intent(thiz, ChangeEmailActivity.class);
									intent.putExtra("identifier", accountIdentifier);
									resultChangeIdentifier.launch(intent);
								});

						fragment.show(getSupportFragmentManager(), fragment.getTag());
					}
					else {
						Intent intent = new Intent(thiz, EmailVerificationActivity.class);
						intent.putExtra("identifier", accountIdentifier);
						resultVerifyIdentifier.launch(intent);
					}
				});
			// Action buttons make no sense for oneself, so they are hidden and the main fields are
			// pulled up with adjusted margins and zero top padding.
			mBinding.conActionButtons.setVisibility(View.GONE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.conMainFields.getLayoutParams();

			params.setMargins(getResources().getDimensionPixelOffset(R.dimen.event_list_item_card_padding),
					getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_horizontal),
					getResources().getDimensionPixelOffset(R.dimen.event_list_item_card_padding), 0);
			mBinding.conMainFields.setPadding(
					mBinding.conMainFields.getPaddingLeft(),
					0,
					mBinding.conMainFields.getPaddingRight(),
					mBinding.conMainFields.getPaddingBottom());

			mBinding.conMainFields.setLayoutParams(params);
			// Own profile shows a premium entry that opens the plan info screen.
			mBinding.conPremium.setVisibility(View.VISIBLE);
			mBinding.conPremium.setOnClickListener(v -> {

				Intent premiumInfoIntent = new Intent(thiz, PremiumInfoWithSwitchPlanActivity.class);
				startActivity(premiumInfoIntent);

			});

		}
		else {
			// For another child account, tapping the identifier only shows an educational sheet;
			// for other accounts the row is hidden.
			if (AccountUtil.isChildAccount(mMember)) {
				mBinding.conMainAccountIdentifier.setVisibility(View.VISIBLE);
				mBinding.conMainAccountIdentifier.setOnClickListener(view -> {
					GenericBottomSheetDialog educationalBottomSheet =
							new GenericBottomSheetDialog(
									false,
									getString(R.string.profile_educational_message_child_account_title),
									getString(R.string.profile_educational_message_child_account_description),
									getString(R.string.common_got_it), null,
									R.raw.anim_face_with_monocle, -1,
									null, null, null, () -> {
										return null;
									});

					educationalBottomSheet.show(getSupportFragmentManager(), "childaccountinfo");
				});
			}
			else {
				mBinding.conMainAccountIdentifier.setVisibility(View.GONE);
			}

			// Action buttons slide in only on the first render, not on reloads.
			if (firstTime) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
				mBinding.conActionButtons.startAnimation(animation);
			}

			mBinding.conPremium.setVisibility(View.GONE);
			mBinding.btnMessage.setTextColor(memberColor);
			mBinding.btnPickMeUp.setTextColor(memberColor);
			mBinding.conActionButtons.setVisibility(View.VISIBLE);
			mBinding.btnMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Read-only users get an unauthorized notice; it reuses DIALOG_AVATAR as its
					// id, and onDialogClickPositive ignores the click.
					if (EnvironmentUtil.isUserReadOnly(thiz)) {
						AlertDialogFragment.newInstance(DIALOG_AVATAR).
								message(R.string.feature_unauthorized_message).
								positiveButton(R.string.common_ok).show(thiz);
						return;
					}
					else {
						Intent intent;
						// An existing one-to-one thread opens directly; otherwise thread creation
						// starts with the member preselected and the whole-family option off.
						if (mThreadMetaId != null) {
							intent = new Intent(thiz, MessageListActivity.class);
							IntentUtil.setId(intent, mThreadMetaId);
						}
						else {
							intent = new Intent(thiz, ThreadCreateActivity.class);
							intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, mMember.getAccountId());
							intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false);
						}
						startActivity(intent);
					}

				}
			});

			mBinding.btnMessage.setCompoundDrawablesWithIntrinsicBounds(null,
					getTintedDrawableWithColor(thiz, R.drawable.common_message_24dp, memberColor),
					null,
					null);

			mBinding.btnPickMeUp.setCompoundDrawablesWithIntrinsicBounds(null,
					getTintedDrawableWithColor(thiz, R.drawable.ic_pick_me_up, memberColor),
					null,
					null);
		}

		//Locate button
		AtomicReference<String> mMobileValue = new AtomicReference<>();
		for (IDevice device : mMember.getDevices()) {
			switch (device.getDeviceType()) {
				case MOBILE:
				case PHONE:
				case PHONE_HOME:
				case PHONE_WORK:
					mMobileValue.set(device.getValue());
					break;
			}
		}

		mBinding.btnLocate.setTextColor(memberColor);

		mBinding.btnLocate.setCompoundDrawablesWithIntrinsicBounds(null,
				getTintedDrawableWithColor(thiz, R.drawable.common_search_24dp, memberColor),
				null,
				null);
		mBinding.btnLocate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locate needs geolocation premium. Without permanent sharing it asks for
				// confirmation and returns via DIALOG_REQUEST_SHARING; with ALWAYS sharing it
				// opens the map.
				if (isGeoLocAvailable) {
					if (!(mCurrentLocation != null && mCurrentLocation.getGeolocSharing() == GeolocSharingEnum.ALWAYS)) {

						if (EnvironmentUtil.isUserReadOnly(thiz)) {
							AlertDialogFragment.newInstance(DIALOG_AVATAR).
									message(R.string.feature_unauthorized_message).
									positiveButton(R.string.common_ok).show(thiz);
							return;
						}

						Intent requestLoc = new Intent(thiz, LocationRequestConfirmActivity.class);
						// MODE_NEVER is passed as the action; onActivityResult reads the "member"
						// extra returned by that screen.
						requestLoc.setAction(LocationRequestConfirmActivity.MODE_NEVER);
						requestLoc.putExtra("profile", mMember);
						startActivityForResult(requestLoc, DIALOG_REQUEST_SHARING);
					}
					else {
						Intent intentMap = new Intent(MemberDetailActivity.this, LocationMapActivity.class);
						IntentUtil.setProfile(intentMap, mMember);
						IntentUtil.setFamilyScope(intentMap, MultiFamilyManager.get().getFamilyScope());
						IntentUtil.setId(intentMap, mMember.getMetaId());
						// The map activity is started as a new task.
						intentMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intentMap);
					}
				}
				else {
					suggestPremium(Features.Feature.GEOTRACKING);
				}
			}
		});

		// The avatar is refilled when it was not prefilled from the Intent or when an edit may
		// have changed the picture.
		if (!dataFromIntent || hasImageChanged) {
			mBinding.imgCover.setBackgroundColor(memberColor);
			mBinding.imgAvatarView.fill(mMember);
		}

		mBinding.setIsPremium(isPremium);
		mBinding.txtFirstName.setText(mMember.getFirstName());

		// Role and admin right combine: both give the family_detail_details format, admin alone
		// gives the right name, and non-admins show only the role, which may be null.
		String role = RoleUtil.getName(thiz, mFamilyMember);
		FamilyAdminRightEnum adminRightEnum = mFamilyMember.getAdminRight();
		String adminRight =
				FamilyAdminRightEnum.isAdmin(adminRightEnum) ? getString(AdminRightUtil.getNameForAdminRight(adminRightEnum)) : null;

		if (adminRight != null) {
			if (role != null) {
				mBinding.txtRoleRight.setText(getString(R.string.family_detail_details, role, adminRight));
			}
			else {
				mBinding.txtRoleRight.setText(adminRight);
			}
		}
		else {
			mBinding.txtRoleRight.setText(role);
		}

		/** BIRTHDAY */
		final java.util.Date birthday = mMember.getBirthDate();
		// No birth date hides the birthday card entirely; the later emptiness checks also rely on
		// this value.
		if (birthday == null) {
			mBinding.conBirthday.setVisibility(View.GONE);
		}
		else {
			mBinding.conBirthday.setVisibility(View.VISIBLE);
			mBinding.txtBirthday.setText(DateTimeUtil.formatBirthday(thiz, birthday));
			mBinding.txtBirthdayTitle.setTextColor(memberColor);

			// Opens the birthday tracker for the occurrence of the next birthday, identified by
			// its age index.
			mBinding.conBirthday.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Birth date is shifted from GMT into the local time zone so the day does not
					// move across midnight.
					java.util.Date dateBirthday = new java.util.Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(mMember.getBirthDate()));
					final Calendar birthdayCalendar = Calendar.getInstance();
					birthdayCalendar.setTime(dateBirthday);

					// Today's midnight is the reference for whether this year's birthday has
					// passed.
					Calendar today0a = Calendar.getInstance();
					today0a.set(Calendar.HOUR_OF_DAY, 0);
					today0a.set(Calendar.MINUTE, 0);
					today0a.set(Calendar.SECOND, 0);
					today0a.set(Calendar.MILLISECOND, 0);
					Calendar nextBirthday = Calendar.getInstance();
					nextBirthday.setTime(dateBirthday);
					nextBirthday.set(Calendar.YEAR, today0a.get(Calendar.YEAR));
					nextBirthday.set(Calendar.HOUR_OF_DAY, 0);
					nextBirthday.set(Calendar.MINUTE, 0);
					nextBirthday.set(Calendar.SECOND, 0);
					nextBirthday.set(Calendar.MILLISECOND, 0);
					// A passed birthday moves to next year. For someone born 30 years before the
					// current year whose birthday has passed, the next occurs in year plus one,
					// giving index 31.
					if (nextBirthday.before(today0a)) {
						nextBirthday.add(Calendar.YEAR, 1);
					}
					// Without a matching special-days event there is nothing to open, so the tap
					// is ignored.
					if (eventBirthday == null) {
						return;
					}
					// Copies the event MetaId and puts the age difference in the fifth argument,
					// addressing that one yearly occurrence.
					MetaId extraEventId = new MetaId(eventBirthday.getMetaId().getTypeWhenSomethingElse(),
							eventBirthday.getMetaId().getType(),
							eventBirthday.getMetaId().getOwnerId(),
							eventBirthday.getMetaId().getObjectId(),
							Long.valueOf(nextBirthday.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR)), null);

					Intent birthday = new Intent(thiz, BirthdayTrackerActivity.class);
					if (eventBirthday.getCalendarId() != null) {
						birthday.putExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID, eventBirthday.getCalendarId());
					}

					IntentUtil.setId(birthday, extraEventId);
					startActivity(birthday);
				}
			});

			// Zero days left shows the today text; any other count is formatted into the countdown
			// string.
			int nbDays = DateTimeUtil.getNbDaysBeforeBirthday(birthday);
			if (nbDays == 0) {
				mBinding.txtBirthdayCountdown.setText(R.string.member_detail_birthday_countdown_today);
			}
			else {
				mBinding.txtBirthdayCountdown.setText(getString(
						R.string.member_detail_birthday_countdown, nbDays));
			}
			mBinding.icoBirthday.setImageDrawable(getTintedDrawableWithColor(thiz, R.drawable.ic_birthday_24dp, memberColor));
		}

		/** CONFIGURATION **/
		// clear all views in container
		mBinding.conFields.removeAllViews();
		nbDevicesShown = 0;

		// Phones, mobiles and emails each become a row with a chooser intent; device types with no
		// case are skipped, though they still count in the device total used for dividers.
		for (IDevice device : mMember.getDevices()) {

			View customLayout;
			Intent intent;
			int labelResId;
			int iconResId;
			switch (device.getDeviceType()) {
				case PHONE:
				case PHONE_HOME:
				case PHONE_WORK:

					// ACTION_VIEW on a tel: URI opens a dialer, wrapped in a chooser with no
					// title.
					intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + device.getValue())), null);
					switch (device.getDeviceType()) {
						case PHONE:
							// Labels differ for oneself, describing the number rather than
							// offering to call it.
							labelResId = mIsSelf ? R.string.contact_self_detail_phone : R.string.contact_detail_callPhone;
							break;
						case PHONE_HOME:
							labelResId = mIsSelf ? R.string.contact_self_detail_home : R.string.contact_detail_callHome;
							break;
						case PHONE_WORK:
							labelResId = mIsSelf ? R.string.contact_self_detail_work : R.string.contact_detail_callWork;
							break;
						default:
							labelResId = 0;
							break;
					}
					iconResId = R.drawable.common_phone_24dp;
					customLayout = createFieldItem(device.getValue(), iconResId, labelResId, intent);
					mBinding.conFields.addView(customLayout);
					break;
				case MOBILE:
					intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + device.getValue())), null);
					iconResId = R.drawable.common_phone_24dp;
					labelResId = mIsSelf ? R.string.contact_self_detail_mobile : R.string.contact_detail_callMobile;
					customLayout = createFieldItem(device.getValue(), iconResId, labelResId, intent);
					mBinding.conFields.addView(customLayout);
					break;
				case EMAIL:
					intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("mailto:" + device.getValue())), null);
					labelResId = mIsSelf ? R.string.contact_self_detail_mail : R.string.contact_detail_sendMail;
					iconResId = R.drawable.ic_email_24dp;
					customLayout = createFieldItem(device.getValue(), iconResId, labelResId, intent);
					mBinding.conFields.addView(customLayout);
					break;
			}

		}

		// Each address becomes a row opening the map at its E6 coordinates; up to ten lines are
		// allowed for long addresses.
		for (IAddress address : mMember.getAddresses()) {

			GeocodedAddress geocodedAddress = address.getGeocodedAddress();

			Intent intent = new Intent(this, LocationMapActivity.class)
					.putExtra(LocationMapActivity.EXTRA_LATITUDE_E6, geocodedAddress.getLatitudeE6())
					.putExtra(LocationMapActivity.EXTRA_LONGITUDE_E6, geocodedAddress.getLongitudeE6());

			View customLayout = createFieldItem(LocationUtil.getFormattedAddress(geocodedAddress), R.drawable.common_activity_24dp,
					R.string.contact_detail_address, intent);

			((TextView) customLayout.findViewById(R.id.txtValue)).setMaxLines(10);
			mBinding.conFields.addView(customLayout);
		}

		// Main fields hide when no rows were added and there is no birthday; later checks may
		// override this.
		if (mBinding.conFields.getChildCount() == 0 && birthday == null) {
			mBinding.conMainFields.setVisibility(View.INVISIBLE);
		}
		else {
			mBinding.conMainFields.setVisibility(View.VISIBLE);
		}

		/** SHOUT */
		mBinding.conLastMessage.setVisibility(View.GONE);

		/** POSITION */

		if (mLocation == null) {
			mBinding.conLastLocation.setVisibility(View.GONE);
		}
		else {
			mBinding.conLastLocation.setVisibility(View.VISIBLE);
			mBinding.icoLastLocation.setImageDrawable(getTintedDrawableWithColor(thiz, R.drawable.common_locate_24dp, memberColor));
			String place = null;

			if (mPlace != null && !mPlace.getIsTemporary() && !TextUtils.isEmpty(mPlace.getName())) {
				place = mPlace.getName();

				if (mLocationAddress != null) {
					place += ", " + mLocationAddress;
				}
			}
			else if (mLocationAddress != null) {
				place = mLocationAddress;
				mBinding.conLastLocation.setVisibility(View.VISIBLE);
			}
			else {
				mBinding.conLastLocation.setVisibility(View.GONE);
			}

			mBinding.txtLastLocation.setText(place);
			mBinding.txtLastLocationDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, mLocation.getModifDate().getTime()));
			mBinding.txtLastLocationTitle.setTextColor(memberColor);

			// A picture from the location's wall message is shown as is; without one a static map
			// is drawn with the place marker or a default unknown-place icon.
			String pictureLink = PictureUtil.getPictureUrlStr(mLocation.getWallMessage());
			if (pictureLink == null) {
				mBinding.imgLastLocation.setVisibility(View.GONE);
				mBinding.conMap.setVisibility(View.VISIBLE);
				String pictureLinkForMap = PictureUtil.getMapPictureUrlStr(mLocation);

				GlideApp.with(thiz)
						.load(pictureLinkForMap)
						.into(mBinding.imgMap);
				if (mPlace != null) {
					String pictureMarker = PictureUtil.getMarkerPictureUrlStr(mPlace);
					// No marker picture falls back to the place type's medium icon.
					if (pictureMarker == null) {

						mBinding.imgMarker.setIconResource(PlaceUtil.getIconMedium(mPlace.getPlaceType()));
					}
					else {
						GlideApp.with(thiz)
								.load(pictureMarker)
								.circleCrop()
								.into(mBinding.imgMarker);
					}
				}
				else {

					mBinding.imgMarker.setIconResource(R.drawable.place_unknown_32);
				}

			}
			else {
				mBinding.imgLastLocation.setVisibility(View.VISIBLE);
				mBinding.conMap.setVisibility(View.GONE);
				GlideApp.with(thiz)
						.load(pictureLink)
						.into(mBinding.imgLastLocation);
			}

			// The listener reads mLocation at click time, so a reload changes its target.
			mBinding.conLastLocationAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// if location is associated with a wallmessage, open it details
					if (mLocation.getWallMessage() != null) {
						Intent intent = new Intent(thiz, CheckinDetailActivity.class);
						IntentUtil.setId(intent, mLocation.getWallMessage());
						startActivity(intent);
					}
					else {
						// open
						Intent intent = new Intent(thiz, LocationMapActivity.class);
						// Without a wall message the map opens with no extras.
						startActivity(intent);
					}
				}
			});
		}

		/** MESSAGE */
		if (mShout == null) {
			mBinding.conLastShout.setVisibility(View.GONE);

		}
		else {
			mBinding.conLastShout.setVisibility(View.VISIBLE);
			mBinding.icoNote.setImageDrawable(getTintedDrawableWithColor(thiz, R.drawable.common_note_33dp, memberColor));
			mBinding.txtLastShout.setText(mShout.getText());
			mBinding.txtLastShoutDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, mShout.getCreationDate().getTime()));
			mBinding.txtLastShoutTitle.setTextColor(memberColor);

			mBinding.conLastShoutAction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(thiz, ShoutDetailActivity.class);
					IntentUtil.setId(intent, mShout);
					startActivity(intent);
				}
			});
		}

		/** EVENT */
		if (mEvent == null) {
			mBinding.conLastEvent.setVisibility(View.GONE);

		}
		else {
			mBinding.conLastEvent.setVisibility(View.VISIBLE);
			mBinding.icoLastEvent.setImageDrawable(getTintedDrawableWithColor(thiz, R.drawable.common_event_24dp, memberColor));

			// Birthday events show a formatted birthday line with the person's name instead of the
			// event text.
			if (mEvent.getEventType() == EventTypeEnum.BIRTHDAY || mEvent.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) {
				mBinding.txtLastEvent.setText(getString(R.string.event_list_birthday, mEvent.getRefPersonName()));
			}
			else {
				mBinding.txtLastEvent.setText(mEvent.getText());
			}
			// All-day events use their start date shifted to the local zone so the relative date
			// matches the calendar day.
			mBinding.txtLastEventDate.setText(DateTimeUtil.formatRelativeDateTime(thiz,
					EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent).getTime()));
			mBinding.txtLastEventTitle.setTextColor(memberColor);

			String pictureLink = PictureUtil.getPictureUrlStr(mEvent);
			if (pictureLink == null) {
				mBinding.imgLastEvent.setVisibility(View.GONE);
			}
			else {
				mBinding.imgLastEvent.setVisibility(View.VISIBLE);
				GlideApp.with(thiz)
						.load(pictureLink)
						.into(mBinding.imgLastEvent);
			}

			mBinding.conLastEventAction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(thiz, EventDetailActivity.class);

					// The detail screen gets the master event id, plus the occurrence MetaId when
					// it carries meta content, so recurring events open at this occurrence.
					IntentUtil.setId(intent, mEvent.getEventMasterId());
					if (mEvent.getMetaId().getMetaContent() != null) {
						intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, mEvent.getMetaId());
					}
					startActivity(intent);
				}
			});

		}

		/** adds secondary container according to context **/

		boolean isEmpty = !mIsSelf &&
				!isPremium &&
				birthday == null &&
				mLocation == null &&
				mShout == null &&
				mEvent == null &&
				mMember.getDevices().isEmpty() &&
				mMember.getAddresses().isEmpty();
		// The empty placeholder appears only for someone else's profile, without premium, with no
		// birthday, location, shout, event, devices or addresses.
		mBinding.conEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		mBinding.conFields.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		mBinding.conMainFields.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

		// Secondary cards exist only when there is a location, shout, event or address; otherwise
		// the container stays hidden.
		if (mLocation == null && mShout == null && mEvent == null && mMember.getAddresses().isEmpty()) {
			mBinding.conSecondaryFields.setVisibility(View.GONE);
		}
		else {
			// The delayed slide-in runs unless this render was a forced reload, and the flag is
			// consumed right after.
			if (!forecedLoadData) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
				animation.setStartOffset(300);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				mBinding.conSecondaryFields.setVisibility(View.VISIBLE);
				mBinding.conSecondaryFields.startAnimation(animation);
			}

		}
		if (forecedLoadData) {
			forecedLoadData = false;
		}

		// Hides a divider depending on which cards are shown: without a shout, the location
		// divider if there is a location, else the event divider; with a shout but no location,
		// the event divider.
		if (mShout == null) {
			if (mLocation != null) {
				View dividerLastLocation = mBinding.conLastLocation.findViewById(R.id.divider);
				dividerLastLocation.setVisibility(View.GONE);
			}
			else if (mEvent != null) {
				View dividerLastEvent = mBinding.conLastEvent.findViewById(R.id.divider);
				dividerLastEvent.setVisibility(View.GONE);
			}
		}
		else if (mLocation == null && mEvent != null) {
			View dividerLastEvent = mBinding.conLastEvent.findViewById(R.id.divider);
			dividerLastEvent.setVisibility(View.GONE);
		}

		// Applied last, so no devices and no birth date hide the main fields even when addresses
		// exist.
		if (mMember.getDevices().size() == 0 && mMember.getBirthDate() == null) {
			mBinding.conMainFields.setVisibility(View.GONE);
		}

		// Later renders skip the first-time action button animation.
		firstTime = false;
	}

	/** last email identifier of the member, or null */
	private IAccountIdentifier getEmailAccountIdentifier() {
		// Scans every identifier without stopping, so the last one of Email type wins; null if
		// none.
		IAccountIdentifier found = null;
		for (IAccountIdentifier accountIdentifier : this.mMember.getAccountIdentifiers()) {
			if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Email) {
				found = accountIdentifier;
			}
		}
		return found;

	}

	/** last login identifier of the member, or null */
	private IAccountIdentifier getLAccountIdentifier() {
		// Same scan for Login type: last match wins, null if none.
		IAccountIdentifier found = null;
		for (IAccountIdentifier accountIdentifier : this.mMember.getAccountIdentifiers()) {
			if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {
				found = accountIdentifier;
			}
		}
		return found;
	}

	/**
	 * Starts as an empty bean and is overwritten in each onDataLoaded, possibly with null; the
	 * launchers and snackbar handlers read it at click time.
	 */
	IAccountIdentifier accountIdentifier = new AccountIdentifierBean();

	/**
	 * Registered as a field initializer so registration happens while the activity is created,
	 * which registerForActivityResult requires. A RESULT_OK carrying "verify" true sends a
	 * verification email for the current identifier.
	 */
	ActivityResultLauncher<Intent> resultVerifyIdentifier =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
					new ActivityResultCallback<ActivityResult>() {
						@Override
						public void onActivityResult(ActivityResult result) {

							if (result.getResultCode() == Activity.RESULT_OK) {
								// There are no request codes
								if (result.getData() != null) {

									if (result.getData().getBooleanExtra("verify", false)) {
										if (accountIdentifier != null) {
											sendVerificationEmail(accountIdentifier);
										}
									}
								}
							}
						}
					});

	/**
	 * After a change, an OK result with "verify" true and an "identifier" extra shows the
	 * email-sent sheet for the returned identifier; its resend action calls sendVerificationEmail
	 * again.
	 */
	ActivityResultLauncher<Intent> resultChangeIdentifier =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
					new ActivityResultCallback<ActivityResult>() {
						@Override
						public void onActivityResult(ActivityResult result) {

							if (result.getResultCode() == Activity.RESULT_OK) {
								// There are no request codes
								if (result.getData() != null) {
									if (result.getData().getBooleanExtra("verify", false)) {

										if (result.getData().hasExtra("identifier")) {
											// This local identifier comes from the result and
											// shadows the field, so the sheet uses the new
											// address.
											IAccountIdentifier accountIdentifier =
											(IAccountIdentifier)
													result.getData().getSerializableExtra("identifier");

											BottomSheetDialogFragment bottomSheetFragment = EmailSentBottomSheetDialog.newInstance(
													true, accountIdentifier, view -> {
														sendVerificationEmail(accountIdentifier);
													},
													view -> {

													});

											bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

										}
									}
								}
							}
						}
					});

	/**
	 * Queues a TOKEN-method validation code send for the identifier on a fresh request and runs it
	 * with an ongoing dialog.
	 */
	private void sendVerificationEmail(IAccountIdentifier accountIdentifier) {
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest(null);

		final String countryCode = Locale.getDefault().getCountry();

		apiClientRequest.getStub(IAccountApiFutured.class).
				sendAccountIdentifierValidationCode(accountIdentifier.getAccountIdentifierId(), null, null, null,
						AccountIdentifierValidationMethodEnum.TOKEN);

		IFutureCallback<Boolean> apiCall = new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean data) {

				// The sheet is shown on the UI thread because the callback may arrive on another
				// thread; its resend action calls this method again.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						BottomSheetDialogFragment bottomSheetFragment = EmailSentBottomSheetDialog.newInstance(
								false, accountIdentifier, view -> {
									sendVerificationEmail(accountIdentifier);
								},
								view -> {

								});

						bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
					}
				});

			}

			@Override
			public void onException(Exception e) {

			}
		};
		final RequestWithDialog.Builder builder = RequestWithDialog.getBuilder();
		builder.messageOngoing();
		builder.callback(apiCall, true);
		RequestWithDialog req = builder.build();
		req.doIt(thiz, apiClientRequest);
	}

	/**
	 * Builds one contact row tinted with the member color; inflated without attaching so the
	 * caller adds it to conFields.
	 */
	private View createFieldItem(String pValue, int pIconResId, int pTxtTypeResId, final Intent pIntent) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.member_detail_field, mBinding.conFields, false);

		((ImageView) view.findViewById(R.id.imgIcon)).setImageDrawable(getTintedDrawableWithColor(thiz, pIconResId,
				Color.parseColor(mMember.getColor())));
		TextView txtType = (TextView) view.findViewById(R.id.txtType);
		txtType.setText(pTxtTypeResId);
		txtType.setTextColor(Color.parseColor(mMember.getColor()));

		((TextView) view.findViewById(R.id.txtValue)).setText(pValue);

		// Divider shows on all but the last device row: with 3 devices rows 0 and 1 show it, row 2
		// hides it; address rows use the same counter.
		if (nbDevicesShown < mMember.getDevices().size() - 1) {
			View dvider = view.findViewById(R.id.divider);
			dvider.setVisibility(View.VISIBLE);
		}
		else {
			View dvider = view.findViewById(R.id.divider);
			dvider.setVisibility(View.GONE);
		}

		View conAction = view.findViewById(R.id.conAction);
		// A null intent leaves the row without a click action.
		if (pIntent != null) {
			conAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(pIntent);
				}
			});
		}
		// Incremented per row, so callers must reset it before building a new list.
		nbDevicesShown++;
		return view;
	}

	/**
	 * Cleared after the first onDataLoaded so later renders do not replay the action button
	 * animation.
	 */
	private boolean firstTime = true;
	private int nbDevicesShown = 0;

	/**
	 * When true the next render skips the secondary slide-in, then resets it to false.
	 */
	Boolean forecedLoadData = false;

	/**
	 * Shared by every snackbar this screen shows; each new one replaces the reference.
	 */
	Snackbar snackbar;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The media picker gets every result first, since camera and gallery results return here.
		if (mMediaPicker != null) {
			mMediaPicker.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {


			case REQUEST_EDIT:
			    // RESULT_FIRST_USER from the edit screen closes this screen; any other result only
			    // marks the avatar for refilling on the next render.
			    if (resultCode == RESULT_FIRST_USER) {
					finish();
				}
				hasImageChanged = true;
				break;

			case DIALOG_REQUEST_SHARING:
				if (resultCode == RESULT_OK) {
					// The confirmation screen returns the member under "member", which becomes the
					// target of the sharing request.
					IExtendedFamilyMember member = (IExtendedFamilyMember) data.getSerializableExtra("member");
					callRequestLocationShareApi(member);
				}
				break;

			// Pick-me-up result; the success snackbar is delayed by 1000 ms before showing.
			case 9:
				if (resultCode == RESULT_OK) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							snackbar =
									Snackbar.make(mBinding.conSnack, getResources().getString(R.string.location_map_requestPickMeUp_success),
											Snackbar.LENGTH_LONG);
							AppCompatTextView tv = (AppCompatTextView) snackbar.getView().findViewById(R.id.snackbar_text);
							tv.setTextColor(Color.WHITE);
							snackbar.show();
						}
					}, 1000);
				}
				break;
		}
	}

	private boolean hasImageChanged;

	@Override
	protected void onEdit() {
		// Read-only users may still edit their own profile; others get the unauthorized notice.
		if (EnvironmentUtil.isUserReadOnly(thiz) && !mIsSelf) {
			AlertDialogFragment.newInstance(DIALOG_AVATAR).
					message(R.string.feature_unauthorized_message).
					positiveButton(R.string.common_ok).show(thiz);
			return;
		}
		// RESULT_OK is set before launching the editor, so the caller sees OK even if nothing is
		// saved.
		setResult(RESULT_OK);

		Intent intent = new Intent(thiz, MemberEditActivity.class);
		IntentUtil.setId(intent, mMemberAccountId);
		startActivityForResult(intent, REQUEST_EDIT);

	}

	/**
	 * Self or admins get the avatar action list, longer when a custom picture exists; others can
	 * only open the picture viewer, and only for a custom picture.
	 */
	public void onAvatarClick(View pView) {
		if (mIsSelf || FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {
			if (!mMember.isPictureDefault()) {
				AlertDialogFragment.newInstance(DIALOG_AVATAR).items(R.array.member_avatarDialog_withPicture).show(thiz);
			}
			else {
				AlertDialogFragment.newInstance(DIALOG_AVATAR).items(R.array.member_avatarDialog_withoutPicture).show(thiz);
			}
		}
		else {
			if (!mMember.isPictureDefault()) {
				startViewAvatarPicture();
			}
		}
	}

	/** view picture in photo viewer for this member */
	private void startViewAvatarPicture() {
		Intent viewPicture = new Intent(thiz, PhotoViewerActivity.class);
		final String photoLink = PictureUtil.getPictureUrlStr(mMember);

		viewPicture.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, photoLink);
		startActivity(viewPicture);
	}

	@Override
	public void onDialogClickListItem(int pDialogId, int pWhich, Object pOptionalData) {
		// The no-picture list lacks the view entry, so shifting by one maps its first item to case
		// 1 and keeps the case numbers aligned with the longer list.
		if(mMember.isPictureDefault()) {
			pWhich++;
		}
		switch (pWhich) {
			case 0: // avatar null or online, view avatar in picture viewer
				startViewAvatarPicture();
				break;
			case 1:
				// Take photo is offered only once the quota is loaded; the over-quota sheet either
				// blocks or runs the action.
				if (mMediaQuota != null) {
					OverQuotaBottomSheet overQuota = new OverQuotaBottomSheet(thiz, getSupportFragmentManager());
					overQuota.showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean, () -> {
						// Without storage permission the prompt is shown and
						// onRequestPermissionsResult resumes the choice.
						if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
							ensureMediaPicker();
							mMediaPicker.onChoiceTakePhoto();
							setResult(RESULT_OK);
						}
						else {
							PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_PHOTO);
						}
						return null;
					});
				}
				break;

			case 2:
				// Unlike case 1, gallery picking proceeds even when mMediaQuota is still null.
				OverQuotaBottomSheet overQuota = new OverQuotaBottomSheet(thiz, getSupportFragmentManager());
				overQuota.showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean, () -> {
					if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
						ensureMediaPicker();
						mMediaPicker.onChoicePickPhoto();
						setResult(RESULT_OK);
					}
					else {
						PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_GALLERY);
					}
					return null;
				});
				break;

			// The chosen template returns through onPositiveButtonClick(String).
			case 3:  // avatar template selector
				startChooseAvatarTemplate();
				setResult(RESULT_OK);
				break;
			case 4:
				ensureMediaPicker();
				// Reset goes through the media picker, whose listener sends the reset to the
				// server in onReset.
				mMediaPicker.onChoiceReset();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Rechecks the permission instead of reading grantResults, then resumes the action
		// matching the request code.
		switch (requestCode) {

			case REQUEST_PERMISSION_STORAGE_FOR_PHOTO:
				if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
					ensureMediaPicker();
					mMediaPicker.onChoiceTakePhoto();
					setResult(RESULT_OK);
				}
				break;
			case REQUEST_PERMISSION_STORAGE_FOR_GALLERY:
				if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
					ensureMediaPicker();
					mMediaPicker.onChoicePickPhoto();
					setResult(RESULT_OK);
				}
				break;
		}
	}


	/** displays list of default avatars */
	private void startChooseAvatarTemplate() {
		// A list of default avatars is shown; the confirmed URL arrives in
		// onPositiveButtonClick(String).
		NewDialogUtil.newInstance(NewDialogUtil.DialogType.AVATAR_SELECTOR)
				.title(R.string.member_edit_choose_avatar_title)
				.positiveButton(R.string.common_choose)
				.negativeButton(R.string.common_cancel)
				.show(thiz);
	}

	@Override
	public void onPositiveButtonClick(String selectedAvatarURL) {
		// Shows the template at once, then uploads it as the account picture. A malformed URL or
		// unreadable file throws a RuntimeException.
		mMember.setPictureDefault(false);
		mBinding.imgAvatarView.fill(mMember, selectedAvatarURL);

		URL url;
		try {
			url = new URL(selectedAvatarURL);
		}
		catch (MalformedURLException e1) {
			throw new RuntimeException("avatar url error", e1);
		}

		FizFile file;
		try {
			file = new FizFile(url, "image/jpeg");
		}
		catch (IOException e) {
			throw new RuntimeException("fizfile url error", e);
		}
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
		CacheRequest oldCacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		//apply pictures
		IAccountApiFutured router = apiClientRequest.getStub(IAccountApiFutured.class);
		// Resends color, role, custom role and first name with the new picture; the many null
		// arguments are left unset.
		router.setProfile(mMemberAccountId, null, null, null, mMember.getFamilyRole(),
				mMember.getCustomFamilyRole(), null, null, null, null, null, null, null, null,
				mMember.getColor(), null, mMember.getFirstName(), file);

		// if managing family and self, change pictures on profiles
		if (mIsSelf || isAdmin()) {
			IProfileApiFutured routerProfile = apiClientRequest.getStub(IProfileApiFutured.class);
			routerProfile.update(mMemberProfile, null);
		}

		// invalidate cache after repost, and reget
		dataAccess.getProfileMap(oldCacheRequest, CacheControl.NETWORK);
		dataAccess.getExtendedFamilyList(oldCacheRequest, CacheControl.NETWORK);
		dataAccess.getAccountActivityBean(oldCacheRequest, CacheControl.NETWORK, mMemberAccountId);
		dataAccess.getInvitationList(oldCacheRequest, CacheControl.NETWORK);

		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean pData) {
				// On success a calendar sync is requested.
				SyncAdapter.requestCalendarSync(getApplicationContext(), true);
			}

			@Override
			public void onException(Exception pException) {
			}
		};

		int failMsgResId = mIsSelf ? R.string.ProfileEdition_toast_postingFailure : R.string.member_edit_save_failToast;
		final RequestWithDialog.Builder builder = RequestWithDialog.getBuilder();
		builder.messageOngoing(R.string.ProfileEdition_toast_posting);
		builder.messageSuccess(R.string.MemberEdition_toast_postingSuccess);
		builder.messageFail(failMsgResId);
		// The screen stays open after a successful update.
		builder.finishOnSuccess(false);
		builder.callback(callback, false);

		RequestWithDialog req = builder.build();
		req.doIt(this, oldCacheRequest);
	}

	/**
	 * True only for Admin or SuperAdmin rights; a null right gives false.
	 */
	private boolean isAdmin() {
		return mLoggedAdminRight == FamilyAdminRightEnum.Admin || mLoggedAdminRight == FamilyAdminRightEnum.SuperAdmin;
	}

	@Override
	public void onDialogClickPositive(int pDialogId, Object pOptionalData) {

	}

	@Override
	public void onDialogClickNegative(int pDialogId, Object pOptionalData) {

	}

	@Override
	public void onDismiss() {

	}

	private MediaPicker mMediaPicker;

	MediaQuota mMediaQuota = null;

	/**
	 * Creates the picker once, bound to the avatar view with round cropping and a reset option.
	 */
	private void ensureMediaPicker() {
		if (mMediaPicker == null) {
			mMediaPicker = new MediaPicker(thiz);
			mMediaPicker.setOptions(new Options(mBinding.imgAvatarView).round(true).withReset(true));
			mMediaPicker.setMediaPickedListener(new MediaPickedListener() {
				@Override
				public void onReset() {
					// A reset marks the default picture, redraws it and sends a reset FizFile for
					// the account, plus the reset picture on the profile when it is one's own.
					mMember.setPictureDefault(true);
					mBinding.imgAvatarView.fill(mMember);
					IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
					CacheRequest oldCacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
					DataAccess dataAccess = DataAccessFactory.getDataAccess();

					IAccountApiFutured router = apiClientRequest.getStub(IAccountApiFutured.class);
					router.setProfile(mMemberAccountId, null, null, null, mMember.getFamilyRole(),
							mMember.getCustomFamilyRole(), null, null, null,null, null, null, null, null,
							mMember.getColor(), null, mMember.getFirstName(), new FizFile(true));

					// if self, reset picture on profile too
					if (mIsSelf) {
						IProfileApiFutured routerProfile = apiClientRequest.getStub(IProfileApiFutured.class);
						routerProfile.update(mMemberProfile, new FizFile[] { DataAccess.RESET_PICTURE_FIZFILE });
					}

					// invalidate cache after repost, and reget
					dataAccess.getProfileMap(oldCacheRequest, CacheControl.NETWORK);
					dataAccess.getExtendedFamilyList(oldCacheRequest, CacheControl.NETWORK);
					dataAccess.getAccountActivityBean(oldCacheRequest, CacheControl.NETWORK, mMemberAccountId);
					dataAccess.getInvitationList(oldCacheRequest, CacheControl.NETWORK);

					IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
						@Override
						public void onResult(Boolean pData) {
							SyncAdapter.requestCalendarSync(getApplicationContext(), true);
						}

						@Override
						public void onException(Exception pException) {
						}
					};

					final RequestWithDialog.Builder builder = RequestWithDialog.getBuilder();
					builder.finishOnSuccess(false);
					builder.callback(callback, false);

					RequestWithDialog req = builder.build();
					req.doIt(MemberDetailActivity.this, oldCacheRequest);

				}

				@Override
				public void onMediaPicked(MediaType type, Bitmap thumbnail, File mFile) {
					// A picked image shows its thumbnail now and is uploaded through the
					// background upload helper instead of a blocking request.
					mBinding.imgAvatarView.setImageBitmap(thumbnail);
					BackgroundUploadHelper.get().profileUpdate(mMemberAccountId, null, null, null,
							null, null, null, mMediaPicker.getPickedMedia());
				}
			});
		}
	}

	@Override
	public int getIconTextColor() {
		// Icon text color resource used for the rounded action bar buttons.
		return R.color.actionBar_button_icon_rounded;
	}

	/**
	 * Birthday event found in the special days calendar during load; null disables the birthday
	 * card tap.
	 */
	IEvent eventBirthday;

	@Override
	public void onNegativeButtonClick() {
	}

	@Override
	public void onPositiveButtonClick() {
	}

	@Override
	public void onPositiveButtonClick(String pInput, String pOptionalData) {
	}
}
