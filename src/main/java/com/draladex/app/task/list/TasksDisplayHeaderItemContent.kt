/*
 * Draws one task list header row that animates moving without fading and asks the view model to
 * open or close its category on click.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.components.TaskListHeaderItem

import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class TasksDisplayHeaderItemContent(
    private val scope: LazyItemScope,
    private val item: TasksListViewModel.ListDisplayTypes,
    private val viewModel: TasksListViewModel,
) {
    @Composable
    operator fun invoke(reorderableScope: ReorderableCollectionItemScope, isDragging: Boolean) {
        // Both casts require the item to be a HeaderToDisplay, or they throw; null fade specs
        // leave only the placement animation.
        TaskListHeaderItem(
            modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) }.fillMaxWidth(),
            header = item as TasksListViewModel.ListDisplayTypes.HeaderToDisplay,
            color = FWTheme.colors.surface,
            onClick = { viewModel.openOrCloseCateg(item as TasksListViewModel.ListDisplayTypes.HeaderToDisplay) },
        )
    }
}
