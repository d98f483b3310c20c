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

/** Push: registering the phone's token with the server, and a push message arriving from Firebase. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CorePushTest {

    @Test
    fun pushMessageShowsANotification() {
        val driver = AppDriver().signIn()
        val data = mapOf("messageType" to "DailyBrief", "deviceId" to EnvironmentUtil.getUniqueDeviceId(driver.app),
            "title" to "Your day", "message" to "Nothing planned today", "extraInfo" to "2026-12-16")
        Robolectric.setupService(FcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(data).build())
        driver.settle()
        val shown = shadowOf(driver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("Your day/Nothing planned today"),
            shown.map { "${it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)}/${it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)}" })
    }
}
