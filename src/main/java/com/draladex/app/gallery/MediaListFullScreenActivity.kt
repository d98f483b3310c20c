/*
 * Shows a swipeable full-screen pager over a media list passed in as a serializable extra, opening
 * at the selected position. The current page is tracked in currentPosition, which the share and
 * download actions read from background work. Both actions need storage permission. When it is
 * missing they request it with separate request codes, and onRequestPermissionsResult runs the
 * matching action again once it is granted. Share resolves a URI inside a TaskFragment,
 * downloading server images to a FileProvider file, then opens a chooser. Download copies the
 * bytes on a plain thread into a new picture file and hands that file to the gallery.
 */
package com.draladex.app.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.databinding.ActivityMediaListFullscreenBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.HttpUtil
import com.draladex.util.IoUtil
import com.draladex.util.async.Task
import com.draladex.util.async.TaskFragment
import com.draladex.util.log.Log
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.util.media.MediaType
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicReference

class MediaListFullScreenActivity : BaseActivity() {

    val adapter = MediaListFullScreenAdapter()
    lateinit var mBinding: ActivityMediaListFullscreenBinding
    var currentPosition: Int = 0

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_media_list_fullscreen)
        setSupportActionBar(mBinding.toolbar)
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(null)
        }

        // The EXTRA_MEDIAS extra is required: if it is absent, this cast to a non-null ArrayList
        // throws.
        adapter.items = intent?.extras?.getSerializable(EXTRA_MEDIAS) as ArrayList<MediaLocalOrServer>

        // Reset Pager
        mBinding.coverPager.adapter = adapter
        // The pager starts invisible and is shown only after the delayed jump below, so the user
        // never sees page 0 before it moves to the selected page.
        mBinding.coverPager.alpha = 0f


        mBinding.coverPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // onShare and onDownload use this index to pick the item, including from their
                // background work.
                currentPosition = position

            }
        })

        mBinding.coverPager.postDelayed({
            // The `?: 0` only applies when there are no extras at all; a missing
            // EXTRA_SELECTED_POSITION key also gives 0 through getInt's default.
            mBinding.coverPager.setCurrentItem(intent?.extras?.getInt(MediaListFullScreenActivity.EXTRA_SELECTED_POSITION)
                    ?: 0, false)
            mBinding.coverPager.alpha = 1f

        }, 300)

    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The action is retried only if the permission is now held; a denial does nothing further.
        if (PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
            when (requestCode) {
                REQUEST_PERMISSION_STORAGE_TO_SHARE -> onShare()
                REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD -> onDownload()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.photo, menu)
        // change menu icon color
        val actionButtonMenu = menu.findItem(R.id.action_menu)
        if (actionButtonMenu != null) {
            val menuIcon = actionButtonMenu.icon
            if (menuIcon != null) {
                // The overflow icon is tinted white here, and getNotTintedMenuItemIds lists the
                // same id.
                actionButtonMenu.icon = BitmapUtil.getTintedDrawableWithColor(menuIcon,
                        ContextCompat.getColor(this, R.color.common_white))
            }
        }
        return result
    }

    override fun getNotTintedMenuItemIds(): Set<Int> {
        val result: MutableSet<Int> = HashSet()
        result.add(R.id.action_menu)
        return result
    }

    override
    fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // findItem results are used without a null check, so the photo menu must define
        // action_edit and action_delete.
        menu.findItem(R.id.action_edit).isVisible = false
        menu.findItem(R.id.action_delete).isVisible = false

        // change shares icon color
        val btn_share = menu.findItem(R.id.action_share)
        if (btn_share != null) {
            btn_share.icon = if (btn_share.icon != null) BitmapUtil.getTintedDrawableWithColor(btn_share.icon, ActivityCompat.getColor(this, R.color.common_white)) else null
        }
        // change download icon color
        val btn_download = menu.findItem(R.id.action_download)
        if (btn_download != null) {
            btn_download.icon = if (btn_download.icon != null) BitmapUtil.getTintedDrawableWithColor(btn_download.icon, ActivityCompat.getColor(this, R.color.common_white)) else null
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Share and download return true to mark the event as handled; all other items fall through to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_share -> {
            onShare()
            true
        }
        R.id.action_download -> {
            onDownload()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onShare() {

        if (!PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
            PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_SHARE)
            return
        }

        // Only sharing requires the SD card to be mounted read-write; onDownload has no such
        // check.
        if (!EnvironmentUtil.isSdCardMountedReadWrite()) {
            shortToast(R.string.common_noSdCard)
            return
        }

        TaskFragment(object : Task<MediaListFullScreenActivity>() {

            private var mImageMediaStoreUri: Uri? = null

            override fun doInBackground() {

                val photoPath: String?
                if (adapter.items[currentPosition].isMediaLocal())
                    photoPath = adapter.items[currentPosition].localMedia.uri.toString()
                else {
                    photoPath = adapter.items[currentPosition].serverMedia.pictureUrl.toString()
                }

                if (photoPath != null) {
                    if (photoPath.startsWith("http")) {
                        // Picture on the server have to be save and insert in order to be shared
                        mImageMediaStoreUri = saveAndInsertImage(photoPath)
                    } else {
                        mImageMediaStoreUri = Uri.parse(photoPath)
                    }
                }
            }

            // The chooser is started only while the task still has a non-null activity. EXTRA_TEXT
            // is set even when the caller passed no text to share.
            override fun onPostExecuteOk() {
                val taskActivity = activity
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/jpg"
                val textToShare = this@MediaListFullScreenActivity.intent?.extras?.getString(EXTRA_TEXT_TO_SHARE)
                intent.putExtra(Intent.EXTRA_TEXT, textToShare)
                intent.putExtra(Intent.EXTRA_STREAM, mImageMediaStoreUri)
                if (taskActivity != null) {
                    val share = Intent.createChooser(intent, taskActivity.getString(R.string.AlbumPhotoViewer_share))
                    taskActivity.startActivity(share)
                }
            }

        }.toastFail(R.string.AlbumPhotoViewer_toast_sharingFailure)).execute(supportFragmentManager)
    }

    /**
     * Peut lever une exception si existe pas
     */
    private fun saveAndInsertImage(url: String): Uri? {
        // The URL is streamed into a new picture file. Both streams are closed even if the copy
        // fails, and any HTTP or IO exception reaches the calling task.
        val imageFile = IoUtil.newPictureFile(this)
        Log.d("Downloading image url=%s", url)
        val inputStream = HttpUtil.getAsStream(url).inputStream
        val o = FileOutputStream(imageFile)
        try {
            IoUtil.copy(inputStream, o)
        } finally {
            IoUtil.close(inputStream, o)
        }

        // The authority, built as the package name plus ".file.provider", has to match the
        // FileProvider declared for this app, otherwise getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(this, applicationContext.packageName + ".file.provider", imageFile)
        val photoUri = AtomicReference<Uri>()
        photoUri.set(photoURI)
        return photoUri.get()

    }

    private fun onDownload() {
        // Permission
        if (!PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
            PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD)
            return
        }

        // The adapter list and currentPosition are read on this thread while the user may still be
        // swiping on the UI thread.
        object : Thread() {
            override fun run() {
                super.run()
                val photoPath: String?
                if (adapter.items[currentPosition].isMediaLocal())
                    photoPath = adapter.items[currentPosition].localMedia.uri.path
                else {
                    photoPath = adapter.items[currentPosition].serverMedia.pictureUrl.toString()
                }

                try {
                    val imageFile = IoUtil.newPictureFile(this@MediaListFullScreenActivity)
                    // Local media are read through the ContentResolver from their URI, while
                    // server media are fetched over HTTP from the picture URL.
                    val inputStream = if (adapter.items[currentPosition].isMediaLocal())
                        contentResolver.openInputStream(adapter.items[currentPosition].localMedia.uri)
                    else
                        HttpUtil.getAsStream(photoPath).inputStream
                    val o = FileOutputStream(imageFile)
                    try {
                        IoUtil.copy(inputStream, o)
                    } finally {
                        IoUtil.close(inputStream, o)
                    }
                    // The copied file's absolute path is handed to the gallery as an IMAGE. A
                    // successful download shows no message.
                    IoUtil.saveMediaFileToGallery(this@MediaListFullScreenActivity, MediaType.IMAGE, imageFile.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Toasts must be shown from the UI thread
                    runOnUiThread {
                        Toast.makeText(this@MediaListFullScreenActivity, R.string.AlbumPhotoViewer_toast_sharingFailure, Toast.LENGTH_LONG).show()
                    }
                }

            }
        }.start()
    }


    companion object {
        const val EXTRA_MEDIAS = "MediaListFullScreenActivity.EXTRA_MEDIAS"
        const val EXTRA_SELECTED_POSITION = "MediaListFullScreenActivity.EXTRA_SELECTED_POSITION"
        const val EXTRA_TEXT_TO_SHARE = "MediaListFullScreenActivity.EXTRA_TEXT_TO_SHARE"

        /**
         * These two codes tell onRequestPermissionsResult which action to run once storage access
         * is granted.
         */
        const val REQUEST_PERMISSION_STORAGE_TO_SHARE = 800
        const val REQUEST_PERMISSION_STORAGE_TO_DOWNLOAD = 801


    }


}
