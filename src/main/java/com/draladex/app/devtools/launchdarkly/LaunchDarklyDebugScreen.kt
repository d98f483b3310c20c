/*
 * Renders a debug screen for inspecting and overriding feature flags. It has a collapsible panel
 * showing the context JSON, a search field, one card per filtered flag and, when overrides exist,
 * a clear-all button. The stateful overload collects the view model's state and passes it, with
 * the view model's event handler, to a stateless overload. User actions therefore go up as
 * LaunchDarklyDebugUiEvents and come back only as new LaunchDarklyDebugUiState. Compose state
 * holds just the context panel's expansion and each dropdown's open flag; each flag card chooses
 * its control by FlagType.
 */
package com.draladex.app.devtools.launchdarkly

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.devtools.launchdarkly.states.FlagType
import com.draladex.app.devtools.launchdarkly.states.FlagUiItem
import com.draladex.app.devtools.launchdarkly.states.LaunchDarklyDebugUiEvents
import com.draladex.app.devtools.launchdarkly.states.LaunchDarklyDebugUiState
import com.draladex.featureflag.ExperimentVariation

/**
 * Stateful entry point that ties the stateless screen to a LaunchDarklyDebugViewModel.
 */
@Composable
fun LaunchDarklyDebugScreen(
    modifier: Modifier = Modifier,
    viewModel: LaunchDarklyDebugViewModel,
) {
    // collectAsState with no initial value needs a StateFlow, whose current value is the first
    // state. Each later emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    // Passing viewModel::onUiEvent as a plain function keeps the stateless overload free of any
    // view-model type.
    LaunchDarklyDebugScreen(modifier, uiState, viewModel::onUiEvent)
}

/**
 * Stateless overload that draws from uiState alone and reports every flag change through
 * onUiEvent.
 */
