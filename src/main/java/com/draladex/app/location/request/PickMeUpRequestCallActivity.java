/*
 * Shows a full-screen dialog for an incoming pick-me-up request and lets the user accept it, reply
 * by message or close it. onCreate records the request id from the launching intent in a static
 * set, so other code can check through isSubscriberIfAlreadyPresent whether that request is
 * already on screen, and clears the matching notification. When the intent action is
 * ACTION_DIALOG, onInitViews fills the dialog from the profile and push message extras. Each of
 * its three buttons removes the id from the set and finishes. callApiAcceptReject sends an accept
 * or refuse response for the request and, behind a progress dialog, opens the map after a
 * successful accept.
 */
package com.draladex.app.location.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.applicationmanagement.NotificationsActionsIntentService;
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
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PickMeUpRequestCallActivity extends BaseActivity {

	/**
	 * Prefixing with the full class name keeps the action strings unique, e.g. ACTION_DIALOG
	 * becomes "com.draladex.app.location.request.PickMeUpRequestCallActivity.ACTION_DIALOG".
	 */
	private static final String PREFIX = PickMeUpRequestCallActivity.class.getName() + ".";

	public static final String ACTION_DIALOG = PREFIX + "ACTION_DIALOG";

	public static final String ACTION_ACCEPT = PREFIX + "ACTION_ACCEPT";

	public static final String ACTION_ACCEPT_TEMPORARY = PREFIX + "ACTION_ACCEPT_TEMPORARY";

	public static final String ACTION_REFUSE = PREFIX + "ACTION_REFUSE";

	// Ids of the requests currently presented by this activity
	private static final Set<String> alreadyPresentsubscriberId = new HashSet<String>();

	/**
	 * The set is static, so it is shared across all instances. An id stays in it until the accept,
	 * message or close button removes it or its activity is destroyed.
	 */
	public static final boolean isSubscriberIfAlreadyPresent(String subscriberId) {
		return alreadyPresentsubscriberId.contains(subscriberId);
	}

	/**
	 * Family scope read from the launching intent in onCreate; callApiAcceptReject makes it the
	 * current scope once an accept succeeds.
	 */
	String fscope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in place before any view is inflated.
		setTheme(R.style.dialogFullScreenImageBackground);

		super.onCreate(savedInstanceState);

		fscope =  IntentUtil.getFamilyScope(getIntent());

		Intent i = getIntent();
		// Adding an id that is already present leaves the set unchanged, so a second activity for
		// the same request does not add a duplicate.
		alreadyPresentsubscriberId.add(IntentUtil.getId(i));

		NotificationManager.clearNotificationAndResetCounter(this,
				NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
		// Lays content out behind the system bars and hides the navigation bar, giving the dialog
		// the full screen.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	
	}


	@Override
	protected void onDestroy() {
		// Removing an id a button has already removed does nothing, so this is harmless after a
		// button press.
		alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
		super.onDestroy();
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// Any other action leaves the activity with no content view.
		if (ACTION_DIALOG.equals(getIntent().getAction())) {
			setContentView(R.layout.pickme_up_requests_dialog_contents);

			findViewById(R.id.txtTitle).setVisibility(View.GONE);

			TextView txtMessage = findViewById(R.id.txtMessage);
			IProfile profile =  IntentUtil.getProfile(getIntent());

			PushMessageBean msgBean = (PushMessageBean) getIntent().getSerializableExtra("message");
			// Without a "message" extra, txtMessage keeps whatever text the layout gives it;
			// otherwise the string is formatted with the address line and town of the geocoded
			// address.
			if (msgBean != null) {
				txtMessage.setText(
						getString(R.string.notification_pickmeup_joinme, msgBean.getGeocodedAddress().getAttribute4Line(), msgBean.getGeocodedAddress().getAttribute2Town()));
			}
			AvatarView vieAvatar = findViewById(R.id.vieAvatar);
			vieAvatar.fill(profile);

			findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(PickMeUpRequestCallActivity.this, LocationMapActivity.class);
					// The map gets both the requester's account id and the full profile taken from
					// the launching intent.
					i.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, IntentUtil.getProfile(
							PickMeUpRequestCallActivity.this.getIntent()).getAccountId());
					IntentUtil.setProfile(i, IntentUtil.getProfile(
							PickMeUpRequestCallActivity.this.getIntent()));
					startActivity(i);

					AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.LocationPickMeUpRequested.INSTANCE);

					// Reports the acceptance to the notification service, using the intent id as a
					// long.
					NotificationsActionsIntentService.acceptPickMeUpRequest(IntentUtil.getIdAsLong(getIntent()), thiz);
					alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
					finish();
				}
			});

			findViewById(R.id.btnMessage).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(PickMeUpRequestCallActivity.this, MessageListActivity.class);
					Intent threadIntent = new Intent(thiz, ThreadCreateActivity.class);
					// Opens thread creation with the requester preselected by account id, and with
					// family selection turned off.
					threadIntent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, IntentUtil.getProfile(
							PickMeUpRequestCallActivity.this.getIntent()).getAccountId());
					threadIntent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false);
					startActivity(threadIntent);

					alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
					finish();
				}
			});

			findViewById(R.id.icoCloseRequest).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
					finish();
				}
			});



		}
	}

	/**
	 * The request id from the intent is the key in both maps. The duration map is sent only for a
	 * positive duration, so 30 gives {id: 30} and 0 sends null. The duration is passed through
	 * unchanged.
	 */
	private void callApiAcceptReject(boolean accept,long duration) {
		IApiClientRequest apiclient = ApiClientRequestFactory.newRequest();
		CacheRequest request = DataAccessFactory.newCacheRequest(apiclient);
		DataAccess da = DataAccessFactory.getDataAccess();

		Long accountId = IntentUtil.getIdAsLong(getIntent());
		Map<Long, Boolean> accepts = new HashMap<Long, Boolean>();
		accepts.put(accountId, accept);
		Map<Long, Long> durationsMin = null;
		if (duration > 0)
		{
			durationsMin = new HashMap<Long, Long>();
			durationsMin.put(accountId,duration);
		}

		ILocationApiFutured stub = apiclient.getStub(ILocationApiFutured.class);
		// The other two response arguments are sent as null.
		stub.respondToGeolocRequest(accepts, durationsMin, null, null);


		// The device flag update and a network-forced location list load are both attached to the
		// same CacheRequest, which doIt runs behind the dialog below.
		LocationDeviceFlags lf = new LocationDeviceFlags();
		lf.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(this));
		da.locationDeviceFlagUpdate(request, lf);
		da.getLocationList(request,  CacheControl.NETWORK);

		final Intent intent = new Intent(thiz, com.draladex.app.location.LocationMapActivity.class);

		// Shows an in-progress message and no success message. Failures are not shown as an error,
		// and the activity finishes on success.
		RequestWithDialog.getBuilder().messageOngoing().messageSuccess(null).messageFail().showErrorOnFail(false)
				.finishOnSuccess(true).callback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean result) {
				// A refusal only closes the activity. An accept also switches to the family scope
				// saved in onCreate and opens the map with acceptedInvite set.
				if (accept) {
					MultiFamilyManager.get().setFamilyScope(fscope);
					intent.putExtra("acceptedInvite",true);
					startActivity(intent);

				}

			}

			@Override
			public void onException(Exception e) {
				// On failure the error is logged and the activity closes.
				Log.e(e, "Could not accept/reject requests");
				finish();
			}
		}).build().doIt(this, request);

	}

}
