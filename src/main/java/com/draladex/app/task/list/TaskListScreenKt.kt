package com.draladex.app.task.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.util.media.Media
import com.draladex.util.media.MediaUtil
import com.dranero.fiz.api.media.IMedia
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private fun taskListScreenMainLambda7(permissionWasAskedState: MutableState<Boolean>): Boolean =
    permissionWasAskedState.value

private fun taskListScreenMainLambda14Lambda13(
    scope: CoroutineScope,
    focusRequester: FocusRequester,
    mediaPicked: MutableState<Media?>,
    result: ActivityResult
) {
    // Focus is requested on every return from the picker, even when it was cancelled. It runs in a
    // coroutine so it happens after this callback returns.
    scope.launch { focusRequester.requestFocus() }
    if (result.resultCode == Activity.RESULT_OK) {
        // API 33 and above use the typed getParcelableArrayListExtra overload. Older releases only
        // have the untyped one.
        val mediaList: ArrayList<Media>? = result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS, Media::class.java)
            } else {
                data.getParcelableArrayListExtra<Media>(MediaMultiplePickActivity.EXTRA_RESULTS)
            }
        }
        if (mediaList != null) {
            // Only the first picked item becomes the attachment. The rest of the list is ignored.
            mediaPicked.value = mediaList[0]
        }
    }
}

private fun taskListScreenMainLambda20Lambda19(
  cameraUri: MutableState<Uri?>,
  scope: kotlinx.coroutines.CoroutineScope,
  context: android.content.Context,
  mediaPicked: MutableState<Media?>,
  mediaPickedFromImage: MutableState<IMedia?>,
  focusRequester: FocusRequester,
  success: Boolean
) {
  // A failed or cancelled capture leaves both attachment states unchanged. Only the focus request
  // below still runs.
  if (success) {
    val capturedUri = cameraUri.value
    if (capturedUri != null) {
      // The media type is resolved and Media is built off the main thread. The state writes are
      // posted back to the main looper, so Compose state is only changed on the main thread.
      val saveThread = Thread(Runnable {
        val mediaType = MediaUtil.getMediaType(capturedUri)
        val media = Media(mediaType, capturedUri, null, context, 0L, false, null)
        Handler(Looper.getMainLooper()).post {
          mediaPicked.value = media
          // Setting a new picked media clears mediaPickedFromImage, so at most one of the two
          // attachment sources is set.
          mediaPickedFromImage.value = null
        }
      })
      saveThread.start()
    }
  }
  // Focus is requested after a 10 ms delay, whether or not capture succeeded.
  scope.launch {
    delay(10)
    focusRequester.requestFocus()
  }
}

private fun taskListScreenMainLambda25Lambda24(
  scope: kotlinx.coroutines.CoroutineScope,
  context: android.content.Context,
  mediaPicked: MutableState<Media?>,
  mediaPickedFromImage: MutableState<IMedia?>,
  focusRequester: FocusRequester,
  result: ActivityResult
) {
  if (result.resultCode == Activity.RESULT_OK) {
    // The chosen file comes from the result Intent's data URI. A missing URI leaves the attachment
    // unchanged.
    val fileUri = result.data?.data
    if (fileUri != null) {
      val saveThread = Thread(Runnable {
        val mediaType = MediaUtil.getMediaType(fileUri)
        // Unlike the camera path, the display name is looked up through the content resolver. This
        // also happens on the worker thread.
        val fileName = MediaUtil.getFileName(fileUri, context.contentResolver)
        val media = Media(mediaType, fileUri, null, context, 0L, false, fileName)
        Handler(Looper.getMainLooper()).post {
          mediaPicked.value = media
          mediaPickedFromImage.value = null
        }
      })
      saveThread.start()
    }
  }
  scope.launch {
    delay(10)
    focusRequester.requestFocus()
  }
}

/**
 * These getter and setter pairs expose the multi-selection flag and the expanded state of each
 * grouped section as plain read and write lambdas.
 */
private fun taskListScreenMainLambda31(
  multiSelectionEnabled: MutableState<Boolean>
): Boolean = multiSelectionEnabled.value

private fun taskListScreenMainLambda32(
  multiSelectionEnabled: MutableState<Boolean>,
  enabled: Boolean
) {
  multiSelectionEnabled.value = enabled
}

