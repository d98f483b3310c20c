package com.draladex.location

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.draladex.app.location.providersreceiver.LocationProvidersChangedService
import com.draladex.social.SocialSupport
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.draladex.util.EnvironmentUtil
import com.dranero.fiz.api.place.ILocationApiFutured
import com.dranero.fiz.api.place.LocationDeviceFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** on the tracking device, the location settings change; the app reports to the circle that its location is off, and says so. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationProvidersChangedTest {
    @Test
    fun reportLocationTurnedOff() {
        val d = SocialSupport.signIn()
        fun flags() = api(token()).let { r -> r.getStub(ILocationApiFutured::class.java).locationDeviceFlag.also { r.doRequest() } }.result
        // this phone is the circle's tracking device for me, with its location on
        api(token()).let { r -> r.getStub(ILocationApiFutured::class.java).setLocationDeviceFlag(LocationDeviceFlags().apply {
            locationDeviceId = EnvironmentUtil.getUniqueDeviceId(d.app); setLocationServiceActive(true) }); r.doRequest() }
        // the system tells the app the location providers changed (here the location settings are not satisfied: no Play services)
        d.app.sendBroadcast(Intent("android.location.PROVIDERS_CHANGED").setPackage(d.app.packageName))
        d.settle()
        // 5 s later the alarm the app set starts its service, as the system would
        val alarm = shadowOf(d.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        Robolectric.buildService(LocationProvidersChangedService::class.java, shadowOf(alarm.operation).savedIntent).create().startCommand(0, 1)
        d.until { flags().isLocationServiceActive() == false }
        assertEquals(false, flags().isLocationServiceActive())
        val manager = d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        d.until { shadowOf(manager).allNotifications.isNotEmpty() }
        assertTrue(shadowOf(manager).allNotifications.any { shadowOf(it).contentTitle == "Location disabled notification" })
    }
}
