package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.composetheme.components.ListDialogItem
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FilerSortingEnum
import com.dranero.fiz.api.filer.FolderBean

/**
 * Choice of a folder's display mode, list or grid; [onChange] receives the picked mode.
 */
@Composable
fun DialogChooseListStyle(
    listType: FilerDisplayModeEnum?,
    onChange: (FilerDisplayModeEnum) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = FWTheme.colors.surface, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = R.string.files_settings_display_mode),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.headline,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // A folder without a mode is shown as a list.
        val current = listType ?: FilerDisplayModeEnum.LIST
        ListDialogItem(
            modifier = Modifier
                .height(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onChange(FilerDisplayModeEnum.LIST) },
            iconId = R.drawable.ic_list,
            text = stringResource(id = R.string.files_settings_display_mode_list),
            checked = current == FilerDisplayModeEnum.LIST
        )
        ListDialogItem(
            modifier = Modifier
                .height(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onChange(FilerDisplayModeEnum.GRID) },
            iconId = R.drawable.ic_list_grid,
            text = stringResource(id = R.string.files_settings_display_mode_grid),
            checked = current == FilerDisplayModeEnum.GRID
        )
    }
}

/**
 * Saves a new sorting of [folder] (nothing is sent when it is unchanged) and closes the dialog.
 */
internal fun onSortingChanged(navController: NavHostController, folder: FolderBean, sorting: FilerSortingEnum?) {
    if (sorting != null && sorting != folder.filerSorting) {
        folder.filerSorting = sorting
        FilerActivity.saveListSorting(sorting, folder)
    }
    navController.popBackStack()
}

/**
 * Saves a new display mode of [folder] (nothing is sent when it is unchanged), tells the caller's
 * options, and closes the dialog.
 */
internal fun onDisplayModeChanged(
    navController: NavHostController,
    options: FilerExtraOptions?,
    folder: FolderBean,
    displayMode: FilerDisplayModeEnum,
) {
    if (displayMode != folder.filerDisplayMode) {
        folder.filerDisplayMode = displayMode
        FilerActivity.saveListStyle(displayMode, folder)
        options?.onDisplayModeChange?.invoke(displayMode, folder)
    }
    navController.popBackStack()
}
