package com.draladex.media

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.premium.PremiumTestSupport
import com.draladex.tasks.addItem
import com.draladex.tasks.newList
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/** an attachment's details dialog (here on a to-do item), and deleting the attachment from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaDetailsDialogTest {

    /** A photo of the phone, as the system's photo picker hands it over. */
    class PhonePhotos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("beach.jpg", JPEG.size.toLong())) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun seeAnAttachmentThenDeleteIt() {
        val d = photoDetails()
        assertTrue(d.texts().toString(), d.texts().contains("beach.jpg"))
        // its menu (the dialog's button right of the title), then Delete: the dialog closes and the attachment is gone
        val title = PremiumTestSupport.boundsOf(d, "beach.jpg")
        PremiumTestSupport.tapClickable(d) { all -> all.last { it.boundsInWindow.left > title.right && it.boundsInWindow.top < title.bottom } }
        PremiumTestSupport.tapBeside(d, "Delete")
        d.until { "beach.jpg" !in d.texts() && d.activity.findViewById<android.view.View>(R.id.imgLargePreview) == null }
        assertFalse(d.texts().toString(), "beach.jpg" in d.texts())
        assertTrue(d.activity.findViewById<android.view.View>(R.id.imgLargePreview) == null)
    }

    companion object {
        val JPEG: ByteArray = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}

/** A to-do item with a photo of the phone attached, its details dialog open from the preview's options. */
private fun photoDetails(): AppDriver {
    val photo = Uri.parse("content://test.photos/beach.jpg")
    Robolectric.setupContentProvider(MediaDetailsDialogTest.PhonePhotos::class.java, "test.photos")
    shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(photo) { MediaDetailsDialogTest.JPEG.inputStream() }
    val d = newList("Holidays").addItem("Sunscreen")
    d.tap("Sunscreen").until { d.activity is TaskDetailActivity && d.texts().contains("Sunscreen") }
    // attach a photo from the phone's photo picker (once the screen knows the storage quota)
    val library = d.app.getString(R.string.files_upload_options_media_library)
    d.until(90.0) {
        if (library !in d.texts()) d.tap("conPhotoSelector")
        if (library in d.texts()) PremiumTestSupport.tapBeside(d, library)
        shadowOf(d.activity).peekNextStartedActivityForResult() != null
    }
    shadowOf(d.activity).receiveResult(shadowOf(d.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
    // the photo's details, from its preview's options
    d.tap("imgLargePreview")
    PremiumTestSupport.tapBeside(d, d.app.getString(R.string.files_settings_display_mode))
    return d.until { d.texts().contains("beach.jpg") }
}

/** An attachment's details dialog open when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaDetailsDialogRotateTest {
    /** a person turns the phone with a photo's details open: the item stays on screen and the details close */
    @Test
    fun turnThePhoneWithTheDetailsOpen() {
        val d = photoDetails()
        d.rotate().until { "beach.jpg" !in d.texts() }
        assertTrue(d.texts().toString(), d.activity is TaskDetailActivity && "Sunscreen" in d.texts() && "beach.jpg" !in d.texts())
    }
}
