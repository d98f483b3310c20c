/*
 * Shows an editing screen for the default colors of three kinds of special day and reports the
 * outcome only through `onDismiss` or `onSave`. `DisplayPreferencesScreen` keeps a draft of the
 * prefs in state, and `DefaultEventColorsSection` draws one row per event type from it. Tapping a
 * row sets `pickerTarget`, which opens a palette sheet; picking a color writes it into the draft
 * and closes the sheet. Leaving with unsaved changes, by the back key or the cancel icon, goes
 * through a discard dialog first. `UpdateExistingEventsBottomSheet` is a separate confirm sheet
 * that closes itself once a confirmed update stops loading, and the previews render each piece
 * with sample data.
 */
package com.draladex.app.bdaytracker.screens

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.bdaytracker.SpecialDaysColorPrefs
import com.draladex.app.common.composetheme.components.BottomSheetWithList
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.CircularCheckBox
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.dataextensions.toComposeColor
import com.draladex.util.EventUtil
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.color.ColorBean
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisplayPreferencesScreen(
    initialPrefs: SpecialDaysColorPrefs,
    palette: List<ColorBean>,
    onDismiss: () -> Unit,
    onSave: (SpecialDaysColorPrefs) -> Unit,
) {
    // Working copy of the prefs; it is only handed to onSave when the user saves.
    var draft by remember { mutableStateOf(initialPrefs) }
    // Event type whose palette sheet is open; null means no sheet is shown. Setting it from a row
    // opens the sheet, and choosing a color or dismissing the sheet resets it to null.
    var pickerTarget by remember { mutableStateOf<EventTypeEnum?>(null) }
    // Drives the discard dialog at the end of the theme block; only `dismissWithDirtyCheck` turns
    // it on, and every dialog button turns it off again.
    var showDiscardDialog by remember { mutableStateOf(false) }
    // A bloc counts as changed as soon as its `metaId` differs from the initial value.
    val isDirty =
        draft.birthday?.metaId != initialPrefs.birthday?.metaId ||
            draft.anniversary?.metaId != initialPrefs.anniversary?.metaId ||
            draft.celebration?.metaId != initialPrefs.celebration?.metaId

    // Shared by the system back key and the cancel icon so both exits follow the same rule: with a
    // clean draft the screen closes at once, and with a dirty one the user is asked first.
    fun dismissWithDirtyCheck() {
        // Because `isDirty` compares only `metaId`, picking a different color and then picking the
        // original one back leaves the draft clean, so this dismisses without a prompt.
        if (isDirty) showDiscardDialog = true else onDismiss()
    }
    // Catches system back while the screen is composed, so leaving this way cannot silently drop a
    // dirty draft.
    BackHandler { dismissWithDirtyCheck() }

    // The sheet and the dialog below sit inside the same theme block as the scaffold, so they
    // share its colors and typography.
    DralaDexTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize().background(FWTheme.colors.screenBackground),
            topBar = {
                Surface(shadowElevation = 2.dp) {
                    TopAppBar(
                        title = { Text(text = stringResource(R.string.special_days_preferences_title)) },
                        navigationIcon = {
                            IconButton(onClick = { dismissWithDirtyCheck() }) {
                                // The cancel action reuses the date picker's cancel string as its
                                // accessibility label.
                                Icon(
                                    painter = painterResource(R.drawable.ic_p_cancel),
                                    contentDescription = stringResource(R.string.special_day_date_picker_button_cancel),
                                )
                            }
                        },
                        actions = {
                            IconButton(
                                onClick = { onSave(draft) },
                                enabled = isDirty,
                            ) {
                                // The icon is tinted by hand to 0.38 alpha whenever `isDirty` is
                                // false, matching the button's disabled state. Saving is therefore
                                // only possible after at least one bloc's `metaId` has changed.
                                Icon(
                                    painter = painterResource(R.drawable.ic_checkmark),
                                    contentDescription = "",
                                    tint = FWTheme.colors.onSurface.copy(alpha = if (isDirty) 1f else 0.38f),
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = FWTheme.colors.surfaceContainer),
                    )
                }
            },
            containerColor = FWTheme.colors.screenBackground,
        ) { contentPadding ->
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
            ) {
                // Top gap so the section card does not touch the app bar when scrolled to the top.
                Spacer(Modifier.height(16.dp))
                // The section reads `draft`, not `initialPrefs`, so its swatches show unsaved
                // picks at once. Its `onSelect` only records the target; the sheet below reacts to
                // it.
                DefaultEventColorsSection(prefs = draft, onSelect = { pickerTarget = it })
            }
        }

        // `selected` is read from the draft when the sheet composes. It marks the color currently
        // chosen for this type, so reopening the sheet after a pick shows that pick as checked.
        pickerTarget?.let { target ->
            val selected = draft.forType(target)
            BottomSheetWithList(
                header = {
                    Column(modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 16.dp)) {
                        Text(
                            text = stringResource(labelForType(target)),
                            color = FWTheme.colors.onSurface,
                            style = FWTheme.typography.headline,
                        )
                    }
                },
                items = palette,
                onDismiss = { pickerTarget = null },
                itemContent = { colorBean ->
                    fun select() {
                        // Maps the target to the draft field it edits. BIRTHDAY_CUSTOM writes
                        // `birthday`, ANNIVERSARY writes `anniversary`, and any other type,
                        // including SPECIAL_DAYS, writes `celebration`. A new event type would
                        // land in `celebration` unless a branch is added here.
                        draft =
                            when (target) {
                                EventTypeEnum.BIRTHDAY_CUSTOM -> draft.copy(birthday = colorBean)
                                EventTypeEnum.ANNIVERSARY -> draft.copy(anniversary = colorBean)
                                else -> draft.copy(celebration = colorBean)
                            }
                        // Clearing the target closes the sheet right after a pick. `select` is
                        // called both by the row and by its check box, so either tap behaves the
                        // same way.
                        pickerTarget = null
                    }
                    FWFieldText(
                        onClick = { select() },
                        icon = { ColorSwatch(hex = colorBean.cc) },
                        trailing = {
                            CircularCheckBox(
                                checked = colorBean.metaId == selected?.metaId,
                                onClick = { select() },
                            )
                        },
                        content = {
                            Text(
                                text = colorName(colorBean),
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.body,
                            )
                        },
                    )
                },
            )
        }

        // Discard closes the screen without handing over the draft. Save passes the current draft
        // to `onSave`, the same as the check icon. Tapping outside the dialog only hides it and
        // keeps the user editing.
        if (showDiscardDialog) {
            DiscardChangesDialog(
                onDismissRequest = { showDiscardDialog = false },
                onDiscard = {
                    showDiscardDialog = false
                    onDismiss()
                },
                onSave = {
                    showDiscardDialog = false
                    onSave(draft)
                },
            )
        }
    }
}

