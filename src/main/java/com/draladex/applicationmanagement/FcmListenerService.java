/*
 * Receives Firebase messages, turns data payloads into PushMessageBean objects through the Fiz
 * JSON codec, and acts on them. Timetable pushes reload the widgets; a push addressed to another
 * device id asks the server to delete that id, while a push for this device either triggers a
 * background fetch for wake-up messages or is shown through NotificationManager. Messages without
 * data are only logged.
 */
package com.draladex.applicationmanagement;

import com.draladex.app.widgets.TimetableWidgetReceiver;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.log.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.api.server.InitFizApiFactory;
import com.dranero.fiz.core.codec.ByteBufferJsonCodecFormat;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IJsonCodecFormat;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmListenerService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// Only data payloads are handled; a message without one just has its notification body
		// logged.
		if (!message.getData().isEmpty()) {
			handleRegularMessage(message.getData());
		} else {
			Log.d("Notification message: body=%s",
					message.getNotification() != null ? message.getNotification().getBody() : "null");
		}
		Log.d("The message is '" + message + "'");
	}

	private void handleRegularMessage(Map<String, String> messageData) {
		JSONObject asJson = new JSONObject();
		// Each value goes in as a string; a key that fails to insert is logged and skipped so the
		// rest of the payload still decodes.
		for (String key : messageData.keySet()) {
			try {
				asJson.put(key, messageData.get(key));
			} catch (JSONException e) {
				Log.e(e, "bundleToJson for key=" + key + " val=" + messageData.get(key));
			}
		}
		// The codec factory is used right after, so the API layer is initialised here on the
		// receiving thread instead of relying on the background init from application start.
		InitFizApiFactory.init();
		ICodecEngine<ByteBufferJsonCodecFormat> codecEngine;
		codecEngine = CodecServiceFactory.get().getCodecEngine(IJsonCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED);
		ByteBufferJsonCodecFormat in = ByteBufferJsonCodecFormat.fromJsonString(asJson.toString());
		PushMessageBean message;
		try {
			// A decode failure ends handling with nothing shown and nothing unregistered.
			message = codecEngine.decode(GenerifiedClass.get(PushMessageBean.class), in, false);
		} catch (IOException e) {
			Log.e(e, "Unable to decode the push message!");
			return;
		} catch (FizApiCodecException e) {
			Log.e(e, "Unable to decode the push message!");
			return;
		}

		// Widgets are reloaded before the device check, so a timetable push reloads them even when
		// it is addressed to another device id.
		if (message.getMessageType() == PushTypeEnum.TimetableCreate
				|| message.getMessageType() == PushTypeEnum.TimetableUpdate
				|| message.getMessageType() == PushTypeEnum.TimetableReminder) {
			TimetableWidgetReceiver.Companion.reloadAllWidgets(getApplicationContext());
		}

		String curDeviceId = EnvironmentUtil.getUniqueDeviceId(getApplicationContext());
		// A device id other than this device's is deleted on the server through
		// unregisterDeviceId.
		if (!message.getDeviceId().equals(curDeviceId)) {
			unregisterDeviceId(message.getDeviceId());
		} else {
			if (message.getMessageType() == PushTypeEnum.PersistentPushWakeUp) {
				PushBackgroundService.onPushWakeUpFetchAndShowNotification(getApplication(), message);
			} else {
				NotificationManager notifyManager = new NotificationManager(getApplication());
				// Any error while building or showing the notification is logged and dropped.
				try {
					notifyManager.showNotification(message);
				} catch (Exception e) {
					Log.e(e, "cannot display notification %s", message.toString());
				}
			}
		}
	}


	protected void unregisterDeviceId(String token) {
		// The delete is queued on the stub and sent asynchronously; only codec errors raised when
		// starting the request are caught here.
		IApiClientRequest request = ApiClientRequestFactory.newRequest(null);

		request.getStub(IDeviceConfigApiFutured.class).delete(token);
		try {
			request.doRequestAsync();
		} catch (FizApiCodecException e) {
			Log.w(e, "unregisterDeviceId Could not call devicedelete");
		}
	}
}
