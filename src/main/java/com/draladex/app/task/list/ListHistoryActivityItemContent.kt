/*
 * Renders one row of a lazy history list by taking the entry at the given index and branching on
 * its display type. Header entries become a full-width header item. Task entries become a
 * surface-coloured row holding a task item and a trailing delete icon. Click handlers are built
 * inside remember, so recompositions reuse them until their keys change, and they all share the
 * same checked-ID list. Any other display type renders nothing.
 */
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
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
 * The index must lie within items, because the lookup below is unchecked and an out-of-range index
 * throws.
 */
@Composable
fun LazyItemScope.ListHistoryActivityItemContent(
	index: Int,
	items: List<TasksListViewModel.ListDisplayTypes>,
	viewModelDelegate: Lazy<TasksListViewModel>,
	checkedList: SnapshotStateList<Long?>,
	showQuantities: Boolean,
	categ: TasksListViewModel.TasklistToDisplay,
	activity: ListHistoryActivity
) {
	when (val item = items[index]) {
		is TasksListViewModel.ListDisplayTypes.HeaderToDisplay -> TaskListHeaderItem(Modifier.fillMaxWidth(), item, onSectionClick = remember(viewModelDelegate, item) { HeaderClick(item, viewModelDelegate) })
		is TasksListViewModel.ListDisplayTypes.TaskToDisplay -> {
			Column(
				modifier = Modifier,
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// A two-dp gap sits above each task row to separate consecutive tasks, while
				// headers get no gap.
				Spacer(Modifier.height(2.dp))
				Row(
					modifier = Modifier.background(FWTheme.colors.surface),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					// Weight 1 lets the task item fill all the row width left after the fixed-size
					// delete icon. Slide actions and long clicks are turned off for history
					// entries.
					TaskItem(
						modifier = Modifier.weight(1f),
						showProgress = showQuantities,
						categ = categ,
						item = item,
						onToggleCheck = remember(item) { TaskCheckToggle(checkedList, item) },
						onCheckChanged = remember(item) { TaskCheckChanged(checkedList, item) },
						withSlideAction = false,
						showLabelsUnderContent = true,
						onLongClick = null,
						onClick = remember(item) { TaskOpen(checkedList, item) }
					)
					// The interaction source is remembered so the icon's press state survives
					// recomposition.
					val interactionSource = remember { MutableInteractionSource() }
					// Delete button for the history entry
					Icon(
						painter = painterResource(R.drawable.common_delete_24dp),
						contentDescription = "",
						modifier = Modifier
							.clip(RoundedCornerShape(28.dp))
							.clickable(
								indication = ripple(),
								onClick = remember(item, activity, viewModelDelegate) {
									// The handler is keyed on the item, activity and view model
									// delegate, so a new one is built whenever any of them
									// changes.
									DeleteTask(
										checkedList,
										item,
										activity,
										viewModelDelegate
									)
								},
								interactionSource = interactionSource
							)
							.padding(16.dp),
						tint = FWTheme.colors.black20
					)
				}
			}
		}
		else -> {}
	}
}
