package com.draladex.location

import android.content.Intent
import com.draladex.app.location.request.LocationRequestCallActivity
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

    /** L4: Bo asks to see my location; I decline on the request screen (as the notification opens it): Bo no longer sees where I am. */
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
}
