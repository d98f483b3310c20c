/*
 * Hosts the file manager screen. The activity builds a Compose tree with a root navigation host
 * for the folder browser and a full-screen file viewer, and companion helpers save per-folder
 * sorting and display mode and format sizes and file names. The activity's currentFolder LiveData
 * is the shared hand-off point: an upload result or a folder id from the launch intent sets it,
 * and an effect then navigates to that folder's route. Folder screens look up their folder from
 * the route argument in the view model's folder list, fall back to the root folder, and draw it as
 * a grid or list. Item routes carry ids with their "folder/" or "media/" prefix stripped, and most
 * lookups strip the same prefix before comparing.
 */
package com.draladex.app.filer

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ripple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.dialogs.SendFeedbackBottomsheet
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFolderViewModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FilerSortingEnum
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.filer.FolderInputBean
import com.dranero.fiz.api.filer.IFilerApiFutured
import com.dranero.fiz.api.settings.FeedbackTypeEnum
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlin.text.removePrefix
import kotlin.text.toBooleanStrictOrNull
import kotlinx.coroutines.delay

class FilerActivity : BaseActivity() {
    /**
     * The family scope comes from the launch intent when present, else from the manager's current
     * scope; the factory runs only when the view model is first created, so a later scope change
     * does not rebuild it.
     */
    val viewModel: FilerViewModel by viewModels {
        FilerViewModelFactory(IntentUtil.getFamilyScope(this.intent) ?: MultiFamilyManager.get().familyScope)
    }

    /**
     * Folder the screen should move to. It starts as an empty FolderBean with no metaId, which the
     * navigation effect in onInitViews ignores; the upload result can also set it to null when no
     * listed folder matches.
     */
    var currentFolder = MutableLiveData(FolderBean())

    override fun onPause() {
        // Sends a close call on the filer API with no family scope, asynchronously, each time the
        // activity pauses, before the base class pause runs.
        val request = ApiClientRequestFactory.newRequest(null)
        request.getStub(IFilerApiFutured::class.java).close(null)
        request.doRequestAsync()
        super.onPause()
    }

