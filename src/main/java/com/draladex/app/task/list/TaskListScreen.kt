/*
 * Builds the Compose UI of a task list: a header with the list's name and menu, a quick-add field,
 * the items, and a second navigation destination that opens the full task editor.
 * TaskListScreenMain observes the view models' LiveData and owns the shared draft state: the
 * TaskInputBean, the picked image Uri, the server media and the FocusRequester. It hands these to
 * the quick-add field and to TaskListScreenMainContent. Picker and camera results write a Uri into
 * imageUri, and the content composable turns that Uri into a local Media and clears it. Helper
 * functions open the attachment bottom sheet, the image picker and the image viewer, animate a
 * counter, edit the due date or time on a copy of the bean, and map a recurrence descriptor to the
 * single RecurrencyEnum value the editor can show.
 */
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
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.util.IoUtil
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.TaskBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlinx.coroutines.Job
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavBackStackEntry
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.util.media.Media
import com.draladex.util.media.MediaUtil
import kotlinx.coroutines.delay
import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetDialogV2
import com.draladex.app.task.list.TaskListActivity.Companion.OptionsMenuItemsEnum
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.dranero.fiz.api.profile.IProfile
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.draw.shadow
import com.draladex.DralaDexApplication
import com.draladex.app.common.views.GenericBottomSheetDialog.GenericBottomSheetOptions
import com.draladex.app.task.list.TasksListViewModel.TasklistToDisplay
import com.draladex.app.task.list.components.TasklistMenu
import com.draladex.app.task.list.components.TaskAddTextField
import androidx.compose.ui.platform.LocalView
import com.draladex.backend.cache.CacheControl
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.task.list.components.TaskSortingHeader
import com.dranero.fiz.api.task.TaskSortingEnum
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import com.draladex.app.common.composetheme.theme.CustomTypography
import android.content.DialogInterface
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import com.draladex.app.common.composetheme.components.FWDatePickerDialog
import com.draladex.app.common.composetheme.components.FWTimePickerDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogUtil
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Calendar

// ─────────────────────────────────────────────────────────────────────
// Helpers
// ─────────────────────────────────────────────────────────────────────

