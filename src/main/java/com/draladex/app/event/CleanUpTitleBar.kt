package com.draladex.app.event

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Title of the top bar of [EventCleanUpActivity].
 */
@Composable
fun CleanUpTitleBar() {
    Text(
        text = stringResource(R.string.calendar_settings_cleanup_calendar),
        color = FWTheme.colors.textPrimary,
        style = FWTheme.typography.title,
    )
}
