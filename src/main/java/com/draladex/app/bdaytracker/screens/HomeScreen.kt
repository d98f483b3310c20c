package com.draladex.app.bdaytracker.screens

import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.GenericAddBottomsheet
import com.draladex.app.bdaytracker.GenericAddBottomsheetDialog
import com.draladex.app.bdaytracker.PageIndicator
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.event.EventTypeEnum
import `j$`.time.LocalDate
import `j$`.time.format.DateTimeFormatter
import java.util.Locale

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
                        type = EventTypeEnum.BIRTHDAY_CUSTOM,
                    ),
                    GenericAddBottomsheetDialog.Options(
                        title = stringResource(id = R.string.special_days_create_event_dispatcher_anniversary_title),
                        description = stringResource(id = R.string.special_days_create_event_dispatcher_anniversary_description),
                        icon = R.drawable.special_date_type_anniversary,
                        type = EventTypeEnum.ANNIVERSARY,
                    ),
                    GenericAddBottomsheetDialog.Options(
                        title = stringResource(id = R.string.special_days_create_event_dispatcher_celebration_title),
                        description = stringResource(id = R.string.special_days_create_event_dispatcher_celebration_description),
                        icon = R.drawable.special_date_type_celebration,
                        type = EventTypeEnum.SPECIAL_DAYS,
                    ),
                ),
                onOptionSelected = {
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
                        BirthdayTrackerScreenTopBarContent(bottomPadding, density, scrollBehavior, onShowDatePicker, isTopAppBarCollapsed, onSettings, onRefresh, onImminentToggle, onDialogDismiss, context, showCreateEventBottomSheet)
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
internal fun BirthdayTrackerScreenTopBarContent(bottomPadding: MutableState<Dp>, density: Density, scrollBehavior: TopAppBarScrollBehavior, onShowDatePicker: () -> Unit, isTopAppBarCollapsed: Boolean, onSettings: () -> Unit, onRefresh: () -> Unit, onImminentToggle: (Boolean) -> Unit, onDialogDismiss: () -> Unit, context: Context, showCreateEventBottomSheet: Boolean) {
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
                            }
                        )
                    }
                }
            },
            windowInsets = WindowInsets(0, 0, 0, 0),
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent, scrolledContainerColor = Color.Transparent, titleContentColor = Color.Transparent),
            scrollBehavior = scrollBehavior
        )
    }
}
