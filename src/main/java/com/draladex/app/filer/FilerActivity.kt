package com.draladex.app.filer

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FilerSortingEnum
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.filer.FolderInputBean
import com.dranero.fiz.api.filer.IFilerApiFutured
import kotlinx.coroutines.delay

class FilerActivity : BaseActivity() {
    val viewModel: FilerViewModel by viewModels {
        FilerViewModelFactory(IntentUtil.getFamilyScope(this.intent) ?: MultiFamilyManager.get().familyScope)
    }

    var currentFolder = MutableLiveData(FolderBean())

    override fun onPause() {
        // Sends a close call on the filer API every time the activity pauses. The request is
        // fire-and-forget.
        val request = ApiClientRequestFactory.newRequest(null)
        request.getStub(IFilerApiFutured::class.java).close(null)
        request.doRequestAsync()
        super.onPause()
    }

    override fun onNotifyBroadcast(c: Context, i: Intent?, type: BaseActivityBroadcastTypeEnum): Boolean {
        if (type == BaseActivityBroadcastTypeEnum.SNACKBAR) {
            viewModel.currentSnackbar.value = i?.getStringExtra("text")
        } else if (type == BaseActivityBroadcastTypeEnum.NETWORK_STATUS) {
            // A missing intent or a missing extra counts as online, since the extra defaults to
            // true.
            if (i != null && !i.getBooleanExtra("isNetworkAvail", true)) {
                viewModel.currentSnackbar.value = getString(R.string.no_connection)
                viewModel.isOnline().value = false
            } else {
                // Coming back online clears the snackbar text.
                viewModel.currentSnackbar.value = ""
                viewModel.isOnline().value = true
            }
        }
        // The broadcast is always reported as handled.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent's family scope becomes the global scope before data is refreshed, matching
        // the scope given to the view model factory.
        if (IntentUtil.getFamilyScope(intent) != null) {
            MultiFamilyManager.get().setFamilyScope(IntentUtil.getFamilyScope(intent))
        }
        viewModel.refreshData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
        // && binds tighter than ||. Any clipData dispatches an upload, but a lone data URI
        // dispatches only when its scheme does not start with "data". A null scheme also
        // dispatches.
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
            val selectedFolderAndMode = remember { mutableStateOf<Pair<MetaId, FilerDisplayModeEnum>?>(null) }
            val showOnBoarding = remember { mutableStateOf(false) }
            val folderNavController = rememberNavController()
            val navigatedFromIntent = remember { mutableStateOf(false) }
            val currentFolder = this.currentFolder.observeAsState()
            val currentSnackbar = viewModel.currentSnackbar.observeAsState()
            val filesLoaded = viewModel.asLoadedFilesAndFolders.observeAsState()
            val folderList = viewModel.folderListLiveData.observeAsState()

            val context = LocalContext.current
            val prefs = context.getSharedPreferences("filer_prefs", Context.MODE_PRIVATE)
            val lastSeenVersionCode = prefs.getInt("last_seen_version_code", -1)

            val showFirstTimeAfterUpdateDialog = remember { mutableStateOf(false) }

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
                // The stored code is compared for inequality only. The default of -1 means a fresh
                // install also sees the subfolder sheet once.
                val currentVersion = 2015967793
                if (lastSeenVersionCode != currentVersion) {
                    showFirstTimeAfterUpdateDialog.value = true
                    // Stored as soon as the sheet is requested, so it is not offered again for
                    // this code.
                    prefs.edit().putInt("last_seen_version_code", currentVersion).apply()
                }
            }

