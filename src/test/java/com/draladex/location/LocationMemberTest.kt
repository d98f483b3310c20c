package com.draladex.location

import android.content.Intent
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.member.detail.MemberDetailActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.draladex.AppDriver
import com.dranero.fiz.api.device.DeviceConfigBean
import com.dranero.fiz.api.device.IDeviceConfigApiFutured
import com.dranero.fiz.api.place.GeocodedAddress
import com.dranero.fiz.api.place.IPlaceApiFutured
import com.dranero.fiz.api.place.PlaceTypeEnum
import com.dranero.fiz.api.push.PushMessageBean
import com.dranero.fiz.api.push.PushTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From a member's page: ask them to share their location, ask them to pick me up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationMemberTest {

    /** the pushes waiting for [email]'s devices */
    private fun pushes(email: String): List<PushMessageBean> = api(token(email)).let { r ->
        r.getStub(IDeviceConfigApiFutured::class.java).checkPush(DeviceConfigBean().apply { deviceId = "phone-$email"; notificationTokenId = "push-$email" }, false)
            .also { r.doRequest() } }.result

    /** I open [name]'s page from my circle */
    private fun openMember(d: AppDriver, name: String) = d.also {
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).tap(name)
        d.until { d.activity is MemberDetailActivity && d.texts().contains(name) }
    }

    /** on Bo's page, "locate" asks to confirm the request; yes sends Bo a request to share his location. */
    @Test
    fun askAMemberToShareTheirLocation() {
        val bo = "bo${System.nanoTime()}@example.org"
        val d = signIn()
        addMember(owner, "Bo", bo)
        openMember(d, "Bo").tap("btnLocate")
        d.until { d.activity.javaClass.simpleName == "LocationRequestConfirmActivity" }
        d.tap("btnAccept")
        d.until { pushes(bo).any { it.messageType == PushTypeEnum.GeolocAutotrackRequest } }
        assertTrue(pushes(bo).toString(), pushes(bo).any { it.messageType == PushTypeEnum.GeolocAutotrackRequest })
        assertTrue(d.activity.javaClass.simpleName, d.activity is MemberDetailActivity)
    }

    /** on Cy's page, "pick me up" lists the circle's places; picking one sends Cy a pick-me-up request at its address. */
    @Test
    fun askAMemberToPickMeUpAtAPlace() {
        val cy = "cy${System.nanoTime()}@example.org"
        val d = signIn()
        addMember(owner, "Cy", cy)
        api(token()).let { r ->
            r.getStub(IPlaceApiFutured::class.java).create("Library", GeocodedAddress().apply { formattedAddress = "5 Rue Neuve, Lille"; latitudeE6 = 50636000; longitudeE6 = 3063000 },
                PlaceTypeEnum.SHOPPING, false, null, null, null, null, null, null)
            r.doRequest()
        }
        openMember(d, "Cy").tap("btnPickMeUp")
        d.until { d.activity.javaClass.simpleName == "CheckinPlacePickActivity" }
        d.tap("Library")
        fun asked() = pushes(cy).any { it.messageType == PushTypeEnum.GeolocPickMeUpRequest && it.geocodedAddress?.formattedAddress == "5 Rue Neuve, Lille" }
        d.until { asked() && d.activity is MemberDetailActivity }
        assertTrue(pushes(cy).toString(), asked())
        assertTrue(d.activity.javaClass.simpleName, d.activity is MemberDetailActivity)
    }
}
