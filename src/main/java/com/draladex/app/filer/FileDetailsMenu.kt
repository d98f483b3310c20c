package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlinx.coroutines.launch

/**
 * Menu of one file, shown while [showDialog] is true: open it in another app, share it, download
 * it, delete it (only with the right to, see FilerUtils.checkCanDeleteFile). Every action closes
 * the menu; [onDeleted] runs once the file is deleted. Duplicate, move and rename are not offered
 * by this menu yet, so [onDuplicated], [onMoved] and [onRenamed] are not called.
 */
@Composable
fun FileDetailsMenu(
    showDialog: androidx.compose.runtime.MutableState<Boolean>,
    viewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    modifier: Modifier = Modifier,
    onDuplicated: () -> Unit = {},
    onMoved: () -> Unit = {},
    onRenamed: () -> Unit = {},
    onDeleted: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(0f) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        DropdownMenu(
            modifier = Modifier.background(FWTheme.colors.surfaceContainer),
            expanded = showDialog.value,
            onDismissRequest = { showDialog.value = false }
        ) {
            DropdownMenuItem(
                text = openInMenuItemText,
                leadingIcon = {
                    Icon(painter = painterResource(R.drawable.ic_open_in), contentDescription = "", tint = FWTheme.colors.onSurfaceVariant)
                },
                onClick = { scope.launch { openFileFromMenu(showDialog, loading, viewModel, context) } }
            )
            DropdownMenuItem(
                text = shareMenuItemText,
                leadingIcon = {
                    Icon(painter = painterResource(R.drawable.ic_share_24dp), contentDescription = "", tint = FWTheme.colors.onSurfaceVariant)
                },
                onClick = { scope.launch { shareFileFromMenu(showDialog, loading, viewModel, context) } }
            )
            DropdownMenuItem(
                text = downloadMenuItemText,
                leadingIcon = downloadMenuItemIcon,
                onClick = {
                    scope.launch {
                        openFileIn(viewModel, androidx.compose.material3.SnackbarHostState(), context, loading)
                        showDialog.value = false
                    }
                }
            )
            if (FilerUtils.checkCanDeleteFile(viewModel)) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.common_delete), color = FWTheme.colors.negative, style = FWTheme.typography.body) },
                    leadingIcon = {
                        Icon(painter = painterResource(R.drawable.ic_trash), contentDescription = "", tint = FWTheme.colors.negative)
                    },
                    onClick = {
                        showDialog.value = false
                        showDeleteDialog.value = true
                    }
                )
            }
        }
    }

    if (showDeleteDialog.value) {
        DialogDeleteFile(
            viewModel.id,
            onDeleted = onDeleted,
            onDismiss = { showDeleteDialog.value = false }
        )
    }
}
