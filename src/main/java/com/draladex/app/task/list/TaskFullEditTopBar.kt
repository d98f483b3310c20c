package com.draladex.app.task.list

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/** Title of the full item editor's top bar. */
@Composable
internal fun TopAppBarText() {
    Text(
        text = stringResource(R.string.task_list_add_task),
        color = FWTheme.colors.textPrimary,
        style = FWTheme.typography.headline,
    )
}

/** Icon of the top bar's close button (discards the edit). */
@Composable
internal fun CloseTopBarIcon() {
    Icon(
        painter = painterResource(R.drawable.common_close_24dp),
        contentDescription = stringResource(R.string.common_cancel),
        tint = FWTheme.colors.textPrimary,
    )
}

/** Icon of the top bar's done button (creates the item). */
@Composable
internal fun DoneTopBarIcon() {
    Icon(
        painter = painterResource(R.drawable.common_check_24dp),
        contentDescription = stringResource(R.string.common_ok),
        tint = FWTheme.colors.primary,
    )
}
