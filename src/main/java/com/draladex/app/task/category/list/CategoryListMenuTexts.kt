package com.draladex.app.task.category.list

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/** Label of the "Edit" entry of a list's menu. */
@Composable
fun TextEdit() {
    Text(
        text = stringResource(R.string.common_edit),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/** Label of the "Delete" entry of a list's menu. */
@Composable
fun DeleteTextItem() {
    Text(
        text = stringResource(R.string.common_delete),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}
