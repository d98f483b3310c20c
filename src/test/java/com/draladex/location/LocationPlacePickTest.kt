package com.draladex.location

import android.content.Intent
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.events.menu
import com.draladex.events.serverEvents
import com.draladex.events.tapRow
import com.draladex.social.SocialSupport
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.place.GeocodedAddress
import com.dranero.fiz.api.place.IPlaceApiFutured
import com.dranero.fiz.api.place.PlaceTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** a new event's place is picked among the circle's places; the saved event is at that place. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationPlacePickTest {
    @Test
    fun chooseAPlaceForAnEvent() {
        val d = SocialSupport.signIn()
        val place = api(token()).let { r ->
            r.getStub(IPlaceApiFutured::class.java).create("Gym", GeocodedAddress().apply { formattedAddress = "4 Rue Basse, Brest" },
                PlaceTypeEnum.SPORT, false, null, null, null, null, null, null).also { r.doRequest() } }.result
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
        d.tapRow("Event day today").until { d.activity is EventEditActivity }
        d.type("edtTitle", "Basketball").tap("conPlacePicker").until { d.activity is PlacePickActivity }
        d.tap("Gym").until { d.activity is EventEditActivity && d.texts().contains("Gym") }
        assertTrue(d.texts().toString(), d.texts().contains("Gym"))
        d.menu(R.id.action_save).until { d.activity is EventBrowseActivity }
        fun atGym() = serverEvents().any { it.text == "Basketball" && it.placeId == place.placeId }
        d.until { atGym() }
        assertTrue(serverEvents().toString(), atGym())
    }
}
