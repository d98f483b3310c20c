/*
 * Provides Compose building blocks for themed buttons and inputs: a full-width pill button with a
 * leading badge and trailing icon, a matching single-line text field row, a label that shrinks its
 * font to fit, and an action button whose colors come from a color scheme and a button type.
 * FWButtonWithIcon and FWRoundEditTextWithIcon share one layout: a 56dp row with a 32dp-rounded
 * border, 12dp/10dp padding, a 36dp badge box, a weighted middle element and an optional trailing
 * icon. FWButton resolves its colors first and then renders one of two Material buttons inside
 * DralaDexTheme. When autoShrink is on, FWButton uses AutoShrinkText as its label, and that label
 * changes its own remembered style from layout callbacks.
 */
package com.draladex.app.common.composetheme.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

/**
 * Any drawable parameter left at 0 counts as absent, because every image or icon is drawn only
 * when its id is greater than 0.
 */
@Composable
fun FWButtonWithIcon(
    modifier: Modifier = Modifier,
    text: String = "err",
    textColor: Color = FWTheme.colors.textPrimary,
    borderColor: Color = FWTheme.colors.black5,
    @DrawableRes badgeIconRes: Int = 0,
    badgeText: String = "",
    @DrawableRes iconRes: Int = 0,
    contentColor: Color = FWTheme.colors.textPrimary,
    containerColor: Color = FWTheme.colors.surface,
    iconEmoji: String = "",
    @DrawableRes icon: Int = 0,
    iconTint: Color = textColor,
    @DrawableRes trailingIcon: Int = 0,
    @DrawableRes endIcon: Int = 0,
    onClick: () -> Unit = {}
) {
    // icon and iconEmoji are the leading badge (as badgeIconRes and badgeText); trailingIcon and
    // endIcon the trailing icon (as iconRes).
    val badgeIconRes = if (badgeIconRes > 0) badgeIconRes else icon
    // An empty badgeText falls back to iconEmoji, so a caller may fill either one.
    val badgeText = badgeText.ifEmpty { iconEmoji }
    // The first positive id wins, in the order iconRes, trailingIcon, endIcon; for example iconRes
    // = 0, trailingIcon = 5 and endIcon = 7 resolve to 5.
    val iconRes = if (iconRes > 0) iconRes else if (trailingIcon > 0) trailingIcon else endIcon
    // The whole 56dp pill is the click target, so a tap anywhere on the row calls onClick; the
    // border is applied after height, so it outlines the full 56dp.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(2.dp, borderColor, shape = RoundedCornerShape(32.dp)),
        colors = IconButtonDefaults.iconButtonColors(containerColor = containerColor)
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 12.dp,
                    vertical = 10.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Box stacks its children centered, so if both a badge icon and badge text are
            // given they are drawn on top of each other in the same 36dp circle.
            Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
                if (badgeIconRes > 0) {
                    Image(
                        painterResource(badgeIconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .border(2.dp, borderColor, CircleShape)
                            .padding(6.dp),
                        colorFilter = ColorFilter.tint(iconTint)
                    )
                }
                // The text is sized to the 36dp circle and clipped to it, then wrapContentSize
                // centers the glyph inside, so the border below rings the whole circle rather than
                // hugging the text.
                if (badgeText.isNotEmpty()) {
                    Text(
                        text = badgeText,
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .wrapContentSize(Alignment.Center)
                            .border(2.dp, borderColor, CircleShape)
                            .padding(6.dp),
                        color = textColor,
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the label all the width left after the badge and spacer, which
            // keeps the trailing icon pinned to the right edge.
            Text(
                text,
                modifier = Modifier
                    .weight(1f),
                color = textColor,
                textAlign = TextAlign.Left,
                style = FWTheme.typography.button
            )
            // The trailing icon uses textColor rather than iconTint, so only the badge image
            // follows iconTint.
            if (iconRes > 0) {
                Icon(
                    painterResource(iconRes),
                    contentDescription = "",
                    tint = textColor
                )
            }
        }
    }
}

/**
 * The caller owns the TextFieldState and the FocusRequester. The default state holds "text" with
 * the cursor at index 4, the end of that string, and the requester lets a caller move focus into
 * the field from outside.
 */
@Composable
fun FWRoundEditTextWithIcon(
    modifier: Modifier = Modifier,
    state: TextFieldState = remember { TextFieldState("text", TextRange(4)) },
    onClick: () -> Unit = {},
    textColor: Color = FWTheme.colors.textPrimary,
    borderColor: Color = FWTheme.colors.outline,
    showBadge: Boolean = true,
    textAlign: TextAlign = TextAlign.Left,
    @DrawableRes badgeIconRes: Int = 0,
    badgeText: String = "",
    @DrawableRes iconRes: Int = 0,
    requester: FocusRequester = remember { FocusRequester() },
    options: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
) {
    // The outer row draws the 1dp rounded border at a fixed 56dp height, and the inner row adds
    // the padding and the vertical centering.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(1.dp, borderColor, RoundedCornerShape(32.dp)),
        verticalAlignment = Alignment.Top
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With showBadge false, both the badge box and its 12dp spacer are left out, so the
            // field starts right at the inner padding.
            if (showBadge) {
                Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
                    if (badgeIconRes > 0) {
                        Image(
                            painter = painterResource(badgeIconRes),
                            contentDescription = "",
                            modifier = Modifier
                                .border(2.dp, borderColor, CircleShape)
                                .padding(6.dp),
                            colorFilter = ColorFilter.tint(textColor)
                        )
                    }
                    if (badgeText.isNotEmpty()) {
                        Text(
                            text = badgeText,
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .wrapContentSize(Alignment.Center)
                                .border(2.dp, borderColor, CircleShape)
                                .padding(6.dp),
                            color = textColor,
                        )
                    }
                }
                Spacer(Modifier.width(12.dp))
            }
            // The field takes the remaining width through weight(1f). SingleLine keeps the input
            // to one line, and the cursor brush and text style both use textColor so the caret
            // matches the text.
            BasicTextField(
                state = state,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                textStyle = FWTheme.typography.body.copy(color = textColor, textAlign = textAlign),
                keyboardOptions = options,
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(textColor),
            )
            if (iconRes > 0) {
                Icon(
                    painterResource(iconRes),
                    contentDescription = "",
                    tint = textColor
                )
            }
        }
    }
}