/**
 * Reactive boolean that tracks soft-keyboard visibility.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    // Reading the IME insets during composition makes this function recompose whenever the
    // keyboard height changes. rememberUpdatedState then keeps one stable State object whose value
    // is refreshed with the latest result on each pass.
    val imeInsets = WindowInsets.ime
    // The density turns the inset into pixels. Any bottom height above zero pixels counts as open.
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
    // Repeating tasks are a premium right; the CTA offers the upgrade to others
    isPremiumRecurringTask: Boolean = false,
    onPremiumRecurringTaskCtaClicked: () -> Unit = {},
) {
    // This scroll state is shared. The keyboard effect below writes its heightOffset, and
    // scrollToTopState reads its collapsedFraction.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // The snackbar host state is remembered so that the message collector below and the counters
    // keep using the same host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Each observeAsState value is null until its LiveData emits, so every reader below has to
    // handle null.
    val taskstodisplay = viewModel.tasksToDisplay.observeAsState()
    val tasklistsuncheckedcount = viewModel.uncheckedCount.observeAsState()
    val sortingCriterias = viewModel.sortingText.observeAsState()

    // The same list state goes to the hijacker and to TasksDisplay, so both work on one scroll
    // position.
    val listState = rememberLazyListState()
    val mFilterProfile = viewModel.filterProfile.observeAsState()
    // While this flag is true, the hijacker below is turned off.
    val showQuickAddDialog = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // The draft task is remembered once and shared by the quick-add field and the full editor.
    // Text typed on the "home" destination is still there when "add" opens.
    val input = remember {
        mutableStateOf(
            TaskInputBean().apply {
                text = ""
                description = ""
            }
        )
    }

    val context = LocalContext.current
    // This holds a Bitmap taken from the result's "data" extra. The safe cast leaves it null when
    // that extra holds anything else.
    val bitmap = remember {
        mutableStateOf<Bitmap?>(null)
    }

    // Picked and captured images are written here as a Uri. TaskListScreenMainContent converts
    // each one to a Media and then sets this back to null.
    val imageUri = remember {
        mutableStateOf<Uri?>(null)
    }
    // On RESULT_OK this stores the bitmap and then requests focus from a coroutine. A cancelled
    // result changes nothing and requests no focus.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ){

        if (it.resultCode == Activity.RESULT_OK) {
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
        // This holds the file Uri the camera writes into. TaskListScreenMainContent sets it
        // through its photoUri parameter just before it launches the TakePicture contract.
        mutableStateOf<Uri?>(null)
    }
    // The TakePicture contract hands back only a success Boolean, so the target Uri has to be read
    // from manageCameraLauncher and not from the result.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) {
        // imageUri is overwritten only when the capture succeeded and manageCameraLauncher holds a
        // Uri. Focus is requested again in either case.
        if (it && manageCameraLauncher.value != null) {
            imageUri.value = manageCameraLauncher.value
        }
        scope.launch {
            launch {
                requester.requestFocus()
            }
        }

    }
    // This launcher is passed to TaskListScreenMainContent twice: once as the media picker and
    // once as the document launcher. Its result is therefore either a MediaMultiplePickActivity
    // result list or a plain document Uri.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        // On a cancelled pick imageUri keeps its value. On success with neither a picked media nor
        // a data Uri it is set to null.
        if (it.resultCode == Activity.RESULT_OK) {
            val pickedMedia: ArrayList<Media>? = it.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS, Media::class.java)
                } else {
                    data.getParcelableArrayListExtra<Media>(MediaMultiplePickActivity.EXTRA_RESULTS)
                }
            }
            // A picker result yields the first Media's Uri. An ACTION_OPEN_DOCUMENT result has no
            // EXTRA_RESULTS, so it falls back to the intent's data Uri. When both are missing the
            // value is null.
            val selectedImage = pickedMedia?.firstOrNull()?.uri ?: it.data?.data
            // Writing a non-null Uri restarts the LaunchedEffect in TaskListScreenMainContent,
            // which converts the Uri to a local Media.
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

    // The hijacker works on the shared listState. Its second argument keeps it enabled only while
    // showQuickAddDialog is false.
    rememberLazyListStateHijacker(listState,
        !showQuickAddDialog.value
    )
    // True once the top app bar is more than half collapsed.
    val scrollToTopState = remember { derivedStateOf { scrollBehavior.state.collapsedFraction > 0.5f } }

    // ── scrollTo observer ────────────────────────────────────────────
    val scrollTo = viewModel.scrollTo.observeAsState()
    // These flags are remembered so that they survive recomposition. Each one starts as false.
    val showKeyboardHintDialogNeeded = remember { mutableStateOf(false) }
    val showQuickAdd = remember {
        mutableStateOf(false)
    }
    val needBack = remember {
        mutableStateOf(false)
    }
    // The account state is read by the task-limit effect below. For the "add" destination it is
    // wrapped in a Ref.ObjectRef.
    val accountstate = viewModel.accountStateBean.observeAsState()
    // This holds media that already exists on the server, chosen through the file selector. It is
    // kept apart from the local Media built from a Uri.
    val serverMedia = remember { mutableStateOf<IMedia?>(null) }

    // The size of this list is compared with the account's technicalLimitTask in the effect below.
    val tasksList = viewModelCategList.tasksList.observeAsState()
    val categories = viewModelCategList.taskListsLiveData.observeAsState()

    // ── BaseActivity guard ─────────────────────────────────────────────
    val activity = LocalContext.current as? BaseActivity ?: return
    // These admin rights come from the category list view model. The menu in the header reads
    // adminRights from TasksListViewModel.
    val adminRights = viewModelCategList.adminRights.observeAsState()

    // ── Snackbar ───────────────────────────────────────────────────────
    LaunchedEffect(null) {
        // The effect is keyed on null, so it starts once and lives as long as this composable.
        // showSnackbar suspends until the snackbar is dismissed, so collectLatest cancels the
        // message on screen as soon as a newer one arrives.
        viewModel.snackBarMessagesSharedFlow.collectLatest { message ->
            snackbarHostState.showSnackbar(message.text)
        }
    }
    // This flag tells a real keyboard close apart from the closed state the screen starts in.
    val keyboardWasOpen =
        remember { mutableStateOf(false) }

    // The effect restarts on every change of keyboard visibility, so each open and each close is
    // handled once.
    LaunchedEffect(
        isKeyboardOpen
    ) {
        // When the keyboard opens, heightOffset is set to heightOffsetLimit. That collapses the
        // top app bar fully, and the flag is set.
        if (isKeyboardOpen) {
            keyboardWasOpen.value = true
            scope.launch {
                scrollBehavior.state.heightOffset = scrollBehavior.state.heightOffsetLimit
            }
        } else if (keyboardWasOpen.value) {
            // This branch runs only after an open, so the first composition with a closed keyboard
            // does not dismiss the add surface. The flag is reset first, and then quick add is
            // hidden and the view model is told.
            keyboardWasOpen.value = false
            showQuickAdd.value = false
            viewModel.onAddItemSurfaceDismissed()
        }
    }

    // The effect reruns whenever the task list changes. For example, with a limit of 100 a list of
    // 100 or more tasks hides the keyboard, while 99 tasks leaves it alone.
    LaunchedEffect(tasksList.value) {
        // With no account state or no premium bean, nothing happens.
        accountstate.value?.premium?.let { premium ->
            val technicalLimitTask = premium.technicalLimitTask
            val tasks = tasksList.value
            if (tasks != null && tasks.size >= technicalLimitTask) {
                onHideKeyBoard()
            }
        }
    }

    // The NavHost is placed inside the app theme so that both destinations use FWTheme colors and
    // typography.
    DralaDexTheme {
        // The controller is remembered here and passed to the "add" destination, which navigates
        // back through it.
        val navController = rememberNavController()
        // The host starts on "home". The "add" destination opens only through the header's icon
        // button.
        NavHost(navController, "home") {
            // The "home" destination slides in and out horizontally.
            createSlideInOutHorizontalNavigation("home") {
                // Task list: title and menu, quick-add field, items
                Column(Modifier.fillMaxSize().background(FWTheme.colors.surface)) {
                    // The header row is painted in the category's color, and the text and icons
                    // use onPrimary on top of it.
                    Row(Modifier.fillMaxWidth().background(categ.color).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(categ.name, Modifier.weight(1f), color = FWTheme.colors.onPrimary, style = FWTheme.typography.headline)
                        // the quick add's "expand": the item with all its details (the "add" destination)
                        IconButton(onClick = { navController.navigate("add") }) {
                            // Tapping this icon navigates to "add", the full editor. That editor
                            // gets the same input state, so the draft carries over.
                            Icon(painterResource(R.drawable.ic_add_square_24dp), stringResource(R.string.task_list_add_task), tint = FWTheme.colors.onPrimary)
                        }
                        // Admin status comes from the view model's adminRights, observed inline.
                        // FamilyAdminRightEnum.isAdmin turns it into the Boolean the menu expects.
                        TasklistMenu(category = categ, manager = supportFragmentManager, tint = FWTheme.colors.onPrimary,
                            isAdmin = FamilyAdminRightEnum.isAdmin(viewModel.adminRights.observeAsState().value), onMenuClicked = onMenuItemClicked)
                    }
                    // The quick-add field gets the same FocusRequester that the picker and camera
                    // callbacks request focus on.
                    TaskAddTextField(viewModel.addFieldState, viewModel, categ, LocalView.current, {}, requester, input, null)
                    val tasks = taskstodisplay.value
                    // A null list and an empty list both show the empty screen. Otherwise the
                    // items are drawn with the shared listState and the latest scrollTo value.
                    if (tasks.isNullOrEmpty()) TasksEmptyScreens(categ)
                    else TasksDisplay(listState, false, tasks, viewModel, categ, false, onItemClicked, onHideKeyBoard, scrollTo.value)
                }
            }
            // The "add" destination slides vertically. pickImageLauncher fills both the
            // media-picker slot and the document slot, and manageCameraLauncher fills the photoUri
            // slot.
            createSlideInOutVerticalNavigation("add") {
                // Quick add, expanded: the item with all its details
                TaskListScreenMainContent(Ref.ObjectRef<State<AccountStateBean?>>().apply { element = accountstate }, requester, navController,
                    input, imageUri, serverMedia, onSuggestFeature, onSelectImage, context, pickImageLauncher, cameraLauncher,
                    pickImageLauncher, categ, viewModel, manageCameraLauncher)
            }
        }
    }
}

/**
 * Renders the full task editor. It works out premium status from the account state, converts the
 * picked Uri into a local Media, and builds the attachment bottom sheet actions. These actions
 * write their results back into the shared MutableStates owned by TaskListScreenMain.
 */
