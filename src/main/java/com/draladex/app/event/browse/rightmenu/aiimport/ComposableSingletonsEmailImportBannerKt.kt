/*
 * Holds two separate lambdas with identical content, each showing EmailImportBanner with a
 * trailing callback that does nothing.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEmailImportBannerKt {
    internal val lightBannerPreview: @Composable (() -> Unit) =
        @Composable {
            EmailImportBanner {}
        }

    internal val darkBannerPreview: @Composable (() -> Unit) =
        @Composable {
            EmailImportBanner {}
        }
}