/**
 * Starts at the theme button style and, whenever a layout overflows, lowers the font size by
 * shrinkFactor, never going below minScale times the base size.
 */
@Composable
fun AutoShrinkText(
    label: String,
    maxLines: Int = 1,
    shrinkFactor: Float = 0.80f,
    minScale: Float = 0.94f
) {
    val baseStyle = FWTheme.typography.button
    // BoxWithConstraints exposes the available maxWidth so it can serve as a remember key.
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        val constraintsScope = this
        val boxWidthDp = constraintsScope.maxWidth
        // Both states are keyed on label and width, so a new label or a new width resets the style
        // to the base and allows shrinking again.
        val textStyle = remember(label, boxWidthDp) { mutableStateOf(baseStyle) }
        val canShrink = remember(label, boxWidthDp) { mutableStateOf(true) }

        Text(
            text = label,
            softWrap = maxLines > 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            maxLines = maxLines,
            style = textStyle.value,
            onTextLayout = { result ->
                val overflow = when (maxLines) {
                    // A single line only overflows sideways, while multi-line text counts as
                    // overflowing when it runs past its height or needs more than maxLines lines.
                    1 -> result.didOverflowWidth
                    else -> result.didOverflowHeight || result.lineCount > maxLines
                }
                if (canShrink.value && overflow) {
                    // The step is computed from the current size and the floor from the base size.
                    // With the defaults and a 16sp base, newSize is 12.8 and minSize is 15.04, so
                    // the first step already drops below the floor and jumps straight to 15.04.
                    // Because 0.80 is less than 0.94, the defaults always end after one step.
                    val newSize = textStyle.value.fontSize.value * shrinkFactor
                    val minSize = baseStyle.fontSize.value * minScale
                    if (newSize >= minSize) {
                        // Writing the state triggers recomposition and a fresh layout, whose
                        // callback repeats this check with the smaller size.
                        textStyle.value = textStyle.value.copy(fontSize = newSize.sp)
                    } else {
                        // Clearing the flag before setting the floor size means the layout at the
                        // floor cannot start another shrink, even if the text still overflows and
                        // is ellipsized.
                        canShrink.value = false
                        textStyle.value = textStyle.value.copy(fontSize = minSize.sp)
                    }
                } else {
                    // The first layout that fits also turns shrinking off, so later layouts keep
                    // the current size until the label or the width changes.
                    canShrink.value = false
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun FWButton(
    text: String = "",
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    buttonType: ButtonTypes = ButtonTypes.NORMAL,
    colorScheme: ButtonColorScheme = ButtonColorScheme.PRIMARY,
    isLoading: Boolean = false,
    progress: (() -> Float)? = null,
    modifier: Modifier = Modifier.height(44.dp),
    onDisabledClick: (() -> Unit)? = null,
    autoShrink: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Local aliases for the parameters; the rest of the function reads these.
    val label = text; val types = buttonType; val scheme = colorScheme; val loading = isLoading
    val isInPreview = LocalView.current.isInEditMode

    // PRIMARY and any scheme not matched below keep these primary colors.
    var containerColor = FWTheme.colors.primary
    var contentColor = FWTheme.colors.onPrimary
    val isSecondary = scheme == ButtonColorScheme.SECONDARY
    when (scheme) {
        ButtonColorScheme.PREMIUM -> {
            containerColor = FWTheme.colors.premium
            contentColor = FWTheme.colors.onPremium
        }

        ButtonColorScheme.NEGATIVE -> {
            containerColor = FWTheme.colors.negative
            contentColor = FWTheme.colors.onNegative
        }

        ButtonColorScheme.HIGHLIGHT -> {
            containerColor = FWTheme.colors.premiumHighlight
            contentColor = FWTheme.colors.onPremiumHighlight
        }

        ButtonColorScheme.SECONDARY -> {
            containerColor = FWTheme.colors.black10
            contentColor = FWTheme.colors.black100
        }

        else -> {
            // Only the default branch dims its colors when disabled (content to 50% alpha,
            // container to 30%); the named schemes keep their full colors.
            if (!enabled) {
                contentColor = contentColor.copy(alpha = .5f)
                containerColor = containerColor.copy(alpha = .3f)
            }
        }
    }

    // For ghost and semi-transparent buttons that are enabled, the content takes the scheme's
    // container color, so the text shows in the scheme color over a faint or clear background.
    if (types == ButtonTypes.GHOST || types == ButtonTypes.SEMI_TRANSPARENT) {
        if (enabled) {
            contentColor = containerColor
        }
    }

    // The Material button stays enabled when an onDisabledClick handler exists, so taps still
    // arrive. For example, enabled = false with a handler gives an active button whose click calls
    // onDisabledClick and which draws with its enabled colors.
    val buttonEnabled = enabled || onDisabledClick != null

    DralaDexTheme {
        when (types) {
            ButtonTypes.NORMAL,
            ButtonTypes.SEMI_TRANSPARENT,
            ButtonTypes.GHOST -> {
                // Semi-transparent keeps 20% of the container alpha and ghost keeps none, for
                // example a solid primary becomes a 0.2-alpha tint or fully clear.
                val backgroundColor = when (types) {
                    ButtonTypes.SEMI_TRANSPARENT -> containerColor.copy(alpha = 0.2f)
                    ButtonTypes.GHOST -> containerColor.copy(alpha = 0.0f)
                    else -> containerColor
                }
                // The disabled colors apply only when buttonEnabled is false, which means enabled
                // is false and no onDisabledClick is set.
                val colors = ButtonDefaults.buttonColors(
                    containerColor = backgroundColor,
                    contentColor = contentColor,
                    disabledContainerColor = containerColor.copy(alpha = 0.5f),
                    disabledContentColor = contentColor
                )
                // requiredHeight forces 44dp even if the caller's modifier or the parent
                // constraints ask for a different height.
                Button(
                    onClick = {
                        if (enabled) onClick() else onDisabledClick?.let { it() }
                    },
                    modifier = modifier.requiredHeight(44.dp),
                    shape = RoundedCornerShape(22.dp),
                    colors = colors,
                    enabled = buttonEnabled
                ) {
                    // An optional leading icon comes first, followed by an 8dp gap before the
                    // indicator or the label.
                    leadingIcon?.let {
                        leadingIcon()
                        Spacer(Modifier.width(8.dp))
                    }
                    // While loading, a 24dp spinner replaces the label. A null progress gives an
                    // indeterminate spinner, and otherwise the lambda is read for a determinate
                    // one.
                    if (loading) {
                        if (progress == null) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = contentColor,
                                strokeWidth = 2.dp
                            )
                        } else {
                            CircularProgressIndicator(
                                progress = progress,
                                modifier = Modifier.size(24.dp),
                                color = contentColor,
                                strokeWidth = 2.dp
                            )
                        }
                    } else if (autoShrink) {
                        // AutoShrinkText keeps its default maxLines of 1, so button labels shrink
                        // rather than wrap.
                        AutoShrinkText(label)
                    } else {
                        Text(label)
                    }
                }
            }

            // Outlined buttons always sit on the surface color. The outline and text take the
            // container color, except for SECONDARY, whose pale container would barely show, so it
            // uses its darker content color instead.
            ButtonTypes.OUTLINED -> {
                val outlineColor = if (isSecondary) contentColor else containerColor
                val buttonBorder = BorderStroke(1.dp, outlineColor)
                val buttonContainer = FWTheme.colors.surface
                val colors = ButtonDefaults.buttonColors(
                    containerColor = buttonContainer,
                    contentColor = outlineColor,
                    disabledContentColor = contentColor
                )
                // Unlike the filled button, this one uses height, so a parent constraint can still
                // override the 44dp.
                OutlinedButton(
                    onClick = {
                        if (enabled) onClick() else onDisabledClick?.let { it() }
                    },
                    modifier = modifier.height(44.dp),
                    colors = colors,
                    border = buttonBorder,
                    shape = RoundedCornerShape(22.dp),
                    enabled = buttonEnabled
                ) {
                    leadingIcon?.let {
                        leadingIcon()
                        Spacer(Modifier.width(8.dp))
                    }
                    // An enabled outlined spinner uses the container color to match the outline;
                    // when disabled, it falls back to the content color.
                    if (loading) {
                        if (progress == null) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = if (enabled) containerColor else contentColor,
                                strokeWidth = 2.dp
                            )
                        } else {
                            CircularProgressIndicator(
                                progress = progress,
                                modifier = Modifier.size(24.dp),
                                color = if (enabled) containerColor else contentColor,
                                strokeWidth = 2.dp
                            )
                        }
                    } else if (autoShrink) {
                        AutoShrinkText(label)
                    } else {
                        Text(label)
                    }
                }
            }
        }
    }
}
