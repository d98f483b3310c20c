package com.draladex.app.task.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.premium.Features
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.util.IoUtil
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.TaskBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun TaskListScreenMainContent(
    accountState: Ref.ObjectRef<State<AccountStateBean?>>,
    requester: FocusRequester,
    controller: NavHostController,
    task: MutableState<TaskBean?>,
    imageUri: MutableState<Uri?>,
    media: MutableState<IMedia?>,
    onPremiumModalClose: (Features.Feature) -> Unit,
    attachmentClickCallback: () -> Boolean,
    context: Context,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    attachDocumentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    display: TasksListViewModel.TasklistToDisplay,
    model: TasksListViewModel,
    photoUri: MutableState<Uri?>
) {
    val accountStateBean = accountState.element.value
    // A null account or premium bean counts as not premium. isDTelecomPremium is compared to true
    // because it may be null.
    val isPremium = accountStateBean?.premium?.let { premiumRightBean ->
        premiumRightBean.isFWPremiumPopup()
                || premiumRightBean.isDTelecomPremium == true
    }
        ?: false
    TaskFullEditScreen(
        requester = requester,
        controller = controller,
        task = task,
        imageUri = imageUri,
        media = media,
        isPremium = isPremium,
        onPremiumModalClose = { onPremiumModalClose(it) },
        onAddAttachmentClick = {
            if (attachmentClickCallback()) {
                // The take-photo launcher returns only a Boolean, so the target Uri is stored in
                // photoUri before launching. The result handler has no other way to find the file.
                // The FileProvider authority must match a declared provider, or getUriForFile
                // throws.
                showAttachmentBottomSheet(context = context, showProLabel = isPremium, onCameraClick = {
                    launchImagePicker(context, launcheMediaPicker)
                }, onTakePhotoClick = {
                    val file = IoUtil.newPictureFile(context)
                    val uri = FileProvider.getUriForFile(context,
                        context.packageName + ".file.provider", file)
                    photoUri.value = uri
                    takePhotoLauncher.launch(uri)
                }, onDocumentClick = {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "*/*"
                    attachDocumentLauncher.launch(intent)
                }, onLocalFileClick = {
                    val filerSelector = FilerSelectorDialog("Select file", "Select", false, null) { fileManagerFolderItemViewModels ->
                        if (fileManagerFolderItemViewModels.isNotEmpty()) {
                            // Only the first selected item is used, and only if it is a file
                            // rather than a folder.
                            val fileInfo = fileManagerFolderItemViewModels[0]
                            if (fileInfo is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                                // A cache value of another type makes the cast below throw. The
                                // empty catch then drops the selection and leaves media and
                                // imageUri as they were.
                                try {
                                    var mediaFWGet: IMedia? = fileInfo.media
                                    if (mediaFWGet == null) {
                                        // Files still being uploaded only carry their media in the write-back entry
                                        val writeBackLiveData = fileInfo.writeBackLiveData
                                        if (writeBackLiveData != null) {
                                            val cacheResult = writeBackLiveData.getValue()
                                            val writeBackJobProgress = cacheResult as WriteBackJobProgress?

                                            val mediaCacheEntry = writeBackJobProgress?.entry
                                            if (mediaCacheEntry != null)
                                                mediaFWGet = mediaCacheEntry.getVal() as IMedia?
                                        }
                                    }
                                    // A resolved media replaces any earlier image Uri, so only one
                                    // kind of attachment is held at a time. If nothing resolves,
                                    // both states stay untouched.
                                    if (mediaFWGet != null) {
                                        media.value = mediaFWGet
                                        imageUri.value = null
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    filerSelector.show((context as FragmentActivity).supportFragmentManager, "file")
                }, onPremiumModalClose = onPremiumModalClose)
            }
        },
        displayOrder = display,
        modelRootTask = model,
    )
}

// Returns true when the task limit is reached, otherwise focuses the quick-add field.
private fun showQuickAdd(
    accountState: State<AccountStateBean?>,
    tasksList: State<List<TaskBean>?>,
    showBottomSheetHardLimit: Boolean,
    requester: FocusRequester,
): Boolean {
    accountState.value?.let {
        it.premium?.let {
            val maxaccount = it.technicalLimitTask
            tasksList.value?.let {
                // For example, with a limit of 50 and 50 tasks this returns true and focus is not
                // requested. With 49 tasks the quick-add field gets focus.
                if (it.size >= maxaccount) {
                    return true
                } else {
                    requester.requestFocus()
                }
            }
        }
    }
    // Falls through here when the account, its premium rights or the task list is still null, and
    // also when under the limit. The caller's current flag comes back unchanged, so this never
    // turns true into false.
    return showBottomSheetHardLimit
}


@Composable
fun TaskListCounterSection(
    remaining: Int?,
    snackbarHostState: SnackbarHostState
) {
    // With no count yet, the counter is left out entirely rather than shown as zero.
    remaining?:return
    HorizontalStableCounter(remaining, state = snackbarHostState)
}

private fun quickAddStateUpdate(
    accountState: Ref.ObjectRef<State<AccountStateBean?>>,
    tasksList: Ref.ObjectRef<State<List<TaskBean>?>>,
    requester: FocusRequester,
    showBottomSheetHardLimit: MutableState<Boolean>
) {
    // The flag feeds back into itself. showQuickAdd returns either true or the value passed in, so
    // here the state can only go from false to true, never back.
    showBottomSheetHardLimit.value = showQuickAdd(accountState.element, tasksList.element,
        showBottomSheetHardLimit.value, requester
    )
}

private fun attachmentPickerClick(
    attachmentClickCallback: () -> Boolean,
    accountState: Ref.ObjectRef<State<AccountStateBean?>>,
    context: Context,
    onPremiumModalClose: (Features.Feature) -> Unit,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    imageUri: MutableState<Uri?>,
    takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    attachDocumentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    media: MutableState<IMedia?>,
    file: MutableState<Any?>,
    scope: CoroutineScope,
    requester: FocusRequester
){
    // The bottom sheet opens only when the callback returns true. Otherwise nothing happens.
    val showBottomSheetHardLimit = attachmentClickCallback.invoke()
    if(showBottomSheetHardLimit) {
        val accountStateBean = accountState.element.value
        val hasPremiumButReceivedFromDTelecom = accountStateBean?.premium?.let { premiumRightBean ->
            premiumRightBean.isFWPremiumPopup()
                    || premiumRightBean.isDTelecomPremium == true
        }
            ?: false
        // Same flow as the main screen, but the photo Uri goes into imageUri. The local-file
        // option requires context to be a FragmentActivity, or the cast throws when the dialog is
        // shown.
        showAttachmentBottomSheet(context = context, showProLabel = hasPremiumButReceivedFromDTelecom,onCameraClick = {
            launchImagePicker(context, launcheMediaPicker)
        }, onTakePhotoClick = {
            val file = IoUtil.newPictureFile(context)
            val uri = FileProvider.getUriForFile(context,
                context.packageName + ".file.provider", file)
            imageUri.value = uri
            takePhotoLauncher.launch(uri)
        }, onDocumentClick = {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "*/*"
            attachDocumentLauncher.launch(intent)
        }, onLocalFileClick = {
            val filerSelector = FilerSelectorDialog("Select file", "Select", false, null) { fileManagerFolderItemViewModels ->
                if (fileManagerFolderItemViewModels.isNotEmpty()) {
                    val fileInfo = fileManagerFolderItemViewModels[0]
                    if (fileInfo is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                        // Any exception in this lookup, such as a failed cast of the cache value,
                        // is swallowed. media and file keep their previous values.
                        try {
                            var mediaFWGet: IMedia? = fileInfo.media
                            if (mediaFWGet == null) {
                                // Files still being uploaded only carry their media in the write-back entry
                                val writeBackLiveData = fileInfo.writeBackLiveData
                                if (writeBackLiveData != null) {
                                    val cacheResult = writeBackLiveData.getValue()
                                    val writeBackJobProgress = cacheResult as WriteBackJobProgress?

                                    val mediaCacheEntry = writeBackJobProgress?.entry
                                    if (mediaCacheEntry != null)
                                        mediaFWGet = mediaCacheEntry.getVal() as IMedia?
                                }
                            }
                            // A resolved media clears the pending file so the two don't both count
                            // as the attachment.
                            if (mediaFWGet != null) {
                                media.value = mediaFWGet
                                file.value = null
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // Focus returns to the input after every dialog result, including an empty
                // selection or a failed lookup.
                scope.launch {
                    requester.requestFocus()
                }
            }
            filerSelector.show((context as FragmentActivity).supportFragmentManager, "file")
        }, onPremiumModalClose = onPremiumModalClose)
    }

}
