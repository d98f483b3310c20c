/*
 * Builds the developer-tools main screen as one vertically scrolling column of three sections:
 * environment, LaunchDarkly and geofencing, each separated by a spacer, divider and spacer. The
 * caller supplies the current environment URL, a LaunchDarklyPreferences instance and one
 * navigation callback, which is passed unchanged to the environment and LaunchDarkly sections. The
 * preview builds its preferences from the preview context's shared preferences.
 */
package com.draladex.app.devtools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import com.draladex.app.common.composetheme.FWPreviews
import androidx.compose.ui.unit.dp

import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.devtools.data.LaunchDarklyPreferences
import com.draladex.app.devtools.environment.EnvironmentSectionContent
import com.draladex.app.devtools.geofencing.GeofencingSectionContent
import com.draladex.app.devtools.launchdarkly.LaunchDarklySectionContent

@Composable
internal fun DevToolsMainScreen(
    modifier: Modifier = Modifier,
    currentEnvironmentUrl: String,
    launchDarklyPreferences: LaunchDarklyPreferences,
    onNavigate: (DevToolsDestination) -> Unit,
) {
    // The scroll modifier comes before the padding, so the 16dp inset is part of the scrolled
    // content and moves with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EnvironmentSectionContent(
            modifier = Modifier.fillMaxWidth(),
            currentEnvironmentUrl = currentEnvironmentUrl,
            onNavigate = onNavigate,
        )

        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(color = FWTheme.colors.black10)
        Spacer(modifier = Modifier.height(16.dp))

        // The override count is read from preferences during composition and is not remembered or
        // observed here, so the number shown changes only when this screen recomposes.
        LaunchDarklySectionContent(
            modifier = Modifier.fillMaxWidth(),
            overrideCount = launchDarklyPreferences.getOverriddenKeys().size,
            onNavigate = onNavigate,
        )

        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(color = FWTheme.colors.black10)
        Spacer(modifier = Modifier.height(16.dp))

        // The geofencing section gets no navigation callback, so it cannot trigger a
        // DevToolsDestination through this screen.
        GeofencingSectionContent(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
@FWPreviews
fun DevToolsMainScreenPreview() {
    DralaDexTheme {
        // The caller's padding wraps the column's own 16dp padding, so the two insets add
        // together.
        DevToolsMainScreen(
            modifier = Modifier.fillMaxSize().padding(start = 24.dp, end = 24.dp, top = 32.dp),
            currentEnvironmentUrl = "https://api.demo.example/api/1.0",
            launchDarklyPreferences = LaunchDarklyPreferences(LocalContext.current.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE)),
            onNavigate = {},
        )
    }
}
