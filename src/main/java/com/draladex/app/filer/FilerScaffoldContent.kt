package com.draladex.app.filer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

/**
 * Body of the filer screen: the folder navigation of [parentMetaId]'s content. A folder tap opens
 * that folder; a file tap hands its id, without the "media/" prefix, to [selectFile].
 */
@Composable
fun FWScaffoldContent(
    navController: NavHostController,
    itemsState: State<Map<MetaId, List<FileManagerFolderItemViewModel>>?>,
    parentMetaId: MetaId,
    users: State<Map<Long, IExtendedFamilyMember>?>?,
    currentFolder: MutableState<FolderBean>,
    options: FilerExtraOptions?,
    askFileChoice: Pair<MetaId, FilerDisplayModeEnum>?,
    selectFile: (path: String) -> Unit,
    paddings: PaddingValues,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddings),
        contentAlignment = Alignment.TopStart
    ) {
        val onItemClick = remember(navController, selectFile) {
            { item: FileManagerFolderItemViewModel ->
                when (item) {
                    is FileManagerFolderItemViewModel.FileManagerFolderViewModel ->
                        navController.navigate("files/${item.id.toString().removePrefix("folder/")}")

                    else -> selectFile(item.id.toString().removePrefix("media/"))
                }
            }
        }
        FolderNavigator(
            navController = navController,
            bookmarkedFiles = itemsState.value,
            parentMetaId = parentMetaId,
            users = users,
            currentFolder = currentFolder,
            options = options,
            globalState = askFileChoice,
            onItemClick = onItemClick
        )
    }
}
