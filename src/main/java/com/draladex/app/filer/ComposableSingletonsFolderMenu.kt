/*
 * Top-level composable lambdas for folder menu entries: labels for upload settings, create folder,
 * sort and duplicate, plus share, add-folder, sort and duplicate icons. Each label reads a string
 * resource and draws it in the theme's onSurface color with body typography. Each icon paints a
 * drawable tinted onSurfaceVariant with an empty content description. As top-level vals, each
 * lambda is created once when the file's values are initialized, and the same instance is reused
 * wherever it is passed.
 */
package com.draladex.app.filer

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * JvmField exposes this to Java callers as a plain static field with no getter.
 */
@JvmField
val lambda_uploadSettingsLabel: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Text(
        text = stringResource(R.string.files_settings_upload),
        color = colors.onSurface,
        style = FWTheme.typography.body,
    )
}

/**
 * Icons take onSurfaceVariant while labels take onSurface, so the two draw in different theme
 * colors.
 */
@JvmField
val lambda_shareIcon: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Icon(
        painter = painterResource(R.drawable.ic_share_24dp),
        contentDescription = "",
        tint = colors.onSurfaceVariant,
    )
}

@JvmField
val lambda_createFolderLabel: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Text(
        text = stringResource(R.string.files_settings_create_folder),
        color = colors.onSurface,
        style = FWTheme.typography.body,
    )
}

@JvmField
val lambda_addFolderIcon: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Icon(
        painter = painterResource(R.drawable.ic_add_folder),
        contentDescription = "",
        tint = colors.onSurfaceVariant,
    )
}

@JvmField
val lambda_sortLabel: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Text(
        text = stringResource(R.string.files_settings_sort),
        color = colors.onSurface,
        style = FWTheme.typography.body,
    )
}

@JvmField
val lambda_sortIcon: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Icon(
        painter = painterResource(R.drawable.ic_sort),
        contentDescription = "",
        tint = colors.onSurfaceVariant,
    )
}

/**
 * Unlike the other labels, this text comes from a common string resource, not a files_settings
 * one.
 */
@JvmField
val lambda_duplicateLabel: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Text(
        text = stringResource(R.string.common_duplicate),
        color = colors.onSurface,
        style = FWTheme.typography.body,
    )
}

@JvmField
val lambda_duplicateIcon: @Composable () -> Unit = @Composable {
    val colors = FWTheme.colors
    Icon(
        painter = painterResource(R.drawable.ic_duplicate_add),
        contentDescription = "",
        tint = colors.onSurfaceVariant,
    )
}
