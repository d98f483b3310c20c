package com.draladex.location

import android.content.Intent
import com.draladex.app.location.request.LocationRequestCallActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.location.request.PickMeUpRequestCallActivity
import com.dranero.fiz.api.device.DeviceConfigBean
import com.dranero.fiz.api.device.IDeviceConfigApiFutured
import com.dranero.fiz.api.push.PushMessageBean
import com.dranero.fiz.api.push.PushTypeEnum
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.place.ILocationApiFutured
import com.dranero.fiz.api.settings.GeolocSharingEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Requests to share one's location. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationRequestTest {

    /** Bo asks to see my location; I decline on the request screen (as the notification opens it): Bo no longer sees where I am. */
    @Test
    fun declineALocationRequest() {
        val d = signIn()
        val bo = "bo${System.nanoTime()}@example.org"
        addMember(owner, "Bo", bo)
        val circle = api(token()).let { r -> r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result[0]
        val me = circle.extendedFamilyMembers.first { it.firstName == "Sam" }
        val boMember = circle.extendedFamilyMembers.first { it.firstName == "Bo" }
        api(token()).let { r -> r.getStub(ILocationApiFutured::class.java).publishAddressLocation("Home", "2 Rue Verte, Lyon", null, null, false, null); r.doRequest() }
        api(token(bo)).let { r -> r.getStub(ILocationApiFutured::class.java).requestAutotracking(me.accountId); r.doRequest() }
        val request = Intent(d.app, LocationRequestCallActivity::class.java).setAction(LocationRequestCallActivity.ACTION_DIALOG)
        IntentUtil.setProfile(request, boMember)
        IntentUtil.setFamilyScope(request, circle.metaId.toString())
        IntentUtil.setId(request, MetaId(MetaIdTypeEnum.account, boMember.accountId))
        d.open(request).until { d.texts().any { it.contains("Bo") } }
        d.tap("icoCloseRequest")
        fun seenByBo() = api(token(bo)).let { r -> r.getStub(ILocationApiFutured::class.java).getByAccount(me.accountId).also { r.doRequest() } }.result.geolocSharing
        d.until { d.activity !is LocationRequestCallActivity && seenByBo() == GeolocSharingEnum.NEVER }
        assertEquals(GeolocSharingEnum.NEVER, seenByBo())
        assertTrue(d.activity.javaClass.simpleName, d.activity !is LocationRequestCallActivity)
    }

    /** Bo asks me to pick him up; I accept on the request screen (as the notification opens it): the map opens and Bo is told I am coming. */
    @Test
    fun acceptAPickMeUp() {
        val d = signIn()
        val bo = "bo${System.nanoTime()}@example.org"
        val boId = addMember(owner, "Bo", bo)
        val circle = api(token()).let { r -> r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result[0]
        val me = circle.extendedFamilyMembers.first { it.firstName == "Sam" }
        val boMember = circle.extendedFamilyMembers.first { it.accountId == boId }
        api(token(bo)).let { r -> r.getStub(ILocationApiFutured::class.java).publishPickMeUp(me.accountId, "5 Rue Neuve, Lille", 50636000, 3063000); r.doRequest() }
        val asked = pushes(owner).first { it.messageType == PushTypeEnum.GeolocPickMeUpRequest }
        val request = Intent(d.app, PickMeUpRequestCallActivity::class.java).setAction(PickMeUpRequestCallActivity.ACTION_DIALOG).putExtra("message", asked)
        IntentUtil.setProfile(request, boMember)
        IntentUtil.setFamilyScope(request, circle.metaId.toString())
        IntentUtil.setId(request, boMember.accountId)
        d.open(request).until { d.texts().contains("Join me at 5 Rue Neuve, Lille") }
        assertTrue(d.texts().toString(), d.texts().contains("Join me at 5 Rue Neuve, Lille"))
        d.tap("btnAccept")
        fun told() = pushes(bo).any { it.messageType == PushTypeEnum.GeolocPickMeUpResponse && it.targetId == MetaId(MetaIdTypeEnum.account, me.accountId) }
        d.until { d.activity is LocationMapActivity && told() }
        assertTrue(pushes(bo).toString(), told())
        assertTrue(d.activity.javaClass.simpleName, d.activity is LocationMapActivity)
    }

    /** the pushes waiting for [email]'s devices */
    private fun pushes(email: String): List<PushMessageBean> = api(token(email)).let { r ->
        r.getStub(IDeviceConfigApiFutured::class.java).checkPush(DeviceConfigBean().apply { deviceId = "phone-$email"; notificationTokenId = "push-$email" }, false)
            .also { r.doRequest() } }.result
}
