/*
 * Shows one or more files as a full-screen details screen where each file is a page of a
 * horizontal pager. The top bar names the current file, a share button floats over the page, and
 * each page body shows either an in-app viewer or a fallback card with an open-in button. The
 * single-file overload wraps its argument in a one-item list and hands everything to the list
 * overload. The list overload owns the screen state: mediaError and mediaLoading are read by the
 * top bar and the error snackbar, and are passed into every page body, whose viewer callbacks set
 * them. Changing page resets that state and cancels any running share job, and a true mediaError
 * shows an indefinite snackbar whose retry action puts the page back into loading.
 */
package com.draladex.app.filer

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import java.io.File
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Mutable box for the running share coroutine. It is remembered once per screen, so the button
 * handler and the page-change effect see the same Job and can cancel it, and replacing the Job
 * causes no recomposition.
 */
private class JobShareHolder {
    var job: Job? = null
}

/**
 * Preview built on one sample file view model that uses MetaId.`$EMPTY` ids and null trailing
 * fields, with a controller created from the preview context; because familyMembers is null, the
 * subtitle gets no creator part.
 */
@Preview
@Composable
fun DialogFileDetailsViewPreview() {
    DialogFileDetailsView(
        fileViewModel = FileManagerFolderItemViewModel.FileManagerFileViewModel(
            MetaId.`$EMPTY`,
            "Example.test",
            Color.Blue,
            MetaId.`$EMPTY`,
            Date(),
            "sdf/pdsdfsdff",
            null,
            null,
        ),
        navController = NavHostController(LocalContext.current),
        familyMembers = null,
    )
}

/**
 * Entry point for one file: calls the list overload with a one-element list at index 0, so the
 * pager has a single page. Defaults such as the remembered SnackbarHostState are resolved here and
 * passed on.
 */
@Composable
fun DialogFileDetailsView(
    fileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    navController: NavHostController,
    familyMembers: State<Map<Long, IExtendedFamilyMember>?>?,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onExit: (() -> Unit)? = null,
    topAppActions: (@Composable (MutableState<Boolean>) -> Unit)? = null,
) {
    DialogFileDetailsView(
        fileList = listOf(fileViewModel),
        listIndex = 0,
        navController = navController,
        familyMembers = familyMembers,
        snackbarHostState = snackbarHostState,
        onExit = onExit,
        topAppActions = topAppActions
    )
}

/**
 * Draws the details screen for fileList, starting at listIndex. familyMembers maps an account id
 * to a member and is used only for the creator name. snackbarHostState is shared with the bodies
 * and menus. onExit, when given, replaces navigateUp on the back icon. topAppActions, when given,
 * replaces the default FileDetailsMenu and receives the same expanded flag.
 */
