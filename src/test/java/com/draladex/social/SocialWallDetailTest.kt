package com.draladex.social

import android.content.Intent
import com.draladex.app.shout.detail.ShoutDetailActivity
import com.draladex.app.wall.WallActivity
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opening what the circle's wall shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialWallDetailTest {

    /** tapping a post on the wall opens its detail, which shows the post. */
    @Test
    fun openPostDetailFromTheWall() {
        val d = signIn()
        api(token()).let { r -> r.getStub(IWallMessageApiFutured::class.java).publishTagLine("Picnic on Sunday"); r.doRequest() }
        d.open(Intent(d.app, WallActivity::class.java)).tap("Picnic on Sunday")
        d.until { d.activity is ShoutDetailActivity && d.texts().contains("Picnic on Sunday") }
        assertTrue(d.activity.javaClass.simpleName + d.texts(), d.activity is ShoutDetailActivity && d.texts().contains("Picnic on Sunday"))
    }
}
