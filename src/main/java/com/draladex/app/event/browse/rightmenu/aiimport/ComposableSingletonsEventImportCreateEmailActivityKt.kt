/*
 * Holds two composable lambdas: one that draws nothing and one that draws a 24dp close icon with
 * no content description.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draladex.R

internal object ComposableSingletonsEventImportCreateEmailActivityKt {
    // Intentionally renders nothing
    internal val emptyContent: @Composable (() -> Unit) =
        @Composable {
        }

    internal val closeIcon: @Composable (() -> Unit) =
        @Composable {
            // The tint is read with colorResource from the fwOnSurface color resource, so it
            // resolves through Android resources rather than through FWTheme colors.
            Icon(
                painter = painterResource(R.drawable.ic_common_close),
                contentDescription = null,
                modifier =
                    Modifier.size(24.dp),
                tint = colorResource(R.color.fwOnSurface)
            )
        }
}
