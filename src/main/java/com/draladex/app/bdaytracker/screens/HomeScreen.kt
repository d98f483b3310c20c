package com.draladex.app.bdaytracker.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.GenericAddBottomsheet
import com.draladex.app.bdaytracker.GenericAddBottomsheetDialog
import com.draladex.app.bdaytracker.PageIndicator
import com.draladex.app.budget.dialogs.SendFeedbackBottomsheet
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.components.TooltipBanner
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.event.RecurrencyOccurrence
import com.draladex.util.PictureUtil
import com.draladex.view.extensions.dralaDexClickable
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.settings.FeedbackTypeEnum
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.random.Random

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BirthdayTrackerScreen(
    isEmpty: Boolean,
    showImminent: Boolean,
    modifier: Modifier = Modifier,
    onShowDatePicker: () -> Unit,
    nearestspecialDays: List<ColorCardViewModel>,
    groupedSpecialDays: List<Pair<LocalDate, List<ColorCardViewModel>>> = ArrayList(),
    onEventTypeSelected: (EventTypeEnum) -> Unit = {},
    onRefresh: () -> Unit = {},
    onImminentToggle: (Boolean) -> Unit = {},
    onDialogDismiss: () -> Unit = {},
    onItemClick: (specialDate: ColorCardViewModel) -> Unit = {},
    onSettings: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onSetupClick: (hasUnregistered: Boolean) -> Unit = {},
    onBack: () -> Unit = {},
) {

    val scrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val isTopAppBarCollapsed by remember {
        derivedStateOf { scrollBehavior.state.collapsedFraction > 0.5 }
    }

    var showCreateEventBottomSheet by remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The pager state is recreated whenever the nearest special days change
    val pagerState = key(nearestspecialDays.hashCode()) {
        rememberPagerState(pageCount = { nearestspecialDays.size })
    }
    val view: View = LocalView.current
    val density = LocalDensity.current
    val bottomPadding = remember {
        mutableStateOf(0.dp)
    }
    var showFoundCards by remember {
        mutableStateOf(true)
    }

    DralaDexTheme {
        if (showCreateEventBottomSheet) {
            GenericAddBottomsheet(
                title = stringResource(R.string.special_days_create_event_dispatcher_title),
                options = arrayListOf(
                    GenericAddBottomsheetDialog.Options(
                        title = stringResource(id = R.string.special_days_create_event_dispatcher_birthday_title),
                        description = stringResource(id = R.string.special_days_create_event_dispatcher_birthday_description),
                        icon = R.drawable.special_date_type_birthday,
                        data = EventTypeEnum.BIRTHDAY_CUSTOM,
                    ),
                    GenericAddBottomsheetDialog.Options(
                        title = stringResource(id = R.string.special_days_create_event_dispatcher_anniversary_title),
                        description = stringResource(id = R.string.special_days_create_event_dispatcher_anniversary_description),
                        icon = R.drawable.special_date_type_anniversary,
                        data = EventTypeEnum.ANNIVERSARY,
                    ),
                    GenericAddBottomsheetDialog.Options(
                        title = stringResource(id = R.string.special_days_create_event_dispatcher_celebration_title),
                        description = stringResource(id = R.string.special_days_create_event_dispatcher_celebration_description),
                        icon = R.drawable.special_date_type_celebration,
                        data = EventTypeEnum.SPECIAL_DAYS,
                    ),
                ),
                onAdd = {
                    showCreateEventBottomSheet = false
                    onEventTypeSelected(it)
                },
                onDismiss = { showCreateEventBottomSheet = false },
            )
        }
    }
    key(nearestspecialDays.hashCode() + groupedSpecialDays.hashCode()) {
        DralaDexTheme {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(FWTheme.colors.surface)
            ) {
                Scaffold(
                    modifier = modifier
                        .fillMaxSize()
                        .nestedScroll(scrollBehavior.nestedScrollConnection),
                    topBar = {
                        BirthdayTrackerScreenTopBarContent(bottomPadding, density, scrollBehavior, onShowDatePicker, isTopAppBarCollapsed, onSettings, onRefresh, onImminentToggle, onDialogDismiss, context, showCreateEventBottomSheet, onSearchClick)
                    },
                    floatingActionButton = {
                        FloatingActionButton(onClick = {
                            showCreateEventBottomSheet = true
                        }, shape = CircleShape, containerColor = FWTheme.colors.primary, contentColor = Color.White) {
                            Icon(painter = painterResource(id = R.drawable.ic_add), contentDescription = null)
                        }

                    },
                    containerColor = FWTheme.colors.surface
                ) { paddingValues ->
                    AnimatedVisibility(
                        visible = nearestspecialDays.isEmpty() && groupedSpecialDays.isEmpty(),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = if (isTopAppBarCollapsed) 0.dp else 152.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            if (isEmpty) {
                                EmptyScreen(
                                    modifier = Modifier.fillMaxSize(),
                                    title = stringResource(R.string.special_days_empty_state_title),
                                    description = stringResource(R.string.special_days_empty_state_description),
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_birthday_tracker),
                                        contentDescription = null
                                    )
                                }
                            } else {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .align(Alignment.Center),
                                    color = FWTheme.colors.primary,
                                    strokeWidth = 2.dp,
                                    trackColor = FWTheme.colors.primary.copy(
                                        alpha = 0.3f
                                    )
                                )
                            }
                        }

                    }
                    var showFoundTitle by remember {
                        mutableStateOf(false)
                    }
                    AnimatedVisibility(visible = nearestspecialDays.isNotEmpty() || groupedSpecialDays.isNotEmpty()) {
                        LazyColumn(
                            modifier = Modifier
                                .padding(paddingValues)
                                .background(FWTheme.colors.surface)
                                .fillMaxSize(),
                            contentPadding = PaddingValues(bottom = 80.dp),
                        ) {
                            if (nearestspecialDays.isNotEmpty() || groupedSpecialDays.isNotEmpty()) {
                                if (showImminent && showFoundCards) {
                                    item {
                                        if (!showFoundTitle) {
                                            Text(
                                                text = stringResource(id = R.string.special_days_home_section_imminent),
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                                    .dralaDexClickable {
                                                        showFoundTitle = true
                                                        showFoundCards = false
                                                        onImminentToggle(false)
                                                    },
                                            )
                                        }
                                    }
                                }
                            }
                            item {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 16.dp,
                                            top = 24.dp,
                                            end = 16.dp,
                                            bottom = 8.dp,
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.special_days_home_section_imminent),
                                        modifier = Modifier,
                                        color = FWTheme.colors.textPrimary,
                                        style = FWTheme.typography.headline,
                                    )
                                    if (nearestspecialDays.isNotEmpty()) {
                                        Row(
                                            Modifier
                                                .clip(RoundedCornerShape(18.dp))
                                                .background(FWTheme.colors.negative)
                                                .padding(8.dp, 4.dp)
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_calendar_filled_16dp),
                                                contentDescription = "",
                                                modifier = Modifier.size(16.dp),
                                                tint = FWTheme.colors.onNegative,
                                            )
                                            Spacer(modifier = Modifier.width(2.dp))
                                            Text(
                                                text = nearestspecialDays.size.toString(),
                                                color = FWTheme.colors.onNegative,
                                                style = FWTheme.typography.heading,
                                            )
                                        }
                                    }
                                }
                            }
                            if (nearestspecialDays.isEmpty()) {
                                item {
                                    Text(
                                        text = "",
                                        modifier = Modifier
                                            .padding(vertical = 8.dp)

                                    )
                                    Spacer(modifier = Modifier.width(16.dp))
                                }
                            }
                            item {
                                AnimatedVisibility(visible = nearestspecialDays.isNotEmpty()) {
                                    Column(
                                        modifier = Modifier,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        HorizontalPager(
                                            state = pagerState,
                                            contentPadding = PaddingValues(horizontal = 16.dp),
                                            pageSize = object : PageSize {
                                                // With several pages, leave room to peek at the next one
                                                override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
                                                    if (pagerState.pageCount > 1) availableSpace - 2 * pageSpacing else availableSpace
                                            },
                                            pageSpacing = 8.dp,
                                        ) { page ->
                                            Row(
                                                modifier = Modifier.padding(vertical = 8.dp),
                                                verticalAlignment = Alignment.Top,
                                                horizontalArrangement = Arrangement.Start,

                                                ) {
                                                BirthdayTrackerDontMissoutCard(
                                                    modifier = Modifier
                                                        .dralaDexClickable {
                                                            onItemClick(nearestspecialDays[page])
                                                        }, specialDayViewModel = nearestspecialDays[page]
                                                )
                                                Spacer(modifier = Modifier.width(8.dp))
                                            }
                                        }
                                        AnimatedVisibility(visible = pagerState.pageCount > 1) {
                                            PageIndicator(
                                                pagerState.pageCount,
                                                Modifier,
                                                pagerState.currentPage,
                                                FWTheme.colors.onSurface.copy(
                                                    alpha = 0.6f
                                                ),
                                                FWTheme.colors.onSurface.copy(
                                                    alpha = 0.3f
                                                ),
                                                6.dp,
                                                6.dp,
                                                8.dp,
                                                300,
                                            )
                                        }
                                    }
                                }
                            }
                            item {
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            if (groupedSpecialDays.isEmpty()) {
                                item {
                                    Spacer(modifier = Modifier.height(8.dp))
                                }
                            }

                            for ((month, days) in groupedSpecialDays) {
                                item {
                                    Text(
                                        text = month.format(
                                            DateTimeFormatter.ofPattern(
                                                if (month.year == LocalDate.now().year) {
                                                    "MMMM"
                                                } else {
                                                    "MMMM yyyy"
                                                }
                                            )
                                        ).replaceFirstChar {
                                            if (it.isLowerCase()) it.titlecase(
                                                Locale.getDefault()
                                            ) else it.toString()
                                        },
                                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
                                        color = FWTheme.colors.onSurface,
                                        style = FWTheme.typography.heading,
                                    )
                                }

                                items(
                                    days,
                                    key = { it.hashCode() },
                                ) { day ->
                                    BirthdayTrackerDontMissoutCard(
                                        specialDayViewModel = day,
                                        modifier = Modifier.dralaDexClickable {
                                            onItemClick(day)
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(16.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@ExperimentalMaterial3Api
@Composable
internal fun BirthdayTrackerScreenTopBarContent(bottomPadding: MutableState<Dp>, density: Density, scrollBehavior: TopAppBarScrollBehavior, onShowDatePicker: () -> Unit, isTopAppBarCollapsed: Boolean, onSettings: () -> Unit, onRefresh: () -> Unit, onImminentToggle: (Boolean) -> Unit, onDialogDismiss: () -> Unit, context: Context, showCreateEventBottomSheet: Boolean, onSearchClick: () -> Unit = {}) {
    var showFilterDropdown by remember {
        mutableStateOf(false)
    }
    var showMenu by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding.value)
            .background(
                Brush.linearGradient(
                    listOf(
                        FWTheme.colors.primary.copy(0.05f), FWTheme.colors.surfaceContainerLow.copy(0.3f)
                    )
                )
            )
    ) {
        Spacer(modifier = Modifier.statusBarsPadding())
        LargeTopAppBar(
            modifier = Modifier
                .onSizeChanged {
                    // Extra space left below the bar while it is not fully collapsed
                    with(density) {
                        bottomPadding.value = (scrollBehavior.state.heightOffset - scrollBehavior.state.heightOffsetLimit)
                            .toDp()
                            .coerceAtLeast(0.dp)
                    }
                },
            title = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Special Days", style = FWTheme.typography.headlineMedium)
                    AnimatedVisibility(visible = !isTopAppBarCollapsed) {
                        Text(text = "Remember what matters most", style = FWTheme.typography.bodySmall)

                    }
                }
            },
            navigationIcon = {
                Image(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .size(24.dp),
                    painter = painterResource(id = R.drawable.ic_birthday_tracker),
                    contentDescription = ""
                )
            },
            actions = {
                IconButton(onClick = onSearchClick) {
                    Icon(
                        painter = painterResource(id = R.drawable.common_search_24dp),
                        contentDescription = stringResource(id = R.string.common_search)
                    )
                }
                IconButton(onClick = onShowDatePicker) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = ""
                    )
                }
                IconButton(
                    onClick = {
                        showFilterDropdown = true
                    }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_south),
                        contentDescription = ""
                    )
                    Box(
                        modifier = Modifier.offset(6.dp, 6.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        Icon(
                            modifier = Modifier.size(12.dp),
                            painter = painterResource(id = R.drawable.ic_filter_filled),
                            contentDescription = ""
                        )
                    }

                    DropdownMenu(

                        expanded = showFilterDropdown, onDismissRequest = { showFilterDropdown = false }) {
                        var selectedItem by remember {
                            mutableStateOf("All")
                        }
                        val options = listOf(
                            "All",
                            "Birthdays",
                            "Anniversaries",
                            "Celebrations",
                            "My Birthday",
                            "My Anniversary",
                            "Show Imminent"
                        )
                        options.forEach { option ->
                            DropdownMenuItem(
                                leadingIcon = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_baseline_check_24),
                                        contentDescription = "",
                                        tint = FWTheme.colors.primary.copy(alpha = if (selectedItem == option) 1f else 0f)
                                    )
                                },
                                text = {
                                    Text(text = option)
                                },
                                onClick = {
                                    selectedItem = option
                                }
                            )
                        }
                    }
                }
                IconButton(onClick = { showMenu = true }) {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = ""
                    )

                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        DropdownMenuItem(
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_refresh),
                                    contentDescription = ""
                                )
                            }, text = {
                                Text(text = "Refresh")
                            }, onClick = {
                                showMenu = false
                                onRefresh()
                            }
                        )
                        DropdownMenuItem(
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_update),
                                    contentDescription = ""
                                )
                            }, text = {
                                Text(text = "About updates")
                            }, onClick = {
                                showMenu = false
                            }
                        )
                        DropdownMenuItem(
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_settings),
                                    contentDescription = ""
                                )
                            }, text = {
                                Text(text = "Settings")
                            }, onClick = {
                                showMenu = false
                                onSettings()
                            }
                        )
                    }
                }
            },
            windowInsets = WindowInsets(0, 0, 0, 0),
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent, scrolledContainerColor = Color.Transparent, titleContentColor = FWTheme.colors.textPrimary),
            scrollBehavior = scrollBehavior
        )
    }
}