@Composable
fun LaunchDarklyDebugScreen(
    modifier: Modifier = Modifier,
    uiState: LaunchDarklyDebugUiState,
    onUiEvent: (LaunchDarklyDebugUiEvents) -> Unit,
) {
    // The expansion flag lives in remember, not in uiState, so the view model never sees it and it
    // resets to collapsed when the screen leaves composition.
    var contextExpanded by remember { mutableStateOf(false) }

    // Header, search field and flag cards share one LazyColumn, so they all scroll together.
    // imePadding keeps content above the keyboard while typing. Flag items are keyed by flag key,
    // so keys in filteredFlags must be unique, because LazyColumn throws on duplicate keys.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        // 行 1：Context Inspector
        item {
            // The section holds no state of its own; onToggle flips the local contextExpanded
            // flag, which recomposes the section with the new value.
            ContextInspectorSection(
                contextJson = uiState.contextJson,
                expanded = contextExpanded,
                onToggle = { contextExpanded = !contextExpanded },
            )
        }

        item {
            HorizontalDivider(color = FWTheme.colors.black10)
        }

        // 行 2：搜尋列
        item {
            // The field is controlled. Each keystroke sends SearchQueryChanged, and the new text
            // appears only when uiState.searchQuery comes back updated. If the view model ignores
            // the event, typing has no visible effect.
            SearchBar(
                query = uiState.searchQuery,
                onQueryChanged = { onUiEvent(LaunchDarklyDebugUiEvents.SearchQueryChanged(it)) },
            )
        }

        item {
            HorizontalDivider(color = FWTheme.colors.black10)
        }

        // Flag 列表
        items(uiState.filteredFlags, key = { it.key }) { flag ->
            FlagRow(
                flag = flag,
                onOverrideChanged = { key, value -> onUiEvent(LaunchDarklyDebugUiEvents.SetOverride(key, value)) },
                onKeyClick = { onUiEvent(LaunchDarklyDebugUiEvents.ClearOverride(it)) },
            )
        }

        // 清除全部 override
        if (uiState.hasOverrides) {
            // This item exists only while hasOverrides is true, so the button disappears as soon
            // as the state reports no overrides.
            item {
                // The spacer adds to the list's 8dp item gap, placing the button 16dp below the
                // last flag card.
                Spacer(modifier = Modifier.height(8.dp))
                // ClearAllOverrides carries no key, so the view model decides which overrides it
                // clears.
                TextButton(
                    onClick = { onUiEvent(LaunchDarklyDebugUiEvents.ClearAllOverrides) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = "Clear All Overrides",
                        color = FWTheme.colors.flamingo,
                        style = FWTheme.typography.body.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// 行 1 — Context Inspector（可摺疊的 JSON 區段）
// ---------------------------------------------------------------------------

@Composable
private fun ContextInspectorSection(
    contextJson: String,
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    // Same rounded, lightly shadowed card style as each FlagRow, so the inspector reads as one
    // more card in the list.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = FWTheme.colors.surface,
        shadowElevation = 1.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The clickable modifier covers the whole header row, so tapping either the title or
            // the arrow toggles the section.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onToggle)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Context Inspector",
                    style = FWTheme.typography.heading,
                    color = FWTheme.colors.textPrimary,
                )
                // The arrow and its contentDescription describe the action the next tap performs:
                // "Collapse" while open, "Expand" while closed.
                Icon(
                    imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = if (expanded) "Collapse" else "Expand",
                    tint = FWTheme.colors.textSecondary,
                )
            }

            // When expanded turns false, the JSON text animates out and then leaves composition.
            AnimatedVisibility(visible = expanded) {
                // Inside horizontalScroll the text gets unbounded width, so long JSON lines scroll
                // sideways instead of wrapping. The scroll position is remembered only while the
                // text is in composition, so collapsing the panel resets it.
                Text(
                    text = contextJson,
                    style = FWTheme.typography.body.copy(
                        fontFamily = FontFamily.Monospace,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                    ),
                    color = FWTheme.colors.textPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// 行 2 — 搜尋列
// ---------------------------------------------------------------------------

@Composable
private fun SearchBar(
    query: String,
    onQueryChanged: (String) -> Unit,
) {
    // BasicTextField has no built-in decoration. decorationBox draws the rounded surface
    // background, the padding and the placeholder around the actual input.
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
        singleLine = true,
        cursorBrush = SolidColor(FWTheme.colors.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(FWTheme.colors.surface)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // The placeholder shows only while the query is empty. It sits in the same Box
                // beneath innerTextField, so the cursor draws over it.
                if (query.isEmpty()) {
                    Text(
                        text = "Search flags...",
                        style = FWTheme.typography.body,
                        color = FWTheme.colors.textSecondary,
                    )
                }
                // innerTextField must be called exactly once inside decorationBox; leaving it out
                // would leave the field with no editable text.
                innerTextField()
            }
        },
    )
}

// ---------------------------------------------------------------------------
// Flag 列表中的單一 Flag 列
// ---------------------------------------------------------------------------

@Composable
internal fun FlagRow(
    flag: FlagUiItem,
    onOverrideChanged: (key: String, value: String) -> Unit,
    onKeyClick: (String) -> Unit,
) {
    // Each card shows the key, a type badge, the SDK value, a readiness warning, the current
    // override state and a control chosen by type. A Clear button appears while an override is
    // set. onKeyClick serves as the clear callback for both the String menu and the Clear button.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = FWTheme.colors.surface,
        shadowElevation = 1.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {

            // Key + 型別徽章
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f), a single line and ellipsis let a long key shrink and truncate
                // instead of pushing the type badge off the row.
                Text(
                    text = flag.key,
                    style = FWTheme.typography.title,
                    color = FWTheme.colors.textPrimary,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The badge text is the FlagType constant's name, for example "Boolean".
                TypeBadge(type = flag.type.name)
            }

            Spacer(modifier = Modifier.height(4.dp))

            // SDK 預設值
            Text(
                text = "SDK: ${flag.sdkValue}",
                style = FWTheme.typography.body.copy(fontSize = 12.sp),
                color = FWTheme.colors.textSecondary,
            )

            // Production-ready 警告
            if (!flag.isProductionReady) {
                // This warning shows only when isProductionReady is false.
                Text(
                    text = "Not production-ready",
                    style = FWTheme.typography.body.copy(fontSize = 12.sp),
                    color = FWTheme.colors.flamingo,
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(color = FWTheme.colors.black10)
            Spacer(modifier = Modifier.height(8.dp))

            // Override 狀態列
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // While isOverridden is true, the text shows the override value in the primary
                // colour; otherwise it reads "No override" in the secondary colour. weight(1f)
                // leaves the remaining width to the control.
                Text(
                    text = if (flag.isOverridden) "Override: ${flag.overrideValue}" else "No override",
                    style = FWTheme.typography.body.copy(fontSize = 13.sp),
                    color = if (flag.isOverridden) FWTheme.colors.primary else FWTheme.colors.textSecondary,
                    modifier = Modifier.weight(1f),
                )

                // 依型別顯示對應的控制項
                when (flag.type) {
                    // Only the Boolean control gets sdkValue, which it uses as the switch position
                    // when no readable override exists.
                    FlagType.Boolean -> {
                        BooleanOverrideControl(
                            flagKey = flag.key,
                            overrideValue = flag.overrideValue,
                            sdkValue = flag.sdkValue,
                            onOverrideChanged = onOverrideChanged,
                        )
                    }
                    // The String control receives onKeyClick but not onOverrideChanged, so its
                    // menu can only clear an override, never set one.
                    FlagType.String -> {
                        StringOverrideControl(
                            flagKey = flag.key,
                            overrideValue = flag.overrideValue,
                            onKeyClick = onKeyClick,
                        )
                    }
                    // The Experiment control can set an override to any ExperimentVariation value
                    // but has no clear entry; clearing goes through the Clear button below.
                    FlagType.Experiment -> {
                        ExperimentOverrideControl(
                            flagKey = flag.key,
                            overrideValue = flag.overrideValue,
                            onOverrideChanged = onOverrideChanged,
                        )
                    }
                }
            }

            // 已設定 override 時顯示「清除」按鈕
            if (flag.isOverridden) {
                // Sends the flag key through onKeyClick, which the screen turns into
                // ClearOverride. align(End) places the button at the card's right edge, and zero
                // padding keeps it compact.
                TextButton(
                    onClick = { onKeyClick(flag.key) },
                    modifier = Modifier.align(Alignment.End),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        text = "Clear",
                        style = FWTheme.typography.body.copy(fontSize = 12.sp),
                        color = FWTheme.colors.flamingo,
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// 小型元件
// ---------------------------------------------------------------------------

@Composable
private fun TypeBadge(type: String) {
    // Modifier order matters here: clip comes before background so the primary fill has rounded
    // corners, and padding comes last so it falls inside the fill.
    Text(
        text = type,
        style = FWTheme.typography.body.copy(fontSize = 10.sp),
        color = FWTheme.colors.onPrimary,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(FWTheme.colors.primary)
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

@Composable
private fun BooleanOverrideControl(
    flagKey: String,
    overrideValue: String?,
    sdkValue: String,
    onOverrideChanged: (key: String, value: String) -> Unit,
) {
    // toBooleanStrictOrNull accepts only "true" or "false" exactly. For example, override "true"
    // gives checked. An override of null with SDK value "false" gives unchecked. Override "TRUE"
    // with SDK value "1" falls through both and ends at false.
    val currentValue = overrideValue?.toBooleanStrictOrNull()
        ?: sdkValue.toBooleanStrictOrNull()
        ?: false
    Switch(
        checked = currentValue,
        onCheckedChange = { onOverrideChanged(flagKey, it.toString()) },
        colors = SwitchDefaults.colors(
            checkedTrackColor = FWTheme.colors.primary,
        ),
    )
}

@Composable
private fun StringOverrideControl(
    flagKey: String,
    overrideValue: String?,
    onKeyClick: (String) -> Unit,
) {
    // The menu's open flag is kept per row in remember, so it resets when the row scrolls out of
    // the LazyColumn and is disposed.
    var dropdownExpanded by remember { mutableStateOf(false) }
    Box {
        // The label shows the override value, or "Set" while overrideValue is null; tapping it
        // only opens the menu.
        TextButton(onClick = { dropdownExpanded = true }) {
            Text(
                text = overrideValue ?: "Set",
                style = FWTheme.typography.body,
                color = FWTheme.colors.primary,
            )
        }
        DropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = { dropdownExpanded = false },
            modifier = Modifier.background(FWTheme.colors.surfaceContainer),
        ) {
            // The only menu entry calls onKeyClick with this flag's key and then closes the menu.
            DropdownMenuItem(
                text = {
                    Text("Clear override", color = FWTheme.colors.textPrimary)
                },
                onClick = {
                    onKeyClick(flagKey)
                    dropdownExpanded = false
                },
            )
        }
    }
}

@Composable
private fun ExperimentOverrideControl(
    flagKey: String,
    overrideValue: String?,
    onOverrideChanged: (key: String, value: String) -> Unit,
) {
    // The open flag is local to this row, just as in the String control, and resets when the row
    // is disposed.
    var dropdownExpanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { dropdownExpanded = true }) {
            Text(
                text = overrideValue ?: "Set",
                style = FWTheme.typography.body,
                color = FWTheme.colors.primary,
            )
            // The down arrow sits after the label inside the same TextButton, so tapping either
            // one opens the menu.
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = FWTheme.colors.primary,
            )
        }
        DropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = { dropdownExpanded = false },
            modifier = Modifier.background(FWTheme.colors.surfaceContainer),
        ) {
            // One item per ExperimentVariation entry, in declaration order. The entry whose value
            // equals overrideValue exactly is drawn in the primary colour. Picking an item sends
            // its value as the override and closes the menu.
            ExperimentVariation.entries.forEach { variation ->
                DropdownMenuItem(
                    text = {
                        Text(
                            variation.value,
                            color = if (overrideValue == variation.value) {
                                FWTheme.colors.primary
                            } else {
                                FWTheme.colors.textPrimary
                            },
                        )
                    },
                    onClick = {
                        onOverrideChanged(flagKey, variation.value)
                        dropdownExpanded = false
                    },
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Preview
// ---------------------------------------------------------------------------

@Preview
@Composable
private fun LaunchDarklyDebugScreenPreview() {
    DralaDexTheme {
    }
}