    override fun onNotifyBroadcast(c: Context, i: Intent?, type: BaseActivityBroadcastTypeEnum): Boolean {
        if (type == BaseActivityBroadcastTypeEnum.SNACKBAR) {
            // The snackbar text goes straight into the view model; a null intent or a missing
            // extra stores null.
            viewModel.currentSnackbar.value = i?.getStringExtra("text")
        } else if (type == BaseActivityBroadcastTypeEnum.NETWORK_STATUS) {
            // The availability extra defaults to true, so a null intent or a broadcast without the
            // extra counts as online, which clears the snackbar to an empty string and sets
            // isOnline to true.
            if (i != null && !i.getBooleanExtra("isNetworkAvail", true)) {
                viewModel.currentSnackbar.value = getString(R.string.no_connection)
                viewModel.isOnline.value = false
            } else {
                viewModel.currentSnackbar.value = ""
                viewModel.isOnline.value = true
            }
        }
        // Returns true for every broadcast type, including types not handled above.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent-supplied family scope also becomes the manager's global scope, so helpers that
        // read the manager, such as saveListSorting, act on the same family.
        if (IntentUtil.getFamilyScope(intent) != null) {
            MultiFamilyManager.get().setFamilyScope(IntentUtil.getFamilyScope(intent))
        }
        // Loads from cache and goes to the network only if the cached data is stale.
        viewModel.refreshData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
        // Parsed as clipData != null || (data != null && scheme not starting with "data"). Shared
        // clip content, or a data URI with any other scheme, is forwarded to the upload
        // dispatcher; a null scheme also counts as not starting with "data", so it is forwarded as
        // well.
        if (intent.clipData != null || intent.data != null && intent.data?.scheme?.startsWith("data") != true) {
            val uploadIntent = Intent(this, UploadDispatcherResultActivity::class.java)
            uploadIntent.clipData = intent.clipData
            uploadIntent.data = intent.data
            launcherUploadDispatcherResultActivity.launch(uploadIntent)
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        val composeView = ComposeView(thiz)
        composeView.setBackgroundResource(R.color.fwSurface)
        composeView.setContent {
            val rootNavController = rememberNavController()
            // Folder and display mode last chosen through onDisplayModeChange, passed back into
            // FilerScreen as askFileChoice; it becomes null when the chosen folder has no metaId.
            val selectedFolderAndMode = remember { mutableStateOf<Pair<MetaId, FilerDisplayModeEnum>?>(null) }
            val showOnBoarding = remember { mutableStateOf(false) }
            val folderNavController = rememberNavController()
            // Set once the launch intent's folder has been applied, so later folder-list updates
            // do not apply it again.
            val navigatedFromIntent = remember { mutableStateOf(false) }
            // Same LiveData that the upload result and the intent effect write; observing it lets
            // the navigation effect at the end of this tree re-run when it changes.
            val currentFolder = this.currentFolder.observeAsState()
            val currentSnackbar = viewModel.currentSnackbar.observeAsState()
            val filesLoaded = viewModel.asLoadedFilesAndFolders.observeAsState()
            val folderList = viewModel.folderListLiveData.observeAsState()

            val context = LocalContext.current
            // Private preferences that hold the last version code for which the update sheet was
            // flagged; -1 when nothing was stored yet.
            val prefs = context.getSharedPreferences("filer_prefs", Context.MODE_PRIVATE)
            val lastSeenVersionCode = prefs.getInt("last_seen_version_code", -1)

            val showFirstTimeAfterUpdateDialog = remember { mutableStateOf(false) }

            // The flag is raised by the effect below once the stored code differs from the current
            // one.
            if (showFirstTimeAfterUpdateDialog.value) {
                GenericBottomSheetDialog(
                    GenericBottomSheetDialog.GenericBottomSheetOptions(
                        getString(R.string.subfolders_bottomsheet_title),
                        getString(R.string.subfolders_bottomsheet_description),
                        getString(R.string.common_got_it)
                    ).also {
                        it.drawableRes = R.drawable.premium_feature_files_subfolder
                    }
                ).show(supportFragmentManager, "subfolders")
            }

            LaunchedEffect(Unit) {
                // Compared with the stored code. On a mismatch, including a first run that reads
                // -1, the sheet is flagged and the new code is stored at once, so the next launch
                // skips it.
                val currentVersion = 2015967793
                if (lastSeenVersionCode != currentVersion) {
                    showFirstTimeAfterUpdateDialog.value = true
                    prefs.edit().putInt("last_seen_version_code", currentVersion).apply()
                }
            }

            // Dark mode is read from the application object each time this content composes.
            DralaDexTheme(darkTheme = (applicationContext as DralaDexApplication).isDarkMode()) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(FWTheme.colors.surface)
                ) {
                    // Root graph: the folder browser, plus a viewer route whose argument is a file
                    // id without its "media/" prefix.
                    NavHost(navController = rootNavController, startDestination = "filer_main") {
                        composable("filer_main") {
                            // selectFile receives the prefix-free media id and opens it in the
                            // viewer route.
                            FilerScreen(
                                activity = this@FilerActivity,
                                options = FilerExtraOptions(launcherUploadDispatcherResultActivity,
                                    onDisplayModeChange = { displayModeEnum, folderBean ->
                                        selectedFolderAndMode.value = folderBean?.metaId?.let { it to displayModeEnum }
                                    }),
                                askFileChoice = selectedFolderAndMode.value,
                                selectFile = { metaId ->
                                    rootNavController.navigate("file_viewer/$metaId")
                                }
                            )
                        }
                        composable(
                            route = "file_viewer/{metaId}",
                            arguments = listOf(navArgument("metaId") { type = NavType.StringType }),
                            enterTransition = { fadeIn() },
                            exitTransition = { fadeOut() }
                        ) { backStackEntry ->
                            val targetMetaId = backStackEntry.arguments?.getString("metaId")
                            // The viewer flattens every folder's items and looks for the file
                            // whose id minus "media/" equals the route argument.
                            val itemList = viewModel.itemListLiveData.observeAsState()
                            val fileItem = itemList.value?.values?.flatten()
                                ?.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFileViewModel>()
                                ?.find { it.id.toString().removePrefix("media/") == targetMetaId }

                            if (fileItem != null) {
                                // The viewer pages through the files that share the parent folder;
                                // if that folder has no file entries or is absent, only the
                                // matched file is offered. Example: a file at position 2 among
                                // four siblings gives startIndex 2, and coerceAtLeast(0) turns a
                                // -1 from indexOfFirst into 0.
                                val allFiles = itemList.value?.get(fileItem.parentId)
                                    ?.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFileViewModel>()
                                    ?.takeIf { it.isNotEmpty() }
                                    ?: listOf(fileItem)
                                val startIndex = allFiles.indexOfFirst { it.id == fileItem.id }.coerceAtLeast(0)

                                DialogFileDetailsView(
                                    fileList = allFiles,
                                    listIndex = startIndex,
                                    navController = rootNavController,
                                    familyMembers = viewModel.profileMap.observeAsState(),
                                    onExit = { rootNavController.popBackStack() }
                                )
                            } else {
                                // An unknown id leaves the viewer at once; the Unit key makes the
                                // pop run only once for this entry.
                                LaunchedEffect(Unit) { rootNavController.popBackStack() }
                            }
                        }
                    }

                    // The null key makes this run once when the tree is first composed. The
                    // preference is written right after the flag is raised, so the onboarding
                    // dialog appears only on the first such run, until the preference is cleared.
                    LaunchedEffect(null) {
                        if (AppPrefs.get(thiz).prefHasSeenDocFilesOnboarding) {
                            return@LaunchedEffect
                        }
                        showOnBoarding.value = true
                        AppPrefs.get(thiz).putPrefHasSeenDocFilesOnboarding(true)
                    }
                    if (showOnBoarding.value) {
                        FilerOnBoardingDialog {
                            showOnBoarding.value = false
                        }
                    }
                    // The spinner shows while the loaded flag is null or false.
                    if (filesLoaded.value != true) {
                        CircularProgressIndicator(
                            color = FWTheme.colors.primary,
                            trackColor = FWTheme.colors.primary.copy(alpha = 0.3f),
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    // Keyed on the folder list, so the effect restarts on each list update until
                    // the intent's folder is found; a restart cancels the pending coroutine, and
                    // the 500 ms delay lets a quick run of updates collapse into one attempt.
                    LaunchedEffect(folderList.value) {
                        if (navigatedFromIntent.value) return@LaunchedEffect
                        delay(500)
                        // The typed getSerializableExtra exists from API 33 (TIRAMISU); older
                        // versions use the untyped overload with a safe cast.
                        val folderId = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("folderId", MetaId::class.java)
                        } else {
                            intent.getSerializableExtra("folderId") as? MetaId
                        }) ?: return@LaunchedEffect
                        // Gives up unless the id names a folder that is in the current list.
                        val folder = viewModel.folderListLiveData.value?.firstOrNull { it.metaId == folderId } ?: return@LaunchedEffect
                        // A fresh FolderBean that carries only the id is enough, because the
                        // navigation effect below reads nothing but metaId.
                        this@FilerActivity.currentFolder.value = FolderBean().also { it.metaId = folderId }
                        navigatedFromIntent.value = true
                    }

                    // A file named by the caller (EXTRA_AUTO_OPEN_FILE_METAID) opens in the viewer
                    // once the files are loaded; the extra is then dropped so it opens only once.
                    LaunchedEffect(filesLoaded.value) {
                        if (filesLoaded.value != true) return@LaunchedEffect
                        @Suppress("DEPRECATION")
                        val fileId = intent.getSerializableExtra(EXTRA_AUTO_OPEN_FILE_METAID) as? MetaId ?: return@LaunchedEffect
                        intent.removeExtra(EXTRA_AUTO_OPEN_FILE_METAID)
                        // The "media/" prefix is stripped to match the key the viewer route looks
                        // files up by.
                        rootNavController.navigate("file_viewer/${fileId.toString().removePrefix("media/")}")
                    }

                    // Keyed on the folder id, so setting the same folder again does not navigate
                    // again; routes use the id without "folder/". A route that matches no
                    // destination makes navigate throw IllegalArgumentException, which is
                    // swallowed here.
                    LaunchedEffect(currentFolder.value?.metaId) {
                        if (currentFolder.value?.metaId != null) {
                            try {
                                folderNavController.navigate("files/${this@FilerActivity.currentFolder.value?.metaId.toString().removePrefix("folder/")}")
                            } catch (e: IllegalArgumentException) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
        setContentView(composeView)
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED, as registerForActivityResult requires. onCreate launches it
     * for shared content.
     */
    var launcherUploadDispatcherResultActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FileUploaded("file"))
            // Only a successful result moves the screen, to the listed folder whose metaId equals
            // RESULT_FOLDER_EXTRA; if no listed folder matches, currentFolder becomes null and the
            // navigation effect does nothing.
            currentFolder.value = viewModel.folderListLiveData.value?.firstOrNull {
                it.metaId == result.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra("RESULT_FOLDER_EXTRA", MetaId::class.java)
                    } else {
                        data.getSerializableExtra("RESULT_FOLDER_EXTRA") as? MetaId
                    }
                }
            }
        }
    }