@Composable
private fun TaskListScreenMainContent(
    accountState: Ref.ObjectRef<State<AccountStateBean?>>,
    requester: FocusRequester,
    controller: NavHostController,
    state: MutableState<TaskInputBean>,
    imageUri: MutableState<Uri?>,
    media: MutableState<IMedia?>,
    onPremiumModalClose: (Features.Feature) -> Unit,
    attachmentClickCallback: () -> Boolean,
    context: Context,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    attachDocumentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    display: TasksListViewModel.TasklistToDisplay,
    model: TasksListViewModel,
    photoUri: MutableState<Uri?>
) {
    // Reading the State's value during composition makes this function recompose when the account
    // state changes.
    val accountStateBean = accountState.element.value
    // Premium is true when isFWPremiumPopup() is true or isDTelecomPremium is exactly true. The
    // "== true" comparison treats a null flag as false, and a missing premium bean also gives
    // false.
    val isPremium = accountStateBean?.premium?.let { premiumRightBean ->
        premiumRightBean.isFWPremiumPopup()
                || premiumRightBean.isDTelecomPremium == true
    }
        ?: false
    // Photos and picked images arrive as a Uri; the editor takes them as a local Media.
    val localMedia = remember { mutableStateOf<Media?>(null) }
    // The effect is keyed on the Uri. It builds a Media from it and then resets imageUri to null.
    // Because of that reset, picking the same Uri a second time changes the key again and is
    // converted again. The null reset itself restarts the effect, but the let block then skips it.
    LaunchedEffect(imageUri.value) {
        imageUri.value?.let { uri ->
            localMedia.value = Media(MediaUtil.getMediaType(uri), uri, null, context, 0L, false, null)
            imageUri.value = null
        }
    }
    // localMedia is the local attachment and serverMedia is the file chosen from the server. Both
    // go to the editor as MutableStates, so the editor can replace or clear either one.
    TaskFullEditScreen(
        requester = requester,
        controller = controller,
        state = state,
        media = localMedia,
        serverMedia = media,
        isPremium = isPremium,
        onSuggestFeature = { onPremiumModalClose(it) },
        onAddAttachmentClick = {
            if (attachmentClickCallback()) {
                // The sheet opens only when attachmentClickCallback returns true. The camera
                // action writes the target Uri into photoUri before launching, so the camera
                // result can read that Uri back.
                showAttachmentBottomSheet(context = context, isPremium = isPremium, onPickFromGallery = {
                    launchImagePicker(context, launcheMediaPicker)
                }, onPickFromCamera = {
                    val file = IoUtil.newPictureFile(context)
                    val uri = FileProvider.getUriForFile(context,
                        context.packageName + ".file.provider", file)
                    photoUri.value = uri
                    takePhotoLauncher.launch(uri)
                }, onPickFromDocument = {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "*/*"
                    attachDocumentLauncher.launch(intent)
                }, onPickFromFile = {
                    val filerSelector = FilerSelectorDialog("Select file", "Select", false, null) { fileManagerFolderItemViewModels ->
                        if (fileManagerFolderItemViewModels.isNotEmpty()) {
                            // Only the first selected entry is used, and it must be a file item,
                            // not a folder item. A selection of any other shape changes nothing.
                            val fileInfo = fileManagerFolderItemViewModels[0]
                            if (fileInfo is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                                // Any exception raised while reading or casting the media is
                                // swallowed, and the media state keeps its previous value.
                                try {
                                    // The file's own media is used when it is present. The
                                    // write-back entry is only a fallback.
                                    var mediaFWGet: IMedia? = fileInfo.media
                                    if (mediaFWGet == null) {
                                        // Files still being uploaded only carry their media in the write-back entry
                                        val writeBackLiveData = fileInfo.writeBackLiveData
                                        if (writeBackLiveData != null) {
                                            // The LiveData's current value is read once here, not
                                            // observed. A null value leaves the media null.
                                            val cacheResult = writeBackLiveData.getValue()
                                            // A nullable cast lets null through. A non-null value
                                            // of another type throws, and the catch below swallows
                                            // that.
                                            val writeBackJobProgress = cacheResult as WriteBackJobProgress?

                                            val mediaCacheEntry = writeBackJobProgress?.entry
                                            if (mediaCacheEntry != null)
                                                mediaFWGet = mediaCacheEntry.getVal() as IMedia?
                                        }
                                    }
                                    // Only a media that was found replaces serverMedia. In that
                                    // case the pending picked Uri is also cleared.
                                    if (mediaFWGet != null) {
                                        media.value = mediaFWGet
                                        imageUri.value = null
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    filerSelector.show((context as FragmentActivity).supportFragmentManager, "file")
                }, onSuggestFeature = onPremiumModalClose)
            }
        },
        tasklistToDisplay = display,
        viewModel = model,
    )
}

// Returns true when the task limit is reached, otherwise focuses the quick-add field.
private fun showQuickAdd(
    accountState: State<AccountStateBean?>,
    tasksList: State<List<TaskBean>?>,
    showBottomSheetHardLimit: Boolean,
    requester: FocusRequester,
): Boolean {
    // The function returns true as soon as the task count reaches technicalLimitTask. For example,
    // with a limit of 50, a list of 50 returns true, while 49 requests focus and falls through. If
    // the account state, the premium bean or the list is null, it neither focuses nor returns
    // true.
    accountState.value?.let {
        it.premium?.let {
            val maxaccount = it.technicalLimitTask
            tasksList.value?.let {
                if (it.size >= maxaccount) {
                    return true
                } else {
                    requester.requestFocus()
                }
            }
        }
    }
    // Below the limit, or when any input is missing, the flag passed in comes back unchanged. So
    // this function can set the flag to true but never resets it to false.
    return showBottomSheetHardLimit
}


/**
 * Renders the animated counter for a remaining count. A null count renders nothing.
 */
@Composable
fun TaskListCounterSection(
    remaining: Int?,
    snackbarHostState: SnackbarHostState
) {
    // The elvis return leaves composition early when the count is null, so no empty Box content is
    // drawn.
    remaining?:return
    HorizontalStableCounter(remaining, snackbarHostState = snackbarHostState)
}

/**
 * Stores the result of showQuickAdd back into the MutableState. The Refs are unwrapped at call
 * time, so the current account and task states are read. Once the flag is true it stays true here,
 * because showQuickAdd returns the old value whenever the limit is not reached.
 */
private fun quickAddStateUpdate(
    accountState: Ref.ObjectRef<State<AccountStateBean?>>,
    tasksList: Ref.ObjectRef<State<List<TaskBean>?>>,
    requester: FocusRequester,
    showBottomSheetHardLimit: MutableState<Boolean>
) {
    showBottomSheetHardLimit.value = showQuickAdd(accountState.element, tasksList.element,
        showBottomSheetHardLimit.value, requester
    )
}

/**
 * Opens the attachment sheet from the quick-add path. Unlike TaskListScreenMainContent, the camera
 * action writes its target Uri into imageUri. The file action clears the state it receives as file
 * and then requests focus.
 */
private fun attachmentPickerClick(
    attachmentClickCallback: () -> Boolean,
    accountState: Ref.ObjectRef<State<AccountStateBean?>>,
    context: Context,
    onPremiumModalClose: (Features.Feature) -> Unit,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    imageUri: MutableState<Uri?>,
    takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    attachDocumentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    media: MutableState<IMedia?>,
    file: MutableState<Any?>,
    scope: CoroutineScope,
    requester: FocusRequester
){
    // The callback decides whether the sheet opens at all. A false result does nothing.
    val showBottomSheetHardLimit = attachmentClickCallback.invoke()
    if(showBottomSheetHardLimit) {
        val accountStateBean = accountState.element.value
        // Premium status uses the same rule as TaskListScreenMainContent: the popup premium or a
        // DTelecom premium flag that is exactly true.
        val hasPremiumButReceivedFromDTelecom = accountStateBean?.premium?.let { premiumRightBean ->
            premiumRightBean.isFWPremiumPopup()
                    || premiumRightBean.isDTelecomPremium == true
        }
            ?: false
        // Gallery and camera are always offered. Document and file show a premium tag for
        // non-premium users and suggest the FILER feature instead of opening.
        showAttachmentBottomSheet(context = context, isPremium = hasPremiumButReceivedFromDTelecom,onPickFromGallery = {
            launchImagePicker(context, launcheMediaPicker)
        }, onPickFromCamera = {
            val file = IoUtil.newPictureFile(context)
            val uri = FileProvider.getUriForFile(context,
                context.packageName + ".file.provider", file)
            imageUri.value = uri
            takePhotoLauncher.launch(uri)
        }, onPickFromDocument = {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "*/*"
            attachDocumentLauncher.launch(intent)
        }, onPickFromFile = {
            val filerSelector = FilerSelectorDialog("Select file", "Select", false, null) { fileManagerFolderItemViewModels ->
                if (fileManagerFolderItemViewModels.isNotEmpty()) {
                    // As in TaskListScreenMainContent, only a first entry that is a file item is
                    // used.
                    val fileInfo = fileManagerFolderItemViewModels[0]
                    if (fileInfo is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                        try {
                            // The file's own media is preferred. An entry still being uploaded has
                            // its media only in the write-back cache entry.
                            var mediaFWGet: IMedia? = fileInfo.media
                            if (mediaFWGet == null) {
                                // Files still being uploaded only carry their media in the write-back entry
                                val writeBackLiveData = fileInfo.writeBackLiveData
                                if (writeBackLiveData != null) {
                                    val cacheResult = writeBackLiveData.getValue()
                                    // A value of another type throws here, the catch swallows it,
                                    // and the media is left unchanged.
                                    val writeBackJobProgress = cacheResult as WriteBackJobProgress?

                                    val mediaCacheEntry = writeBackJobProgress?.entry
                                    if (mediaCacheEntry != null)
                                        mediaFWGet = mediaCacheEntry.getVal() as IMedia?
                                }
                            }
                            // A media that was found replaces the server media and clears the file
                            // state passed in.
                            if (mediaFWGet != null) {
                                media.value = mediaFWGet
                                file.value = null
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // Focus is requested after every selector callback, even when nothing usable was
                // selected.
                scope.launch {
                    requester.requestFocus()
                }
            }
            filerSelector.show((context as FragmentActivity).supportFragmentManager, "file")
        }, onSuggestFeature = onPremiumModalClose)
    }

}

/**
 * Shows a count and animates the old and new numbers when the count changes.
 */
@Composable
fun HorizontalStableCounter(
    count: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = FWTheme.typography.display,
    snackbarHostState: SnackbarHostState,
) {
    // prevCount is the number on display while idle. During an animation it is the number sliding
    // out.
    var prevCount by remember { mutableStateOf(count) }
    var isAnimating by remember { mutableStateOf(false) }
    // These four Animatables are remembered, so they keep their values between recompositions and
    // animations.
    val oldNumberOffset = remember { Animatable(0f) }
    val newNumberOffset = remember { Animatable(0f) }
    val oldNumberAlpha = remember { Animatable(1f) }
    val newNumberAlpha = remember { Animatable(0f) }
    // The direction is held in state, so the graphicsLayer lambdas and the launched animations
    // read the same value.
    val isIncreasing = remember { mutableStateOf(false) }
    // This scope belongs to the composition. The click handler uses it to show the snackbar.
    val scope = rememberCoroutineScope()

    LaunchedEffect(count) {
        // Skip when nothing changed or an animation is already running
        if (count == prevCount || isAnimating) return@LaunchedEffect
        // For example, a change from 3 to 5 is an increase. The new number starts one text height
        // below (offset 1) and rises to 0, while the old number moves up to -1. A decrease mirrors
        // this: the new number starts at -1 and the old one moves to 1.
        isIncreasing.value = count > prevCount
        isAnimating = true
        try {
            // Snapping resets all four values before the launches, so an earlier run cannot leave
            // the new number part-faded or offset.
            oldNumberOffset.snapTo(0f)
            newNumberOffset.snapTo(if (isIncreasing.value) 1f else -1f)
            oldNumberAlpha.snapTo(1f)
            newNumberAlpha.snapTo(0f)
            val jobs = mutableListOf<Job>()
            // Each animation runs in its own child coroutine of the effect, so all four run at the
            // same time.
            jobs.add(launch { oldNumberOffset.animateTo(if (isIncreasing.value) -1f else 1f) })
            jobs.add(launch { oldNumberAlpha.animateTo(0f) })
            jobs.add(launch { newNumberOffset.animateTo(0f) })
            jobs.add(launch { newNumberAlpha.animateTo(1f) })
            // Wait for all four animations so the flag and prevCount change only once every value has
            // settled or the run is cancelled.
            jobs.forEach { it.join() }
        } finally {
            // This runs in finally, so even a cancelled run records the count and clears the flag.
            prevCount = count
            isAnimating = false
        }
    }

    // The box is at least 32 dp wide, grows with the text, and has a fixed height of 32 dp.
    Box(
        modifier = modifier
            .height(32.dp)
            .width(IntrinsicSize.Min)
            .defaultMinSize(minWidth = 32.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = {
                    scope.launch { snackbarHostState.showSnackbar(count.toString()) }
                },
            ),
    ) {
        // The pill shape is a 50 percent rounded Surface with a translucent black fill behind the
        // digits.
        Surface(
            modifier = Modifier.defaultMinSize(32.dp, 32.dp),
            shape = RoundedCornerShape(50),
            color = Color.Black.copy(alpha = 0.3f),
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Two texts are drawn only while the animation runs. When idle, only the current
                // count is drawn.
                if (isAnimating) {
                    Text(
                        text = prevCount.toString(),
                        modifier = Modifier.graphicsLayer {
                            // The offset is in units of the layer's height. An offset of 1 moves
                            // the text down by one full text height, and -1 moves it up by the
                            // same amount.
                            translationY = oldNumberOffset.value * size.height
                            alpha = oldNumberAlpha.value
                        },
                    )
                    Text(
                        text = count.toString(),
                        modifier = Modifier.graphicsLayer {
                            translationY = newNumberOffset.value * size.height
                            alpha = newNumberAlpha.value
                        },
                    )
                } else {
                    Text(text = count.toString())
                }
            }
        }
    }
}

/**
 * Returns the current value of the flag it is given.
 */
private fun taskListScreenMainLambda7(permissionWasAskedState: MutableState<Boolean>): Boolean =
    permissionWasAskedState.value

/**
 * Focus is requested first, so it returns whatever the result was. Only a RESULT_OK with an
 * EXTRA_RESULTS list replaces the picked media, and only the first element of that list is used.
 */
private fun taskListScreenMainLambda14Lambda13(
    scope: CoroutineScope,
    focusRequester: FocusRequester,
    mediaPicked: MutableState<Media?>,
    result: ActivityResult
) {
    scope.launch { focusRequester.requestFocus() }
    if (result.resultCode == Activity.RESULT_OK) {
        // On API 33 and up the typed extra getter is used. Earlier releases take the untyped one.
        val mediaList: ArrayList<Media>? = result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS, Media::class.java)
            } else {
                data.getParcelableArrayListExtra<Media>(MediaMultiplePickActivity.EXTRA_RESULTS)
            }
        }
        if (mediaList != null) {
            mediaPicked.value = mediaList[0]
        }
    }
}

/**
 * Handles a camera result. On success with a stored target Uri, it builds a Media on a new thread
 * and then posts back to the main looper to set the states.
 */
private fun taskListScreenMainLambda20Lambda19(
  cameraUri: MutableState<Uri?>,
  scope: kotlinx.coroutines.CoroutineScope,
  context: android.content.Context,
  mediaPicked: MutableState<Media?>,
  mediaPickedFromImage: MutableState<IMedia?>,
  focusRequester: FocusRequester,
  success: Boolean
) {
  // A failed capture or a missing target Uri leaves both media states as they were.
  if (success) {
    val capturedUri = cameraUri.value
    if (capturedUri != null) {
      // MediaUtil.getMediaType runs off the main thread, while the Compose states are written only
      // from the main looper through the post.
      val saveThread = Thread(Runnable {
        val mediaType = MediaUtil.getMediaType(capturedUri)
        val media = Media(mediaType, capturedUri, null, context, 0L, false, null)
        Handler(Looper.getMainLooper()).post {
          mediaPicked.value = media
          // The local capture replaces any server media that was chosen before.
          mediaPickedFromImage.value = null
        }
      })
      saveThread.start()
    }
  }
  // Focus is requested in every case, after a 10 ms delay.
  scope.launch {
    delay(10)
    focusRequester.requestFocus()
  }
}

/**
 * Handles a document result. A RESULT_OK with a data Uri becomes a local Media that also carries
 * the file name read through the content resolver.
 */
private fun taskListScreenMainLambda25Lambda24(
  scope: kotlinx.coroutines.CoroutineScope,
  context: android.content.Context,
  mediaPicked: MutableState<Media?>,
  mediaPickedFromImage: MutableState<IMedia?>,
  focusRequester: FocusRequester,
  result: ActivityResult
) {
  if (result.resultCode == Activity.RESULT_OK) {
    val fileUri = result.data?.data
    if (fileUri != null) {
      // The media type and the file name are looked up on a worker thread. The resulting Media is
      // then posted to the main looper.
      val saveThread = Thread(Runnable {
        val mediaType = MediaUtil.getMediaType(fileUri)
        val fileName = MediaUtil.getFileName(fileUri, context.contentResolver)
        val media = Media(mediaType, fileUri, null, context, 0L, false, fileName)
        Handler(Looper.getMainLooper()).post {
          mediaPicked.value = media
          // The local document replaces any previously chosen server media.
          mediaPickedFromImage.value = null
        }
      })
      saveThread.start()
    }
  }
  // Focus comes back after 10 ms whether or not a document was picked.
  scope.launch {
    delay(10)
    focusRequester.requestFocus()
  }
}

/**
 * Reads the multi-selection flag. The matching setter follows.
 */
private fun taskListScreenMainLambda31(
  multiSelectionEnabled: MutableState<Boolean>
): Boolean = multiSelectionEnabled.value

/**
 * Writes the multi-selection flag. Any composable reading it recomposes.
 */
private fun taskListScreenMainLambda32(
  multiSelectionEnabled: MutableState<Boolean>,
  enabled: Boolean
) {
  multiSelectionEnabled.value = enabled
}

/**
 * Reads whether the completed group is expanded.
 */
private fun taskListScreenMainLambda34(
  showGroupedCompleted: MutableState<Boolean>
): Boolean = showGroupedCompleted.value

/**
 * Stores the expanded state of the completed group.
 */
private fun taskListScreenMainLambda35(
  showGroupedCompleted: MutableState<Boolean>,
  expanded: Boolean
) {
  showGroupedCompleted.value = expanded
}

/**
 * Reads whether the group of items with missing locations is expanded.
 */
private fun taskListScreenMainLambda37(
  showGroupedLocationMissing: MutableState<Boolean>
): Boolean = showGroupedLocationMissing.value

/**
 * Stores the expanded state of the group of items with missing locations.
 */
private fun taskListScreenMainLambda38(
  showGroupedLocationMissing: MutableState<Boolean>,
  expanded: Boolean
) {
  showGroupedLocationMissing.value = expanded
}

/**
 * Reads whether the group of items without locations is expanded.
 */
private fun taskListScreenMainLambda42(
  showGroupedWithoutLocations: MutableState<Boolean>
): Boolean = showGroupedWithoutLocations.value

/**
 * Stores the expanded state of the group of items without locations.
 */
private fun taskListScreenMainLambda43(
  showGroupedWithoutLocations: MutableState<Boolean>,
  expanded: Boolean
) {
  showGroupedWithoutLocations.value = expanded
}



// Header of the task list: a row with the title of the displayed task list and a counter
// section and, when not expanded and a profile is set, a caption naming that profile.
@Composable
private fun TaskListHeaderContent(isExpanded: State<Boolean>, profileState: State<IProfile?>, display: TasksListViewModel.TasklistToDisplay, onClick: () -> Unit, countState: State<Int?>, snackbarHostState: SnackbarHostState) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When expanded, the title and counter are centered vertically. When collapsed, they align
        // to the bottom of the row.
        val rowVerticalAlignment = if (isExpanded.value) Alignment.CenterVertically else Alignment.Bottom
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = rowVerticalAlignment) {
            // The title takes all width that is left, stops 16 dp before the counter and is cut to
            // one line with an ellipsis. It uses the smaller headline style when expanded and the
            // display style when collapsed.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .zIndex(10f)
                    .padding(end = 16.dp)
                    .clickable(
                        interactionSource = remember {
                            MutableInteractionSource()
                        }, indication = ripple(false, 50.dp),
                        onClick = onClick,
                    ),
                text = display.name,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (isExpanded.value) FWTheme.typography.headline else FWTheme.typography.display,
            )
            // The counter gets a fixed 48 by 32 dp box, so changes in the count never move the
            // title.
            Box(
                modifier = Modifier
                    .size(48.dp, 32.dp)
                    .graphicsLayer(),
                contentAlignment = Alignment.TopStart,
            ) {
                TaskListCounterSection(countState.value, snackbarHostState)
            }
        }
        // The filter caption appears only when the header is collapsed and a profile is set. It
        // shows the profile's first name.
        if (!isExpanded.value) {
            val profile = profileState.value
            if (profile != null) {
                Text(
                    text = stringResource(R.string.task_list_filtered_title, profile.firstName),
                    style = FWTheme.typography.body,
                )
            }
        }
    }
}



/**
 * This getter and setter give a MutableState<Int> the name counterValue. Reading and writing it
 * goes straight through to value.
 */
private var MutableState<Int>.counterValue: Int
        get() = value
        set(newValue) { value = newValue }

/**
 * This getter and setter expose a MutableState<Boolean> as counterVisible in the same way.
 */
private var MutableState<Boolean>.counterVisible: Boolean
        get() = value
        set(newValue) { value = newValue }

// Shows a snackbar with the number of remaining items, or the completion message when none remain.
private fun showRemainingItemsMessage( remaining: Int, scope: CoroutineScope, snackbarHostState: SnackbarHostState) {
    // A count of 0 picks the completion string. Any other count picks the plural form using that
    // count. For example, 1 selects the "one" form and 5 the "other" form, and the count is also
    // passed as the format argument.
    val message: String = if( remaining == 0)
        // The strings come from the application's resources, so this function can run without a
        // composition context.
        DralaDexApplication.getApplication().getString( R.string.lists_counter_remaining_items_completed)
    else
        DralaDexApplication.getApplication().resources
                .getQuantityString( R.plurals.lists_counter_remaining_items_message, remaining, remaining)
    // showSnackbar suspends until the snackbar is dismissed, so it is launched in the caller's
    // scope and the caller is not blocked.
    scope.launch {
        snackbarHostState.showSnackbar( message)
    }
}

// TODO! improve this! (duplicate text drawing when transition in progress)
@Composable
private fun CounterContent( previousCounterValue: Int,
                            translationX1: Animatable<Float, AnimationVector1D>, alpha1: Animatable<Float, AnimationVector1D>,
                            translationX2: Animatable<Float, AnimationVector1D>, alpha2: Animatable<Float, AnimationVector1D>,
                            counter: MutableState<Int>, visible: MutableState<Boolean>) {
    // A 32 dp square clipped to a circle holds both numbers. Text sliding sideways is cut off at
    // the circle's edge.
    Box( modifier = Modifier.size(32.dp),
            contentAlignment = Alignment.Center) {
        Box( modifier = Modifier
                .fillMaxSize()
                .clip( RoundedCornerShape(50)),
            contentAlignment = Alignment.Center) {
            val typography = FWTheme.typography
            // The first entry is the current counter value and the second is the previous one.
            val texts = Pair(counter.counterValue.toString(), previousCounterValue.toString())
            // Each text gets a style based on its own number of digits. For example, 7 uses
            // headline, 250 uses subtitle and 1234 uses caption.
            val textStyleSizes = texts.run { Pair(typography.textStyleForSize(first.length), typography.textStyleForSize(second.length)) }
            // While visible is true, both numbers are drawn, each moved by its own Animatable.
            // Otherwise only the previous value is drawn, with no offset.
            if( visible.counterVisible) {
                Box( modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The translation is in units of the 32 dp box. A value of 1 moves the
                            // text one full box width to the right.
                            translationX = translationX1.value * 32.dp.toPx()
                            alpha = alpha1.value
                        },
                        contentAlignment = Alignment.Center) {
                    Text( texts.first, color = colorResource( R.color.fwOnPrimary), style = textStyleSizes.first)
                }
                Box( modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The previous value's layer is driven by the second pair of
                            // Animatables, independently of the current value's layer.
                            translationX = translationX2.value * 32.dp.toPx()
                            alpha = alpha2.value
                        },
                        contentAlignment = Alignment.Center) {
                    Text( texts.second,  color = colorResource( R.color.fwOnPrimary), style = textStyleSizes.second)
                }
            } else
                Text( texts.second, color = colorResource( R.color.fwOnPrimary), style = textStyleSizes.second)
        }
    }
}