private fun taskListScreenMainLambda34(
  showGroupedCompleted: MutableState<Boolean>
): Boolean = showGroupedCompleted.value

private fun taskListScreenMainLambda35(
  showGroupedCompleted: MutableState<Boolean>,
  expanded: Boolean
) {
  showGroupedCompleted.value = expanded
}

private fun taskListScreenMainLambda37(
  showGroupedLocationMissing: MutableState<Boolean>
): Boolean = showGroupedLocationMissing.value

private fun taskListScreenMainLambda38(
  showGroupedLocationMissing: MutableState<Boolean>,
  expanded: Boolean
) {
  showGroupedLocationMissing.value = expanded
}

private fun taskListScreenMainLambda42(
  showGroupedWithoutLocations: MutableState<Boolean>
): Boolean = showGroupedWithoutLocations.value

private fun taskListScreenMainLambda43(
  showGroupedWithoutLocations: MutableState<Boolean>,
  expanded: Boolean
) {
  showGroupedWithoutLocations.value = expanded
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedContentScope.taskListScreenMainLambda126Lambda125Lambda112(
    modifier: Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    focusedTaskToEdit: MutableState<Any?>,
    navController: NavHostController,
    tasksToDisplay: TasksListViewModel.TasklistToDisplay,
    focusRequester: FocusRequester,
    requestPermission: (String) -> Unit,
    mediaPicked: MutableState<Media?>,
    mediaPickedFromImage: MutableState<IMedia?>,
    context: Context,
    mediaPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    viewModel: TasksListViewModel,
    screenOnTaskListClick: (Int) -> Unit,
    pendingTaskId: Ref.ObjectRef<Any?>,
    baseActivity: BaseActivity,
    multiSelectedTasks: State<Any?>,
    expandedAction: MutableState<Boolean>,
    expanded: State<Any?>,
    onDismiss: () -> Unit,
    permissionState: State<Any?>,
    snackbarHostState: SnackbarHostState,
    showSnackBar: () -> Unit,
    fragmentManager: FragmentManager,
    isEditable: Boolean,
    onOpenSettings: () -> Unit,
    onSelectTasklist: (Any?) -> Unit,
    scope: CoroutineScope,
    onDeleteSelected: () -> Unit,
    showDeleteDialog: MutableState<Boolean>,
    fabExpanded: MutableState<Boolean>,
    tasksWithGroupId: Ref.ObjectRef<Any?>,
    generatingTasksWithTaskList: Ref.ObjectRef<Any?>,
    taskLists: State<Any?>,
    groupsWithTasks: State<Any?>,
    isRefreshing: State<Any?>,
    listState: LazyListState,
    onTaskClick: (Any?) -> Unit,
    onRefresh: () -> Unit,
    selectedTabIndex: MutableState<Any?>,
    customTaskCurrentLocationId: State<Any?>,
    hideKeyboard: () -> Unit,
    cameraUri: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    filePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    navBackStackEntry: NavBackStackEntry
) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // MAIN CONTENT BODY
            val surfaceMapContainerColor = FWTheme.colors.surface
            // The nested scroll connection lets list scrolling drive the top app bar's scroll
            // behavior.
            Scaffold(
                modifier = modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    // Material 3 Top App Bar with elevation
                    Surface(
                        shadowElevation = 4.dp
                    ) {
                        taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda75Lambda74(
                            screenOnTaskListClick,
                            pendingTaskId,
                            baseActivity,
                            tasksToDisplay,
                            multiSelectedTasks,
                            scrollBehavior,
                            expandedAction,
                            expanded,
                            onDismiss,
                            permissionState,
                            snackbarHostState,
                            showSnackBar,
                            viewModel,
                            fragmentManager,
                            isEditable,
                            onOpenSettings,
                            onSelectTasklist,
                            scope,
                            onDeleteSelected,
                            showDeleteDialog
                        )
                    }
                },
                snackbarHost = { SnackbarHost(snackbarHostState) },
                floatingActionButton = {
                   taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda78(
                        tasksToDisplay,
                        fabExpanded,
                        tasksWithGroupId,
                        generatingTasksWithTaskList,
                        focusRequester,
                        expandedAction
                    )
                },
                containerColor = surfaceMapContainerColor
            ) { paddingValues ->
                taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda89(
                    taskLists,
                    multiSelectedTasks,
                    tasksToDisplay,
                    viewModel,
                    screenOnTaskListClick,
                    groupsWithTasks,
                    tasksWithGroupId,
                    generatingTasksWithTaskList,
                    focusRequester,
                    expandedAction,
                    isRefreshing,
                    listState,
                    onTaskClick,
                    onRefresh,
                    selectedTabIndex,
                    customTaskCurrentLocationId,
                    paddingValues
                )
            }
            // QuickAddBar pinned to the bottom, above the keyboard
            val onAddMedia = {
                taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda97(
                    hideKeyboard,
                    tasksWithGroupId,
                    context,
                    requestPermission,
                    mediaPickerLauncher,
                    cameraUri,
                    cameraLauncher,
                    filePickerLauncher,
                    mediaPickedFromImage,
                    mediaPicked,
                    scope,
                    focusRequester
                )
            }
            // The lambda reads both states when it is invoked, not when it is remembered, so it
            // always acts on the current attachment.
            val showMedia = remember(context, mediaPickerLauncher, focusRequester) {
                {
                    val localMedia = mediaPicked.value
                    val localImage = mediaPickedFromImage.value
                    // A media without mime type is opened in the image viewer
                    val isPicture = localMedia?.mimetype?.startsWith("image/") ?: true

                    // mediaPicked takes priority. mediaPickedFromImage is only shown when no local
                    // media is set.
                    if (isPicture && localMedia != null) {
                        launchImageViewer(context, localMedia, mediaPickerLauncher)
                    } else if (localMedia != null) {
                        // The dialog's action callback removes the attachment from both states and
                        // refocuses the input.
                        val dialog = MediaDetailsDialog(localMedia) {
                            mediaPicked.value = null
                            mediaPickedFromImage.value = null
                            focusRequester.requestFocus()
                        }
                        // Dismissing the dialog only restores focus and keeps the attachment.
                        dialog.setOnDismissCallback { focusRequester.requestFocus() }
                        // The context must be a FragmentActivity, otherwise this cast throws
                        // ClassCastException.
                        dialog.show((context as FragmentActivity).supportFragmentManager, "showMedia")
                    } else if (localImage != null) {
                        val dialog = MediaDetailsDialog(localImage) {
                            mediaPicked.value = null
                            mediaPickedFromImage.value = null
                            focusRequester.requestFocus()
                        }
                        dialog.setOnDismissCallback { focusRequester.requestFocus() }
                        dialog.show((context as FragmentActivity).supportFragmentManager, "showIMedia")
                    }
                }
            }
            // Both attachment states are cleared together, so neither source is left set after a
            // clear.
            val clearMedia = remember(focusRequester) {
                {
                    mediaPicked.value = null
                    mediaPickedFromImage.value = null
                    focusRequester.requestFocus()
                }
            }

            // This is remembered only per viewModel. It stays correct because the MutableState
            // holders are passed in, not their values, so createTask sees whatever is current when
            // it runs.
            val onObtainQuickAddBar = remember(viewModel) {
                {
                    viewModel.createTask(
                        name = viewModel.addFieldState.text.toString(),
                        localFile = focusedTaskToEdit,
                        media = mediaPicked,
                        mediaPickedFromImage = mediaPickedFromImage,
                        reUseEvent = true
                    ) {
                        // The text field is cleared in the completion callback, so the typed name
                        // is kept until createTask reports back.
                        viewModel.addFieldState.clearText()
                    }
                }
            }
            // The bar is drawn over the Scaffold at the bottom of the Box. imePadding lifts it
            // above the soft keyboard.
            QuickAddBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding(),
                focusedTaskToEdit = focusedTaskToEdit,
                navController = navController,
                tasklistToDisplay = tasksToDisplay,
                focusRequester = focusRequester,
                requestPermission = requestPermission,
                mediaPicked = mediaPicked,
                mediaPickedFromImage = mediaPickedFromImage,
                tasksToDisplay = tasksToDisplay,
                addMediaToDisplay = onAddMedia,
                showMedia = showMedia,
                onClearMedia = clearMedia,
                viewModel = viewModel,
                onObtainText = onObtainQuickAddBar
            )
        }
    }
