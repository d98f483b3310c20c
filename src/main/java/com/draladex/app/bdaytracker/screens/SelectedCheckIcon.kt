/*
 * Shows a grey check icon, tinted with the theme's primary colour, only when the given task list
 * is the one linked to the view model's current event.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.task.ITaskList

internal class SelectedCheckIcon(
    private val list: ITaskList,
    private val eventModel: ColorCardViewModel
) {
    @Composable
    fun BoxScope.Content() {
        // When realEvent is null the comparison is against null, so the icon shows only if metaId
        // is also null.
        if (list.metaId == eventModel.realEvent?.taskListId) {
            Icon(
                painter = painterResource(com.draladex.R.drawable.grey_check),
                contentDescription = "selected",
                tint = FWTheme.colors.primary,
            )
        }
    }
}
