/*
 * Holds three composable lambdas as fields of a single object, so callers reuse the same instances
 * instead of building new lambdas on each composition.
 */
package com.draladex.app.event.edit.colorselector

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object ComposableSingletonsRenameColorActivity {
    /**
     * Takes a BoxScope receiver yet emits nothing, giving a no-op value wherever such a slot
     * lambda is expected.
     */
    val emptyIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        // Intentionally empty
    }

    val closeIcon: @Composable (() -> Unit) = @Composable {
        // Tint comes from the theme's onSurface color, so the icon follows the active theme.
        Icon(
            painter = painterResource(R.drawable.ic_common_close),
            contentDescription = "",
            tint = FWTheme.colors.onSurface
        )
    }

    val manageColorsTitle: @Composable (() -> Unit) = @Composable {
        // The explicit 24.sp line height overrides the headline style's value, because direct Text
        // parameters take precedence over style.
        Text(
            text = stringResource(R.string.calendar_event_color_picker_manage_cta),
            color = FWTheme.colors.textPrimary,
            lineHeight = 24.sp,
            style = FWTheme.typography.headline
        )
    }
}