@Composable
private fun BirthdayTrackerTopBar(
    topBarHeight: MutableState<Dp>,
    density: Density,
    scrollBehavior: TopAppBarScrollBehavior,
    onTitleClick: () -> Unit,
    isCollapsed: State<Boolean>,
    onBackClick: () -> Unit,
    onGiveInspiration: () -> Unit,
    onSortByBirthday: (filterIndex: Int) -> Unit,
    onAddBirthday: () -> Unit,
    context: Context,
    triggerRefresh: MutableState<Boolean>
) {
    // Backdrop drawn before the app bar. The second background paints over the first, so the black
    // overlay at 0.2 alpha darkens the purple fill; swapping the two would let the opaque purple
    // hide the overlay.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = topBarHeight.value)
            .background(Color(0xFFB89BD9))
            .background(FWTheme.colors.black100.copy(alpha = 0.2f)),
        contentAlignment = Alignment.BottomEnd
    ) {
        Image(
            painter = painterResource(id = R.drawable.illustration_specialdays_cover_partypoppers),
            modifier = Modifier.size(136.dp),
            contentDescription = "",
        )
    }
    // Writes the app bar's measured size back into topBarHeight, which sizes the backdrop Box
    // above, so the backdrop follows the bar as scrolling collapses it. This runs again whenever
    // layout moves or resizes the bar.
    val measureTopBarHeight = Modifier.onGloballyPositioned { coordinates ->
        updateTopBarHeight(topBarHeight, density, coordinates)
    }
    // The transparent container lets the backdrop show while the bar is expanded; once scrolled,
    // scrolledContainerColor covers it. The title picks its own color from isCollapsed, which
    // overrides titleContentColor.
    LargeTopAppBar(
        modifier = measureTopBarHeight,
        title = {
            Text(
                text = stringResource(id = R.string.launchpad_tile_special_days_title),
                modifier = Modifier.clickable(onClick = onTitleClick),
                color = if (isCollapsed.value) FWTheme.colors.textPrimary else Color.White,
                style = if (isCollapsed.value) FWTheme.typography.headline else FWTheme.typography.display
            )
        },
        navigationIcon = {
            Box(modifier = Modifier.width(52.dp), contentAlignment = Alignment.Center) {
                // The 52dp Box centres a 36dp circular button with a shadow; the actions slot
                // repeats the same sizes so both sides match.
                Surface(
                    modifier = Modifier.size(36.dp),
                    shape = CircleShape,
                    color = FWTheme.colors.surfaceContainer,
                    shadowElevation = 4.dp
                ) {
                    IconButton(
                        onClick = onBackClick
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic__back),
                            contentDescription = stringResource(id = R.string.accessibility_back_button_label),
                            tint = FWTheme.colors.textPrimary
                        )
                    }
                }
            }
        },
        actions = {
            val isMenuExpanded = remember { mutableStateOf(false) }
            Box(modifier = Modifier.width(52.dp), contentAlignment = Alignment.Center) {
                // Declared in the same Box as the menu button so the dropdown is anchored to it.
                // The menu content receives isMenuExpanded along with the callbacks.
                DropdownMenu(
                    modifier = Modifier.background(FWTheme.colors.surfaceContainer),
                    expanded = isMenuExpanded.value,
                    onDismissRequest = { isMenuExpanded.value = false },
                    content = {
                        this.birthdayMenuContent(
                            onGiveInspiration,
                            onSortByBirthday,
                            onAddBirthday,
                            context,
                            triggerRefresh,
                            isMenuExpanded
                        )
                    }
                )
                Surface(
                    modifier = Modifier.size(36.dp),
                    shape = CircleShape,
                    color = FWTheme.colors.surfaceContainer,
                    shadowElevation = 4.dp
                ) {
                    // Only opens the menu; onDismissRequest closes it on an outside tap or back
                    // press.
                    IconButton(
                        onClick = {
                            isMenuExpanded.value = true
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_dynamic_item_inline_menu),
                            contentDescription = "More options",
                            tint = FWTheme.colors.textPrimary
                        )
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = FWTheme.colors.surfaceContainer,
            titleContentColor = Color.White
        ),
        scrollBehavior = scrollBehavior
    )
}