// Smaller text style the more digits the counter has.
private fun CustomTypography.textStyleForSize( length: Int): TextStyle =
        if( length >= 4)
            /**
             * Lengths are counted in characters, so a minus sign counts too. For example, -50 has
             * length 3 and gets subtitle, and both 1000 and 12345 get caption.
             */
            caption
        else if( length == 3)
            subtitle
        else
            headline

@Composable
fun DueDatePicker(
    modifier: Modifier = Modifier,
    taskInputBean: MutableState<TaskInputBean>,
    focusRequester: FocusRequester?,
    showDueDatePicker: MutableState<Boolean>,
) {
    // The system zone links the zone-less picker values to the zoned due date in the bean.
    val timeZone = java.time.ZoneId.systemDefault()
    val context = LocalContext.current

    // The state is remembered, but the assignment below overwrites its selected date on every
    // recomposition, so the picker always shows the bean's local day.
    val datePickerState = rememberDatePickerState()

    // As TaskInputBean dueDate is already selected with timezone, we need to use the same timezone to convert the date
    // in order to give it to the datePickerState that doesn't have any timezone and works with UTC time
    datePickerState.selectedDateMillis =
        (taskInputBean.value.dueDate?.toInstant()?.atZone(timeZone)?.toLocalDate()
            ?: LocalDate.now(timeZone))
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()

    // The picker returns midnight UTC of the chosen day. That day is combined with the current
    // local time of day in the system zone, and seconds and nanoseconds are cut to zero. So a new
    // date keeps today's clock time, not the earlier due time.
    val onDateSelected: (Long) -> Unit = {
        // The datePickerState is using UTC time by default as it doesn't have any timezone, so we need to convert it to system timezone
        val newDate = Instant.ofEpochMilli(it)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()
            .atTime(LocalTime.now(timeZone))
            .atZone(timeZone)
            .withSecond(0)
            .withNano(0)
            .toInstant()

        val taskInputBeanClone = SerializationUtil.copy(taskInputBean.value)
        taskInputBeanClone.dueDate = java.util.Date.from(newDate)
        // If no reminder has been set, we set a default snooze reminder
        if (taskInputBeanClone.reminder == null) {
            // A task that has no reminder gets a selected snooze reminder 30 minutes long, with
            // its label built from the context. An existing reminder is kept as it is.
            val defaultReminder = CustomReminderBean()
            defaultReminder.reminderType = ReminderTypeEnum.SNOOZE
            defaultReminder.reminderUnit = ReminderUnitEnum.MINUTE
            defaultReminder.reminderValue = 30
            defaultReminder.selected = true
            defaultReminder.setReminderLabel(context, true, false)
            taskInputBeanClone.reminder = defaultReminder
        }
        taskInputBean.value = taskInputBeanClone
    }

    // Closing hides the dialog and hands focus back to the requester, if one was given.
    val onDismiss: () -> Unit = {
        showDueDatePicker.value = false
        focusRequester?.requestFocus()
    }

    FWDatePickerDialog(
        datePickerState,
        onDateSelected,
        onDismiss,
    )
}

