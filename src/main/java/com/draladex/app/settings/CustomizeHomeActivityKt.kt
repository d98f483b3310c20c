/*
 * Defines composable lambdas that serve as content slots for the home customization screen: the
 * top bar's title and back icon, plus an icon and a text block for the smart card and tips rows.
 * Each reads its strings and drawables from resources and its colors and typography from FWTheme.
 * The BoxScope and ColumnScope receivers mean a caller can only invoke those slots inside a Box or
 * Column.
 */
package com.draladex.app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/** Title shown in the top bar of the home customization screen. */
internal val topBarTitle: @Composable () -> Unit = {
    Text(
        stringResource(R.string.settings_edit_home),
        style = FWTheme.typography.headline,
        color = FWTheme.colors.onSurface,
    )
}

/**
 * Tinted with onSurface so the arrow matches the title text.
 */
internal val topBarBackIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.abc_ic_ab_back_material),
        contentDescription = "Back",
        tint = FWTheme.colors.onSurface,
    )
}

/**
 * The primary-color tint replaces the drawable's own colors.
 */
internal val smartCardIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painterResource(R.drawable.ic_smart_card),
        contentDescription = "",
        colorFilter = ColorFilter.tint(FWTheme.colors.primary),
        modifier = Modifier,
    )
}

/**
 * Wraps its texts in its own top-aligned, start-aligned Column, so their stacking does not depend
 * on the caller column's arrangement or alignment.
 */
internal val smartCardTexts: @Composable ColumnScope.() -> Unit = {
    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            stringResource(R.string.settings_edit_home_show_smart_card_title),
            style = FWTheme.typography.title,
            color = FWTheme.colors.onSurface,
        )

        // Fixed 4dp gap between title and description; tipsTexts uses the same spacing.
        Spacer(Modifier.height(4.dp))

        Text(stringResource(R.string.settings_edit_home_show_smart_card_description), color = FWTheme.colors.textSecondary)
    }
}

internal val tipsIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painterResource(R.drawable.ic_tips),
        contentDescription = "",
        colorFilter = ColorFilter.tint(FWTheme.colors.primary),
        modifier = Modifier,
    )
}

/**
 * Unlike smartCardTexts, this emits straight into the caller's Column, so the caller's arrangement
 * and alignment govern these lines.
 */
internal val tipsTexts: @Composable ColumnScope.() -> Unit = {
    Text(
        stringResource(R.string.settings_edit_home_show_tips_title),
        style = FWTheme.typography.title,
        color = FWTheme.colors.onSurface,
    )

    Spacer(Modifier.height(4.dp))

    Text(stringResource(R.string.settings_edit_home_show_tips_description), color = FWTheme.colors.textSecondary)
}
