/*
 * Lets the user build a greeting card from a typed message and a chosen photo, then turns the card
 * view into a JPEG and shares it. The share button and the confirm menu item both request storage
 * permission, and onRequestPermissionsResult then calls shareGreetings. That method swaps the
 * editor for a static TextView, snapshots greetingCard, writes the image and opens a chooser. When
 * the chooser returns, onActivityResult deletes that temporary file. The chosen photo URI is saved
 * in shared preferences and reloaded when the views are set up, and every text change updates the
 * counter, the button colour and the menu icon tint.
 */
package com.draladex.app.greetingcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.request.target.ImageViewTarget
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.databinding.ActivityGreetingcardBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.IoUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.media.Media
import java.io.File
import java.io.FileOutputStream

class GreetingCardActivity : BaseActivity() {

    lateinit var mBinding: ActivityGreetingcardBinding

    /**
     * Set by shareGreetings and read when the REQUEST_SHARE result arrives; only the most recent
     * share is kept.
     */
    private var takenPhotoUri: Uri? = null

    private var takenPhotoFile: File? = null

    /**
     * Request codes let onActivityResult and onRequestPermissionsResult tell the picker, the share
     * chooser and the permission prompt apart.
     */
    private val REQUEST_PICK_MEDIAS: Int = 909
    private val REQUEST_SHARE: Int = 910
    private val REQUEST_PERMISSION_FOR_SHARE_GREETINGS = 1234


    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView<ActivityGreetingcardBinding>(this, R.layout.activity_greetingcard)

