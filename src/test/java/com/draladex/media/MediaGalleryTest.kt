package com.draladex.media

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draladex.all
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draladex.app.gallery.MediaListFullScreenActivity
import com.draladex.app.photo.album.contents.MediaListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.media.MediaBean
import org.robolectric.Shadows.shadowOf
import java.io.Serializable
import java.net.URI
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaGalleryTest {

    /** a recipe's photos full screen, opened on the photo tapped. */
    @Test
    fun seeRecipePhotosFullScreen() {
        val d = AppDriver()
        val photos = ArrayList((1..3).map { n -> MediaLocalOrServer(MediaBean().apply { pictureUrl = URI.create("${AppDriver.serverUrl}/media/$n") }) })
        d.open(Intent(d.app, MediaListFullScreenActivity::class.java)
            .putExtra(MediaListFullScreenActivity.EXTRA_MEDIAS, photos as Serializable)
            .putExtra(MediaListFullScreenActivity.EXTRA_SELECTED_POSITION, 2))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val pager = d.activity.findViewById<ViewPager2>(R.id.coverPager)!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(2, pager.currentItem)
        assertEquals(1f, pager.alpha)
    }

    /** a new member's album card shows whole (its count too), and the empty album's text is readable, in the middle of the page. */
    @Test
    fun emptyAlbumReadable() {
        val d = AppDriver().signIn()
        val album = d.app.getString(R.string.AlbumsPhoto_albumName, "Sam")
        d.open(Intent(d.app, AlbumListActivity::class.java)).until { d.texts().contains(album) }
        // every card ends inside the list (the member's card was cut above its count)
        val list = d.settle().activity.findViewById<RecyclerView>(android.R.id.list)!!
        assertTrue((0 until list.childCount).all { list.getChildAt(it).bottom <= list.height })
        d.tap(album).until { d.activity is MediaListActivity && d.texts().contains(d.app.getString(R.string.gallery_empty_text)) }
        assertTrue(d.texts().toString(), d.texts().none { "%" in it })
        // the empty block stands where a person looks: across the middle of the page (it began in the lower half)
        val empty = d.settle().activity.findViewById<android.view.View>(R.id.vieEmptyView)!!
        val at = IntArray(2).also { empty.getLocationInWindow(it) }
        val middle = d.activity.window.decorView.height / 2
        assertTrue("${at[1]}..${at[1] + empty.height} vs $middle", at[1] < middle && at[1] + empty.height > middle)
    }
}

/** The empty album's action, for a new member (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaGalleryEmptyActionTest {
    /** a new member opens their empty album: its action shows as a filled button, white text on the button's own background. */
    @Test
    fun emptyAlbumActionIsAButton() {
        val d = AppDriver().signIn()
        val album = d.app.getString(R.string.AlbumsPhoto_albumName, "Sam")
        val action = d.app.getString(R.string.gallery_empty_action)
        d.open(Intent(d.app, AlbumListActivity::class.java)).tap(album).until { d.activity is MediaListActivity && action in d.texts() }
        val button = all(d.activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == action }
        assertEquals(ContextCompat.getColor(d.app, R.color.common_white), button.currentTextColor)
        assertNotSame(ContextCompat.getDrawable(button.context, R.drawable.transparent)!!.constantState, button.background.constantState)
    }
}
