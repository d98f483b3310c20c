package com.draladex.app.filer

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Back arrow of the file viewer's top bar.
 */
@Composable
fun FWIcon() {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_left),
        contentDescription = stringResource(R.string.common_back),
        tint = FWTheme.colors.onSurface
    )
}
