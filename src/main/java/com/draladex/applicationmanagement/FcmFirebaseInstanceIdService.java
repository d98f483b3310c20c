/*
 * Sends the device's Firebase push token to the server with device details, and receives token
 * refreshes from Firebase. registerForPushToken fetches the current token either by blocking the
 * caller or through task listeners, then calls sendDeviceSetConfig when forced or when the token
 * differs from the last one stored in AppPrefsHelper. sendDeviceSetConfig builds a
 * DeviceConfigBean, runs the request synchronously and records the token only on success, while
 * onNewToken sends each refreshed token directly.
 */
package com.draladex.applicationmanagement;

import android.content.Context;
import android.os.Build;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class FcmFirebaseInstanceIdService extends FirebaseMessagingService {

	/**
	 * Does nothing for a signed-out user. With checkIfTokenChanged false the token is sent even
	 * when it matches the stored one.
	 */
	public static void registerForPushToken(final Context context, boolean onTheSameThread, final boolean checkIfTokenChanged) {
		if (!DralaDexApplication.getApplicationManager().isUserLogguedIn()) {
			return;
		}
		if (onTheSameThread) {
			String tokenLastSent = AppPrefsHelper.get(context).getLastFCMPushTokenSent();
			String notificationTokenId;
			Task<String> token = FirebaseMessaging.getInstance().getToken();
			try {
				// Blocks the calling thread until Firebase returns the token; an interrupt ends
				// the call with nothing sent.
				Tasks.await(token);
			} catch (ExecutionException e) {
				// Uses the wrapped cause when ExecutionException carries one, so the log names the
				// underlying Firebase failure.
				Throwable cause = e;
				if (cause.getCause() != null) {
					cause = cause.getCause();
				}
				String msg = "Cannot retrieve firebase push token on same thread while awaiting result:" + cause;
				FizRuntimeException ex = new FizRuntimeException(msg, cause);
				Log.e(ex, msg);
				return;
			} catch (InterruptedException ie) {
				return;
			}

			try {
				notificationTokenId = token.getResult();
			} catch (Throwable e) {
				String msg = "Cannot retrieve firebase push token on same thread while getting result:" + e;
				FizRuntimeException ex = new FizRuntimeException(msg, e);
				Log.e(ex, msg);
				return;
			}


			// Check if token was modified.
			boolean isTokenDifferentFromStored = StringUtil.isNullOrEmpty(tokenLastSent) || !tokenLastSent.equals(notificationTokenId);

			// A null or empty stored token always counts as changed, so the first registration
			// after install is sent.
			if (!checkIfTokenChanged || isTokenDifferentFromStored) {
				sendDeviceSetConfig(context, notificationTokenId);
			}

		} else {
			Task<String> token = FirebaseMessaging.getInstance().getToken();
			// The listeners run when the task completes, so this branch returns at once and the
			// comparison uses the preference value read at that later time.
			token.addOnSuccessListener(string -> {
				String tokenLastSent = AppPrefsHelper.get(context).getLastFCMPushTokenSent();
				String notificationTokenId = token.getResult();

				// Check if token was modified.
				boolean isTokenDifferentFromStored = StringUtil.isNullOrEmpty(tokenLastSent) || !tokenLastSent.equals(notificationTokenId);

				if (!checkIfTokenChanged || isTokenDifferentFromStored) {
					sendDeviceSetConfig(context, notificationTokenId);
				}
			});
			// On failure nothing is sent and the stored token stays unchanged.
			token.addOnFailureListener(e -> {
				FizRuntimeException ex = new FizRuntimeException("Cannot retrieve firebase push token on bg thread", e);
				Log.e(ex, "Cannot retrieve firebase push token on bg thread");
			});
		}
	}

	/**
	 * The token is recorded as sent once the server has taken it, so a failed request leaves it
	 * to be sent again by later checkIfTokenChanged calls.
	 */
	private static void sendDeviceSetConfig(Context context, String notificationTokenId) {

		// Create a local object of the parameters
		String applicationVersion = Integer.toString(DralaDexApplication.getApplicationManager().getVersionCode());
		// Every field is read fresh on each send, so a changed locale or network code also reaches
		// the server with the next send.
		String deviceId = EnvironmentUtil.getUniqueDeviceId(context);
		String languageSystem = Locale.getDefault().toString();
		DeviceModelTypeEnum modelType = DeviceModelTypeEnum.Android_PersistentPush_FCM;
		String model = Build.DEVICE;
		String systemVersion = Integer.toString(Build.VERSION.SDK_INT);
		String mcc = EnvironmentUtil.getMcc(context);
		String mnc = EnvironmentUtil.getMnc(context);

		// Call the service
		IApiClientRequest request = ApiClientRequestFactory.newRequest();

		DeviceConfigBean deviceConfigBean = new DeviceConfigBean();
		deviceConfigBean.setApplicationVersion(applicationVersion);
		deviceConfigBean.setDeviceId(deviceId);
		deviceConfigBean.setLanguageSystem(languageSystem);
		deviceConfigBean.setModelType(modelType);
		deviceConfigBean.setNotificationTokenId(notificationTokenId);
		deviceConfigBean.setSystemName(model);
		deviceConfigBean.setSystemVersion(systemVersion);
		deviceConfigBean.setMCC(mcc);
		deviceConfigBean.setMNC(mnc);

		// The stub call returns a future that is filled by doRequest below; data.get raises any
		// failure of the call before the token is recorded.
		FutureResult<Boolean> data = request.getStub(IDeviceConfigApiFutured.class).setConfig(deviceConfigBean);

		try {
			request.doRequest();
			data.get();
			AppPrefsHelper.get(context).setLastFCMPushTokenSent(notificationTokenId);
		} catch (Exception e) {
			// The global handler gets the first chance; unhandled errors are logged as a warning
			// when an IOException is in the cause chain and as an error otherwise.
			if (!GlobalExceptionHandler.get().handleException(null, e, false).hasHandledException) {
				IOException io = ExceptionUtil.findCause(e, IOException.class);
				if (io != null) {
					Log.w(io, "exception during push message");
				} else {
					Log.e(e.getCause(), "server error while registering gcm");
				}
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		// Refreshed tokens are sent without the login and changed-token checks of
		// registerForPushToken.
		super.onNewToken(token);
		sendDeviceSetConfig(FcmFirebaseInstanceIdService.this, token);
	}
}