@Composable
fun DialogFileDetailsView(
    fileList: List<FileManagerFolderItemViewModel.FileManagerFileViewModel>,
    listIndex: Int,
    navController: NavHostController,
    familyMembers: State<Map<Long, IExtendedFamilyMember>?>?,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onExit: (() -> Unit)? = null,
    topAppActions: (@Composable (MutableState<Boolean>) -> Unit)? = null,
) {

    // With no files there is no page to show, so nothing is drawn; every later index such as
    // fileList.size - 1 relies on this check.
    if (fileList.isEmpty()) return

    // Clamps the requested index into the list: with 3 files, listIndex 5 starts on page 2 and
    // listIndex -1 starts on page 0.
    val startPage = listIndex.coerceIn(0, (fileList.size - 1))

    // initialPage is used only when the pager state is first created. pageCount is a lambda, so a
    // new list passed on recomposition changes the count without recreating the state.
    val pagerState = rememberPagerState(
        initialPage = startPage,
        pageCount = { fileList.size }
    )

    // Keyed on fileList so that a new list rebuilds the derived value; otherwise it recomputes
    // only when the pager's current page changes.
    val currentPage by remember(fileList) {
        derivedStateOf {
            // The page is clamped because the pager can still report an old page after the list
            // shrinks: page 4 with a 3-item list resolves to index 2 instead of throwing.
            fileList[pagerState.currentPage.coerceAtMost(fileList.size - 1)]
        }
    }

    // Screen-wide flags: the same two MutableStates go to the top bar, the snackbar effect and
    // every page body the pager composes, so the viewer callbacks of any composed page drive the
    // one action slot and snackbar.
    val mediaError = remember { mutableStateOf(false) }
    val mediaLoading = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Remembered so that one holder lives for the whole screen; only the Job inside it is
    // replaced.
    val jobShareHolder = remember { JobShareHolder() }
    // Share progress is kept as the State object so shareCurrentFile can write to it from its
    // coroutine; 0 means idle, and any value above 0 swaps the share icon for a progress ring.
    val loadingForSharedState = remember { mutableStateOf(0f) }
    var loadingForShared by loadingForSharedState

    // Bottom space of the info column: navigation bar inset plus a margin, or a fixed height without inset
    val density = LocalDensity.current
    val navigationBarsBottom = with(density) {
        WindowInsets.navigationBars.getBottom(density).toDp()
    }
    // Example: a 48.dp navigation bar gives 76.dp, and a zero inset gives a fixed 68.dp. Only the
    // fallback card in FileDetailsBody uses this value.
    val bottomPadding = if (navigationBarsBottom > 0.dp) navigationBarsBottom + 28.dp else 68.dp

    // Reset loading, error and sharing state whenever another page is shown
    LaunchedEffect(pagerState.currentPage) {
        mediaError.value = false
        mediaLoading.value = false
        // Cancelling here stops a share started on the previous page from finishing after the user
        // has moved on. On first composition the effect also runs, but there it finds nothing to
        // cancel.
        jobShareHolder.job?.cancel()
        jobShareHolder.job = null
        loadingForShared = 0f
    }

    // Keyed on the flag, so setting mediaError to false from anywhere restarts this effect and
    // cancels the suspended showSnackbar call, which removes the snackbar; the early return then
    // leaves nothing shown.
    LaunchedEffect(mediaError.value) {
        if (!mediaError.value) return@LaunchedEffect
        // Strings come from the application rather than stringResource because this runs in a
        // coroutine, not in composition. The indefinite duration keeps the message up until the
        // user taps retry or it is dismissed.
        when (snackbarHostState.showSnackbar(
            message = DralaDexApplication.getApplication().getString(R.string.common_error),
            actionLabel = DralaDexApplication.getApplication().getString(R.string.common_retry),
            duration = SnackbarDuration.Indefinite,
        )
        ) {
            // Retry marks the page as loading and clears the error; clearing the error restarts
            // this effect with a false key, so no second snackbar appears.
            SnackbarResult.ActionPerformed -> {
                coroutineScope.launch {
                    mediaLoading.value = true
                    mediaError.value = false
                }
            }

            // Dismissal leaves mediaError true, so the body keeps showing its error state and the
            // top bar keeps its refresh icon.
            SnackbarResult.Dismissed -> {}
        }
    }

    // Throws ClassCastException unless the application context is a DralaDexApplication.
    val isDarkMode = (LocalContext.current.applicationContext as DralaDexApplication).isDarkMode()
    DralaDexTheme(isDarkMode) {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Status and navigation bar padding is applied around the Scaffold itself, so the top
            // bar starts below the status bar and the share button sits above the navigation bar.
            Scaffold(
                modifier = Modifier
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                containerColor = FWTheme.colors.surface,
                topBar = {
                    Surface(shadowElevation = 1.dp) {
                        TopAppBar(
                            title = {
                                Column(
                                    modifier = Modifier.wrapContentHeight(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // The title follows the pager through currentPage and is cut
                                    // to one line with an ellipsis.
                                    Text(
                                        text = currentPage.title,
                                        color = FWTheme.colors.onSurface,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = FWTheme.typography.headline
                                    )

                                    // The subtitle exists only when the file has media. The size
                                    // part is the formatted dataSize, or an empty string when
                                    // dataSize is null, so the line can be blank when there is
                                    // also no creator.
                                    currentPage.media?.also { media ->
                                        val size = media.dataSize?.let { dataSize ->
                                            FilerActivity.formatSize(dataSize)
                                        } ?: ""

                                        // creator stays null when familyMembers, its value or the
                                        // member for media.accountId is missing. Otherwise it is "
                                        // · " followed by the files_info_creator_time string
                                        // filled with the member's first name, appended after the
                                        // size.
                                        val creator = familyMembers?.value?.let { all ->
                                            all[media.accountId]?.let { member ->
                                                " · " + stringResource(R.string.files_info_creator_time, member.firstName)
                                            }
                                        }

                                        Text(
                                            text = "$size${creator ?: ""}",
                                            color = FWTheme.colors.onSurface,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = FWTheme.typography.subtitle
                                        )
                                    }
                                }
                            },
                            navigationIcon = {
                                IconButton(onClick = {
                                    onExit?.invoke() ?: navController.navigateUp()
                                }) {
                                    // The click above calls onExit when one is given; its Unit
                                    // result is non-null, so navigateUp runs only when onExit is
                                    // null.
                                    FWIcon()
                                }
                            }, actions = {
                                val menuExpanded = remember(currentPage.id) { mutableStateOf(false) }
                                Box(
                                    modifier = Modifier
                                        .height(58.dp)
                                        .aspectRatio(1f),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The action slot shows one of three states: when idle, the
                                    // overflow button that opens the menu; on error, a refresh
                                    // button; while loading, an indeterminate spinner. The menu's
                                    // expanded flag is remembered per currentPage.id, so swiping
                                    // to another file closes an open menu.
                                    if (!mediaLoading.value && !mediaError.value) {
                                        IconButton(onClick = { menuExpanded.value = true }) {
                                            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                                        }
                                    } else if (mediaError.value) {
                                        // Refresh only clears the error. The body then shows the
                                        // viewer again so it can restart loading, and the snackbar
                                        // effect restarts and drops its message.
                                        IconButton(onClick = { mediaError.value = false }) {
                                            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                                        }
                                    } else if (mediaLoading.value) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(24.dp),
                                            strokeWidth = 2.dp,
                                        )
                                    }
                                }
                                if (topAppActions != null) {
                                    // A caller-supplied action set receives the same expanded flag
                                    // that the overflow button sets and replaces FileDetailsMenu
                                    // entirely.
                                    topAppActions(menuExpanded)
                                } else {
                                    // FileDetailsMenu gets the expanded flag and the current file.
                                    // The first three callbacks given here only dismiss whatever
                                    // snackbar is showing, and the last one pops the back stack.
                                    FileDetailsMenu(
                                        menuExpanded,
                                        currentPage,
                                        Modifier,
                                        {
                                            coroutineScope.launch {
                                                snackbarHostState.currentSnackbarData?.dismiss()
                                            }
                                        },
                                        {
                                            coroutineScope.launch {
                                                snackbarHostState.currentSnackbarData?.dismiss()
                                            }
                                        },
                                        {
                                            coroutineScope.launch {
                                                snackbarHostState.currentSnackbarData?.dismiss()
                                            }
                                        },
                                        { navController.popBackStack() },
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = FWTheme.colors.surfaceContainer,
                                titleContentColor = FWTheme.colors.onSurface,
                            )
                        )
                    }
                },
                snackbarHost = {
                    SnackbarHost(snackbarHostState)
                },
                floatingActionButton = {
                    val type = currentPage.type
                    if (type != FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.AUDIO &&
                        type != FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.VIDEO
                    ) {
                        // Share is offered for every type except AUDIO and VIDEO. The context is
                        // read here, during composition, because the click handler cannot read
                        // LocalContext.
                        val shareContext = LocalContext.current
                        Box(modifier = Modifier.systemBarsPadding()) {
                            // Each tap cancels a share that is still running before starting a new
                            // one, so at most one share job is tracked at a time.
                            FloatingActionButton(
                                onClick = {
                                    jobShareHolder.job?.cancel()
                                    jobShareHolder.job = coroutineScope.launch {
                                        // shareCurrentFile gets a new MutableState holding the
                                        // file shown at tap time, so the file to share is fixed at
                                        // the tap. It also gets the progress State, which lets it
                                        // drive the ring on this button.
                                        shareCurrentFile(mutableStateOf(currentPage), snackbarHostState, shareContext,
                                            loadingForSharedState
                                        )
                                    }
                                },
                                modifier = Modifier,
                                shape = CircleShape,
                                containerColor = FWTheme.colors.primary,
                                content = {
                                    if (loadingForShared > 0f) {
                                        // A determinate ring is shown while progress is above 0.
                                        // Progress is read through the lambda, so updates redraw
                                        // the ring; the page-change effect resets it to 0.
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(24.dp),
                                            progress = { loadingForShared },
                                            trackColor = FWTheme.colors.primary,
                                            strokeWidth = 2.dp,
                                            color = Color.White,
                                        )
                                    } else {
                                        // The idle share icon is shown whenever progress is 0.
                                        Icon(
                                            painter = painterResource(R.drawable.ic_share_24dp),
                                            contentDescription = stringResource(R.string.common_add),
                                            tint = Color.White,
                                        )
                                    }
                                })
                        }
                    }
                },
                content = { paddingValues ->
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        key = {
                            fileList[it].id
                        },
                    ) { page ->
                        FileDetailsBody(
                            model = fileList[page],
                            mediaError = mediaError,
                            mediaLoading = mediaLoading,
                            snackbarHostState = snackbarHostState,
                            bottomPadding = bottomPadding
                        )
                    }
                })
        }
    }

}

