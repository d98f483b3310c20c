package com.draladex.app.task.list

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.fragment.app.FragmentManager
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.livedata.observeAsState
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.createSlideInOutVerticalNavigation
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.Features
import com.draladex.app.task.category.list.CategListViewModel
import com.dranero.fiz.api.task.TaskInputBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.gingerninja.lazylist.hijacker.rememberLazyListStateHijacker

// ─────────────────────────────────────────────────────────────────────
// Helpers
// ─────────────────────────────────────────────────────────────────────

/**
 * Reactive boolean that tracks soft-keyboard visibility.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val imeInsets = WindowInsets.ime
    val density = LocalDensity.current
    // True while the IME insets have a non-zero bottom.
    return rememberUpdatedState(imeInsets.getBottom(density) > 0)
}

// ─────────────────────────────────────────────────────────────────────
// Main screen composable
// ─────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskListScreenMain(
    modifier: Modifier = Modifier.fillMaxSize(),
    viewModel: TasksListViewModel,
    supportFragmentManager: FragmentManager,
    viewModelCategList: CategListViewModel,
    familyId: String,
    categ: TasksListViewModel.TasklistToDisplay,
    onLaunchEditCategory: () -> Unit,
    onSharingClicked: () -> Unit,
    onGenericBottomSheet: (GenericBottomSheetDialog.GenericBottomSheetOptions) -> Unit,
    onItemClicked: (TasksListViewModel.ListDisplayTypes.TaskToDisplay) -> Unit,
    onMenuItemClicked: (TaskListActivity.Companion.OptionsMenuItemsEnum) -> Unit,
    onSuggestFeature: (Features.Feature) -> Unit,
    onSelectImage: () -> Boolean,
    requester: FocusRequester = remember { FocusRequester() },
    // Called when the task count reaches the account's task limit
    onHideKeyBoard: () -> Unit,
    onDismiss: () -> Unit = {},
    showOverlay: Boolean = false,
    onClose: () -> Unit = {},
) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val snackbarHostState = remember { SnackbarHostState() }
    val taskstodisplay = viewModel.tasksToDisplay.observeAsState()
    val tasklistsuncheckedcount = viewModel.uncheckedCount.observeAsState()
    val sortingCriterias = viewModel.sortingText.observeAsState()

    val listState = rememberLazyListState()
    val mFilterProfile = viewModel.filterProfile.observeAsState()
    val showQuickAddDialog = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // Created once and kept across recompositions, with text and description starting empty.
    val input = remember {
        mutableStateOf(
            TaskInputBean().apply {
                text = ""
                description = ""
            }
        )
    }

    val context = LocalContext.current
    val bitmap = remember {
        mutableStateOf<Bitmap?>(null)
    }

    val imageUri = remember {
        mutableStateOf<Uri?>(null)
    }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ){

        // A cancelled or failed result leaves the bitmap and focus unchanged.
        if (it.resultCode == Activity.RESULT_OK) {
            // Null when the result has no "data" extra or that extra is not a Bitmap.
            bitmap.value = it.data?.extras?.get("data") as? Bitmap
            scope.launch {
                launch {
                    requester.requestFocus()
                }
            }
        }
    }

    // ── Camera / file-picker launchers ───────────────────────────────
    val manageCameraLauncher = remember {
        mutableStateOf<Uri?>(null)
    }
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) {
        // imageUri is overwritten only when manageCameraLauncher holds a Uri. Focus is requested
        // again in either case.
        if (manageCameraLauncher.value != null) {
            imageUri.value = manageCameraLauncher.value
        }
        scope.launch {
            launch {
                requester.requestFocus()
            }
        }

    }
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        // On a cancelled pick imageUri keeps its value. On success with no data Uri it is set to
        // null.
        if (it.resultCode == Activity.RESULT_OK) {
            val selectedImage = it.data?.data
            imageUri.value = selectedImage
            scope.launch {
                launch {
                    requester.requestFocus()
                }
            }
        }
    }

    // ── Keyboard state ────────────────────────────────────────────────
    val isKeyboardOpen by keyboardAsState()

    // Hijacking is enabled only while the quick-add dialog is hidden.
    rememberLazyListStateHijacker(listState,
        !showQuickAddDialog.value
    )
    // True once the top app bar is more than half collapsed.
    val scrollToTopState = remember { derivedStateOf { scrollBehavior.state.collapsedFraction > 0.5f } }

    // ── scrollTo observer ────────────────────────────────────────────
    val scrollTo = viewModel.scrollTo.observeAsState()
    val showKeyboardHintDialogNeeded = remember { mutableStateOf(false) }
    val showQuickAdd = remember {
        mutableStateOf(false)
    }
    val needBack = remember {
        mutableStateOf(false)
    }
    val accountstate = viewModel.accountStateBean.observeAsState()

    val tasksList = viewModelCategList.tasksList.observeAsState()
    val categories = viewModelCategList.taskListsLiveData.observeAsState()

    // ── BaseActivity guard ─────────────────────────────────────────────
    val activity = LocalContext.current as? BaseActivity ?: return
    val adminRights = viewModelCategList.adminRights.observeAsState()

    // ── Snackbar ───────────────────────────────────────────────────────
    LaunchedEffect(null) {
        // collectLatest cancels a snackbar still being shown when a newer message arrives, so only
        // the latest message stays visible.
        viewModel.snackBarMessagesSharedFlow.collectLatest { message ->
            snackbarHostState.showSnackbar(message)
        }
    }
    // Set while the keyboard is open, so the dismissal branch runs only on an open-to-closed
    // change and not on first composition with the keyboard closed.
    val keyboardWasOpen =
        remember { mutableStateOf(false) }

    // Keyed on keyboard visibility. Opening the keyboard fully collapses the top app bar. Closing
    // it hides quick add and tells the view model the add surface was dismissed.
    LaunchedEffect(
        isKeyboardOpen
    ) {
        if (isKeyboardOpen) {
            keyboardWasOpen.value = true
            scope.launch {
                // Setting heightOffset to heightOffsetLimit collapses the top app bar fully.
                scrollBehavior.state.heightOffset = scrollBehavior.state.heightOffsetLimit
            }
        } else if (keyboardWasOpen.value) {
            keyboardWasOpen.value = false
            showQuickAdd.value = false
            viewModel.onAddItemSurfaceDismissed()
        }
    }

    // Reruns on every change to the task list. For example, with technicalLimitTask 100, a list of
    // 100 or more tasks calls onHideKeyBoard. Nothing happens while the account state, its premium
    // bean or the list is null.
    LaunchedEffect(tasksList.value) {
        accountstate.value?.premium?.let { premium ->
            val technicalLimitTask = premium.technicalLimitTask
            val tasks = tasksList.value
            if (tasks != null && tasks.size >= technicalLimitTask) {
                onHideKeyBoard()
            }
        }
    }

    DralaDexTheme {
        val navController = rememberNavController()
        NavHost(navController, "home") {
            createSlideInOutHorizontalNavigation("home") {
                // Task list
            }
            createSlideInOutVerticalNavigation("add") {
                // Quick add
            }
        }
    }
}
