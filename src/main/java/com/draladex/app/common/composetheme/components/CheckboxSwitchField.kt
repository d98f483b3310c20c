/*
 * Builds settings-style list rows in Jetpack Compose: a checkbox row, a switch row, a general text
 * row with optional tap and long-press handling, a title-and-description row that can be a switch
 * or a checkbox, and a constraint-laid row with start and end icons. FWFieldCheckbox,
 * FWFieldSwitch, FWFieldText and FWFieldClickable each wrap their layout in DralaDexTheme, so the
 * FWTheme colors and typography they read resolve there. FWFieldCheckboxSwitch holds no layout of
 * its own: it picks FWFieldCheckbox or FWFieldSwitch and fills their content slot with texts.
 * Nothing here stores the checked state. The caller passes checked in, gets each toggle through
 * onValueChange, and must pass the new value back before the control changes.
 */
package com.draladex.app.common.composetheme.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

/**
 * Lays out the checkbox at the start, the caller's content in the middle, and an optional trailing
 * slot at the end, in a row at least 48 dp high.
 */
@Composable
fun FWFieldCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onValueChange: (Boolean) -> Unit,
    trailing: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The theme wrapper makes the FWTheme values read below resolve inside DralaDexTheme.
    DralaDexTheme {
        // The interaction source is remembered so it stays the same across recompositions. The
        // bounded ripple is drawn inside the row's bounds.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(bounded = true)
        // A tap anywhere in the row sends the negation of the current value. For example, checked
        // = true gives onValueChange(false).
        Row(
            modifier = modifier
                .defaultMinSize(minHeight = 48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = { onValueChange(!checked) }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caller's callback is passed straight through, so tapping the box itself gives
            // the same new value as tapping the row.
            Checkbox(
                checked = checked,
                onCheckedChange = onValueChange,
                modifier = Modifier
                    .padding(0.dp)
                    .padding(horizontal = 4.dp),
                colors = CheckboxDefaults.colors(checkedColor = FWTheme.colors.primary)
            )
            // weight(1f) gives the content all the width left over after the checkbox and the
            // trailing part.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp)
            ) { content() }

            // With no trailing slot, a 16 dp spacer keeps the content away from the row's end
            // edge.
            if (trailing != null) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .defaultMinSize(minWidth = 24.dp),
                    contentAlignment = Alignment.Center
                ) { trailing() }
            } else {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

/**
 * Mirrors FWFieldCheckbox with the ends swapped: an optional leading slot, then the content, then
 * the switch at the end.
 */
@Composable
fun FWFieldSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onValueChange: (Boolean) -> Unit,
    leading: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    DralaDexTheme {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(bounded = true)
        Row(
            modifier = modifier
                .defaultMinSize(minHeight = 48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = { onValueChange(!checked) }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .defaultMinSize(minWidth = 24.dp),
                    contentAlignment = Alignment.Center
                ) { leading() }
            } else {
                // With no leading slot, the content starts 16 dp in from the row's start.
                Spacer(modifier = Modifier.width(16.dp))
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp)
            ) { content() }

            // The switch reports the same value that a tap on the row computes, so both paths
            // agree.
            Switch(
                checked = checked,
                onCheckedChange = { onValueChange(it) },
                modifier = Modifier.padding(horizontal = 16.dp),
                colors = SwitchDefaults.colors(checkedTrackColor = FWTheme.colors.primary)
            )
        }
    }
}

/**
 * Builds a text row that is clickable only on request, with separate vertical alignment and
 * padding for the leading and trailing slots.
 */
