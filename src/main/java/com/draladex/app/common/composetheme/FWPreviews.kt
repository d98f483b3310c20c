package com.draladex.app.common.composetheme

/**
 * This annotation should be used when previewing composables in the app.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class FWPreviews(
    val name: String = "",
)

/**
 * Previews a composable in the light theme.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "Light", showBackground = true)
annotation class PreviewLight

/**
 * Previews a composable in the dark theme.
 */
@androidx.compose.ui.tooling.preview.Preview(
    name = "Dark",
    showBackground = true,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES
)
annotation class PreviewDark
