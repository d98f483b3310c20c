/*
 * Lets the user answer a location sharing request. The answer comes either straight from the
 * intent action in onCreate (accept, accept temporarily, refuse) or from a dialog built when the
 * action is ACTION_DIALOG or the FORCE_SHOW_WINDOW extra is set. Every answer goes through
 * callApiAcceptReject. For an acceptance it first makes sure location permission is granted, plus
 * background location on Q and later, and otherwise asks for it and returns;
 * onRequestPermissionsResult then replays the acceptance chosen by the request code. Once
 * permissions are settled, one request sends the answer, registers this device as the location
 * device on acceptance, and refreshes the location list behind a progress dialog. It then opens
 * the map on acceptance and finishes.
 */
package com.draladex.app.location.request;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.HashMap;
import java.util.Map;

public class LocationRequestCallActivity extends BaseActivity {

	/**
	 * Prefixing with the class name keeps these action strings distinct from other apps' actions.
	 */
	private static final String	PREFIX						= LocationRequestCallActivity.class.getName() + ".";

	public static final String	ACTION_DIALOG				= PREFIX + "ACTION_DIALOG";
	public static final String	ACTION_ACCEPT				= PREFIX + "ACTION_ACCEPT";
	public static final String	ACTION_ACCEPT_TEMPORARY		= PREFIX + "ACTION_ACCEPT_TEMPORARY";
	public static final String	ACTION_REFUSE				= PREFIX + "ACTION_REFUSE";

	/**
	 * The request codes also record which acceptance to replay after a permission answer: 456
	 * means a plain acceptance, 457 a temporary one.
	 */
	private static final int	REQUEST_PERMISSION_LOCATION_FOR_ACCEPT	= 456;
	private static final int	REQUEST_PERMISSION_FOR_TEMPORARY		= 457;

	/**
	 * Duration sent for the one-hour button and for ACTION_ACCEPT_TEMPORARY. Any value above zero
	 * selects the temporary request code and the duration map.
	 */
	private static final int	DURATION_TEMPORARY			= 3600;

	/**
	 * Read from the intent in onCreate and applied to MultiFamilyManager before each API call.
	 */
	private String				fscope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialog theme
		setTheme(com.draladex.R.style.dialogFullScreenImageBackground);
		// setTheme is called before super.onCreate so the dialog theme applies to the window.
		super.onCreate(savedInstanceState);
		fscope = IntentUtil.getFamilyScope(getIntent());

		final Intent intent = getIntent();

