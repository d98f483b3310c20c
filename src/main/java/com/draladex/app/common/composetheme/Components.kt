/*
 * Renders a showcase screen of the themed buttons inside the app theme, with controls at the
 * bottom that change how they look. Two remembered values, the loading flag and the chosen button
 * type, are read by all six FWButton calls and written only by the radio rows and the checkbox.
 * Changing either one recomposes every FWButton at once. The two FWButtonWithIcon calls read
 * neither value, so they stay the same whatever is chosen.
 */
package com.draladex.app.common.composetheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWButtonWithIcon
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Composable
fun PreviewAll() {
    // Starts false, so the buttons first appear in their normal state. remember keeps the value
    // across recompositions but not once PreviewAll leaves composition.
    var isLoading by remember { mutableStateOf(false) }
    // The order of this list sets the order of the radio rows. It is rebuilt on each recomposition
    // but always holds the same four entries.
    val buttonTypes = listOf(ButtonTypes.NORMAL, ButtonTypes.OUTLINED, ButtonTypes.SEMI_TRANSPARENT, ButtonTypes.GHOST)
    // Starts at the first entry, NORMAL. The radio rows compare each entry with this value by
    // equality to decide which one shows as selected.
    var buttonType by remember { mutableStateOf(buttonTypes[0]) }

    // Dark mode follows the device setting, so switching the system theme previews the other
    // palette without code changes.
    DralaDexTheme(darkTheme = isSystemInDarkTheme()) {
        // FWTheme.colors is read inside the DralaDexTheme block, so the background tracks the
        // active palette.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.screenBackground)
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            FWButton(
                "The button",
                colorScheme = ButtonColorScheme.PRIMARY,
                isLoading = isLoading,
                buttonType = buttonType,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))

            FWButton(
                "The button",
                colorScheme = ButtonColorScheme.SECONDARY,
                isLoading = isLoading,
                buttonType = buttonType,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))

            FWButton(
                "The button",
                colorScheme = ButtonColorScheme.NEGATIVE,
                isLoading = isLoading,
                buttonType = buttonType,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))

            // This call matches the first PRIMARY button except for the extra positional false, so
            // the two appear side by side for comparison.
            FWButton(
                "The button",
                false,
                colorScheme = ButtonColorScheme.PRIMARY,
                isLoading = isLoading,
                buttonType = buttonType,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))

            FWButton(
                "The button",
                colorScheme = ButtonColorScheme.PREMIUM,
                isLoading = isLoading,
                buttonType = buttonType,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))

            FWButton(
                "The button",
                colorScheme = ButtonColorScheme.HIGHLIGHT,
                isLoading = isLoading,
                buttonType = buttonType,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))

            // Neither icon button receives isLoading or buttonType, so the controls below leave
            // them unchanged.
            FWButtonWithIcon(
                text = "Button with emoji",
                iconEmoji = "🧐",
                endIcon = R.drawable.ic_chevron_down_24dp
            )
            Spacer(Modifier.height(16.dp))

            FWButtonWithIcon(
                text = "Button with icon",
                iconTint = FWTheme.colors.primary,
                icon = R.drawable.ic_date_start,
            )
            Spacer(Modifier.height(16.dp))

            Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // One row is built per entry. Both the row's selectable modifier and the
                // RadioButton set buttonType to t, so a tap anywhere on the row selects it.
                // Tapping the row that is already chosen writes the same value and changes
                // nothing.
                buttonTypes.forEach { t ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(selected = (t == buttonType), onClick = { buttonType = t })
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = (t == buttonType),
                            onClick = { buttonType = t }
                        )
                        // The label is t.name, so the row for ButtonTypes.GHOST reads GHOST.
                        Text(
                            text = t.name,
                            style = MaterialTheme.typography.bodyMedium.merge(),
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                }
            }

            Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The new checked value goes straight into isLoading. Every FWButton above then
                // redraws with that loading state, while the chosen button type is kept.
                Checkbox(
                    checked = isLoading,
                    onCheckedChange = {
                        isLoading = it
                    })
                Text("Loading")
            }
        }
    }
}