// Stores the measured height of the laid-out element, in dp
fun tooltipHeightChanged(
    heightDp: MutableState<Dp?>,
    density: Density,
    it: LayoutCoordinates,
) {
    // Converts the measured pixel height using the current density, e.g. 96 px at density 2.0
    // gives 48 dp. Writing the state makes composables that read heightDp recompose with the new
    // value.
    heightDp.value = with(density) {
        it.size.height.toDp()
    }
}

/**
 * Every item sets dropdownExpanded to false after its action, so the menu closes on any choice.
 * The Report Issue item casts context to BaseActivity, so context must be a BaseActivity or that
 * click throws ClassCastException.
 */
@Composable
fun ColumnScope.DropdownMenuContent(
    onVacationModeClick: () -> Unit,
    openBottomsheetDeletedMembers: (Boolean) -> Unit,
    onTemporaryEventsClick: () -> Unit,
    context: Context,
    expandedPriceAmount: MutableState<Boolean>,
    dropdownExpanded: MutableState<Boolean>,
) {
    // Home item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.calendar_menu_item_home),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            expandedPriceAmount.value = true
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_home_v2),
                contentDescription = "Scan icon"
            )
        }
    )

    // Vacation Mode item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.calendar_menu_item_vacances),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            onVacationModeClick()
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_car_v2),
                contentDescription = "Vacation icon"
            )
        }
    )

    // Deleted Members item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.member_action_deleted),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            openBottomsheetDeletedMembers(false)
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_user_remove_v2),
                contentDescription = "Deleted members icon"
            )
        }
    )

    // Temporary Events item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.events_temporary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            onTemporaryEventsClick()
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_calendar_v2),
                contentDescription = "Temporary events icon"
            )
        }
    )

    // Report Issue item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.generic_feedback_cause),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            val sendFeedbackBottomsheet = SendFeedbackBottomsheet(
                FeedbackTypeEnum.SPECIAL_DAYS,
                context.getString(R.string.generic_feedback_form_description_specialday)
            )
            sendFeedbackBottomsheet.show(
                (context as BaseActivity).supportFragmentManager,
                "feedback"
            )
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_message_v2),
                contentDescription = "Report issue icon"
            )
        }
    )
}

