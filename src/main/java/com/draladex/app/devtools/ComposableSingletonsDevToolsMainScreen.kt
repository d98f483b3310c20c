package com.draladex.app.devtools

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.draladex.app.devtools.environment.EnvironmentSectionContent

// Environment section with a fixed sample URL and a no-op navigation callback.
internal val environmentSectionLambda: @Composable () -> Unit = {
    EnvironmentSectionContent(
        currentEnvironmentUrl = "https://api.staging.preprod.example/api",
        onNavigate = {},
    )
}

/**
 * The Surface gives the section the theme's background and content colours.
 */
internal val surfaceLambda: @Composable () -> Unit = {
    Surface(content = environmentSectionLambda)
}
