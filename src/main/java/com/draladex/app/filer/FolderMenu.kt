package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean

/**
 * Menu of a folder, shown while [isShown] is true. Upload and subfolder creation need a writable
 * folder; display mode and sorting are always offered; editing and deletion are offered for a
 * writable folder that is not the root one (and can be turned off with [hasRenameMenu] and
 * [hasDeleteMenu]). [onSendFeedback] adds a feedback entry. Every entry closes the menu. The
 * actions open the dialogs of the filer navigation graph with the folder id (without its
 * "folder/" prefix).
 */
@Composable
fun FolderMenu(
    navController: NavHostController,
    folderMetaId: MetaId?,
    isShown: MutableState<Boolean>,
    isRootFolder: Boolean = false,
    isSharedFolder: Boolean = false,
    isWritable: Boolean = true,
    hasDeleteMenu: Boolean = true,
    hasRenameMenu: Boolean = true,
    folderBean: FolderBean? = null,
    filerExtraOptions: FilerExtraOptions? = null,
    onSendFeedback: (() -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val showDeleteDialog = remember { mutableStateOf(false) }
    val folderId = (folderMetaId ?: folderBean?.metaId)?.toString()?.removePrefix("folder/") ?: ""
    val isRoot = isRootFolder || (folderBean != null && folderBean.parentFolderId == null)

    fun open(route: String) {
        isShown.value = false
        navController.navigate(route)
    }

    Box {
        DropdownMenu(
            modifier = Modifier.background(FWTheme.colors.surfaceContainer),
            expanded = isShown.value,
            onDismissRequest = { isShown.value = false }
        ) {
            if (isWritable) {
                DropdownMenuItem(
                    text = lambda_uploadSettingsLabel,
                    leadingIcon = lambda_shareIcon,
                    onClick = { open("uploadDispatcher?hideCreateFolder=true&folderMetaId=$folderId") }
                )
                DropdownMenuItem(
                    text = lambda_createFolderLabel,
                    leadingIcon = lambda_addFolderIcon,
                    onClick = { open("createFolder?metaId=$folderId&isSubfolder=true") }
                )
            }
            DropdownMenuItem(
                text = { Text(stringResource(R.string.files_settings_display_mode), color = FWTheme.colors.onSurface, style = FWTheme.typography.body) },
                leadingIcon = {
                    Icon(painter = painterResource(R.drawable.ic_list_grid), contentDescription = "", tint = FWTheme.colors.onSurfaceVariant)
                },
                onClick = { open("selectListStyle?metaId=$folderId") }
            )
            DropdownMenuItem(
                text = lambda_sortLabel,
                leadingIcon = lambda_sortIcon,
                onClick = { open("selectSortingOrder?metaId=$folderId") }
            )
            if (isWritable && !isRoot && hasRenameMenu) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.common_edit), color = FWTheme.colors.onSurface, style = FWTheme.typography.body) },
                    onClick = { open("createFolder?metaId=$folderId") }
                )
            }
            if (isWritable && !isRoot && hasDeleteMenu && folderMetaId != null) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.common_delete), color = FWTheme.colors.negative, style = FWTheme.typography.body) },
                    leadingIcon = {
                        Icon(painter = painterResource(R.drawable.ic_trash), contentDescription = "", tint = FWTheme.colors.negative)
                    },
                    onClick = {
                        isShown.value = false
                        showDeleteDialog.value = true
                    }
                )
            }
            if (onSendFeedback != null) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.common_leave_feedback), color = FWTheme.colors.onSurface, style = FWTheme.typography.body) },
                    onClick = {
                        isShown.value = false
                        onSendFeedback()
                    }
                )
            }
        }
    }

    if (showDeleteDialog.value && folderMetaId != null) {
        DialogDeleteFolder(folderMetaId, scope, navController) { showDeleteDialog.value = false }
    }
}

/**
 * One item of a folder's content: a folder with its menu, or a file (whose menu is part of
 * FileManagerFile). A file whose upload failed gets no menu.
 */
@Composable
fun FolderItem(
    item: FileManagerFolderItemViewModel,
    displayMode: com.dranero.fiz.api.filer.FilerDisplayModeEnum,
    selectedItems: Collection<FileManagerFolderItemViewModel>?,
    navController: NavHostController,
    onClick: () -> Unit,
) {
    val isMenuShown = remember { mutableStateOf(false) }
    val selected = selectedItems?.any { it.id == item.id }
    when (item) {
        is FileManagerFolderItemViewModel.FileManagerFolderViewModel -> FileManagerFolder(
            displayMode = displayMode,
            viewModel = item,
            selected = selected,
            onClick = onClick,
            menuContent = {
                FolderMenu(
                    navController = navController,
                    folderMetaId = item.id,
                    isShown = isMenuShown,
                    folderBean = item.folderBean
                )
            },
            onMoreClick = { isMenuShown.value = true }
        )

        is FileManagerFolderItemViewModel.FileManagerFileViewModel -> {
            // instead, a file whose upload failed offers to retry or cancel it
            val isRetryShown = remember { mutableStateOf(false) }
            if (isRetryShown.value) DialogRetryUpload(item) { isRetryShown.value = false }
            FileManagerFile(
            displayMode = displayMode,
            viewModel = item,
            checked = selected,
            isMenuOpened = isMenuShown,
            onClick = onClick,
            onMenuClick = {
                val writeBackStatus = item.writeBackLiveData?.value?.entry?.writeBackStatus
                if (writeBackStatus == null || !writeBackStatus.isError()) {
                    isMenuShown.value = true
                } else {
                    isMenuShown.value = false
                    isRetryShown.value = true
                }
            }
        )
        }
    }
}