/**
 * The action click always reports true to onTooltipAction.
 */
@Composable
fun LazyItemScope.TooltipItem(
    onTooltipAction: (Boolean) -> Unit,
    expandedPriceAmount: MutableState<Boolean>,
    showTooltip: MutableState<Boolean>
) {
    Spacer(modifier = Modifier.height(1.dp))
    // Two-stage dismissal: onDismissed only sets expandedPriceAmount, which turns the banner
    // expandable, and only onExpandableDismissed hides it via showTooltip. The Home menu item sets
    // the same flag, so it also moves the banner to its expandable state.
    TooltipBanner(
        text = stringResource(R.string.special_days_info_missing_member_birthdate),
        modifier = Modifier.padding(16.dp),
        prefix = stringResource(R.string.common_emoji_magnifying_glass),
        noAnimation = expandedPriceAmount.value,
        onClick = { onTooltipAction(true) },
        onClose = {
            if (expandedPriceAmount.value) showTooltip.value = false
            else expandedPriceAmount.value = true
        }
    )
}

// Passes the item at the given index to the click callback
fun <T> onListItemClick(
    onItemClick: (T) -> Unit,
    items: List<T>,
    index: Int,
) {
    // index must be within 0 until items.size, or the list access throws IndexOutOfBoundsException
    // before the callback runs.
    onItemClick(items[index])
}


