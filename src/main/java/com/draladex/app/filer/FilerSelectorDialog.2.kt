package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import com.draladex.R
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFolderViewModel
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

/**
 * Static preview with a fixed title and no-op buttons.
 */
@Preview
@Composable
private fun FileSelectorTopAppBarPreview() {
    DralaDexTheme {
        TopAppBar(
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = FWTheme.colors.surfaceContainer,
                titleContentColor = FWTheme.colors.onSurface
            ),
            title = {
                Text(
                    text = "Folder",
                    color = FWTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = FWTheme.typography.headline
                )
            },
            modifier = Modifier
                .padding(bottom = 4.dp)
                .shadow(4.dp),
            navigationIcon = {
                IconButton(onClick = {}) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        tint = FWTheme.colors.onSurface
                    )
                }
            },
            actions = {
                IconButton(
                    onClick = {},
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_list_grid),
                            contentDescription = "",
                            tint = FWTheme.colors.onSurface
                        )
                    }
                )
                IconButton(
                    onClick = {},
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = "",
                            tint = FWTheme.colors.onSurface
                        )
                    }
                )
            }
        )
    }
}

/**
 * Top bar sharing state with FolderSelector. It reads currentFolderState for the back icon,
 * toggles displayModeState, and shows the add button only while isCreateFolderEnabledState is
 * true.
 */
@Composable
internal fun FileSelectorTopAppBar(
    title: String,
    navController: NavHostController,
    currentFolderState: MutableState<FolderBean>,
    isCreateFolderEnabledState: MutableState<Boolean>,
    displayModeState: MutableState<FilerDisplayModeEnum>,
    onCloseDialog: () -> Unit
) {
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = FWTheme.colors.surfaceContainer,
            titleContentColor = FWTheme.colors.onSurface
        ),
        title = {
            Text(
                text = title,
                color = FWTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FWTheme.typography.headline
            )
        },
        modifier = Modifier
            .padding(bottom = 4.dp)
            .shadow(4.dp),
        navigationIcon = {
            val currentFolder = currentFolderState.value
            IconButton(onClick = {
                val canNavigateUp = navController.navigateUp()
                if (!canNavigateUp) {
                    onCloseDialog()
                }
            }) {
                // Only the icon depends on the folder name. A null or blank name shows Close, but
                // the click still follows the back stack.
                Icon(
                    imageVector = if (currentFolder.name.isNullOrBlank()) Icons.Filled.Close else Icons.Filled.ArrowBack,
                    contentDescription = "",
                    tint = FWTheme.colors.onSurface
                )
            }
        },
        actions = {
            IconButton(
                onClick = {
                    displayModeState.value = when (displayModeState.value) {
                        // As a when expression over the enum this must cover every value, so a new
                        // display mode will not compile until it is handled here. SOMETHING_ELSE
                        // switches to GRID.
                        FilerDisplayModeEnum.LIST -> FilerDisplayModeEnum.GRID
                        FilerDisplayModeEnum.GRID -> FilerDisplayModeEnum.LIST
                        FilerDisplayModeEnum.SOMETHING_ELSE -> FilerDisplayModeEnum.GRID
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(
                            id = if (displayModeState.value == FilerDisplayModeEnum.LIST) {
                                R.drawable.ic_list_grid
                            } else {
                                R.drawable.baseline_menu_24
                            }
                        ),
                        contentDescription = "",
                        tint = FWTheme.colors.onSurface
                    )
                }
            )
            if (isCreateFolderEnabledState.value) {
                IconButton(
                    onClick = {   navController.navigate("createFolder") },
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = "",
                            tint = FWTheme.colors.onSurface
                        )
                    }
                )
            }

        }
    )
}

/**
 * Flattens the folder tree under parentId depth-first, each folder directly followed by its
 * descendants. Only folders are kept and files are dropped. A null map or an unknown parentId
 * gives an empty list. Example: P holds A and B, and A holds C, giving [A(0), C(1), B(0)].
 */
