package com.draladex.location

import android.app.Activity
import android.content.Intent
import com.draladex.app.place.address.PlaceAddressPickActivity
import com.draladex.app.place.detail.PlaceDetailActivity
import com.draladex.app.place.edit.PlaceEditActivity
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Places and check-ins (the screens' non-map work) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationPlacesTest {

    /** add a place (name, address); the app saves it and opens its details. */
    @Test
    fun createPlace() {
        val d = SocialSupport.signIn()
        d.open(Intent(d.app, PlaceEditActivity::class.java).putExtra(PlaceEditActivity.EXTRA_PLACE_TYPE, PlaceTypeEnum.SCHOOL))
        d.type("edtPlaceName", "Oak School").tap("edtAddress").until { d.activity is PlaceAddressPickActivity }
        assertTrue(d.activity.javaClass.name, d.activity is PlaceAddressPickActivity)
        // the address picker searches with the device's geocoder, which does not run here: it answers as it does
        d.activity.setResult(Activity.RESULT_OK, Intent().putExtra(PlaceAddressPickActivity.EXTRA_FORMATTED_ADDRESS, "12 Oak Street, Lyon"))
        d.activity.finish()
        SocialSupport.save(d.settle())
        d.until { d.activity is PlaceDetailActivity }
        val places = api(token()).let { r -> r.getStub(IMetaApiFutured::class.java).list(MetaIdTypeEnum.place).also { r.doRequest() } }.result
        assertTrue(places.toString(), places.any { (it as IPlace).name == "Oak School" })
        assertTrue(d.activity.javaClass.simpleName + d.texts(), d.activity is PlaceDetailActivity)
    }

}

/** A place saved with an address but no coordinates (as another client saves it), edited in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationPlaceNoCoordinatesTest {

    /** a place's details, edit: the edit screen shows the place's name and address. */
    @Test
    fun editPlaceWithoutCoordinates() {
        val d = SocialSupport.signIn()
        val place = api(token()).let { r ->
            r.getStub(IPlaceApiFutured::class.java).create("Bakery", GeocodedAddress().apply { formattedAddress = "8 Rue Longue, Rennes" },
                PlaceTypeEnum.SHOPPING, false, null, null, null, null, null, null).also { r.doRequest() } }.result
        d.open(IntentUtil.setId(Intent(d.app, PlaceDetailActivity::class.java), place.placeId)).until { d.texts().contains("Bakery") }
        d.tap("action_edit").until { d.activity is PlaceEditActivity && d.texts().contains("8 Rue Longue, Rennes") }
        assertTrue(d.activity.javaClass.simpleName + d.texts(), d.activity is PlaceEditActivity && d.texts().containsAll(listOf("Bakery", "8 Rue Longue, Rennes")))
    }
}
