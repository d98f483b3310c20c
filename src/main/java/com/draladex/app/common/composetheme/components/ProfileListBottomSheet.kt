/*
 * Shows a modal bottom sheet that lists profiles, optionally headed by a whole-family row, and
 * reports the chosen entries through onSelect. ProfileListBottomSheet keeps the selection as a
 * remembered set of profiles, where null stands for the family. It draws each row with
 * FWBottomSheetProfileListItem and passes it an onClick that rewrites that set. In
 * ONE_VALIDATE_IMMEDIATELY mode a tap reports the selection at once. Otherwise, when onSelect is
 * given, a confirm button overlaid at the bottom reports the selection and then calls
 * onDismissRequest. The two previews render single rows for tooling.
 */
package com.draladex.app.common.composetheme.components

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IFamily
import com.dranero.fiz.api.profile.IProfile

/**
 * The selected argument is read only as the starting value, because it is captured by a keyless
 * remember, so later changes from the caller are ignored while the sheet stays composed; content
 * is drawn over every avatar, and listBottomPadding is bottom content padding that lets the last
 * rows scroll clear of the overlaid confirm area.
 */
@Suppress("LongParameterList")
@Composable
fun ProfileListBottomSheet(
    modifier: Modifier = Modifier,
    mode: ProfileListBottomSheetMode = ProfileListBottomSheetMode.NONE,
    family: IExtendedFamily? = null,
    selected: HashSet<IProfile?> = hashSetOf(),
    enabled: Boolean = true,
    title: String,
    confirmText: String = stringResource(id = R.string.common_ok),
    profiles: List<IProfile>,
    spacing: Dp = 0.dp,
    avatarSize: Dp = 32.dp,
    listBottomPadding: Dp = 115.dp,
    content: @Composable BoxScope.(profile: IProfile?, family: IExtendedFamily?) -> Unit = { _, _ -> },
    onDismissRequest: () -> Unit,
    onConfirm: (() -> Unit)? = null,
    onSelect: ((selection: List<IProfile?>) -> Unit)? = null,
) {
    DralaDexTheme {
        // With false the sheet may rest partially expanded, and the confirm area's offset below
        // compensates for that.
        val skipPartiallyExpanded = false
        val state = rememberModalBottomSheetState(skipPartiallyExpanded)
        // Every click stores a new HashSet instead of mutating this one, so the state write is
        // seen and rows recompose with their new checked values.
        val selectedState = remember {
            mutableStateOf(selected)
        }

        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = Modifier,
            sheetState = state,
            containerColor = FWTheme.colors.surface,
            contentWindowInsets = { WindowInsets.statusBars },
        ) {
            // The box fills the sheet height with bottom-centred content, so the confirm column
            // sits at the bottom on top of the list, which is pinned to the top.
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.BottomCenter) {
                Column(modifier = Modifier.align(Alignment.TopCenter), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = FWTheme.colors.onSurface,
                        style = FWTheme.typography.headline,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 12.dp).navigationBarsPadding(),
                        contentPadding = PaddingValues(bottom = listBottomPadding),
                    ) {
                        // The family row exists only when a family is given; tapping it replaces
                        // the whole selection with {null}, dropping any individually chosen
                        // profiles.
                        if (family != null) {
                            item {
                                FWBottomSheetProfileListItem(
                                    family = family,
                                    size = avatarSize,
                                    // An empty selection or a null entry stands for the whole family
                                    checked = selectedState.value.isEmpty() || selectedState.value.contains(null),
                                    mode = mode,
                                    content = content,
                                    onClick = {
                                        selectedState.value = hashSetOf(null)
                                        if (mode == ProfileListBottomSheetMode.ONE_VALIDATE_IMMEDIATELY) {
                                            // In immediate mode the callback receives the
                                            // one-element list [null].
                                            onSelect?.also { it(selectedState.value.toList()) }
                                        }
                                    },
                                )
                                Spacer(modifier = Modifier.height(spacing))
                            }
                        }
                        // The profile object itself is the item key, so profiles must not contain
                        // equal entries, since lazy list keys have to be unique.
                        this.items(
                            items = profiles,
                            key = { it },
                        ) { profile ->
                            FWBottomSheetProfileListItem(
                                profile = profile,
                                size = avatarSize,
                                checked = selectedState.value.isEmpty() || selectedState.value.contains(profile),
                                mode = mode,
                                content = content,
                                onClick = {
                                    // Multiple choice toggles the tapped profile; the other modes
                                    // replace the selection with it.
                                    selectedState.value = if (mode == ProfileListBottomSheetMode.MULTIPLE) {
                                        // remove returns false when the profile is absent, which
                                        // triggers the add; for example {A,B} tapping B gives {A}
                                        // and tapping B again gives {A,B}, while {A} tapping A
                                        // gives {}, which shows all rows checked again, and {null}
                                        // tapping A gives {null,A}.
                                        HashSet(selectedState.value).apply { if (!remove(profile)) add(profile) }
                                    } else {
                                        // Single-choice modes, and NONE, replace the selection
                                        // with just the tapped profile.
                                        hashSetOf(profile)
                                    }
                                    if (mode == ProfileListBottomSheetMode.ONE_VALIDATE_IMMEDIATELY) {
                                        onSelect?.also { it(selectedState.value.toList()) }
                                    }
                                },
                            )
                            Spacer(modifier = Modifier.height(spacing))
                        }
                    }
                }
                // No confirm area is drawn in immediate mode or when onSelect is null, so in those
                // cases nothing but a row tap reports the selection.
                if (mode != ProfileListBottomSheetMode.ONE_VALIDATE_IMMEDIATELY) {
                    onSelect?.also { onSelectLambda ->
                        // Moves the confirm area up by the sheet offset so it stays at the bottom of the screen
                        val offset: Density.() -> IntOffset = remember(state) {
                            {
                                // The lambda form of offset is read during placement, so dragging
                                // the sheet shifts the area without recomposing; requireOffset
                                // throws if the sheet offset has not been set yet.
                                IntOffset(x = 0, y = -state.requireOffset().toInt())
                            }
                        }
                        Column(
                            modifier = Modifier.fillMaxWidth().offset(offset).background(FWTheme.colors.surface).navigationBarsPadding(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Spacer(modifier = Modifier.height(24.dp))
                            // enabled gates only this button, not the rows; the selection is
                            // handed over as a list in HashSet iteration order, and then the sheet
                            // asks to be dismissed.
                            FWButton(
                                text = confirmText,
                                enabled = enabled,
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                                onClick = {
                                    onSelectLambda(selectedState.value.toList())
                                    onDismissRequest()
                                },
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun FWBottomSheetListItemPreview() {
    FWBottomSheetListItem(icon = R.drawable.ic_list_grid, text = R.string.list_type_selector) {}
}

@Preview
@Composable
private fun FWFWBottomSheetProfileListItemMultiple() {
    // With neither profile nor family the row text resolves to an empty string despite the title,
    // and the avatar is left unfilled.
    val profile = null
    val family = null
    val checked = true
    val title: String = stringResource(id = R.string.event_browse_btnMemberFilter_all)
    val mode = ProfileListBottomSheetMode.MULTIPLE
    val size = 32.dp
    FWBottomSheetProfileListItem(
        profile = profile,
        family = family,
        title = title,
        size = size,
        checked = checked,
        mode = mode,
        onClick = {},
    )
}

/**
 * Draws one 48dp row: avatar with overlaid content, name, and a selection control; a null checked
 * draws no control at all.
 */
@Suppress("LongParameterList")
@Composable
private fun FWBottomSheetProfileListItem(
    profile: IProfile? = null,
    family: IExtendedFamily? = null,
    title: String = stringResource(id = R.string.event_browse_btnMemberFilter_all),
    size: Dp,
    checked: Boolean? = null,
    mode: ProfileListBottomSheetMode = ProfileListBottomSheetMode.MULTIPLE,
    content: @Composable BoxScope.(profile: IProfile?, family: IExtendedFamily?) -> Unit = { _, _ -> },
    onClick: () -> Unit,
) {
    val currentView = LocalView.current
    val haptic = LocalHapticFeedback.current
    // Remembered so the ripple keeps its press state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(bounded = true)
    // Rebuilt whenever onClick or haptic changes; the caller's selection update runs before the
    // haptic pulse.
    val onItemClick = remember(onClick, haptic) {
        {
            onClick()
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The clickable layer sits beneath the Row and covers the whole row, so taps anywhere
        // except on the checkbox or radio button reach onItemClick.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(interactionSource, indication, onClick = onItemClick),
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar and the caller's content share this box, with content drawn afterwards so
            // it sits on top of the avatar from the top-start corner.
            Box(contentAlignment = Alignment.TopStart) {
                AndroidView(
                    factory = remember(currentView) {
                        { context: Context ->
                            val layoutInflater = LayoutInflater.from(context)
                            // The host view's parent supplies layout params only, and attachToRoot
                            // is false, so the inflated AvatarView is handed to AndroidView rather
                            // than added to that parent.
                            layoutInflater.inflate(R.layout.simple_avatarview_small, currentView.parent as ViewGroup, false) as AvatarView
                        }
                    },
                    modifier = Modifier
                        .size(size)
                        .clip(CircleShape)
                        .border(width = 1.dp, color = FWTheme.colors.surface, shape = CircleShape),
                    update = remember(profile, family) {
                        { avatarView: AvatarView ->
                            if (profile != null) {
                                // A profile takes precedence over the family; with neither, update
                                // leaves the view as it was.
                                avatarView.fill(profile)
                            } else if (family != null) {
                                avatarView.fill(family as IFamily)
                            }
                        }
                    },
                )
                // Receives the same profile and family as the row, so for the family row profile
                // is null.
                content(profile, family)
            }

            Spacer(modifier = Modifier.width(16.dp))
            // The family row shows the title, and a row with neither profile nor family shows
            // empty text.
            Text(
                text = profile?.firstName ?: if (family != null) title else "",
                modifier = Modifier.weight(1f),
                color = FWTheme.colors.onSurface,
                style = FWTheme.typography.body,
            )
            checked?.also {
                // Only MULTIPLE mode gets a checkbox; every other mode gets a radio button.
                if (mode == ProfileListBottomSheetMode.MULTIPLE) {
                    Checkbox(
                        checked = it,
                        onCheckedChange = {
                            onClick()
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        },
                        colors = CheckboxDefaults.colors().copy(
                            checkedBoxColor = FWTheme.colors.primary,
                            checkedBorderColor = FWTheme.colors.primary,
                            uncheckedBorderColor = FWTheme.colors.onSurface.copy(alpha = .3f),
                        ),
                    )
                } else {
                    RadioButton(
                        selected = it,
                        onClick = {
                            onClick()
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        },
                        colors = RadioButtonDefaults.colors().copy(selectedColor = FWTheme.colors.primary),
                    )
                }
            }
        }
    }
}
