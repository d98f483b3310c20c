/*
 * Holds fixed composable lambdas for the LaunchDarkly debug screen and its section preview, kept
 * as object properties so callers reuse one instance instead of building a new lambda on each
 * recomposition. The preview lambdas nest: a surface wraps a text or section lambda.
 */
package com.draladex.app.devtools.launchdarkly

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draladex.app.common.composetheme.theme.FWTheme

object ComposableSingletons {
    object LaunchDarklyDebugScreenKt {
        val lambda_1033437888: @Composable (() -> Unit) = {
            Text(
                text = "LaunchDarkly Debug Screen Preview",
                modifier = Modifier.padding(16.dp),
            )
        }

        /**
         * Reads lambda_1033437888 only when composed, so the order of these declarations does not
         * affect it.
         */
        val lambda_387354619: @Composable (() -> Unit) = {
            Surface(
                color = FWTheme.colors.surfaceContainer,
                content = lambda_1033437888,
            )
        }

        val lambda_1116953507: @Composable (() -> Unit) = {
            Text("Clear")
        }

        /**
         * The RowScope receiver lets this serve as a row-scoped slot; it is a smaller,
         * accent-coloured variant of the plain "Clear" text above.
         */
        val lambda_1969773039: @Composable (RowScope.() -> Unit) = {
            Text(
                text = "Clear",
                style = FWTheme.typography.body.copy(fontSize = 12.sp),
                color = FWTheme.colors.flamingo,
            )
        }

        val lambda_2143945421: @Composable (RowScope.() -> Unit) = {
            Text(
                text = "Reset All Overrides",
                style = FWTheme.typography.button,
                color = FWTheme.colors.flamingo,
            )
        }

        /**
         * LazyItemScope spacers give fixed 4dp and 8dp gaps between list items.
         */
        val lambda_339825580: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(modifier = Modifier.height(4.dp))
        }

        val lambda_585633454: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    object LaunchDarklySectionContentKt {
        /**
         * Refers to lambda_300028570, declared below, which is safe because the property is read
         * only when this lambda runs.
         */
        val lambda_175283615: @Composable (() -> Unit) = {
            Surface(content = lambda_300028570)
        }

        val lambda_300028570: @Composable (() -> Unit) = {
            LaunchDarklySectionContent(overrideCount = 2, onNavigate = {})
        }
    }
}
