package com.draladex.media

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.AdapterView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.media.set.detail.preview.MediaSetDetailPreviewActivity
import com.draladex.app.media.set.post.MediaPostActivity
import com.draladex.app.photo.album.contents.MediaListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.wall.WallActivity
import com.draladex.app.photo.viewer.PhotoViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import android.os.Looper
import java.time.Duration

/** One account for the class: a photo is posted, browsed in the gallery, commented on and shared; a photo is shared into the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MediaAlbumsTest {
    companion object {
        lateinit var d: AppDriver
    }

    private val mine get() = d.app.getString(R.string.AlbumsPhoto_albumName, "Sam")

    /** the gallery lists all photos, best moments and one album per member; a member's album opens with its photo. */
    @Test
    fun a_browseAlbumsAndOpenOne() {
        d = AppDriver().signIn()
        postPhoto("At the beach")
        d.open(Intent(d.app, AlbumListActivity::class.java)).until { d.texts().contains(d.app.getString(R.string.AlbumsPhoto_gallery)) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(d.app.getString(R.string.AlbumsPhoto_gallery),
            d.app.getString(R.string.AlbumsPhoto_bestMoment))))
        d.until { showAlbum(); d.texts().contains(mine) }
        openAlbum(mine)
        val grid = d.activity.findViewById<AdapterView<*>>(android.R.id.list)!!
        d.until { grid.childCount > 0 }
        assertEquals(1, grid.adapter.count - headers(grid))
    }

    /** the photo post opens from the wall with its caption; a comment is added under it. */
    @Test
    fun b_seePhotoPostAndComment() {
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("At the beach") }
        d.tap("At the beach")
        d.until { d.activity is MediaSetDetailPreviewActivity }
        // the comment shows under the post, with its author
        d.type("edtAddComment", "Lovely!").tap("btnAddComment").until { d.texts().any { "Lovely!" in it } }
        val seen = d.texts()
        assertTrue(seen.toString(), "At the beach" in seen && seen.any { "Lovely!" in it })
    }

    /** the post's picture opens in the photo viewer from the wall and is shared with its caption. */
    @Test
    fun c_viewAndSharePicture() {
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("At the beach") }
        d.tap("imgPicture").until { d.activity is PhotoViewerActivity && shadowOf(d.activity).optionsMenu?.findItem(R.id.action_share) != null }
        allowPhotos()
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        d.menuEntry(d.app.getString(R.string.common_share), settle = false)
        // the system's share sheet (outside the app) is asked for with the downloaded picture and the caption
        val viewer = shadowOf(d.activity)
        val end = System.currentTimeMillis() + 45_000
        while (viewer.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
        }
        val share = viewer.peekNextStartedActivity()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals("At the beach", share?.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(share!!.hasExtra(Intent.EXTRA_STREAM))
    }

    /** a photo shared from another app (the share sheet finds the app) is posted to the circle and shows on the wall. */
    @Test
    fun d_shareFromAnotherApp() {
        allowPhotos()
        val file = File(d.app.externalCacheDir, "shared.jpg")
        file.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val target = d.app.packageManager.queryIntentActivities(share, 0).single { it.activityInfo.name == MediaPostActivity::class.java.name }
        d.open(share.setClassName(d.app, target.activityInfo.name)).until { d.activity is MediaPostActivity && d.texts().contains("The Testers") }
        d.type("edtTitle", "Shared in")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until(30.0) { d.activity !is MediaPostActivity }
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("Shared in") }
        assertTrue(d.texts().toString(), d.texts().contains("Shared in"))
    }

    /** an album opens from its cover picture (the album's title under it is not a button) */
    private fun openAlbum(title: String) {
        // the album's card opens it: its title is on the card
        d.tap(title).until { d.activity is MediaListActivity }
    }


    /** the member albums come after the gallery's cover: scrolls the album list down to them, as a person does */
    private fun showAlbum() {
        val list = d.activity.findViewById<android.view.View>(android.R.id.list) as? androidx.recyclerview.widget.RecyclerView ?: return
        list.adapter?.let { if (it.itemCount > 0) list.scrollToPosition(it.itemCount - 1) }
    }

    private fun headers(grid: AdapterView<*>) = (grid as? android.widget.ListView)?.headerViewsCount
        ?: runCatching { grid.javaClass.getMethod("getHeaderViewCount").invoke(grid) as Int }.getOrDefault(0)

    /** the person allows the app to read their photos when Android asks */
    private fun allowPhotos() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)

    /** as MediaPostGalleryTest does: pick a photo (the picker hands it back), write a caption, post it to the circle */
    private fun postPhoto(caption: String) {
        allowPhotos()
        d.open(Intent(d.app, MediaPostActivity::class.java)).until { d.activity is MediaMultiplePickActivity }
        d.pickPhoto("beach.jpg")
        // the post goes to the circle once its chip shows
        d.until { d.activity is MediaPostActivity && d.texts().contains("The Testers") }
        d.type("edtTitle", caption)
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until(30.0) { d.activity !is MediaPostActivity }
    }
}