/**
 * Confirm sheet asking whether existing events should be updated. Once a confirmed
 * update is no longer [loading], the sheet hides itself and calls [onConfirmFinished].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateExistingEventsBottomSheet(
    bodyText: String,
    confirmText: String,
    loading: Boolean,
    onConfirm: () -> Unit,
    onConfirmFinished: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to full height, so `hide()` in
    // `dismissWith` animates from fully shown to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Scope used to run the suspending `hide()` from click handlers and from the effect below.
    val scope = rememberCoroutineScope()
    // Records that this sheet started a confirm. Without it, the first composition with `loading
    // == false` could not be told apart from a finished update, and the effect would close the
    // sheet before anything ran.
    var confirmInFlight by remember { mutableStateOf(false) }

    // Animates the sheet away, then runs `action` only if the sheet really ended up hidden. If the
    // hide job is cancelled or ends with the sheet still visible, the callback is skipped.
    fun dismissWith(action: () -> Unit) {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) action()
        }
    }

    // Example: loading starts false and the user confirms, so the flag turns true. The parent sets
    // loading to true, and this effect runs but does nothing. When loading returns to false, the
    // flag is cleared, the sheet hides, and `onConfirmFinished` runs once. The effect reruns only
    // when `loading` changes, so a confirm during which `loading` never changes leaves the sheet
    // open.
    LaunchedEffect(loading) {
        if (confirmInFlight && !loading) {
            confirmInFlight = false
            dismissWith(onConfirmFinished)
        }
    }
    // A swipe or an outside tap calls `onDismiss` directly, while the content's dismiss button
    // goes through `dismissWith` so the hide animation plays first.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = FWTheme.colors.surface,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // The flag is set before calling the caller's `onConfirm`, so any change to `loading` that
        // it causes is already seen as belonging to this confirm.
        UpdateExistingEventsContent(
            bodyText = bodyText,
            confirmText = confirmText,
            loading = loading,
            onConfirm = {
                confirmInFlight = true
                onConfirm()
            },
            onDismiss = { dismissWith(onDismiss) },
        )
    }
}

/**
 * The sheet's body is kept apart from `ModalBottomSheet` so the previews below can draw it without
 * a sheet state or a coroutine scope.
 */
