/*
 * Draws a 24 dp circular checkbox whose look depends only on the resolved checked flag: unchecked
 * shows a 2 dp scrim-coloured ring, checked fills the circle with the given colour and overlays a
 * check icon. Several parameter names feed the same two values, and a preview renders both states.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable

/**
 * An explicit checked wins over isChecked, which wins over selected, and onCheckedChange overrides
 * onClick; for example, selected = true with checked = false draws the unchecked ring.
 */
@Composable
fun CircularCheckBox(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    selectectColor: Color = FWTheme.colors.primary,
    onClick: () -> Unit = {},
    isChecked: Boolean = selected,
    checked: Boolean = isChecked,
    onCheckedChange: () -> Unit = onClick
) {
    // isChecked and checked are selected under other names, onCheckedChange is onClick.
    val selected = checked
    val onClick = onCheckedChange
    // Clipping right after size keeps the border, the fills and the click area inside the circle,
    // and padding comes last so the icon sits in the inner 16 dp (24 minus 4 on each side).
    val paddedModifier = modifier
        .size(24.dp)
        .clip(CircleShape)
        .then(
            if (!selected)
                Modifier.border(2.dp, FWTheme.colors.fwScrim20, CircleShape)
            else
                Modifier.background(selectectColor)
        )
        .dralaDexClickable(onClick = onClick)
        .background(if (selected) selectectColor else Color.Transparent)
        .padding(4.dp)

    Box(
        modifier = paddedModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // When unchecked the box stays empty, so only the ring shows.
        if (selected)
            Icon(
                Icons.Default.Check,
                tint = FWTheme.colors.onPrimary,
                contentDescription = null
            )
    }
}

@Preview
@Composable
fun CircularCheckBoxPreview() {
    DralaDexTheme {
        Row {
            // Both states side by side, 20 dp apart.
            CircularCheckBox(selected = true, onClick = {})
            Spacer(modifier = Modifier.width(20.dp))
            CircularCheckBox(selected = false, onClick = {})
        }
    }
}
