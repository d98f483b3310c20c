/*
 * Lets the user choose where to check in, either a saved place from the list fragment or a spot
 * picked on the map fragment, and then either post a checkin or answer a pick-me-up request. The
 * setup hooks run in order: onInit reads the intent, onInitViews builds the views, onInitFragments
 * adds both fragments, and onPostInitViews checks the location permission and fetches a recent fix
 * for both fragments. onLoadData loads the family and account state, then rebuilds the menu. A
 * non-null mPickMeUpProfile switches every pick path to publishing a pick-me-up instead of
 * offering the checkin dialog.
 */
package com.draladex.app.checkin.placepick;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.location.pick.GeocodedAddressPickCallbacks;
import com.draladex.app.location.pick.GeocodedAddressPickFragment;
import com.draladex.app.panic.countdown.PanicCountdownActivity;
import com.draladex.app.panic.ongoing.PanicOngoingActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.place.list.PlaceListFragment;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.CheckinPlacePickBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Use cases:<p/>
 * - from CheckinActivity: user see this screen to indicate which place is concerned<br/>
 * - from PickMeUp: user see this place to answer to the request. When he validates his choice it means he will join the asker at the picked location.<p/>
 *
 * Then after PlaceList, we ask user what he really wants to do:
 * - create a checkin for this location
 * - publish to "parents" where to find
 */