/**
 * Draws one pager page for model. The in-app viewer is shown while no error or unreadable flag is
 * set and the type is readableInApp. The fallback card, with icon, title, size and an open-in,
 * error or loading control, is shown when loading, failed, unreadable or not readable in app.
 * While loading, both are composed: the viewer is kept transparent and goes on loading, and the
 * card shows the spinner. mediaError and mediaLoading are shared with the caller, while
 * mediaUnreadable and the open-in job belong to this page.
 */
@Composable
private fun FileDetailsBody(
    model: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    mediaError: MutableState<Boolean>,
    mediaLoading: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    bottomPadding: Dp,
) {

    // Set when the in-app viewer cannot show the file
    val mediaUnreadable = remember { mutableStateOf(false) }
    // Stream slot handed to PDFViewer in the PDF case; remembered per page so that it survives
    // recomposition.
    val pdfFile = remember { mutableStateOf<java.io.InputStream?>(null) }
    val context = LocalContext.current

    val coroutines = rememberCoroutineScope()
    // Tracks this page's open-in coroutine so that a second tap cancels the first; it lives as
    // long as this page's composition.
    var openInJob by remember { mutableStateOf<Job?>(null) }
    // Progress is kept as State so that openFileIn can update it; above 0, the open-in button
    // shows its loading state with this progress.
    val openInLoadingProgressState = remember { mutableStateOf(0f) }
    var openInLoadingProgress by openInLoadingProgressState

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = FWTheme.colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        // mediaUnreadable, set by a viewer's third callback, removes the viewer for as long as
        // this page stays composed, because nothing here resets it. mediaError, by contrast, can
        // be cleared again to retry.
        if (!mediaError.value && !mediaUnreadable.value && model.type.readableInApp) {
            // Alpha 0 while loading hides the viewer without removing it, so it keeps loading
            // behind the fallback card and appears once its second callback clears mediaLoading.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (mediaLoading.value) 0f else 1f)
                    .background(
                        color = FWTheme.colors.surface,
                    )
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp,
                    ), contentAlignment = Alignment.TopStart
            ) {
                Box(modifier = Modifier) {
                    // Every viewer gets three callbacks in the same order. The first clears the
                    // error and sets loading, the second clears loading, and the third marks the
                    // page unreadable, which switches this page to the fallback card.
                    when (model.type) {
                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.AUDIO -> {
                            // AUDIO uses the same VideoPlayer as VIDEO, passing true where VIDEO
                            // passes false. A null media or URL parses the fixed string "content"
                            // instead of a URL.
                            VideoPlayer(
                                Uri.parse(model.media?.pictureUrl?.toString() ?: "content"),
                                true,
                                {
                                    mediaError.value = false
                                    mediaLoading.value = true
                                },
                                {
                                    mediaLoading.value = false
                                },
                                {
                                    mediaUnreadable.value = true
                                })
                        }

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.PDF -> {
                            // PDFViewer also receives this page's pdfFile slot; when media or its
                            // URL is null, the string "null" is parsed instead.
                            PDFViewer(
                                pdfFile,
                                Uri.parse(model.media?.pictureUrl?.toString() ?: "null"),
                                {
                                    mediaError.value = false
                                    mediaLoading.value = true
                                },
                                {
                                    mediaLoading.value = false
                                },
                                {
                                    mediaUnreadable.value = true
                                }
                            )
                        }

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE -> {
                            // ZoomableImage takes the same three callbacks; as with PDF, a null
                            // media or URL parses "null".
                            ZoomableImage(
                                Uri.parse(model.media?.pictureUrl?.toString() ?: "null"),
                                {
                                    mediaError.value = false
                                    mediaLoading.value = true
                                },
                                {
                                    mediaLoading.value = false
                                },
                                {
                                    mediaUnreadable.value = true
                                })
                        }

                        // These types compose nothing inside the viewer box.
                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.DOCUMENT -> {}

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.SPREASHEET -> {}

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.PRESENTATION -> {}

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.ARCHIVE -> {}

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.OTHER -> {}

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.VIDEO -> {
                            VideoPlayer(
                                Uri.parse(model.media?.pictureUrl?.toString() ?: "content"),
                                false,
                                {
                                    mediaError.value = false
                                    mediaLoading.value = true
                                },
                                {
                                    mediaLoading.value = false
                                },
                                {
                                    mediaUnreadable.value = true
                                })
                        }

                        FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.DOCUMENT_IN_APP -> {
                            // DOCUMENT_IN_APP files go to PlainTextViewer with the same three
                            // callbacks and the same "content" fallback as the players.
                            PlainTextViewer(
                                Uri.parse(
                                    model.media?.pictureUrl?.toString()
                                        ?: "content"
                                ),
                                {
                                    mediaError.value = false
                                    mediaLoading.value = true
                                },
                                {
                                    mediaLoading.value = false
                                },
                                {
                                    mediaUnreadable.value = true
                                })
                        }

                        else -> {}
                    }
                }
            }

        }
        // This condition is the complement of the viewer's, widened by mediaLoading. It also shows
        // during loading so that the spinner below is visible, and the card and viewer both sit
        // centred in the outer Box.
        if (mediaLoading.value || mediaError.value || !model.type.readableInApp || mediaUnreadable.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = FWTheme.colors.surface,
                    )
                    .padding(horizontal = 32.dp)
                    .padding(bottom = bottomPadding), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon and tint come from the file type; the tint is a colour resource id
                // resolved to a Color.
                Icon(
                    modifier = Modifier.size(72.dp),
                    painter = painterResource(model.type.iconWithBackground),
                    contentDescription = "",
                    tint = model.type.defaultColor.let { colorResource(it) })
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = model.title,
                    color = FWTheme.colors.onSurface,
                    style = FWTheme.typography.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The size line appears only when the media has a dataSize.
                model.media?.dataSize?.let { dataSize ->
                    Text(
                        text = "${FilerActivity.formatSize(dataSize)}",
                        color = FWTheme.colors.black50,
                        style = FWTheme.typography.subtitle,
                    )
                }
                Spacer(Modifier.height(24.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The whole 44.dp pill is clipped to a circle so that the ripple follows the
                    // rounded shape. Its click acts only while mediaError is set.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                onClick = {
                                    // Retry loading after an error
                                    if (mediaError.value) {
                                        // Setting loading shows the spinner here and, once the
                                        // error is cleared, lets the transparent viewer compose
                                        // again. Clearing the error also restarts the screen's
                                        // snackbar effect, which drops its message.
                                        mediaLoading.value = true
                                        mediaError.value = false
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The control shows open-in when idle, the error icon on error, and a
                        // spinner otherwise.
                        if (!mediaLoading.value && !mediaError.value) {
                            FWButton(
                                text = stringResource(R.string.common_open_in),
                                buttonType = ButtonTypes.GHOST,
                                isLoading = openInLoadingProgress > 0f,
                                progress = { openInLoadingProgress },
                                onClick = {
                                    if (!mediaLoading.value && !mediaError.value) {
                                        // The click rechecks both flags because they may have
                                        // changed since the button was composed, and it cancels
                                        // any earlier open-in job before launching the new one.
                                        openInJob?.cancel()
                                        openInJob = coroutines.launch {
                                            openFileIn(model, snackbarHostState, context,
                                                openInLoadingProgressState
                                            )
                                        }
                                    }
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        } else if (mediaError.value) {
                            Icon(
                                painter = painterResource(R.drawable.ic_error),
                                contentDescription = stringResource(R.string.common_error),
                                tint = FWTheme.colors.negative
                            )
                        } else {
                            // Spinner for the loading case; while mediaLoading is set, the viewer
                            // is still composed but transparent.
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                strokeWidth = 2.dp,
                            )
                        }
                    }
                }
            }
        }
    }
}