        mBinding.textView6.text = getString(R.string.sent_via_app, getString(R.string.applicationName))
        mBinding.btnShare.setOnClickListener {
            // Sharing an empty card is ignored, which matches the check in onOptionsItemSelected.
            if (mBinding.editText!!.length() > 0) {
                // The outcome comes back through onRequestPermissionsResult, which starts
                // shareGreetings when storage access is held.
                PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_FOR_SHARE_GREETINGS)
            }
        }
        // Opens the picker for a single image with videos excluded; the choice comes back under
        // REQUEST_PICK_MEDIAS.
        mBinding.imageView3.setOnClickListener {
            val intent = Intent(this, MediaMultiplePickActivity::class.java)
            intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
            intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
            startActivityForResult(intent, REQUEST_PICK_MEDIAS)
        }
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val actionBar = getSupportActionBar()
                if (s != null) {
                    val lengthText = s.length
                    // Remaining characters shown in the action bar counter
                    actionBar?.customView?.findViewById<TextView>(R.id.countGreeting)?.text = "" + (60 - lengthText)
                    // Causes onPrepareOptionsMenu to run again so the confirm icon tint follows
                    // the current text.
                    invalidateOptionsMenu()
                    if (lengthText == 0) {
                        mBinding.btnShare.setBackgroundColor(ContextCompat.getColor(thiz, R.color.black_20))
                    } else {
                        mBinding.btnShare.setBackgroundColor(ContextCompat.getColor(thiz, R.color.common_primary))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Returning false leaves the touch unconsumed, so child views and scrolling still receive
        // it after the keyboard is hidden.
        mBinding.conRoot.setOnTouchListener { v, event ->
            KeyboardUtil.hideKeyboard(thiz)
            false
        }
        mBinding.scrollView.setOnTouchListener { v, event ->
            KeyboardUtil.hideKeyboard(thiz)
            false
        }
        // Reloads the last picked photo. If that URI can no longer be loaded, Glide falls back to
        // the default greeting drawable.
        if (loadPrefGreetingPhoto(thiz).isNotEmpty()) {
            GlideApp.with(thiz)
                    .asBitmap()
                    .load(Uri.parse(loadPrefGreetingPhoto(thiz)))
                    .error(R.drawable.defaultphoto_greeting)
                    .into(object : ImageViewTarget<Bitmap>(mBinding.imageView3) {
                        // imageView5 is hidden only once a bitmap is actually delivered.
                        override fun setResource(resource: Bitmap?) {
                            mBinding.imageView3.setImageBitmap(resource)
                            mBinding.imageView5.visibility = View.INVISIBLE

                        }
                    })

        }


        supportActionBar?.setDisplayShowCustomEnabled(true)
        // The custom action bar layout holds the countGreeting view that onTextChanged writes
        // into.
        supportActionBar?.setCustomView(R.layout.menu_greetings)
        showNewOnIndicator(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The event is tracked and permission requested only when text exists; the item still
        // passes to super either way.
        if (item.itemId == R.id.action_confirm && mBinding.editText.length() > 0) {
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.GREETINGS, DralaDexEvent.Action.SHARE_GREETINGS_ICON, DralaDexEvent.Label.SHARE, 1))
            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_FOR_SHARE_GREETINGS)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun shareGreetings() {

        // The editable field is replaced by a plain TextView with the same text, so the snapshot
        // has no cursor or composing underline, and a border colour is applied for the capture.
        mBinding.editText.clearComposingText()
        mBinding.textView7.text = mBinding.editText.text.toString()
        mBinding.textView7.visibility = View.VISIBLE
        mBinding.editText.visibility = View.INVISIBLE
        mBinding.imageView5.visibility = View.INVISIBLE
        mBinding.greetingCard.setBackgroundResource(R.color.color_border_greeting_card)
        // The 100 ms delay gives the view a chance to redraw with the new visibility and
        // background before capture; afterwards the editing state is restored.
        mBinding.editText.postDelayed({
            val conRoot = mBinding.greetingCard
            val bitmap = getBitmapFromView(conRoot)
            mBinding.editText.visibility = View.VISIBLE
            mBinding.textView7.visibility = View.GONE
            mBinding.greetingCard.setBackgroundResource(android.R.color.transparent)
            val photoFile = IoUtil.newPictureFile(thiz, ".jpg")
            takenPhotoFile = photoFile
            // FileProvider only maps files under paths configured for this authority, so the
            // authority string and the file location must agree.
            takenPhotoUri = FileProvider.getUriForFile(thiz, applicationContext.packageName + ".file.provider", photoFile)
            val fos = FileOutputStream(photoFile)
            // Written at full JPEG quality; the stream is closed right after compressing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.setType("image/*")
            shareIntent.putExtra(Intent.EXTRA_STREAM, takenPhotoUri)
            // Started for a result so that REQUEST_SHARE comes back and the temporary file can be
            // deleted.
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.AlbumPhotoViewer_share)), REQUEST_SHARE)
        }, 100)
    }

    /**
     * Builds a path under the app's external Pictures folder, in a subfolder named after the app.
     * mkdirs does nothing if the folder exists, and the random double gives names such as
     * "greetings0.4271.jpg".
     */
    private fun getPictureFile(context: Context): File {
        val picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val directory = File(picturesDirectory, context.getString(R.string.applicationName))
        directory.mkdirs()
        return File(directory, "greetings${Math.random()}.jpg")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission is checked again through PermissionManager rather than by reading
        // grantResults.
        if (requestCode == REQUEST_PERMISSION_FOR_SHARE_GREETINGS) {
            val hasPermission: Boolean = PermissionManager.checkPermission(thiz, FWPermission.STORAGE)
            if (hasPermission) {
                shareGreetings()
            }
        }
    }

    /**
     * Each call overwrites the single stored URI, so only the latest picked photo is remembered.
     */
    fun savePrefGreetingPhoto(context: Context, uri: Uri) {
        val sharedPref = context.getSharedPreferences("GREETING_PHOTO", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("GREETING_PHOTO", uri.toString())
            apply()
        }
    }

    fun loadPrefGreetingPhoto(context: Context): String {
        val sharedPref = context.getSharedPreferences("GREETING_PHOTO", Context.MODE_PRIVATE)
        // Gives an empty string when no photo was saved, which onInitViews treats as no photo.
        return sharedPref.getString("GREETING_PHOTO", "")!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // In single mode only the first returned Media is used. It is saved so the next launch
        // shows it again.
        if (requestCode == REQUEST_PICK_MEDIAS && resultCode == Activity.RESULT_OK) {
            val medias = data?.getParcelableArrayListExtra<Media>(MediaMultiplePickActivity.EXTRA_RESULTS)
            val media = medias?.get(0)!!
            savePrefGreetingPhoto(thiz, media.uri)
            GlideApp.with(thiz)
                    .asBitmap()
                    .load(media.uri)
                    .into(object : ImageViewTarget<Bitmap>(mBinding.imageView3) {
                        override fun setResource(resource: Bitmap?) {
                            mBinding.imageView3.setImageBitmap(resource)
                            mBinding.imageView5.visibility = View.INVISIBLE

                        }
                    })
            // Hidden right away as well as in setResource, so the placeholder goes even before
            // Glide delivers.
            mBinding.imageView5.visibility = View.INVISIBLE
        }
        // Runs whatever resultCode the chooser returns, and removes only the file from the latest
        // shareGreetings call.
        if (requestCode == REQUEST_SHARE) {
            if (takenPhotoFile != null) {
                val file = takenPhotoFile!!
                var deleted: Boolean
                if (file.exists()) {
                    deleted = file.delete()
                    if (deleted) {
                        println("file Deleted :" + takenPhotoUri?.path)
                    } else {
                        println("file not Deleted :" + takenPhotoUri?.path)
                    }
                }
            }

        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.greetings, menu)
        return super.onCreateOptionsMenu(menu)
    }



    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.action_confirm)
        // Grey tint while the text is empty and primary tint otherwise, matching the share button
        // colours set in onTextChanged.
        if (mBinding.editText.text.length == 0) {
            item?.icon = item?.icon?.let { BitmapUtil.getTintedDrawableWithColor(it, ContextCompat.getColor(thiz, R.color.black_40)) }
        } else {
            item?.icon = item?.icon?.let { BitmapUtil.getTintedDrawableWithColor(it, ContextCompat.getColor(thiz, R.color.common_primary)) }
        }
        return super.onPrepareOptionsMenu(menu)
    }



    override fun isHomeDrawer(): Boolean {
        return true
    }

    private fun getBitmapFromView(view: View): Bitmap {
        // Uses the view's current measured size. Bitmap.createBitmap throws if either dimension is
        // zero, so the view must already have been measured.
        val returnedBitmap: Bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(returnedBitmap)
        // Lays the view out at the origin so it draws into the bitmap from its top-left corner.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return returnedBitmap
    }
}
