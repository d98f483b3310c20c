package com.draladex.location

import android.content.Context
import android.content.Intent
import android.view.View
import com.draladex.AppDriver
import com.draladex.all
import com.draladex.app.location.LocationMapActivity
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.device.DeviceConfigBean
import com.dranero.fiz.api.device.IDeviceConfigApiFutured
import com.dranero.fiz.api.place.ILocationApiFutured
import com.dranero.fiz.api.push.PushTypeEnum
import com.dranero.fiz.api.settings.GeolocSharingEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket

/** [email] checks in at [address], as the member's phone does */
private fun checkIn(email: String, address: String, lat: Int, lng: Int) = api(token(email)).let { r ->
    r.getStub(ILocationApiFutured::class.java).publishAddressLocation("", address, lat, lng, true, null); r.doRequest() }

/** The family map (from the home Map tile): members and their panel, refreshing a member's position, who sees my location. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationMapTest {
    companion object {
        val bo = "bo${System.nanoTime()}@example.org"
        private var ready = false
    }

    /** I am signed in; Bo is in my circle and we both checked in somewhere (so the map has our positions) */
    private fun circle(): AppDriver {
        val d = signIn()
        if (!ready) {
            addMember(owner, "Bo", bo)
            checkIn(bo, "5 Rue Neuve, Lille", 50636000, 3063000)
            checkIn(owner, "2 Place du Théâtre, Lille", 50637000, 3064000)
            ready = true
        }
        return d
    }

    /** the map as the home Map tile starts it, once it shows the circle's members */
    private fun openMap(d: AppDriver) = d.open(Intent(d.app, LocationMapActivity::class.java))
        .until { d.activity is LocationMapActivity && all(d.activity.window.decorView).any { it.isShown && it.contentDescription == "Bo" } }

    /** taps a member's avatar in the map's member bar (the avatar is named after the member) */
    private fun tapMember(d: AppDriver, name: String): AppDriver {
        fun avatar() = all(d.activity.window.decorView).firstOrNull { it.isShown && it.contentDescription?.toString() == name }
        d.until { avatar() != null }
        (avatar()!!.parent as View).performClick()
        return d.settle()
    }

    private fun refreshRequestsToBo(token: String) = api(token).let { r ->
        r.getStub(IDeviceConfigApiFutured::class.java).checkPush(DeviceConfigBean().apply { deviceId = "phone-$bo"; notificationTokenId = "push-$bo" }, false)
            .also { r.doRequest() } }.result.count { it.messageType == PushTypeEnum.GeolocPositionRefreshRequest }

    /** on the map I pick Bo: his panel shows where he was last seen */
    @Test
    fun seeAMembersPanelOnTheMap() {
        val d = openMap(circle())
        tapMember(d, "Bo").until { d.texts().any { it.contains("5 Rue Neuve, Lille") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("5 Rue Neuve, Lille") })
    }

    /** picking Bo on the map asks his phone for a fresh position; a tap on his panel's refresh button sets it spinning while it waits */
    @Test
    fun refreshAMembersPosition() {
        val d = openMap(circle())
        // Bo's phone signs in once; it then asks for its pushes while the test waits
        val boToken = token(bo)
        val before = refreshRequestsToBo(boToken)
        tapMember(d, "Bo").until { refreshRequestsToBo(boToken) > before }
        assertTrue(refreshRequestsToBo(boToken) > before)
        d.tap("btnDetailsRefresh_still")
        assertTrue(d.activity.findViewById<android.view.View>(com.draladex.R.id.btnDetailsRefresh_rotating_normal)!!.isShown)
    }

    /** on the map I pick Di, who never shared a position: her panel asks her to share it; yes sends her the request */
    @Test
    fun askAMemberWithNoPositionToShare() {
        val di = "di${System.nanoTime()}@example.org"
        val d = circle()
        addMember(owner, "Di", di)
        val diToken = token(di)
        fun asked() = api(diToken).let { r ->
            r.getStub(IDeviceConfigApiFutured::class.java).checkPush(DeviceConfigBean().apply { deviceId = "phone-$di"; notificationTokenId = "push-$di" }, false)
                .also { r.doRequest() } }.result.any { it.messageType == PushTypeEnum.GeolocAutotrackRequest }
        tapMember(openMap(d), "Di").tap("Ask to share").tap("btnAccept").until { asked() }
        assertTrue(asked())
    }

    /** from the map's sharing settings I stop sharing my location with Bo: Bo no longer sees it */
    @Test
    fun stopSharingMyLocationWithAMember() {
        val d = openMap(circle())
        val always = d.app.getString(com.draladex.R.string.location_sharingMode_always)
        val never = d.app.getString(com.draladex.R.string.location_sharingMode_never)
        d.tap("btnSettings").until { d.texts().contains(always) }
        d.tap(always).tap("conShareNever")
        val me = AppPrefsHelper.get(d.app).loggedAccountId
        fun seenByBo() = api(token(bo)).let { r -> r.getStub(ILocationApiFutured::class.java).getByAccount(me).also { r.doRequest() } }.result.geolocSharing
        d.until { d.texts().contains(never) && seenByBo() == GeolocSharingEnum.NEVER }
        assertEquals(GeolocSharingEnum.NEVER, seenByBo())
    }
}