    companion object {
        /** Extras of a file to open at start (sent by the timetable event details). */
        const val EXTRA_AUTO_OPEN_FILE_METAID = "EXTRA_AUTO_OPEN_FILE_METAID"
        const val EXTRA_AUTO_OPEN_FILE_IS_SHARED = "EXTRA_AUTO_OPEN_FILE_IS_SHARED"
        const val EXTRA_AUTO_OPEN_FILE_VISIBLE_TO_ALL = "EXTRA_AUTO_OPEN_FILE_VISIBLE_TO_ALL"
        const val EXTRA_AUTO_OPEN_FILE_ATTENDEEIDS = "EXTRA_AUTO_OPEN_FILE_ATTENDEEIDS"

        /**
         * Formats a byte count with one decimal in binary units. The unit index z is the position
         * of the highest set bit divided by 10: for 1536, numberOfLeadingZeros is 53, so z = (63 -
         * 53) / 10 = 1 and the result is 1536 / 1024 = "1.5 KB"; 1048576 gives z = 2 and "1.0 MB".
         * Values below 1024, negative ones included, print as whole bytes.
         */
        fun formatSize(v: Long): String {
            if (v < 1024) return "$v B"
            val z = (63 - java.lang.Long.numberOfLeadingZeros(v)) / 10
            // For values of at least 1024, z runs from 1 (K) to 6 (E), so index 0 of the unit
            // string is never used. String.format follows the default locale, so the decimal
            // separator can be a comma.
            return String.format("%.1f %sB", v.toDouble() / (1L shl z * 10), " KMGTPE"[z])
        }

        /**
         * Saves the sorting of one folder. The input carries only the folder's metaId and the new
         * sorting and is sent under the manager's current family scope and the logged-in account;
         * doIt runs the cache request.
         */
        fun saveListSorting(sortingEnum: FilerSortingEnum, folder: FolderBean) {
            val apiClientRequest = ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope)
            val cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest)
            DataAccessFactory.getDataAccess().folderCreateOrUpdate(
                cacheRequest,
                FolderInputBean().apply {
                    metaId = folder.metaId
                    filerSorting = sortingEnum
                }, MultiFamilyManager.get().familyScope,
                AppPrefs.get(DralaDexApplication.getApplication()).loggedAccountId
            )
            cacheRequest.doIt()
        }

        /**
         * Same flow as saveListSorting, but the input carries the display mode instead of the
         * sorting.
         */
        fun saveListStyle(displayMode: FilerDisplayModeEnum, folder: FolderBean) {
            val apiClientRequest = ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope)
            val cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest)
            DataAccessFactory.getDataAccess().folderCreateOrUpdate(
                cacheRequest, FolderInputBean().apply {
                    metaId = folder.metaId
                    filerDisplayMode = displayMode
                }, MultiFamilyManager.get().familyScope,
                AppPrefs.get(DralaDexApplication.getApplication()).loggedAccountId
            )
            cacheRequest.doIt()
        }

        /**
         * Returns a content URI's display name, or its last path segment when the provider gives
         * none; any scheme other than "content" returns null. Example: with no DISPLAY_NAME value,
         * a path of /docs/report.pdf yields "report.pdf".
         */
        fun getFileName(uri: Uri, contentResolver: ContentResolver): String? {
            var result: String? = null
            if (uri.scheme == "content") {
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // The column may be missing (index -1) or the cursor empty; both leave result
                    // null for the path fallback. use closes the cursor either way.
                    if (nameIndex >= 0 && cursor.moveToFirst()) {
                        result = cursor.getString(nameIndex)
                    }
                }
                if (result == null) {
                    result = uri.path
                    val cut = result!!.lastIndexOf('/')
                    if (cut != -1) {
                        result = result!!.substring(cut + 1)
                    }
                }
            }
            return result
        }
    }
}

/**
 * Preview with no activity and no options and a selection callback that does nothing.
 */
@Preview(name = "Greeting Preview",showBackground = true)
@Composable
fun FilerScreenPreview() {
    FilerScreen( null,
        null) {

    }
}

