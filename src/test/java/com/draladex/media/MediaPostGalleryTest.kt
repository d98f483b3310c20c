package com.draladex.media

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.media.set.post.MediaPostActivity
import com.draladex.app.photo.album.contents.MediaListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** a photo is posted, then found in the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaPostGalleryTest {

    /** pick a photo (the picker hands it back), write a caption, post it to the circle. */
    @Test
    fun postPhotoAndFindItInTheGallery() {
        val d = AppDriver().signIn()
        // the person allows the app to read their photos when Android asks
        shadowOf(d.app as android.app.Application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        d.open(Intent(d.app, MediaPostActivity::class.java)).until { d.activity is MediaMultiplePickActivity }
        d.pickPhoto("beach.jpg")
        // the post goes to the circle once its chip shows
        d.until { d.activity is MediaPostActivity && d.texts().contains("The Testers") }
        d.type("edtTitle", "At the beach")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until(30.0) { d.activity !is MediaPostActivity }
        d.open(Intent(d.app, AlbumListActivity::class.java)).until { d.texts().contains(d.app.getString(R.string.AlbumsPhoto_albumName, "Sam")) }
        val onePhoto = d.app.resources.getQuantityString(R.plurals.album_list_pictureCount, 1, 1)
        d.until { d.texts().contains(onePhoto) }
        assertTrue(d.texts().toString(), d.texts().contains(onePhoto))
    }
}