            DralaDexTheme(isDarkMode = (applicationContext as DralaDexApplication).isDarkMode()) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(FWTheme.colors.surface)
                ) {
                    NavHost(navController = rootNavController, startDestination = "filer_main") {
                        composable("filer_main") {
                            FilerScreen(
                                activity = this@FilerActivity,
                                combinedViewListener = FilerExtraOptions(launcherUploadDispatcherResultActivity,
                                    onFolderModeSelected = { displayModeEnum, folderBean ->
                                        selectedFolderAndMode.value = folderBean.metaId to displayModeEnum
                                    }),
                                selectedFolderAndMode = selectedFolderAndMode.value,
                                onFileClick = { metaId ->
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
                            val itemList = viewModel.itemListLiveData.observeAsState()
                            // Searches every loaded folder for a file whose id, minus its "media/"
                            // prefix, equals the route argument.
                            val fileItem = itemList.value?.values?.flatten()
                                ?.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFileViewModel>()
                                ?.find { it.id.toString().removePrefix("media/") == targetMetaId }

                            if (fileItem != null) {
                                // The viewer pages through the files sharing the target's parent.
                                // It falls back to a one-item list when that parent has none.
                                val allFiles = itemList.value?.get(fileItem.parentId)
                                    ?.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFileViewModel>()
                                    ?.takeIf { it.isNotEmpty() }
                                    ?: listOf(fileItem)
                                // If the file is somehow not found in the list, the viewer starts
                                // at the first page instead of index -1.
                                val startIndex = allFiles.indexOfFirst { it.id == fileItem.id }.coerceAtLeast(0)

                                DialogFileDetailsView(
                                    files = allFiles,
                                    startIndex = startIndex,
                                    navController = rootNavController,
                                    profileMap = viewModel.profileMap.observeAsState(),
                                    onClickFinish = { rootNavController.popBackStack() }
                                )
                            } else {
                                // An unknown id leaves the viewer route at once rather than
                                // showing an empty screen.
                                LaunchedEffect(Unit) { rootNavController.popBackStack() }
                            }
                        }
                    }

                    // The onboarding dialog is shown once. The flag is persisted when shown, not
                    // when dismissed.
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

                    // Keyed on the observed folder list. navigatedFromIntent makes the intent's
                    // folderId apply at most once per composition.
                    LaunchedEffect(folderList) {
                        if (navigatedFromIntent.value) return@LaunchedEffect
                        delay(500)
                        val folderId = (if (Build.VERSION.SDK_INT >= 33) {
                            intent.getSerializableExtra("folderId", MetaId::class.java)
                        } else {
                            intent.getSerializableExtra("folderId") as? MetaId
                        }) ?: return@LaunchedEffect
                        // The requested folder must already be in the loaded list. Otherwise
                        // nothing happens and a later key change retries.
                        val folder = viewModel.folderListLiveData.value?.firstOrNull { it.metaId == folderId } ?: return@LaunchedEffect
                        // Only the metaId is copied into a new FolderBean, which is enough to
                        // drive the navigation effect below.
                        this@FilerActivity.currentFolder.value = FolderBean().also { it.metaId = folderId }
                        navigatedFromIntent.value = true
                    }

                    LaunchedEffect(currentFolder.value?.metaId) {
                        if (currentFolder.value?.metaId != null) {
                            try {
                                // The route argument is the folder id with its "folder/" prefix
                                // removed. An IllegalArgumentException from navigate is swallowed.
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
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    var launcherUploadDispatcherResultActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FileUploaded("file"))
            // On success, select the folder whose id matches RESULT_FOLDER_EXTRA. If no listed
            // folder matches, currentFolder becomes null.
            currentFolder.value = viewModel.folderListLiveData.value?.firstOrNull {
                it.metaId == result.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("RESULT_FOLDER_EXTRA", MetaId::class.java)
                    } else {
                        data.getSerializableExtra("RESULT_FOLDER_EXTRA") as? MetaId
                    }
                }
            }
        }
    }

    companion object {
        fun formatSize(v: Long): String {
            // Values below 1024, negatives included, return here, so index 0 of the unit string is
            // never used.
            if (v < 1024) return "$v B"
            // z is the 1024-power index, the highest set bit divided by 10. For v = 1536 the top
            // bit is 10, so z = 1 and the result is "1.5 KB". Long.MAX_VALUE gives z = 6, the last
            // letter 'E'.
            val z = (63 - java.lang.Long.numberOfLeadingZeros(v)) / 10
            // String.format uses the default locale, so the decimal separator can be a comma.
            return String.format("%.1f %sB", v.toDouble() / (1L shl z * 10), " KMGTPE"[z])
        }

        /**
         * Only metaId and the sorting are set on the input, so just the sort order is sent for
         * that folder.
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
         * Same as saveListSorting but sets only the display mode.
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
         * Only content URIs are resolved; other schemes return null.
         */
        fun getFileName(uri: Uri, contentResolver: ContentResolver): String? {
            var result: String? = null
            if (uri.scheme == "content") {
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // The display name column may be absent or the cursor empty; both fall through
                    // to the path fallback.
                    if (nameIndex >= 0 && cursor.moveToFirst()) {
                        result = cursor.getString(nameIndex)
                    }
                }
                if (result == null) {
                    // The fallback name is the text after the last '/' of the URI path, or the
                    // whole path if it has no '/'.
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
