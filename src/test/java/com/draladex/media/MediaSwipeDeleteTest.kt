package com.draladex.media

import android.content.Intent
import android.widget.AdapterView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import com.draladex.app.gallery.GallerySwipeActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.media.set.post.MediaPostActivity
import com.draladex.app.photo.album.contents.MediaListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** a photo of an album is opened in the swipe gallery and deleted there; the album no longer holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaSwipeDeleteTest {
    @Test
    fun deleteAPhotoFromTheSwipeGallery() {
        val d = AppDriver().signIn()
        postPhoto(d, "At the lake")
        val mine = d.app.getString(R.string.AlbumsPhoto_albumName, "Sam")
        d.open(Intent(d.app, AlbumListActivity::class.java))
        d.until { showAlbum(d); d.texts().contains(mine) }
        // the album's card opens it: its title is on the card
        d.tap(mine).until { d.activity is MediaListActivity }
        val grid = d.activity.findViewById<AdapterView<*>>(android.R.id.list)!!
        d.until { grid.childCount > 0 && grid.adapter.count > 0 }
        val row = grid.getChildAt(grid.childCount - 1)
        val position = grid.getPositionForView(row)
        grid.performItemClick(row, position, grid.getItemIdAtPosition(position))
        d.until { d.activity is GallerySwipeActivity }
        // delete shows once the photo's post has loaded
        d.until { d.activity.invalidateOptionsMenu(); shadowOf(d.activity).optionsMenu?.findItem(R.id.action_delete)?.isVisible == true }
        d.menuEntry(d.app.getString(R.string.common_delete))
        d.tap(d.app.getString(R.string.common_ok))
        d.until { d.activity is MediaListActivity }
        // the circle's albums, as the server keeps them (read with the app's own client), no longer hold it
        d.until { albumPhotos() == 0 }
        assertEquals(0, albumPhotos())
    }

    private fun albumPhotos(): Int {
        val request = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
        val album = request.getStub(com.dranero.fiz.api.media.IMediaAlbumApiFutured::class.java).all(null, false, null, null)
        request.doRequest()
        return album.result.mediaList.datas.size
    }


    /** the member albums come after the gallery's cover: scrolls the album list down to them, as a person does */
    private fun showAlbum(d: AppDriver) {
        val list = d.activity.findViewById<android.view.View>(android.R.id.list) as? androidx.recyclerview.widget.RecyclerView ?: return
        list.adapter?.let { if (it.itemCount > 0) list.scrollToPosition(it.itemCount - 1) }
    }

    /** as MediaPostGalleryTest does: pick a photo (the picker hands it back), write a caption, post it to the circle */
    private fun postPhoto(d: AppDriver, caption: String) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        d.open(Intent(d.app, MediaPostActivity::class.java)).until { d.activity is MediaMultiplePickActivity }
        d.pickPhoto("lake.jpg")
        // the post goes to the circle once its chip shows
        d.until { d.activity is MediaPostActivity && d.texts().contains("The Testers") }
        d.type("edtTitle", caption)
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until(30.0) { d.activity !is MediaPostActivity }
    }
}