@Composable
internal fun UpdateExistingEventsContent(
    bodyText: String,
    confirmText: String,
    loading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative image, so it has no content description for accessibility services.
        Image(
            painter = painterResource(R.drawable.illustration_color_event),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.special_days_preferences_update_alert_title),
            color = FWTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = FWTheme.typography.display,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = bodyText,
            color = FWTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = FWTheme.typography.body,
        )
        Spacer(Modifier.height(24.dp))
        // Receives `loading` so the confirm button can show progress while the update the caller
        // started is running.
        FWButton(
            text = confirmText,
            isLoading = loading,
            onClick = onConfirm,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(44.dp),
        )
        Spacer(Modifier.height(12.dp))
        // The secondary button takes whatever `onDismiss` it is given. Inside
        // `UpdateExistingEventsBottomSheet`, that callback first animates the sheet closed.
        FWButton(
            text = stringResource(R.string.special_days_preferences_update_dismiss),
            onClick = onDismiss,
            buttonType = ButtonTypes.NORMAL,
            colorScheme = ButtonColorScheme.SECONDARY,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(44.dp),
        )
    }
}

/**
 * Draws the card of event types. It holds no state of its own: the swatches come from `prefs` and
 * taps are reported by type through `onSelect`.
 */
@Composable
private fun DefaultEventColorsSection(
    prefs: SpecialDaysColorPrefs,
    onSelect: (EventTypeEnum) -> Unit,
) {
    // Clip comes before background so the container color follows the 12dp rounded corners.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(FWTheme.colors.surfaceContainer)
                .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.special_days_preferences_default_colors_title),
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.title,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.special_days_preferences_default_colors_subtitle),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = FWTheme.colors.textSecondary,
            style = FWTheme.typography.subtitle,
        )
        Spacer(Modifier.height(16.dp))
        // The rows always appear in this fixed order, birthday, anniversary, then special days, no
        // matter how the prefs are stored.
        listOf(
            EventTypeEnum.BIRTHDAY_CUSTOM,
            EventTypeEnum.ANNIVERSARY,
            EventTypeEnum.SPECIAL_DAYS,
        ).forEach { ete ->
            FWFieldText(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onSelect(ete) },
                icon = {
                    Icon(
                        painter = painterResource(iconForType(ete)),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.onSurfaceVariant,
                    )
                },
                trailing = {
                    val currentBean = prefs.forType(ete)
                    ColorSwatch(hex = currentBean?.cc, shape = CircleShape)
                },
                content = {
                    Text(
                        text = stringResource(labelForType(ete)),
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.body,
                    )
                },
            )
        }
    }
}

