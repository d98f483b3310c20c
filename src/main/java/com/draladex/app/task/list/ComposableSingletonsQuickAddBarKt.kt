/*
 * Holds reusable labels and icons for menu actions on a quick add bar: edit, clear, display mode,
 * change and delete. Each text block pairs with an icon block of the same action. Each block is
 * created once, when the object is first used, through composableLambdaInstance with tracking off,
 * and it reads only FWTheme and resources. The edit and clear labels carry no padding. The display
 * mode, change and delete labels add 8.dp of start padding, so the two groups sit differently
 * beside their icons. All icons except the two clear icons are tinted onSurfaceVariant, and every
 * label uses onSurface with the body style.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Shared, capture-free label and icon blocks for the quick add bar. No two fields share a
 * composableLambdaInstance key.
 */
internal object ComposableSingletonsQuickAddBarKt {
    /**
     * Label with no modifier, so no padding is added; compare displayModeText, which adds 8.dp at
     * the start.
     */
    internal val editText: @Composable () -> Unit = composableLambdaInstance(-135279667, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            text = stringResource(id = R.string.common_edit),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Icon paired with editText, tinted onSurfaceVariant to draw softer than the onSurface label.
     */
    internal val editIcon: @Composable () -> Unit = composableLambdaInstance(-1531108272, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_edit_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant,
        )
    } as @Composable () -> Unit

    /**
     * Label built the same way as editText, differing only in its string resource.
     */
    internal val clearText: @Composable () -> Unit = composableLambdaInstance(1072619780, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            text = stringResource(id = R.string.common_clear),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Gives no tint, so its color comes from wherever the block is placed rather than from
     * FWTheme.
     */
    internal val clearIcon: @Composable () -> Unit = composableLambdaInstance(-288873273, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_erase_ellipse),
            contentDescription = "",
        )
    } as @Composable () -> Unit

    /**
     * Same text as editText, but it is a separate instance with its own key, so changing
     * one leaves the other as it is.
     */
    internal val secondEditText: @Composable () -> Unit = composableLambdaInstance(1350787304, false) @Composable {
        // Body matches editText exactly, so the two render the same until one of them is edited.
        Text(
            color = FWTheme.colors.onSurface,
            text = stringResource(id = R.string.common_edit),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Same icon as editIcon, but it is a separate instance, so changes to one do not
     * reach the other.
     */
    internal val secondEditIcon: @Composable () -> Unit = composableLambdaInstance(-276155989, false) @Composable {
        // Same painter and tint as editIcon, giving identical output under a different key.
        Icon(
            painter = painterResource(R.drawable.ic_edit_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant,
        )
    } as @Composable () -> Unit

    /**
     * Same text as clearText, kept as its own instance with its own key.
     */
    internal val secondClearText: @Composable () -> Unit = composableLambdaInstance(-1517380257, false) @Composable {
        // Same string, color and style as clearText, with no padding.
        Text(
            color = FWTheme.colors.onSurface,
            text = stringResource(id = R.string.common_clear),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Like clearIcon, this has no tint and takes the surrounding LocalContentColor.
     */
    internal val secondClearIcon: @Composable () -> Unit = composableLambdaInstance(-1641789086, false) @Composable {
        // Draws the same eraser drawable as clearIcon.
        Icon(
            painter = painterResource(R.drawable.ic_erase_ellipse),
            contentDescription = "",
        )
    } as @Composable () -> Unit

    /**
     * The 8.dp start padding is part of this label block itself, so any caller gets that gap
     * before the text without adding its own.
     */
    internal val displayModeText: @Composable () -> Unit = composableLambdaInstance(1129452641, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            modifier = Modifier.padding(
                start = 8.dp,
            ),
            text = stringResource(id = R.string.files_settings_display_mode),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Eye icon paired with displayModeText. It uses the same onSurfaceVariant tint as the other
     * tinted icons here.
     */
    internal val displayModeIcon: @Composable () -> Unit = composableLambdaInstance(1605360484, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_eye_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant,
        )
    } as @Composable () -> Unit

    /**
     * Same layout as displayModeText (8.dp start padding, body style, onSurface), with the
     * common_change string.
     */
    internal val changeText: @Composable () -> Unit = composableLambdaInstance(-1095137810, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            modifier = Modifier.padding(
                start = 8.dp,
            ),
            text = stringResource(id = R.string.common_change),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Shows the upload file drawable for the change action.
     */
    internal val changeIcon: @Composable () -> Unit = composableLambdaInstance(-1219546639, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_upload_file),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant,
        )
    } as @Composable () -> Unit

    /**
     * Delete label styled like the other padded labels, in onSurface rather than any warning
     * color.
     */
    internal val deleteText: @Composable () -> Unit = composableLambdaInstance(-1097449896, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            modifier = Modifier.padding(
                start = 8.dp,
            ),
            text = stringResource(id = R.string.common_delete),
            style = FWTheme.typography.body,
        )
    } as @Composable () -> Unit

    /**
     * Delete action icon drawn with a crossed ellipse and the neutral onSurfaceVariant tint.
     */
    internal val deleteIcon: @Composable () -> Unit = composableLambdaInstance(983453851, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_clear_close_cross_ellipse_outlined),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant,
        )
    } as @Composable () -> Unit
}
