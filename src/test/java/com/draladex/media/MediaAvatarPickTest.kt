package com.draladex.media

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.member.edit.MemberEditActivity
import com.draladex.app.postmedia.PostMediaService
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.IntentUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** a member picks a photo of the phone's gallery as their picture; it is uploaded in the background. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaAvatarPickTest {

    /** The phone's gallery, as the app reads a picked photo from it. */
    class PhoneGallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATE_TAKEN)).apply { addRow(arrayOf<Any>(System.currentTimeMillis())) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun pickGalleryPhotoAsOwnPicture() {
        Robolectric.setupContentProvider(PhoneGallery::class.java, "test.gallery")
        val photo = Uri.parse("content://test.gallery/images/7")
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(photo) { jpeg.inputStream() }
        val d = AppDriver().signIn()
        // the phone has a gallery app, and the person lets the app read their photos
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Pick")
        shadowOf(d.app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(d.app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        shadowOf(d.app as android.app.Application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // own profile, opened as the settings' header opens it
        val edit = Intent(d.app, MemberEditActivity::class.java)
        IntentUtil.setId(edit, AppPrefsHelper.get(d.app).loggedAccountId)
        d.open(edit).until { d.texts().contains("Sam") }
        val initials: android.view.View = d.activity.findViewById<android.view.View>(R.id.vieAvatar)!!.findViewById(R.id.conSwitcher)!!
        // the gallery hands the chosen photo back (the choice works once the screen has loaded the circle's storage quota)
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        d.until {
            d.tap("vieAvatar").tap("Choose from gallery")
            runCatching { shadowOf(d.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photo)) }.isSuccess
        }
        // the picked photo replaces the initials
        d.until { initials.visibility == android.view.View.GONE }
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        // the system runs the upload service the app started
        var service: Intent? = null
        d.until {
            generateSequence { shadowOf(d.app as android.app.Application).nextStartedService }
                .firstOrNull { it.component?.className == PostMediaService::class.java.name }?.let { service = it }
            service != null
        }
        assertTrue("no upload started", service != null)
        Robolectric.buildService(PostMediaService::class.java, service).create().startCommand(0, 1)
        // once uploaded, the profile read back from the server has a picture, and its menu offers to view it
        d.until(60.0) { ownPictureIsSet(d) }
        d.open(Intent(edit)).until { d.texts().contains("Sam") }.tap("vieAvatar").until { d.texts().contains("View picture") }
        assertTrue(d.texts().toString(), d.texts().contains("View picture"))
    }

    /** Reads the circle's profiles from the server through the app's data access (off the main thread, as the app does). */
    private fun ownPictureIsSet(d: AppDriver): Boolean {
        var set = false
        val read = Thread {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val profiles = DataAccessFactory.getDataAccess().getProfileMap(request, CacheControl.NETWORK)
            runCatching { request.doItAndGet() }
            val me = AppPrefsHelper.get(d.app).loggedAccountId
            set = profiles.current?.values?.any { it.accountId == me && it.isPictureDefault == false } == true
        }.apply { start() }
        d.until { !read.isAlive }
        return set
    }
}