/**
 * Draws an 8 dp rounded surface with a 1 dp outline border, taking its colours from FWTheme. The
 * color parameter only decides what the inner content gets and defaults to red.
 */
@Composable
fun FWColorCard(
    modifier: Modifier = Modifier,
    color: Color = Color.Red,
    animation: Boolean = false,
    specialDayViewModel: ColorCardViewModel,
) {
    // The host View is read here, at composition, and handed to the card content as a plain
    // argument.
    val view = LocalView.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = FWTheme.colors.surfaceContainer,
        border = BorderStroke(
            width = 1.dp,
            color = FWTheme.colors.outline
        ),
    ) {
        FWColorCard(color, specialDayViewModel)
    }
}

// The content of a colour card, with its avatar or emoji, its title and description, and its ending.
@Composable
fun FWColorCard(
    color: Color,
    model: ColorCardViewModel,
    showDaysAsEnding: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The host view is read here because the avatar factory inflates against its parent. The
    // parent lets the layout parameters resolve, and with attachToRoot false the avatar is not
    // added to that parent.
    val view = LocalView.current
    Row(
        modifier = Modifier
            // we need the intrinsic size to let the color bar wrap the whole height
            .height(IntrinsicSize.Min)
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // left color bar
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .background(color)
        )
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only one icon is shown. The order is a non-blank emoji on the event, then the event
            // picture URL, then a member or contact avatar, then a default emoji for the event
            // type. Every branch fills a 40dp square, so the text column lines up across cards.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // showIcon
                if (model.realEvent?.emoji.isNullOrBlank().not()) {
                    Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = model.realEvent?.emoji.orEmpty(),
                            fontSize = 28.sp
                        )
                    }
                } else if (PictureUtil.getPictureUrlStr(model.eventMaster) != null) {
                    Image(
                        painter = rememberAsyncImagePainter(PictureUtil.getPictureUrlStr(model.eventMaster)),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(shape = CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else if (model.member != null || model.contact != null) {
                    // The factory runs once, but update runs again on recomposition. If both
                    // member and contact are set, the contact is filled last.
                    AndroidView(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(shape = CircleShape),
                        factory = {
                            val inflater = LayoutInflater.from(it)
                            inflater.inflate(
                                R.layout.simple_avatarview_small,
                                view.parent as ViewGroup,
                                false
                            ) as AvatarView
                        },
                        update = {
                            model.member?.let { member -> it.fill(member) }
                            model.contact?.let { contact -> it.fill(contact) }
                        })
                } else {
                    // Event types with no entry in defaultEmojiForTypes, including a null type,
                    // fall back to R.string.ic_celebrations.
                    Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(
                                id = model.defaultEmojiForTypes[model.eventTypeEnum] ?: R.string.ic_celebrations
                            ),
                            fontSize = 28.sp
                        )
                    }
                }
                // This spacer sits inside the icon row, so the 12dp gap follows whichever icon
                // branch was taken.
                Spacer(modifier = Modifier.width(12.dp))
            }
            // The weight gives this column all the leftover width, which keeps the ending column
            // at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = model.title,
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.title,
                )
                Text(
                    text = model.descriptionInHome,
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.subtitle,
                )
            }
            // An ending starting with "-" is hidden unless showDaysAsEnding is true. For example,
            // "-3" is hidden and "5" is shown.
            if (!model.ending.startsWith("-") || showDaysAsEnding) {
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = model.ending,
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.headline,
                    )
                    // The days label is always shown under the ending, whatever its value.
                    Text(
                        text = stringResource(id = R.string.common_days),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.caption,
                    )
                }
            }
        }
    }
}

