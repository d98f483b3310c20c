package com.draladex.app.timetables

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.draladex.DralaDexApplication
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType
import com.draladex.app.filer.FilerActivity
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.util.PictureUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.media.IMedia
import java.net.URI

class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
        RecurrenceOptionsDialog.OnDialogSelectorListener {

    private lateinit var mBinding: EventTimetableEditBinding
    private var mEvent: IEvent? = null
    
    // Place handling
    private var mPlaceId: MetaId? = null

    // Media handling
    var pickedMedia: Media? = null
    val REQUEST_PERMISSION_STORAGE_FOR_PHOTO: Int
    val REQUEST_PICK_MEDIAS: Int
    var mediaFromFiler: IMedia? = null
    
    /**
     * Shows at most one attachment. A file picked from the filer wins over a locally picked media,
     * which wins over the event's own media. With none of them set, mEvent must be non-null.
     */
    fun showEventMedia() {
        // Set initial state
        mBinding.icoPhoto.setVisibility(View.VISIBLE)
        mBinding.txtPhoto.setVisibility(View.VISIBLE)
        mBinding.contentFiler.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.GONE)
        mBinding.pictureClose.setVisibility(View.GONE)

        // Show added file if there is one yet
        if (mediaFromFiler != null) {
            // Filer file
            val type = FileManagerFileViewModel.getFileTypeFromMime(mediaFromFiler!!.getMimeType())
            if (type == FileType.IMAGE) {
                // Image
                val pictureUrl = mediaFromFiler!!.getPictureUrl()
                showEventPicture(pictureUrl)
            } else {
                // Other type
                showEventFilerDocument(mediaFromFiler!!)
            }
        } else if (pickedMedia != null) {
            // Media from local storage
            val type = FileManagerFileViewModel.getFileTypeFromMime(pickedMedia!!.getMimetype())
            if (type == FileType.IMAGE) {
                // Image
                val pictureUrl = pickedMedia!!.getUri()
                showEventPicture(pictureUrl)
            } else {
                // Other type
                showEventFilerDocument(pickedMedia!!)
            }
        } else {
            // Load from event
            if (mEvent!!.getMedias() != null) {
                if (mEvent!!.getMedias().size > 0) {
                    // Only the first event media is shown. Storing it in mediaFromFiler makes
                    // later calls take the filer branch instead of reading the event again.
                    mediaFromFiler = mEvent!!.getMedias().get(0)
                    val type =
                            FileManagerFileViewModel.getFileTypeFromMime(mediaFromFiler!!.getMimeType())
                    if (type == FileType.IMAGE) {
                        // Image
                        val pictureUrlStr = PictureUtil.getPictureUrlStr(mEvent)
                        // An image with no picture URL keeps the initial state, so the photo icon
                        // and text stay visible.
                        if (pictureUrlStr != null) {
                            val pictureUrl = Uri.parse(pictureUrlStr)
                            showEventPicture(pictureUrl)
                        }
                    } else {
                        // Other type
                        showEventFilerDocument(mediaFromFiler!!)
                    }
                }
            }
        }
    }

    /**
     * pictureUrl is passed straight to Glide, so it may be any model Glide can load, e.g. a Uri, a
     * URI or a String.
     */
    private fun showEventPicture(pictureUrl: Any) {
        mBinding.contentFiler.setVisibility(View.GONE)
        mBinding.icoPhoto.setVisibility(View.VISIBLE)
        mBinding.txtPhoto.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.VISIBLE)
        mBinding.pictureClose.setVisibility(View.VISIBLE)

        // Remote URIs are loaded by their string form
        var pictureUrl = pictureUrl
        // Only a java.net.URI whose string starts with "http" (which also matches "https") is
        // turned into a String. Other URIs go to Glide unchanged.
        if (pictureUrl is URI) {
            val pictureUrl2 = pictureUrl as URI
            if (pictureUrl2.toString().startsWith("http")) {
                pictureUrl = pictureUrl2.toString()
            }
        }

        GlideApp.with(this).load(pictureUrl)
                .into(mBinding.imgPicture)
    }

    private fun showEventFilerDocument(media: IMedia) {
        mBinding.contentFiler.setVisibility(View.VISIBLE)
        mBinding.icoPhoto.setVisibility(View.GONE)
        mBinding.txtPhoto.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.GONE)
        // The close control stays visible for documents as well as pictures, so either kind of
        // attachment can be removed.
        mBinding.pictureClose.setVisibility(View.VISIBLE)

        mBinding.filerAttachementIcon.setImageResource(
                FileManagerFileViewModel.getFileTypeFromMime(media.getMimeType()).getIcon())
        mBinding.filerAttachementIcon.setImageTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                this,
                                FileManagerFileViewModel
                                        .getFileTypeFromMime(
                                                media.getMimeType())
                                        .getDefaultColor())))
        mBinding.filerAttachementTitle.setText(media.getName())
        // Without a data size the description is left untouched and may still show earlier text.
        if (media.getDataSize() != null) {
            mBinding.filerAttachementDescription.setText(
                    FilerActivity.formatSize(media.getDataSize().toLong()))
        }
    }

    private fun showEventFilerDocument(media: Media) {
        mBinding.contentFiler.setVisibility(View.VISIBLE)
        mBinding.icoPhoto.setVisibility(View.GONE)
        mBinding.txtPhoto.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.GONE)
        mBinding.pictureClose.setVisibility(View.VISIBLE)

        mBinding.filerAttachementIcon.setImageResource(
                FileManagerFileViewModel.getFileTypeFromMime(media.getMimetype()).getIcon())
        mBinding.filerAttachementIcon.setImageTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                this,
                                FileManagerFileViewModel
                                        .getFileTypeFromMime(
                                                media.getMimetype())
                                        .getDefaultColor())))

        if (media.getName() != null) {
            mBinding.filerAttachementTitle.setText(media.getName())
        } else {
            // Event without title
            mBinding.filerAttachementTitle.setText(DralaDexApplication.getApplication()
                    .getString(R.string.event_no_title).replace(
                    "(", "").replace(")", ""))
        }
        // The shown size comes from the local temp file, not from the media's own metadata.
        val tempFile = media.getLocalTempFileOrLoad()
        val tempFileSize = tempFile.length()
        mBinding.filerAttachementDescription.setText(
                FilerActivity.formatSize(tempFileSize))
    }

    /*-- Device orientation --*/

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the place is re-populated after a configuration change. The media views are left as
        // they are.
        super.onConfigurationChanged(newConfig)

        // Re-populate place
        if (mPlaceId != null) {
            populatePlace(mPlaceId!!, false)
        }
    }
}
