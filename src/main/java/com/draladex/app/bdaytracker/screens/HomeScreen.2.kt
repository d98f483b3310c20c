package com.draladex.app.bdaytracker.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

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
                            contentDescription = stringResource(id = R.string.accessibility_back_button_label),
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
