package com.draladex.location

import android.app.Activity
import android.content.Intent
import com.draladex.app.place.address.PlaceAddressPickActivity
import com.draladex.app.place.detail.PlaceDetailActivity
import com.draladex.app.place.edit.PlaceEditActivity
import com.draladex.app.wall.WallActivity
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import com.draladex.social.SocialSupport
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.place.GeocodedAddress
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.api.place.IPlaceApiFutured
import com.dranero.fiz.api.place.PlaceTypeEnum
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Check-ins at the circle's places, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationCheckinTest {

    /** a place's details show its name and address; "check in here" posts a check-in at it. */
    @Test
    fun checkInFromPlaceDetails() {
        val d = SocialSupport.signIn()
        val place = api(token()).let { r ->
            r.getStub(IPlaceApiFutured::class.java).create("Pool", GeocodedAddress().apply { formattedAddress = "1 Quai Bleu, Nantes" },
                PlaceTypeEnum.SPORT, false, null, null, null, null, null, null).also { r.doRequest() } }.result
        d.open(IntentUtil.setId(Intent(d.app, PlaceDetailActivity::class.java), place.placeId)).until { d.texts().contains("Pool") }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Pool", "1 Quai Bleu, Nantes")))
        d.tap("fabCheckin").type("edtText", "Swimming")
        SocialSupport.save(d)
        fun wall() = api(token()).let { r -> r.getStub(IWallMessageApiFutured::class.java).list(null, null, null, null, null, null, null, null, null, null, null).also { r.doRequest() } }.result
        d.until { wall().any { it.text == "Swimming" } }
        assertTrue(wall().toString(), wall().any { it.text == "Swimming" })
    }

    /** From the wall: check in at one of the circle's places; the check-in is posted on the wall. */
    @Test
    fun checkInAtPlaceFromTheWall() {
        val d = SocialSupport.signIn()
        api(token()).let { r ->
            r.getStub(IPlaceApiFutured::class.java).create("Grandma's", GeocodedAddress().apply { formattedAddress = "3 Rue Haute, Dijon" },
                PlaceTypeEnum.HOME, false, null, null, null, null, null, null)
            r.doRequest()
        }
        d.open(Intent(d.app, WallActivity::class.java)).tap("sd_main_fab")
        SocialSupport.speedDial(d, "btnAddCheckin")
        d.tap("Grandma's")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fun wall() = api(token()).let { r -> r.getStub(IWallMessageApiFutured::class.java).list(null, null, null, null, null, null, null, null, null, null, null).also { r.doRequest() } }.result
        d.until { wall().any { it.refObjectType == com.dranero.fiz.api.wall.RefObjectTypeEnum.PLACE_IN } }
        assertTrue(wall().toString(), wall().any { it.refObjectType == com.dranero.fiz.api.wall.RefObjectTypeEnum.PLACE_IN })
    }
}
