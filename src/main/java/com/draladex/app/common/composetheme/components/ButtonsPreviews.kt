/*
 * An interactive preview that draws six FWButton instances, one per call, in a themed column, with
 * controls beneath them to restyle all six at once. Three remembered states (loading, selected
 * type, enabled) are read by every button and written only by the controls at the bottom. Changing
 * any control recomposes the column, so every button picks up the new value together. The buttons
 * differ only in color scheme and width.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Composable
@Preview
fun PreviewAll() {
    // Loading flag bound to the Loading checkbox; it starts false, so the buttons first render in
    // their idle state.
    val loading = remember { mutableStateOf(false) }
    val buttonTypes = listOf(
        ButtonTypes.NORMAL,
        ButtonTypes.OUTLINED,
        ButtonTypes.SEMI_TRANSPARENT,
        ButtonTypes.GHOST,
    )
    // Defaults to buttonTypes[0], which is NORMAL. The list must not be empty for this index to
    // exist. The radio rows write this value and every FWButton reads it, so picking GHOST
    // restyles all six buttons together.
    val selectedType = remember { mutableStateOf(buttonTypes[0]) }
    // Starts true, so the buttons first appear enabled until the Enabled checkbox is cleared.
    val enabled = remember { mutableStateOf(true) }
    // The dark flag follows the system setting, so a dark-mode preview configuration shows the
    // dark palette. FWTheme.colors is read inside this block, so the background is resolved from
    // this theme.
    DralaDexTheme(darkTheme = isSystemInDarkTheme()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.screenBackground)
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only this button wraps its content width. The fourth button repeats PRIMARY with
            // fillMaxWidth, so the same scheme can be compared at both widths.
            FWButton(
                text = "The button",
                enabled = enabled.value,
                buttonType = selectedType.value,
                colorScheme = ButtonColorScheme.PRIMARY,
                isLoading = loading.value,
                modifier = Modifier.wrapContentWidth()
            )
            Spacer(Modifier.height(16.dp))
            FWButton(
                text = "The button",
                enabled = enabled.value,
                buttonType = selectedType.value,
                colorScheme = ButtonColorScheme.SECONDARY,
                isLoading = loading.value,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            FWButton(
                text = "The button",
                enabled = enabled.value,
                buttonType = selectedType.value,
                colorScheme = ButtonColorScheme.NEGATIVE,
                isLoading = loading.value,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            FWButton(
                text = "The button",
                enabled = enabled.value,
                buttonType = selectedType.value,
                colorScheme = ButtonColorScheme.PRIMARY,
                isLoading = loading.value,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            FWButton(
                text = "The button",
                enabled = enabled.value,
                buttonType = selectedType.value,
                colorScheme = ButtonColorScheme.PREMIUM,
                isLoading = loading.value,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            FWButton(
                text = "The button",
                enabled = enabled.value,
                buttonType = selectedType.value,
                colorScheme = ButtonColorScheme.HIGHLIGHT,
                isLoading = loading.value,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            // The radio group lists every entry of buttonTypes and marks the one equal to
            // selectedType.
            Column {
                // Both the row's selectable modifier and the RadioButton assign the same value. As
                // a result, tapping the label or the circle selects the type. Selection is decided
                // by equality with the current value, so exactly one row shows as selected.
                buttonTypes.forEach { button ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = button == selectedType.value,
                                onClick = { selectedType.value = button }
                            )
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = button == selectedType.value,
                            onClick = { selectedType.value = button }
                        )
                        // The label is the raw enum name, so SEMI_TRANSPARENT appears with its
                        // underscore.
                        Text(
                            text = button.name,
                            modifier = Modifier.padding(start = 8.dp),
                            style = MaterialTheme.typography.bodyMedium.merge()
                        )
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onCheckedChange receives the new checked state as it. Storing it in loading
                // flips isLoading on all six buttons in the next recomposition.
                Checkbox(
                    checked = loading.value,
                    onCheckedChange = {
                        loading.value = it
                    },
                )
                Text("Loading")

            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Clearing this box passes enabled = false to every button. The disabled look of
                // the chosen type can then be compared across all color schemes side by side.
                Checkbox(
                    checked = enabled.value,
                    onCheckedChange = {
                        enabled.value = it
                    },
                )
                Text("Enabled")

            }
        }
    }
}