@Composable
fun DueTimePicker(
    modifier: Modifier = Modifier,
    taskInputBean: MutableState<TaskInputBean>,
    focusRequester: FocusRequester?,
    showDueTimePicker: MutableState<Boolean>,
) {
    // With no due date, the calendar stays at the current time, and the picker starts from there.
    val calendar = Calendar.getInstance()
    taskInputBean.value.dueDate?.let {
        calendar.time = it
    }

    val context = LocalContext.current

    // rememberTimePickerState keeps the hour and minute it first got. Later changes to the bean do
    // not reset the picker while it is composed.
    val timePickerState = rememberTimePickerState(
        initialHour = calendar.get(Calendar.HOUR_OF_DAY),
        initialMinute = calendar.get(Calendar.MINUTE),
        is24Hour = DateFormat.is24HourFormat(LocalContext.current),
    )

    // The chosen hour and minute are applied to the calendar's date, which is either the due date
    // or the moment the dialog was composed, and seconds are set to zero. The bean is copied,
    // given the new due date, and given the same default snooze reminder as the date picker when
    // it has none.
    val onTimeSet: (Int, Int) -> Unit = { hour, minute ->
        val cal = Calendar.getInstance()
        cal.time = calendar.time
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        val taskInputBeanClone = SerializationUtil.copy(taskInputBean.value)
        taskInputBeanClone.dueDate = cal.time
        if (taskInputBeanClone.reminder == null) {
            val defaultReminder = CustomReminderBean()
            defaultReminder.reminderType = ReminderTypeEnum.SNOOZE
            defaultReminder.reminderUnit = ReminderUnitEnum.MINUTE
            defaultReminder.reminderValue = 30
            defaultReminder.selected = true
            defaultReminder.setReminderLabel(context, true, false)
            taskInputBeanClone.reminder = defaultReminder
        }
        taskInputBean.value = taskInputBeanClone
        focusRequester?.requestFocus()
    }

    // Dismissing hides the time dialog and gives focus back to the requester.
    val onDismiss: () -> Unit = {
        showDueTimePicker.value = false
        focusRequester?.requestFocus()
    }

    // The first parameter keeps its default value
    FWTimePickerDialog(
        datePickerState = timePickerState,
        onTimeSelected = onTimeSet,
        onDismiss = onDismiss,
    )
}

