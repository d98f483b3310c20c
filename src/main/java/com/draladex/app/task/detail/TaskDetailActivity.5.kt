package com.draladex.app.task.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.media.MediaLocalOrServer
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.task.TaskBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity<TaskBean>() {
    private val attachedMediaList = mutableListOf<MediaLocalOrServer>()
    private val deletedMediaUris = mutableListOf<Uri>()

    private var canEdit = false
    private var isPremium = false
    private var mMediaQuota: MediaQuota? = null
    private var mLoggedAccount: IAccount? = null
    private var mAccountStateBean: AccountStateBean? = null
    private lateinit var mBinding: TaskDetailBinding
    private var mSkipReload = false
    private var preserveAttachmentUiState = false
    internal var mSomethingHasBeenChanged = false

    companion object

    // Rebuilds the attachment views: a large preview for a single image, one file row per attachment otherwise.
    private fun updateMediaListUI() {
        val context = this
        // The container is cleared first, so repeated rebuilds do not stack duplicate views.
        mBinding.conAttachmentsContainer.removeAllViews()
        mBinding.conPhotoSelector.visibility = View.VISIBLE

        // The lock icon appears only for non-premium accounts at their limit. Premium accounts at
        // their limit never see it.
        mBinding.imgAttachmentPremiumLock.visibility =
            if (!isPremium && isAttachmentLimitReached()) View.VISIBLE else View.GONE

        // Only a single attachment that is an image gets the large preview. A single non-image and
        // any two or more attachments go to the row layout below.
        if (attachedMediaList.size == 1 && isImage(attachedMediaList[0])) {
            val media = attachedMediaList[0]
            val layoutId = R.layout.item_attached_image_large
            val itemView = LayoutInflater.from(context).inflate(layoutId, mBinding.conAttachmentsContainer, false)
            val uri = media.localMedia?.uri ?: Uri.parse("${media.serverMedia?.pictureUrl}")

            GlideApp.with(context).load(uri).into(itemView.findViewById<ImageView>(R.id.imgLargePreview))

            itemView.findViewById<View>(R.id.btnRemoveLarge).visibility = View.GONE
            itemView.findViewById<View>(R.id.btnRemoveLarge)?.setOnClickListener {
                media.localMedia?.uri?.let { deletedMediaUris.add(it) }
                media.serverMedia?.pictureUrl?.let { deletedMediaUris.add(Uri.parse(it.toString())) }

                removeMedia(media)
                updateMediaListUI()
                markAttachmentsChangedAndPersist()
            }
            itemView.findViewById<View>(R.id.imgLargePreview)?.setOnClickListener {
                // The !! requires mMediaQuota to be set before the preview is tapped; if it is
                // still null, this throws.
                OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(mMediaQuota!!, mLoggedAccount, mAccountStateBean) {
                    val options = mutableListOf<GenericBottomSheetMenuDialog.GenericMenuDialogItem>()
                    options.add(
                        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
                            R.string.files_settings_display_mode,
                            R.drawable.ic_eye_24dp,
                            null,
                            null,
                            null
                        ) {
                            val deleteFn = { deleteAttachmentFromPreview(media) }
                            val dialog = media.localMedia?.let { MediaDetailsDialog(it, deleteFn) }
                                ?: media.serverMedia?.let { MediaDetailsDialog(it, deleteFn) }
                            dialog?.show(supportFragmentManager, "showMedia")
                        }
                    )

                    // "Change" and "Delete" are only offered when canEdit is true. "Display" is
                    // always offered.
                    if (canEdit) {
                        options.add(
                            GenericBottomSheetMenuDialog.GenericMenuDialogItem(
                                R.string.common_change,
                                R.drawable.ic_repeat,
                                null,
                                null,
                                null
                            ) {
                                // The picker is opened before the current media is removed. The
                                // list is not rebuilt here.
                                onPhotoPickerClicked(it)
                                removeMedia(media)
                                markAttachmentsChangedAndPersist()
                            }
                        )
                    }

                    if (canEdit) {
                        options.add(
                            GenericBottomSheetMenuDialog.GenericMenuDialogItem(
                                R.string.common_delete,
                                R.drawable.ic_trash,
                                null,
                                null,
                                null
                            ) {
                                removeMedia(media)
                                updateMediaListUI()
                                markAttachmentsChangedAndPersist()
                            }
                        )
                    }

                    GenericBottomSheetMenuDialog(getString(R.string.common_options), options).show(
                        supportFragmentManager,
                        "attachement"
                    )
                }
            }

            mBinding.conAttachmentsContainer.addView(itemView)
            return
        }

        // Iterates over a snapshot copy, so changes that row click handlers make to
        // attachedMediaList never touch the list this pass walks.
        attachedMediaList.toList().forEach { attachment ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_attached_file_row, mBinding.conAttachmentsContainer, false)

            if (attachment.localMedia != null) {
                val media = attachment.localMedia

                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon)
                    .setImageResource(FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media!!.mimetype).icon)
                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon).imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(thiz, FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media.mimetype).defaultColor))
                // The name falls back from the media name to the local temp file's name, and then
                // to a fixed label. Blank names are skipped at each step.
                itemView.findViewById<android.widget.TextView>(R.id.fileName).text =
                    media.name?.takeIf { it.isNotBlank() }
                        ?: media.localTempFileOrLoad.name.takeIf { it.isNotBlank() }
                        ?: "Unnamed file"
                itemView.findViewById<android.widget.TextView>(R.id.fileSize).text =
                    FilerActivity.formatSize(media.localTempFileOrLoad.length())

                itemView.setOnClickListener {
                    MediaDetailsDialog(media, {
                        deleteAttachmentFromPreview(attachment)
                    }).show(supportFragmentManager, "showMedia")
                }
            } else if (attachment.serverMedia != null) {

                val media = attachment.serverMedia

                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon)
                    .setImageResource(FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media!!.mimeType).icon)
                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon).imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(thiz, FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media.mimeType).defaultColor))
                itemView.findViewById<android.widget.TextView>(R.id.fileName).text =
                    media.name?.takeIf { it.isNotBlank() && it != "file" } ?: "Unnamed file"
                // A null server size is shown as "-" instead of a formatted size.
                val serverSize = media.dataSize
                if (serverSize != null) {
                    itemView.findViewById<android.widget.TextView>(R.id.fileSize).text =
                        FilerActivity.formatSize(serverSize)
                } else {
                    itemView.findViewById<android.widget.TextView>(R.id.fileSize).text = "-"
                }

                itemView.setOnClickListener {
                    MediaDetailsDialog(media, {
                        deleteAttachmentFromPreview(attachment)
                    }).show(supportFragmentManager, "showIMedia")
                }
            }
            // The remove button appears only when canEdit is true.
            itemView.findViewById<View>(R.id.btnRemove).visibility = if (canEdit) View.VISIBLE else View.GONE

            itemView.findViewById<View>(R.id.btnRemove).setOnClickListener {
                removeMedia(attachment)

                updateMediaListUI()
                markAttachmentsChangedAndPersist()
            }

            mBinding.conAttachmentsContainer.addView(itemView)
        }
    }

    /**
     * The attachment cap is 10 for premium accounts and 1 otherwise.
     */
    private fun maxAttachments(): Int = if (isPremium) 10 else 1

    /**
     * Uses >=, so a free account with 1 attachment has already reached its limit, and so has a
     * premium account with 10.
     */
    private fun isAttachmentLimitReached(): Boolean = attachedMediaList.size >= maxAttachments()

    private fun showAttachmentLimitReachedSnackbar() {
        // The duration is given in milliseconds, so the snackbar shows for 6 seconds.
        val snackbar = Snackbar.make(
            mBinding.conRoot,
            getAttachmentLimitReachedMessage(),
            6000
        )

        // The upgrade action is offered only to non-premium accounts.
        if (!isPremium) {
            snackbar.setAction(getString(R.string.navigationDrawer_bottomButton_txtPremium)) {
                startActivity(Intent(this, PremiumSuggestSinglePageActivity::class.java))
            }
        }

        snackbar.show()
    }

    private fun getAttachmentLimitReachedMessage(): String {
        val max = maxAttachments()
        // The singular string is used when the cap is 1. The other string takes the cap as its
        // argument, for example 10 for premium.
        return if (max == 1) {
            getString(R.string.task_list_max_attachment)
        } else {
            getString(R.string.task_list_max_attachments, max)
        }
    }

    private fun isImage(wrapper: MediaLocalOrServer): Boolean {
        // A wrapper with no MIME type on either side is never treated as an image.
        val mimeType = wrapper.localMedia?.mimetype ?: wrapper.serverMedia?.mimeType ?: return false
        return FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(mimeType) ==
            FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE
    }

    /**
     * Keys are tried in a fixed order: local URI, then server picture URL, then server mediaId.
     * The result is null when the wrapper has none of these.
     */
    private fun stableAttachmentKey(attachment: MediaLocalOrServer): String? {
        attachment.localMedia?.uri?.let { return it.toString() }
        attachment.serverMedia?.pictureUrl?.let { return it.toString() }
        attachment.serverMedia?.mediaId?.let { return it.toString() }
        return null
    }

    private fun describeAttachment(attachment: MediaLocalOrServer): String {
        attachment.localMedia?.let {
            return "local(name=${it.name},mime=${it.mimetype},uri=${it.uri},key=${stableAttachmentKey(attachment)})"
        }
        attachment.serverMedia?.let {
            return "server(name=${it.name},mime=${it.mimeType},url=${it.pictureUrl},mediaId=${it.mediaId},key=${stableAttachmentKey(attachment)})"
        }
        return "empty"
    }

    /**
     * The flags are set before onSave(false), so they are already in place when the save runs.
     */
    private fun markAttachmentsChangedAndPersist() {
        preserveAttachmentUiState = true
        mSomethingHasBeenChanged = true
        mSkipReload = true
        onSave(false)
    }

    /**
     * MediaDetailsDialog is given this delete callback even when canEdit is false, so the rights
     * check happens here. Non-editors get the rights dialog and the list stays unchanged.
     */
    private fun deleteAttachmentFromPreview(media: MediaLocalOrServer) {
        if (!canEdit) {
            showAttachmentEditRightsDialog()
            return
        }
        removeMedia(media)
        updateMediaListUI()
        markAttachmentsChangedAndPersist()
    }

    private fun showAttachmentEditRightsDialog() {
        val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
            getString(R.string.error_generic_admin_only_edit_action_title),
            getString(R.string.error_generic_admin_only_edit_action_description),
            getString(R.string.common_got_it)
        ).apply {
            lottieResource = R.raw.anim_face_with_monocle
        }
        GenericBottomSheetDialog(options).show(supportFragmentManager, "norights")
    }

    /**
     * The URIs are recorded in deletedMediaUris before the wrapper leaves the list.
     * MutableList.remove drops only the first element equal to media.
     */
    private fun removeMedia(media: MediaLocalOrServer) {
        media.localMedia?.uri?.let { deletedMediaUris.add(it) }
        media.serverMedia?.pictureUrl?.let { deletedMediaUris.add(Uri.parse("$it")) }
        attachedMediaList.remove(media)
    }
}