@Composable
fun FWFieldText(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    icon: (@Composable BoxScope.() -> Unit)? = null,
    trailing: (@Composable BoxScope.() -> Unit)? = null,
    iconAlignment: Alignment.Vertical = Alignment.CenterVertically,
    trailingAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentVerticalPadding: Dp = 12.dp,
    trailingVerticalPadding: Dp = 12.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    val leading = icon; val leadingAlignment = iconAlignment
    DralaDexTheme {
        // Only clickable (with ripple) when at least one click callback is provided
        val clickModifier = if (onClick == null && onLongClick == null) {
            Modifier
        } else {
            // clip comes before combinedClickable so the ripple stays inside the 8 dp rounded
            // corners. If only one callback is given, the other gesture is still detected and does
            // nothing.
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onLongClick = { onLongClick?.invoke() },
                    onClick = { onClick?.invoke() }
                )
        }
        // The click modifier is chained after the caller's modifier and the minimum height, so the
        // clickable area covers the whole row.
        Row(
            modifier = modifier
                .defaultMinSize(minHeight = 48.dp)
                .then(clickModifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                // align overrides the row's centering for this child only. For example,
                // Alignment.Top pins the icon to the top of a multi-line row. Its vertical padding
                // is fixed at 12 dp.
                Box(
                    modifier = Modifier
                        .align(leadingAlignment)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .defaultMinSize(minWidth = 24.dp),
                    contentAlignment = Alignment.Center
                ) { leading() }
            } else {
                Spacer(modifier = Modifier.width(16.dp))
            }

            // The content's vertical padding defaults to 12 dp here, against the fixed 16 dp in
            // the checkbox and switch rows.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = contentVerticalPadding)
            ) { content() }

            if (trailing != null) {
                // This box sets no contentAlignment, so the trailing content sits at the box's
                // top-start and is not centered as in the other rows.
                Box(
                    modifier = Modifier
                        .align(trailingAlignment)
                        .padding(horizontal = 16.dp, vertical = trailingVerticalPadding)
                        .defaultMinSize(minWidth = 24.dp)
                ) { trailing() }
            } else {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

/**
 * title wins over text when both are given. For example, title = null and text = "A" shows "A".
 */
@Composable
fun FWFieldCheckboxSwitch(
    checked: Boolean = false,
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    @DrawableRes icon: Int? = null,
    extras: FWCheckboxSwitchFieldExtras? = null,
    text: String? = null,
    isSwitch: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    onValueChange: (Boolean) -> Unit = onCheckedChange
) {
    // text is the title under its other name; isSwitch = false draws a checkbox row instead.
    val title = title ?: text
    // The checkbox branch uses neither icon nor extras, and it puts the description right under
    // the title with no gap.
    if (!isSwitch) {
        FWFieldCheckbox(modifier = modifier, checked = checked, onValueChange = onValueChange) {
            title?.let { Text(title, color = FWTheme.colors.onSurface, style = FWTheme.typography.title) }
            description?.let { Text(description, color = FWTheme.colors.black50) }
        }
        // Returning here keeps the switch branch below from also being composed.
        return
    }
    // A leading slot is passed only when an icon id is given. Otherwise FWFieldSwitch puts its 16
    // dp spacer there.
    FWFieldSwitch(
        modifier = modifier,
        checked = checked,
        onValueChange = onValueChange,
        leading = if (icon == null) null else {
            {
                Image(
                    painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier,
                    colorFilter = ColorFilter.tint(extras?.drawableColor ?: FWTheme.colors.primary)
                )
            }
        },
        content = {
            Column(modifier = Modifier) {
                title?.let { Text(title, color = FWTheme.colors.onSurface, style = FWTheme.typography.title) }
                description?.let {
                    // The 4 dp gap is added only when both texts are shown, so a description on
                    // its own starts flush at the top.
                    if (title != null) {
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    Text(description, color = FWTheme.colors.black50)
                }
                // The extra content from extras comes after an 8 dp gap, below the title and
                // description.
                extras?.contentBelow?.let{
                    Spacer(modifier = Modifier.height(8.dp))
                    it()
                }
            }
        }
    )
}

/**
 * Builds a row with optional start and end icons around a text column. It attaches no click
 * handler itself, so any click behavior has to come through modifier. Passing a modifier replaces
 * the fillMaxWidth/wrapContentHeight default.
 */
@Composable
fun FWFieldClickable(
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    paddingValues: PaddingValues = PaddingValues(16.dp),
    title: String? = null,
    description: String? = null,
    descriptionColor: Color? = null,
    startIcon: Int? = null,
    endIcon: Int? = null,
    extras: FWFieldClickableExtras? = null
) {
    // This fallback is resolved inside the DralaDexTheme block, like the background and title
    // colors.
    DralaDexTheme {
        val textColor = descriptionColor ?: FWTheme.colors.textSecondary
        // The background comes before the padding, so the surface color or extras.contentColor
        // also fills the padded area.
        Column(
            modifier = modifier
                .background(extras?.contentColor ?: FWTheme.colors.surface)
                .padding(paddingValues)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // All three references are created even when the icons are absent. The text
                // constraints below link to an icon reference only when that icon is present.
                val (startIconRef, textsRef, endIconRef) = createRefs()
                startIcon?.let {
                    Image(
                        painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.constrainAs(startIconRef) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                    )
                }
                Column(
                    modifier = Modifier.constrainAs(textsRef) {
                        // The icon margins are 16 dp. Without an icon, the text column reaches the
                        // parent edge on that side.
                        if (startIcon != null) {
                            start.linkTo(startIconRef.end, margin = 16.dp)
                        } else {
                            start.linkTo(parent.start)
                        }
                        if (endIcon != null) {
                            end.linkTo(endIconRef.start, margin = 16.dp)
                        } else {
                            end.linkTo(parent.end)
                        }
                        centerVerticallyTo(parent)
                        // fillToConstraints makes the column's width span exactly between its
                        // start and end links, so long text wraps instead of running under the
                        // icons.
                        width = Dimension.fillToConstraints
                    }
                ) {
                    title?.let { Text(it, color = FWTheme.colors.onSurface, style = FWTheme.typography.title) }
                    // The description uses descriptionColor when it is given, and textSecondary
                    // otherwise.
                    description?.let { Text(it, color = textColor) }
                    // The extra content from extras is added directly below the description, with
                    // no spacer, unlike in FWFieldCheckboxSwitch.
                    extras?.contentBelow?.let { it() }
                }
                endIcon?.let {
                    Image(
                        painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.constrainAs(endIconRef) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        }
                    )
                }
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun FWFieldCheckboxPreview() {
    // Renders a checked checkbox row with empty content and an empty trailing box. The trailing
    // slot is non-null, so the padded box is shown instead of the spacer.
    FWFieldCheckbox(checked = true, onValueChange = {}, trailing = { }, content = {}, modifier = Modifier.fillMaxWidth())
}

@Preview(showBackground = false)
@Composable
private fun FWFieldSwitchPreview() {
    // Renders a checked switch row with an empty leading box.
    FWFieldSwitch(checked = true, onValueChange = {}, leading = { }, content = {}, modifier = Modifier.fillMaxWidth())
}

@Preview(showBackground = false)
@Composable
private fun FWFieldTextPreview() {
    // Gives onClick, so this preview shows the clickable, rounded-ripple form of the text row.
    FWFieldText(modifier = Modifier.fillMaxWidth(), onClick = {}, trailing = { }, content = {})
}

@Preview(showBackground = false)
@Composable
private fun FWFieldClickableWithDescriptionAndButtonPreview() {
    // Builds the extras with apply, setting contentBelow on a newly constructed
    // FWFieldClickableExtras to an empty composable.
    FWFieldClickable(
        modifier = Modifier.fillMaxWidth(),
        title = "Title",
        description = "Use this space to clarify the purpose of this field or offer additional guidance",
        extras = FWFieldClickableExtras().apply { contentBelow = { } }
    )
}