// The birthday tracker "don't miss out" card composable, which draws a colored card with a
// cover image, an avatar or emoji, and a title with a description.
@Composable
fun BirthdayTrackerDontMissoutCard(
    modifier: Modifier = Modifier,
    specialDayViewModel: ColorCardViewModel,
) {
    // The three birthday types share one cover pair. The map is rebuilt on every recomposition.
    val cardCovers = hashMapOf(
        EventTypeEnum.BIRTHDAY_CUSTOM to Pair(R.drawable.special_days_upcoming_event_cover_birthday_left, R.drawable.special_days_upcoming_event_cover_birthday_right),
        EventTypeEnum.BIRTHDAY to Pair(R.drawable.special_days_upcoming_event_cover_birthday_left, R.drawable.special_days_upcoming_event_cover_birthday_right),
        EventTypeEnum.BIRTHDAY_ACCOUNT to Pair(R.drawable.special_days_upcoming_event_cover_birthday_left, R.drawable.special_days_upcoming_event_cover_birthday_right),
        EventTypeEnum.ANNIVERSARY to Pair(R.drawable.special_days_upcoming_event_cover_anniversary_left, R.drawable.special_days_upcoming_event_cover_anniversary_right),
        EventTypeEnum.SPECIAL_DAYS to Pair(R.drawable.special_days_upcoming_event_cover_celebrations_left, R.drawable.special_days_upcoming_event_cover_celebrations_right)
    )
    val view = LocalView.current

    // The IntrinsicSize.Min height sizes the card to its content, so the fillMaxHeight cover
    // images match the text column's height rather than driving it.
    Box(modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .height(IntrinsicSize.Min)
        .background(specialDayViewModel.color)) {
        // Any event type missing from cardCovers, or a null type, draws no cover images and shows
        // only the background color.
        cardCovers[specialDayViewModel.eventTypeEnum]?.first?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopStart),
                alignment = if (specialDayViewModel.eventTypeEnum == EventTypeEnum.SPECIAL_DAYS)
                    Alignment.TopStart else Alignment.BottomStart)
        }
        cardCovers[specialDayViewModel.eventTypeEnum]?.second?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopEnd),
                alignment = Alignment.TopEnd)
        }
        Column(modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(20.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally) {
            val emojiString = specialDayViewModel.realEvent?.emoji
            val eventPictureUrlString = PictureUtil.getPictureUrlStr(specialDayViewModel.eventMaster)
            // The avatar slot picks the first match in this order: the emoji when there is no
            // picture URL, then the picture, then the member or contact avatar, then the type's
            // default emoji.
            if (eventPictureUrlString == null && !emojiString.isNullOrBlank()) {
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(color = FWTheme.colors.fwSurfaceDim10, shape = CircleShape),
                    contentAlignment = Alignment.Center) {
                    Text(text = emojiString, fontSize = 34.sp)
                }
            } else if (eventPictureUrlString != null) {
                Image(
                    painter = rememberAsyncImagePainter(eventPictureUrlString),
                    contentDescription = "",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop)
            } else if (specialDayViewModel.member != null || specialDayViewModel.contact != null) {
                // The factory is remembered per host view so recomposition reuses the same inflate
                // lambda. The host's parent is passed only so the inflated layout gets its layout
                // params; attachToRoot is false because AndroidView adds the view itself.
                AndroidView(
                    factory = remember(view) {
                        { context: Context ->
                            (LayoutInflater.from(context)
                                .inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView)
                        }
                    },
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape),
                    update = remember(specialDayViewModel) {
                        { avatarView: AvatarView ->
                            specialDayViewModel.member?.let {
                                avatarView.fill(it)
                            }
                            // When both member and contact are set, this fill runs after the
                            // member fill on the same AvatarView.
                            specialDayViewModel.contact?.let {
                                avatarView.fill(it)
                            }
                            // The explicit Unit keeps the lambda's type as (AvatarView) -> Unit,
                            // which update requires, whatever fill returns.
                            Unit
                        }
                    })
            } else {
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(color = FWTheme.colors.fwSurfaceDim10, shape = CircleShape),
                    contentAlignment = Alignment.Center) {
                    // If the type has no default emoji, the card falls back to ic_celebrations.
                    val defaultEmoji = stringResource(specialDayViewModel.defaultEmojiForTypes[specialDayViewModel.eventTypeEnum] ?: R.string.ic_celebrations)
                    Text(text = defaultEmoji, fontSize = 34.sp)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = specialDayViewModel.title,
                    color = FWTheme.colors.onPrimary,
                    style = FWTheme.typography.title)

                Text(text = specialDayViewModel.descriptionInHome,
                    color = FWTheme.colors.onPrimary,
                    style = FWTheme.typography.subtitle)
            }
        }
    }
}

