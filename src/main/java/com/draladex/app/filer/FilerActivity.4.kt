package com.draladex.app.filer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.union
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FilerSortingEnum
import com.dranero.fiz.api.filer.FolderBean
import kotlin.text.removePrefix
import kotlin.text.toBooleanStrictOrNull

// Builds the filer's navigation host with its folder screen, its dialogs and its upload sheet.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderNavigator(
    navController: NavHostController,
    bookmarkedFiles: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    parentMetaId: MetaId,
    users: State<Map<Long, IExtendedFamilyMember>>?,
    currentFolder: MutableState<FolderBean>,
    options: FilerExtraOptions?,
    selectedFiles: Collection<FileManagerFolderItemViewModel>? = null,
    displayMode: FilerDisplayModeEnum? = null,
    listPadding: Dp = 88.dp,
    viewModel: FilerViewModel = viewModel(factory = FilerViewModelFactory((MultiFamilyManager.get().familyScope))), // family scoped
    globalState: Pair<MetaId, FilerDisplayModeEnum>? = null,
    onItemClick: (FileManagerFolderItemViewModel) -> Unit,
) {
    val settings by viewModel.settingsPerFamilyBeanLiveData.observeAsState() // listen for changes

    // The graph lambda is rebuilt only when one of these keys changes. Each destination reads its
    // values through this capture, so a value left out of the keys would stay stale inside the
    // graph.
    val rootNavigation: NavGraphBuilder.() -> Unit = remember(currentFolder, navController, viewModel, globalState, displayMode, bookmarkedFiles, parentMetaId, selectedFiles, listPadding, onItemClick, options, users) {
        {
            createSlideInOutHorizontalNavigation(route = "files/{metaId}", args = listOf(navArgument("metaId") { type = NavType.StringType }), content = { animatedScope, backStackEntry ->
                navigatorFolderContent(navController, viewModel, currentFolder, globalState, displayMode, bookmarkedFiles, parentMetaId, selectedFiles, listPadding, onItemClick, options, animatedScope, backStackEntry)
            })

            // The defaults let this dialog open with no arguments. A blank metaId becomes null
            // below, so the new folder gets MetaId.EMPTY as its current folder.
            dialog(
                "createFolder?metaId={metaId}&isSubfolder={isSubfolder}",
                arguments = listOf(
                    navArgument("metaId") { defaultValue = "" },
                    navArgument("isSubfolder") { defaultValue = "false" },
                ),
                dialogProperties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
            ) { backstackEntry ->
                val folderMetaId = backstackEntry.arguments?.getString("metaId")?.takeIf { it.isNotBlank() }
                // This reads the folder list once per composition and does not observe it. If the
                // list is not loaded yet, every lookup below yields null.
                val folders = viewModel.folderListLiveData.value

                // Matches the argument against the whole metaId string.
                val selectedFolderId = folderMetaId?.let { stringId -> folders?.firstOrNull { folder -> folder.metaId.toString() == stringId }?.metaId }
                    ?: MetaId.EMPTY

                val isSubFolder = (backstackEntry.arguments?.getString("isSubfolder")
                    // 2) Use the toBooleanStrictOrNull() function to convert the String to a Boolean.
                    //    This function returns null if the String is not "true" or "false".
                    ?.toBooleanStrictOrNull()
                    // The `toBooleanStrictOrNull()` conversion returns a nullable type (`Boolean?`),
                    // which resolves to `null` if the string is not "true" or "false"
                    // 3) Use the elvis operator (`?:`) to provide a default value of `false` if the conversion returns null.
                    ?: false)

                // Matches the argument against the id with "folder/" stripped, so an argument
                // "abc" finds a folder whose id prints as "folder/abc".
                val selectedFolder = folders?.firstOrNull { folder ->
                    val folderMetaUUID = folder.metaId.toString().removePrefix("folder/")
                    val bundleMetaUUID = backstackEntry.arguments?.getString("metaId")
                    folderMetaUUID == bundleMetaUUID
                }

                // With no match on the stripped id, the parent is the folder whose full id equals
                // the argument. Otherwise it is the matched folder's own parent.
                val parentFolder = if (selectedFolder == null) {
                    folderMetaId?.let { stringId -> folders?.firstOrNull { folder -> folder.metaId.toString() == stringId } }
                } else {
                    selectedFolder.parentFolderId?.let { parentFolderId ->
                        folders?.firstOrNull { folder -> folder.metaId == parentFolderId }
                    }
                }
                // Counts as a subfolder when the flag says so or when the parent is itself nested.
                val isSubFolder2 = isSubFolder || parentFolder?.parentFolderId != null

                DialogCreateFolder(
                    users = users?.value,
                    currentFolderId = selectedFolderId,
                    selectedFolder = selectedFolder,
                    isSubFolder = isSubFolder2,
                    parentFolder = parentFolder
                ) { newFolderMetaId ->
                    navController.previousBackStackEntry?.savedStateHandle?.set("metaId", newFolderMetaId) // Set the return value
                    // The result was stored on the previous entry first, so the caller reads
                    // "metaId" from its savedStateHandle once this dialog is popped.
                    navController.popBackStack() // Pop back to the previous destination
                }
            }

            dialog(
                "selectListStyle?metaId={metaId}",
                arguments = listOf(navArgument("metaId") { type = NavType.StringType; nullable = true }),
                dialogProperties = DialogProperties(),
            ) { backstackEntry ->
                val currentFolder = (viewModel.folderListLiveData.value?.firstOrNull { folder ->
                    val folderMetaUUID = folder.metaId.toString().removePrefix("folder/")
                    // Inside this initializer, currentFolder still names the MutableState
                    // parameter, because the local one is not yet in scope. The fallback therefore
                    // reads the shared folder.
                    val bundleMetaUUID = backstackEntry.arguments?.getString("metaId")
                    folderMetaUUID == bundleMetaUUID
                } ?: currentFolder.value)
                // With a null or unmatched metaId, the display mode comes from the shared current
                // folder.
                val listType = currentFolder.filerDisplayMode
                DialogChooseListStyle(
                    listType = listType,
                    onChange = remember(options, currentFolder, navController) { { displayMode -> onDisplayModeChanged(navController, options, currentFolder, displayMode) } }
                )
            }

            dialog(
                "selectSortingOrder?metaId={metaId}",
                dialogProperties = DialogProperties()
            ) { backstackEntry ->
                val currentFolder = (viewModel.folderListLiveData.value?.firstOrNull { folder ->
                    folder.metaId.toString()?.removePrefix("folder/") == (backstackEntry.arguments?.getString("metaId"))
                } ?: currentFolder.value)

                // A folder with no sorting set is shown as alphabetical.
                val currentSorting = currentFolder.filerSorting ?: FilerSortingEnum.alphabetical
                DialogSelectSortingOrder(
                    currentSorting = currentSorting,
                    onSort = remember(currentFolder, navController) { { sorting -> onSortingChanged(navController, currentFolder, sorting) } },
                )
            }

            // UploadDispatcher
            dialog(
                "uploadDispatcher?hideCreateFolder={hideCreateFolder}&folderMetaId={folderMetaId}",
                arguments = listOf(
                    navArgument("folderMetaId") { type = NavType.StringType; nullable = true },
                    navArgument("hideCreateFolder") { type = NavType.StringType; nullable = true },
                ),
                dialogProperties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
            ) { backstackEntry ->
                val folder = (viewModel.folderListLiveData.value.orEmpty().firstOrNull { folder ->
                    val folderMeta = folder.metaId.toString().removePrefix("folder/")
                    val folderArg = backstackEntry.arguments?.getString("folderMetaId")
                    // A null folderMetaId never equals a stripped id, so the lookup then yields
                    // null.
                    folderMeta == folderArg
                } ?: null)

                // With no matching folder, the sheet works on the caller's shared state, so its
                // changes are seen outside. Otherwise it gets a local state.
                val folderActioned = if (folder == null) {
                    currentFolder
                } else {
                    // This remember has no key, so the state keeps the folder found on the first
                    // composition of this entry.
                    remember { mutableStateOf(folder) }
                }

                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // Dismissing the sheet pops the whole dialog destination.
                        ModalBottomSheet(
                            onDismissRequest = {
                                navController.popBackStack()
                            },
                            containerColor = FWTheme.colors.surface,
                            windowInsets = WindowInsets.navigationBars.union(WindowInsets.displayCutout),
                            content = {
                                DialogUploadDispatcher(
                                    addCreateFolder = true,
                                    navController = navController,
                                    currentFolder = folderActioned,
                                    options,
                                )
                            }
                        )

                    }
                }

        }
    }
    // The start destination is the route pattern itself, so metaId starts as the literal
    // placeholder text.
    NavHost(navController, startDestination = "files/{metaId}", builder = rootNavigation)
}