fun buildIndentedFolderList(
    itemListLiveData: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    parentId: MetaId,
    depth: Int = 0
): List<IndentedFolderViewModel> {
    val result = mutableListOf<IndentedFolderViewModel>()
    val children =
        itemListLiveData?.get(parentId)?.filterIsInstance<FileManagerFolderViewModel>().orEmpty()

    for (child in children) {
        result.add(IndentedFolderViewModel(child, depth))
        result.addAll(buildIndentedFolderList(itemListLiveData, child.id, depth + 1))
    }

    return result
}


/**
 * Hosts its own NavHost with one destination per folder level. A null filesMap is treated the same
 * as a not-yet-loaded folder.
 */
@Composable
fun FolderSelector(
    navController: NavHostController,
    filesMap: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    parentMetaId: MetaId,
    currentFolder: MutableState<FolderBean>,
    indentedMode: Boolean,
    extraOptions: FilerExtraOptions?,
    selectedItems: Collection<FileManagerFolderItemViewModel>? = null,
    bottomContentPaddingDp: Dp = 88.dp,
    mainFilerViewModel: FilerViewModel = viewModel(
        factory = FilerViewModelFactory(MultiFamilyManager.get().familyScope)
    ),
    onItemClick: (FileManagerFolderItemViewModel) -> Unit
) {
    // Single route for every folder, and each folder opened pushes another entry carrying its
    // metaId as a string.
    val route = "files/{metaId}"


    NavHost(
        navController = navController,
        startDestination = route
    ) {

        createSlideInOutHorizontalNavigation(
            route = route,
            arguments = listOf(navArgument("metaId") { type = NavType.StringType }),
        ) { navBackStackEntry ->

            LaunchedEffect(null) {
                val previousBackStackEntry = navController.previousBackStackEntry
                val previousNavtoMetaId =
                    previousBackStackEntry?.arguments?.getString("metaId")

                if (previousNavtoMetaId == navBackStackEntry.arguments?.getString("metaId")) {
                    if (navController.previousBackStackEntry != null) {
                        navController.navigateUp()
                    }
                }
            }

            val navToMetaId =
                navBackStackEntry.arguments?.getString("metaId")
            // The metaId argument is matched against the folder's metaId text with the "folder/"
            // prefix removed. Example: if that text is "folder/abc", the argument "abc" matches.
            // When nothing matches, the folder with no parent is used, and an empty FolderBean is
            // the last fallback.
            val folderToShow =
                mainFilerViewModel.folderListLiveData.value?.firstOrNull { folder ->
                    navToMetaId == folder.metaId.toString().removePrefix("folder/")
                } ?: mainFilerViewModel.folderListLiveData.value?.firstOrNull { folder -> folder.parentFolderId == null } ?: FolderBean()

            // Written during composition so the top bar, which reads this same state, switches
            // between Close and ArrowBack for the folder on screen.
            currentFolder.value = folderToShow

            val list = filesMap?.get(parentMetaId)

            // In indented mode files are dropped and only the folder tree is shown. The depth
            // computed there is discarded and recomputed per row by getDepth.
            val listToDisplay = if (indentedMode) {
                val indentedList = buildIndentedFolderList(filesMap, parentMetaId)
                indentedList.map { it.folder }
            } else {
                list
            }

            if (!listToDisplay.isNullOrEmpty()) {
                SelectorFolderContent(
                    listToDisplay,
                    indentedMode,
                    selectedItems,
                    navController,
                    bottomContentPaddingDp,
                    onItemClick
                )
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(FWTheme.colors.surface),
                    verticalArrangement = Arrangement.Center,
                    content = {
                        item {
                            // A null list means the children of parentMetaId are not loaded yet,
                            // so a spinner is shown. A non-null list that displays nothing gets
                            // the empty screen. In indented mode this includes a folder holding
                            // only files.
                            if (list != null) {
                                // The default EmptyScreen is drawn only when extraOptions supplies
                                // no emptyScreen.
                                extraOptions?.emptyScreen?.invoke() ?: EmptyScreen(
                                    modifier = Modifier
                                        .wrapContentHeight(),
                                    headline = stringResource(id = R.string.files_empty_state_folder_details_view_title),
                                    message = stringResource(id = R.string.files_empty_state_folder_details_view_description)
                                ) {
                                }
                            } else {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Centered by its own align, which overrides the Box's
                                    // TopStart alignment.
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .size(24.dp)
                                            .align(Alignment.Center),
                                        color = FWTheme.colors.primary,
                                        strokeWidth = 2.dp,
                                        trackColor = FWTheme.colors.primary.copy(0.3f)
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}


/**
 * Counts how many ancestors of folderId appear in allFolders, stopping at the first parent that is
 * not in the list. Folders whose parent is absent therefore get 0, and an id not found also gives
 * 0. Each level scans the list again.
 */
private fun getDepth(
    folderId: MetaId,
    allFolders: List<FileManagerFolderViewModel>
): Int {
    var depth = 0
    var current = allFolders.firstOrNull { it.id == folderId }?.parentId
    while (current != null && allFolders.any { it.id == current }) {
        depth++
        current = allFolders.firstOrNull { it.id == current }?.parentId
    }
    return depth
}

@Composable
fun SelectorFolderContent(
    list: List<FileManagerFolderItemViewModel>,
    indentedMode: Boolean,
    selectedItems: Collection<FileManagerFolderItemViewModel>? = null,
    navController: NavHostController,
    bottomContentPaddingDp: Dp = 88.dp,
    onClick: (FileManagerFolderItemViewModel) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(FWTheme.colors.surface),
        contentPadding = PaddingValues(bottom = bottomContentPaddingDp),
        content = {
            items(list.size) { index ->
                val item = list[index]
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    when (item) {
                        is FileManagerFolderViewModel -> {
                            val indentModifier = if (indentedMode) {
                                // Depth is measured within the displayed list, so its top-level
                                // folders sit at 0. Each level adds 16dp, for example depth 2
                                // gives 32dp of start padding.
                                val depth = getDepth(item.id, list.filterIsInstance<FileManagerFolderViewModel>())
                                Modifier.padding(start = (depth * 16).dp)
                            } else {
                                Modifier
                            }
                            Row(
                                modifier = indentModifier
                                    .fillMaxWidth()
                            ) {
                                // Without item keys, this menu state is tied to the row's
                                // position, not to the folder.
                                val isMenuShown = remember { mutableStateOf(false) }
                                FileManagerFolder(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight()
                                        .background(FWTheme.colors.surface),
                                    viewMode = FilerDisplayModeEnum.LIST,
                                    folder = item,
                                    isSelected = selectedItems?.any { it.id == item.id },
                                    onClick = { onClick(item) },
                                    content = {
                                        FolderMenu(
                                            navController = navController,
                                            folderMetaId = item.id,
                                            isShown = isMenuShown,
                                            isSharedFolder = false,
                                            isWritable = false,
                                            folderBean = item.folderBean
                                        )
                                    },
                                    onContentClick = {
                                        isMenuShown.value = true
                                    }
                                )
                            }
                        }

                        is FileManagerFileViewModel -> {
                            // Without item keys, this menu state is tied to the row's position,
                            // not to the file.
                            val isMenuShown = remember { mutableStateOf(false) }
                            FileManagerFile(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .background(FWTheme.colors.surface),
                                viewMode = FilerDisplayModeEnum.LIST,
                                file = item,
                                isSelected = selectedItems?.any { it.id == item.id },
                                isMenuShown = isMenuShown,
                                onClick = { onClick(item) },
                                onContentClick = {
                                    val writeBackStatus =
                                        item.writeBackLiveData?.value?.entry?.writeBackStatus
                                    if (writeBackStatus == null || !writeBackStatus.isError()) {
                                        isMenuShown.value = true
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}