@Composable
fun Home_BirthdayTrackerScreenPreview(modifier: Modifier = Modifier) {
    val nextEventObservable = (0 until 4).map {
        val context = LocalContext.current
        val randomColors = arrayListOf(
            FWTheme.colors.amethyst,
            FWTheme.colors.tomato,
            FWTheme.colors.banana
        )
        val description = "Description $it"
        val day = LocalDate.now().plusDays(it.toLong()).dayOfMonth.toString()
        ColorCardViewModel(
            context = context,
            eventTypeEnum = randomColors.run { arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS) }[Random.nextInt(randomColors.size)],
            title = "Title $it",
            color = randomColors[Random.nextInt(randomColors.size)],
            descriptionInHome = description,
            ending = day,
            eventOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 1000 + it),
            eventMaster = EventBean().apply {
                if (it % 2 == 0)
                    emoji = "🫡"
            }
        )
    }

    val daysScheduledEventsObservables = (0 until 11).map { dayIndex ->
        val date = LocalDate.now().plusDays(dayIndex.toLong())

        Pair(
            date,
            (0 until 16).map {

                val context = LocalContext.current
                val randomColors = arrayListOf(
                    FWTheme.colors.amethyst,
                    FWTheme.colors.tomato,
                    FWTheme.colors.banana
                )
                val description = "Description $it"
                val hour = LocalDateTime.now().plusHours(it.toLong()).format(DateTimeFormatter.ofPattern("HH:mm"))

                ColorCardViewModel(
                    context = context,
                    eventTypeEnum = randomColors.run { arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS) }[Random.nextInt(randomColors.size)],
                    title = "Title $it",
                    color = randomColors[Random.nextInt(randomColors.size)],
                    descriptionInHome = description,
                    ending = hour,
                    eventOccurrence = RecurrencyOccurrence(
                        null,
                        Date(),
                        Date(),
                        true,
                        10_000 + (100_000 * it) + dayIndex
                    ),
                    eventMaster = EventBean().apply {
                        if (it % 2 == 0)
                            emoji = "🫡"
                    }
                )
            }
        )
    }

    BirthdayTrackerScreen(
        isEmpty = true,
        showImminent = true,
        modifier = modifier,
        onSettings = {},
        nearestspecialDays = nextEventObservable,
        groupedSpecialDays = daysScheduledEventsObservables,
        onShowDatePicker = {}
    )
}

@Composable
fun Home_BirthdayTrackerEmptyScreenPreview() {
    BirthdayTrackerScreen(
        isEmpty = true,
        showImminent = false,
        modifier = Modifier.fillMaxSize(),
        onSettings = {},
        nearestspecialDays = arrayListOf(),
        groupedSpecialDays = arrayListOf(),
        onShowDatePicker = {}
    )
}

