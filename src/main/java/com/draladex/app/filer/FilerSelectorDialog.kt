/*
 * Shows a full-screen dialog where the user browses the family's folders, picks a folder or a
 * file, and gets the pick back through a callback. The dialog fragment owns a FilerViewModel whose
 * item map (parent folder id to its children) and folder list feed FolderSelector, which hosts one
 * navigation route for each visited folder. Entering a route writes that folder into a shared
 * currentFolder state. The dialog turns that state into the parent id whose children are drawn
 * next, and SelectorFolderContent renders them and sends taps back to the dialog's click handler.
 * In directory mode the map is cut down to folders and shown as an indented tree. The confirm
 * button delivers the selection, and any other dismissal reports an empty list.
 */
package com.draladex.app.filer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFolderViewModel
import com.draladex.backend.cache.CacheControl
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

/**
 * Full-screen picker fragment. With selectDirectory it offers only folders and keeps at most one
 * picked folder. Without it, tapping a folder opens it and tapping a file makes that file the
 * single pick. onSelectionComplete gets the chosen items on confirm and an empty list on any other
 * dismissal.
 */
class FilerSelectorDialog(
    val title: String = "",
    val buttonText: String = "",
    val selectDirectory: Boolean = false,
    val initialFolderId: MetaId? = null,
    val onSelectionComplete: (selected: List<FileManagerFolderItemViewModel>) -> Unit = {},
) : DialogFragment() {
    // Set when the confirm button has delivered the selection, so onDismiss can tell confirm apart
    // from close, back or outside-tap dismissals.
    private var validated = false
    // Created lazily and held by this fragment through the viewModels delegate, built with the
    // current family scope from MultiFamilyManager.
    val viewModel: FilerViewModel by viewModels {
        FilerViewModelFactory(MultiFamilyManager.get().familyScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    // Reports an empty list when the dialog closes any other way than through the confirm button.
    // Confirm sets validated before calling dismiss, so the dismissal that follows does not send a
    // second, empty result.
    override fun onDismiss(dialog: DialogInterface) {
        if (!validated) {
            onSelectionComplete(ArrayList())
        }
        super.onDismiss(dialog)
    }

    // Builds the platform dialog and fills it with a ComposeView holding the top bar, the folder
    // browser and the confirm button. All selection and navigation state lives in remember blocks
    // inside this content.
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Starts loading with the CACHE_AND_NETWORK_IF_STALE policy before the Compose content
        // first observes the LiveData, so cached lists can appear at once.
        viewModel.refreshData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val view = ComposeView(dialog.context).apply {
            setContent {
                val navController = rememberNavController()
                val displayFolderIcon = remember { mutableStateOf(true) }
                viewModel.settingsPerFamilyBeanLiveData.observeAsState()
                val folderList = viewModel.folderListLiveData.observeAsState()
                // Builds the map the browser shows. In directory mode each parent's list keeps
                // only folders, so {root: [folderA, file1]} becomes {root: [folderA]}. Otherwise
                // the map passes through unchanged.
                val items = viewModel.itemListLiveData.map {
                    // Only folders can be picked when selecting a destination directory
                    if (selectDirectory) {
                        val filtered = HashMap<MetaId, List<FileManagerFolderItemViewModel>>()
                        for (key in it.keys) {
                            // The double-bang is sound here because key comes from the same map's
                            // keys.
                            filtered[key] = it[key]!!.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFolderViewModel>()
                        }
                        filtered
                    } else {
                        it
                    }
                }.observeAsState()
                // The folder currently on screen. FolderSelector overwrites it each time a folder
                // route is composed, and the dialog reads it for the back icon and for folderId.
                val currentFolder = remember { mutableStateOf(FolderBean()) }
                val filerPreference = remember { mutableStateOf(FilerDisplayModeEnum.LIST) }
                // The picked items. They drive the check marks in the list and the confirm
                // button's enabled state, and they are handed to onSelectionComplete on confirm.
                val selectedItems = remember { mutableStateListOf<FileManagerFolderItemViewModel>() }
                viewModel.profileMap.observeAsState()
                // Falls back to the root folder, then to an empty id
                val folderId = currentFolder.value.metaId ?: (
                        folderList.value?.firstOrNull { it.parentFolderId == null }?.metaId
                            ?: MetaId.`$EMPTY`
                        )
                // Watches the "metaId" key of the current back stack entry's saved state. A screen
                // that writes a MetaId under that key there causes that item to be selected.
                val selectedMetaIdLiveData =
                    navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Any?>("metaId") // a folder entry also holds its "metaId" route argument, a String
                val selectedMetaIdLiveValue = selectedMetaIdLiveData?.observeAsState()

                // Selects the item whose id was handed back through the saved state
                LaunchedEffect(selectedMetaIdLiveValue?.value?.toString()) {
                    (selectedMetaIdLiveValue?.value as? MetaId)?.apply {
                        (
                                items.value
                                    ?.flatMap { it.value }
                                    ?.firstOrNull { it.id == this }
                                    ?: folderList.value?.find { it.metaId == this }
                                    ?.let { FileManagerFolderItemViewModel.FileManagerFolderViewModel(it, 0) }
                                )
                            ?.let { selectedItems.add(it) }
                    }
                }
                // The dark or light theme is chosen from the application's own dark mode setting,
                // not from the composition.
                DralaDexTheme((LocalContext.current.applicationContext as DralaDexApplication).isDarkMode()) {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .statusBarsPadding(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        val toolbarText = title
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(FWTheme.colors.surface),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The navigation icon shows Close while the current folder has no
                            // name, as on the root or empty FolderBean, and ArrowBack inside a
                            // named folder. Tapping it pops one folder route, and it closes the
                            // dialog only when there is nothing left to pop.
                            TopAppBar(
                                title = {
                                    Text(
                                        text = toolbarText,
                                        color = FWTheme.colors.onSurface,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = FWTheme.typography.headline,
                                    )
                                },
                                modifier = Modifier
                                    .padding(bottom = 4.dp)
                                    .shadow(4.dp),
                                navigationIcon = {
                                    IconButton(onClick = { if (!navController.navigateUp()) dismiss() }) {
                                        Icon(
                                            imageVector = if (currentFolder.value.name.isNullOrBlank()) Icons.Filled.Close else Icons.Filled.ArrowBack,
                                            contentDescription = "",
                                            tint = FWTheme.colors.onSurface
                                        )
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors(
                                    containerColor = FWTheme.colors.surfaceContainer,
                                    titleContentColor = FWTheme.colors.onSurface
                                ),
                            )
                            // weight(1f) lets the folder list take all the height between the top
                            // bar and the bottom button area.
                            Column(Modifier.weight(1f)) {
                                // parentMetaId is derived from currentFolder, which FolderSelector
                                // itself writes. Opening a folder therefore updates currentFolder,
                                // and the next recomposition passes that folder's id as the parent
                                // to list.
                                FolderSelector(
                                    navController = navController,
                                    filesMap = items.value,
                                    parentMetaId = folderId,
                                    currentFolder = currentFolder,
                                    indentedMode = selectDirectory,
                                    extraOptions = FilerExtraOptions(
                                        null,
                                        emptyScreen = {
                                            if (selectDirectory && displayFolderIcon.value) {
                                                EmptyScreen(
                                                    Modifier.fillMaxSize(),
                                                    stringResource(R.string.files_empty_state_upload_destination_folder_picker_title),
                                                    stringResource(R.string.files_empty_state_upload_destination_folder_picker_description)
                                                ) {
                                                    Icon(Icons.Filled.Info, contentDescription = null, tint = FWTheme.colors.onSurface)
                                                }
                                            } else if (currentFolder.value.parentFolderId == null) {
                                                EmptyScreen(
                                                    Modifier.fillMaxSize(),
                                                    stringResource(R.string.files_empty_state_upload_destination_folder_picker_title),
                                                    stringResource(R.string.files_empty_state_attach_file_root_view_description)
                                                ) {
                                                    Icon(Icons.Filled.Info, contentDescription = null, tint = FWTheme.colors.onSurface)
                                                }
                                            } else {
                                                EmptyScreen(
                                                    Modifier.fillMaxSize(),
                                                    stringResource(R.string.files_empty_state_folder_details_view_title),
                                                    stringResource(R.string.files_empty_state_attach_file_folder_details_view_description)
                                                ) {
                                                    Icon(Icons.Filled.Info, contentDescription = null, tint = FWTheme.colors.onSurface)
                                                }
                                            }
                                        },
                                        onDisplayModeChange = { gridMode, _ ->
                                            filerPreference.value = gridMode
                                        }
                                    ),
                                    selectedItems = selectedItems,
                                    bottomContentPaddingDp = 0.dp,
                                ) { item ->
                                    if (selectDirectory) {
                                        // Directory mode toggles a single folder. removeIf returns
                                        // true when the tapped folder was already picked, which
                                        // deselects it. Otherwise the old pick is cleared and the
                                        // tapped folder replaces it. Taps on files do nothing
                                        // here.
                                        if (item is FileManagerFolderItemViewModel.FileManagerFolderViewModel)
                                            if (!selectedItems.removeIf { it.id == item.id }) {
                                                selectedItems.clear()
                                                selectedItems.add(item)
                                            }
                                    } else {
                                        // In file mode a folder opens rather than being selected.
                                        // The "folder/" prefix is stripped so the route carries
                                        // the bare id: an id printing as "folder/abc" navigates to
                                        // "files/abc", which FolderSelector matches the same way.
                                        if (item is FileManagerFolderItemViewModel.FileManagerFolderViewModel) {
                                            val id =
                                                item.id.toString().removePrefix("folder/")
                                            navController.navigate("files/$id")
                                        } else {
                                            // Tapping a file makes it the only selection,
                                            // replacing any earlier file.
                                            selectedItems.clear()
                                            selectedItems.add(item)
                                        }
                                    }
                                }
                            }
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .navigationBarsPadding(),
                                color = FWTheme.colors.surface
                            ) {
                                // The bottom padding adds the system bars' bottom inset to 32dp.
                                // With a 48dp inset the button sits 80dp above the bottom edge.
                                val bottomInsetPadding =
                                    WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
                                HorizontalDivider(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    thickness = 1.dp,
                                    color = FWTheme.colors.outline
                                )
                                Box(
                                    Modifier.fillMaxWidth()
                                        .background(FWTheme.colors.surfaceContainer)
                                        .navigationBarsPadding()
                                        .padding(
                                            start = 32.dp,
                                            end = 32.dp,
                                            top = 32.dp,
                                            bottom = 32.dp + bottomInsetPadding
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Enabled only while something is selected. On confirm the
                                    // selection is copied and passed to the callback before
                                    // validated is set and the dialog dismissed.
                                    FWButton(
                                        text = buttonText,
                                        enabled = selectedItems.isNotEmpty(),
                                        modifier = Modifier.fillMaxWidth(),
                                        onDisabledClick = {
                                            if (selectDirectory) {
                                                // Tapping the disabled button in directory mode
                                                // explains why. The message differs when no folder
                                                // exists at all (folder list null or empty) from
                                                // when folders exist but none is chosen. File mode
                                                // shows nothing.
                                                if (folderList.value.isNullOrEmpty()) {
                                                    Toast.makeText(
                                                        activity,
                                                        activity?.getString(R.string.error_files_upload_no_existing_folder),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                } else {
                                                    Toast.makeText(
                                                        activity,
                                                        activity?.getString(R.string.error_files_upload_no_folder_selected),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        },
                                        onClick = {
                                            onSelectionComplete(selectedItems.toList())
                                            validated = true
                                            dismiss()
                                        }
                                    )
                                }
                            }
                        }
                        // A null key makes this run once, when the content first enters
                        // composition. Each selected item is swapped for the same-id instances in
                        // the current item map, unless the earlier instance has a non-blank title,
                        // in which case that instance is put back instead.
                        LaunchedEffect(null) {
                            items.value?.also { notNullItems ->
                                selectedItems.toList().forEach { current ->
                                    selectedItems.removeAll { it.id == current.id }
                                    selectedItems.addAll(
                                        notNullItems.flatMap { it.value }.filter { it.id == current.id }
                                    )
                                    if (!current.title.isNullOrBlank()) {
                                        selectedItems.removeAll { it.id == current.id }
                                        selectedItems.add(current)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        dialog.setContentView(view)
        return dialog
    }

    // Applies the Theme_Filer style resource to the dialog window.
    override fun getTheme(): Int {
        return R.style.Theme_Filer
    }
}

/**
 * Design-time preview of the picker's top bar with the Close icon and both action buttons, none of
 * them wired to any action.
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
 * Top bar for the picker. The navigation icon pops a folder route or calls onCloseDialog when none
 * is left. One action toggles displayModeState, and another, shown only while
 * isCreateFolderEnabledState is true, opens the "createFolder" route.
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
                        // The toggle always lands on LIST or GRID. SOMETHING_ELSE is treated like
                        // LIST and moves to GRID.
                        FilerDisplayModeEnum.LIST -> FilerDisplayModeEnum.GRID
                        FilerDisplayModeEnum.GRID -> FilerDisplayModeEnum.LIST
                        FilerDisplayModeEnum.SOMETHING_ELSE -> FilerDisplayModeEnum.GRID
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(
                            id = if (displayModeState.value == FilerDisplayModeEnum.LIST) {
                                // In LIST mode the icon offers the grid view. In the other modes
                                // it shows the menu icon for going back to the list.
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
                // Navigates the given controller to the "createFolder" route, so that destination
                // must be registered on the same NavHost.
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
 * Flattens the folder tree under parentId into a depth-first, pre-order list with each folder's
 * nesting depth, skipping files. Example: root holds A and B and A holds A1, giving A(0), A1(1),
 * B(0). A null map or a parent missing from the map yields an empty list.
 */
fun buildIndentedFolderList(
    itemListLiveData: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    parentId: MetaId,
    depth: Int = 0
): List<IndentedFolderViewModel> {
    val result = mutableListOf<IndentedFolderViewModel>()
    // The map is keyed by parent folder id, so each folder's own id is used below to look up its
    // children.
    val children =
        itemListLiveData?.get(parentId)?.filterIsInstance<FileManagerFolderViewModel>().orEmpty()

    for (child in children) {
        result.add(IndentedFolderViewModel(child, depth))
        // Each folder's descendants are inserted right after it, one level deeper, before its next
        // sibling is visited.
        result.addAll(buildIndentedFolderList(itemListLiveData, child.id, depth + 1))
    }

    return result
}


/**
 * Hosts the folder navigation for the picker. Every folder, the root included, is a
 * "files/{metaId}" entry. Composing an entry publishes the matching folder through currentFolder
 * and draws the children of parentMetaId, or an empty state or spinner. Item taps go straight to
 * onItemClick, and the caller decides whether to select or navigate.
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
    val route = "files/{metaId}"


    // The start destination carries no metaId, so the first screen is the root folder.
    NavHost(
        navController = navController,
        startDestination = route
    ) {

        createSlideInOutHorizontalNavigation(
            path = route,
            // the start destination has no folder yet (null: the root folder)
            arguments = listOf(navArgument("metaId") { type = NavType.StringType; nullable = true; defaultValue = null }),
        ) { navBackStackEntry ->

            LaunchedEffect(null) {
                // Removes a duplicate entry. If the previous entry has the same metaId, as when
                // "files/X" is opened again from X, this entry pops itself. At the start
                // destination both ids are null and therefore equal, so the null check on the
                // previous entry stops a pop with nothing behind it.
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
            // Finds the folder for the route argument by comparing it with the folder id minus its
            // "folder/" prefix, the same form the dialog navigates with. With no match, such as
            // the null start argument, it falls back to the root folder (no parent) and then to an
            // empty FolderBean.
            val folderToShow =
                mainFilerViewModel.folderListLiveData.value?.firstOrNull { folder ->
                    navToMetaId == folder.metaId.toString().removePrefix("folder/")
                } ?: mainFilerViewModel.folderListLiveData.value?.firstOrNull { folder -> folder.parentFolderId == null } ?: FolderBean()

            // Written during composition so the caller sees the shown folder at once. The dialog
            // uses it for the back icon and to choose the parentMetaId it passes in on the next
            // pass.
            currentFolder.value = folderToShow

            // Direct children of parentMetaId. Even in indented mode it is kept to tell a parent
            // that is still loading (null) from one that is empty.
            val list = filesMap?.get(parentMetaId)

            // Indented mode lists every folder below parentMetaId as a flat tree. Otherwise only
            // the direct children appear, files included.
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
                            // A parent present in the map with nothing to show gets the caller's
                            // empty screen, or the default folder-details text when none is given.
                            // A parent not yet in the map shows a small spinner.
                            if (list != null) {
                                extraOptions?.emptyScreen?.invoke() ?: EmptyScreen(
                                    modifier = Modifier
                                        .wrapContentHeight(),
                                    title = stringResource(id = R.string.files_empty_state_folder_details_view_title),
                                    description = stringResource(id = R.string.files_empty_state_folder_details_view_description)
                                ) {
                                }
                            } else {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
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
 * Counts how many ancestors of folderId appear in allFolders by walking parentId links until a
 * parent is absent. With the list A, A1, B and A1's parent A, A1 gets depth 1, while A and B,
 * whose parent is outside the list, get 0.
 */
private fun getDepth(
    folderId: MetaId,
    allFolders: List<FileManagerFolderViewModel>
): Int {
    var depth = 0
    var current = allFolders.firstOrNull { it.id == folderId }?.parentId
    // The walk stops at the first parent not in the list, so a subtree shown without its root
    // starts at depth 0.
    while (current != null && allFolders.any { it.id == current }) {
        depth++
        current = allFolders.firstOrNull { it.id == current }?.parentId
    }
    return depth
}

/**
 * Renders the given items as a list-mode column with selection marks. In indented mode each folder
 * is shifted by its depth. Taps are forwarded to onClick, and each row's more button opens its own
 * menu.
 */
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
                                // Depth is measured only among the folders in this same list, so
                                // it matches the depths from buildIndentedFolderList: depth 2
                                // indents 32dp.
                                val depth = getDepth(item.id, list.filterIsInstance<FileManagerFolderViewModel>())
                                Modifier.padding(start = (depth * 16).dp)
                            } else {
                                Modifier
                            }
                            Row(
                                modifier = indentModifier
                                    .fillMaxWidth()
                            ) {
                                // Menu visibility is remembered per row, so opening one folder's
                                // menu leaves the others closed.
                                val isMenuShown = remember { mutableStateOf(false) }
                                // selected is null when no selection collection was passed. The
                                // folder menu here is always built as not shared and not writable.
                                FileManagerFolder(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight()
                                        .background(FWTheme.colors.surface),
                                    displayMode = FilerDisplayModeEnum.LIST,
                                    viewModel = item,
                                    selected = selectedItems?.any { it.id == item.id },
                                    onClick = { onClick(item) },
                                    menuContent = {
                                        FolderMenu(
                                            navController = navController,
                                            folderMetaId = item.id,
                                            isShown = isMenuShown,
                                            isSharedFolder = false,
                                            isWritable = false,
                                            folderBean = item.folderBean
                                        )
                                    },
                                    onMoreClick = {
                                        isMenuShown.value = true
                                    }
                                )
                            }
                        }

                        is FileManagerFileViewModel -> {
                            // Each file row keeps its own menu-open flag, passed to
                            // FileManagerFile so the row can show and close the menu.
                            val isMenuShown = remember { mutableStateOf(false) }
                            FileManagerFile(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .background(FWTheme.colors.surface),
                                displayMode = FilerDisplayModeEnum.LIST,
                                viewModel = item,
                                checked = selectedItems?.any { it.id == item.id },
                                isMenuOpened = isMenuShown,
                                onClick = { onClick(item) },
                                onMenuClick = {
                                    val writeBackStatus =
                                        item.writeBackLiveData?.value?.entry?.writeBackStatus
                                    if (writeBackStatus == null || !writeBackStatus.isError()) {
                                        // The menu opens when the file has no write-back status or
                                        // one that is not an error. A file whose write-back failed
                                        // ignores the more button.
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
