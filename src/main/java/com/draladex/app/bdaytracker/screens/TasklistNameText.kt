/*
 * Displays the text from getNameOrSystemName for a task list as body-styled, primary-colour text
 * inside a column.
 */
package com.draladex.app.bdaytracker.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.dataextensions.getNameOrSystemName
import com.dranero.fiz.api.task.ITaskList

internal class TasklistNameText(
    private val list: ITaskList,
    private val context: Context
) {
    @Composable
    fun ColumnScope.Content() {
        // The context comes from the constructor rather than from composition, so the name is
        // resolved with whatever context the caller supplied.
        Text(
            text = list.getNameOrSystemName(context),
            style = FWTheme.typography.body,
            color = FWTheme.colors.textPrimary,
        )
    }
}
