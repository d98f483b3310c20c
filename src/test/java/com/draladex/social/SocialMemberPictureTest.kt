package com.draladex.social

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.member.edit.MemberEditActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.save
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.profile.IProfileApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** a member's picture goes back to the default one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialMemberPictureTest {

    private fun photo() = java.io.File.createTempFile("sam", ".jpg").apply {
        outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        deleteOnExit()
    }

    private fun pictureIsDefault(id: Long) =
        api(token()).let { r -> r.getStub(IProfileApiFutured::class.java).getProfile(id).also { r.doRequest() } }.result.isPictureDefault == true

    /** the phone catches up with the circle's profiles (through the app's data access, off the main thread as the app does) */
    private fun refreshProfiles(d: AppDriver) {
        val read = Thread {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            DataAccessFactory.getDataAccess().getProfileMap(request, CacheControl.NETWORK)
            runCatching { request.doItAndGet() }
        }.apply { start() }
        d.until { !read.isAlive }
    }

    /** I have a picture; from my profile's edit screen I reset it; the server then keeps the default picture. */
    @Test
    fun resetMyPictureToTheDefault() {
        val d: AppDriver = signIn()
        val me = AppPrefsHelper.get(d.app).loggedAccountId
        // a picture set earlier (from another phone)
        api(token()).let { r -> r.getStub(IAccountApiFutured::class.java).setProfile(null, null, null, null, null, null, null, null, null, null, null,
            FizFile(photo().toURI().toURL(), "image/jpeg"), null, null, null, null, null, null); r.doRequest() }
        refreshProfiles(d)
        d.open(IntentUtil.setId(Intent(d.app, MemberEditActivity::class.java), me)).until { d.texts().contains("Sam") }
        d.tap("vieAvatar").tap("Reset to default")
        save(d).until { d.activity !is MemberEditActivity && pictureIsDefault(me) }
        assertTrue(pictureIsDefault(me))
    }
}
