package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

// ── Lectures ────────────────────────────────────────────────────────────────

/**
 * Identifie le dossier partagé de plus haut niveau contenant [currentFolder],
 * puis retourne ses membres partagés.
 *
 * On remonte la chaîne des parents via allFolders jusqu'au dossier situé
 * juste sous le dossier racine : ce sont ses membres partagés qui s'appliquent.
 * Si allFolders est vide ou si currentFolder n'a pas de metaId, ses
 * propres membres sont retournés.
 */
private fun resolveTopLevelSharedMemberIds(
    currentFolder: FolderBean,
    allFolders: List<FolderBean>?
): List<Long>? {
    if (allFolders.isNullOrEmpty() || currentFolder.metaId == null) {
        return currentFolder.sharedMemberIds?.filterNotNull()
    }
    // Remonter la chaîne des parents tant que le parent a lui-même un parent
    var folder: FolderBean = allFolders.firstOrNull { it.metaId == currentFolder.metaId }
        ?: currentFolder
    var parent: FolderBean? = folder.parentFolderId?.let { parentId ->
        allFolders.firstOrNull { it.metaId == parentId }
    }
    // Example: root R > A > B > C with C current. The loop steps to B, then A, and stops when the
    // parent is R, which has no parent, so A's members are returned. A root folder returns its own
    // members, and a parent missing from allFolders stops the climb at the highest folder found.
    while (parent != null && parent.parentFolderId != null) {
        folder = parent
        parent = parent.parentFolderId?.let { parentId ->
            allFolders.firstOrNull { it.metaId == parentId }
        }
    }
    // Les membres partagés sont portés par le dossier situé juste sous la racine
    return folder.sharedMemberIds?.filterNotNull()
}

/**
 * Affiche le contenu d'un dossier en grille (3 colonnes) ou en liste selon [displayMode].
 */
@Composable
private fun FolderContent(
    displayMode: FilerDisplayModeEnum,
    folderItems: List<FileManagerFolderItemViewModel>,
    selectedItems: Collection<FileManagerFolderItemViewModel>? = null,
    navController: NavHostController,
    bottomPadding: Dp = 88.dp,
    onItemClick: (FileManagerFolderItemViewModel) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (displayMode == FilerDisplayModeEnum.GRID) 3 else 1),
        modifier = Modifier
            .fillMaxSize()
            .background(FWTheme.colors.surface),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        items(
            folderItems.size,
            key = { index -> folderItems[index].id.hashCode() }
        ) { index ->
            val item = folderItems[index]
            FolderItem(
                item = item,
                displayMode = displayMode,
                selectedItems = selectedItems,
                navController = navController,
                onClick = { onItemClick(item) }
            )
        }
    }
}
