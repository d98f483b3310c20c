/*
 * Shows a dialog over a dimmed full-screen backdrop where the user picks one of the given
 * environments, then confirms or cancels. The current choice lives only in local remembered state.
 * It starts on the environment flagged isSelected, or the first one if none is flagged. Tapping a
 * radio row only changes that state. Nothing leaves the screen until Next hands the current choice
 * to onSave. Cancel and dismissing the dialog both go to onCancel, and the screen stores nothing
 * itself.
 */
package com.draladex.app.devtools.environment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.draladex.app.common.composetheme.components.FWRadioButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.devtools.data.EnvironmentPreferences

@Composable
fun EnvironmentSelectionScreen(
    environments: List<EnvironmentPreferences.Environment>,
    onSave: (EnvironmentPreferences.Environment) -> Unit,
    onCancel: () -> Unit
) {

    // Seeding examples: for [A, B (isSelected), C] the dialog opens on B, with no flag it opens on
    // A, and an empty list gives null, which disables Next. Because remember has no keys, a new
    // environments list passed on recomposition does not reset the choice already made.
    var selectedEnvironment by remember { mutableStateOf(environments.firstOrNull { it.isSelected } ?: environments.firstOrNull()) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FWTheme.colors.fwSurfaceDim50),
        contentAlignment = Alignment.Center
    ) {
        // The dialog opens in its own window above the Box, and tapping outside it or pressing
        // back both call onCancel, the same as the Cancel button.
        Dialog(onDismissRequest = onCancel) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(28.dp))
                    .background(FWTheme.colors.surface)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    text = "Change Environment",
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.heading.copy(fontSize = 24.sp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    textAlign = TextAlign.Center
                )

                // Dynamic list of environments
                LazyColumn (
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .heightIn(max = 400.dp)
                ){
                    // Rows are marked checked by comparing tags, so every environment sharing the
                    // selected tag shows as checked.
                    items(environments) { environment ->
                        FWRadioButton(
                            checked = (selectedEnvironment?.tag == environment.tag),
                            onClick = {
                                selectedEnvironment = environment
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp),
                        ) {
                                // Tag and optional URL are stacked vertically inside the radio
                                // row's content slot.
                                Column(

                                ){
                                    Text(text = environment.tag, color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)

                                    // This check compares the whole environment with equality
                                    // rather than just its tag, and only the row that passes it
                                    // expands to show the URL beneath the tag.
                                    if(environment == selectedEnvironment) {
                                        Spacer(modifier = Modifier.height(4.dp))
                                        Text(text = environment.url, color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
                                    }
                                }
                        }

                    }
                }

                // Buttons
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = onCancel) {
                        Text("Cancel")
                    }

                    // Next is disabled while nothing is selected, which with the seeding above
                    // only happens for an empty list; the let repeats that guard so onSave never
                    // receives null.
                    TextButton(onClick = { selectedEnvironment?.let { onSave(it) } }, enabled = selectedEnvironment != null) {
                        Text("Next")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun EnvironmentSelectionScreenPreview() {
    // The preview is wrapped in DralaDexTheme so the dialog is drawn with the app theme.
    DralaDexTheme {
        // A one-item list shows the seeding fallback: with PROD_ENV as the only entry, it opens
        // selected whether or not it is flagged, with its URL visible.
        EnvironmentSelectionScreen(
            environments = listOf(EnvironmentPreferences.PROD_ENV),
            onSave = {},
            onCancel = {}
        )
    }
}