/**
 * Shows the attachment options bottom sheet (gallery, camera, document, file)
 */
fun showAttachmentBottomSheet(
    context: Context,
    isPremium: Boolean,
    onPickFromGallery: () -> Unit,
    onPickFromCamera: () -> Unit,
    onPickFromFile: () -> Unit,
    onPickFromDocument: () -> Unit,
    onSuggestFeature: (Features.Feature) -> Unit,
) {
    // The context must be a FragmentActivity, because the bottom sheet needs its fragment manager.
    val fm = (context as FragmentActivity).supportFragmentManager
    val items = arrayListOf<GenericBottomSheetMenuDialog.GenericMenuDialogItem>()

    // The gallery and camera entries have no premium check and always run their callbacks.
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_upload_options_media_library,
            R.drawable.ic_photo_album,
            onClick = onPickFromGallery
        )
    )
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_upload_options_use_camera,
            R.drawable.ic_camera,
            onClick = onPickFromCamera
        )
    )
    // For non-premium users the document entry shows the premium tag icon and color, and a tap
    // suggests the FILER feature instead of opening the document picker.
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_attach_document,
            R.drawable.ic_folder,
            if (isPremium) null else R.drawable.ic_premium_tag_variant,
            null,
            if (isPremium) null else R.color.premium_feature_color,
            onClick = {
                if (isPremium) {
                    onPickFromDocument()
                } else {
                    onSuggestFeature(Features.Feature.FILER)
                }
            }
        )
    )
    // The file entry follows the same premium rule as the document entry.
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_attach_file,
            R.drawable.ic_upload_file,
            if (isPremium) null else R.drawable.ic_premium_tag_variant,
            null,
            if (isPremium) null else R.color.premium_feature_color,
            onClick = {
                if (isPremium) {
                    onPickFromFile()
                } else {
                    onSuggestFeature(Features.Feature.FILER)
                }
            }
        )
    )

    // The sheet is shown with the tag "attachment", titled with the add-attachment string.
    GenericBottomSheetMenuDialog(
        context.getString(R.string.common_add_attachment),
        items
    ).show(fm, "attachment")
}

