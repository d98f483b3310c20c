package com.draladex.app.devtools.environment

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Each lambda is created once here, so every composition of the preview gets the same instance.
 */
object ComposableSingletonsEnvironmentSectionContentKt {

    /**
     * Singleton lambda for EnvironmentSectionContent preview.
     */
    internal val sectionContent: @Composable () -> Unit = {
        EnvironmentSectionContent(
            currentEnvironmentUrl = "https://staging.api.com/api",
            onNavigate = {},
        )
    }

    /**
     * Singleton lambda for the Surface wrapping the preview.
     */
    internal val surfaceContent: @Composable () -> Unit = {
        Surface(content = sectionContent)
    }
}