		// enable fullscreen
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// remove any notif of this kind and reset counter even if not seen
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);

		// Only one of these can match, since the intent has a single action. ACTION_DIALOG matches
		// none of them; its UI is built in onInitViews instead.
		if (ACTION_REFUSE.equals(intent.getAction())) {
			callApiAcceptReject(false, -1L);
		}
		if (ACTION_ACCEPT.equals(intent.getAction())) {
			callApiAcceptReject(true, -1L);
		}
		if (ACTION_ACCEPT_TEMPORARY.equals(intent.getAction())) {
			callApiAcceptReject(true, DURATION_TEMPORARY);
		}
	}

	/**
	 * Limits the background-location prompt to one per activity instance. Once this is true, an
	 * acceptance goes on without background permission.
	 */
	private boolean hasAskedForBackgroundPermission = false;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// Uses the same condition as onBackPressedCompat. Other actions get no content view,
		// because they are answered directly in onCreate.
		if (ACTION_DIALOG.equals(getIntent().getAction()) || getIntent().getBooleanExtra("FORCE_SHOW_WINDOW", false)) {
			setContentView(R.layout.location_sharing_requests_dialog_contents);
			findViewById(R.id.txtTitle).setVisibility(View.GONE);
			final TextView txtMessage = (TextView) findViewById(R.id.txtMessage);

			final IProfile profile = IntentUtil.getProfile(getIntent());
			txtMessage.setText(getString(R.string.location_sharing_requests_message, profile.getFirstName()));

			final AvatarView vieAvatar = (AvatarView) findViewById(R.id.vieAvatar);
			vieAvatar.fill(profile);

			findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the plain accept button sends this analytics event; the one-hour button
					// does not.
					AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.LocationRequestSent.INSTANCE);
					callApiAcceptReject(true, -1L);
				}
			});

			findViewById(R.id.btnOneHour).setVisibility(View.VISIBLE);
			findViewById(R.id.btnOneHour).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callApiAcceptReject(true, DURATION_TEMPORARY);
				}
			});

			findViewById(R.id.icoCloseRequest).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callApiAcceptReject(false, -1L);
				}
			});
		}
	}

	@Override
	public void onBackPressedCompat() {
		// In dialog mode, back counts as a refusal. In other modes back does nothing, because
		// super is not called.
		if (ACTION_DIALOG.equals(getIntent().getAction()) || getIntent().getBooleanExtra("FORCE_SHOW_WINDOW", false)) {
			callApiAcceptReject(false, -1L);
		}
	}

	private void callApiAcceptReject(boolean isAccept, long duration) {

		// Examples: a duration of -1 gives code 456 and 3600 gives 457. The code is passed on with
		// the permission request so the result can replay the same choice.
		int callerRequest = duration <= 0L ? REQUEST_PERMISSION_LOCATION_FOR_ACCEPT : REQUEST_PERMISSION_FOR_TEMPORARY;

		// in any case we need to know the location in order to show the map if accepted, even temporarily
		if (isAccept) {
			if (!PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
				// android sdk<29 LOCATION ack include BACKGROUND
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					showPermissionRationale(FWPermission.LOCATION, callerRequest);
				} else {
					showPermissionRationale(FWPermission.BACKGROUND_FOREGROUND_LOCATION, callerRequest);
				}
				return;
			} else {
				// On Q and later, with foreground location granted but background missing, the
				// first call asks for background location and returns. Any later call goes on
				// without it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
						&& ContextCompat.checkSelfPermission(thiz, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager
						.PERMISSION_GRANTED) {
					if (hasAskedForBackgroundPermission) {
						// background permission was already asked once: go on without it
					} else {
						hasAskedForBackgroundPermission = true;
						showPermissionRationale(FWPermission.BACKGROUND_LOCATION, callerRequest);
						return;
					}
				}
			}
		}

		MultiFamilyManager.get().setFamilyScope(fscope);
		final IApiClientRequest request = ApiClientRequestFactory.newRequest();
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
		cacheRequest.forceDeduplicatorDisabled();

		final DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final Intent intent = getIntent();
		// Falls back to the plain ID parsed as a long. A non-numeric ID makes Long.valueOf throw
		// NumberFormatException.
		Long geoLocId = IntentUtil.getIdAsLong(intent);
		if (geoLocId == null) {
			geoLocId = Long.valueOf(IntentUtil.getId(intent));
		}

		// Both maps are keyed by the single request ID. The duration map exists only for temporary
		// answers: -1 gives null, while 3600 gives {id: 3600}.
		final Map<Long, Boolean> mapSubscriptionIdVsAccept = new HashMap<Long, Boolean>();
		mapSubscriptionIdVsAccept.put(geoLocId, isAccept);

		final Map<Long, Long> mapDurationSubscriptionIdVsDuration;
		if (duration > 0L) {
			mapDurationSubscriptionIdVsDuration = new HashMap<Long, Long>();
			mapDurationSubscriptionIdVsDuration.put(geoLocId, duration);
		} else {
			mapDurationSubscriptionIdVsDuration = null;
		}

		// The call is made on the stub of the same request that cacheRequest wraps.
		request.getStub(ILocationApiFutured.class).respondToGeolocRequest(
				mapSubscriptionIdVsAccept,
				mapDurationSubscriptionIdVsDuration,
				null,
				null);

		// if accepted, this device becomes the location device
		if (isAccept) {
			// The new flag sets only the device ID. This is the ID that
			// LocationProvidersChangedService compares against its own.
			final LocationDeviceFlags flag = new LocationDeviceFlags();
			flag.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(this));
			dataAccess.locationDeviceFlagUpdate(cacheRequest, flag);
		}

		// refresh the location list with the request
		dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);

		// Shows only an ongoing message, with no success text and no error dialog on failure. The
		// activity finishes on success.
		final RequestWithDialog rwd = RequestWithDialog.getBuilder()
				.messageOngoing()
				.messageSuccess(null)
				.messageFail()
				.showErrorOnFail(false)
				.finishOnSuccess(true)
				.callback(new IFutureCallback<Boolean>() {

					@Override
					public void onResult(Boolean data) {
						// A second list fetch runs on a fresh request with WAIT_CONCURRENT. Its
						// errors are ignored, so the map still opens.
						final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
						dataAccess.getLocationList(cacheRequest, CacheControl.WAIT_CONCURRENT);
						try {
							cacheRequest.doItAndGet();
						} catch (Exception e) {
							// ignored
						}

						// we need to have the location to show the map
						if (isAccept) {
							final Intent mapIntent = new Intent(thiz, LocationMapActivity.class);
							mapIntent.putExtra("acceptedInvite", true);
							startActivity(mapIntent);
						}
						// finish is posted to the UI thread. onException, by contrast, calls
						// finish directly.
						runOnUiThread(() -> finish());
					}

					@Override
					public void onException(Exception ex) {
						Log.e(ex, "Could not accept/reject requests");
						finish();
					}
				})
				.build();
		rwd.doIt(this, cacheRequest);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// After any permission answer, if foreground location is granted but background location
		// is missing on Q and later and has not been asked for, this asks exactly once. It either
		// opens the app settings screen or requests the permission again with the same code, and
		// returns in both cases.
		if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat
					.checkSelfPermission(thiz, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED && !hasAskedForBackgroundPermission) {
				hasAskedForBackgroundPermission = true;
				// When the settings screen opens, the acceptance is not sent from here.
				if (PermissionManager.shouldRedirectToSettings(thiz, FWPermission.BACKGROUND_LOCATION)) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", thiz.getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
					return;
				} else {
					PermissionManager.askPermissionAndroid(thiz, FWPermission.BACKGROUND_LOCATION, false, requestCode);
					PermissionManager.setHasSeenPermission(thiz, FWPermission.BACKGROUND_LOCATION);
					return;
				}
			}
		}
		// Without foreground location, acceptance is not resumed and nothing is sent.
		if (!PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
			return;
		}
		// Example: tapping one hour on Q with only foreground granted sets the flag, asks for
		// background permission and returns. The result with code 457 skips the prompt because the
		// flag is set, and replays the temporary acceptance, which now proceeds. Codes other than
		// 456 and 457 are ignored.
		if (requestCode == REQUEST_PERMISSION_LOCATION_FOR_ACCEPT) {
			callApiAcceptReject(true, -1L);
			return;
		}
		if (requestCode == REQUEST_PERMISSION_FOR_TEMPORARY) {
			callApiAcceptReject(true, DURATION_TEMPORARY);
			return;
		}
	}
}
