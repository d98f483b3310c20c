/*
 * Holds fixed screen pieces for a list history view: a headline title, icons for close, info,
 * refresh and delete, and an image for the empty state. Each field is built once, when the object
 * is first used, by wrapping a block in composableLambdaInstance with its own integer key and
 * tracking turned off, so every caller gets the same instance. None of the blocks captures outside
 * values. They take their colors and text style from FWTheme each time they run. They differ only
 * in which resource they draw and which theme color they use.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.sp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object `ComposableSingletons$ListHistoryActivityKt` {
    /**
     * Title block. The explicit lineHeight of 24.sp takes precedence over any line height in the
     * headline style, so the title keeps that height even if the style's own line height changes.
     */
    internal val `lambda$1293050789`: @Composable () -> Unit = composableLambdaInstance(1293050789, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            text = stringResource(id = R.string.task_list_history_title),
            style = FWTheme.typography.headline,
            lineHeight = 24.sp,
        )
    } as @Composable () -> Unit

    /**
     * Builds its icon with ImageVector.vectorResource rather than painterResource, so
     * R.drawable.ic_common_close must be a vector drawable for this to load.
     */
    internal val `lambda$_1506153468`: @Composable () -> Unit = composableLambdaInstance(-1506153468, false) @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_common_close),
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    } as @Composable () -> Unit

    /**
     * Tinted onSurface like the close icon, so both draw in the same color as the title.
     */
    internal val `lambda$_1633289645`: @Composable () -> Unit = composableLambdaInstance(-1633289645, false) @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_info_tiny),
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    } as @Composable () -> Unit

    /**
     * Uses onSurfaceVariant, which sets it apart in color from the close and info icons.
     */
    internal val `lambda$_441001774`: @Composable () -> Unit = composableLambdaInstance(-441001774, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_refresh_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant,
        )
    } as @Composable () -> Unit

    /**
     * Delete icon tinted with the theme's negative color, the only icon in this object to use it.
     */
    internal val `lambda$_886141381`: @Composable () -> Unit = composableLambdaInstance(-886141381, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.common_delete_24dp),
            contentDescription = "",
            tint = FWTheme.colors.negative,
        )
    } as @Composable () -> Unit

    /**
     * Uses Image instead of Icon, so no tint is applied and the drawable shows its own colors.
     */
    internal val `lambda$2058437029`: @Composable () -> Unit = composableLambdaInstance(2058437029, false) @Composable {
        Image(
            painter = painterResource(R.drawable.ic_empty_list_history),
            contentDescription = "",
        )
    } as @Composable () -> Unit
}