/**
 * Builds the folder browser scaffold: a collapsing top bar, a snackbar host fed by showMessage, an
 * add button that opens the upload dispatcher route, and the content area, all sharing one
 * FilerViewModel.
 */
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

    // Local folder state passed to the top bar and the content; it starts as an empty FolderBean,
    // so the root folder's id is used until something replaces it.
    val currentFolder = remember { mutableStateOf(FolderBean()) }
    val isFolderMode = remember { mutableStateOf(true) }
    val profilMap = filerViewModel.profileMap.observeAsState()
    val scrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    val itemsLiveDataState = filerViewModel.itemListLiveData.observeAsState()
    // Observed only so that settings changes recompose this screen; the value is not read here.
    filerViewModel.settingsPerFamilyBeanLiveData.observeAsState()

    val snackbarHostState = remember { SnackbarHostState() }
    
    // Affiche le current snckbar s'il y en a une
    LaunchedEffect(showMessage) {
        // Blank messages, including the empty string used to clear the snackbar, show nothing.
        if(showMessage.isBlank()) return@LaunchedEffect

        // The connectivity settings panel exists only from API 29 (Q), so older devices and every
        // other message get a plain snackbar. showSnackbar suspends until the snackbar goes away;
        // the shared message is cleared afterwards, so the same text can change the key and show
        // again later.
        if(showMessage!=DralaDexApplication.getApplication().getString(R.string.no_connection) ||  Build.VERSION.SDK_INT< Build.VERSION_CODES.Q) {

            snackbarHostState.showSnackbar(showMessage)
            filerViewModel.currentSnackbar.value = ""
        } else {
            when (snackbarHostState.showSnackbar(
                    showMessage,
                    DralaDexApplication.getApplication().getString(R.string.common_connect),
                    duration = SnackbarDuration.Long
            )) {
                SnackbarResult.ActionPerformed -> {
                    // Opens the system internet connectivity panel; with a null activity nothing
                    // starts.
                    val panelIntent = Intent(android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                    activity?.startActivity(panelIntent)
                }
                SnackbarResult.Dismissed -> {
                    /* Handle snackbar dismissed */
                }
            }
            filerViewModel.currentSnackbar.value = ""
        }
    }

    DralaDexTheme {
        val currentContext = LocalContext.current
        val currentView = LocalView.current

        val folderState = filerViewModel.folderListLiveData.observeAsState()

        // The current folder, falling back to the root folder (the one without a parent)
        val currentFolderId = currentFolder.value.metaId
        // The root is the first folder with no parent; with no list yet or no such folder, the
        // empty MetaId is used. Example: a current folder without a metaId resolves to the root's
        // id.
        val rootFolderId = folderState.value?.firstOrNull { folder -> folder.parentFolderId == null }?.metaId
            ?: MetaId.`$EMPTY`
        val fManager = currentFolderId ?: rootFolderId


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

                        // filerOption is saved across configuration changes and starts at
                        // FilerOptionEnum.None.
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
                // Both query arguments of the upload dispatcher route are nullable, so the bare
                // route needs neither of them.
                FloatingActionButton(
                        onClick = { navController.navigate("uploadDispatcher") },
                        modifier = Modifier,
                        shape = CircleShape,
                        containerColor = FWTheme.colors.primary

                ) { Icon(Icons.Filled.Add, stringResource(R.string.common_add)) }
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

/**
 * Large collapsing top bar for the filer. It reads the current folder and the activity through Ref
 * holders: the navigation icon goes up one level or finishes the activity when there is nothing to
 * go up to, and the title and actions come from the two composables below. activityState must hold
 * a BaseActivity, or the cast throws.
 */
@ExperimentalMaterial3Api
@Composable
private fun filerScreenTopAppBarContent(
	navController: NavHostController,
	view: View,
	state: State<Map<Long, IExtendedFamilyMember>?>?,
	id: MetaId?,
	scrollBehavior: TopAppBarScrollBehavior,
	activityState: Ref.ObjectRef<Context?>,
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	filerExtraOptions: FilerExtraOptions
) {
	LargeTopAppBar(
		colors = TopAppBarDefaults.topAppBarColors(
			containerColor = FWTheme.colors.surfaceContainer,
			scrolledContainerColor = FWTheme.colors.surfaceContainer,
			titleContentColor = FWTheme.colors.onSurface
		),
		title = { filerScreenTopAppBarTitle(currentFolderState, scrollBehavior, id, view, state, navController) },
		navigationIcon = {
			IconButton(
				onClick = {
					// navigate up in the navigation tree
					if (!navController.navigateUp()) {
						// if we reach the root -> close the filer
						(activityState.element as BaseActivity).finish()
					}
				}
			) {
				// Home icon when the folder has no name, as the root does; arrow otherwise.
				Icon(
					imageVector = if (currentFolderState.element.value.name.isNullOrBlank()) {
						ImageVector.vectorResource(R.drawable.ic_home)
					} else {
						ImageVector.vectorResource(R.drawable.ic_arrow_left)
					},
					contentDescription = "",
					tint = FWTheme.colors.onSurface
				)
			}
		},
		actions = {
			filerScreenTopAppBarActions(navController, currentFolderState, filerExtraOptions, activityState)
		},
		scrollBehavior = scrollBehavior
	)
}
/**
 * Title slot: draws FilerTitle for id, which must be non-null (id!! throws otherwise), and makes
 * it tappable so the current folder can be edited.
 */
@ExperimentalMaterial3Api
@Composable
private fun filerScreenTopAppBarTitle(
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	scrollBehavior: TopAppBarScrollBehavior,
	id: MetaId?,
	view: View,
	state: State<Map<Long, IExtendedFamilyMember>?>?,
	navController: NavHostController,
) {
	// only sub folders can be edited from the title
	val rippleEnabled = currentFolderState.element.value.parentFolderId != null
	// The tap opens the createFolder dialog with the id stripped of "folder/", the form that
	// dialog matches the edited folder by; isSubfolder keeps its default of false.
	FilerTitle(
		Modifier.clickable(
			interactionSource = remember { MutableInteractionSource() },
			indication = ripple(bounded = false),
			enabled = rippleEnabled,
			onClick = {
				val folderId = currentFolderState.element.value.metaId.toString().removePrefix("folder/")
				navController.navigate("createFolder?metaId=$folderId")
			}
		),
		scrollBehavior,
		id!!,
		view,
		state,
		currentFolderState.element.value
	)
}
/**
 * Actions slot: a more button that opens the folder menu for the current folder. The menu is told
 * the folder is the root when it has no parent, and its feedback entry shows a filer feedback
 * sheet on the activity's fragment manager, so activityState must hold a BaseActivity.
 */
@Composable
private fun RowScope.filerScreenTopAppBarActions(
	navController: NavHostController,
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	filerExtraOptions: FilerExtraOptions,
	activityState: Ref.ObjectRef<Context?>
) {
	val menuExpanded = remember { mutableStateOf(false) }
	IconButton(onClick = { menuExpanded.value = true }) {
		Icon(
			imageVector = Icons.Filled.MoreVert,
			contentDescription = ""
		)
	}
	FolderMenu(
		navController,
		currentFolderState.element.value.metaId,
		menuExpanded,
		currentFolderState.element.value.parentFolderId == null,
		filerExtraOptions = filerExtraOptions,
		onSendFeedback = {
			SendFeedbackBottomsheet(
				FeedbackTypeEnum.FILER,
				activityState.element!!.getString(R.string.files_settings_feedback_description)
			).show((activityState.element as BaseActivity).supportFragmentManager, "feedback")
		}
	)
}
@Composable
private fun filerScreenContent(
	navController: NavHostController,
	state: State<Map<MetaId, FolderBean>>,
	id: MetaId?,
	navigatorState: State<FileManagerState>,
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	filerExtraOptions: FilerExtraOptions,
	scrollBehavior: Pair<
		NestedScrollConnection,
		Boolean
>,
	onMediaClick: (String) -> Unit,
	paddings: PaddingValues
) {
	Box(modifier = Modifier
		.fillMaxWidth()
		.padding(paddings),
		contentAlignment = Alignment.TopStart
	) {
		val folders by state
		// Remembered on navController and onMediaClick so FolderNavigator gets the same lambda
		// across recompositions; its graph is keyed on onItemClick and would otherwise be rebuilt.
		val onItemClick = remember(navController, onMediaClick) {
			{ item: FileManagerFolderItemViewModel ->
				when (item) {
					is FileManagerFolderItemViewModel.FileManagerFolderViewModel -> {
						// Folder clicks stay inside the folder graph; other items go to
						// onMediaClick without "media/", the form the viewer route expects.
						navController.navigate("files/${item.id.toString().removePrefix("folder/")}")
					}

					else -> {
						onMediaClick(item.id.toString().removePrefix("media/"))
					}
				}
			}
		}
		// The current FolderNavigator loads the folder content itself; it takes no folder map,
		// navigator state or scroll behaviour.
		FolderNavigator(
			navController = navController,
			bookmarkedFiles = null,
			parentMetaId = id!!,
			users = null,
			currentFolder = currentFolderState.element,
			options = filerExtraOptions,
			onItemClick = onItemClick
		)
	}
}

// Builds the filer's navigation host with its folder screen, its dialogs and its upload sheet.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderNavigator(
    navController: NavHostController,
    bookmarkedFiles: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    parentMetaId: MetaId,
    users: State<Map<Long, IExtendedFamilyMember>?>?,
    currentFolder: MutableState<FolderBean>,
    options: FilerExtraOptions?,
    selectedFiles: Collection<FileManagerFolderItemViewModel>? = null,
    displayMode: FilerDisplayModeEnum? = null,
    listPadding: Dp = 88.dp,
    viewModel: FilerViewModel = viewModel(factory = FilerViewModelFactory((MultiFamilyManager.get().familyScope))), // family scoped
    globalState: Pair<MetaId, FilerDisplayModeEnum>? = null,
    onItemClick: (FileManagerFolderItemViewModel) -> Unit,
) {
    // Observed so that settings changes recompose the navigator; the value is not read here.
    val settings by viewModel.settingsPerFamilyBeanLiveData.observeAsState() // listen for changes

    // The graph builder is rebuilt whenever any key changes, so a new onItemClick or options
    // instance on each recomposition also yields a new builder.
    val rootNavigation: NavGraphBuilder.() -> Unit = remember(currentFolder, navController, viewModel, globalState, displayMode, bookmarkedFiles, parentMetaId, selectedFiles, listPadding, onItemClick, options, users) {
        {
            // metaId defaults to "", which matches no folder, so the start destination falls back
            // to the root folder.
            createSlideInOutHorizontalNavigation("files/{metaId}", arguments = listOf(navArgument("metaId") { type = NavType.StringType; defaultValue = "" }), callback = { backStackEntry -> val animatedScope = this
                folderNavigatorContent(navController, viewModel, currentFolder, globalState, displayMode, bookmarkedFiles, parentMetaId, selectedFiles, listPadding, onItemClick, options, animatedScope, backStackEntry)
            })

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
                // Read once per composition, not observed, so the dialog works on the folder list
                // as it was when drawn.
                val folders = viewModel.folderListLiveData.value

                // Matches on the full metaId text; with no argument or no match, the empty MetaId
                // is passed as the parent.
                val selectedFolderId = folderMetaId?.let { stringId -> folders?.firstOrNull { folder -> folder.metaId.toString() == stringId }?.metaId }
                    ?: MetaId.`$EMPTY`

                val isSubFolder = (backstackEntry.arguments?.getString("isSubfolder")
                    // 2) Use the toBooleanStrictOrNull() function to convert the String to a Boolean.
                    //    This function returns null if the String is not "true" or "false".
                    ?.toBooleanStrictOrNull()
                    // The `toBooleanStrictOrNull()` conversion returns a nullable type (`Boolean?`),
                    // which resolves to `null` if the string is not "true" or "false"
                    // 3) Use the elvis operator (`?:`) to provide a default value of `false` if the conversion returns null.
                    ?: false)

                // The folder being edited is matched on its id without "folder/", the form the
                // title tap sends; null means a new folder is being created.
                val selectedFolder = folders?.firstOrNull { folder ->
                    val folderMetaUUID = folder.metaId.toString().removePrefix("folder/")
                    val bundleMetaUUID = backstackEntry.arguments?.getString("metaId")
                    folderMetaUUID == bundleMetaUUID
                }

                // When creating, the parent is looked up by the full id text; when editing, it is
                // the edited folder's own parent.
                val parentFolder = if (selectedFolder == null) {
                    folderMetaId?.let { stringId -> folders?.firstOrNull { folder -> folder.metaId.toString() == stringId } }
                } else {
                    selectedFolder.parentFolderId?.let { parentFolderId ->
                        folders?.firstOrNull { folder -> folder.metaId == parentFolderId }
                    }
                }
                // Nested when requested or when the parent itself sits below the root. Example:
                // editing B, whose parent A sits under the root, gives true; editing a folder
                // directly under the root gives false unless isSubfolder is "true".
                val isNestedFolder = isSubFolder || parentFolder?.parentFolderId != null

                DialogCreateFolder(
                    profileMap = users?.value,
                    parentFolderId = selectedFolderId,
                    existingFolder = selectedFolder,
                    isSubfolder = isNestedFolder,
                    parentFolder = parentFolder
                ) { newFolderMetaId ->
                    navController.previousBackStackEntry?.savedStateHandle?.set("metaId", newFolderMetaId) // Set the return value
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
                    val bundleMetaUUID = backstackEntry.arguments?.getString("metaId")
                    folderMetaUUID == bundleMetaUUID
                } ?: currentFolder.value)
                // Falls back to the shared current folder when the argument matches nothing;
                // inside this dialog the local name shadows the currentFolder parameter.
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

                // A folder with no stored sorting opens the dialog on alphabetical.
                val currentSorting = currentFolder.filerSorting ?: FilerSortingEnum.alphabetical
                DialogSelectSortingOrder(
                    initialOrder = currentSorting,
                    onSelectOrder = remember(currentFolder, navController) { { sorting -> onSortingChanged(navController, currentFolder, sorting) } },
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
                    folderMeta == folderArg
                } ?: null)

                // With no folder matching the argument, the sheet acts on the shared current
                // folder; otherwise it uses a state seeded with the matched folder and remembered
                // for this entry, so later list changes do not replace it.
                val folderActioned = if (folder == null) {
                    currentFolder
                } else {
                    remember { mutableStateOf(folder) }
                }

                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // Dismissing the sheet pops the dialog destination off the back stack.
                        ModalBottomSheet(
                            onDismissRequest = {
                                navController.popBackStack()
                            },
                            containerColor = FWTheme.colors.surface,
                            contentWindowInsets = { WindowInsets.navigationBars.union(WindowInsets.displayCutout) },
                            content = {
                                DialogUploadDispatcher(
                                    showCreateFolder = true,
                                    navController = navController,
                                    currentFolder = folderActioned,
                                    extraOptions = options,
                                )
                            }
                        )

                    }
                }

        }
    }
    // The start destination is the route pattern itself, so it opens with the argument's default
    // value.
    NavHost(navController, startDestination = "files/{metaId}", builder = rootNavigation)
}