/**
 * Draws a 20dp color chip with a 2dp scrim border. When `hex` is null, or no color comes back from
 * it, the chip is filled with `surfaceContainer`, so an unset color still shows as an outlined
 * box.
 */
@Composable
private fun ColorSwatch(
    hex: String?,
    shape: Shape = RoundedCornerShape(4.dp),
) {
    val color = hex?.toComposeColor()
    Box(
        modifier =
            Modifier
                .size(20.dp)
                .clip(shape)
                .background(color ?: FWTheme.colors.surfaceContainer)
                .border(2.dp, FWTheme.colors.fwScrim08, shape),
    )
}

/**
 * Chooses the label in order of priority: the bean's own `name`, then the name that `EventUtil`
 * gives for its `colorSystem`, then an empty string so the `Text` always gets a value.
 */
@Composable
private fun colorName(colorBean: ColorBean): String {
    val context = LocalContext.current
    return colorBean.name ?: EventUtil.getInstance().getColorNameFromEnum(context, colorBean.colorSystem) ?: ""
}

/**
 * Any type other than ANNIVERSARY and SPECIAL_DAYS, BIRTHDAY_CUSTOM included, falls through to the
 * birthday label. This keeps it in step with the three rows the section shows.
 */
private fun labelForType(type: EventTypeEnum): Int =
    when (type) {
        EventTypeEnum.ANNIVERSARY -> R.string.special_days_preferences_anniversary
        EventTypeEnum.SPECIAL_DAYS -> R.string.special_days_preferences_celebration
        else -> R.string.special_days_preferences_birthday
    }

/**
 * Uses the same fallback as `labelForType`, so a type's icon and label always agree.
 */
private fun iconForType(type: EventTypeEnum): Int =
    when (type) {
        EventTypeEnum.ANNIVERSARY -> R.drawable.ic_anniversary_heart
        EventTypeEnum.SPECIAL_DAYS -> R.drawable.ic_confettis_horn
        else -> R.drawable.ic_birthday_cake
    }

/**
 * Builds a sample bean with only the color code, display name and sort index set, which is enough
 * for the swatch and `colorName`.
 */
private fun previewColor(
    hex: String,
    name: String,
    sorting: Long,
): ColorBean =
    ColorBean().apply {
        cc = hex
        this.name = name
        sortingIndex = sorting
    }

/**
 * Starting prefs for the screen previews. Their colors also appear in `previewPalette`, so the
 * preview can show palette entries next to the current choices.
 */
private val previewPrefs =
    SpecialDaysColorPrefs(
        previewColor("#FF7986CB", "Lavender", 0L),
        previewColor("#FFFFB07C", "Peach", 1L),
        previewColor("#FF66C0C6", "Glacier", 2L),
    )

/**
 * Nine sample colors with increasing sort indexes, used as the picker's list in the previews.
 */
private val previewPalette =
    listOf(
        previewColor("#FF4285F4", "Default", 0L),
        previewColor("#FFD50000", "Tomato", 1L),
        previewColor("#FFF4B400", "Banana", 2L),
        previewColor("#FF0B8043", "Basic", 3L),
        previewColor("#FF33B679", "Sage", 4L),
        previewColor("#FF039BE5", "Peacock", 5L),
        previewColor("#FF7986CB", "Lavender", 6L),
        previewColor("#FFFFB07C", "Peach", 7L),
        previewColor("#FF66C0C6", "Glacier", 8L),
    )

