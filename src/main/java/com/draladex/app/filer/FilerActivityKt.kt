package com.draladex.app.filer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.item
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FilerSortingEnum
import com.dranero.fiz.api.filer.FolderBean

@Composable
private fun folderNavigatorContent(
    controller: NavHostController,
    model: FilerViewModel,
    currentFolder: MutableState<FolderBean>,
    savedMode: Pair<MetaId?, FilerDisplayModeEnum?>?,
    explicitMode: FilerDisplayModeEnum?,
    byId: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    id: MetaId,
    data: Collection<FileManagerFolderItemViewModel>,
    cellWidth: Dp,
    onFolderClick: (FileManagerFolderItemViewModel) -> Unit,
    options: FilerExtraOptions?,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The constant key runs the effect once when this destination enters composition, not again on
    // each recomposition.
    LaunchedEffect(null) {
        folderNavigatorEffect(controller, backStackEntry)
    }

    // Folder from the route argument, else the root folder, else an empty folder
    val metaId = backStackEntry.arguments?.getString("metaId")
    val folder = model.folderListLiveData.value?.firstOrNull {
        // The route argument carries the bare id, so the "folder/" prefix is dropped before
        // comparing; an id like "folder/42" matches the argument "42".
        it.metaId.toString().removePrefix("folder/") == metaId
    } ?: model.folderListLiveData.value?.firstOrNull { it.parentFolderId == null }
    ?: FolderBean()

    // This is written on every recomposition, so the shared state always follows the route's
    // folder.
    currentFolder.value = folder

    // A saved mode counts only for the folder it was saved for. Otherwise the explicit mode wins,
    // then the folder's own mode, then GRID.
    val mode = if (savedMode?.first == currentFolder.value.metaId)
        savedMode?.second ?: FilerDisplayModeEnum.GRID
    else explicitMode ?: (currentFolder.value.filerDisplayMode ?: FilerDisplayModeEnum.GRID)

    val items = byId?.get(id)
    // Null items mean this folder's list has not arrived yet and shows a spinner. An empty list
    // shows the empty screen.
    if (items.isNullOrEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface),
            verticalArrangement = Arrangement.Center,
        ) {
            item {
                if (items != null) {
                    // A caller-supplied empty screen replaces the default one.
                    options?.emptyScreen?.invoke() ?: EmptyScreen(
                        modifier = Modifier.wrapContentHeight(),
                        title = stringResource(id = R.string.files_empty_state_folder_details_view_title),
                        description = stringResource(id = R.string.files_empty_state_folder_details_view_description),
                    ) {
                    }
                } else {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.Center),
                            color = FWTheme.colors.primary,
                            strokeWidth = 2.dp,
                            trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                        )
                    }
                }
            }
        }
    } else {
        FolderContent(
            mode = mode,
            folders = items,
            data = data,
            controller = controller,
            cellWidth = cellWidth,
            onFolderClick = { onFolderClick(it) }
        )
    }
}

private fun folderNavigatorOnDisplayModeChange(
    controller: NavHostController,
    options: FilerExtraOptions?,
    folder: FolderBean,
    mode: FilerDisplayModeEnum?,
) {
    // The callback fires only when both a mode and options exist, but the back stack is popped in
    // every case.
    if (mode != null && options != null) {
        options.onDisplayModeChange?.invoke(mode, folder)
    }
    controller.popBackStack()
}

private fun folderNavigatorOnSortChange(
    controller: NavHostController,
    folder: FolderBean,
    sorting: FilerSortingEnum?,
) {
    // A null sorting saves nothing, but the screen still closes.
    if (sorting != null) {
        FilerActivity.saveListSorting(sorting, folder)
    }
    controller.popBackStack()
}
