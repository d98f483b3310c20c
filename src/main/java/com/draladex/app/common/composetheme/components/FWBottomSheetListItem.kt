/*
 * Draws a 48dp-tall clickable row with rounded corners, an optional leading icon and a text label,
 * both in theme colors. Two layers share one Box. A full-size empty Box underneath takes the click
 * and shows the ripple. A Row drawn over it holds the icon and label. Before anything is drawn,
 * the alias parameters are merged into one icon resource and one label.
 */
package com.draladex.app.common.composetheme.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * The defaults form a chain. labelRes takes text, then butText, then the empty-string resource.
 * label resolves labelRes unless a String is passed, and onClick falls back to onClickListener.
 * For example, passing only butText = X gives label = stringResource(X).
 */
@Deprecated("You should not use this anymore, use FWFieldText instead, which is more generic")
@Composable
fun FWBottomSheetListItem(
    modifier: Modifier = Modifier.fillMaxWidth(),
    @DrawableRes iconRes: Int? = null,
    @DrawableRes icon: Int? = null,
    @DrawableRes iconVector: Int? = null,
    @StringRes text: Int? = null,
    @StringRes butText: Int? = null,
    @StringRes labelRes: Int = text ?: butText ?: R.string.empty_string,
    label: String = stringResource(labelRes),
    onClickListener: () -> Unit = {},
    onClick: () -> Unit = onClickListener,
) {
    // icon and iconVector are iconRes under other names, text and butText labelRes.
    val iconRes = iconRes ?: icon ?: iconVector
    // This is read during composition because the click lambda is not composable and cannot read
    // the CompositionLocal itself.
    val feedback = LocalHapticFeedback.current
    // The clip covers both children, so the bounded ripple stays inside the 8dp rounded corners.
    Box (
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The remembered interaction source survives recomposition. On a click, onClick runs first
        // and the long-press haptic follows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClickLabel = null,
                    role = null,
                    onClick = {
                        onClick()
                        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                )
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no icon the spacer is skipped as well, so the label starts right at the 12dp
            // padding.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = "",
                    tint = FWTheme.colors.onSurface
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            Text(
                text = label,
                color = FWTheme.colors.onSurface,
                style = FWTheme.typography.body
            )
        }
    }
}
