/*
 * Draws a Material radio button followed by caller content in one clickable row, with the selected
 * color taken from the app theme. The caller owns the checked state: the row and the button both
 * call the same onClick, so the selection changes only when the caller flips its own state, as the
 * preview does with a remembered Boolean.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ripple
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Composable
private fun FWRadioButtonPreview() {
    var state by remember { mutableStateOf(false) }
    DralaDexTheme {
        FWRadioButton(checked = state, onClick = { state = !state }) {}
    }
}

@Composable
fun FWRadioButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onClick: () -> Unit,
    content: @Composable (() -> Unit) = {}
) {
    // Wrapping in the theme here lets FWTheme.colors resolve even when a caller is outside
    // DralaDexTheme.
    DralaDexTheme {
        // Remembered so the ripple keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val rippleIndication = ripple(bounded = true)

        Row(
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    onClick = { onClick() }
                )
                .padding(start = 4.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = checked,
                onClick = onClick,
                colors = RadioButtonDefaults.colors().copy(selectedColor = FWTheme.colors.primary)
            )
            Spacer(Modifier.width(4.dp))
            // Content sits after a fixed 4dp gap and shares the row's click area.
            content()
        }
    }
}
