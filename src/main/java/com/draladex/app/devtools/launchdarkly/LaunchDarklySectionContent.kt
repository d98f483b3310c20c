/*
 * Renders a LaunchDarkly section with a heading, a status line built from the override count, and
 * a full-width outlined button. The composable keeps no state of its own: the caller supplies the
 * count and decides what navigation means.
 */
package com.draladex.app.devtools.launchdarkly

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.devtools.DevToolsDestination

@Composable
internal fun LaunchDarklySectionContent(
    modifier: Modifier = Modifier,
    overrideCount: Int,
    onNavigate: (DevToolsDestination) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = "LaunchDarkly",
            modifier = Modifier.padding(bottom = 16.dp),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.caption,
        )

        // Any positive count is shown as a number, so 3 gives "3 flag override(s) active"; zero or
        // a negative count falls through to "No overrides active".
        Text(
            text =
                if (overrideCount > 0) {
                    "$overrideCount flag override(s) active"
                } else {
                    "No overrides active"
                },
            modifier = Modifier.padding(bottom = 16.dp),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.body,
        )

        // The button does not navigate by itself. It only passes
        // DevToolsDestination.LaunchDarklyDebug to onNavigate.
        FWButton(
            text = "Flag Overrides & Context",
            buttonType = ButtonTypes.OUTLINED,
            modifier = Modifier.fillMaxWidth(),
            onClick = { onNavigate(DevToolsDestination.LaunchDarklyDebug) },
        )
    }
}

@PreviewScreenSizes
@Composable
fun LaunchDarklySectionContentPreview() {
    // The preview passes a zero count, so it only shows the no-overrides text inside the app
    // theme.
    DralaDexTheme {
        LaunchDarklySectionContent(
            overrideCount = 0,
            onNavigate = { },
        )
    }
}