// Draws the filer title: the folder name, and a row of overlapping member avatars that
// fades as the top bar collapses.
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
internal fun FilerTitle(
    modifier: Modifier = Modifier, behavior: TopAppBarScrollBehavior,
    id: MetaId, view: View,
    state: State<Map<Long, IExtendedFamilyMember>?>?,
    bean: FolderBean,
    model: FilerViewModel = viewModel(factory = FilerViewModelFactory(MultiFamilyManager.get().familyScope))
) {
    val context = LocalContext.current
    // Read once per composition, not observed; the remember below recomputes when this list
    // instance changes.
    val folders = model.folderListLiveData.value

    // Recomputed only when the folder or the folder list changes
    val computedAclIds = remember(bean.metaId, folders) {
        resolveTopLevelSharedMemberIds(bean, folders)
    }

    // Named folders get bottom padding that grows with collapse: 0 dp expanded, 10 dp half
    // collapsed, 20 dp fully collapsed.
    val mod = if (!bean.name.isNullOrBlank()) modifier.padding(bottom = max(20 * behavior.state.collapsedFraction, 0f).dp) else modifier
    Column(modifier = mod, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val name = if (!bean.name.isNullOrBlank()) bean.name else stringResource(id = R.string.launchpad_tile_files_title)
        // Headline style past 65% collapse, display style before that.
        val style = if (behavior.state.collapsedFraction > 0.65) FWTheme.typography.headline else FWTheme.typography.display
        Text(
            name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )

        // Avatars show only for named folders and while the bar is less than 40% collapsed; alpha
        // 1 - 2f is 1 at 0, 0.5 at 0.25 and 0.2 at 0.4.
        if (!bean.name.isNullOrBlank() && behavior.state.collapsedFraction < 0.4) {
            Spacer(modifier = Modifier.height(2.dp))
            computedAclIds?.let { ids ->
                if (ids.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(1 - 2 * behavior.state.collapsedFraction),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Members beyond the first nine avatars
                        var hiddenCount = 0
                        // Each avatar sits 20 dp right of the previous one, and earlier avatars
                        // get a higher zIndex so that each overlaps the next. Example: with 12
                        // ids, avatars 0 to 8 are drawn and hiddenCount ends at 3.
                        ids.forEachIndexed { index, memberId ->
                            if (index < 9) {
                                AndroidView(
                                    modifier = Modifier
                                        .zIndex((ids.size - index).toFloat())
                                        .offset(x = (index * 20).dp) // Move to the right
                                        .clip(CircleShape) // clip to the circle shape
                                        .border(1.dp, FWTheme.colors.surface, CircleShape), // add a border
                                    factory = {
                                        LayoutInflater.from(context).inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView
                                    },
                                    update = { avatar ->
                                        state?.value?.get(memberId)?.let { member ->
                                            avatar.fill(member)
                                        }
                                    },
                                )
                            } else {
                                hiddenCount++
                            }
                        }
                        // One more avatar at 180 dp stands for the overflow and shows the tenth
                        // member, ids[9]. When more than one member is hidden it is labelled with
                        // the rest and darkened: 12 ids give hiddenCount 3 and the label "+2", so
                        // 9 + 1 + 2 covers all 12; with exactly 10 ids the tenth avatar shows
                        // without a label.
                        if (hiddenCount > 0) {
                            AndroidView(
                                modifier = Modifier
                                    .zIndex((ids.size - 9).toFloat())
                                    .offset(x = (9 * 20).dp) // Move to the right
                                    .clip(CircleShape) // clip to the circle shape
                                    .border(1.dp, FWTheme.colors.surface, CircleShape), // add a border
                                factory = {
                                    LayoutInflater.from(context).inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView
                                },
                                update = { avatar ->
                                    state?.value?.get(ids[9])?.let { member ->
                                        avatar.fill(member)
                                        if (hiddenCount > 1) {
                                            avatar.setText("+${(hiddenCount - 1)}")
                                            // half-transparent black overlay
                                            avatar.setColorFilter(0x80000000.toInt())
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

// Draws one folder grid item, either a folder or a file, with its click handling.
@Composable
private fun LazyGridItemScope.folderContentItem(
    list: List<FileManagerFolderItemViewModel>,
    onSelectItemLambda: (FileManagerFolderItemViewModel) -> Unit,
    arrayListSelected: MutableList<FileManagerFolderItemViewModel>?,
    fdme: FilerDisplayModeEnum,
    navController: NavHostController,
    i: Int
) {
    // i must be a valid index into list; clicks report list[i], which is this item as long as the
    // list has not changed.
    val item = list[i]

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (item) {
            is FileManagerFolderItemViewModel.FileManagerFolderViewModel -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Open state of this folder's menu, remembered for each composed item.
                    val have_move_folder_popup = remember { mutableStateOf(false) }

                    // Marked selected when any selected item shares this id; a null selection
                    // passes null.
                    FileManagerFolder(
                        Modifier
                            .fillMaxWidth(0.99f)
                            .wrapContentHeight()
                            .background(FWTheme.colors.surface),
                        fdme,
                        item, selected = arrayListSelected?.any {
                            it.id == item.id
                        },
                        onClick = remember(onSelectItemLambda, list, i) {
                            {
                                onSelectItemLambda(list[i])
                            }
                        }, menuContent = {
                            onMoveFolderClick(
                                navController,
                                item,
                                have_move_folder_popup,
                            )
                        }, {
                            // The trailing lambda raises the flag that the FolderMenu inside
                            // onMoveFolderClick reads.
                            have_move_folder_popup.value = true
                        }
                    )
                }
            }
            is FileManagerFolderItemViewModel.FileManagerFileViewModel -> {
                val have_move_popup = remember { mutableStateOf(false) }
                // Controls the retry dialog, which lowers it from either button or on dismiss.
                val mustDisplayRetryUploadPopup = remember { mutableStateOf(false) }

                if (mustDisplayRetryUploadPopup.value) {
                    DialogRetryUpload(item) {
                        mustDisplayRetryUploadPopup.value = false
                    }
                }

                // The row is clickable through its modifier and also receives onClick; both report
                // the item to onSelectItemLambda.
                FileManagerFile(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(FWTheme.colors.surface)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = remember(onSelectItemLambda, item) {
                                {
                                    onSelectItemLambda(item)
                                }
                            }
                        ),
                    fdme,
                    item,
                    checked = arrayListSelected?.any {
                        it.id == item.id
                    },
                    isMenuOpened = have_move_popup,
                    onClick = remember(onSelectItemLambda, list, i) {
                        {
                            onSelectItemLambda(list[i])
                        }
                    }  ,
                    // A long click on a file whose upload failed offers to retry it
                    onMenuClick = {
                        val writeBackCacheStatusEnum = item.writeBackLiveData?.value?.let {
                            it.entry?.writeBackStatus
                        }
                        if(writeBackCacheStatusEnum?.isError == true) {
                            mustDisplayRetryUploadPopup.value = true
                        }

                    },
                )
            }
        }
    }


}

/**
 * Folder menu for a folder item with delete and rename hidden. item must be a folder view model,
 * or the cast throws ClassCastException; the open flag is read from the Ref holder.
 */
@Composable
private fun folderMenuItem(navController: NavHostController, item: FileManagerFolderItemViewModel,  showMenuHolder: Ref.ObjectRef<MutableState<Boolean>>) {
    val folderViewModel = item as FileManagerFolderViewModel
    FolderMenu(navController,
        folderViewModel.id, showMenuHolder.element, hasDeleteMenu = false, hasRenameMenu = false, folderBean = folderViewModel.folderBean
    )
}

/**
 * Alert for a failed upload: Retry asks the data access layer to retry the file's offline
 * operation, Cancel asks it to cancel that operation, and dismissing outside only closes. Both
 * buttons close the dialog before making their call.
 */
@Composable
fun DialogRetryUpload(
    fileViewModel: FileManagerFileViewModel,
    onDismiss: () -> Unit
){
    // Read at composition; a null write-back value passes a null entry to both calls.
    val data = fileViewModel.writeBackLiveData?.value
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                DataAccessFactory.getDataAccess().retryOfflineOperation(data?.entry)
            }) {
                Text(text = "Retry")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismiss()
                DataAccessFactory.getDataAccess().cancelOfflineOperation(data?.entry)
            }) {
                Text(text = "Cancel")
            }
        },
        title = { Text(text = "Upload failed") },
        text = { Text(text = stringResource(R.string.filer_uploadError)) },
        shape = RoundedCornerShape(2.dp),
        containerColor = FWTheme.colors.surface
    )
}

/**
 * Applies f to the element at index; an index outside the list throws IndexOutOfBoundsException.
 */
private fun <T> invokeAt(f: (T) -> Unit, list: List<T>, index: Int) {
    f(list[index])
}

/**
 * Draws one folder destination: it resolves the folder from the route, writes it to currentFolder,
 * picks the display mode, and shows a loader, an empty screen or the folder content.
 */
@Composable
private fun folderNavigatorContent(
    controller: NavHostController,
    model: FilerViewModel,
    currentFolder: MutableState<FolderBean>,
    savedMode: Pair<MetaId?, FilerDisplayModeEnum?>?,
    explicitMode: FilerDisplayModeEnum?,
    byId: Map<MetaId, List<FileManagerFolderItemViewModel>>?,
    id: MetaId,
    data: Collection<FileManagerFolderItemViewModel>?,
    cellWidth: Dp,
    onFolderClick: (FileManagerFolderItemViewModel) -> Unit,
    options: FilerExtraOptions?,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The null key makes this run once, when this destination enters composition.
    LaunchedEffect(null) {
        navigateUpIfSameFolder(controller, backStackEntry)
    }

    // Folder from the route argument, else the root folder, else an empty folder
    val metaId = backStackEntry.arguments?.getString("metaId")
    val folder = model.folderListLiveData.value?.firstOrNull {
        it.metaId.toString().removePrefix("folder/") == metaId
    } ?: model.folderListLiveData.value?.firstOrNull { it.parentFolderId == null }
    ?: FolderBean()

    // Written on every composition, so the top bar and the dialogs that read currentFolder follow
    // the visible destination.
    currentFolder.value = folder

    // A mode saved for this exact folder wins; otherwise the caller's explicit mode, then the
    // folder's stored mode, then GRID. Example: a saved pair for folder A gives A its saved mode,
    // while folder B with no explicit or stored mode shows GRID.
    val mode = if (savedMode?.first == currentFolder.value.metaId)
        savedMode?.second ?: FilerDisplayModeEnum.GRID
    else explicitMode ?: (currentFolder.value.filerDisplayMode ?: FilerDisplayModeEnum.GRID)

    // Items are keyed by the folder's metaId, or by id when the folder has none, as the empty
    // fallback folder does.
    val items = byId?.get(folder.metaId ?: id)
    if (items.isNullOrEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface),
            verticalArrangement = Arrangement.Center,
        ) {
            item {
                // A null list means the folder's items are not loaded yet and shows a small
                // spinner; an empty list shows the caller's empty screen when options provides
                // one, else the default empty state.
                if (items != null) {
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
        // bottomPadding receives cellWidth, which FolderNavigator fills from listPadding (88 dp by
        // default).
        FolderContent(
            displayMode = mode,
            folderItems = items,
            selectedItems = data,
            navController = controller,
            bottomPadding = cellWidth,
            onItemClick = { onFolderClick(it) }
        )
    }
}

/**
 * Forwards the chosen mode only when both the mode and options are present, then always closes the
 * dialog.
 */
private fun folderNavigatorOnDisplayModeChange(
    controller: NavHostController,
    options: FilerExtraOptions?,
    folder: FolderBean,
    mode: FilerDisplayModeEnum?,
) {
    if (mode != null && options != null) {
        options.onDisplayModeChange?.invoke(mode, folder)
    }
    controller.popBackStack()
}

/**
 * Saves a non-null sorting through saveListSorting, then always closes the dialog; a null choice
 * only closes it.
 */
private fun folderNavigatorOnSortChange(
    controller: NavHostController,
    folder: FolderBean,
    sorting: FilerSortingEnum?,
) {
    if (sorting != null) {
        FilerActivity.saveListSorting(sorting, folder)
    }
    controller.popBackStack()
}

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
    // Without a folder list or an id there is no chain to walk, so the folder's own members are
    // used.
    if (allFolders.isNullOrEmpty() || currentFolder.metaId == null) {
        return currentFolder.sharedMemberIds?.filterNotNull()
    }
    // Remonter la chaîne des parents tant que le parent a lui-même un parent
    var folder: FolderBean = allFolders.firstOrNull { it.metaId == currentFolder.metaId }
        ?: currentFolder
    var parent: FolderBean? = folder.parentFolderId?.let { parentId ->
        allFolders.firstOrNull { it.metaId == parentId }
    }
    // Climbs while the parent is not the root. Example: with A under the root R, B under A and C
    // under B, starting at C the loop moves to B, then A, and stops because A's parent R has no
    // parent, so A's members are returned. A parent id missing from the list ends the climb at the
    // last folder found.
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
    // Three fixed columns in GRID mode, one column for any other mode.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (displayMode == FilerDisplayModeEnum.GRID) 3 else 1),
        modifier = Modifier
            .fillMaxSize()
            .background(FWTheme.colors.surface),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        // Keys are the items' id hash codes; the grid needs keys to be unique within the list, so
        // each item's id must hash to a distinct value.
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

/**
 * State of the folder navigator: the folder shown and its display mode.
 */
data class FileManagerState(
    val folderId: MetaId? = null,
    val displayMode: FilerDisplayModeEnum? = null,
)

/**
 * Menu of a folder grid item, open while [showMenu] is true (set by the item's more button).
 */
@Composable
private fun onMoveFolderClick(
    navController: NavHostController,
    item: FileManagerFolderItemViewModel.FileManagerFolderViewModel,
    showMenu: MutableState<Boolean>,
) {
    /**
     * Shows the folder menu with its default entries for this folder, opened and closed through
     * showMenu.
     */
    FolderMenu(navController, item.id, showMenu, folderBean = item.folderBean)
}
