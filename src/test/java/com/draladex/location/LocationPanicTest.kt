package com.draladex.location

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.place.address.PlaceAddressPickActivity
import com.draladex.app.place.edit.PlaceEditActivity
import com.draladex.app.place.detail.PlaceDetailActivity
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import com.draladex.app.panic.countdown.PanicCountdownActivity
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.draladex.app.wall.WallActivity
import com.draladex.social.SocialSupport
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.place.GeocodedAddress
import com.dranero.fiz.api.place.IPlaceApiFutured
import com.dranero.fiz.api.place.PlaceTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The panic alarm against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationPanicTest {

    private val owner get() = SocialSupport.owner

    /** raise the panic alarm (send now), the circle sees it; stop it from the ongoing-panic screen. */
    @Test
    fun raiseAndStopPanic() {
        val d = SocialSupport.signIn()
        fun panic() = SocialSupport.api(SocialSupport.token(owner)).let { r ->
            r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result
            .flatMap { it.extendedFamilyMembers }.any { it.isPanicButtonActivated == true }
        d.open(Intent(d.app, PanicCountdownActivity::class.java)).tap("Send now").until { d.activity.javaClass.simpleName == "PanicOngoingActivity" && panic() }
        assertTrue(d.activity.javaClass.simpleName + " " + d.texts(), d.activity.javaClass.simpleName == "PanicOngoingActivity" && panic())
        d.tap("Stop the alarm").until { !panic() }
        assertTrue(!panic())
    }
}
