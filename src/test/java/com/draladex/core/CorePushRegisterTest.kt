package com.draladex.core

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.draladex.AppDriver
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.applicationmanagement.FcmListenerService
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.util.EnvironmentUtil
import com.dranero.fiz.api.device.DeviceConfigBean
import com.dranero.fiz.api.device.IDeviceConfigApiFutured
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ServerSocket

/** Push: registering the phone's token with the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CorePushRegisterTest {

    @Test
    fun newTokenIsRegisteredWithTheServer() {
        val driver = AppDriver().signIn()
        Robolectric.buildService(FcmFirebaseInstanceIdService::class.java).get().onNewToken("fcm-token-1")
        // the server now knows this device's token: a catch-up without a token is accepted
        val request = ApiClientRequestFactory.newRequest()
        val config = DeviceConfigBean().apply { deviceId = EnvironmentUtil.getUniqueDeviceId(driver.app) }
        val pushes = request.getStub(IDeviceConfigApiFutured::class.java).checkPush(config, false)
        request.doRequest()
        assertTrue(pushes.result.isEmpty())
    }
}

/** Push: a token the server did not take is sent again later (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CorePushRegisterRetryTest {

    /** the phone gets a new token while the server is down (the app's server address points at a port nothing listens on);
     *  with the server back, the app's next start registers the token if it was not sent yet: the server knows the device */
    @Test
    fun tokenRefusedByTheServerIsSentAgain() {
        val driver = AppDriver().signIn()
        val devtools = driver.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE)
        val closed = ServerSocket(0).run { close(); localPort }
        devtools.edit().putString("SELECTED_ENVIRONMENT_URL", "http://127.0.0.1:$closed/api").commit()
        Robolectric.buildService(FcmFirebaseInstanceIdService::class.java).get().onNewToken("fcm-token-2")
        devtools.edit().putString("SELECTED_ENVIRONMENT_URL", AppDriver.serverUrl).commit()
        phoneHoldsToken(driver.app, "fcm-token-2")
        // as PushBackgroundService.onApplicationStart does at the app's start, off the main thread
        val start = Thread { FcmFirebaseInstanceIdService.registerForPushToken(driver.app, true, true) }.apply { start() }
        driver.until { !start.isAlive }
        val request = ApiClientRequestFactory.newRequest()
        val config = DeviceConfigBean().apply { deviceId = EnvironmentUtil.getUniqueDeviceId(driver.app) }
        val pushes = request.getStub(IDeviceConfigApiFutured::class.java).checkPush(config, false)
        request.doRequest()
        // (a device whose token the server lacks is answered FizTokenNeededException)
        assertTrue(pushes.aex?.toString(), pushes.aex == null && pushes.result.isEmpty())
    }
}

/** Google has given the phone [token]: Firebase keeps it in its own store, where FirebaseMessaging.getToken reads it
 *  (Robolectric has no Play services to ask for one). */
private fun phoneHoldsToken(app: Context, token: String) {
    val options = FirebaseApp.getInstance().options
    val sender = options.gcmSenderId ?: options.applicationId.split(":")[1]
    @Suppress("DEPRECATION") val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
    app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|$sender|*",
        JSONObject().put("token", token).put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()).commit()
}
