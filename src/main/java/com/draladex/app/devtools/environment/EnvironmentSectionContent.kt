/*
 * Renders a developer-tools section that shows the active environment URL under a caption,
 * followed by an outlined button. The button changes nothing itself: it hands
 * DevToolsDestination.EnvironmentSelection to the caller's onNavigate callback, so whoever hosts
 * the section owns the navigation. A preview renders it inside DralaDexTheme with a sample URL.
 */
package com.draladex.app.devtools.environment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.devtools.DevToolsDestination

/**
 * currentEnvironmentUrl is shown as given, so an empty string still produces a blank text line
 * with its 16dp bottom padding.
 */
@Composable
fun EnvironmentSectionContent(
    modifier: Modifier = Modifier,
    currentEnvironmentUrl: String,
    onNavigate: (DevToolsDestination) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Current Environment",
            style = FWTheme.typography.caption,
            color = FWTheme.colors.textPrimary,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        Text(
            text = currentEnvironmentUrl,
            style = FWTheme.typography.body,
            color = FWTheme.colors.textPrimary,
            modifier = Modifier.padding(bottom = 16.dp)
        )

        // fillMaxWidth stretches the button to the Column's width, which depends on the modifier
        // the caller passes in.
        FWButton(
            text = "Change Environment",
            buttonType = ButtonTypes.OUTLINED,
            onClick = { onNavigate(DevToolsDestination.EnvironmentSelection) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview(heightDp = 800)
@Composable
fun EnvironmentSectionContentPreview() {
    DralaDexTheme {
        EnvironmentSectionContent(
            currentEnvironmentUrl = "https://api.example.com",
            onNavigate = {}
        )
    }
}
