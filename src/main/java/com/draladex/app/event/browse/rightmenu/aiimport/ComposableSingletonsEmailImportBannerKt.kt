package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.compose.runtime.Composable

/**
 * Both lambdas render the same banner with a no-op callback, each built once.
 */
internal object ComposableSingletonsEmailImportBannerKt {
    internal val lambda1: @Composable (() -> Unit) =
        @Composable {
            EmailImportBanner {}
        }

    internal val lambda2: @Composable (() -> Unit) =
        @Composable {
            EmailImportBanner {}
        }
}
