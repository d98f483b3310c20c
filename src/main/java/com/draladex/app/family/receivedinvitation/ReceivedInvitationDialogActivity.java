/*
 * Shows a received family invitation as a cover dialog and sends the user's accept or reject
 * choice to the server. The invitation arrives serialized in an intent extra, read in onInit,
 * which also clears the invitation notification. onStart then builds and shows the dialog each
 * time the activity starts. Accepting queues the accept call and network refreshes of the extended
 * family list and received invitations on one cache request, run through RequestWithDialog; on
 * success it switches the family scope to the invited family and reopens home. Rejecting queues
 * the cancel call and a refresh of the received list, then broadcasts a reload. Dismissing the
 * dialog finishes the activity.
 */
package com.draladex.app.family.receivedinvitation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.handler.HandlerUtil;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

public class ReceivedInvitationDialogActivity extends BaseActivity implements NewDialogUtil.DialogListener {

	/**
	 * Prefixing with the fully qualified class name keeps this activity's extra keys from clashing
	 * with extras defined elsewhere.
	 */
	private static final String PREFIX = ReceivedInvitationDialogActivity.class.getName() + '.';

	private static final int DIALOG_PREMIUM_REQUIRED = 0;

	public static final String EXTRA_RECEIVED_INVITATION = PREFIX + "EXTRA_RECEIVED_INVITATION";

	/**
	 * These codes are handed to RequestWithDialog as the success result code, so the caller can
	 * tell acceptance (1) from rejection (2).
	 */
	public static final int RESULT_ACCEPTED = 1;
	public static final int RESULT_REJECTED = 2;

	private InvitationReceivedBean mInvitationReceived;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// The extra is required: without it this field is null and onStart fails on its first
		// getter call.
		mInvitationReceived = (InvitationReceivedBean) getIntent().getSerializableExtra(EXTRA_RECEIVED_INVITATION);
		// Opening the invitation counts as seeing it, so the pending invitation notification and
		// its counter are reset.
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.FAMILY_INVITATION);
	}

	@Override
	protected void onStart() {
		super.onStart();

		String inviterName = mInvitationReceived.getInviterName();
		String familyName = mInvitationReceived.getFamilyName();

		NewDialogUtil newDialogUtil = NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER).cover(R.drawable.dialog_invitation_cover)
				.title(R.string.family_list_new)
				.message(getString(R.string.family_receivedInvitationDialog_txtMessage1, inviterName, familyName))
				.positiveButton(R.string.family_receivedInvitationDialog_btnAccept).negativeButton(R.string.family_receivedInvitationDialog_btnReject);

		// The dialog's avatar is taken from the invitation itself.
		newDialogUtil.setAvatarProfile(mInvitationReceived);
		newDialogUtil.show(thiz);

	}

	@Override
	public void onPositiveButtonClick() {

		// Create request
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
		// The accept call and both list reloads below are queued on this single cache request, so
		// they run as one request when doIt is called.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		// Fill request
		apiClientRequest.getStub(IFamilyApiFutured.class).acceptInvitation(mInvitationReceived.getInvitation().getMetaId(), null, null);
		// NETWORK bypasses cached copies, so the family list includes the newly joined family and
		// the received list no longer shows this invitation.
		dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
		dataAccess.getInvitationReceivedList(cacheRequest, CacheControl.NETWORK);

		// Handle callback
		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// The scope is switched before home is launched so that home opens on the family
				// just joined.
				MultiFamilyManager.get().setFamilyScope(mInvitationReceived.getInvitation().getFamilyId().toString());
				// CLEAR_TOP removes the activities above an existing home instance instead of
				// stacking a new one on them.
				startActivity(Config.getHomeActivityIntent(thiz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}

			@Override
			public void onException(Exception exception) {
				// hasCause looks through the exception's causes, so a premium-required error
				// wrapped in another exception still gets the dedicated alert; any other failure
				// falls back to a toast posted to the UI thread.
				if(ExceptionUtil.hasCause(exception, FizApiPremiumRequiredException.class)) {
					AlertDialogFragment.newInstance(DIALOG_PREMIUM_REQUIRED)
							.title(R.string.family_receivedInvitationDialog_premiumRequired_title)
							.message(R.string.family_receivedInvitationDialog_premiumRequired_body)
							.positiveButton(R.string.common_got_it)
							.show(thiz);
				} else {
					HandlerUtil.runOnUiThread(() -> Toast.makeText(thiz, R.string.common_failToast, Toast.LENGTH_LONG).show());
				}
			}
		};

		// On success the builder's finishOnSuccess and result code RESULT_ACCEPTED apply, in
		// addition to the finish call in the callback.
		RequestWithDialog request = RequestWithDialog.getBuilder()
				.messageOngoing(R.string.family_receivedInvitationDialog_accepting)
				.messageFail(R.string.common_failToast)
				.callback(callback)
				.finishOnSuccess(true)
				.successResultCode(RESULT_ACCEPTED).build();
		request.doIt(thiz, cacheRequest);
	}

	@Override
	public void onPositiveButtonClick(String selectedAvatarURL) {

	}

	@Override
	public void onPositiveButtonClick(String familyName, String avatarId) {

	}

	@Override
	public void onNegativeButtonClick() {
		// Create request
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		// Fill request
		apiClientRequest.getStub(IFamilyApiFutured.class).cancelInvitation(mInvitationReceived.getInvitation().getMetaId(), null);
		// Only the received list is refreshed here, because rejecting does not change which
		// families the user belongs to.
		dataAccess.getInvitationReceivedList(cacheRequest, CacheControl.NETWORK);

		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// The reload broadcast lets DataActivity screens reload, so lists already on
				// screen drop the rejected invitation.
				DataActivity.sendReloadBroadcast(thiz);
			}

			@Override
			public void onException(Exception exception) {

			}
		};

		// The reject request finishes with RESULT_REJECTED on success; failures have no handling
		// in the callback.
		RequestWithDialog request = RequestWithDialog.getBuilder()
				.messageOngoing(R.string.family_receivedInvitationDialog_rejecting)
				.messageFail()
				.callback(callback)
				.finishOnSuccess(true)
				.successResultCode(RESULT_REJECTED).build();
		request.doIt(thiz, cacheRequest);
	}


	@Override
	public void onDismiss() {
		// Finishing on dismiss ties the activity's lifetime to its dialog, so it is not left open
		// with nothing on screen.
		finish();
	}
}