/**
 * Light preview of the full screen, with no-op callbacks so nothing leaves the preview.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 640, name = "Special days preferences — light")
@Composable
private fun DisplayPreferencesScreenPreview() {
    DisplayPreferencesScreen(
        initialPrefs = previewPrefs,
        palette = previewPalette,
        onDismiss = {},
        onSave = {},
    )
}

/**
 * Same screen in night mode, to check the theme colors on dark backgrounds.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 640, name = "Special days preferences — dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun DisplayPreferencesScreenPreviewNight() {
    DisplayPreferencesScreen(
        initialPrefs = previewPrefs,
        palette = previewPalette,
        onDismiss = {},
        onSave = {},
    )
}

/**
 * Previews the static dialog look, because the real `AlertDialog` opens in its own window.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 320, name = "Discard changes dialog — light")
@Composable
private fun DiscardChangesDialogPreview() {
    DralaDexTheme {
        DiscardChangesDialogContent()
    }
}

@Preview(showBackground = true, widthDp = 360, heightDp = 320, name = "Discard changes dialog — dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun DiscardChangesDialogPreviewNight() {
    DralaDexTheme {
        DiscardChangesDialogContent()
    }
}

/**
 * Sheet body in its idle state, outside any bottom sheet.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 420, name = "Update existing events — light")
@Composable
private fun UpdateExistingEventsPreview() {
    DralaDexTheme {
        UpdateExistingEventsContent(
            bodyText = "Apply the new default colors to your existing events?",
            confirmText = "Update existing events",
            loading = false,
            onConfirm = {},
            onDismiss = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 360, heightDp = 420, name = "Update existing events — dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun UpdateExistingEventsPreviewNight() {
    DralaDexTheme {
        UpdateExistingEventsContent(
            bodyText = "Apply the new default colors to your existing events?",
            confirmText = "Update existing events",
            loading = false,
            onConfirm = {},
            onDismiss = {},
        )
    }
}

/**
 * Same body with `loading` set to true, showing the confirm button's busy state.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 240, name = "Update existing events — loading")
@Composable
private fun UpdateExistingEventsLoadingPreview() {
    DralaDexTheme {
        UpdateExistingEventsContent(
            bodyText = "Apply the new default colors to your existing events?",
            confirmText = "Update existing events",
            loading = true,
            onConfirm = {},
            onDismiss = {},
        )
    }
}

/**
 * Wraps the shared buttons in an `AlertDialog`; all three callbacks come from the screen, which
 * also clears the dialog flag.
 */
@Composable
private fun DiscardChangesDialog(
    onDismissRequest: () -> Unit,
    onDiscard: () -> Unit,
    onSave: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { DiscardChangesButtons(onDiscard = onDiscard, onSave = onSave) },
        title = { Text(text = stringResource(R.string.special_days_preferences_discard_title)) },
        text = { Text(text = stringResource(R.string.special_days_preferences_discard_message)) },
        containerColor = FWTheme.colors.surfaceContainer,
    )
}

/**
 * The single source of the Discard and Save buttons, used by both the live dialog and the preview
 * copy so the two cannot drift apart.
 */
@Composable
internal fun DiscardChangesButtons(
    onDiscard: () -> Unit,
    onSave: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Discard sits before Save in the row, so Save is the rightmost action.
        TextButton(onClick = onDiscard) {
            Text(text = stringResource(R.string.special_days_preferences_discard_confirm))
        }
        TextButton(onClick = onSave) {
            Text(text = stringResource(R.string.special_days_preferences_save))
        }
    }
}

/**
 * A static copy of the dialog for previews. It matches the title, message and container color of
 * `DiscardChangesDialog`, and its buttons do nothing.
 */
@Composable
internal fun DiscardChangesDialogContent() {
    // The 28dp corners and `surfaceContainer` color copy the dialog container so the preview looks
    // like the live dialog.
    Surface(
        shape = RoundedCornerShape(28.dp),
        color = FWTheme.colors.surfaceContainer,
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(
                text = stringResource(R.string.special_days_preferences_discard_title),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.headline,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.special_days_preferences_discard_message),
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.body,
            )
            Spacer(Modifier.height(24.dp))
            DiscardChangesButtons(onDiscard = {}, onSave = {})
        }
    }
}
