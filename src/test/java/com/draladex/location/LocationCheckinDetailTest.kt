package com.draladex.location

import android.content.DialogInterface
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.draladex.R
import com.draladex.app.checkin.detail.CheckinDetailActivity
import com.draladex.app.wall.WallActivity
import com.draladex.social.SocialSupport
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.place.ILocationApiFutured
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** a check-in on the wall opens its details, which show it; deleting it (confirmed) removes it from the wall. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocationCheckinDetailTest {
    @Test
    fun seeAndDeleteACheckin() {
        val d = SocialSupport.signIn()
        api(token()).let { r -> r.getStub(ILocationApiFutured::class.java).publishAddressLocation("At the market", "8 Place Verte, Metz", null, null, true, null); r.doRequest() }
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("At the market") }
        // the check-in's row of the wall's list opens its details
        val list = d.activity.findViewById<ListView>(android.R.id.list)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { r -> com.draladex.all(r).any { it is TextView && it.text.toString() == "At the market" } }
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        d.until { d.activity is CheckinDetailActivity && d.texts().contains("At the market") }
        assertTrue(d.texts().toString(), d.texts().contains("Wall checkin: Sam, 8 Place Verte, Metz"))
        shadowOf(d.activity).clickMenuItem(R.id.action_delete)
        d.settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fun onWall() = api(token()).let { r -> r.getStub(IWallMessageApiFutured::class.java).list(null, null, null, null, null, null, null, null, null, null, null).also { r.doRequest() } }
            .result.any { it.text == "At the market" }
        d.until { !onWall() && d.activity !is CheckinDetailActivity }
        assertTrue(!onWall())
        assertTrue(d.activity.javaClass.simpleName, d.activity is WallActivity)
    }
}
