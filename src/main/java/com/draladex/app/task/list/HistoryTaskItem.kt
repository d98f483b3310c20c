package com.draladex.app.task.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.components.TaskItem
import com.draladex.app.task.list.components.TaskListHeaderItem

/**
 * One row of the list history: a section header (tap opens/closes the section) or a checked item
 * that can be selected (to recover or delete it) and deleted with its trailing icon.
 */
@Composable
fun HistoryTaskItem(
    tasks: List<TasksListViewModel.ListDisplayTypes>,
    viewModel: TasksListViewModel,
    showQuantities: Boolean,
    categ: TasksListViewModel.TasklistToDisplay,
    activity: ListHistoryActivity,
    selectedItems: SnapshotStateList<TasksListViewModel.ListDisplayTypes.TaskToDisplay>,
    item: TasksListViewModel.ListDisplayTypes,
) {
    when (item) {
        is TasksListViewModel.ListDisplayTypes.HeaderToDisplay -> TaskListHeaderItem(
            modifier = Modifier.fillMaxWidth(),
            header = item,
            onClick = { viewModel.openOrCloseCateg(item) }
        )

        is TasksListViewModel.ListDisplayTypes.TaskToDisplay -> {
            val toggle = {
                if (selectedItems.contains(item)) selectedItems.remove(item) else selectedItems.add(item)
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(2.dp))
                Row(
                    modifier = Modifier.background(FWTheme.colors.surface),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In the history the checkbox shows the selection, not the completion.
                    TaskItem(
                        modifier = Modifier.weight(1f),
                        showQuantity = showQuantities,
                        taskList = categ,
                        item = item,
                        onClick = { toggle() },
                        isChecked = { selectedItems.contains(it) },
                        strikeCompleted = false,
                        onQuantityChanged = null,
                        onCheckedChange = { checked ->
                            if (checked) {
                                if (!selectedItems.contains(item)) selectedItems.add(item)
                            } else {
                                selectedItems.remove(item)
                            }
                        }
                    )
                    Icon(
                        painter = painterResource(R.drawable.common_delete_24dp),
                        contentDescription = "",
                        modifier = Modifier
                            .clip(RoundedCornerShape(28.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClick = {
                                    selectedItems.remove(item)
                                    activity.onDelete(arrayOf(item.metaId), viewModel)
                                }
                            )
                            .padding(16.dp),
                        tint = FWTheme.colors.black20
                    )
                }
            }
        }
    }
}
