/*
 * Draws a task list's icon inside a Box. When the list has an emoji, it is shown as headline text.
 * Otherwise a drawable is shown, tinted with a color, and both come from context-taking extension
 * helpers on the list.
 */
package com.draladex.app.bdaytracker.screens

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.dranero.fiz.api.task.ITaskList

internal class TaskListIconContent(
    private val taskList: ITaskList,
    private val context: Context,
) {

    @Composable
    operator fun BoxScope.invoke() {
        val taskListEmoji = taskList.emoji
        // Null, empty and whitespace-only emoji all fall through to the drawable icon.
        if (!taskListEmoji.isNullOrBlank()) {
            Text(taskListEmoji, style = FWTheme.typography.headline)
        } else {
            // The helper's color value is wrapped in Color and used as the tint.
            Icon(
                painterResource(id = taskList.getIconOrSystemIcon(context)),
                "icon", tint = Color(
                    taskList.getIconColorOrSystemIconColor(
                        context
                    )
                )
            )
        }
    }
}
