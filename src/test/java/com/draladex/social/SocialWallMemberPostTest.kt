package com.draladex.social

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.wall.WallActivity
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.applicationmanagement.PushBackgroundService
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A post of another member of the circle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialWallMemberPostTest {

    /** the number of stars the wall shows on the post showing [text] */
    private fun stars(d: AppDriver, text: String): String? {
        val list = d.activity.findViewById<ListView>(android.R.id.list) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.txtText)?.text?.toString() == text || it.findViewById<TextView>(R.id.txtContentText)?.text?.toString() == text }
            ?.findViewById<TextView>(R.id.txtBestMomentCount)?.text?.toString()
    }

    /** Dana joins and posts; the phone gets the push (caught up by the periodic job); I star her post on the wall. */
    @Test
    fun starMemberPostAsBestMoment() {
        val d = signIn()
        Robolectric.buildService(FcmFirebaseInstanceIdService::class.java).get().onNewToken("fcm-token-1")
        val dana = "member${System.nanoTime()}@example.org"
        addMember(owner, "Dana", dana)
        api(token(dana)).let { r -> r.getStub(IWallMessageApiFutured::class.java).publishTagLine("Dana scored a goal"); r.doRequest() }
        Thread { PushBackgroundService().doWork(d.app, Bundle()) }.start()
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        d.until { notifications.allNotifications.isNotEmpty() }
        d.open(Intent(d.app, WallActivity::class.java)).until { stars(d, "Dana scored a goal") != null }
        val list = d.activity.findViewById<ListView>(android.R.id.list)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtText)?.text?.toString() == "Dana scored a goal" ||
            it.findViewById<TextView>(R.id.txtContentText)?.text?.toString() == "Dana scored a goal" }.findViewById<View>(R.id.btnBestMoment)!!.performClick()
        d.until { stars(d, "Dana scored a goal") == "1" }
        d.open(Intent(d.app, WallActivity::class.java)).until { stars(d, "Dana scored a goal") == "1" }
        assertEquals("1", stars(d, "Dana scored a goal"))
    }
}
