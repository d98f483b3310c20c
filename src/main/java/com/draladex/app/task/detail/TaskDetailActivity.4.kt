package com.draladex.app.task.detail

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView.BufferType
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.premium.Features
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.IntentUtil
import com.draladex.util.IoUtil
import com.draladex.util.StringUtil
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.util.media.MediaUtil
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.task.TaskBean
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class TaskDetailActivity : DataActivity<TaskBean>() {

    companion object {
        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()
    }
    private lateinit var mBinding: TaskDetailBinding
    private var canEdit = false
    private var mOccurrenceCompleted = false
    private var mSkipReload = false
    private var mTaskListMetaId: MetaId? = null
    private var taskWithRecInfo: TaskBeanCalculated? = null
    /**
     * Capacity 1 fits the usual single assignee.
     */
    private var mAssigneeAccountIdList: ArrayList<Long>? = ArrayList(1)
    /**
     * -1 means no single occurrence is shown, and other code here tests for that value.
     */
    private var mTaskOccurrenceIndex = -1

    // Attachments (photos, files, other)
    private var mediaFromFiler: IMedia? = null
    private val REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 0

    private fun populateTitle(displayCompletedBy: Boolean) {
        val title = StringUtil.capitalizeFirstLetter(getMTaskObject().originalTask?.text)
        // && binds tighter than ||. With index -1 the whole task's completion decides, and
        // otherwise only the occurrence's own flag counts.
        if (mTaskOccurrenceIndex == -1 && taskWithRecInfo?.isCompleted == true || mTaskOccurrenceIndex != -1 && mOccurrenceCompleted) {
            mBinding.edtTitle.setText(title, BufferType.SPANNABLE)
            // The span covers the whole title. EXCLUSIVE_EXCLUSIVE keeps text typed at either end
            // from being struck through.
            mBinding.edtTitle.text?.setSpan(STRIKE_THROUGH_SPAN, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_light, null))
            // The completed-by line shows only when the caller asks for it. The branch below
            // always hides it.
            mBinding.txtCompletedBy.isVisible = displayCompletedBy
        } else {
            mBinding.txtCompletedBy.visibility = View.GONE
            mBinding.edtTitle.setText(title)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        }
    }

    private fun populateAssignees() {
        val mAssignees = mAssigneeAccountIdList
        // An empty or null list hides the whole block for an occurrence. For a task it only clears
        // the text, so the block stays tappable.
        if (mAssignees == null || mAssignees.size == 0) {
            if (mTaskOccurrenceIndex != -1) {
                mBinding.conAssigneesBlock.visibility = View.GONE
                return
            }
            mBinding.txtAssignees.text = null
            return
        }
        val builder = SpannableStringBuilder(getString(R.string.task_detail_txtAssignees_title) + " ")
        // A single entry equal to the family id stands for everyone. It marks the task toAll
        // instead of listing names.
        if (mAssignees.size == 1 && mAssignees[0] == family.familyId) {
            val everybody = getString(R.string.common_assignee_all)
            builder.append(everybody)
            builder.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.common_primary, null)), builder.length - everybody.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            getMTaskObject().originalTask?.toAll = true

        } else {

            getMTaskObject().originalTask?.toAll = false

            val count = mAssignees.size
            if (count == 0) {
                mBinding.txtAssignees.text = null
                return
            }
            val separator: String
            separator = if (count == 1) {
                " "
            } else {
                ", "
            }
            // i counts down so the last entry gets no separator. For three assignees: i=2 ", ",
            // i=1 ", ", i=0 nothing, giving "Ann, Bob, Cy". An id with no profile still lowers i.
            var i = count
            for (accId in mAssignees) {
                i--
                val profile = family.getProfile(accId)
                if (profile != null) {
                    builder.append(profile.firstName)
                    if (i != 0) {
                        builder.append(separator)
                    }
                    // Names are drawn in the primary colour with no underline.
                    builder.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ResourcesCompat.getColor(resources, R.color.common_primary, null)
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                        }
                    },
                            builder.length - profile.firstName.length - separator.length, builder.length, 0)
                }
            }
            // Without LinkMovementMethod, ClickableSpans in a TextView get no taps.
            mBinding.txtAssignees.movementMethod = LinkMovementMethod.getInstance()
        }
        mBinding.txtAssignees.setText(builder, BufferType.SPANNABLE)
    }

    fun onAssigneeClick(view: View) {
        if (!editionIsAllowed()) {
            return
        }
        val intent = Intent(thiz, AssigneesSelectorActivity::class.java)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES, mAssigneeAccountIdList)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_TO_ALL, getMTaskObject().originalTask?.toAll)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_TASK_LIST_ID, mTaskListMetaId as Serializable?)
        // The flag is set before the selector opens, so it is already in place when this screen
        // resumes.
        mSkipReload = true
        // 68 tells this result apart from the document picker's 70.
        startActivityForResult(intent, 68)
    }

    private var mNewPhotoOrVideoUri: Uri? = null
    /**
     * registerForActivityResult must run before the activity is STARTED, which a property
     * initializer ensures.
     */
    private val mRequestCameraPhoto: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // The camera writes to the URI stored before launch, so the result intent
                    // itself is not read.
                    mNewPhotoOrVideoUri?.let { setPickedMediaFromUri(it) }
                }
            }
    private val attachedMediaList = mutableListOf<MediaLocalOrServer>()
    private var pickedMedia: Media? = null
    private lateinit var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    private var mMediaQuota: MediaQuota? = null
    fun onPhotoPickerClicked(v: View) {
        if (!canEdit) {
            showAttachmentEditRightsDialog()
            return
        }
        if (isAttachmentLimitReached()) {
            showAttachmentLimitReachedSnackbar()
            return
        }
        // Until the quota is known, the tap does nothing.
        val mQuotaForSelectedMedia = mMediaQuota ?: return
        OverQuotaBottomSheet(thiz, supportFragmentManager)
                .showBottomSheetOrExecute(mQuotaForSelectedMedia, mLoggedAccount, mAccountStateBean) {
                    // Either premium flag is enough. A null state counts as not premium.
                    val isPremium = mAccountStateBean?.premium?.isFWPremiumPopup == true || mAccountStateBean?.premium?.isDTelecomPremium == true
                    val tasks =  ArrayList<GenericBottomSheetMenuDialog.GenericMenuDialogItem>()
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_upload_options_media_library, R.drawable.ic_photo_album, null, null, null) {
                        pickVisualMediaActivityResultLauncher.launch ( PickVisualMediaRequest.Builder ()
                            .setMediaType (ActivityResultContracts.PickVisualMedia.ImageAndVideo).build ())
                    })
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_upload_options_use_camera, R.drawable.ic_camera, null, null, null) {
                        // The camera path needs STORAGE. When it is refused, the request goes out
                        // with code 0 and the camera is not opened here.
                        if (PermissionManager.checkPermission (thiz, FWPermission.STORAGE)) {
                            launchAttachFromCamera()
                        } else {
                            PermissionManager.askPermissionAndroid (thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_PHOTO)
                        }
                    })
                    // Non-premium users see the premium tag and tint, and the tap leads to the
                    // upsell instead of the filer.
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_attach_document, R.drawable.ic_folder, if (isPremium) null else com.draladex.R.drawable.ic_premium_tag_variant, null, if (isPremium) null else R.color.premium_feature_color ) {
                        if (!isPremium) {
                            suggestPremium(Features.Feature.FILER)
                        } else {
                            val houseDialog = FilerSelectorDialog("Select file", "Select", false, null)
                            { folders: List<FileManagerFolderItemViewModel> ->
                                if (folders.isNotEmpty()) {
                                    // A filer pick clears any pending picked media.
                                    pickedMedia = null
                                    val viewModel = folders[0]
                                    if (viewModel is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                                        try {
                                            val mediaServer = viewModel.writeBackLiveData?.value?.entry?.`val` as IMedia?
                                            if (!isAttachmentLimitReached()) {
                                                attachedMediaList.add(MediaLocalOrServer(mediaServer))
                                                markAttachmentsChangedAndPersist()
                                                updateMediaListUI()
                                            } else {
                                                showAttachmentLimitReachedSnackbar()
                                            }
                                        } catch (e: NullPointerException) {
                                            mediaFromFiler = null
                                        }
                                    }
                                    updateMediaListUI()
                                }
                            }
                            houseDialog.show(supportFragmentManager, "file")
                        }
                    })
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_attach_file, R.drawable.ic_upload_file, if (isPremium) null else com.draladex.R.drawable.ic_premium_tag_variant, null, if (isPremium) null else R.color.premium_feature_color ) {
                        if (!isPremium) {
                            suggestPremium(Features.Feature.FILER)
                        } else {
                            val intent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            // Only one document can be chosen.
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The persistable grant lets the URI be kept and reopened after this
                            // session.
                            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                            intent.type = "*/*"

                            startActivityForResult(intent, 70)
                        }
                    })
                    GenericBottomSheetMenuDialog (getString(R.string.common_add_attachment), tasks)
                            .show(getSupportFragmentManager(), "attachement")
                }
    }

    private fun launchAttachFromCamera() {
        val pictureFile = IoUtil.newPictureFile(thiz)
        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        val outputFileUri = FileProvider.getUriForFile(thiz, "${applicationContext.packageName}.file.provider", pictureFile)
        mNewPhotoOrVideoUri = outputFileUri
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        // The picture file already exists before this check, even when no camera app is found.
        if (!IntentUtil.isCallable(thiz, takePictureIntent)) {
            longToast(R.string.imagePicker_cannotFindCameraAppToast)
            return
        }
        // This grants the camera app access to the content URI.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        mRequestCameraPhoto.launch(takePictureIntent)
    }

    private fun setPickedMediaFromUri(mediaFileUri: Uri) {
        // Type and file name lookups can hit the ContentResolver, so they run off the main thread.
        // The list is only changed back on the UI thread.
        Thread {
            val mediaType = MediaUtil.getMediaType(mediaFileUri)
            val fileName = MediaUtil.getFileName(mediaFileUri, contentResolver)
            val media = Media(mediaType, mediaFileUri, null, thiz, 0L,false, fileName)
            runOnUiThread {
                // The limit is checked again after the background lookup, since other attachments
                // may have been added meanwhile.
                if (!isAttachmentLimitReached()) {
                    attachedMediaList.add(MediaLocalOrServer(media))
                    markAttachmentsChangedAndPersist()
                    updateMediaListUI()
                } else {
                    showAttachmentLimitReachedSnackbar()
                }
            }
        }.start()
    }

}
