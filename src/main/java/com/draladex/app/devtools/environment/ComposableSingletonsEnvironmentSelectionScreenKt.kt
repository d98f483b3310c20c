/*
 * Holds Compose lambdas as single reusable values. One previews EnvironmentSelectionScreen with
 * three companion environments, where the growth entry is copied with isSelected set to true and
 * both callbacks do nothing. Two others render the "Cancel" and "Save" button labels in the
 * theme's primary color and button typography.
 */
package com.draladex.app.devtools.environment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.devtools.data.EnvironmentPreferences

/**
 * Each lambda is created once when this object initializes, and that same instance is passed on
 * every use.
 */
object ComposableSingletonsEnvironmentSelectionScreenKt {

    /**
     * Singleton lambda for EnvironmentSelectionScreen preview.
     */
    internal val selectionScreenContent: @Composable () -> Unit = {
        EnvironmentSelectionScreen(
            environments = listOf(
                EnvironmentPreferences.STAGING_ENV,
                EnvironmentPreferences.GROWTH_ENV.copy(isSelected = true),
                EnvironmentPreferences.PRODUCT_ENV,
            ),
            onSave = { _ -> },
            onCancel = {},
        )
    }

    /**
     * Singleton lambda for the cancel button text.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = FWTheme.colors.primary,
            style = FWTheme.typography.button,
        )
    }

    /**
     * Singleton lambda for the save button text.
     */
    internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Save",
            color = FWTheme.colors.primary,
            style = FWTheme.typography.button,
        )
    }
}