public class CheckinPlacePickActivity
	extends DataActivity
	implements GeocodedAddressPickCallbacks, PlacePickCallbacks {

	/**
	 * Request code for CheckinCreateActivity; onActivityResult finishes this screen when that
	 * screen returns RESULT_OK.
	 */
	private static final int REQUEST_CHECKIN_CREATE = 0;

	/**
	 * Set in onInitViews; every later view access goes through it, so no callback that touches
	 * views may run before that hook.
	 */
	private CheckinPlacePickBinding mBinding;

	/**
	 * Assigned in onInitFragments; getPlaceListFragment looks it up by container id when this
	 * field is null.
	 */
	private PlaceListFragment mPlaceListFragment;
	/**
	 * Same lazy fallback as the list fragment, through getGeocodedAddressPickFragment.
	 */
	private GeocodedAddressPickFragment mGeocodedAddressPickFragment;
	/**
	 * Null until the onLoadData callback runs; the panic menu reads it only after isDataLoaded()
	 * is true.
	 */
	protected ExtendedFamilyBean mFamily;
	/**
	 * Read by the panic menu action, and only after data has loaded.
	 */
	private PremiumRightBean mPremiumRightBean;
	/**
	 * False until data loads, so the first menu build leaves out the checkin_place_pick menu;
	 * onDataLoaded invalidates the menu so it is built again with the loaded value.
	 */
	private boolean mPremiumGeolocFeaturesEnabled;

	/**
	 * Stays null until the map reports an address; onPickedLocationClick treats null as "still on
	 * my own location".
	 */
	private GeocodedAddress mPickedGeocodedAddress;

	/** If set then it means user wants to pick me up and all others invited see that we asked them. */
	Long mPickMeUpProfile = null;

	/**
	 * Boxed flag read from the FROM_ACTIVITY_BAR extra, defaulting to false; it picks the
	 * analytics label and is forwarded to CheckinCreateActivity and in the result intent.
	 */
	private Boolean mFromActivityBar;
	/**
	 * Built in onInitViews; the map-move callback dismisses it and its action button dismisses it
	 * too.
	 */
	Snackbar snackbar;

	/**
	 * Both request codes are handled the same way in onRequestPermissionsResult.
	 */
	private static final int REQUEST_PERMISSION_LOCATION = 456;
	private static final int REQUEST_PERMISSION_LOCATION_ON_LOCATION_CLICK = 457;

	/**
	 * Null until data loads; it is passed to setShowMyLocation as it stands.
	 */
	IExtendedFamilyMember selfMember = null;

	//-----------------------
	// Activity life cycle
	//-----------------------

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// Any id carried by the intent puts the whole screen into pick-me-up mode.
		mPickMeUpProfile = IntentUtil.getIdAsLong(getIntent());
		mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR", false);
	}

	@Override
	protected boolean wantLoadingPane() {
		return false;
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mBinding = DataBindingUtil.setContentView(this, R.layout.checkin_place_pick);

		setSupportActionBar(mBinding.toolbar);

		// The duration is given as 6000 ms rather than a Snackbar constant; the action stores the
		// "seen" flag that the check below reads, so the tip is not shown again.
		snackbar = Snackbar.make(
			mBinding.conRoot,
			getResources().getString(R.string.checkin_placePick_tip),
			6000
		).setAction(
			getResources().getString(R.string.checkin_placePick_gotit),
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppPrefs.get(thiz).putHasSeenCheckinHelp(true);
					snackbar.dismiss();
				}
			}
		);

		// In pick-me-up mode the title and header change here, before any location is known.
		if (mPickMeUpProfile != null) {
			setTitle(getString(R.string.checkin_pickMeUp_title));
			mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_pickMeUpcurrentLocation);
		}

		// Looks up the snackbar's internal text and action views by id to force white text and a
		// 14sp action label.
		View snackbarView = snackbar.getView();
		AppCompatTextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
		AppCompatButton snackBarAction = snackbarView.findViewById(R.id.snackbar_action);
		snackBarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		snackbarText.setTextColor(Color.WHITE);

		// The settings request reuses getLocationRequest, and the check runs inside
		// SimpleAsyncTask.background so it stays off the UI thread.
		LocationSettingsRequest request = new LocationSettingsRequest.Builder()
			.addLocationRequest(getLocationRequest())
			.build();

		new SimpleAsyncTask(thiz) {
			@Override
			protected void background() {
				LocationUtil.showLocationDialogIfNeeded(thiz, request);
			}
		}.execute();

		// Sizing needs the laid-out root height, so it waits for the first global layout and then
		// unregisters itself so it runs once. Example: a 1800 px root with a 300 px peek height
		// gives a 1500 px map container.
		ViewTreeObserver vto = mBinding.getRoot().getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mBinding.conGeocodedAddressPickFragment.getLayoutParams().height = mBinding.getRoot().getHeight() - getResources().getDimensionPixelSize(
					R.dimen.location_map_coordinator_peekHeight);
				mBinding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		// First-time users see the tip one second after setup, but only until they dismiss it or
		// move the map.
		if (!AppPrefs.get(thiz).getHasSeenCheckinHelp()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					snackbar.show();
				}
			}, 1000);
		}
		setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
	}

	@Override
	protected void onInitFragments(FragmentTransaction ft) {
		// TODO this may display previous map data: since we execute ft directly... how to know when map fragment is ready? Translate pin & center accordingly
		ft.add(R.id.conGeocodedAddressPickFragment, mGeocodedAddressPickFragment = GeocodedAddressPickFragment.newInstance(null, false));
		ft.add(R.id.conPlaceListFragment, mPlaceListFragment = PlaceListFragment.newInstance(false));
	}

	@Override
	protected void onPostInitViews(Bundle savedInstanceState) {
		// On Q and above a rationale is shown first and permissionRequested is set, so onResume
		// can reload the location after the user grants it in a later step; its dismiss lambda
		// finishes the screen. Below Q the system prompt is shown directly, and its answer comes
		// back through onRequestPermissionsResult.
		if (!PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				permissionRequested = true;
				showPermissionRationale(FWPermission.FOREGROUND_LOCATION, REQUEST_PERMISSION_LOCATION, 0, 0, v -> finish());
			} else {
				PermissionManager.askPermissionAndroid(thiz, FWPermission.LOCATION, REQUEST_PERMISSION_LOCATION);
			}
		} else {
			retrieveLastLocation();
		}
	}

	/**
	 * Waits in the background for a recent fix, passing 10 seconds. On success it feeds the fix to
	 * the list fragment as the current location and to the map fragment as its origin. Otherwise
	 * it shows the no-location icon and explains either the missing permission or the failed fix.
	 */
	public void retrieveLastLocation() {
		new SimpleAsyncTask(thiz) {
			private Location mLocation;

			@Override
			protected void background() {
				mLocation = LocationUtil.getRecentLocation(thiz, 10, TimeUnit.SECONDS);
			}

			@Override
			protected void postExecute(boolean success) {
				if (success && mLocation != null) {
					mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_pickMeUpcurrentLocation);
					mBinding.icoPickedLocation.setImageResource(R.drawable.ic_checkin);
					mBinding.icoPickedLocation.setIconColor(R.color.common_primary);
					getPlaceListFragment().setCurrentLocation(mLocation);
					getGeocodedAddressPickFragment().setOrigin(
						LocationUtil.getLatLng(mLocation)
					);
				} else {
					mBinding.icoPickedLocation.setImageResource(R.drawable.common_no_location_32dp);
					mBinding.icoPickedLocation.setIconColor(R.color.common_text_disabled);
					if (!PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
						mBinding.txtPickedLocationTitle.setText(R.string.unable_get_current_location);
						mBinding.txtPickedLocation.setText(R.string.allow_app_location);
					} else {
						mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_pickMeUpcurrentLocation);
						mBinding.txtPickedLocation.setText(R.string.common_unableToLocateDevice);
					}
				}
			}
		}.execute();
	}

	/**
	 * Null-safe because the menu resource is not always inflated, for example in pick-me-up mode.
	 */
	private void setItemVisible(Menu menu, int id, boolean visible) {
		MenuItem menuItem = menu.findItem(id);
		if (menuItem != null) {
			menuItem.setVisible(visible);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Drawable upArrowDrawable = BitmapUtil
			.getDrawable(getResources(), R.drawable.common_close_24dp, null);

		upArrowDrawable.setColorFilter(
			ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null),
			PorterDuff.Mode.SRC_ATOP
		);
		// The close drawable, tinted with the up-arrow colour, replaces the default up indicator.
		getSupportActionBar().setHomeAsUpIndicator(upArrowDrawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		MenuInflater menuInflater = getMenuInflater();
		// The menu holding the panic action is inflated only when premium geoloc is on and the
		// screen is not in pick-me-up mode.
		if (mPremiumGeolocFeaturesEnabled && mPickMeUpProfile == null)
			menuInflater.inflate(R.menu.checkin_place_pick, menu);
		setItemVisible(menu, R.id.action_panic, mPremiumGeolocFeaturesEnabled);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected Set<Integer> getNotTintedMenuItemIds() {
		// Reports the panic item as one not to tint, presumably so its own icon colours are kept.
		Set<Integer> ret = new HashSet<>();
		ret.add(R.id.action_panic);
		return ret;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_panic:
			// Clicks before data has loaded are consumed and ignored. A null activated flag counts
			// as not activated and opens the countdown. KO_PREMIUM offers premium, and every other
			// right value does nothing.
			if (isDataLoaded()) {
				switch (mPremiumRightBean.getCanActivatePanicButton()) {

				case OK:
					IExtendedFamilyMember self = mFamily.getSelfMember(thiz);
					if (self.isPanicButtonActivated() != null && self.isPanicButtonActivated()) {
						Intent intent = new Intent(thiz, PanicOngoingActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(thiz, PanicCountdownActivity.class);
						startActivity(intent);
					}
					break;

				case KO_PREMIUM:
					suggestPremium(null);
					break;

				default:
					// nothing
					break;
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//---------------
	// Data loading
	//---------------

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// One cache request batches the family list and the account state, so the single callback
		// below sees both results.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);

		// Get premium right
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, cacheControl);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result is ignored, so notifyDataLoaded is not called for it.
				if (result == null)
					return;

				setResultIsFromNetwork(result);
				// mFamily and the premium fields are set before notifyDataLoaded, which in turn
				// triggers onDataLoaded and the menu rebuild.
				mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());

				mPremiumRightBean = accountState.getCurrent().getPremium();
				mPremiumGeolocFeaturesEnabled = mPremiumRightBean.isGeoLocAvailable();
				selfMember = mFamily.getSelfMember(thiz);
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});

		// Nothing is fetched until doIt is called, after the callback is registered.
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		// Rebuilds the menu so onCreateOptionsMenu sees the loaded premium flag.
		supportInvalidateOptionsMenu();
	}

	//---------------
	// Location
	//---------------

	private LocationRequest getLocationRequest() {
		// Balanced power with a 5 second interval and fastest interval; it is used here only to
		// build the settings check in onInitViews.
		LocationRequest request = LocationRequest.create();
		request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		request.setInterval(TimeUnit.SECONDS.toMillis(5));
		request.setFastestInterval(TimeUnit.SECONDS.toMillis(5));
		return request;
	}

	/**
	 * Falls back to a fragment manager lookup by container id when the field is null.
	 */
	private PlaceListFragment getPlaceListFragment() {
		if (mPlaceListFragment == null) {
			mPlaceListFragment = (PlaceListFragment) getSupportFragmentManager().findFragmentById(R.id.conPlaceListFragment);
		}
		return mPlaceListFragment;
	}

	private GeocodedAddressPickFragment getGeocodedAddressPickFragment() {
		if (mGeocodedAddressPickFragment == null)
			mGeocodedAddressPickFragment = (GeocodedAddressPickFragment) getSupportFragmentManager().findFragmentById(R.id.conGeocodedAddressPickFragment);
		return mGeocodedAddressPickFragment;
	}

	//---------------
	// Callbacks
	//---------------

	@Override
	public void onCustomPlacePicked(String where) {
	}

	@Override
	public void onPlacePicked(final IPlace place) {
		// Pick-me-up mode publishes at once. Otherwise a dialog offers two choices: the negative
		// button opens CheckinCreateActivity with the place id, and the positive button checks in
		// immediately.
		if (mPickMeUpProfile != null) {
			executeCheckinFromPlace(place);
		} else {
			new MaterialAlertDialogBuilder(thiz, R.style.Theme_DralaDex2_Dialog)
				.setTitle(R.string.checkin_dialog_title)
				.setMessage(R.string.checkin_dialog_message)
				.setNegativeButton(R.string.checkin_dialog_action_one, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(thiz, CheckinCreateActivity.class);
						IntentUtil.setId(intent, place);
						intent.putExtra("FROM_ACTIVITY_BAR", mFromActivityBar);
						startActivityForResult(intent, REQUEST_CHECKIN_CREATE);
					}
				})
				.setPositiveButton(R.string.checkin_dialog_action_two, (dialog, which) -> {
					executeCheckinFromPlace(place);
					dialog.dismiss();
				})
				.show();
		}
	}

	@Override
	public void onPlaceListHeaderClick() {

	}

	@Override
	public void onAddPlaceClick(PlaceTypeEnum type) {
		Intent intent = new Intent(this, PlaceEditActivity.class);
		intent.putExtra(PlaceEditActivity.EXTRA_PLACE_TYPE, type);
		startActivity(intent);
	}

	public void onPickedLocationClick(View view) {
		// With no picked address and permission missing, the click requests it again. When
		// permission is already granted and nothing was picked, the click does nothing. A picked
		// address follows the same two modes as onPlacePicked, using the address instead of a
		// place id.
		if (mPickedGeocodedAddress == null) {
			// user has not picked another location, so click on text = means retry to locate ourself
			if (!PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					PermissionManager.askPermissionAndroid(thiz, FWPermission.FOREGROUND_LOCATION, REQUEST_PERMISSION_LOCATION_ON_LOCATION_CLICK);
				} else {
					PermissionManager.askPermissionAndroid(thiz, FWPermission.LOCATION, REQUEST_PERMISSION_LOCATION_ON_LOCATION_CLICK);
				}
			}
		} else {
			// user has picked into map another location. So click on checkin icon = checkin/pickup = open next screen to ask action depending mode
			if (mPickMeUpProfile != null) {
				executeCheckinFromLocation();
			} else {
				new MaterialAlertDialogBuilder(thiz, R.style.Theme_DralaDex2_Dialog)
					.setTitle(R.string.checkin_dialog_title)
					.setMessage(R.string.checkin_dialog_message)
					.setNegativeButton(R.string.checkin_dialog_action_one,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(thiz, CheckinCreateActivity.class);
								intent.putExtra(CheckinCreateActivity.EXTRA_GEOCODED_ADDRESS, mPickedGeocodedAddress);
								intent.putExtra("FROM_ACTIVITY_BAR", mFromActivityBar);
								startActivityForResult(intent, REQUEST_CHECKIN_CREATE);
							}
						})
					.setPositiveButton(R.string.checkin_dialog_action_two, (dialog, which) -> {
						executeCheckinFromLocation();
						dialog.dismiss();
					})
					.show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Checks the current permission state, not grantResults, and only for this screen's two
		// request codes; once granted, the map goes back to my location and a new fix is fetched.
		if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION) && (requestCode == REQUEST_PERMISSION_LOCATION || requestCode == REQUEST_PERMISSION_LOCATION_ON_LOCATION_CLICK)) {
			onResetToMyLocation();
			retrieveLastLocation();
		}
	}

	/**
	 * Requires mPickedGeocodedAddress to be non-null; it is reached only from the non-null branch
	 * of onPickedLocationClick. The checkin counter goes up before the request is sent, so a
	 * failed post still counts.
	 */
	private void executeCheckinFromLocation() {
		AnalyticsHelperFactory.get().trackEvent(
			new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CHECKIN, mFromActivityBar ? Event.Label.FROM_ACTIVITY_BAR : Event.Label.FROM_LOCATION_SECTION)
		);

		AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(thiz);
		appPrefsHelper.putNumberOfCheckinDone(appPrefsHelper.getNumberOfCheckinDone() + 1);

		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		// Pick-me-up mode: publishPickMeUp is queued on the stub and sent by RequestWithDialog.
		// finishOnSuccess closes the screen, so the callback only sets the result.
		if (mPickMeUpProfile != null) {
			apiClientRequest.getStub(ILocationApiFutured.class)
				.publishPickMeUp(
					mPickMeUpProfile,
					mPickedGeocodedAddress.getFormattedAddress(),
					mPickedGeocodedAddress.getLatitudeE6(),
					mPickedGeocodedAddress.getLongitudeE6()
				);

			RequestWithDialog.getBuilder()
				.messageFail(R.string.checkin_create_post_fail)
				.finishOnSuccess(true)
				.callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean data) {
						setResult(RESULT_OK);
					}

					@Override
					public void onException(Exception exception) {
					}
				})
				.build().doIt(this, apiClientRequest);
		} else {
			// Checkin mode: the checkin with the address and coordinates, a wall refresh from the
			// network and the account activity invalidation share one cache request, so they
			// succeed or fail together under one dialog.
			dataAccess.checkinCreate(
				cacheRequest,
				null,
				mPickedGeocodedAddress.getFormattedAddress(),
				null,
				mPickedGeocodedAddress.getLatitudeE6(),
				mPickedGeocodedAddress.getLongitudeE6()
			);

			dataAccess.getWallMessageList(
				cacheRequest,
				CacheControl.NETWORK,
				MultiFamilyManager.get().getFamilyScope(),
				null
			);
			dataAccess.getAccountActivityBean(cacheRequest, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());
			RequestWithDialog.getBuilder()
				.messageFail(R.string.checkin_create_post_fail)
				.callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean data) {
						// The result carries SHOULD_SCROLL_TO_TOP set to mFromActivityBar, and the
						// callback finishes the screen itself because finishOnSuccess is not set
						// here.
						Intent intent = new Intent().putExtra("SHOULD_SCROLL_TO_TOP", mFromActivityBar);
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void onException(Exception exception) {
					}
				})
				.build().doIt(this, cacheRequest);
		}
	}

	/**
	 * Same flow as executeCheckinFromLocation, except that it uses the saved place's geocoded
	 * address. In this method the pick-me-up branch finishes in its callback with
	 * SHOULD_SCROLL_TO_TOP, and the checkin branch relies on finishOnSuccess.
	 */
	private void executeCheckinFromPlace(IPlace place) {
		AnalyticsHelperFactory.get().trackEvent(
			new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CHECKIN, mFromActivityBar ? Event.Label.FROM_ACTIVITY_BAR : Event.Label.FROM_LOCATION_SECTION)
		);

		AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(thiz);
		appPrefsHelper.putNumberOfCheckinDone(appPrefsHelper.getNumberOfCheckinDone() + 1);

		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		if (mPickMeUpProfile != null) {
			apiClientRequest.getStub(ILocationApiFutured.class)
				.publishPickMeUp(
					mPickMeUpProfile,
					LocationUtil.getFormattedAddress(place.getGeocodedAddress()),
					place.getGeocodedAddress().getLatitudeE6(),
					place.getGeocodedAddress().getLongitudeE6()
				);

			RequestWithDialog.getBuilder()
				.messageFail(R.string.checkin_create_post_fail)
				.callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean data) {
						Intent intent = new Intent().putExtra("SHOULD_SCROLL_TO_TOP", mFromActivityBar);
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void onException(Exception exception) {
					}
				})
				.build().doIt(this, apiClientRequest);
		} else {
			// The checkin sends only the place id; address and coordinate arguments are null.
			dataAccess.checkinCreate(
				cacheRequest,
				place.getPlaceId(),
				null,
				null,
				null,
				null
			);
			dataAccess.getWallMessageList(
				cacheRequest,
				CacheControl.NETWORK,
				MultiFamilyManager.get().getFamilyScope(),
				null
			);

			dataAccess.getAccountActivityBean(cacheRequest, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());

			RequestWithDialog.getBuilder()
				.messageFail(R.string.checkin_create_post_fail)
				.finishOnSuccess(true)
				.callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean data) {
						setResult(RESULT_OK);
					}

					@Override
					public void onException(Exception exception) {
					}
				})
				.build().doIt(this, cacheRequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK from CheckinCreateActivity closes this screen and is passed up; any other
		// result leaves the user here to pick again.
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case REQUEST_CHECKIN_CREATE:
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}

	@Override
	public void onAddressPicked(GeocodedAddress geocodedAddress) {
		// Storing the address switches onPickedLocationClick from "retry locating" to "check in
		// here".
		mPickedGeocodedAddress = geocodedAddress;
		mBinding.txtPickedLocation.setText(LocationUtil.getFormattedAddress(geocodedAddress));
	}

	@Override
	public void onResetToMyLocation() {
		// With permission, the map re-centres on the user and the header follows the mode. Without
		// it, the request uses the click request code, so a grant re-enters through
		// onRequestPermissionsResult, which calls this method again.
		if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
			getGeocodedAddressPickFragment().setShowMyLocation(true, selfMember);
			if (mPickMeUpProfile != null) {
				mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_pickMeUpcurrentLocation);
			} else {
				mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_currentLocation);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				PermissionManager.askPermissionAndroid(thiz, FWPermission.FOREGROUND_LOCATION, REQUEST_PERMISSION_LOCATION_ON_LOCATION_CLICK);
			} else {
				PermissionManager.askPermissionAndroid(thiz, FWPermission.LOCATION, REQUEST_PERMISSION_LOCATION_ON_LOCATION_CLICK);
			}
		}
	}

	@Override
	public void onMapMovedByUser() {
		// Moving the map counts as having seen the tip. The header switches to "this location",
		// my-location display is turned off and the bottom sheet collapses.
		if (snackbar != null)
			snackbar.dismiss();
		if (mPickMeUpProfile != null) {
			mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_pickMeUpthisLocation);
		} else {
			mBinding.txtPickedLocationTitle.setText(R.string.checkin_placePick_header_thisLocation);
		}

		getGeocodedAddressPickFragment().setShowMyLocation(false, selfMember);
		AppPrefs.get(thiz).putHasSeenCheckinHelp(true);
		BottomSheetBehavior.from(mBinding.conBottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
	}

	/**
	 * Set only on the Q-and-above rationale path of onPostInitViews.
	 */
	private boolean permissionRequested = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the location once when the user returns with permission granted after the
		// rationale flow, then clears the flag so later resumes do nothing.
		if (permissionRequested && PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
			onResetToMyLocation();
			retrieveLastLocation();
			permissionRequested = false;
		}
	}
}
