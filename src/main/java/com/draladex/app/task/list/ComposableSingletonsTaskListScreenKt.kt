/*
 * Holds two fixed pieces for a task list screen: an add icon and a secondary-colored prompt label.
 * Each is created once, when the object is first used, through composableLambdaInstance with
 * tracking off. The label is a ColumnScope extension, so it can only run where a column scope is
 * the receiver.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object `ComposableSingletons$TaskListScreenKt` {
    /**
     * Its content description comes from R.string.common_add. It sets no tint, so its color comes
     * from wherever the block is placed.
     */
    internal val `lambda$_1580537452`: @Composable () -> Unit = composableLambdaInstance(-1580537452, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.common_add),
            contentDescription = stringResource(id = R.string.common_add),
        )
    } as @Composable () -> Unit

    /**
     * Label in textSecondary with body style. It reads the task_edit_title_add string, and its
     * ColumnScope receiver goes unused.
     */
    internal val `lambda$_1627240878`: @Composable ColumnScope.() -> Unit = composableLambdaInstance(-1627240878, false, @Composable fun ColumnScope.() {
        Text(
            color = FWTheme.colors.textSecondary,
            text = stringResource(id = R.string.task_edit_title_add),
            style = FWTheme.typography.body,
        )
    }) as @Composable ColumnScope.() -> Unit
}
