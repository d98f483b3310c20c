/*
 * Shows a bottom-sheet menu for adding content to a folder: an optional create-folder entry, then
 * file, media-gallery and camera entries once launchpad counts arrive. The dispatcher observes the
 * view model's folder list and launchpad counts. Each click first checks a limit. Within the
 * limit, it pops the current destination with navigateUp and then either navigates to the
 * create-folder route or launches UploadDispatcherResultActivity with a picker type and the
 * current folder's metaId. Over the limit, it sets a remembered flag that shows an alert dialog
 * until dismissed.
 */
package com.draladex.app.filer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWBottomSheetListItem
import com.draladex.app.common.composetheme.components.SimpleAlertDialog
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean

/**
 * Renders the dispatcher with the create-folder entry shown, a new NavHostController with no graph
 * set here, an empty FolderBean and null extraOptions, so the upload entries launch nothing.
 */
@Composable
internal fun DialogUploadDispatcherWithFolder() {
    val context = LocalContext.current
    // Not remembered, so a new controller is built on every recomposition.
    val controller = NavHostController(context)
    val folder = remember { mutableStateOf(FolderBean()) }
    DialogUploadDispatcher(
        showCreateFolder = true,
        navController = controller,
        currentFolder = folder,
        extraOptions = null
    )
}

/**
 * currentFolder is passed as state so the click lambdas read whichever folder is current at click
 * time, not the one at composition.
 */
@Composable
internal fun DialogUploadDispatcher(
    showCreateFolder: Boolean,
    navController: NavHostController,
    currentFolder: MutableState<FolderBean>,
    extraOptions: FilerExtraOptions?,
    model: FilerViewModel = viewModel(factory = FilerViewModelFactory(MultiFamilyManager.get().familyScope))
) {
    val context = LocalContext.current
    // observeAsState yields null until the LiveData emits; a null folder list is counted as zero
    // folders below.
    val folderList = model.folderListLiveData.observeAsState()
    val files = model.fileListFromWriteBackLiveData.observeAsState()
    val launchpadBean = model.launchpadBeanLiveData.observeAsState()

    // Remembered across recompositions; setting either flag to true shows its dialog, and
    // dismissing resets it.
    val maxNumberFoldersReached = remember { mutableStateOf(false) }
    val maxNumberFilesReached = remember { mutableStateOf(false) }

    if (maxNumberFoldersReached.value) {
        // The 100 passed into the text matches the limit checked in onClickCreateFolder.
        SimpleAlertDialog(
            onDismissRequest = { maxNumberFoldersReached.value = false },
            dialogTitle = stringResource(id = R.string.error_files_max_nb_folders_reached_title),
            dialogText = stringResource(id = R.string.error_files_max_nb_folders_reached_description, 100)
        )
    }

    if (maxNumberFilesReached.value) {
        // The 20000 passed into the text matches the limit checked by the three upload entries.
        SimpleAlertDialog(
            onDismissRequest = { maxNumberFilesReached.value = false },
            dialogTitle = stringResource(id = R.string.error_files_max_nb_files_reached_title),
            dialogText = stringResource(id = R.string.error_files_max_nb_files_reached_description, 20000)
        )
    }

    Column(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .navigationBarsPadding()
            .padding(bottom = 40.dp), // Use to ensure a bottom margin on the column with list (bottom sheet)
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.offset(x = 12.dp),
            text = stringResource(id = R.string.files_upload_dispatcher_title),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(16.dp))
        if (showCreateFolder) {

            // The key is the State object, not its value, so the lambda is not rebuilt when the
            // folder count changes; it reads folderList.value when clicked.
            val onClickCreateFolder =
                remember(folderList, navController, currentFolder) {
                    {
                        val totalCount = folderList.value?.size ?: 0
                        // The check is inclusive: with exactly 100 folders the click still
                        // navigates, and only 101 or more shows the dialog.
                        if (totalCount <= 100) {
                            // Pops the current destination first, so the create-folder route is
                            // pushed in its place rather than on top of it.
                            navController.navigateUp()
                            // A null metaId falls back to MetaId.$EMPTY, so the route never
                            // carries the text "null".
                            val m = currentFolder.value.metaId ?: MetaId.`$EMPTY`
                            // A folder with any parent id counts as a subfolder; a root folder
                            // yields isSubfolder=false in the route.
                            val isSubFolder = (currentFolder.value.parentFolderId != null)
                            navController.navigate("createFolder?metaId=$m&isSubfolder=$isSubFolder")
                        } else {
                            maxNumberFoldersReached.value = true
                        }
                    }
                }
            FWBottomSheetListItem(
                iconRes = R.drawable.ic_add_folder,
                labelRes = R.string.files_settings_create_folder,
                onClick = onClickCreateFolder
            )
        }

        // The three upload entries appear only after launchpadBean has emitted a non-null value.
        launchpadBean.value?.apply {
            // For example, 19000 files, 900 pictures and 100 videos give 20000, which still passes
            // the inclusive check below.
            val totalCount = fileCount + pictureCount + videoCount

            // Keyed on the count value itself, so unlike the create-folder lambda this one is
            // rebuilt whenever the counts change.
            val onClickFile: () -> Unit = remember(totalCount, navController, extraOptions, context, currentFolder) {
                {
                    if (totalCount <= 20000) {
                        navController.navigateUp()
                        // If extraOptions or its launcher is null, nothing is launched, but
                        // navigateUp has already run.
                        extraOptions?.uploadDispatcherResultActivity?.launch(
                            UploadDispatcherResultActivity.getIntentFor(
                                context,
                                UploadDispatcherResultActivity.Companion.PickerType.PICK_ANY_FILE,
                                currentFolder.value.metaId
                            )
                        )
                    } else {
                        maxNumberFilesReached.value = true
                    }
                }
            }
            FWBottomSheetListItem(
                iconRes = R.drawable.ic_file,
                labelRes = R.string.files_upload_options_file,
                onClick = onClickFile
            )

            // Same flow as onClickFile, but it asks for the media gallery picker.
            val onClickMedia: () -> Unit = remember(totalCount, navController, extraOptions, context, currentFolder) {
                {
                    if (totalCount <= 20000) {
                        navController.navigateUp()
                        extraOptions?.uploadDispatcherResultActivity?.launch(
                            UploadDispatcherResultActivity.getIntentFor(
                                context,
                                UploadDispatcherResultActivity.Companion.PickerType.PICK_MEDIA_GALLERY,
                                currentFolder.value.metaId
                            )
                        )
                    } else {
                        maxNumberFilesReached.value = true
                    }
                }
            }
            FWBottomSheetListItem(
                iconRes = R.drawable.ic_image,
                labelRes = R.string.files_upload_options_media_library,
                onClick = onClickMedia
            )
            // Same flow again, requesting a camera capture that targets the current folder's
            // metaId.
            val onClickCamera: () -> Unit = remember(totalCount, navController, extraOptions, context, currentFolder) {
                {
                    if (totalCount <= 20000) {
                        navController.navigateUp()
                        extraOptions?.uploadDispatcherResultActivity?.launch(
                            UploadDispatcherResultActivity.getIntentFor(
                                context,
                                UploadDispatcherResultActivity.Companion.PickerType.TAKE_PHOTO,
                                currentFolder.value.metaId
                            )
                        )
                    } else {
                        maxNumberFilesReached.value = true
                    }
                }
            }
            FWBottomSheetListItem(
                iconRes = R.drawable.ic_camera,
                labelRes = R.string.files_upload_options_use_camera,
                onClick = onClickCamera
            )
        }
    }
}