@Composable
fun Home_BirthdayTrackerEmptyDontMissoutScreenPreview() {
    val today = LocalDate.now()
    val daysScheduledEventsObservables = arrayListOf(
        Pair(
            today,
            (0 until 16).map {
                val context = LocalContext.current
                val randomColors = arrayListOf(
                    FWTheme.colors.amethyst,
                    FWTheme.colors.tomato,
                    FWTheme.colors.banana
                )
                val description = "Description $it"
                val hour = LocalDateTime.now().plusHours(it.toLong()).format(DateTimeFormatter.ofPattern("HH:mm"))

                ColorCardViewModel(
                    context = context,
                    eventTypeEnum = randomColors.run { arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS) }[Random.nextInt(randomColors.size)],
                    title = "Title $it",
                    color = randomColors[Random.nextInt(randomColors.size)],
                    descriptionInHome = description,
                    ending = hour,
                    eventOccurrence = RecurrencyOccurrence(
                        null,
                        Date(),
                        Date(),
                        true,
                        10_000 + (100_000 * it)
                    ),
                    eventMaster = EventBean().apply {
                        if (it % 2 == 0)
                            emoji = "🫡"
                    }
                )
            }
        )
    )

    BirthdayTrackerScreen(
        isEmpty = true,
        showImminent = false,
        modifier = Modifier.fillMaxSize(),
        onSettings = {},
        nearestspecialDays = arrayListOf(),
        groupedSpecialDays = daysScheduledEventsObservables,
        onShowDatePicker = {}
    )
}

// Preview composables for the birthday tracker screen and its cards.

@Composable
fun Home_BirthdayTrackerEmptyUpcomingScreenPreview() {
    BirthdayTrackerScreen(
        true,
        false,
        Modifier.fillMaxSize(),
        {},
        arrayListOf(
            ColorCardViewModel(
                context = LocalContext.current,
                eventTypeEnum = arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS)[Random.nextInt(3)],
                title = "Title ",
                color = arrayListOf(FWTheme.colors.amethyst, FWTheme.colors.tomato, FWTheme.colors.banana)[Random.nextInt(3)],
                descriptionInHome = "Description ",
                ending = LocalDate.now().plusDays(1).dayOfMonth.toString(),
                eventOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 1000),
                eventMaster = EventBean().apply { emoji = "🫡" }
            )
        ),
        arrayListOf()
    ) {}
}

@Composable
private fun DontMissoutCardPreview() {
    BirthdayTrackerDontMissoutCard(
        modifier = Modifier.dralaDexClickable { },
        specialDayViewModel = ColorCardViewModel(
            context = LocalContext.current,
            eventTypeEnum = arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS)[Random.nextInt(3)],
            title = "Title",
            color = arrayListOf(FWTheme.colors.amethyst, FWTheme.colors.tomato, FWTheme.colors.banana)[Random.nextInt(3)],
            descriptionInHome = "Description",
            ending = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("HH:mm")),
            eventOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 110001),
            eventMaster = EventBean().apply { emoji = "🫡" }
        )
    )
}

@Composable
private fun FWColorCardCardPreview() {
    FWColorCard(
        modifier = Modifier.dralaDexClickable { },
        specialDayViewModel = ColorCardViewModel(
            context = LocalContext.current,
            eventTypeEnum = arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS)[Random.nextInt(3)],
            title = "Title",
            color = arrayListOf(FWTheme.colors.amethyst, FWTheme.colors.tomato, FWTheme.colors.banana)[Random.nextInt(3)],
            descriptionInHome = "Description",
            ending = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("HH:mm")),
            eventOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 110001),
            eventMaster = EventBean().apply { emoji = "🫡" }
        )
    )
}

// Stores the measured height of the top app bar, in dp
private fun updateTopBarHeight(
    topBarHeight: MutableState<Dp>,
    density: Density,
    coordinates: LayoutCoordinates,
) {
    topBarHeight.value = with(density) { coordinates.size.height.toDp() }
}

/**
 * Items of the top bar menu: create a special day, sort the list by birthday, refresh. Every item
 * closes the menu.
 */
@Composable
private fun ColumnScope.birthdayMenuContent(
    onGiveInspiration: () -> Unit,
    onSortByBirthday: (filterIndex: Int) -> Unit,
    onAddBirthday: () -> Unit,
    context: Context,
    triggerRefresh: MutableState<Boolean>,
    isMenuExpanded: MutableState<Boolean>,
) {
    DropdownMenuItem(
        text = { Text(text = context.getString(R.string.special_days_menu_options_create_event), overflow = TextOverflow.Ellipsis, maxLines = 1) },
        onClick = {
            onAddBirthday()
            isMenuExpanded.value = false
        }
    )
    DropdownMenuItem(
        text = { Text(text = context.getString(R.string.special_days_menu_sort_by_birthday), overflow = TextOverflow.Ellipsis, maxLines = 1) },
        onClick = {
            onSortByBirthday(0)
            isMenuExpanded.value = false
        }
    )
    DropdownMenuItem(
        text = { Text(text = context.getString(R.string.special_days_menu_give_inspiration), overflow = TextOverflow.Ellipsis, maxLines = 1) },
        onClick = {
            onGiveInspiration()
            isMenuExpanded.value = false
        }
    )
    DropdownMenuItem(
        text = { Text(text = context.getString(R.string.common_refresh), overflow = TextOverflow.Ellipsis, maxLines = 1) },
        onClick = {
            triggerRefresh.value = true
            isMenuExpanded.value = false
        }
    )
}
