package com.draladex.app.event.edit

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.databinding.EventEditBinding
import com.draladex.util.PictureUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.media.IMedia
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
    private var mEvent: IEvent? = null

    lateinit var mBinding: EventEditBinding

    private var mediaFromFiler: IMedia? = null

    var pickedMedia: Media? = null
    /**
     * Replaces the photo prompt and picture with a document card showing type icon, title and
     * formatted size, and shows the close button.
     */
    private fun showEventFilerDocument(toLoad: Media) {
        mBinding.contentFiler.visibility = View.VISIBLE
        mBinding.icoPhoto.visibility = View.GONE
        mBinding.txtPhoto.visibility = View.GONE
        mBinding.conPicture.visibility = View.GONE
        mBinding.pictureClose.visibility = View.VISIBLE
        mBinding.filerAttachementIcon.setImageResource(FileManagerFileViewModel.Companion.getFileTypeFromMime(toLoad.mimetype).icon)
        // Icon and tint both come from the file type derived from the mime type.
        mBinding.filerAttachementIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(thiz as Context, FileManagerFileViewModel.Companion.getFileTypeFromMime(toLoad.mimetype).defaultColor))
        if (toLoad.name != null) {
            mBinding.filerAttachementTitle.text = toLoad.name
        } else {
            // Fall back to the "no title" label, stripped of its parentheses
            mBinding.filerAttachementTitle.text = DralaDexApplication.getApplication().getString(R.string.event_no_title).replace("(", "").replace(")", "")
        }
        mBinding.filerAttachementDescription.text = FilerActivity.formatSize(toLoad.localTempFileOrLoad.length())
    }

    // Shows the filer media, else the picked media, else the event's first media, as a picture or a document
    fun showEventMedia() {
        // Reset to the empty photo-prompt state first; each branch below overrides these
        // visibilities, and if no branch shows anything this state remains.
        mBinding.icoPhoto.visibility = View.VISIBLE
        mBinding.txtPhoto.visibility = View.VISIBLE
        mBinding.contentFiler.visibility = View.GONE
        mBinding.conPicture.visibility = View.GONE
        mBinding.pictureClose.visibility = View.GONE
        if (mediaFromFiler != null) {
            if (FileManagerFileViewModel.Companion.getFileTypeFromMime(mediaFromFiler!!.mimeType) == FileManagerFileViewModel.FileType.IMAGE) {
                    showEventPicture(mediaFromFiler!!.pictureUrl)
            } else {
                showEventFilerDocument(mediaFromFiler!!)
            }
        } else if (pickedMedia != null) {
            if (FileManagerFileViewModel.Companion.getFileTypeFromMime(pickedMedia!!.mimetype) == FileManagerFileViewModel.FileType.IMAGE) {
                showEventPicture(pickedMedia!!.uri)
            } else {
                showEventFilerDocument(pickedMedia!!)
            }
        } else if (mEvent!!.medias != null && mEvent!!.medias.size > 0) {
            // Storing the event's first media here means later calls take the first branch, so the
            // picture then comes from its pictureUrl instead of PictureUtil.
            mediaFromFiler = mEvent!!.medias.get(0) as IMedia
            if (FileManagerFileViewModel.Companion.getFileTypeFromMime(mediaFromFiler!!.mimeType) == FileManagerFileViewModel.FileType.IMAGE) {
                val picUrlString = PictureUtil.getPictureUrlStr(mEvent)
                // A null URL leaves the empty state set by the reset above.
                if (picUrlString != null) {
                    showEventPicture(Uri.parse(picUrlString))
                }
            } else {
                showEventFilerDocument(mediaFromFiler!!)
            }
        }
    }
}