/** Leaving the map before it has loaded (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationMapLeaveTest {

    /** the server is slow (the app's server address points at a port that listens and never answers): I open the map
     *  and leave it before it shows anything; home shows again */
    @Test
    fun leaveTheMapBeforeItLoads() {
        val d = AppDriver().signIn()
        val silent = ServerSocket(0)
        d.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE).edit()
            .putString("SELECTED_ENVIRONMENT_URL", "http://127.0.0.1:${silent.localPort}/api").commit()
        d.open(Intent(d.app, LocationMapActivity::class.java)).until { d.activity is LocationMapActivity }
        d.back().until { d.activity !is LocationMapActivity }
        assertEquals("DashboardActivity", d.activity.javaClass.simpleName)
    }
}

/** Directions from a member's panel on the map (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationMapDirectionsTest {

    /** on the map I pick Bo (checked in at an address), then Cy, whose phone raised the panic alarm with its bare position
     *  (no address): directions go to Cy's position */
    @Test
    fun directionsToAMemberWithOnlyAPosition() {
        val bo = "bo${System.nanoTime()}@example.org"
        val cy = "cy${System.nanoTime()}@example.org"
        val d = signIn()
        addMember(owner, "Bo", bo)
        addMember(owner, "Cy", cy)
        checkIn(bo, "5 Rue Neuve, Lille", 50636000, 3063000)
        checkIn(cy, "9 Rue Basse, Lille", 50637000, 3066000)
        // Cy's phone raises the alarm with its GPS fix, as the panic screen sends it: coordinates only
        api(token(cy)).let { r -> r.getStub(ILocationApiFutured::class.java).alarmPanicButton(com.dranero.fiz.api.place.GeocodedAddress().apply {
            latitudeE6 = 50638100; longitudeE6 = 3070200; radius = 20 }); r.doRequest() }
        d.open(Intent(d.app, LocationMapActivity::class.java)).until { d.activity is LocationMapActivity }
        d.tap("Bo").until { d.texts().any { it.contains("5 Rue Neuve, Lille") } }
        d.tap("Cy").until { d.texts().none { it.contains("5 Rue Neuve, Lille") } }
        val directions = d.app.getString(com.draladex.R.string.location_map_details_btnDirections)
        assertTrue(d.texts().toString(), directions in d.texts())
        // tapped without settling, since settling follows (and so drops) the maps app it starts
        d.activity.findViewById<View>(com.draladex.R.id.btnDetailsDirections)!!.performClick()
        val maps = org.robolectric.Shadows.shadowOf(d.activity).nextStartedActivity
        assertEquals("50.6381,3.0702", maps.data!!.getQueryParameter("daddr"))
    }
}
