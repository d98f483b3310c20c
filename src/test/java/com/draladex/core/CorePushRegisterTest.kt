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
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
