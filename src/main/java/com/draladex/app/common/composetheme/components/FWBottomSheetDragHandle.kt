package com.draladex.app.common.composetheme.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * The drag handle drawn at the top of the app's bottom sheets, in the theme's outline colour.
 */
@Composable
fun FWBottomSheetDragHandle(modifier: Modifier = Modifier) {
    BottomSheetDefaults.DragHandle(
        modifier = modifier,
        color = FWTheme.colors.outline,
    )
}
