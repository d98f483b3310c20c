package com.draladex.core

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.media.set.post.MediaPostActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** an unpaid circle whose photos fill its storage is warned on the home screen and offered premium. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreStorageQuotaTest {

    @Test
    fun fullStorageIsWarnedOnHome() {
        val d = AppDriver().signIn()
        // a photo is posted to the circle
        shadowOf(d.app as android.app.Application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        d.open(Intent(d.app, MediaPostActivity::class.java)).until { d.activity is MediaMultiplePickActivity }
        d.pickPhoto("beach.jpg")
        d.until { d.activity is MediaPostActivity && d.texts().contains("The Testers") } // the circle is picked: the post can be sent
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until(30.0) { d.activity !is MediaPostActivity }
        // the upload runs in the background: the circle's album shows the photo once the server holds it
        val onePhoto = d.app.resources.getQuantityString(R.plurals.album_list_pictureCount, 1, 1)
        d.open(Intent(d.app, AlbumListActivity::class.java)).until(120.0) { d.texts().contains(onePhoto) }
        // the free storage of a circle is now smaller than what it holds
        standIn("freeFamilyQuota" to "100")
        val full = d.app.getString(R.string.premium_storage_alert_sheet_full_title)
        reopenApp(d).until { d.texts().contains(full) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(full, d.app.getString(R.string.premium_storage_alert_sheet_full_description))))
        // the warning leads to the premium offer
        d.tap(d.app.getString(R.string.navigationDrawer_bottomButton_txtPremium)).until { d.activity is PremiumSuggestSinglePageActivity }
        assertTrue(d.activity.javaClass.simpleName, d.activity is PremiumSuggestSinglePageActivity)
    }
}