/**
 * Shows the image picker dialog for replacing or deleting an existing image
 */
fun showImagePickerDialog(
    context: Context,
    it: Media?,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    media: MutableState<Media?>,
    focusRequester: FocusRequester?,
) {
    // With an existing image, a dialog offers view, replace and delete. Without one, the picker
    // opens at once.
    if (it != null) {
        val builder = AlertDialog.Builder(context)
            .setCancelable(true)
            .setItems(R.array.task_detail_picture_options) { di: DialogInterface, which: Int ->
                when (which) {
                    // The viewer is launched through the picker's launcher, so its result arrives
                    // in that launcher's callback.
                    0 -> launchImageViewer(context, it, launcheMediaPicker)
                    1 -> launchImagePicker(context, launcheMediaPicker)
                    2 -> {
                        // Delete clears the local media and gives focus back to the requester.
                        media.value = null
                        focusRequester?.requestFocus()
                    }
                }
                // The dialog is dismissed after any option. An index outside 0 to 2 only dismisses
                // it.
                DialogUtil.dismiss(di)
            }
            .setOnCancelListener {
                // Cancelling with back or an outside tap also gives focus back.
                focusRequester?.requestFocus()
            }
        builder.show()
    } else {
        launchImagePicker(context, launcheMediaPicker)
    }
}

