package com.draladex.social

import android.content.Intent
import com.draladex.app.wall.WallActivity
import com.draladex.social.SocialSupport.save
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.speedDial
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The circle's wall: posting and seeing what was posted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialWallTest {

    /** post a shout from the wall's speed dial and see it on the wall. */
    @Test
    fun postShoutAndSeeItOnTheWall() {
        val d = signIn()
        d.open(Intent(d.app, WallActivity::class.java)).tap("sd_main_fab")
        speedDial(d, "btnAddShout")
        save(d.type("edtText", "Pizza tonight!")).until { d.activity is WallActivity }
        // the wall as a person opens it again
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("Pizza tonight!") }
        assertTrue(d.texts().toString(), d.texts().contains("Pizza tonight!"))
    }
}
