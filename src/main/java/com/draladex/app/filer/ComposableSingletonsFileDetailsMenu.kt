package com.draladex.app.filer

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.common.MetaId
import java.util.Date

/**
 * Preview content of the file details menu with a sample file.
 */
internal val fileDetailsMenuPreview: @Composable () -> Unit = {
    val openInState = remember { mutableStateOf(true) }
    FileDetailsMenu(
        showDialog = openInState,
        viewModel = FileManagerFolderItemViewModel.FileManagerFileViewModel(
            id = MetaId.`$EMPTY`,
            title = " lolsdhfg ",
            color = Color.Black,
            parentId = MetaId.`$EMPTY`,
            filerModifDate = Date(),
            mimetype = "image/png",
            writeBackLiveData = null,
            media = null
        )
    )
}

/**
 * Duplicate menu item string.
 */
internal val duplicateMenuItemText: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.common_duplicate),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * Duplicate menu item icon.
 */
internal val duplicateMenuItemIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_duplicate_add),
        contentDescription = "",
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * Open in menu item string.
 */
internal val openInMenuItemText: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.common_open_in),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * Share menu item string.
 */
internal val shareMenuItemText: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.common_share),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * Download menu item string.
 */
internal val downloadMenuItemText: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.common_download),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * Download menu item icon.
 */
internal val downloadMenuItemIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.common_download_24dp),
        contentDescription = "",
        tint = FWTheme.colors.onSurfaceVariant
    )
}
