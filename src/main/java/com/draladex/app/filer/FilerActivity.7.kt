package com.draladex.app.filer

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFolderViewModel
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.WriteBackJobProgress
import kotlin.jvm.internal.Ref

@Composable
private fun folderMenuItem(navController: NavHostController, it: FileManagerFolderItemViewModel,  showMenuHolder: Ref.ObjectRef<MutableState<Boolean>>) {
    // A file item here throws ClassCastException, so callers must pass folder items only.
    val folderViewModel = it as FileManagerFolderViewModel
    // Delete and rename entries are always hidden from this menu.
    FolderMenu(navController,
        folderViewModel.id, showMenuHolder.element, hasDeleteMenu = false, hasRenameMenu = false, folderBean = folderViewModel.folderBean
    )
}

@Composable
fun DialogRetryUpload(
    fileViewModel: FileManagerFileViewModel,
    onDismiss: () -> Unit
){
    // Both the live data and its value may be null. Data is captured at composition, so the
    // buttons act on that snapshot and may pass a null entry to retry or cancel.
    val data = fileViewModel.writeBackLiveData?.value as WriteBackJobProgress?
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                DataAccessFactory.getDataAccess().retryOfflineOperation(data?.entry)
            }) {
                Text(text = "Retry")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismiss()
                DataAccessFactory.getDataAccess().cancelOfflineOperation(data?.entry)
            }) {
                Text(text = "Cancel")
            }
        },
        title = { Text(text = "Upload failed") },
        text = { Text(text = stringResource(R.string.filer_uploadError)) },
        shape = RoundedCornerShape(2.dp),
        containerColor = FWTheme.colors.surface
    )
}

/**
 * Throws IndexOutOfBoundsException unless index is within 0 until list.size.
 */
private fun <T> invokeAt(f: (T) -> Unit, list: List<T>, index: Int) {
    f(list[index])
}
