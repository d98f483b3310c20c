package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@JvmField
val lambda_uploadDispatcherResultBox: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    // Fills the whole screen with the surface color and has no children.
    val modifier = Modifier.fillMaxSize().background(colors.surface)
    Box(modifier)
}

/**
 * FWTheme.colors inside the box resolves against this DralaDexTheme wrapper. The box alone would
 * take whatever theme is around it.
 */
@JvmField
val lambda_uploadDispatcherResultContent: @Composable () -> Unit = @Composable {
    DralaDexTheme(
        content = lambda_uploadDispatcherResultBox,
    )
}