/**
 * Launches the image viewer
 */
fun launchImageViewer(
    context: Context,
    it: Media,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val intent = Intent(context, PhotoViewerActivity::class.java)
    // The viewer receives the image's Uri as a string extra.
    intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, it.uri.toString())
    launcheMediaPicker.launch(intent)
}

/**
 * Launches the image picker
 */
fun launchImagePicker(
    context: Context,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // The picker is opened in single mode with videos excluded. Its result list comes back in
    // EXTRA_RESULTS.
    val intent = Intent(context, MediaMultiplePickActivity::class.java)
    intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
    intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
    launcheMediaPicker.launch(intent)
}

/**
 * Retrieve the recurrency type from the task input bean
 */
fun getRecurrenceType(taskInputBean: TaskInputBean?): RecurrencyEnum? {
    // A missing bean and a bean with no recurrence descriptor both give NONE, not null.
    if (taskInputBean == null) {
        return RecurrencyEnum.NONE
    }
    val recurrencyDescriptor = taskInputBean.recurrencyDescriptor
    if (recurrencyDescriptor == null) {
        return RecurrencyEnum.NONE
    }
    // Weekly with an interval of 2 is reported as BIWEEKLY.
    if (recurrencyDescriptor.recurrency == RecurrencyEnum.WEEKLY && recurrencyDescriptor.interval != null && recurrencyDescriptor.interval == 2) {
        return RecurrencyEnum.BIWEEKLY
    }
    // Any other interval than 1, including null, with a recurrence other than NONE or BIWEEKLY
    // gives null. For example, DAILY with interval 1 gives DAILY, DAILY with interval 3 gives
    // null, and NONE with any interval gives NONE.
    return if ((recurrencyDescriptor.interval == null || recurrencyDescriptor.interval != 1) &&
        recurrencyDescriptor.recurrency != RecurrencyEnum.NONE && recurrencyDescriptor.recurrency != RecurrencyEnum.BIWEEKLY
    ) {
        null// Not managed case
    } else recurrencyDescriptor.recurrency
}
