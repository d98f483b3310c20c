package com.draladex.app.filer

import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.draladex.DralaDexApplication
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.R
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

@Preview(name = "Greeting Preview",showBackground = true)
@Composable
fun FilerScreenPreview() {
    FilerScreen( null,
        null) {

    }
}

@Composable
internal fun FilerScreen(
    activity: BaseActivity?,
    options: FilerExtraOptions?,
    navController: NavHostController = rememberNavController(),
    modifier: Modifier = Modifier,
    showMessage: String = "",
    askFileChoice: Pair<MetaId, FilerDisplayModeEnum>? = null,
    filerViewModel: FilerViewModel = viewModel<FilerViewModel>(factory = FilerViewModelFactory(
        MultiFamilyManager.get().familyScope
    )), selectFile: (path: String) -> Unit
) {

    // Plain remember: the selected folder and mode survive recomposition but reset when the
    // activity is recreated.
    val currentFolder = remember { mutableStateOf(FolderBean()) }
    val isFolderMode = remember { mutableStateOf(true) }
    val profilMap = filerViewModel.profileMap.observeAsState()
    val scrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    val itemsLiveDataState = filerViewModel.itemListLiveData.observeAsState()
    // The value is unused; observing keeps this LiveData active while the screen is composed.
    filerViewModel.settingsPerFamilyBeanLiveData.observeAsState()

    val snackbarHostState = remember { SnackbarHostState() }
    
    // Affiche le current snckbar s'il y en a une
    LaunchedEffect(showMessage) {
        // The default empty message shows nothing.
        if(showMessage.isBlank()) return@LaunchedEffect

        // The connectivity panel action only exists from Android Q, so older versions and any
        // other message get a plain snackbar without a "connect" action.
        if(showMessage!=DralaDexApplication.getApplication().getString(R.string.no_connection) ||  Build.VERSION.SDK_INT< Build.VERSION_CODES.Q) {

            snackbarHostState.showSnackbar(showMessage)
            // showSnackbar suspends until the snackbar closes, so the view model's message is
            // cleared only after it has been shown.
            filerViewModel.currentSnackbar.value = ""
        } else {
            when (snackbarHostState.showSnackbar(
                    showMessage,
                    DralaDexApplication.getApplication().getString(R.string.common_connect),
                    duration = SnackbarDuration.Long
            )) {
                SnackbarResult.ActionPerformed -> {
                    val panelIntent = Intent(android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                    // With a null activity, as in the preview, tapping the action opens nothing.
                    activity?.startActivity(panelIntent)
                }
                SnackbarResult.Dismissed -> {
                    /* Handle snackbar dismissed */
                }
            }
            // Cleared after either result, so a dismissed "no connection" message is not kept
            // either.
            filerViewModel.currentSnackbar.value = ""
        }
    }

    DralaDexTheme {
        val currentContext = LocalContext.current
        val currentView = LocalView.current

        val folderState = filerViewModel.folderListLiveData.observeAsState()

        // The current folder, falling back to the root folder (the one without a parent)
        val currentFolderId = currentFolder.value.metaId
        // With no folder list yet, or no folder lacking a parent, the root falls back to
        // MetaId.$EMPTY.
        val rootFolderId = folderState.value?.firstOrNull { folder -> folder.parentFolderId == null }?.metaId
            ?: MetaId.`$EMPTY`
        // A current folder without a metaId means the root is shown.
        val fManager = currentFolderId ?: rootFolderId


        // Zero content insets: the scaffold adds no system bar padding, and the button pads for
        // the navigation bar itself.
        Scaffold(
                modifier = modifier
                        .fillMaxSize()
                        .nestedScroll(scrollBehavior.nestedScrollConnection),

                containerColor = FWTheme.colors.surface,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
                topBar = {

                    Surface(
                            shadowElevation = 4.dp
                    ) {

                        FilerTopScaffold(
                                scrollBehavior = scrollBehavior,
                                currentFolder = currentFolder,
                                currentFolderLiveData = fManager,
                                currentView = currentView,
                                profilMap = profilMap,
                                navController = navController,
                                currentContext = currentContext,
                                options = options,
                                filerOption = rememberSaveable { (mutableStateOf(FilerOptionEnum.None)) },
                                currentAnnotation = null,
                                currentAlbum = null,
                                currentVote = null,
                        )
                    }

                },
                snackbarHost = {
                    SnackbarHost(
                            hostState = snackbarHostState
                    )
                }, floatingActionButton = {
            Box(Modifier.navigationBarsPadding()) {
                FloatingActionButton(
                        onClick = { navController.navigate("uploadDispatcher") },
                        modifier = Modifier,
                        shape = CircleShape,
                        containerColor = FWTheme.colors.primary

                ) { Icon(Icons.Filled.Add, null) }
            }
        }
        ) {
            FWScaffoldContent(
                    navController,
                    itemsLiveDataState,
                    fManager,
                    profilMap,
                    currentFolder,
                    options,
                    askFileChoice,
                    selectFile,
                    it
            )
        }
    }

}
