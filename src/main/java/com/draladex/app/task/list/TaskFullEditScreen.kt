/*
 * Builds a full-screen task creation form whose single source of truth is the caller's
 * MutableState of TaskInputBean; sheets, pickers and activity results write back into that state,
 * mostly by replacing it with a serialized copy. Local boolean flags decide which bottom sheets or
 * pickers are composed above the Scaffold, and the same flags go to TaskFullEditContent so its
 * controls can open them. Picked local media and server media reach one shared attachment list
 * through snapshotFlow collectors, with a limit that depends on premium status. The close action
 * resets fields and state before navigating up, while the done action hands everything to the view
 * model and navigates home once creation calls back.
 */
package com.draladex.app.task.list

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import android.content.Intent
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.premium.Features
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.list.components.QuantityBottomSheet
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.util.SerializationUtil
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.TaskInputBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.util.ArrayList
import java.util.Calendar

/**
 * Full-screen form to fill in a [TaskInputBean] and create the task.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TaskFullEditScreen(
    requester: FocusRequester? = null,
    modifier: Modifier = Modifier,
    controller: NavHostController? = null,
    state: MutableState<TaskInputBean> = remember { mutableStateOf(TaskInputBean()) },
    media: MutableState<Media?>? = null,
    serverMedia: MutableState<IMedia?>? = null,
    isPremium: Boolean = false,
    onSuggestFeature: ((Features.Feature) -> Unit)? = null,
    scrollToMedia: () -> Unit = {},
    tasklistToDisplay: TasksListViewModel.TasklistToDisplay? = null,
    viewModel: TasksListViewModel? = null,
    // The caller's attachment chooser; without one the media picker opens directly
    onAddAttachmentClick: (() -> Unit)? = null,
) {
    // Holds both local and server attachments; the two collectors below fill it, the content shows
    // it, and createTask receives a snapshot copy made with toList at the moment Done is pressed.
    val attachedList = remember { mutableStateListOf<MediaLocalOrServer>() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // When the lifecycle owner changes or this composable leaves composition, the text of the view
    // model's description field is stored in the current bean, so typed text survives leaving the
    // screen; with no view model the description becomes null.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            state.value.description = viewModel?.descriptionFieldState?.text?.toString()
        }
    }
    // Null when the hosting context is not a BaseActivity; it is passed on to the content
    // unchanged.
    val activity = LocalContext.current as? BaseActivity
    val context = LocalContext.current
    val localView: View = LocalView.current
    val coroutineScope = rememberCoroutineScope()
    val editedTask = remember(state.value.description, state.value.text) { mutableStateOf(state.value) }
    // Attachment limit, for example 10 with premium and 1 without; it is given to both collectors
    // and to the content as attachmentLimit.
    val maxAttachments = if (isPremium) 10 else 1

    // Null when no view model is given; observeAsState starts from the LiveData's current value
    // and follows later updates.
    val hasRepeatingTasksFeature = viewModel?.hasRepeatingTasksFeature?.observeAsState()
    // Recurrence is offered only with the repeating-tasks right (false until it is known).
    val repeatingTasksEnabled = remember { derivedStateOf { hasRepeatingTasksFeature?.value == true } }
    // Visibility flags: while one is true the matching sheet or picker below is composed, and each
    // flag is handed to TaskFullEditContent so the form can set it.
    val memberSelectorBottomSheetDisplayed = remember { mutableStateOf(false) }
    val recurrencyFrequenceDialogOpened = remember { mutableStateOf(false) }
    val recurrencyEndDialogOpened = remember { mutableStateOf(false) }
    val repeatingDueDatePickerDisplayed = remember { mutableStateOf(false) }
    val repeatingDueTimePickerDisplayed = remember { mutableStateOf(false) }
    val showQuantityPicker = remember { mutableStateOf(false) }

    // Vérifier si la quantité doit être affichée (feature flag + liste de courses)
    val showQuantityButton =
        viewModel?.featureFlagProvider?.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES) == true &&
            tasklistToDisplay?.taskList?.taskListType == TaskListTypeEnum.SHOPPING_LIST
    // Récupérer la catégorie sélectionnée
    val selectedCategory =
        tasklistToDisplay?.taskCategories?.find { it.metaId == state.value.getTaskCategoryId() }

    // Launched by the default attachment action; on RESULT_OK the picked list is read with the
    // typed extra API from Android 13 (TIRAMISU) on and with the untyped one on older versions.
    val mediaPickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val pickedMedias: ArrayList<Media>? = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS, Media::class.java)
                } else {
                    data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS)
                }
            }
            // Only the first picked item is kept; writing media.value is what feeds the media
            // collector below, which sees it as a new emission.
            if (pickedMedias != null && media != null) {
                media.value = pickedMedias[0]
            }
        }
    }

    // Handed to the content as launcher, which starts the reminder screen; only a RESULT_OK result
    // changes the bean.
    val reminderResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            var reminderSelected: CustomReminderBean? = data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED, CustomReminderBean::class.java)
                } else {
                    it.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as? CustomReminderBean
                }
            }
            // A missing result or a NONE-type reminder is replaced by a CustomReminderBean built
            // from that possibly null value and the context, so the bean always receives a
            // non-null reminder object.
            reminderSelected = if (reminderSelected == null || reminderSelected.reminderType == ReminderTypeEnum.NONE) {
                CustomReminderBean(
                    reminderSelected,
                    true,
                    context,
                    true,
                    false,
                )
            } else {
                reminderSelected
            }
            // The reminder is written onto a copy of the current bean.
            state.value = SerializationUtil.copy(state.value).apply { reminder = reminderSelected }
        }
    }

    // Keyed on Unit, so the collector starts once and keeps the limit, premium flag and callback
    // captured at launch even if they change later; snapshotFlow emits the current media value,
    // null included, and then each distinct change.
    LaunchedEffect(Unit) {
        snapshotFlow { media?.value }.collect(
            MediaAttachmentCollector<Unit>(
                attachedList,
                maxAttachments,
                localView,
                context,
                isPremium,
                onSuggestFeature ?: {},
                media,
            )
        )
    }
    // Same pattern for server media, feeding the same attachedList so both kinds count toward one
    // shared list.
    LaunchedEffect(Unit) {
        snapshotFlow { serverMedia?.value }.collect(
            ServerMediaAttachmentCollector<Unit>(
                attachedList,
                maxAttachments,
                localView,
                context,
                isPremium,
                onSuggestFeature ?: {},
                serverMedia,
            )
        )
    }
    // The date and time pickers receive the state holder itself and their visibility flag, so the
    // choice lands directly in the shared bean.
    if (repeatingDueDatePickerDisplayed.value) {
        DueDatePicker(
            taskInputBean = state,
            focusRequester = null,
            showDueDatePicker = repeatingDueDatePickerDisplayed,
        )
    }
    if (repeatingDueTimePickerDisplayed.value) {
        DueTimePicker(
            taskInputBean = state,
            focusRequester = null,
            showDueTimePicker = repeatingDueTimePickerDisplayed,
        )
    }
    // The sheet starts from the bean's quantity or 0 and its unit or "pc" when unset; on save both
    // values go onto a copy that replaces state, because assigning a new instance is what notifies
    // readers of the MutableState, while mutating the current one would not.
    if (showQuantityPicker.value) {
        QuantityBottomSheet(
            quantity = state.value.getQuantity() ?: 0f,
            unit = state.value.getUnit() ?: "pc",
            onDismiss = remember { { showQuantityPicker.value = false } },
            onSave = remember(state) {
                { quantity, unit ->
                    val updatedTask = SerializationUtil.copy(state.value).apply {
                        setQuantity(quantity)
                        setUnit(unit)
                    }
                    state.value = updatedTask
                    showQuantityPicker.value = false
                }
            },
        )
    }
    // Memberselector
    if (memberSelectorBottomSheetDisplayed.value) {
        // The member selector receives the current bean instance itself, not a copy, along with
        // its assignee ids read at composition time.
        TaskListsComposables.MemberSelectorBottomSheet(
            display = tasklistToDisplay,
            taskAssignedAccountIds = state.value.getAssigneeIds(),
            showMemberSelector = memberSelectorBottomSheetDisplayed,
            requester = null,
            bean = state.value,
        )
    }
    if (recurrencyFrequenceDialogOpened.value) {
        TaskListsComposables.RecurrencyBottomSheet(
            bean = state.value,
            display = tasklistToDisplay,
            onRecurrencySelected = remember(state) {
                { recurrencyFrequency ->
                    recurrencyFrequenceDialogOpened.value = false
                    // A null frequency only closes the sheet. Otherwise the copy gets the
                    // frequency and, when it has no due date, today's date at 23:59:59 local time
                    // with the current milliseconds kept; for example, picking at 10:15:30.250
                    // gives today 23:59:59.250.
                    if (recurrencyFrequency != null) {
                        val value = SerializationUtil.copy(state.value).apply {
                            recurrencyDescriptor = recurrencyFrequency
                            if (dueDate == null) {
                                val calendar = Calendar.getInstance()
                                calendar.set(Calendar.HOUR_OF_DAY, 23)
                                calendar.set(Calendar.MINUTE, 59)
                                calendar.set(Calendar.SECOND, 59)
                                dueDate = calendar.time
                            }
                        }
                        state.value = value
                    }
                }
            },
        )
    }
    if (recurrencyEndDialogOpened.value) {
        TaskListsComposables.RecurrencyEndBottomSheet(
            bean = state.value,
            display = tasklistToDisplay,
            onRecurrencyEndSelected = remember(state) {
                { endDate, endOccurrence, dismiss ->
                    recurrencyEndDialogOpened.value = false
                    // A dismissed sheet leaves the end settings unchanged. Otherwise end date and
                    // occurrence count are written on a copy, and nothing is written when the task
                    // has no recurrence descriptor.
                    if (dismiss != true) {
                        val updated = SerializationUtil.copy(state.value)
                        // Both fields are always overwritten, so a null end date or occurrence
                        // count passed back clears a value set earlier.
                        updated.recurrencyDescriptor?.endDate = endDate
                        updated.recurrencyDescriptor?.endOccurence = endOccurrence
                        state.value = updated
                    }
                }
            },
        )
    }
    DralaDexTheme {
        // The focus requester is attached only when one is given; otherwise the surface just fills
        // the screen.
        Surface(modifier = Modifier.fillMaxSize().then(requester?.let { Modifier.focusRequester(it) } ?: Modifier)) {
            Scaffold(topBar = {
                Surface(shadowElevation = 2.dp) {
                    val topBarContainerColor = FWTheme.colors.surfaceContainer
                    TopAppBar(
                        title = { TopAppBarText() },
                        navigationIcon = {
                            IconButton(onClick = remember(viewModel, state, media, serverMedia, controller) {
                                {
                                    // Close resets in this order: both text fields, a fresh
                                    // TaskInputBean, both media holders, then navigateUp; since
                                    // the fields are emptied first, the dispose effect above later
                                    // copies an empty description into the fresh bean.
                                    viewModel?.addFieldState?.clearText()
                                    viewModel?.descriptionFieldState?.clearText()
                                    state.value = TaskInputBean()
                                    media?.value = null
                                    serverMedia?.value = null
                                    controller?.navigateUp()
                                }
                            }) {
                                CloseTopBarIcon()
                            }
                        },
                        actions = {
                            IconButton(onClick = remember(state, viewModel, media, serverMedia, controller) {
                                {
                                    // The description is set on the current bean instance in
                                    // place, while the title text is passed to createTask
                                    // separately from the add field, together with the state
                                    // holder, both media holders and a copy of the attachments.
                                    val taskToCreate = state.value
                                    taskToCreate.description = viewModel?.descriptionFieldState?.text?.toString()
                                    viewModel?.createTask(
                                        viewModel.addFieldState.text.toString(),
                                        state,
                                        media,
                                        serverMedia,
                                        attachedList.toList(),
                                    ) {
                                        // Runs only when createTask calls back: both fields are
                                        // cleared, then "home" is opened with everything up to and
                                        // including the graph root popped, leaving home as the
                                        // only entry; with no controller the fields are cleared
                                        // but no navigation happens.
                                        viewModel.addFieldState.clearText()
                                        viewModel.descriptionFieldState.clearText()
                                        if (controller != null) {
                                            controller.navigate("home") {
                                                popUpTo(controller.graph.id) {
                                                    inclusive = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }) {
                                DoneTopBarIcon()
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = topBarContainerColor),
                    )
                }
            },) { innerPadding ->
                TaskFullEditContent(
                    paddingValues = innerPadding,
                    showQuantity = showQuantityButton,
                    state = state,
                    activity = activity,
                    display = tasklistToDisplay,
                    model = viewModel,
                    context = context,
                    launcher = reminderResultLauncher,
                    repeatingTasksEnabled = repeatingTasksEnabled,
                    onSuggestFeature = onSuggestFeature,
                    attachments = attachedList,
                    attachmentLimit = maxAttachments,
                    onAddAttachment = onAddAttachmentClick ?: {
                        // Default action when the caller gives no chooser: the picker opens in
                        // single mode, and scrollToMedia runs right after launching, before any
                        // result comes back.
                        mediaPickLauncher.launch(
                            Intent(context, MediaMultiplePickActivity::class.java)
                                .putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
                        )
                        scrollToMedia()
                    },
                    view = localView,
                    isPremium = isPremium,
                    selectedCategory = selectedCategory,
                    showQuantityPicker = showQuantityPicker,
                    showAssigneesSheet = memberSelectorBottomSheetDisplayed,
                    showDateTimeDialog = repeatingDueDatePickerDisplayed,
                    showTimeDialog = repeatingDueTimePickerDisplayed,
                    showCustomRepeatingDialog = recurrencyFrequenceDialogOpened,
                )
            }
        }
    }
}
